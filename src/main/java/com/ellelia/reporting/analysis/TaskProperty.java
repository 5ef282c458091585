package com.ellelia.reporting.analysis;

/**
 * This class allows to define dynamic attribute Issue
 * "Task".
 */
public class TaskProperty extends IssueProperty {

    /**
     * Constructor
     *
     * @param id the value of Task
     */
    public TaskProperty(String id) {
        super(id);
    }

    /**
     * The key for Tasks.
     */
    public String getTypeKey() {
        // Type key for tasks; only the returned key differs from sibling issue properties.
        return "TASK";
    }
}
