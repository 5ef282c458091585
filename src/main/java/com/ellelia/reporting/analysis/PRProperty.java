package com.ellelia.reporting.analysis;

/**
 * This class allows to define dynamic attribute Issue
 * "Problem Report".
 */
public class PRProperty extends IssueProperty {

  /**
   * Constructor
   *
   * @param id the value of PR
   */
  public PRProperty( String id ) {
    super( id );
  }

  /**
   * The key for PR (Bug number).
   */
  public String getTypeKey() {
    // Type key for this issue kind; ReqProperty and TaskProperty return REQ and TASK.
    return "PR";
  }
}
