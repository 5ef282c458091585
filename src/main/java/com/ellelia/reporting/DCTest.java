/*
 * Checks from the command line whether a data collector accepts connections, and exits with a
 * result code. main builds an instance, init reads an optional host, port and verbose flag from
 * the arguments into fields, and test points a GrtLogger at that host and port and calls
 * testConnection. A GrtConnectionTesterException gives the no-connection code, otherwise the
 * success code; messages print only in verbose mode.
 */
package com.ellelia.reporting;

import com.ellelia.reporting.grt.GrtConnectionTesterException;
import com.ellelia.reporting.grt.GrtLogger;
import com.ellelia.reporting.grt.GrtLoggerConsts;

/**
 * class defines methods which play role monitor for data collector
 */
public class DCTest {
    private int _port = GrtLoggerConsts.DEFAULT_GRT_PORT;
    private String _host = GrtLoggerConsts.DEFAULT_GRT_HOST;
    private boolean _bVerboseMode = false;

    private DCTest() {
    }

    /**
     * Starts tester from command line.
     *
     * @param args arguments from command line.
     */
    public static void main(String[] args) {
        DCTest tester = new DCTest();
        tester.init(args);
        // The exit status is the return value of test: 0 when the connection test passes, 1 when
        // it fails.
        System.exit(tester.test());
    }

    private int test() {
        try {
            GrtLogger logger = new GrtLogger("DCTest", "1.1");
            logger.setGrtServerLocation(getHost(), getPort());
            logger.testConnection(true);
        } catch (GrtConnectionTesterException e) {
            // Only GrtConnectionTesterException is turned into an exit code; any other exception
            // from the logger propagates out of main.
            if (isVerbose() == true) {
                System.err.println("Unable connect to Data Collector.");
                System.err.println("Reason: " + e.getMessage());
            }
            return IReportSendingResult.REPORT_SENDING_RESULT_NO_CONNECTION;
        }
        if (isVerbose() == true) {
            System.out.println("Data Collector works properly on " +
                    getHost() + ":" + getPort());
        }
        return IReportSendingResult.REPORT_SENDING_RESULT_SUCCESS;

    }

    private boolean isVerbose() {
        return _bVerboseMode;
    }

    private int getPort() {
        return _port;
    }

    private String getHost() {
        return _host;
    }

    private void init(String[] args) {
        if (args.length >= 1) {
            _host = args[0];
        }
        if (args.length >= 2) {
            try {
                _port = Integer.parseInt(args[1]);
                // A negative port is put back to the default and rethrown so that it reaches the
                // same error message as non-numeric input. For example, "-5" prints "assumed: "
                // followed by the default port.
                if (_port < 0) {
                    _port = GrtLoggerConsts.DEFAULT_GRT_PORT;
                    throw new NumberFormatException(args[1]);
                }

            } catch (NumberFormatException e) {
                System.err.println("Invalid port specified: " + args[1] + "  " +
                        "(assumed: " + _port + ')');
            }
        }
        if (args.length >= 3) {
            // "-verbose" in any case turns verbose mode on; otherwise Boolean.valueOf accepts only
            // "true" in any case, and every other value turns it off.
            if (args[2].equalsIgnoreCase("-verbose")) {
                _bVerboseMode = true;
            } else {
                _bVerboseMode =
                        Boolean.valueOf(args[2]).booleanValue();
            }
        }

        if (_bVerboseMode == true) {
            System.out.println("Checking DC running on " + _host + ":" + _port
                    + "...");
        }
    }
}
