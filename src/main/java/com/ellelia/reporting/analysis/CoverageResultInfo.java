package com.ellelia.reporting.analysis;

import com.ellelia.reporting.Test;
import com.ellelia.reporting.TestGroup;
import com.ellelia.reporting.TestMessage;

import java.util.Properties;

/**
 * The class representing a test harness coverage result.
 * 
 */
public class CoverageResultInfo extends AnalysisResultInfo implements ICoverageResultInfo {

  /**
   * Creates a CoverageResultInfo with specified coverage name, coverage units to cover
   * and covered units.
   * 
   * @param coverageName
   * @param unitToCover
   * @param coveredUnits
   */
    public CoverageResultInfo(String coverageName, int unitToCover, int coveredUnits) {
        // Only this constructor fills the name and unit counts that applyToMessage, applyToTest,
        // applyToTestGroup and getAllAttributes write.
        this.setCoverageName(coverageName);
        this.setUnitToCover(unitToCover);
        this.setCoveredUnits(coveredUnits);
    }
  
  /**
   * Creates the coverage result for the message with specified file name, line number, 
   * message, name of a source of the coverage and a calculated coverage value.
   * 
   * @param file
   * @param line
   * @param message
   * @param source
   * @param coverage
   */
  public CoverageResultInfo(final String file, final String line,
      final String message, final String source, final String coverage) {
    // These constructors store source and coverage text only. The unit counts stay at -1 and the
    // name stays null.
    super(file, line, message);
    this.setSource(source);
    this.setCoverage(coverage);
  }

  /**
   * Creates the coverage result for the message with specified file name, line number, 
   * message, name of a source of the coverage and a calculated coverage value.
   * 
   * @param file
   * @param line
   * @param message
   * @param source
   * @param coverage
   */
  public CoverageResultInfo(final String file, final String line,
      final String message, final String source, final double coverage) {
    super(file, line, message);
    this.setSource(source);
    this.setCoverage(coverage);
  }

  /**
   * Creates the coverage result for the message with specified file name, line number, 
   * message, name of a source of the coverage and a calculated coverage value.
   * 
   * @param file
   * @param line
   * @param message
   * @param source
   * @param coverage
   */
  public CoverageResultInfo(final String file, final String line,
      final String message, final String source, final int coverage) {
    super(file, line, message);
    this.setSource(source);
    this.setCoverage(coverage);
  }

  /**
   * Creates the coverage result for the message with specified file name, line number, 
   * message, name of a source of the coverage and a calculated coverage value.
   * 
   * @param file
   * @param line
   * @param message
   * @param source
   * @param coverage
   */
  public CoverageResultInfo(final String file, final int line,
      final String message, final String source, final String coverage) {
    super(file, line, message);
    this.setSource(source);
    this.setCoverage(coverage);
  }

  /**
   * Creates the coverage result for the message with specified file name, line number, 
   * message, name of a source of the coverage and a calculated coverage value.
   * 
   * @param file
   * @param line
   * @param message
   * @param source
   * @param coverage
   */
  public CoverageResultInfo(final String file, final int line,
      final String message, final String source, final double coverage) {
    super(file, line, message);
    this.setSource(source);
    this.setCoverage(coverage);
  }

  /**
   * Creates the coverage result for the message with specified file name, line number, 
   * message, name of a source of the coverage and a calculated coverage value.
   * 
   * @param file
   * @param line
   * @param message
   * @param source
   * @param coverage
   */
  public CoverageResultInfo(final String file, final int line,
      final String message, final String source, final int coverage) {
    super(file, line, message);
    this.setSource(source);
    this.setCoverage(coverage);
  }

  /**
   * Creates the coverage result with specified name of a source of the coverage
   * and a calculated coverage value.
   * 
   * @param source
   * @param coverage
   */
  public CoverageResultInfo(final String source, final String coverage) {
    // File, line and message stay null.
    super(null, null, null);
    this.setSource(source);
    this.setCoverage(coverage);
  }

  /**
   * Creates the coverage result with specified name of a source of the coverage
   * and a calculated coverage value.
   * 
   * @param source
   * @param coverage
   */
  public CoverageResultInfo(final String source, final double coverage) {
    super(null, null, null);
    this.setSource(source);
    this.setCoverage(coverage);
  }

  /**
   * Creates the coverage result with specified name of a source of the coverage
   * and a calculated coverage value.
   * 
   * @param source
   * @param coverage
   */
  public CoverageResultInfo(final String source, final int coverage) {
    super(null, null, null);
    this.setSource(source);
    this.setCoverage(coverage);
  }

  /**
   * Returns name of the source of the coverage.
   * 
   * @return the source of the coverage
   */
  public String getSource() {
    return _source;
  }

  /**
   * Sets name of the source of the coverage.
   * 
   * @param source source of the coverage.
   */
  public void setSource(String source) {
    this._source = source;
  }

  /**
   * Returns the coverage value.
   * 
   * @return the coverage value.
   */
  public String getCoverage() {
    return _coverage;
  }

  /**
   * Sets the coverage value.
   * 
   * @param coverage coverage value
   */
  public void setCoverage(String coverage) {
    this._coverage = coverage;
  }

  /**
   * Sets the coverage value.
   * 
   * @param coverage coverage value
   */
  public void setCoverage(double coverage) {
    // Double.toString gives text such as "75.5", or "80.0" for 80 passed as a double. The int
    // overload gives "80".
    this._coverage = Double.toString(coverage);
  }

  /**
   * Sets the coverage value.
   * 
   * @param coverage coverage value
   */
  public void setCoverage(int coverage) {
    this._coverage = Integer.toString(coverage);
  }

  private String _coverage = null;

  private String _source = null;
  
    /* (non-Javadoc)
     * @see com.ellelia.reporting.analysis.AnalysisResultInfo#applyToMessage(com.ellelia.reporting.TestMessage)
     */
    public void applyToMessage(TestMessage message) {
        // Writes only the coverage pair. The key is "CoverageNPX:" plus the coverage name, and the
        // value is covered units and units to cover joined by ":". Example: name "line" with 7 of
        // 10 units gives CoverageNPX:line = 7:10. File, line, message and tested object are not
        // written by this method.
        message.setAttribute(new StringBuffer().append(COVERAGE_ATTRIBUTE_PREFIX).append(getCoverageName()).toString(),
                new StringBuffer().append(Integer.toString(getCoveredUnits())).append(COVERAGE_UNITS_SEPARATOR).append(Integer.toString(getUnitToCover())).toString());
    }
    
    /* (non-Javadoc)
     * @see com.ellelia.reporting.analysis.ICoverageResultInfo#getUnitToCover()
     */
    public int getUnitToCover() {
        return _unitToCover;
    }

    /* (non-Javadoc)
     * @see com.ellelia.reporting.analysis.ICoverageResultInfo#getCoveredUnits()
     */
    public int getCoveredUnits() {
        return _coveredUnits;
    }

    /* (non-Javadoc)
     * @see com.ellelia.reporting.analysis.ICoverageResultInfo#getCoverageName()
     */
    public String getCoverageName() {
        return _coverageName;
    }

    /**
     * Sets a name of the coverage
     * 
     * @param coverageName
     */
    public void setCoverageName(String coverageName) {
        _coverageName = coverageName;
    }

    /**
     * Sets a number of units to cover.
     * 
     * @param unitToCover
     */
    public void setUnitToCover(int unitToCover) {
        _unitToCover = unitToCover;
    }

    /**
     * Sets a number of units covered by tests.
     * 
     * @param coveredUnits
     */
    public void setCoveredUnits(int coveredUnits) {
        _coveredUnits = coveredUnits;
    }
  
    private String _coverageName = null;
    /**
     * -1 means not set. Every constructor except the first leaves the counts and name unset, so
     * the written pair reads "-1:-1" and the key ends in "null", because StringBuffer appends null
     * as that text.
     */
    private int _unitToCover = -1;
    private int _coveredUnits = -1;
    /**
     * Prefix plus coverage name gives one key per coverage kind, so a second result with the same
     * name overwrites the first on the same target.
     */
    public static final String COVERAGE_ATTRIBUTE_PREFIX = "CoverageNPX:";
    public static final String COVERAGE_UNITS_SEPARATOR = ":";
    
    /* (non-Javadoc)
     * @see com.ellelia.reporting.analysis.ICoverageResultInfo#applyToTest(com.ellelia.reporting.Test)
     */
    public void applyToTest(Test test) {
        // The test must be non-null here, unlike applyToTestGroup, which ignores a null group.
        test.setAttribute(new StringBuffer().append(COVERAGE_ATTRIBUTE_PREFIX).append(getCoverageName()).toString(), 
                new StringBuffer().append(Integer.toString(getCoveredUnits())).append(COVERAGE_UNITS_SEPARATOR).append(Integer.toString(getUnitToCover())).toString());
    }

    /* (non-Javadoc)
     * @see com.ellelia.reporting.analysis.ICoverageResultInfo#applyToTestGroup(com.ellelia.reporting.TestGroup)
     */
    public void applyToTestGroup(TestGroup testGroup) {
        if (testGroup != null) {
            testGroup.setAttribute(new StringBuffer().append(COVERAGE_ATTRIBUTE_PREFIX).append(getCoverageName()).toString(),
                    new StringBuffer().append(Integer.toString(getCoveredUnits())).append(COVERAGE_UNITS_SEPARATOR).append(Integer.toString(getUnitToCover())).toString());
        }
    }

    /**
     * Returns the coverage attribute as a single key-value pair.
     */
    public Properties getAllAttributes() {
        // Same key and value as applyToMessage, returned in a new one-entry Properties.
        Properties result = new Properties();
        String key = new StringBuffer().append(COVERAGE_ATTRIBUTE_PREFIX).append(getCoverageName()).toString();
        String value = new StringBuffer().append(Integer.toString(getCoveredUnits())).append(COVERAGE_UNITS_SEPARATOR).append(Integer.toString(getUnitToCover())).toString();
                      
        result.put(key, value);
        return result;
    }
}
