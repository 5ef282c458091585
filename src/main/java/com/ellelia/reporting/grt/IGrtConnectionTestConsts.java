package com.ellelia.reporting.grt;

import com.ellelia.reporting.IReportSendingResult;

/**
 * Constants used for communication between GrtConnectionTester class, which requests server-configured properties (for now - names).
 */
public interface IGrtConnectionTestConsts extends IReportSendingResult {
	//RESPONSE attribute names
	public static final String GRT_SERVER_TEST_LOGGER_VERSION_ATTR = "logger_version";
	/**
	 * The response attribute whose value is one of the two status constants below.
	 */
	public static final String GRT_SERVER_TEST_RESPONSE_STATUS_ATTR = "status";
	public static final String GRT_SERVER_TEST_RESPONSE_STATUS_RUNNING = "running";
	public static final String GRT_SERVER_TEST_RESPONSE_STATUS_STOPPED = "stopped";
	/**
	 * The response attribute whose value is the yes or no constant below.
	 */
	public static final String GRT_SERVER_TEST_RESPONSE_ACCEPT_ATTR = "log_accept";
	public static final String GRT_SERVER_TEST_RESPONSE_ACCEPT_YES = "yes";
	public static final String GRT_SERVER_TEST_RESPONSE_ACCEPT_NO = "no";

}
