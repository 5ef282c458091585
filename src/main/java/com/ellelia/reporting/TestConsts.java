package com.ellelia.reporting;

/**
 * This interface defines constants of test attributes and errors.
 */
public interface TestConsts {

    /**
     * Attribute name for number of tests.
     * This needs to be set for reporting results of group.
     */
    public static final String TESTCASE_COUNT = "testcase_count";


    /**
     * Unknown status of test.
     */
    public static final int UNKNOWN = -1;

    /**
     * Test is successful.
     */
    public static final int SUCCESS = 0;

    /**
     * Test is failed.
     */
    public static final int FAILURE = 1;

    /**
     * Test completed with errors.
     */
    public static final int ERROR = 2;

    /**
     * Test is in progress.
     */
    public static final int IN_PROGRESS = 3;

    /**
     * The status values above equal Test.UNKNOWN through Test.ERROR. IN_PROGRESS (3) exists only
     * here. TID is an attribute key, not a status.
     */
    public static final String TID = "TID";

}
