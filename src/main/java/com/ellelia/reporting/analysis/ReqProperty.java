package com.ellelia.reporting.analysis;

/**
 * This class allows to define dynamic attribute as requirement.
 */
public class ReqProperty extends IssueProperty {

  /**
   * Constructor
   *
   * @param id the value of requirement
   */
  public ReqProperty( String id ) {
    super( id );
  }

  /**
   * The key for Requirements.
   */
  public String getTypeKey() {
    // Type key for requirements; only the returned key differs from sibling issue properties.
    return "REQ";
  }
}
