package com.ellelia.reporting;

import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;

public class DCTestTest {

    /**
     * Passes no JVM arguments. The returned text begins with the process exit code and a newline,
     * which the startsWith checks read.
     */
    private static String dcTest(String... args) throws Exception {
        return DataCollectorStandIn.runJava(Collections.<String>emptyList(), "com.ellelia.reporting.DCTest", args);
    }

    /** DCTest against a running DC, with none, and with a bad port. */
    @Test
    public void checksTheDataCollectorFromTheCommandLine() throws Exception {
        DataCollectorStandIn dc = DataCollectorStandIn.start();
        try {
            String sOutput = dcTest("localhost", String.valueOf(dc.port), "-verbose");
            assertTrue(sOutput, sOutput.startsWith("0\n"));
            assertTrue(sOutput, sOutput.contains("Data Collector works properly on localhost:" + dc.port));
        } finally {
            dc.stop();
        }

        String sOutput = dcTest("localhost", String.valueOf(DataCollectorStandIn.freePort()), "-verbose");
        assertTrue(sOutput, sOutput.startsWith("1\n"));
        assertTrue(sOutput, sOutput.contains("Unable connect to Data Collector.\nReason: "));

        sOutput = dcTest("localhost", "port", "-verbose");
        assertTrue(sOutput, sOutput.contains("Invalid port specified: port  (assumed: 32323)"));
    }
}
