package com.ellelia.reporting.grt;

/**
 *  Interface that contains the tags and attributes that will be used to
 *  build the XML file for GRT
 */
public interface IGrtXmlConsts {
  


  // Log element
  /**
   *  Tag name for the Log
   */
  public final static String LOG_TAG = "Log";

  /**
   *  Attribute name for the name of the user who ran the test
   */
  public final static String LOG_USER_ATTR = "user";

  /**
   *  Attribute name for the name of the project the test was run on
   */
  public final static String LOG_PROJECT_ATTR = "project";


  /**
   *  Attribute name for the machine the test was run on
   */
  public final static String LOG_MACHINE_ATTR = "machine";
  

  /**
   *  Attribute name for the name of the tool that was used to create the
   *  XML
   */
  public final static String LOG_TOOL_ATTR = "tool";
  
  /**
   *  Attribute name for the version of the tool that was used to create
   *  the XML
   */
  public final static String LOG_TOOL_VERSION_ATTR = "version";
  
  /**
   *  Attribute name for the version of the DOMLogger used in creating the
   *  XML
   */
  public final static String LOG_LOGGER_VERSION_ATTR = "log_version";

  /**
   * Attribute name for the name of the timezone (ID under TimeZone class) in which reports were created.
   */
  public final static String LOG_TIME_ZONE_ATTR = "time_zone";
  
  /**
   *  Attribute name for the start time of the Log
   */
  public final static String LOG_START_ATTR = "start";
  
  /**
   *  Attribute name for the stop time of the Log
   */
  public final static String LOG_STOP_ATTR = "stop";
  
  /**
   * Attribute name for the OS in which report was created
   **/
  public final static String LOG_OS_ATTR = "os";

  /**
   * Attribute name for the OS version in which report was created
   **/
  public final static String LOG_OS_VER_ATTR = "os_ver";

  /**
   * Attribute name for the OS architecture in which report was created
   **/
  public final static String LOG_OS_ARCH_ATTR = "os_arch";

  
  // Group element
  /**
   *  Tag name for test group
   */
  public final static String GROUP_TAG = "Group";
  
  /**
   *  Attribute name for the name of the test group
   */
  public final static String GROUP_NAME_ATTR = "name";

  /**
   *  Attribute name for the start time of the test group
   */
  public final static String GROUP_START_ATTR = "start";
  
  /**
   *  Attribute name for the stop time of the test group
   */
  public final static String GROUP_STOP_ATTR = "stop";
  
  // Test element
  /**
   *  Tag name for the test
   */
  public final static String TEST_TAG = "Test";
  
  /**
   *  Attribute name for the name of the test
   */
  public final static String TEST_NAME_ATTR = "name";
 
  /**
   *  Attribute name for the status of the test
   */
  public final static String TEST_STATUS_ATTR = "status";
  
  /**
   *  Attribute name for the start time of the test
   */
  public final static String TEST_START_ATTR = "start";

  /**
   *  Attribute name for the stop time of the test
   */
  public final static String TEST_STOP_ATTR = "stop";
  
  // values for Test element
  /**
   * Status attribute for Test element
   */
  public final static String TEST_STATUS_SUCCESS = "success";
  /**
   * Status attribute for Test element
   */
  public final static String TEST_STATUS_FAILED = "failure";
  /**
   * Status attribute for Test element
   */
  public final static String TEST_STATUS_ERROR = "error";
  
  // Message element
  /**
   *  Tag name for messages
   */
  public final static String MESSAGE_TAG = "Message";
  
  // Property element
  /**
   *  Tag name for property
   */
  public final static String PROPERTY_TAG = "Property";

  /**
   *  Attribute name for the name of the property
   */
  public final static String PROPERTY_NAME_ATTR = "name";

  /**
   *  Attribute name for the value of the property
   */
  public final static String PROPERTY_VALUE_ATTR = "value";

  //Statistics element
  public final static String STATISTICS_TAG = "Statistics";
  
  //ConfidenceBranch element (used as a tag inside <Statistics> tag)
  public final static String CONFIDENCE_BRANCH_TAG = "ConfidenceBranch";

  /**
   * This attribute belongs to ConfidenceBranch. It holds the same "weight" string as
   * CONFIDENCE_FACTOR_WEIGHT_ATTR, and the element name alone tells them apart.
   */
  public final static String CONFIDENCE_BRANCH_WEIGHT_ATTR = "weight";

  /**
   * This is the same "name" string as the Group, Test and Property name attributes. Only the
   * owning element gives it meaning.
   */
  public final static String CONFIDENCE_BRANCH_NAME_ATTR = "name";

  //ConfidenceFactor element (used as a tag inside <Statistics> tag)
  public final static String CONFIDENCE_FACTOR_TAG = "ConfidenceFactor";

  /**
   * Same string as the ConfidenceBranch weight attribute, and it is read only within a
   * ConfidenceFactor element.
   */
  public final static String CONFIDENCE_FACTOR_WEIGHT_ATTR = "weight";

  /**
   * This attribute belongs to ConfidenceFactor only. ConfidenceBranch has weight and name but no
   * factor.
   */
  public final static String CONFIDENCE_FACTOR_FACTOR_ATTR = "factor";

  /**
   * Another "name" attribute, shared in text with every other *_NAME_ATTR that equals "name".
   */
  public final static String CONFIDENCE_FACTOR_NAME_ATTR = "name";



  /// CC constants ****
  /**
   *  Used to represent data for TestUnit object.
   */
  public final static String TESTUNIT_CC_TAG = "TESTUNIT_CC";

  /**
   *  Used to represent data for TestGroup object.
   */
  public final static String DIR_CC_TAG = "DIR_CC";

  /**
   *  Used to represent data for TestGroup object.
   */
  public final static String FILE_CC_TAG = "FILE_CC";

  /**
   *  Used to represent data for TestGroup object.
   */
  public final static String METHOD_CC_TAG = "METHOD_CC";

  /**
   *  Used to represent data for TestGroup object.
   */
  public final static String CLASS_CC_TAG = "CLASS_CC";

  /**
   *  Used to represent data for TestGroup object.
   */
  public final static String PACKAGE_CC_TAG = "PACKAGE_CC";

  /**
   *  Used to represent data for TestGroup object.
   */
  public final static String PROJECT_CC_TAG = "PROJECT_CC";

  /**
   *  Used to represent data for Log object.
   */
  public final static String LOG_CC_TAG = "LOG_CC";

  /**
   *  Used to represent root coverage data.
   */
  public final static String ROOT_CC_TAG = "ROOT_CC";

  /**
   * Used to represent file mapping inside <LOG_CC/> tag.
   */
  public final static String CC_FILE_MAPPING_TAG = "FILE_MAPPING";
  /**
   * These are the attributes of FILE_MAPPING inside LOG_CC. "FID" is the same string as
   * FILE_INTERNAL_ID_KEY, so both read the same attribute name.
   */
  public final static String CC_FILE_MAPPING_FID = "FID";
  /**
   * Plain "ID", kept separate from "FID" within the same FILE_MAPPING element.
   */
  public final static String CC_FILE_MAPPING_ID = "ID";
  /**
   * Attribute for the file entry of one mapping. It is upper case like the other CC keys, unlike
   * the lower-case Log and Group attributes.
   */
  public final static String CC_FILE_MAPPING_FILE = "FILE";

  /**
   *  Used to represent data for CoverageMetaData object.
   */
  public final static String COVERAGE_CC_TAG = "COV";

  /**
   * To represent attribute with object name / declaration
   */
  public final static String OBJECT_NAME_ATTR_KEY = "OBJNAME";

  /**
   *  To represent attribute with file internal id.
   */
  public final static String FILE_INTERNAL_ID_KEY = "FID";
  /**
   *  To represent attribute with units to cover value.
   */
  public final static String UNITS_TO_COVER_ATTR_KEY = "TOCOV";

  /**
   *  To represent attribute with covered units value.
   */
  public final static String COVERED_UNITS_ATTR_KEY = "COVED";

  /**
   *  To represent attribute coverage name value. Used from CCData to generate proper title in the report.
   */
  public final static String COVERAGE_NAME_ATTR_KEY = "NAME";

}
