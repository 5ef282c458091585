package com.ellelia.reporting.analysis;

import com.ellelia.reporting.TestMessage;
import com.ellelia.reporting.TestedObject;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**<p>
    <code>DynamicAnalysisResultInfo</code> class is to
    hold dynamic analysis (e.g. unit test execution) results of a tested object.
  </p>
 */
public class DynamicAnalysisResultInfo extends AnalysisResultInfo implements IDynamicAnalysisResultInfo {
    
    /**
     * Each of these starts as null, and applyToMessage writes only the ones that are non-null.
     */
    private String _testCaseName = null;
    private String _testCaseID = null;
    private String _symbol = null;
    private String _status = null;
    private String _exceptionName = null;
    private String _outcomes = null;
    private String _input = null;
    private String _stackTraceItem = null;
    /**
     * Constructors without a test category keep this default. applyToMessage copies it onto a
     * message only when that message's category is still this same value.
     */
    private String _testCategory = IAnalysisConsts.OTHER_ANALYSIS;
    private String _sDynamicAnalysisType = null;
    
    /**
     * Every constructor creates both collections, so neither is null once an instance exists.
     */
    private Vector _coverageResultInfoV = null;
    private Hashtable _testedObjectsCoverages = null;
    
    /**
     * Constructs dynamic result info data for unit
     * @param testedObject - "unit" which is object of this result
     * @param message - the human readable part of execution log
     * @param testCaseName - the name of the test case
     * @param testCaseID - the id of the test case
     * @param status - status say success, failure, and error
     */
    public DynamicAnalysisResultInfo(TestedObject testedObject,
                                    String message, String testCaseName,
                                    String testCaseID, String status) {
        // testedObject must not be null, because its symbol is read here. The symbol is taken
        // once, at construction.
        super(testedObject, message);
        setSymbol(testedObject.getSymbol());
        setTestCaseName(testCaseName);
        setTestCaseID(testCaseID);
        // The status is stored as given and no error type is set, unlike the constructors that
        // take an int errorType.
        setStatus(status);
        
        _coverageResultInfoV = new Vector();
        _testedObjectsCoverages = new Hashtable();
    }
    
    /**
   * Constructs dynamic result info data for unit
   * @param testedObject - "unit" which is object of this result
   * @param line     - the line the result refers to
   * @param message - the human readable part of execution log
   * @param testCaseName - the name of the test case
   * @param testCaseID - the id of the test case
   * @param status - status say success, failure, and error
     */
    public DynamicAnalysisResultInfo(TestedObject testedObject, int line, String message,
                                    String testCaseName, String testCaseID,
                                    String status) {
        // Sets everything through the line-less constructor first, then adds the line.
        this(testedObject, message, testCaseName, testCaseID, status);
        setLine(line);
    }
    
    /**
     * Constructs dynamic result info data for unit; the status is derived from the error type.
     * @param testedObject - "unit" which is object of this result
     * @param line    - the line the result refers to
     * @param message - the human readable part of execution log
     * @param testCaseName - the name of the test case
     * @param testCaseID - the id of the test case
     * @param errorType - one of {@link IErrorTypes}
     */
    public DynamicAnalysisResultInfo(TestedObject testedObject, int line, String message,
                                    String testCaseName, String testCaseID,
                                    int errorType) {
        this(testedObject, message, testCaseName, testCaseID, errorType);
        setLine(line);
    }
    /**
     * Constructs dynamic result info data for unit; the status is derived from the error type.
     * @param testedObject - "unit" which is object of this result
     * @param message - the human readable part of execution log
     * @param testCaseName - the name of the test case
     * @param testCaseID - the id of the test case
     * @param errorType - one of {@link IErrorTypes}
     */
    public DynamicAnalysisResultInfo(TestedObject testedObject,
                                    String message, String testCaseName,
                                    String testCaseID, int errorType) {
        super(testedObject, message);
        setSymbol(testedObject.getSymbol());
        setTestCaseName(testCaseName);
        setTestCaseID(testCaseID);
        // The status is derived from errorType before the error type itself is stored, so the two
        // always agree at construction.
        setStatus(getStatus(errorType));
        setErrorType(errorType);
        
        _coverageResultInfoV = new Vector();
        _testedObjectsCoverages = new Hashtable();
    }
    
    /**
     * Constructs dynamic result info data for unit; the status is derived from the error type.
     * @param testedObject - "unit" which is object of this result
     * @param line    - the line the result refers to
     * @param message - the human readable part of execution log
     * @param testCaseName - the name of the test case
     * @param testCaseID - the id of the test case
     * @param errorType - one of {@link IErrorTypes}
     * @param sTestCategory - the test category
     */
    public DynamicAnalysisResultInfo(TestedObject testedObject, int line, String message,
                                    String testCaseName, String testCaseID,
                                    int errorType, String sTestCategory) {
        this(testedObject, message, testCaseName, testCaseID, errorType, sTestCategory);
        setLine(line);
    }
    
    /**
     * Constructs dynamic result info data for unit; the status is derived from the error type.
     * @param testedObject - "unit" which is object of this result
     * @param message - the human readable part of execution log
     * @param testCaseName - the name of the test case
     * @param testCaseID - the id of the test case
     * @param errorType - one of {@link IErrorTypes}
     * @param sTestCategory - the test category
     */
    public DynamicAnalysisResultInfo(TestedObject testedObject,
                                    String message, String testCaseName,
                                    String testCaseID, int errorType,
                                    String sTestCategory) {
        super(testedObject, message);
        setSymbol(testedObject.getSymbol());
        setTestCaseName(testCaseName);
        setTestCaseID(testCaseID);
        setStatus(getStatus(errorType));
        setErrorType(errorType);
        // Replaces the "Other" default, even with null. A null category could then be copied onto
        // a message whose category is "Other".
        setTestCategory(sTestCategory);
        
        _coverageResultInfoV = new Vector();
        _testedObjectsCoverages = new Hashtable();
    }
    
    /**
     * Only NO_ERROR maps to "success". Every other code maps to "failure", including the ones
     * without a case here (PROFILING_PROBLEM = 9, INSURE_STATIC_ERROR = 20) and unknown values
     * such as 99. This never yields STATUS_ERROR or STATUS_IN_PROGRESS.
     */
    private String getStatus(int errorType) {
        String result = IDynamicAnalysisConsts.STATUS_SUCCESS;
        switch(errorType) {
            case IErrorTypes.UNIT_EXCEPTION:
                result = IDynamicAnalysisConsts.STATUS_FAILURE;
                break;
            case IErrorTypes.CASE_FAIL:
                result = IDynamicAnalysisConsts.STATUS_FAILURE;
                break;
            case IErrorTypes.CONTRACT_VIOLATION:
                result = IDynamicAnalysisConsts.STATUS_FAILURE;
                break;
            case IErrorTypes.CODING_VIOLATION:
                result = IDynamicAnalysisConsts.STATUS_FAILURE;
                break;
            case IErrorTypes.UNIT_FAILURE:
                result = IDynamicAnalysisConsts.STATUS_FAILURE;
                break;
            case IErrorTypes.UNIT_UNVERIFIED_EXCEPTION:
                result = IDynamicAnalysisConsts.STATUS_FAILURE;
                break;
            case IErrorTypes.UNIT_REGRESSION:
                result = IDynamicAnalysisConsts.STATUS_FAILURE;
                break;
            case IErrorTypes.OTHER:
                result = IDynamicAnalysisConsts.STATUS_FAILURE;
                break;
            case IErrorTypes.NO_ERROR:
                result = IDynamicAnalysisConsts.STATUS_SUCCESS;
                break;
            case IErrorTypes.UNIT_UNVERIFIED_FAILURE:
                result = IDynamicAnalysisConsts.STATUS_FAILURE;
                break;
            case IErrorTypes.UNVERIFIED_OUTCOME:
                result = IDynamicAnalysisConsts.STATUS_FAILURE;
                break;
            default:
                result = IDynamicAnalysisConsts.STATUS_FAILURE;
                break;
        }
        
        return result;
    }
    
    public void setTestCaseName(String testCaseName) {
        this._testCaseName = testCaseName;
    }
    
    public void setTestCaseID(String testCaseID) {
        this._testCaseID = testCaseID;
    }
    
    public void setDynamicAnalysisType(String sDynamicAnalysisType) {
        this._sDynamicAnalysisType = sDynamicAnalysisType;
    }
    
    public void setSymbol(String symbol) {
        this._symbol = symbol;
    }
    
    public void setStatus(String status) {
        this._status = status;
    }
    
    public void setExceptionName(String exceptionName) {
        this._exceptionName = exceptionName;
    }
    
    public void setStackTraceItem(String stackTraceItem) {
        this._stackTraceItem = stackTraceItem;
    }
    
    public void setInput(String input) {
        this._input = input;
    }
    
    public void setOutcomes(String outcomes) {
        this._outcomes = outcomes;
    }
    
    public void setTestCategory(String testCategory) {
        this._testCategory = testCategory;
    }
    
    public String getTestCaseName() {
        return this._testCaseName;
    }
    
    public String getTestCaseID() {
        return this._testCaseID;
    }
    
    public String getDynamicAnalysisType() {
        return this._sDynamicAnalysisType;
    }
    
    public String getSymbol() {
        return this._symbol;
    }
    
    public String getStatus() {
        return this._status;
    }
    
    
    public String getExceptionName() {
        return this._exceptionName;
    }
    
    
    public String getStackTraceItem() {
        return this._stackTraceItem;
    }
    
    
    public String getInput() {
        return this._input;
    }
    
    public String getTestCategory() {
        return this._testCategory;
    }
    
    public String getOutcomes() {
        return this._outcomes;
    }
    
    
    /**
     * A null argument is ignored. applyToMessage casts every element to CoverageResultInfo, so
     * each element added must be that class or a subclass, or applying throws ClassCastException.
     */
    public void addCoverageResultInfo(ICoverageResultInfo covResultInfo) {
        if (covResultInfo != null) {
            _coverageResultInfoV.addElement(covResultInfo);
        }
    }
    
    /**
     * Records a coverage of one of the tested objects. Several coverages of one object are all
     * kept; a null argument is ignored.
     */
    public void addTestedObjectCoverage
            (TestedObject testedObject, CoverageResultInfo coverageResultInfo) {
        if (testedObject != null && coverageResultInfo != null) {
            Vector coverages = (Vector) _testedObjectsCoverages.get(testedObject);
            if (coverages == null) {
                coverages = new Vector();
                _testedObjectsCoverages.put(testedObject, coverages);
            }
            coverages.addElement(coverageResultInfo);
        }
    }
    
    /**
     * Writes the base attributes first, then each non-null field as its own attribute. A null
     * field leaves the message's existing value for that key untouched.
     */
    public void applyToMessage(TestMessage message) {
        super.applyToMessage(message);
        
        if (getTestCaseName() != null) {
            message.setAttribute
                    (IDynamicAnalysisConsts.TESTCASE_NAME, getTestCaseName());
        }
        if (getTestCaseID() != null) {
            message.setAttribute
                    (IDynamicAnalysisConsts.TESTCASE_ID, getTestCaseID());
        }
        if (getSymbol() != null) {
            message.setAttribute
                    (IDynamicAnalysisConsts.SYMBOL, getSymbol());
        }
        if (getStatus() != null) {
            message.setAttribute
                    (IDynamicAnalysisConsts.STATUS, getStatus());
        }
        if (getExceptionName() != null) {
            message.setAttribute
                    (IDynamicAnalysisConsts.EXCEPTION_NAME, getExceptionName());
        }
        if (getStackTraceItem() != null) {
            message.setAttribute
                    (IDynamicAnalysisConsts.STACK_TRACE_ITEM, getStackTraceItem());
        }
        if (getInput() != null) {
            message.setAttribute
                    (IDynamicAnalysisConsts.INPUT, getInput());
        }
        if (getOutcomes() != null) {
            message.setAttribute
                    (IDynamicAnalysisConsts.OUTCOMES, getOutcomes());
        }
        if (getDynamicAnalysisType() != null) {
            message.setAttribute
                    (IAnalysisConsts.DYNAMIC_ANALYSIS_TYPE, getDynamicAnalysisType());
        }
        // A category already set on the message (anything other than "Other") wins over this
        // object's category.
        if (IAnalysisConsts.OTHER_ANALYSIS.equals(message.getTestCategory())) {
            message.setTestCategory(getTestCategory());
        }
        // Coverage results are applied last, in the order they were added.
        if (_coverageResultInfoV != null && _coverageResultInfoV.size() > 0) {
            Enumeration covResInfoElements = _coverageResultInfoV.elements();
            while (covResInfoElements.hasMoreElements()) {
                CoverageResultInfo covResultInfo = (CoverageResultInfo)(covResInfoElements.nextElement());
                covResultInfo.applyToMessage(message);
            }
        }
        // Then each tested object's attributes and coverages, under the keys prefixed
        // TOBJSET_<n>_, n counting the tested objects from 0.
        Enumeration testedObjects = _testedObjectsCoverages.keys();
        for (int i = 0; testedObjects.hasMoreElements(); i++) {
            TestedObject testedObject = (TestedObject) testedObjects.nextElement();
            String sPrefix = IAnalysisConsts.TESTED_OBJECT + IAnalysisConsts.TESTED_OBJECT_KEY_SEPARATOR
                    + i + IAnalysisConsts.TESTED_OBJECT_KEY_SEPARATOR;
            Properties attributes = testedObject.getAllAttributes();
            Enumeration coverages = ((Vector) _testedObjectsCoverages.get(testedObject)).elements();
            while (coverages.hasMoreElements()) {
                attributes.putAll(((CoverageResultInfo) coverages.nextElement()).getAllAttributes());
            }
            Enumeration keys = attributes.keys();
            while (keys.hasMoreElements()) {
                String sKey = (String) keys.nextElement();
                message.setAttribute(sPrefix + sKey, attributes.getProperty(sKey));
            }
        }
    }
}
