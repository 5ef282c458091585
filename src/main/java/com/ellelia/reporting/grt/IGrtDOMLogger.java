package com.ellelia.reporting.grt;

public interface IGrtDOMLogger {
  /**
   *  Sets the TimeZone ID string of the Logger's time zone.
   *  @param timeZoneID String representing the time zone ID.
   */
  public void setTimeZoneID(String timeZoneID);

  /** Return the version of the XML log file produced by this logger.  This version number is recorded in the
   * log_version attribute of the Log element of the produced XML.
   */
  public String getLoggerVersion();



  /**
   * Failures are reported through the checked GrtConnectionTesterException, the same one
   * IGrtConnectionTester uses.
   */
  public boolean testConnection(boolean throwsException) throws GrtConnectionTesterException;

}
