package com.ellelia.reporting.grt;

/**
 * Interface to connect to a host:port pair and check if it exists and is a GRT server.
 */
public interface IGrtConnectionTester {

    /**
     *  The default time to wait for results before throwing an exception is
     *  5 seconds.
     */
    public static final int DEFAULT_RESPONSE_TIMEOUT = 5 * 1000;

    /**
     *  checks if host:port points to a grt server.
     *
     * @param host host name to connect to
     * @param port port number
     * @param logger DOMLogger used to send test xml
     */
    public boolean testConnection(String host, int port, GrtDOMLogger logger) throws GrtConnectionTesterException;

    /**
     *  tests connection to the server, and checks if server is running or if the server will accept the Log
     *  
     * @param host host name to connect to
     * @param port port number
     * @param logger DOMLogger used to send test xml
     * @param throwsException if true, a failure is thrown instead of returned as false
     * @param oneWayTest if true, the test xml is only sent and no answer is read
     *
     * @return true iff the test xml was sent and, unless <code>oneWayTest</code> is true, the server's answer was read;
     *         isServerRunning and willServerAcceptMyLog then tell what it said
     */
    public boolean testConnection(String host, int port, GrtDOMLogger logger, boolean throwsException, boolean oneWayTest)  throws GrtConnectionTesterException;

  // test if server was running
  Boolean isServerRunning();

  // test if server will accept our log
  Boolean willServerAcceptMyLog();

    /**
   * Set timeout when reading from socket.
   *
   * @param timeout
   */
  public void setTimeout(int timeout);


}
