/*
 * Wraps a report logger picked at class load from the grs.logger.class system property and
 * forwards report calls to it. The static part also owns a debug log shared by the whole process.
 * Each constructor funnels into initLogger. initLogger loads that class by reflection, checks that
 * it extends StandardReportLogger and builds it through createLoggerInstance, falling back to
 * GrtDOMLogger when loading or construction fails. Calls that only some delegates support are
 * guarded by instanceof checks and log an error instead of failing. logMsg and logThrowable write
 * through the debug writer that the static initializer sets up, and the static setters store their
 * options as system properties.
 */
package com.ellelia.reporting.grt;

import com.ellelia.reporting.GRTLoggerException;
import com.ellelia.reporting.IGRTStandardReportLogger;
import com.ellelia.reporting.StandardReportLogger;
import com.ellelia.reporting.TestGroup;
import com.ellelia.reporting.analysis.coverage.CCResultInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

public class GrtLogger
	extends StandardReportLogger
	implements IGRTStandardReportLogger, GrtLoggerConsts
{

	/**
	 * System property naming the fully qualified delegate class; it is read once into _loggerType
	 * below.
	 */
	public static final String GRS_LOGGER_TYPE_FLAG = "grs.logger.class";
	/**
	 * The default logger implementation class name
	 */
	public final static String GRT_DOM_LOGGER = GrtDOMLogger.class.getName();
	
    public final static String DEFAULT_LOGGER_TYPE = GRT_DOM_LOGGER;
    
    /**
     * Read at class load. Because it is static, a fallback to the default in initLogger also
     * changes it for every later instance.
     */
    private static String _loggerType = System.getProperty(GRS_LOGGER_TYPE_FLAG, DEFAULT_LOGGER_TYPE);
    
    /**
     * Delegate that receives the forwarded calls; it is assigned in initLogger.
     */
    private StandardReportLogger _logger = null;
    
    /**
     * System property naming the directory where the debug file should be created
     */
    public static final String GRS_DEBUG_PARENT_DIR = "grs.debug.parent.dir";
    /**
     * Holds the file name prefix that setOutputFileNamePrefix stores and initDebug reports in the
     * debug log.
     */
    public static final String GRS_DEBUG_XML_NAME = "grs.debug.xml.prefix";
    /**
     * Read by isDCEnabled, where only a case-insensitive "false" turns sending off.
     */
    public static final String GRS_DC_SENDING_ENABLED = "grs.dc.enabled";
    /**
     * When this property is set at class load, initDebug opens a debug file with this prefix and
     * the .log suffix.
     */
    public final static String GRS_DEBUG_OUTPUT_FILE_NAME_PREFIX = "grs.debug.output.file.name.prefix";
    public final static String GRS_DEBUG_OUTPUT_FILE_NAME_SUFFIX = ".log";
    
    private final static String TRUE = "TRUE";
    private final static String FALSE = "FALSE";

    private static String _LINE_SEPARATOR = System.getProperty("line.separator");
    /**
     * Becomes true only once initDebug has opened its own debug file; after that,
     * setDebugOutputStream no longer replaces the writer.
     */
    private static boolean _globalDebugEnabled = false;

    /**
     * Used both in debug file names and as the timestamp before each log line.
     */
    private static final DateFormat _DATE_FORMAT = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS");

    /**
     * Shared by all instances, and logMsg writes nothing while it is null. It is declared above
     * the static block so its null initializer runs before initDebug assigns it; placed below, it
     * would erase the writer initDebug opened.
     */
    private static OutputStreamWriter _debugOutputStreamWriter = null;

    
	public GrtLogger(String sTool, String sToolVersion)
	{
		// The shorter constructors pass null for the missing machine, user and project, and take
		// compression from GrtDOMLogger's default.
		this(sTool, sToolVersion, null, null, null, GrtDOMLogger.isCompressionEnabledByDefault());
	}
	
	public GrtLogger(String sTool, String sToolVersion, String sMachine)
	{
		this(sTool, sToolVersion, sMachine, null, null, GrtDOMLogger.isCompressionEnabledByDefault());
	}
	
	public GrtLogger(String sTool, String sToolVersion, String sMachine, String sUser)
	{
		this(sTool, sToolVersion, sMachine, sUser, null, GrtDOMLogger.isCompressionEnabledByDefault());
	}
	
	public GrtLogger(String sTool, String sToolVersion, String sMachine, String sUser, String sProjectName)
	{
		this(sTool, sToolVersion, sMachine, sUser, sProjectName, GrtDOMLogger.isCompressionEnabledByDefault());
	}
	
	public GrtLogger(String sTool, String sToolVersion, String sMachine, String sUser, String sProjectName, boolean compressionEnabled)
	{
		// The superclass also receives the identity values, but the getters below read them from
		// the delegate.
		super(sTool, sToolVersion, sMachine, sUser);
        initLogger(sTool, sToolVersion, sMachine, sUser, sProjectName, compressionEnabled);	    
	}
	
    /**
     * Resolves _loggerType to a class and builds the delegate. A class that is missing or not a
     * StandardReportLogger subtype is handled as ClassNotFoundException: the type is reset to the
     * default and the method calls itself once. If the default itself fails, the equality check
     * stops further retries.
     */
    private void initLogger(String sTool, String sToolVersion, String sMachine, String sUser, String sProjectName, boolean compressionEnabled)
    {
        try {
        	logMsg("GrtLogger::initLogger _loggerType == " + _loggerType);
            Class loggerClass = Class.forName(_loggerType);
            boolean isStandardReportLogger = StandardReportLogger.class.isAssignableFrom(loggerClass);
            if (!isStandardReportLogger) {
                // Thrown so the catch below treats a wrong type the same as a missing class.
                throw new ClassNotFoundException("ERROR! Class " + _loggerType +  " is not extends " + StandardReportLogger.class.getName());
            }
            _logger = createLoggerInstance(loggerClass, sTool, sToolVersion, sMachine, sUser, sProjectName, compressionEnabled);
            // createLoggerInstance returns null when no matching constructor exists or
            // construction throws.
            if (_logger == null)
            {
                logMsg("ERROR! GrtLogger::initLogger _loggerType == null. Create default logger: " + _loggerType);
                _logger = new GrtDOMLogger(sTool, sToolVersion, sMachine, sUser, sProjectName, compressionEnabled);
            }
        } catch (ClassNotFoundException ex) {
            logThrowable("GrtLogger::initLogger", ex);
            if (!_loggerType.equals(DEFAULT_LOGGER_TYPE)) {
                _loggerType = DEFAULT_LOGGER_TYPE;
                initLogger(sTool, sToolVersion, sMachine, sUser, sProjectName, compressionEnabled);
            }
        }
    }
    
    /**
     * Finds a public constructor of loggerClass and calls it with the matching leading arguments.
     * It returns null if none of the five forms exists or the call throws.
     */
    private StandardReportLogger createLoggerInstance(Class loggerClass, String sTool, String sToolVersion, String sMachine, String sUser, String sProjectName, boolean compressionEnabled) throws ClassNotFoundException
    {
        StandardReportLogger result = null;
        
        // Row k of this table pairs with row k of argumentValues; both run from six parameters
        // down to two and must stay in the same order.
        Class[][] parameterTypes = new Class[][]{
            {String.class, String.class, String.class, String.class, String.class, boolean.class},
            {String.class, String.class, String.class, String.class, String.class},
            {String.class, String.class, String.class, String.class},
            {String.class, String.class, String.class},
            {String.class, String.class},
        };
        
        Object[][] argumentValues = new Object[][]{
            {sTool, sToolVersion, sMachine, sUser, sProjectName, new Boolean(compressionEnabled)},
            {sTool, sToolVersion, sMachine, sUser, sProjectName},
            {sTool, sToolVersion, sMachine, sUser},
            {sTool, sToolVersion, sMachine},
            {sTool, sToolVersion},
        };
        
        Constructor c = null;
        
        // Try constructors from the longest argument list down to (tool, version)
        int i = 0;
        // The loop stops once c is set, but ++i still runs, so the matched row is i-1. Example: a
        // class with only a four-argument constructor fails rows 0 and 1 and matches row 2. That
        // leaves i at 3, and the object is built with argumentValues[2], which is tool, version,
        // machine and user.
        for (; i < parameterTypes.length && c == null; ++i) {
            try {
                c = loggerClass.getConstructor(parameterTypes[i]);
            } catch (NoSuchMethodException ex) {
                logThrowable("GrtLogger::createLoggerInstance", ex);
                c = null; 
            } catch (SecurityException ex) {
                logThrowable("GrtLogger::createLoggerInstance", ex);
                c = null; 
            } finally {
                // The finally block runs before the increment, so it logs the row just tried.
                if (c == null) {
                    logMsg("ERROR! GrtLogger::createLoggerInstance Constructor do not exists for number of args: " + parameterTypes[i].length);
                } else {
                    logMsg("GrtLogger::createLoggerInstance Constructor exists for number of args: " + parameterTypes[i].length);
                }
            }
        }
        
        if (c != null) {
            try {
                logMsg("GrtLogger::createLoggerInstance Try to create new instance. Using constructor for number of args: " + parameterTypes[i-1].length);
                // Construction errors, including exceptions thrown inside the constructor, all end
                // as a null result.
                result = (StandardReportLogger) c.newInstance(argumentValues[i-1]);
                logMsg("GrtLogger::createLoggerInstance New instance of " + loggerClass.getName() + " is " + result);
            } catch (InstantiationException ex) {
                logThrowable("GrtLogger::createLoggerInstance", ex);
                result = null;
            } catch (IllegalAccessException ex) {
                logThrowable("GrtLogger::createLoggerInstance", ex);
                result = null;
            } catch (IllegalArgumentException ex) {
                logThrowable("GrtLogger::createLoggerInstance", ex);
                result = null;
            } catch (InvocationTargetException ex) {
                logThrowable("GrtLogger::createLoggerInstance", ex);
                result = null;
            }
        }
        return result;
    }
    
    public void setGrtServerLocation (String host, int port)
    {
        // A delegate lacking the interface only produces an error line in the debug log.
        if (_logger instanceof IGRTStandardReportLogger) {
            ((IGRTStandardReportLogger) _logger).setGrtServerLocation(host, port);
        } else {
            logMsg("ERROR! GrtLogger::setGrtServerLocation(" + host + ", " + port + ") _logger is not instanceof IGRTStandardReportLogger");
        }
    }
    
	public String getTool()
	{
		return _logger.getTool();
	}

	public String getToolVersion()
	{
		return _logger.getToolVersion();
	}
	
	public String getMachine()
	{
		return _logger.getMachine();
	}
	
	public String getUser()
	{
		return _logger.getUser();
	}

	/**
	 * Method to get the name of the operating system
	 * 
	 * @return operating system name
	 */
	public String getOSName ()
	{
        return _logger.getOSName();        
	}
	 
	/**
	 * Method to get the version of the operating system
	 * 
	 * @return operating system version
	 */
	public String getOSVersion()
	{
        return _logger.getOSVersion();
	}
	 
	/**
	 * Method to get the architecture of the operating system
	 * 
	 * @return operating architecture
	 */
	public String getOSArch()
	{
        return _logger.getOSArch();
	}
	
	public long getStart()
	{
	    return _logger.getStart();
    }
	
	public long getStop()
	{
	    return _logger.getStop();		
	}

	public String getTimeZone()
	{
	    return _logger.getTimeZone();
	}
	
	public void setStart(long start)
	{
			_logger.setStart(start);
	}
	/**
	 * Set the stop date and time of the test on the local machine.
	 * 
	 * @param stop date and time of test on local machine
	 */
	public void setStop(long stop)
	{
			_logger.setStop(stop);
	}
	
	public void setTimeZoneID(String timeZoneID)
	{ 
    		// Only IGrtDOMLogger delegates accept a time zone ID; any other delegate only produces
    		// a log line.
    		if(_logger instanceof  IGrtDOMLogger)
			((IGrtDOMLogger)_logger).setTimeZoneID(timeZoneID);
		else logMsg("ERROR! GrtLogger::setTimeZoneID(" +  timeZoneID  +
		          ") _logger is not instanceof IGRTStandardReportLogger");
	}
	
	public TestGroup beginGroup(String name)
	{
		return _logger.beginGroup(name);
	}
	
	/**
	 * Record name-value pair in report.
	 * @param sKey name associated with <code>sValue</code>
	 * @param sValue value associated with <code>sKey</code>
	 */
	public void setAttribute(String sKey, String sValue)
	{
		_logger.setAttribute(sKey, sValue);
	}
	
	/**
	 * Record name-value pair in report.
	 * @param sKey name associated with <code>value</code>
	 * @param value value associated with <code>sKey</code>
	 */
	public void setAttribute(String sKey, long value)
	{
		_logger.setAttribute(sKey, value);
	}
	
	public String getAttribute(String sKey)
	{
		return _logger.getAttribute(sKey);
	}
	
	public Properties getAttributes()
	{
		return _logger.getAttributes();
	}
	
	public void end()
	{
		_logger.end();
	}
	
	public int sendReport(boolean bRecieveServerResponse) throws GRTLoggerException
	{
		// Starts as the success code, so a delegate without the interface reports success without
		// sending anything.
		int result = REPORT_SENDING_RESULT_SUCCESS;
        if (_logger instanceof IGRTStandardReportLogger) {
            result = ((IGRTStandardReportLogger) _logger).sendReport(bRecieveServerResponse);
        } else {
            logMsg("ERROR! GrtLogger::sendReport(" + bRecieveServerResponse + ") _logger is not instanceof IGrtDOMLogger");
        }
        return result;
	}

    /**
     * Prefers the IGrtDOMLogger form, which receives throwsException. Otherwise it falls back to
     * the no-argument test, and it returns false when neither interface matches.
     */
    public boolean testConnection(boolean throwsException) throws GrtConnectionTesterException
    {
        boolean result = false;
        if (_logger instanceof IGrtDOMLogger) {
            result = ((IGrtDOMLogger) _logger).testConnection(throwsException);
            logMsg("GrtLogger::testConnection(" + throwsException + ") result==" + result);
        } else {
            logMsg("WARN! GrtLogger::testConnection(" + throwsException + ") _logger is not instanceof IGrtDOMLogger" +
                " _logger = " + _logger);
            if (_logger instanceof IGRTStandardReportLogger) {
                result = ((IGRTStandardReportLogger)_logger).testConnection();
                logMsg("GrtLogger::testConnection(" + throwsException + ") result==" + result);
            } else {
                logMsg("ERROR! GrtLogger::testConnection(" + throwsException + ") _logger is not instanceof IGRTStandardReportLogger");
            }
        }
        return result;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ellelia.reporting.IGRTStandardReportLogger#testConnection()
     */
    public boolean testConnection() {
        boolean result = false;
        if (_logger instanceof IGRTStandardReportLogger) {
            result = ((IGRTStandardReportLogger) _logger).testConnection();
        } else {
            logMsg("ERROR! GrtLogger::testConnection() _logger is not instanceof IGrtDOMLogger");
        }
        return result;
    }

	public int lastConnectionResult()
	{
		// Same default as sendReport: success is returned when the delegate cannot report a
		// result.
		int result = REPORT_SENDING_RESULT_SUCCESS;
    		if(_logger instanceof  IGRTStandardReportLogger) {        	
        	    result = ((IGRTStandardReportLogger)_logger).lastConnectionResult();
        	} else {
                logMsg("ERROR! GrtLogger::lastConnectionResult() _logger is not instanceof IGrtDOMLogger");
        	}
		return result;
	}
	
	public String getLoggerVersion()
	{
    		// Stays null unless the delegate is an IGrtDOMLogger.
    		String result = null;
    		if(_logger instanceof IGrtDOMLogger) {        	
    		    result = ((IGrtDOMLogger)_logger).getLoggerVersion();
    		} else {
    			logMsg("ERROR! GrtLogger::lastConnectionResult() _logger is not instanceof IGrtDOMLogger");
    		}
		return result;
	}
    
	public static String getLocalHostName()
	{
		try {
			// An UnknownHostException yields the literal "UNKNOWN".
			return InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e) {}
		return "UNKNOWN";
	}
	

	/**
	 * Stored as a system property. initDebug reads it only during class load, so a later call does
	 * not move this class's debug file.
	 */
	public static void setOutputDir(String sDir)
	{
	    System.setProperty(GRS_DEBUG_PARENT_DIR, sDir);
	}

	public static void setOutputFileNamePrefix(String sOutputFileNamePrefix)
	{
	    System.setProperty(GRS_DEBUG_XML_NAME, sOutputFileNamePrefix);
	}
	
    public static String getOutputFileNamePrefix()
    {
        return System.getProperty(GRS_DEBUG_XML_NAME);
    }


	public static void setDCEnabled(boolean bSending)
	{
		// Stored as "true" or "false" for isDCEnabled to compare.
		System.setProperty(GRS_DC_SENDING_ENABLED, Boolean.toString(bSending));
	}
	
	public static boolean isDCEnabled()
	{
	    // A missing property defaults to "true". Any value other than a case-insensitive "false",
	    // such as "no" or "0", counts as enabled.
	    boolean result = !FALSE.equalsIgnoreCase(System.getProperty(GRS_DC_SENDING_ENABLED, Boolean.toString(true)));
	    logMsg("GrtLogger::isDCEnabled() return " + Boolean.toString(result));
	    return result;
	}

    static {
        // Falls back to "\n" if the property is absent, so log lines still end.
        if (_LINE_SEPARATOR == null) {
            _LINE_SEPARATOR = "\n";
        }
        
        initDebug();
        
    }
    
    /**
     * Opens a debug file only when the prefix property is set: under the parent directory if that
     * property is set, otherwise in the system temp directory. Any exception while creating or
     * opening the file leaves debug disabled. The two closing log lines are written whenever a
     * writer exists.
     */
    private static void initDebug ()
    {
        String debugOutputFileNamePrefix = System.getProperty(GRS_DEBUG_OUTPUT_FILE_NAME_PREFIX);
        if (debugOutputFileNamePrefix != null) {
            String sDebugParentDir = System.getProperty(GRS_DEBUG_PARENT_DIR);
            try {
                File f = null;
                if (sDebugParentDir != null) {
                	f = createLogFile(sDebugParentDir, debugOutputFileNamePrefix, GRS_DEBUG_OUTPUT_FILE_NAME_SUFFIX);
                } else {
                    f = File.createTempFile(debugOutputFileNamePrefix, GRS_DEBUG_OUTPUT_FILE_NAME_SUFFIX);                    
                }
                if (f != null) {
                    _debugOutputStreamWriter = new OutputStreamWriter(new FileOutputStream(f));
                    _globalDebugEnabled = true;
                }
                logMsg("GrtDOMLogger::initDebug() output file: " + f.getAbsolutePath());
            } catch (Exception ex) {
                _globalDebugEnabled = false;
            }
        }
        
        logMsg("GrtDOMLogger::initDebug() time: " + new Date().toString());
        logMsg("GrtDOMLogger::initDebug() grs.debug.xml.prefix: " + getOutputFileNamePrefix());
    }
    
	/**
	 * Names the file as prefix, then a yyyyMMdd-HHmmss-SSS timestamp, then suffix. It repeats
	 * while createNewFile reports false and nr is below 10, and returns the last File tried either
	 * way.
	 */
	static File createLogFile(String sDebugParentDir, String sPrefix, String sSuffix) throws IOException, SecurityException
	{
		File file = null;
		boolean bCreated = false;
		int nr = 0;
		do {
			String sFileName = sPrefix + _DATE_FORMAT.format(new Date(System.currentTimeMillis()));
			sFileName = (nr == 0 ? sFileName : (sFileName + "_" + nr ++));
			file = new File(sDebugParentDir, sFileName + sSuffix);
			bCreated = file.createNewFile();
		} while (!bCreated && nr < 10);
		return file;
	}
	
    public static void setDebugOutputStream(OutputStream os)
    {
        // A debug file opened by initDebug takes precedence: the given stream replaces the writer
        // only when no such file was opened.
        if (!_globalDebugEnabled) {
            logMsg("GrtDOMLogger::setDebugOutputStream os=" + os);
            _debugOutputStreamWriter = new OutputStreamWriter(os);
        }
        logMsg("GrtDOMLogger::setDebugOutputStream os=" + os);
    }


    /**
     * Writes a timestamp, the message and a line separator, flushing after each line. On an
     * IOException the writer is closed and cleared, so all later messages are dropped silently.
     */
    public static void logMsg(String msg)
    {
        if (_debugOutputStreamWriter != null) {
            try {
                _debugOutputStreamWriter.write(_DATE_FORMAT.format(new Date(System.currentTimeMillis())) + " ");
                _debugOutputStreamWriter.write(msg);
                _debugOutputStreamWriter.write(_LINE_SEPARATOR);
                _debugOutputStreamWriter.flush();
            } catch (IOException ex) {
                ex.printStackTrace();
                try {
                    _debugOutputStreamWriter.close();
                } catch (IOException iex) {
                    iex.printStackTrace();
                } finally {
                    _debugOutputStreamWriter = null;
                }
                
            }
        }
    }
    
    public static void logThrowable(String msg, Throwable thr)
    {
        logMsg("*** " + msg + " ***");
        logMsg("*** Throwable.getMessage: \"" + thr.getMessage() + "\" ***");
        logMsg("*** StackTrace: *** ");
        if (_debugOutputStreamWriter != null) {
            // Auto-flushing wrapper around the shared writer, so the stack trace lands in the same
            // output. It is not closed, because closing it would close the shared writer.
            PrintWriter pw = new PrintWriter(_debugOutputStreamWriter, true);
            thr.printStackTrace(pw);            
        }
        logMsg("******************* ");        
    }

    /**
     * Each of these helpers starts a named group on the delegate and tags it with an analysis_type
     * attribute naming the kind of analysis.
     */
    public TestGroup beginUnitTestingGroup ()
    {
        TestGroup group = _logger.beginGroup("Unit Testing");
        group.setAttribute("analysis_type", "dynamic_analysis");
        return group;
    }

    public TestGroup beginCodingStandardsGroup ()
    {
        TestGroup group = _logger.beginGroup("Coding Standards");
        group.setAttribute("analysis_type", "static_analysis");
        return group;
    }

    public TestGroup beginMetricsAnalysisGroup ()
    {
        TestGroup group = _logger.beginGroup("Metrics Analysis");
        group.setAttribute("analysis_type", "metrics_analysis");
        return group; 
    }

    public TestGroup beginScopeAnalysisGroup ()
    {
        TestGroup group = _logger.beginGroup("Scope Analysis");
        group.setAttribute("analysis_type", "scope_analysis");
        return group; 
    }

    public TestGroup beginCoverageAnalysisGroup ()
    {
        TestGroup group = _logger.beginGroup("Coverage Analysis");
        group.setAttribute("analysis_type", "coverage_analysis");
        return group; 
    }

    /**
     * General form of the helpers above, with a name and analysis type chosen by the caller.
     */
    public TestGroup beginGroup(String sGroupName, String sAnalysisType)
    {
        TestGroup group = _logger.beginGroup(sGroupName);
        group.setAttribute("analysis_type", sAnalysisType);
        return group;
    }

    protected void sendCCResultInfo() {}

    public CCResultInfo getCCResultInfo()
    {
        return _logger.getCCResultInfo();        
    }

    public void setCCResultInfo(CCResultInfo ccInfo)
    {
        _logger.setCCResultInfo(ccInfo);        
    }
}
