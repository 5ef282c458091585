package com.ellelia.reporting.analysis.coverage;

import com.ellelia.reporting.analysis.CoverageResultInfo;

/**
 * Interface common for the coverage tree objects (log, project, package,
 * class, method, file, directory, test unit).
 */

public interface ITestedObjectCCInfo
{
  /**
   * Name given to the root node; it is written as the root's OBJNAME.
   */
  public static final String ROOT_CC_RESULT_INFO = "ROOT_CC_RESULT_INFO";
  /**
   * Tag prefix for scopes that have no fixed tag name.
   */
  public static final String SCOPE_IDENTIFIER_PREFIX = "SID";

  public void addCoverage(CoverageResultInfo cri);

} // end of code ITestedObjectCCInfo
