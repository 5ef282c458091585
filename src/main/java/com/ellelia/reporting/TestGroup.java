package com.ellelia.reporting;

import java.util.Properties;

/**
 * This class executes a test group. The <CODE>end()</CODE> method notifies the
 * test that execution has finished, so that it can report results of the tests.
 */
public class TestGroup implements AttributeHandler {
    /**
     * StandardReportLogger object that starts TestGroup
     */
    protected StandardReportLogger logger = null;
    /**
     * TestGroup that is parent of this TestGroup
     */
    protected TestGroup parent = null;
    /**
     * name of the TestGroup
     */
    protected String name = null;
    /**
     * time when the creating of TestGroup was invoked
     */
    protected long start = 0;
    /**
     * time when TestGroup ended
     */
    protected long stop = 0;

    private Properties _properties = new Properties();

    /**
     * A group built this way has no logger. end, beginGroup, beginTest and send all dereference
     * it.
     */
    public TestGroup() {
        this(null, null, null);
    }

    /**
     * Creates a <CODE>TestGroup</CODE> with certain name.
     *
     * @param logger StandardReportLogger for this test
     * @param parent parent TestGroup
     * @param name   name of the <CODE>TestGroup</CODE>
     */
    protected TestGroup(StandardReportLogger logger, TestGroup parent, String name) {
        this.logger = logger;
        this.parent = parent;
        this.name = name;
        // Start time is taken at construction.
        start = System.currentTimeMillis();
    }

    /**
     * Notifies the test group that test grouping has finished, so that it can
     * report results of all tests performed.
     *
     * @throws GRTLoggerException if error occurred during logging
     */
    public void end() throws GRTLoggerException {
        // The stop time is recorded once, but each call sends the group to the logger again.
        setStopTimeIfNotSet(System.currentTimeMillis());
        logger.send(this);
    }

    /**
     * Returns true if the test group ended and false otherwise
     *
     * @return true if the test group ended and false otherwise
     */
    public boolean isStopped() {
        // Any stop of 0 or below counts as not stopped. Setting such a value also lets the next
        // end overwrite it.
        return stop > 0;
    }

    /**
     * Creates new sub group inside certain test group
     *
     * @param name group name
     * @return sub test group of certain test group
     */
    public TestGroup beginGroup(String name) {
        // The child is created through the logger with this group as its parent.
        return logger.createGroup(this, name);
    }

    /**
     * @see com.ellelia.reporting.AttributeHandler#setAttribute(java.lang.String, java.lang.String)
     */
    public void setAttribute(String sKey, String sValue) {
        if (sKey != null && sValue != null) {
            _properties.setProperty(sKey, sValue);
        }
    }

    /**
     * @see com.ellelia.reporting.AttributeHandler#setAttribute(java.lang.String, long)
     */
    public void setAttribute(String sKey, long value) {
        if (sKey != null) {
            _properties.setProperty(sKey, String.valueOf(value));
        }
    }

    /**
     * @see com.ellelia.reporting.AttributeHandler#getAttribute(java.lang.String)
     */
    public String getAttribute(String sKey) {
        String result = null;
        if (sKey != null) {
            result = _properties.getProperty(sKey);
        }
        return result;
    }

    /**
     * @see com.ellelia.reporting.AttributeHandler#getAttributes()
     */
    public Properties getAttributes() {
        // Returns the live map, not a copy.
        return _properties;
    }

    /**
     * Creates a <CODE>Test</CODE> that executes a test and obtains results of
     * test execution.
     *
     * @param name test name, if null the name of this group is used
     * @return Test belonging to this TestGroup
     */
    public Test beginTest(String name) {
        // A null name falls back to the group's own name, e.g. group "Login" yields test "Login".
        if (name == null) {
            return logger.createTest(this, this.name);
        } else {
            return logger.createTest(this, name);
        }
    }

    /**
     * Sends result of a test
     *
     * @param test   Test whose result is sent
     * @param result result of the test
     */
    void send(Test test, int result) {
        // Package-private relays, so only classes in this package push results to the logger.
        logger.send(test, result);
    }

    /**
     * Sends test report.
     *
     * @param msg the <code>TestMessage</code> that sends the test result
     */
    void send(TestMessage msg) {
        logger.send(msg);
    }

    /**
     * returns the <code>TestGroup</code> name
     *
     * @return the <code>String</code> representation of object
     */
    public String toString() {
        return name;
    }

    /**
     * Gets parent group of given TestGroup.
     *
     * @return <code>TestGroup</code> contains this TestGroup
     */
    public TestGroup getGroup() {
        return parent;
    }

    /**
     * Sets group of given TestGroup to new one.
     *
     * @param group <code>TestGroup</code> the owner of seted TestGroup
     */
    public void setGroup(TestGroup group) {
        parent = group;
    }

    /**
     * Gets TestGroup name.
     *
     * @return <code>String</code> contains TestGroup name
     */
    public String getName() {
        return name;
    }

    /**
     * Sets name of a group to given String.
     *
     * @param name String contains the name of seted TestGroup using for further identification
     *             of TestGroup
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gets time when test group was made
     *
     * @return time when the method was invoked
     */
    public long getStart() {
        return start;
    }

    /**
     * Gets time when test group ended.
     *
     * @return time when test group ended
     */
    public long getStop() {
        return stop;
    }

    /**
     * Here 0 marks "not set", unlike the -1 used by Test and StandardReportLogger.
     */
    private void setStopTimeIfNotSet(long newStopTime) {
        if (stop == 0) {
            setStopTime(newStopTime);
        }
    }

    /**
     * Sets time as the end parameter to specified value
     *
     * @param newStopTime time when test group ended
     */
    public void setStopTime(long newStopTime) {
        stop = newStopTime;
    }

    /**
     * Sets time as the start parameter to specified value
     *
     * @param newStartTime time when test group began
     */
    public void setStartTime(long newStartTime) {
        start = newStartTime;
    }

    /**
     * Gets StandardReportLogger connected with this TestGroup
     *
     * @return StandardReportLogger object that starts this TestGroup
     */
    public StandardReportLogger getLogger() {
        return logger;
    }

    /**
     * Afterwards logger, parent and properties are null, so any further group call throws
     * NullPointerException.
     */
    protected void dispose() {
        logger = null;
        parent = null;
        _properties = null;
    }
}
