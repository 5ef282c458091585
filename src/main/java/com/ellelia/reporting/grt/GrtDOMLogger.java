package com.ellelia.reporting.grt;

import com.ellelia.reporting.GRTLoggerException;
import com.ellelia.reporting.IGRTStandardReportLogger;
import com.ellelia.reporting.TestGroup;
import com.ellelia.reporting.iterated.IteratedLogger;

import java.io.IOException;
import java.io.PrintStream;
import java.util.zip.GZIPOutputStream;

/**
 * This logger uses DOM structures to write GRT reports.
 */
public class GrtDOMLogger extends IteratedLogger implements GrtLoggerConsts,IGRTStandardReportLogger,IGrtDOMLogger
{
  private String  _sGrtServerHost = DEFAULT_GRT_HOST;
  private int     _grtServerPort  = DEFAULT_GRT_PORT;
  private boolean _bSendToServer  = false;
  private int     _lastSendingResult = REPORT_SENDING_RESULT_UNTRIED;

  /**
   * When this property is set to "true", compression is enabled by default.
   */
  private static final String _ENABLE_COMMPRESSION = "grs.enable.compression";
  private static boolean      _bDefaultCompressionFlag = false;

  static
  {
    // Only a value equal to "true", ignoring case, enables compression. A missing value or any
    // other value leaves it disabled.
    if(System.getProperty(_ENABLE_COMMPRESSION) != null && System.getProperty(_ENABLE_COMMPRESSION).equalsIgnoreCase("TRUE"))
      _bDefaultCompressionFlag = true;

    GrtLogger.logMsg("GrtDOMLogger:: _bDefaultCompressionFlag == " + _bDefaultCompressionFlag);
  }

  /**
   * This instance initializer runs after the static blocks, so each new logger starts from the
   * value read at class load. Setting the property later does not change the default.
   */
  private boolean _bCompressionEnabled = _bDefaultCompressionFlag;

  /**
   * The compression flag for loggers whose caller does not choose one, as GrtLogger's
   * constructors without the flag.
   */
  static boolean isCompressionEnabledByDefault()
  {
    return _bDefaultCompressionFlag;
  }

  /** One way logging */
  private static final String _ONE_WAY_TEST = "grs.one.way.test";
  private static boolean      _bOneWayTest = false;

  static
  {
    if("true".equalsIgnoreCase(System.getProperty(_ONE_WAY_TEST)))
      _bOneWayTest = true;


    GrtLogger.logMsg("GrtDOMLogger:: read " + _ONE_WAY_TEST + " _bOneWayTest == " + _bOneWayTest);
  }

  private static final String _LOGGER_MAJOR_VERSION = "1";
  private static final String _LOGGER_MINOR_VERSION = "0";
  private static final String _LOGGER_MINOR_VERSION_COMPRESSION_ENABLED = "1";

  /**
   * Constructs a GrtDOMLogger with the user name taken from the system
   * property user.name and the machine name from GrtLogger.getLocalHostName().
   *
   * The default compression flag state is stored in the _bDefaultCompressionFlag.
   * This state can be set by command line parameter -Dgrs.enable.compression
   *
   * @param sTool the name of the tool
   * @param sToolVersion the version of the tool
   * @see #GrtDOMLogger(String sTool,String sToolVersion,String sMachine,String sUser)
   */
  public GrtDOMLogger(String sTool, String sToolVersion)
  {
    this(sTool, sToolVersion, GrtLogger.getLocalHostName(), System.getProperty("user.name"));

    GrtLogger.logMsg("GrtDOMLogger::GrtDOMLogger sTool=" + sTool + " sToolVersion=" + sToolVersion);
  }

  /**
   * Constructs a GrtDOMLogger with user name defined from system property: user.name.
   *
   * The default compression flag state is stored in the _bDefaultCompressionFlag.
   * This state can be set by command line parameter -Dgrs.enable.compression
   *
   * @param sTool the name of the tool
   * @param sToolVersion the version of the tool
   * @param sMachine the name of the machine
   * @see #GrtDOMLogger(String sTool,String sToolVersion,String sMachine,String sUser)
   */
  public GrtDOMLogger(String sTool, String sToolVersion, String sMachine)
  {
    this(sTool, sToolVersion, sMachine, System.getProperty("user.name"));

    GrtLogger.logMsg("GrtDOMLogger::GrtDOMLogger sTool=" + sTool + " sToolVersion=" + sToolVersion + " sMachine=" + sMachine);
  }

  /**
   * Constructs a GrtDOMLogger with the default compression setting.
   *
   * @param sTool the name of the tool
   * @param sToolVersion the version of the tool
   * @param sMachine the name of the machine
   * @param sUser the name of the user
   */
  public GrtDOMLogger(String sTool, String sToolVersion, String sMachine, String sUser)
  {
    super(sTool, sToolVersion, sMachine, sUser);
    GrtLogger.logMsg("GrtDOMLogger::GrtDOMLogger sTool=" + sTool + " sToolVersion=" + sToolVersion + " sMachine=" + sMachine + " sUser=" + sUser);
  }

  /**
   * Constructs a GrtDOMLogger with the default compression setting.
   *
   * @param sTool the name of the tool
   * @param sToolVersion the version of the tool
   * @param sMachine the name of the machine
   * @param sUser the name of the user
   * @param sProjectName the name of the project
   */
 public GrtDOMLogger(String sTool, String sToolVersion, String sMachine, String sUser, String sProjectName)
  {
    super(sTool, sToolVersion, sMachine, sUser, sProjectName);
    GrtLogger.logMsg("GrtDOMLogger::GrtDOMLogger sTool=" + sTool + " sToolVersion=" + sToolVersion + " sMachine=" + sMachine + " sUser=" + sUser + " sProjectName=" + sProjectName);
  }

  /**
   * Constructs a GrtDOMLogger
   *
   * @param sTool the name of the tool
   * @param sToolVersion the version of the tool
   * @param sMachine the name of the machine
   * @param sUser the name of the user
   * @param sProjectName  the name of the project
   * @param compressionEnabled if true sent logs will have the compression enabled,
   *        if false - the report is sent uncompressed
   */
 public GrtDOMLogger(String sTool, String sToolVersion, String sMachine, String sUser, String sProjectName, boolean compressionEnabled)
 {
   super(sTool, sToolVersion, sMachine, sUser, sProjectName);
   // This constructor alone overrides the class-wide default. All other constructors keep
   // _bDefaultCompressionFlag.
   _bCompressionEnabled = compressionEnabled;

   GrtLogger.logMsg("GrtDOMLogger::GrtDOMLogger sTool=" + sTool + " sToolVersion=" + sToolVersion + " sMachine=" + sMachine + " sUser=" + sUser + " sProjectName=" + sProjectName + " compressionEnabled=" + compressionEnabled);
 }

  /**
   * Test if connection to Grt server is OK.
   * To check if server is running and waiting for logs call {@link com.ellelia.reporting.grt.IGrtConnectionTester#isServerRunning}.
   *
   * @param throwsException if true this method throws exception as soon as
   *                        some error in communication is present.
   * @return true if the report can be sent to server or in case the logging is performed in file -
   *              we did not find a reason to forbid logging of test session into the file
   *              (server is running and is ready to get log).
   *         false if server is not running or we have some other problems with logging.
   * @throws GrtConnectionTesterException if the connection test fails and throwsException is true
   * @see #setGrtServerLocation(java.lang.String,int)
   * @see com.ellelia.reporting.grt.IGrtConnectionTester
   * @see #testConnection()
   */
  public boolean testConnection(boolean throwsException) throws GrtConnectionTesterException
  {
    GrtLogger.logMsg("GrtDOMLogger::testConnection throwsException=" + throwsException);
    boolean bConnectionOk = false;

    // This flag is only set by setGrtServerLocation. Until that call, the method reports result 1
    // and never contacts a server.
    if(_bSendToServer)
    {
      try
      {
        IGrtConnectionTester tester = new GrtConnectionTester();

        if(tester == null)
        {
          GrtLogger.logMsg("GrtDOMLogger::testConnection(" + throwsException + ") ERROR: " +
                           "Cannot create IGrtConnectionTester");

          return false;
        }

        boolean sendTestOK = tester.testConnection(_sGrtServerHost,
                                                   _grtServerPort,
                                                   this,
                                                   throwsException,
                                                   _bOneWayTest);

        // If the tester returns false without throwing, _lastSendingResult keeps whatever value it
        // had before, and the method returns false.
        if(sendTestOK)
        {
          _lastSendingResult = REPORT_SENDING_RESULT_SUCCESS;
          bConnectionOk = true;

          // In one-way mode, a successful send test is enough. The server-running and
          // log-acceptance queries are skipped.
          if(!_bOneWayTest)
          {
            if(!tester.isServerRunning())
            {
              // Codes set here are 0 for OK, 5 when the server is not running and 6 when it will
              // not accept the log. Tester exceptions give 4.
              _lastSendingResult = REPORT_SENDING_RESULT_SERVER_STOPPED;
              bConnectionOk = false;
            }
            else
            {
              if(!tester.willServerAcceptMyLog())
              {
                _lastSendingResult = REPORT_SENDING_RESULT_REJECTED_BY_SERVER;
                bConnectionOk = false;
              }
              else
              {
                bConnectionOk = true;
                _lastSendingResult = REPORT_SENDING_RESULT_SUCCESS;
              }
            }
          }
        }
      }
      catch(GrtConnectionTesterException gcte)
      {
        GrtLogger.logThrowable("GrtDOMLogger::testConnection", gcte);
        bConnectionOk = false;
        _lastSendingResult = REPORT_SENDING_RESULT_INTERNAL_LOGGER_ERROR;

        // The exception is rethrown only on request. Otherwise the failure shows up only through
        // the return value and _lastSendingResult.
        if(throwsException)
          throw gcte;
      }
    }
    else
    {
        _lastSendingResult = REPORT_SENDING_RESULT_NO_CONNECTION;
        bConnectionOk = false;
    }

    GrtLogger.logMsg("GrtDOMLogger::testConnection(" + throwsException + ") return " + bConnectionOk);
    return bConnectionOk;
  }

/**
* Test if connection to Grt server is OK.
* @see #testConnection(boolean)
* @return true if the report can be sent to server; false if server is not running or we have some other problems with logging.
*/
public boolean testConnection()
{
  boolean result = false;

  try
  {
     result = testConnection(false);
  }
  catch(GrtConnectionTesterException ex)
  {
    // in method testConnection(throwsException) the exception GrtConnectionTesterException can be thrown only if throwsException is true
    GrtLogger.logThrowable("GrtDOMLogger::testConnection()",ex);
    result = false;
  }

  GrtLogger.logMsg("GrtDOMLogger::testConnection() return "+result);
  return result;
}

  /** 
   * @see IGRTStandardReportLogger#end()
   */
  public void end()
  {
    GrtLogger.logMsg("GrtDOMLogger::end");
    super.end();
  }

/**
 * @see IGRTStandardReportLogger#sendReport(boolean)
 */
  public int sendReport(boolean bRecieveServerResponse) throws GRTLoggerException
  {
    IGrtReportWriter writer = new GrtXmlWriter();

    return sendReport(bRecieveServerResponse,writer);
  }

  public int sendReport(boolean bRecieveServerResponse, IGrtReportWriter writer)
    throws GRTLoggerException
  {
    GrtLogger.logMsg("GrtDOMLogger::sendReport bRecieveServerResponse=" + bRecieveServerResponse);

    // When a server response is requested, nothing is sent, and the previous _lastSendingResult is
    // returned unchanged.
    if(!bRecieveServerResponse)
    {
      try
      {
        // A configured output file prefix allows writing even when no server location was set.
        if(_bSendToServer || GrtLogger.getOutputFileNamePrefix() != null)
        {
          sendReportToServer(writer);
        }
        else
        {
          GrtLogger.logMsg("GrtDOMLogger::sendReport(" + bRecieveServerResponse +
                           ") ERROR: _bSendToServer=" + _bSendToServer +
                           " NYI!!!");
        }
      }
      catch(GrtReportWriterException grwe)
      {
        GrtLogger.logThrowable("GrtDOMLogger::sendReport(" + bRecieveServerResponse + ")", grwe);
        _lastSendingResult = REPORT_SENDING_RESULT_INTERNAL_LOGGER_ERROR;

        throw new GRTLoggerException(grwe);
      }
    }

    GrtLogger.logMsg("GrtDOMLogger::sendReport(" + bRecieveServerResponse + ") return " + _lastSendingResult);
    return _lastSendingResult;
  }

  /**
   * Set location of the Grt server.
   * By default host is set to "localhost".
   *
   * @param host the host of the server
   * @param port the server's port
   * @see com.ellelia.reporting.grt.GrtLogger
   */
  public void setGrtServerLocation(String host, int port)
  {
    GrtLogger.logMsg("GrtDOMLogger::setGrtServerLocation host=" + host + " port=" + port);
    _sGrtServerHost = host;
    // Setting a location also turns on sending. The port goes through getValidatedPort before it
    // is stored.
    _grtServerPort = AbstractNetworkConnector.getValidatedPort(port);
    _bSendToServer = true;

  }

  public int lastConnectionResult()
  {
    GrtLogger.logMsg("GrtDOMLogger::setGrtServerLocation() return " + _lastSendingResult);
    return _lastSendingResult;
  }

 /**
  * @return version of the GRT Logger
  */
  public String getLoggerVersion()
  {
    String minorVersion = _LOGGER_MINOR_VERSION;
    if(_bCompressionEnabled)
    {
      minorVersion = _LOGGER_MINOR_VERSION_COMPRESSION_ENABLED;
    }
    // The result is "1.0" without compression and "1.1" with it, so toggling compression changes
    // the reported version.
    return _LOGGER_MAJOR_VERSION+"."+minorVersion;
  }

  /**
   * Send test report to the Grt server.
   * @param writer the writer that produces the report
   * @throws GrtReportWriterException if is situation that writer can not write the report
   * @throws GRTLoggerException wraps connection and I/O exceptions
   * @see #sendReport(boolean bRecieveServerResponse, IGrtReportWriter writer)
   * @see com.ellelia.reporting.grt.GrtXmlWriter
   */
  private void sendReportToServer(IGrtReportWriter writer)
    throws GrtReportWriterException, GRTLoggerException
  {
    GZIPOutputStream gzos = null; 
    PrintStream myLogOS = null; // output stream where DOM document is written for background
    
    try
    {
      // With an output file prefix, the connection check is skipped entirely, so the write goes
      // ahead even if no server is reachable.
      if(GrtLogger.getOutputFileNamePrefix() == null) 
      {
        /*
         * Check connection only when the report is not written to a file
         */

        if(!testConnection(true))
        {
          // testConnection(true) throws on tester errors, and those are wrapped into
          // GRTLoggerException by the outer catch.
          _lastSendingResult = REPORT_SENDING_RESULT_NO_CONNECTION;
          return;
        }
      }

      // create socket communication with my-log background
      AbstractNetworkConnector myLogConnector =
              NetworkConnectorFactory.getConnector(_sGrtServerHost,_grtServerPort);
      
      try
      {
        // When GrtLogger.isDCEnabled() is false no connection is opened
        // and null is passed to the writer.
        if(GrtLogger.isDCEnabled())
        {
          myLogOS = myLogConnector.openSendingConnection();
          
          if(_bCompressionEnabled && myLogOS != null)
          {
            gzos = new GZIPOutputStream(myLogOS);
          }
        }
      }
      catch(IOException io)
      {
        GrtLogger.logThrowable("GrtDOMLogger::sendReportToServer(" + writer + ")", io);
        _lastSendingResult = REPORT_SENDING_RESULT_NO_CONNECTION;
        myLogOS = null;
        gzos = null;

        // When a file prefix is set, a failed open is tolerated. Both streams are then null and
        // the writer is still called below with null.
        if(GrtLogger.getOutputFileNamePrefix() == null)
        {
          throw new GRTLoggerException(io);
        }
      }

      try
      {
        // write document to it
        if(gzos != null)
        {
          // The compressed path writes only through gzos. Closing gzos writes the gzip trailer and
          // also closes the underlying myLogOS.
          writer.writeGrtReport(this,gzos);
          gzos.flush();
          gzos.close();
          gzos = null;
        }
        else if(myLogOS != null)
        {
          writer.writeGrtReport(this,myLogOS);
        }
        else
        {
          // This branch is reached when DC is disabled, or when opening failed while a file prefix
          // is set.
          writer.writeGrtReport(this,null);
        }

        // close connection (streams) with background
        if(myLogOS != null)
        {
          myLogOS.flush();
          myLogConnector.closeConnection();
          myLogOS = null;
        }

        // Success is recorded even when the report was handed to the writer with a null stream.
        _lastSendingResult = REPORT_SENDING_RESULT_SUCCESS;

      }
      catch(IOException io)
      {
        GrtLogger.logThrowable("GrtDOMLogger::sendReportToServer(" + writer + ")", io);
        // Code 3 marks a failure while writing, as distinct from 1 for a failure while connecting.
        _lastSendingResult = REPORT_SENDING_RESULT_CONNECTION_BROKEN;

        throw new GRTLoggerException(io);
      }
    }
    catch(GrtConnectionTesterException e)
    {
      throw new GRTLoggerException(e);
    }
  }

  protected void send(TestGroup group) throws GRTLoggerException
  {
    GrtLogger.logMsg("GrtDOMLogger::send group=" + group);

      super.send(group);
      // Remove closed groups if they have no opened parents.
      if(group.getGroup() == null)
      {
        end();
        // An exception from sendReport propagates, so setStop and the removal of closed groups are
        // skipped when sending fails.
        sendReport(false);
        setStop(-1L);
        removeClosedTopLevelGroupsFromLogger();
      }
  }

  protected void sendCCResultInfo()
  {
    // Nothing is sent when the info is null or empty.
    if(_ccResultInfo != null && !_ccResultInfo.isEmpty())
    {
      IGrtReportWriter writer = new GrtXmlWriter(_ccResultInfo);

      try
      {
        sendReport(false, writer);
      }
      catch(GRTLoggerException ex)
      {
        // Send failures are logged and not propagated to the caller.
        GrtLogger.logThrowable("GrtDOMLogger::sendCCResultInfo()", ex);
      }
      finally
      {
        // The info is cleared even when sending failed, so failed entries are dropped rather than
        // retried.
        _ccResultInfo.clear();
      }
    }
  }

  protected void reset()
  {
    GrtLogger.logMsg("GrtDOMLogger::reset");
    super.reset();
  }
}
