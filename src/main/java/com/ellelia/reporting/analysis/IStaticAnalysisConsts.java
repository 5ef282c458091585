/*
 * Attribute keys for static rule results: rule id, description, the rule id prefix and severity
 * labels. The severity labels are the same strings as SEVERITY_1 to SEVERITY_5 in IAnalysisConsts.
 */
package com.ellelia.reporting.analysis;

public interface IStaticAnalysisConsts extends IAnalysisConsts {
    public static final String RULE_ID  = "rule_id";
    
    public static final String RULE_DESCRIPTION  = "description";
    
    public static final String RULE_ID_PREFIX = "Rule:";
    
    // severity values
    public static final String SEVERITY_SV  = "Severity Level 1";
    public static final String SEVERITY_PSV = "Severity Level 2";
    public static final String SEVERITY_V   = "Severity Level 3";
    public static final String SEVERITY_PV  = "Severity Level 4";
    public static final String SEVERITY_I   = "Severity Level 5";
}
