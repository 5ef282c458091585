/*
 * Keys and values for unit test execution results. DynamicAnalysisResultInfo writes each key from
 * TESTCASE_NAME to OUTCOMES only when its field is non-null.
 */
package com.ellelia.reporting.analysis;

public interface IDynamicAnalysisConsts extends IAnalysisConsts {
    public static final String TESTCASE_NAME    = "testcase_name";
    public static final String TESTCASE_ID      = "testcase_id";
    public static final String SYMBOL           = "symbol";
    public static final String STATUS           = "status";
    /**
     * When built from an error type, DynamicAnalysisResultInfo yields STATUS_SUCCESS only for
     * IErrorTypes.NO_ERROR and STATUS_FAILURE for every other value, including unlisted ones such
     * as 9 or 20. STATUS_ERROR and STATUS_IN_PROGRESS can arrive only through the String-status
     * constructor or setStatus.
     */
    public static final String STATUS_SUCCESS   = "success";
    public static final String STATUS_FAILURE   = "failure";
    public static final String STATUS_ERROR     = "error";
    public static final String STATUS_IN_PROGRESS = "in_progress";
    public static final String EXCEPTION_NAME   = "exception_name";
    public static final String STACK_TRACE_ITEM = "stack_trace_item";
    public static final String INPUT            = "input";
    public static final String OUTCOMES         = "outcomes";
    public static final String TESTCASE_SEVERITY = "testcase_severity";
    public static final String TESTCASE_SEVERITY_ERRORS = "Severity Level 1";
    public static final String TESTCASE_SEVERITY_POSSIBLE_ERRORS = "Severity Level 2";
    public static final String START_FUNCTION = "start_function";
    public static final String START_FUNCTION_YES = "Yes";
    public static final String START_FUNCTION_NO = "No";
}
