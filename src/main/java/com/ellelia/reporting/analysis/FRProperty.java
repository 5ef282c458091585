package com.ellelia.reporting.analysis;

/**
 * <code>FRProperty</code> is an issue property represents a feature request on the feature request bug tracking system.
 *
 */
public class FRProperty extends IssueProperty {

    public FRProperty(String id) {
        super(id);
    }

    /**
     * Marks this issue reference as a feature request.
     */
    public String getTypeKey() {
        return IAnalysisConsts.FR_KEY;
    }
}
