package com.ellelia.reporting;

/**
 * interface defines categories of possible tests
 */
public interface ITestCategories {
    /**
     * examine the correctness tests
     */
    public static final String INTEGRATION = "Integration";
    /**
     * examine the easiness of maintenance tests
     */
    public static final String MAINTAINABILITY = "Maintainability";
    /**
     * describes all other tests
     */
    public static final String OTHER = "Other";
    /**
     * examine the efficiency of code tests
     */
    public static final String PERFORMANCE = "Performance";
    /**
     * examine the robustness of code tests
     */
    public static final String RELIABILITY = "Reliability";
    /**
     * examine the analysis of security tests
     */
    public static final String SECURITY = "Security";
    /**
     * examine the analysis of usability tests
     */
    public static final String USABILITY = "Usability";

    /**
     * Category values are passed as the testCategory string of TestMessage. This one contains a
     * space, unlike the single-word categories above.
     */
    public static final String CLASS_METRICS = "Class Metrics";
}
