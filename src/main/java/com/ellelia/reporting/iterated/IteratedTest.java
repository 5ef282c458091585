package com.ellelia.reporting.iterated;

import com.ellelia.reporting.Test;
import com.ellelia.reporting.TestMessage;

import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

/**
 * A Logging test implementation. For usual test reporting functionality,
 * the only class of any relevance are {@link IteratedLogger}, {@link IteratedTestGroup},
 * and this class.
 *
 * @see IteratedLogger
 * @see IteratedTestGroup
 */
public class IteratedTest extends Test
{

    /** The {@link TestMessage}s associated with this test. */
    Vector _vChildren = null;

    /** The result of this test. */
    int _status = UNKNOWN;

    /**
     * These counters start at 0 and hold whatever the caller sets. They are not derived from the
     * recorded messages.
     */
    private int _testcasePass = 0;
    private int _testcaseFail = 0;
    private int _testcaseError = 0;

    /**
     * Create a test.
     * @param group The group to associate with the test.
     * @param name The name of the test.
     */
    public IteratedTest(IteratedTestGroup group, String name)
    {
        super(group, name);
    }

    /**
     * Adds a test message.
     *
     * @param testMethod The test method name.
     * @param msg The error message.
     * @param errorType The error type, i.e. SEVERITY_ERROR, SEVERITY_FAILURE, SEVERITY_WARNING,  SEVERITY_INFO.
     * @param testCategory The test category, i.e. "Coverage", "Test Event", "Execution Time", or error category id.
     */
    public TestMessage beginMessage(String testMethod, String msg, int errorType, String testCategory)
    {
        // Every overload records the new message after the superclass creates it, so getChildren
        // lists messages in creation order.
        TestMessage tm = super.beginMessage(testMethod, msg, errorType, testCategory);
        // The vector is created lazily, so tests without messages allocate none.
        if (_vChildren == null)
        {
            _vChildren = new Vector();
        }
        _vChildren.add(tm);
        return tm;
    }

    /**
     * Adds a test message.
     *
     * @param msg The error message.
     * @param errorType The error type, i.e. SEVERITY_ERROR, SEVERITY_FAILURE, SEVERITY_WARNING,  SEVERITY_INFO.
     * @param testCategory The test category, i.e. "Coverage", "Test Event", "Execution Time", or error category id.
     */
    public TestMessage beginMessage(String msg, int errorType, String testCategory)
    {
        TestMessage tm = super.beginMessage(msg, errorType, testCategory);
        if (_vChildren == null)
        {
            _vChildren = new Vector();
        }
        _vChildren.add(tm);
        return tm;
    }

    /**
     * Adds a test message.
     *
     * @param testMethod The test method name.
     * @param line The test's line number.
     * @param msg The error message.
     * @param errorType The error type, i.e. SEVERITY_ERROR, SEVERITY_FAILURE, SEVERITY_WARNING,  SEVERITY_INFO.
     * @param testCategory The test category, i.e. "Coverage", "Test Event", "Execution Time", or error category id.
     */
    public TestMessage beginMessage(String testMethod, long line, String msg, int errorType, String testCategory)
    {
        TestMessage tm = super.beginMessage(testMethod, line, msg, errorType, testCategory);
        if (_vChildren == null)
        {
            _vChildren = new Vector();
        }
        _vChildren.add(tm);
        return tm;
    }

    /**
     * Adds a test message.
     *
     * @param errorType The error type, i.e. SEVERITY_ERROR, SEVERITY_FAILURE, SEVERITY_WARNING,  SEVERITY_INFO.
     * @param testCategory The test category, i.e. "Coverage", "Test Event", "Execution Time", or error category id.
     */
    public TestMessage beginMessage(int errorType, String testCategory)
    {
        TestMessage tm = super.beginMessage(errorType, testCategory);
        if (_vChildren == null)
        {
            _vChildren = new Vector();
        }
        _vChildren.add(tm);
        return tm;
    }

    /**
     * Adds a test message.
     *
     * @param properties Properties representing data about the failed test.
     * @param errorType The error type, i.e. SEVERITY_ERROR, SEVERITY_FAILURE, SEVERITY_WARNING, SEVERITY_INFO.
     * @param testCategory The test category, i.e. "Coverage", "Test Event", "Execution Time", or error category id.
     */
    public TestMessage beginMessage(Properties properties, int errorType, String testCategory)
    {
        TestMessage tm = super.beginMessage(properties, errorType, testCategory);
        if (_vChildren == null)
        {
            _vChildren = new Vector();
        }
        _vChildren.add(tm);
        return tm;
    }

    /**
     * Get the the {@link TestMessage}s associated with this test.
     */
    public Iterator getChildren()
    {
        if (_vChildren == null)
        {
            // Never returns null, so callers can iterate without a check.
            return new EmptyIterator();
        }
        else
        {
            return _vChildren.iterator();
        }
    }

    /**
     * Returns the result of this test.
     */
    public int getStatus()
    {
        // Stays -1 until IteratedLogger.send records a status.
        return _status;
    }

    /**
     * Sets the result of this test.
     */
    public void setStatus(int newStatus)
    {
        _status = newStatus;
    }

    /**
     * Stored as given with no range or order check against the stop time.
     */
    public void setStart(long startDate)
    {
        _start = startDate;
    }

    public void setStop(long stopDate)
    {
        _stop = stopDate;
    }

    /**
     * As IteratedTest contains data so everything will be cleared.
     *
     * @see com.ellelia.reporting.Test#dispose
     */
    public void dispose()
    {
        // The base cleanup runs first. The vector is cleared but kept, so a later beginMessage
        // reuses it.
        super.dispose();
        if (_vChildren != null)
        {
            _vChildren.clear();
        }
    }

    /**
     * Associates pass test cases for this test.
     */
    public void setTestcasePass(int testcasePass)
    {
        _testcasePass = testcasePass;
    }

    public int getTestcasePass()
    {
        return _testcasePass;
    }

    /**
     * Associates fail test cases for this test.
     */
    public void setTestcaseFail(int testcaseFail)
    {
        _testcaseFail = testcaseFail;
    }

    public int getTestcaseFail()
    {
        return _testcaseFail;
    }

    /**
     * Associates error test cases for this test.
     */
    public void setTestcaseError(int testcaseError)
    {
        _testcaseError = testcaseError;
    }

    public int getTestcaseError()
    {
        return _testcaseError;
    }
}
