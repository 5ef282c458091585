package com.ellelia.reporting;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Properties;

/**
 * This class executes a test and obtains results of test execution. The
 * <code>end()</code> method notifies the test that test execution has finished,
 * so that it can report test results.
 */
public class Test implements AttributeHandler {
    /**
     * Unknown status of test.
     */
    public static final int UNKNOWN = -1;

    /**
     * Test is successful.
     */
    public static final int SUCCESS = 0;
    /**
     * Test is failed.
     */
    public static final int FAILURE = 1;
    /**
     * Test completed with errors.
     */
    public static final int ERROR = 2;

    /**
     * Group that owns this test
     */
    protected TestGroup owner;
    /**
     * Test name
     */
    protected String name;

    /**
     * -1 marks "not set" for _stop; the first abort, fail or succeed fills it.
     */
    protected long _start = -1;
    protected long _stop = -1;


    private Properties _properties = new Properties();

    /**
     * A test built this way has no owner. Every beginMessage, message, abort, fail, succeed and
     * inProgress call dereferences owner, so setGroup must come first.
     */
    public Test() {
        this(null, null);
    }

    protected Test(TestGroup owner, String name) {
        this.owner = owner;
        this.name = name;
        // Start time is taken at construction, not at the first message.
        _start = System.currentTimeMillis();
    }

    /**
     * @see com.ellelia.reporting.AttributeHandler#setAttribute(java.lang.String,
     * java.lang.String)
     */
    public void setAttribute(String sKey, String sValue) {
        // A null key or value is silently ignored.
        if (sKey != null && sValue != null) {
            _properties.setProperty(sKey, sValue);
        }
    }

    /**
     * @see com.ellelia.reporting.AttributeHandler#setAttribute(java.lang.String,
     * long)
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
        return _properties;
    }

    /**
     * Starts logging.
     *
     * @param sFileName name of the file, where error occurred
     * @param line   the specified number of the line, where error occurred
     * @param msg    the specified error message
     * @param errorType
     * 	        Type of message. It is recommended to use one of SUCCESS,
     *                 FAILURE, ERROR, IN_PROGRESS constants of
     *                 com.ellelia.reporting.TestConsts class for this.
     * @param testCategory
     *                 Category of message.
     *                 Description of this parameter is attempted to be more formalized.
     *                 It is recommended to use one of INTEGRATION, MAINTAINABILITY,
     *                 PERFORMANCE, RELIABILITY, USABILITY,
     *                 SECURITY, CLASS_METRICS and OTHER constants of
     *                 com.ellelia.reporting.ITestCategories class for this.
     * @return <code>TestMessage</code> that was sent
     */
    public TestMessage beginMessage(String sFileName, long line, String msg,
                                 int errorType, String testCategory) {
        // Messages are built by the owning group's logger, so the logger subclass decides the
        // concrete TestMessage type.
        return owner.logger.createMessage(this, sFileName, line, msg, errorType, testCategory);
    }

    // uses message without line info
    public TestMessage beginMessage(String sFileName, String msg,
                                 int errorType, String testCategory) {
        return owner.logger.createMessage(
                this, sFileName, msg, errorType, testCategory);
    }
    //uses message without file info

    public TestMessage beginMessage(String msg,
                                 int errorType, String testCategory) {
        return owner.logger.createMessage(this, msg, errorType, testCategory);
    }
    //uses message without properties

    public TestMessage beginMessage(int errorType, String testCategory) {
        return owner.logger.createMessage(this, errorType, testCategory);
    }

    public TestMessage beginMessage(Properties properties,
                                 int errorType, String testCategory) {
        return owner.logger.createMessage(this, properties, errorType, testCategory);
    }

    public void message(Properties properties, int errorType, String testCategory) {
        // Builds the message and ends it at once; use beginMessage to add attributes before
        // ending.
        beginMessage(properties, errorType, testCategory).end();
    }

    /**
     * Sets information about error to the specified file with the specified
     * number of line with the specified error message. The message is logged
     * with the OTHER category.
     *
     * @param sFileName name of the file, where error occurred
     * @param line   the specified number of the line, where error occurred
     * @param msg    the specified error message is any type
     * @param errorType
     * 	        Type of message. It is recommended to use one of SUCCESS,
     *                 FAILURE, ERROR, IN_PROGRESS constants of
     *                 com.ellelia.reporting.TestConsts class for this.
     */
    public void message(String sFileName, long line, String msg, int errorType) {
        // Category is always OTHER for these shortcut overloads.
        beginMessage(sFileName, line, msg, errorType, ITestCategories.OTHER).end();
    }

    public void message(String sFileName, String msg, int errorType) {
        beginMessage(sFileName, msg, errorType, ITestCategories.OTHER).end();
    }


    public void message(String msg, int errorType) {
        beginMessage(null, msg, errorType, ITestCategories.OTHER).end();
    }


    /**
     * Sends test report.
     *
     * @param msg the <code>TestMessage</code> that sends the test result
     */
    void send(TestMessage msg) {
        // Delivery goes test, then group, then logger.
        owner.send(msg);
    }

    /**
     * Notifies the test that execution of the test has finished with ERROR
     * result.
     *
     * @param stopTime time when test ended.
     */
    public void abort(long stopTime) {
        // Every finishing call sends a status, but only the first one records stop. For example,
        // fail() at 100 followed by succeed() at 200 sends SUCCESS with stop 100.
        setStopIfNotSet(stopTime);
        owner.send(this, ERROR);
    }

    /**
     * Notifies the test that execution of the test has finished with ERROR
     * result. Set stop time to current time.
     */
    public void abort() {
        abort(System.currentTimeMillis());
    }

    /**
     * Notifies the test that execution of the test has finished with FAILURE
     * result.
     *
     * @param stopTime time when test ended.
     */
    public void fail(long stopTime) {
        setStopIfNotSet(stopTime);
        owner.send(this, FAILURE);
    }

    /**
     * Notifies the test that execution of the test has finished with FAILURE
     * result. Set stop time to current time.
     */
    public void fail() {
        fail(System.currentTimeMillis());
    }

    /**
     * Notifies the test that execution of the test has finished with SUCCESS
     * result.
     *
     * @param stopTime time when test ended.
     */
    public void succeed(long stopTime) {
        setStopIfNotSet(stopTime);
        owner.send(this, SUCCESS);
    }

    /**
     * Notifies the test that execution of the test has finished with SUCCESS
     * result. Set stop time to current time.
     */
    public void succeed() {
        succeed(System.currentTimeMillis());
    }

    /**
     * Notifies the test that execution of the test is still in progress.
     *
     * @param stopTime time when test ended.
     */
    public void inProgress(long stopTime) {
        long lastStop = _stop;
        setStopIfNotSet(stopTime);
        // inProgress fills stop only while the status is sent, so a later succeed or fail
        // records its own stop time.
        owner.send(this, TestConsts.IN_PROGRESS);
        _stop = lastStop;
    }

    /**
     * Notifies the test that execution of the test is still in progress.
     * Set stop time to current time.
     */
    public void inProgress() {
        inProgress(System.currentTimeMillis());
    }

    /**
     * Report an error to the test
     *
     * @param e the throwable that cause abort
     * @param errorType the message type
     */
    public final void abort(Throwable e, int errorType) {
        // The throwable is reported as a message first, so it reaches the logger before the ERROR
        // status.
        appendThrowableMessage(e, errorType);
        abort();
    }

    /**
     * Report an error to the test.
     *
     * @param stopTime time when test ended.
     * @param e      the throwable that cause abort
     * @param errorType the message type
     */
    public final void abort(Throwable e, long stopTime, int errorType) {
        appendThrowableMessage(e, errorType);
        abort(stopTime);
    }

    private void appendThrowableMessage(Throwable e, int errorType) {
        // e must be non-null here, because printStackTrace is called on it even though getMessage
        // accepts null.
        final TestMessage message = beginMessage(getMessage(e), errorType, ITestCategories.OTHER);
        final StringWriter writer = new StringWriter();
        final PrintWriter pw = new PrintWriter(writer);
        e.printStackTrace(pw);
        pw.flush();
        // The full trace is attached under the "stack_trace" attribute of the message, not in its
        // text.
        message.setAttribute("stack_trace", writer.toString());
        message.end();
    }

    /**
     * Returns "" for null. When the throwable has no message, toString is used instead (class
     * name, plus message if any).
     */
    private String getMessage(Throwable e) {
        String result = "";
        if (e != null) {
            if (e.getMessage() != null) {
                result = e.getMessage();
            } else {
                result = e.toString();
            }
        }
        return result;
    }

    /**
     * If bSuccess is true this method does the same as the level == SUCCESS.
     * Otherwise, it does the same as the level == FAILURE.
     *
     * @param bSuccess true, if there is successful result of testing; false, in
     *                 other case.
     * @param stopTime time when test ended.
     */
    public final void end(boolean bSuccess, long stopTime) {
        // Maps only to SUCCESS or FAILURE. ERROR is reachable only through abort.
        if (bSuccess) {
            succeed(stopTime);
        } else {
            fail(stopTime);
        }
    }

    /**
     * If bSuccess is true this method does the same as the level == SUCCESS.
     * Otherwise, it does the same as the level == FAILURE.
     *
     * @param bSuccess true, if there is successful result of testing; false, in
     *                 other case.
     */
    public final void end(boolean bSuccess) {
        if (bSuccess) {
            succeed();
        } else {
            fail();
        }
    }

    /**
     * toString
     */
    public String toString() {
        // May return null when no name was given.
        return name;
    }

    /**
     * Gets <code>TestGroup</code> of given Test.
     *
     * @return <code>TestGroup</code> contains this <code>Test</code>
     */
    public TestGroup getGroup() {
        return owner;
    }

    /**
     * Sets group of given Test to new one.
     *
     * @param group <code>TestGroup</code> the owner of seted Test
     */
    public void setGroup(TestGroup group) {
        owner = group;
    }

    /**
     * Gets Test name.
     *
     * @return <code>String</code> contains Test name
     */
    public String getName() {
        return name;
    }

    /**
     * Sets name of a test to given String.
     *
     * @param name String contains the name of seted Test using for further identification
     *             of Test
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets const property of <code>Test</code>.
     *
     * @param name  name of property
     * @param value value of property
     */
    public void setProperty(String name, String value) {
        // Writes to the same map as setAttribute, so names share one namespace.
        if (name != null && value != null) {
            _properties.setProperty(name, value);
        }
    }

    /**
     * Gets properties
     *
     * @return <code>Properties</code> contains information about the test
     */
    public final Properties getProperties() {
        // The same object that getAttributes returns.
        return _properties;
    }

    /**
     * Sets all of test properties
     *
     * @param properties all properties of test
     */
    public void setProperties(Properties properties) {
        // Replaces the map rather than copying it. It must not be null, or later attribute calls
        // throw.
        _properties = properties;
    }

    /**
     * Returns time when test started.
     *
     * @return time when test started
     */
    public long getStart() {
        return _start;
    }

    /**
     * Returns time when test ends.
     *
     * @return time when test ends
     */
    public long getStop() {
        return _stop;
    }

    /**
     * Sets time as the start parameter to specified value
     *
     * @param start time when test started
     */
    public void setStart(long start) {
        _start = start;
    }

    private void setStopIfNotSet(long newStopTime) {
        if (_stop == -1) {
            setStop(newStopTime);
        }
    }

    /**
     * Sets time as the end parameter to specified value
     *
     * @param stop time when test ended
     */
    public void setStop(long stop) {
        _stop = stop;
    }

    /**
     * Afterwards owner and properties are null, so any reporting or attribute call throws
     * NullPointerException.
     */
    protected void dispose() {
        owner = null;
        _properties = null;
    }

}
