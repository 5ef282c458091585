package com.ellelia.reporting;

/**
 * Result codes are plain ints, and DCTest also uses them as its process exit status. The values
 * are not contiguous: 2 is not assigned.
 */
public interface IReportSendingResult {
    public static final String GRT_SERVER_TEST_TAG = "GrtServerTest";

    //use "<GrtServerTest" as default marker of server test connection
    public static final String SERVER_TEST_IDENTIFIER = "<" + GRT_SERVER_TEST_TAG;

    public static final String GRT_SERVER_TEST_RESPONSE_TAG = "GrtServerResponse" ;
    /**
     * the message reporting results of logging or possibly available response in case of request for an answer
     */
    //untried to send a report
    public static final int REPORT_SENDING_RESULT_UNTRIED = -1;

    //the following are returned as synchronous response in case of logging process
    //or as result of testing or evauating process

    //report sent successfully
    public static final int REPORT_SENDING_RESULT_SUCCESS = 0;

    //there was no connection to report server
    public static final int REPORT_SENDING_RESULT_NO_CONNECTION = 1;

    //there was  problem with connection to report server
    public static final int REPORT_SENDING_RESULT_CONNECTION_BROKEN = 3;

    //internal error occured
    public static final int REPORT_SENDING_RESULT_INTERNAL_LOGGER_ERROR = 4;

    //report server stopped
    public static final int REPORT_SENDING_RESULT_SERVER_STOPPED = 5;

    //report rejected by server
    public static final int REPORT_SENDING_RESULT_REJECTED_BY_SERVER = 6;
}
