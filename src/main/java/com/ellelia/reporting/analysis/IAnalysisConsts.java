/*
 * Shared attribute keys, integer scope codes, analysis type names, issue type keys, group names
 * and severity labels for the analysis results. The sub-interfaces for coverage, dynamic and
 * static results extend it, so their implementers see these names unqualified.
 * DynamicAnalysisResultInfo reads OTHER_ANALYSIS as its default test category and builds
 * per-tested-object attribute keys from TESTED_OBJECT and its separator; MetricResultInfo opens
 * its messages under OTHER_ANALYSIS.
 */
package com.ellelia.reporting.analysis;

/**
 *  There are declared common constants for all analysis data
 */
public interface IAnalysisConsts {
    //common analysis message attributes
    public static final String FILE = "file";
    /**
     * These keys are shared by every analysis message. IAnalysisResultInfo exposes the line
     * through a String getter, so the line travels as text.
     */
    public static final String LINE = "line";
    public static final String MESSAGE = "message";
    
    //logic scopes of analysis
    public static final int LOG_SCOPE = 1;
    /**
     * Scope codes are consecutive ints from 1 to 8, not bit flags, so OR-ing two of them collides:
     * LOG_SCOPE | PROJECT_SCOPE gives 3, which is PACKAGE_SCOPE.
     */
    public static final int PROJECT_SCOPE = 2;
    public static final int PACKAGE_SCOPE = 3;
    public static final int CLASS_SCOPE = 4;
    public static final int METHOD_SCOPE = 5;
    public static final int FILE_SCOPE = 6;
    public static final int DIR_SCOPE = 7;
    public static final int TESTUNIT_SCOPE = 8;
    
    //generic analysis data
    public static final String TYPE_KEY  = "analysis_type";
    public static final String CONTEXT_KEY  = "context";
    
    public static final String STATIC_ANALYSIS = "static_analysis";
    //parameterized method call analysis
    public static final String DYNAMIC_ANALYSIS = "dynamic_analysis";
    
    public static final String METRICS_ANALYSIS = "metrics_analysis";
    
    public static final String BUILD_ANALYSIS = "build_analysis";
    
    public static final String SCOPE_ANALYSIS = "scope_analysis";
    
    public static final String COVERAGE_ANALYSIS = "coverage_analysis";
    
    public static final String EFFICIENCY_ANALYSIS = "efficiency_analysis";
    
    public static final String FUNCTIONAL_ANALYSIS = "functional_analysis";
    
    public static final String LOADTEST_ANALYSIS = "loadtest_analysis";
    
    public static final String REGRESSION_ANALYSIS = "regression_analysis";
    
    public static final String MANUAL_ANALYSIS = "manual_analysis";
    
    public static final String MEMORY_ANALYSIS = "memory_analysis";
    
    /**
     * When DynamicAnalysisResultInfo applies itself, it starts its own test category at this value
     * and replaces a message's category only if the message still holds exactly this string.
     * MetricResultInfo begins every metric message under this category.
     */
    public static final String OTHER_ANALYSIS = "Other";
    
    //  loadtest analysis data
    public static final String LOADTEST_TYPE_KEY  = "loadtest_type";
    
    /**
     * DynamicAnalysisResultInfo writes its dynamic analysis type under this key, and only when
     * that type is non-null.
     */
    public static final String DYNAMIC_ANALYSIS_TYPE  = "dynamic_analysis_type";
    
    public static final String LOADTEST_TESTSUITES = "Test Suites";
    
    public static final String LOADTEST_VIRTUALUSERS = "Virtual Users";
    
    //coverage analysis data
    public static final String BLACK_BOX = "black_box";
    
    public static final String WHITE_BOX = "white_box";
    
    public static final String MANUAL_TESTS = "manual_tests";
    
    // Request key
    public static final String _REQUEST_KEY = "request";
    /**
     * Issue type keys tell issue properties apart by short strings; FRProperty.getTypeKey returns
     * FR_KEY.
     */
    public static final String PR_KEY = "PR";
    public static final String FR_KEY = "FR";
    public static final String REQ_KEY = "REQ";
    public static final String TASK_KEY = "TASK";
    public static final String ASSET_KEY = "ASSET";
    
    // group names
    public static final String CODING_STANDARDS_GROUP_NAME = "Coding Standards";
    public static final String UNIT_TESTING_GROUP_NAME = "Unit Testing";
    public static final String METRICS_ANALYSIS_GROUP_NAME = "Metrics Analysis";
    public static final String SCOPE_ANALYSIS_GROUP_NAME = "Scope Analysis";
    public static final String COVERAGE_ANALYSIS_GROUP_NAME = "Coverage Analysis";
    public static final String MANUAL_TESTS_GROUP_NAME = "Manual Tests";
    
    /**
     * DynamicAnalysisResultInfo joins TESTED_OBJECT, this separator, a counter starting at 0 and
     * the separator again. An attribute "name" of the second tested object is therefore written as
     * TOBJSET_1_name.
     */
    public static final String TESTED_OBJECT_KEY_SEPARATOR = "_";
    public static final String TESTED_OBJECT_END_PREFIX = "-";
    public static final String TESTED_OBJECT = "TOBJSET";
    
    //test severity attributes and values

    public static final String SEVERITY = "severity";
    
    // severity values
    public static final String SEVERITY_UNKNOWN = "n/a";
    /**
     * IStaticAnalysisConsts and IDynamicAnalysisConsts declare these same strings under other
     * names, so a value set through one compares equal to its twin here.
     */
    public static final String SEVERITY_1 = "Severity Level 1";
    public static final String SEVERITY_2 = "Severity Level 2";
    public static final String SEVERITY_3 = "Severity Level 3";
    public static final String SEVERITY_4 = "Severity Level 4";
    public static final String SEVERITY_5 = "Severity Level 5";

}
