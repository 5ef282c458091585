/*
 * Key strings for message properties; TestMessage implements this interface and stores its error
 * type and category under these keys, while TestedObject and AnalysisResultInfo write file,
 * revision, line and message attributes through them.
 */
package com.ellelia.reporting;

public interface TestMessageConsts {
	/**
	 * Same strings as TestMessage's own file and line keys, so getName and getLine read back
	 * values written under these constants.
	 */
	public static final String FILE_NAME_KEY = "file";
	public static final String FILE_REVISION_KEY = "file_revision";
	
	public static final String LINE_NUMBER_KEY = "line";
	public static final String MESSAGE_KEY = "message";
	public static final String ERROR_TYPE_KEY = "error_type";
	public static final String TEST_CATEGORY_KEY = "test_category";
	public static final String TEST_CONFIGURATION_NAME_KEY = "config_name";
	public static final String LINE_RANGE_NUMBER_KEY = "line_range";
}
