package com.ellelia.reporting.analysis;

/**<p>There are defined common unit test error types which
    are used (in test result data) for execution data classification.
  </p>
 */
public interface IErrorTypes {
    /**
     * The codes are not contiguous: 12 to 19 are unused, and the two codes ending the list are 20
     * and 21.
     */
    public static final int NO_ERROR  = 0;
    public static final int OTHER  = 1;
    //test execution errors 
    public static final int CODING_VIOLATION  = 2;
    public static final int UNIT_EXCEPTION = 3;
    public static final int UNIT_REGRESSION = 4;
    public static final int CASE_FAIL = 5;
    public static final int UNIT_UNVERIFIED_EXCEPTION  = 6;
    public static final int UNIT_UNVERIFIED_FAILURE = 7;
    public static final int UNIT_FAILURE = 8;
    /**
     * Has no case in DynamicAnalysisResultInfo.getStatus, so it falls to the default and reports
     * "failure".
     */
    public static final int PROFILING_PROBLEM = 9;
    public static final int CONTRACT_VIOLATION = 10;
    public static final int UNVERIFIED_OUTCOME = 11;
    public static final int INSURE_STATIC_ERROR = 20;
    public static final int INSURE_RUNTIME_ERROR = 21;
}
