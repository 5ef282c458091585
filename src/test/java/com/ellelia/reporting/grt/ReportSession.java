package com.ellelia.reporting.grt;

import com.ellelia.reporting.TestGroup;

/**
 * Test helper run in a JVM of its own: a GrtLogger session of one group with one passing test,
 * sent to the DC at [host port] when given. Prints the logger version, testConnection() and
 * lastConnectionResult(), e.g. "1.0 true 0".
 */
public class ReportSession {

    public static void main(String[] args) throws Exception {
        GrtLogger logger = new GrtLogger("ReportSession", "1.0");
        if (args.length == 2) {
            logger.setGrtServerLocation(args[0], Integer.parseInt(args[1]));
        }
        TestGroup group = logger.beginGroup("session");
        group.beginTest("test").succeed();
        group.end();
        System.out.println(logger.getLoggerVersion() + " " + logger.testConnection() + " " + logger.lastConnectionResult());
    }
}
