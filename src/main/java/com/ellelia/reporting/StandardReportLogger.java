package com.ellelia.reporting;

import com.ellelia.reporting.analysis.coverage.CCResultInfo;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;
import java.util.TimeZone;

/**
 * This class is in charge of collecting the information about the SUT.
 */
public abstract class StandardReportLogger implements AttributeHandler {
    /**
     * "NULL" in any letter case is rejected like a missing value for user, tool, version and
     * machine.
     */
    private static final String _NULL = "NULL";
    protected String tool = null;
    protected String version = null;
    protected String machine = null;
    protected String user = null;
    protected String os_name = null;
    protected String os_arch = null;
    protected String os_version = null;
    /**
     * -1 marks "not set" for _stop; setStopIfNotSet and reset depend on that value.
     */
    protected long _start = -1;
    protected long _stop = -1;
    protected String _timeZone = null;
    protected Properties _properties = new Properties();
    protected CCResultInfo _ccResultInfo = null;
    private static final String _UNKNOWN_MACHINE = "unknown_machine";

    /**
     * Skips all defaulting and validation: the text fields stay null and _start stays -1.
     */
    protected StandardReportLogger() {
    }

    /**
     * The constructor connects the <code>StandardReportLogger</code> object to
     * certain tool.
     *
     * @param tool    tool or application that is used to generate test reports,
     *                for example, "Jemmy"
     * @param version tool version, for example, version of Jemmy
     */
    public StandardReportLogger(String tool, String version) {
        // Passing nulls makes machine, user and OS details come from the local host and system
        // properties.
        this(tool, version, null, null, null, null, null);
    }



    /**
     * The constructor connects the <code>StandardReportLogger</code> object to
     * certain tool and machine.
     *
     * @param tool    tool or application that is used to generate test reports,
     *                for example, "Jemmy"
     * @param version tool version, for example, version of Jemmy
     * @param machine host of tool, for example OS host name
     */
    public StandardReportLogger(String tool, String version, String machine) {
        this(tool, version, machine, null, null, null, null);
    }

    /**
     * The constructor connects the <code>StandardReportLogger</code> object to
     * certain tool and user.
     *
     * @param tool    tool or application that is used to generate test reports,
     *                for example, "Jemmy"
     * @param version tool version, for example, version of Jemmy
     * @param machine host of tool, for example OS host name
     * @param user    system user who runs the tests
     */
    public StandardReportLogger(String tool, String version,
                                String machine, String user) {
        this(tool, version, machine, user, null, null, null);
    }

    /**
     * The constructor connects the <code>StandardReportLogger</code> object to
     * certain tool and user.
     *
     * @param tool      tool or application that is used to generate test reports,
     *                  for example, "Jemmy"
     * @param version   tool version, for example, version of Jemmy
     * @param machine   host of tool, for example OS host name
     * @param user      system user who runs the tests
     * @param osname    name of the operation system, if null it is taken from system
     *                  properties
     * @param osarch    OS architecture of tool, if null it is taken from system
     *                  properties
     * @param osversion OS version running on tool, if null it is taken from system
     *                  properties
     */
    public StandardReportLogger(String tool, String version,
                                String machine, String user,
                                String osname, String osarch, String osversion) {

        // Start time and time zone ID are taken once, at construction, from the JVM defaults.
        _start = System.currentTimeMillis();
        _timeZone = TimeZone.getDefault().getID();
        this.tool = tool;
        this.version = version;

        if (machine == null) {
            // InetAddress.toString yields "hostname/address", not the bare host name. If the local
            // host cannot be resolved, "unknown_machine" is used and passes validation.
            try {
                this.machine = InetAddress.getLocalHost().toString();
            } catch (UnknownHostException uhe) {
                //unable to get localhost
                this.machine = _UNKNOWN_MACHINE;
            }
        } else {
            this.machine = machine;
        }

        this.user = user;
        if (this.user == null) {
            // If the "user.name" property is unset this stays null, and the check below throws.
            this.user = System.getProperty("user.name"); // get default user
            // name from
            // "user.name" system property
        }

        if (osname != null) {
            this.os_name = osname;
        } else {
            // get default OS name from "os.name" system property
            this.os_name = System.getProperty("os.name");
        }

        if (osarch != null) {
            this.os_arch = osarch;
        } else {
            // get default OS architecture from "os.arch" system property
            this.os_arch = System.getProperty("os.arch");
        }

        if (osversion != null) {
            this.os_version = osversion;
        } else {
            // get default OS version from "os.version" system property
            this.os_version = System.getProperty("os.version");
        }

        // Validation runs after defaulting, so it only fails for explicit bad values or a missing
        // system property. The checks run in the order user, tool, version, machine, so the first
        // bad one names the message. OS fields are never checked and may stay null.
        if (this.user == null || this.user.length() == 0 ||
                this.user.equalsIgnoreCase(_NULL)) {
            throw new IllegalArgumentException("user cannot be '" + this.user + "'");
        }

        if (this.tool == null || this.tool.length() == 0 ||
                this.tool.equalsIgnoreCase(_NULL)) {
            throw new IllegalArgumentException("tool cannot be '" + this.tool + "'");
        }

        if (this.version == null || this.version.length() == 0 ||
                _NULL.equalsIgnoreCase(this.version)) {
            throw new IllegalArgumentException("version cannot be '" + this.version + "'");
        }

        if (this.machine == null || this.machine.length() == 0 ||
                _NULL.equalsIgnoreCase(this.machine)) {
            throw new IllegalArgumentException("machine cannot be '" + this.machine + "'");
        }
    }

    /**
     * Gets the name of tool or application that is used to generate test
     * reports.
     *
     * @return name of tool or application that is used to generate test reports
     */
    public String getTool() {
        return tool;
    }

    /**
     * Gets tool version.
     *
     * @return version of tool used to generate test reports
     */
    public String getToolVersion() {
        return version;
    }

    /**
     * Gets name of machine where tests were run.
     *
     * @return the name of machine where tests were run
     */
    public String getMachine() {
        return machine;
    }

    /**
     * Gets system user who runs the tests.
     *
     * @return System user who runs the tests
     */
    public String getUser() {
        return user;
    }

    /**
     * Gets name of the operating system that is used for test reports
     * generating.
     *
     * @return name of the operating system that is used for test reports
     * generating
     */
    public String getOSName() {
        return os_name;
    }

    /**
     * Gets version of the operating system that is used for test reports
     * generating.
     *
     * @return version of the operating system that is used for test reports
     * generating
     */
    public String getOSVersion() {
        return os_version;
    }

    /**
     * Gets architecture of the operating system that is used for test reports
     * generating.
     *
     * @return architecture of the operating system that is used for test reports
     * generating
     */
    public String getOSArch() {
        return os_arch;
    }

    /**
     * Gets start time of all performed actions.
     *
     * @return time of start when test was beginning
     */
    public long getStart() {
        return _start;
    }

    /**
     * Returns time when test ended.
     *
     * @return time when test ended
     */
    public long getStop() {
        return _stop;
    }

    /**
     * Returns time zone where test started
     *
     * @return time zone where test started
     */
    public String getTimeZone() {
        return _timeZone;
    }

    /**
     * Sets start time of all performed actions.
     *
     * @param start The start to set
     */
    public void setStart(long start) {
        _start = start;
    }

    /**
     * Sets time when test ends
     *
     * @param stop time when test ends
     */
    public void setStop(long stop) {
        _stop = stop;
    }

    /**
     * Only the first stop time sticks: an explicit setStop or an earlier end wins until reset puts
     * -1 back.
     */
    private void setStopIfNotSet(long newStopTime) {
        if (_stop == -1) {
            setStop(newStopTime);
        }
    }

    /**
     * Gets the code coverage result information.
     *
     * @return coverage results set by the setCCResultInfo(CCResultInfo ccInfo) method,
     * otherwise newly created default results
     * @see com.ellelia.reporting.StandardReportLogger#setCCResultInfo  setCCResultInfo
     */
    public CCResultInfo getCCResultInfo() {
        // Created lazily. After setCCResultInfo(null), the next call builds a fresh default.
        if (_ccResultInfo == null) {
            _ccResultInfo = new CCResultInfo(); // initialize default parameters
        }
        return _ccResultInfo;
    }

    /**
     * Sets the code coverage result information.
     *
     * @param ccInfo code coverage result information.
     */
    public void setCCResultInfo(CCResultInfo ccInfo) {
        _ccResultInfo = ccInfo;
    }

    /**
     * Creates a <code>TestGroup</code> for test reporting.
     *
     * @param name group name
     * @return created <code>TestGroup</code>
     */
    public TestGroup beginGroup(String name) {
        // Top-level groups get a null parent.
        return createGroup(null, name);
    }

    /**
     * @see com.ellelia.reporting.AttributeHandler#setAttribute(java.lang.String, java.lang.String)
     */
    public void setAttribute(String sKey, String sValue) {
        // A null key or value is silently dropped rather than passed to Properties, which would
        // throw.
        if (sKey != null && sValue != null) {
            _properties.setProperty(sKey, sValue);
        }
    }

    /**
     * @see com.ellelia.reporting.AttributeHandler#setAttribute(java.lang.String, long)
     */
    public void setAttribute(String sKey, long value) {
        if (sKey != null) {
            // The number is stored as its decimal text, e.g. 42 becomes "42".
            _properties.setProperty(sKey, String.valueOf(value));
        }
    }

    /**
     * @see com.ellelia.reporting.AttributeHandler#getAttribute(java.lang.String)
     */
    public String getAttribute(String sKey) {
        String result = null;
        // A null key yields null instead of an exception.
        if (sKey != null) {
            result = _properties.getProperty(sKey);
        }
        return result;
    }

    /**
     * @see com.ellelia.reporting.AttributeHandler#getAttributes()
     */
    public Properties getAttributes() {
        // Returns the live map, so caller changes show up in this logger.
        return _properties;
    }


    /**
     * Creates a <code>TestGroup</code> and connects it with certain logger
     * object.
     *
     * @param name   group name
     * @param parent parent group
     * @return a <code>TestGroup</code>
     */
    protected TestGroup createGroup(TestGroup parent, String name) {
        // Factory used by TestGroup.beginGroup and by beginGroup here. A subclass can override it
        // to supply its own TestGroup type.
        return new TestGroup(this, parent, name);
    }

    /**
     * Creates a <code>Test</code> and connects this test with certain logger.
     *
     * @param group <code>TestGroup</code> that calls the method.
     * @param name  test name
     * @return <code>Test</code> with specified <code>TestGroup</code>
     */
    protected Test createTest(TestGroup group, String name) {
        // Test.beginTest goes through this factory too, so the logger decides the concrete Test
        // class.
        return new Test(group, name);
    }

    /**
     * Creates a <code>TestMessage</code> from a test and file name.
     *
     * @param test   the <code>Test</code> that calls the method.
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
     * @return <code>TestMessage</code> sent from test.
     */
    protected TestMessage createMessage(Test test, String sFileName,
                                     long line, String msg, int errorType, String testCategory) {
        return new TestMessage(test, sFileName, line, msg, errorType, testCategory);
    }

    // uses message without line info
    protected TestMessage createMessage(Test test, String sFileName, String msg, int errorType, String testCategory) {
        return new TestMessage(test, sFileName, msg, errorType, testCategory);
    }

    // uses message without file info
    protected TestMessage createMessage(Test test, String msg, int errorType, String testCategory) {
        // Passes a null file name explicitly.
        return new TestMessage(test, null, msg, errorType, testCategory);
    }

    // uses message without properties info
    protected TestMessage createMessage(Test test, int errorType, String testCategory) {
        return new TestMessage(test, errorType, testCategory);
    }

    protected TestMessage createMessage(Test test,
                                     Properties properties, int errorType, String testCategory) {
        return new TestMessage(test, properties, errorType, testCategory);
    }

    /**
     * The send hooks do nothing here. Test and TestGroup route every send through them, so nothing
     * is delivered unless a subclass overrides them.
     */
    protected void send(TestGroup group) throws GRTLoggerException {
    }

    protected void send(Test test, int status) {
    }

    protected void send(TestMessage msg) {
    }

    /**
     * Sets the stop time if it is not set yet, and then sends the code
     * coverage results.
     */
    public void end() {
        // Stop is fixed before coverage is sent. Calling end again keeps the first stop time but
        // calls sendCCResultInfo again.
        setStopIfNotSet(System.currentTimeMillis());
        sendCCResultInfo();
    }

    /**
     * Finish generating coverage result and send it.
     */
    protected abstract void sendCCResultInfo();

    /**
     * Resets logger results
     */
    protected void reset() {
        // Only the stop time is cleared. Start, attributes and coverage info stay as they are.
        _stop = -1;
    }
}
