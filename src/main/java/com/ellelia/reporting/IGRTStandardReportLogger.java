package com.ellelia.reporting;

/**
 * Extends IReportSendingResult so that callers see the result codes returned by sendReport and
 * lastConnectionResult directly. lastConnectionResult is REPORT_SENDING_RESULT_UNTRIED (-1) until
 * the first send.
 */
public interface IGRTStandardReportLogger extends IReportSendingResult {
    /**
     * The method is used to specify location of data collector server
     *
     * @param sServer address of the server
     * @param nPort   number of the port the server listens
     */
    public void setGrtServerLocation(String sServer, int nPort);

    /**
     * This method checks connection between Parasoft GRT Logger and Parasoft GRT Server
     *
     * @return true if Parasoft GRT Logger and Parasoft GRT Server can exchange information otherwise - false.
     */
    public boolean testConnection();

    /**
     * The method sends all resources created by TestMessage builder methods.
     *
     * @param waitForResponse specifies whether the status of sending should be returned in exception or in code
     * @return the status of report sending. The returned value is from <code>IReportSendingResult</code> interface
     * @throws com.ellelia.reporting.GRTLoggerException
     *          is thrown in case of internal errors
     */
    public int sendReport(boolean waitForResponse) throws GRTLoggerException;

    /**
     * If report was not sent yet, by default the returned message is <code>REPORT_SENDING_RESULT_UNTRIED</code> message.
     *
     * @return the value of last report sending result. The returned value is from <code>IReportSendingResult</code> interface
     */
    public int lastConnectionResult();
}
