package com.ellelia.reporting.analysis;

/**
 * <code>IssueProperty</code> is an abstract class to represent the issue references information. It contains the Id and
 * type for the issue. The type is used to identify its kind, such as PR for problem report, FR for feature request,
 * etc.
 * 
 */
public abstract class IssueProperty {

    /**
     * The id is stored as given and may be null. Subclasses supply the type key.
     */
    private String _id = null;

    public IssueProperty(String id) {
        _id = id;
    }

    public String getId() {
        return _id;
    }

    public abstract String getTypeKey();
}
