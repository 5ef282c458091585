package com.ellelia.reporting;

/**
 * @see StandardReportLogger
 */
public interface TestGroupConsts {
    /**
     * Attribute name for process identifier.
     */
    public static final String PID = "PID";
    
    /**
     * Attribute name for group identifier.
     */
    public static final String GID = "GID";
    
    /**
     * Prefix for user attributes
     */
    public static final String CUSTOM_ATTRIBUTE_PREFIX = "User-Attribute: ";

    /**
     * Attribute objective of test configuration
     */
    public static final String TEST_CONFIGURATION_NAME = "Test-Configuration";
    
    /**
     * Attribute name for used project.
     */
    public static final String PROJECT               = "PROJECT";
    /**
     * Keys and values are compared as exact strings. Some contain spaces ("PROJECT FILE",
     * "EXECUTION MODE") and others hyphens ("Test-Configuration"), and the user prefix ends in a
     * space.
     */
    public static final String PROJECT_FILE          = "PROJECT FILE";
    
    /**
     * Attribute name for used execution mode for given project.
     */
    public static final String EXECUTION_MODE        = "EXECUTION MODE";
    public static final String NIGHTLY               = "NIGHTLY";
    
    /**
     * Attribute values for Unit Test Advanced View Filter
     */
    public static final String UAV_TRUE              = "TRUE";
    /**
     * These filter values are the uppercase strings "TRUE" and "FALSE", not Boolean values.
     */
    public static final String UAV_FALSE             = "FALSE";
    
    /**
     * Supported execution modes
     */
    public static final String GUI_EXECUTION_MODE          = "GUI";
    /**
     * This mode value uses a hyphen, whereas the EXECUTION_MODE key uses a space.
     */
    public static final String COMMAND_LINE_EXECUTION_MODE = "COMMAND-LINE";

}
