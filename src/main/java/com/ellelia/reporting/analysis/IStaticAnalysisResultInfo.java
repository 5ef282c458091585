/*
 * Read side of a static rule violation: rule id, severity and rule description.
 */
package com.ellelia.reporting.analysis;

public interface IStaticAnalysisResultInfo extends IStaticAnalysisConsts, IAnalysisResultInfo {

    public String getRuleID();

    public String getSeverity();
    
    public String getRuleDescription();
}
