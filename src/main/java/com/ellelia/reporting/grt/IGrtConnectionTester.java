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
     * @param checkRunning toggles testing of server' RUNNING status
     * @param checkAccept toggles testing of server accepting our DOMLogger's LOG
     *
     * @return true iff server is running (if <code>checkRunning</code> is true) AND will accept our Log (if <code>checkAccept</code> is true)
     */
    public boolean testConnection(String host, int port, GrtDOMLogger logger, boolean checkRunning, boolean checkAccept)  throws GrtConnectionTesterException;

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
