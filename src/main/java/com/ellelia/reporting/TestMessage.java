package com.ellelia.reporting;

import com.ellelia.reporting.analysis.AssetProperty;
import com.ellelia.reporting.analysis.FRProperty;
import com.ellelia.reporting.analysis.IErrorTypes;
import com.ellelia.reporting.analysis.IssueProperty;
import com.ellelia.reporting.analysis.PRProperty;
import com.ellelia.reporting.analysis.ReqProperty;
import com.ellelia.reporting.analysis.TaskProperty;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;

/**
 * Represents an error or message which appears during testing.
 *
 */
public class TestMessage implements AttributeHandler, TestMessageConsts {

	/**
	 * @param errorType error type (one of the ErrorType values )
	 * @param testCategory the category of test generating this message
	 * @see ErrorType
	 */
	public TestMessage(int errorType, String testCategory) {
		// The message gets a new Test of its own; call setTest before end() to report under an
		// existing Test.
		this(new Test(), errorType, testCategory);
	}

	/**
	 * @param test test to which this message belongs
	 * @param errorType error type (one of the ErrorType values )
	 * @param testCategory the category of test generating this message
	 * @see ErrorType
	 */
	TestMessage(Test test, int errorType, String testCategory) {
		_test = test;
		_properties.setProperty(ERROR_TYPE_KEY, String.valueOf(errorType));
		// A null category is stored as "Other", the same default getTestCategory returns when the
		// key is absent.
		testCategory = testCategory == null ? "Other" : testCategory;
		_properties.setProperty(TEST_CATEGORY_KEY, testCategory);
	}
	
	/**
	 * @param test test to which this message belongs
	 * @param properties initial properties copied into this message
	 * @param errorType error type (one of the ErrorType values )
	 * @param testCategory the category of test generating this message
	 */
	TestMessage(Test test, Properties properties, int errorType, String testCategory) {
	    this._test = test;
	    Enumeration e = properties.keys();
	    
	    // Keys must be Strings. Entries are copied, so later changes to the passed Properties do
	    // not reach this message.
	    while (e.hasMoreElements()) {
	      String sNextKey = (String) e.nextElement();
	      String sNextValue = properties.getProperty(sNextKey);
	      
	      _properties.setProperty(sNextKey, sNextValue);
	    }
	    
	    // This runs after the copy loop, so the explicit error type and category replace any
	    // copied entries under the same keys.
	    _properties.setProperty(ERROR_TYPE_KEY, String.valueOf(errorType));
	    testCategory = testCategory == null ? "Other" : testCategory;
	    _properties.setProperty(TEST_CATEGORY_KEY, testCategory);
	  }
		
	/**
	 * @param test test to which this message belongs
	 * @param sFileName name of the file which has generated the message
	 * @param line line number at which the message has been generated
	 * @param sMessage text of the message
	 * @param errorType error type  (one of the ErrorType values )
	 * @param testCategory the category of test generating this message
	 * @see ErrorType
	 */
	TestMessage(Test test, String sFileName, long line, String sMessage, int errorType, String testCategory) {
		_test = test;
		
		// A null file name or message leaves its key absent, so getName or getMessage returns
		// null.
		if (sFileName != null) {
			_properties.setProperty(_FILE_NAME_KEY, sFileName); 
		}
		
		if (sMessage != null) {
			_properties.setProperty(_MESSAGE_KEY, sMessage);
		}
		
		// The line is always stored as text, and getLine parses it back.
		_properties.setProperty(_LINE_NUMBER_KEY, String.valueOf(line));
		_properties.setProperty(ERROR_TYPE_KEY, String.valueOf(errorType));
		testCategory = testCategory == null ? "Other" : testCategory;
		_properties.setProperty(TEST_CATEGORY_KEY, testCategory);
	}
	
	/**
	 * @param test test to which this message belongs
	 * @param sFileName  name of the file which has generated the message
	 * @param message text of the message
	 * @param errorType error type  (one of the ErrorType values )
	 * @param testCategory the category of test generating this message
	 * @see ErrorType
	 */
	TestMessage(Test test, String sFileName, String message, int errorType, String testCategory) {
		_test = test;
		
		if (sFileName != null) {
			_properties.setProperty(_FILE_NAME_KEY, sFileName); 
		}
		
		if (message != null) {
			_properties.setProperty(_MESSAGE_KEY, message);
		}

		_properties.setProperty(ERROR_TYPE_KEY, String.valueOf(errorType));
		testCategory = testCategory == null ? "Other" : testCategory;
		_properties.setProperty(TEST_CATEGORY_KEY, testCategory);
	}
	
	
	/**
	 * @param test test to which this message belongs
	 * @param sMessage text of the message
	 * @param errorType error type  (one of the ErrorType values )
	 * @param testCategory the category of test generating this message
	 * @see ErrorType
	 */
	TestMessage(Test test, String sMessage, int errorType, String testCategory) {
		_test = test;
		
		if (sMessage != null) {
			_properties.setProperty(_MESSAGE_KEY, sMessage);
		}
		
		_properties.setProperty(ERROR_TYPE_KEY, String.valueOf(errorType));
		testCategory = testCategory == null ? "Other" : testCategory;
		_properties.setProperty(TEST_CATEGORY_KEY, testCategory);
	}
	
	/* (non-Javadoc)
	 * @see com.ellelia.reporting.AttributeHandler#setAttribute(java.lang.String, java.lang.String)
	 */
	public void setAttribute(String sKey, String sValue) {
	  // A null key or value is ignored instead of being passed to Properties, which rejects nulls.
	  if (sKey != null && sValue != null) {
		  _properties.setProperty(sKey, sValue);
	  }
	}
	
	/* (non-Javadoc)
	 * @see com.ellelia.reporting.AttributeHandler#setAttribute(java.lang.String, long)
	 */
	public void setAttribute(String sKey, long value) {
	  if (sKey != null) {
		  _properties.setProperty(sKey, String.valueOf(value));
	  }
	}

	/* (non-Javadoc)
	 * @see com.ellelia.reporting.AttributeHandler#getAttribute(java.lang.String)
	 */
	public String getAttribute(String sKey) {
	  return _properties.getProperty(sKey);
	}
	
	/* (non-Javadoc)
	 * @see com.ellelia.reporting.AttributeHandler#getAttributes()
	 */
	public Properties getAttributes() {
	    // Returns the live map, so changes made by a caller alter this message directly.
	    return _properties;
	}
	
	/**
	 * Use this method to end the message and send it to the regular report.
	 */
	public void end() {
	  // Needs a Test. After dispose() or setTest(null) this call fails.
	  _test.send(this);
	}
  
	/**
	 * Use this method to connect this message with a PR number that is related to its issue.
	 * @param pr
	 */
	public void addPR(PRProperty pr) { addIssueProperty(pr); }
	
	/**
	 * Use this method to connect this message with a FR number that is related to its issue.
	 * @param fr
	 */
	public void addFR(FRProperty fr) { addIssueProperty(fr); }
	
	/**
	 * Use this method to connect this message with a Requirement number that is related to its issue.
	 * @param req
	 */
	public void addReq(ReqProperty req) { addIssueProperty(req); }

	/**
	 * Use this method to connect this message with a Task number that is related to its issue.
	 * @param task
	 */
	public void addTask(TaskProperty task) { addIssueProperty(task); }
	
	/**
	 * Use this method to connect this message with a Asset number that is related to its issue.
	 * @param asset
	 */
	public void addAsset(AssetProperty asset) { addIssueProperty(asset); }
	
	
	/**
	 * Adds a number that uniquely identifies the issue to which this message refers (e.g. a PR number, Asset number etc).
	 * @param issue
	 */
	private void addIssueProperty(IssueProperty issue) {
	    // Example: if PR0 and PR1 are already present, the next PR id is stored under PR2.
	    int idx = getNextIndex(issue.getTypeKey());
	    String key = new StringBuffer().append(issue.getTypeKey()).append(idx).toString();
	    setAttribute(key, issue.getId());
	}
	
	/**
	 * Returns the next free index for a given type of issue property (PR, FR etc.) 
	 * @param issueKey
	 * @return the next free index
	 */
	private int getNextIndex(String issueKey) {
	    // Counts every key that starts with the type key. Indices start at 0 and are added without
	    // gaps, so that count is the next free index.
	    int idx = 0;
	    Iterator itKeys = _properties.keySet().iterator();
	    
	    while (itKeys.hasNext()) {
	        String key = (String)itKeys.next();
	        if ((key != null) && key.startsWith(issueKey)) {
	            idx++;
	        }
	    }
	    
	    return idx;
	}
	
	/**
	 * Sets a test to which the message belongs.
	 *
	 */
	public void setTest(Test test) {
		_test = test;
	}
	
	/**
	 * Returns a test to which the message belongs.
	 * 
	 */
	public Test getTest() {
		return _test;
	}

	/**
	 * Returns a name of the file for which the error occured.
	 * 
	 */
	public String getName() {
		return _properties.getProperty(_FILE_NAME_KEY);
	}

	/**
	 * Returns a line of the file for which the error occured.
	 * 
	 */
	public long getLine() {
	  // A missing line makes parseLong receive null, which also throws NumberFormatException, so a
	  // missing line and a non-numeric line both give 0.
	  long result = 0;
	  String sLineNumber = _properties.getProperty(_LINE_NUMBER_KEY);
	  
	  try {
	    result = Long.parseLong(sLineNumber);
	  }
	  catch (NumberFormatException nf) {
	    result = 0;
	  }
	   
	  return result;
	}
	
	/**
	 * Returns an error message.
	 * 
	 */
	public String getMessage() {
	  return _properties.getProperty(_MESSAGE_KEY);
	}
	
	/**
	 * Returns an error type.
	 * @see ErrorType
	 * 
	 */
	public int getErrorType() {
	    // Returns 1 when no type is stored. A stored value that is not a number throws
	    // NumberFormatException.
	    String sErrorType = _properties.getProperty(ERROR_TYPE_KEY);
	    
	    if (sErrorType != null) {
	        return Integer.parseInt(sErrorType);
	    }
	    else {
	        return IErrorTypes.OTHER;
	    }
	}

	/**
	 * Sets an error type for this message.
	 * @see ErrorType
	 * 
	 */
	public void setErrorType(int errorType) {
	    _properties.setProperty(ERROR_TYPE_KEY, String.valueOf(errorType));
	}
	
	/**
	 * Returns a test category.
	 * 
	 */
	public String getTestCategory() {
	    String sTestCategory = _properties.getProperty(TEST_CATEGORY_KEY);
	    
	    if (sTestCategory != null) {
	        return sTestCategory;
	    }
	    else {
	        return "Other";
	    }
	}

	/**
	 * Sets a test category for this message.
	 * 
	 */
	public void setTestCategory(String testCategory) {
	    testCategory = testCategory == null ? "Other" : testCategory;
	    _properties.setProperty(TEST_CATEGORY_KEY, testCategory);
	}
	
	/* (non-Javadoc)
	 * @see com.ellelia.reporting.AttributeHandler#setProperty(java.lang.String, java.lang.String)
	 */
	public void setProperty(String name, String value) {
	    if ((name != null) && (value != null)) {
	        _properties.setProperty(name, value);
	    }
	}
	
	/**
	 * Returns a properties associated with the message.
	 */
	public Properties getProperties() {
	    return _properties;
	}
	
	/* (non-Javadoc)
	 * @see com.ellelia.reporting.AttributeHandler#setProperties(java.util.Properties)
	 */
	public void setProperties(Properties properties) {
	    // Shares the given object instead of copying it. Passing null makes later property access
	    // fail.
	    _properties = properties;
	}
	
	/**
	 * Clears both references, so the message cannot be used after this call.
	 */
	protected void dispose() {
		this._test = null;
		this._properties = null;
	}

	private Test _test;
	private Properties _properties = new Properties();
  
	/**
	 * Same strings as FILE_NAME_KEY, LINE_NUMBER_KEY and MESSAGE_KEY in TestMessageConsts, so both
	 * names address one entry.
	 */
	public static final String _FILE_NAME_KEY = "file";
	public static final String _LINE_NUMBER_KEY = "line";
	public static final String _MESSAGE_KEY = "message";
	
	/**
	 * Copies through setAttribute, so entries with a null value are skipped and keys already
	 * present are overwritten.
	 */
	public void addProperties(Properties attributes) {
		for (Enumeration keys = attributes.keys(); keys.hasMoreElements();) {
			String key = (String) keys.nextElement();
			String value = attributes.getProperty(key);
			setAttribute(key, value);
		}
	}

}
