package com.ellelia.reporting.analysis;

import com.ellelia.reporting.TestMessage;
import com.ellelia.reporting.TestedObject;

/**
 * The class representing an analysis result. This class is the base class for all the analysis results. It can be used
 * directly, or it can be extended via subclasses. These can represent various data that comes from the source
 * analysis used with your application.
 * 
 */
public class AnalysisResultInfo implements IAnalysisResultInfo {

  /**
   * Creates an empty AnalysisResultInfo.
   */
  AnalysisResultInfo() {
  }

  /**
   * Creates AnalysisResultInfo with specified tested object.
   * 
   * @param testedObject
   */
  AnalysisResultInfo(final TestedObject testedObject) {
    this.setTestedObject(testedObject);
  }

  /**
   * Creates AnalysisResultInfo with specified tested object and message.
   * 
   * @param testedObject
   * @param message
   */
  public AnalysisResultInfo(final TestedObject testedObject, final String message) {
    this(testedObject);
    this.setMessage(message);
  }

  /**
   * Creates AnalysisResultInfo with specified tested object, line and a message.
   * 
   * @param testedObject
   * @param line
   * @param message
   */
  public AnalysisResultInfo(final TestedObject testedObject, final int line, final String message) {
    this(testedObject, message);
    this.setLine(line);
  }

  /**
   * Creates AnalysisResultInfo with specified tested object, line, a message and an error type value.
   * 
   * @param testedObject
   * @param line
   * @param message
   * @param errorType
   * @see ErrorType
   */
  public AnalysisResultInfo(final TestedObject testedObject, final int line, final String message, final int errorType) {
    this(testedObject, line, message);
    this.setErrorType(errorType);
  }

  /**
   * Creates AnalysisResultInfo with specified file name, line, and a message.
   * 
   * @param file
   * @param line
   * @param message
   */
  public AnalysisResultInfo(final String file, final String line, final String message) {
    // No tested object is involved here, so the file stays exactly as given.
    this.setFile(file);
    this.setLine(line);
    this.setMessage(message);
  }

  /**
   * Creates AnalysisResultInfo with specified file name, line, and a message.
   * 
   * @param file
   * @param line
   * @param message
   */
  public AnalysisResultInfo(final String file, final int line, final String message) {
    this(file, String.valueOf(line), message);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ellelia.reporting.analysis.IAnalysisResultInfo#getFile()
   */
  public String getFile() {
    return _file;
  }

  /**
   * Sets the name of a file associated with the analysis result.
   * 
   * @param file
   *            name of a file
   */
  public void setFile(final String file) {
    _file = file;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ellelia.reporting.analysis.IAnalysisResultInfo#getMessage()
   */
  public String getMessage() {
    return _message;
  }

  /**
   * Sets a message of the analysis result.
   * 
   * @param message
   *            message that can be set.
   */
  public void setMessage(final String message) {
    _message = message;
  }

  /**
   * Returns TestedObject.
   * 
   * @return TestedObject containing situation which led to given result.
   */
  public TestedObject getTestedObject() {
    return _testedObject;
  }

  /**
   * Sets TestedObject containing situation which led to given result.
   * 
   * @param testedObject
   *            TestedObject.
   */
  public void setTestedObject(final TestedObject testedObject) {
    // Replaces the file with the tested object's file, even when that file is null, so a file set
    // before this call is lost.
    _testedObject = testedObject;

    if (testedObject != null) {
      this.setFile(testedObject.getFile());
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ellelia.reporting.analysis.IAnalysisResultInfo#getLine()
   */
  public String getLine() {
    return _line;
  }

  /**
   * Sets a line number for the analysis result.
   * 
   * @param line
   *            new line number that can be set.
   */
  public void setLine(final String line) {
    _line = line;
  }

  /**
   * Sets a line number for the analysis result.
   * 
   * @param line
   *            new line number that can be set.
   */
  public void setLine(final int line) {
    // The line is kept as text, e.g. 42 becomes "42".
    this.setLine(String.valueOf(line));
  }

  /**
   * Sets an error type for the analysis result.
   * 
   * @param errorType
   *            new error type that can be set.
   * @see ErrorType
   */
  public void setErrorType(final int errorType) {
    _errorType = errorType;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ellelia.reporting.analysis.IAnalysisResultInfo#getErrorType()
   */
  public int getErrorType() {
    return _errorType;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ellelia.reporting.analysis.IAnalysisResultInfo#applyToMessage(com.ellelia.reporting.TestMessage)
   */
  public void applyToMessage(final TestMessage message) {
    // Null fields are not written, so the message keeps any values it already has under those
    // keys.
    if (this.getFile() != null) {
      message.setAttribute(TestMessage.FILE_NAME_KEY, this.getFile());
    }

    if (this.getLine() != null) {
      message.setAttribute(TestMessage.LINE_NUMBER_KEY, this.getLine());
    }

    if (this.getMessage() != null) {
      message.setAttribute(TestMessage.MESSAGE_KEY, this.getMessage());
    }

    // Runs after the file key is written, so a tested object that has a file replaces that value.
    if (this.getTestedObject() != null) {
      this.getTestedObject().applyToMessage(message);
    }

    // Only a message still holding 1, which is the default both here and in
    // TestMessage.getErrorType, takes this result's type. A message that already carries another
    // type keeps it.
    if (message.getErrorType() == IErrorTypes.OTHER) {
      message.setErrorType(this.getErrorType());
    }
  }

  private String _file = null;
  private String _message = null;
  private String _line = null;
  private TestedObject _testedObject = null;
  /**
   * Matches the value applyToMessage treats as an unset type on the message.
   */
  private int _errorType = IErrorTypes.OTHER;
}
