package com.ellelia.reporting.grt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ellelia.reporting.DataCollectorStandIn;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SslTest {

    /** A key store for CN=sHost, its certificate added to the trust store. */
    private static String keyStore(File dir, String sHost, String trustStore) throws Exception {
        // Both files are named after the host, for example localhost.p12 and localhost.cer in dir.
        String keyStore = new File(dir, sHost + ".p12").getPath();
        String certificate = new File(dir, sHost + ".cer").getPath();
        String keytool = DataCollectorStandIn.javaCommand("keytool");
        DataCollectorStandIn.run(keytool, "-genkeypair", "-alias", "dc", "-keyalg", "RSA", "-dname", "CN=" + sHost,
                "-validity", "365", "-keystore", keyStore, "-storepass", "changeit");
        DataCollectorStandIn.run(keytool, "-exportcert", "-alias", "dc", "-keystore", keyStore, "-storepass", "changeit",
                "-file", certificate);
        // The certificate goes in under the host name as its alias, so importing the second host
        // does not clash with the first; -noprompt keeps keytool from waiting for confirmation.
        DataCollectorStandIn.run(keytool, "-importcert", "-noprompt", "-alias", sHost, "-file", certificate,
                "-keystore", trustStore, "-storepass", "changeit");
        return keyStore;
    }

    /** The connection test and the report go over TLS, with the key stores the README makes. */
    @Test
    public void talksToTheDataCollectorOverSsl() throws Exception {
        File dir = Files.createTempDirectory("ssl").toFile();
        String trustStore = new File(dir, "trust.p12").getPath();
        DataCollectorStandIn dc = DataCollectorStandIn.start("-Dssl=true", "-Djavax.net.ssl.keyStore="
                + keyStore(dir, "localhost", trustStore), "-Djavax.net.ssl.keyStorePassword=changeit");
        DataCollectorStandIn otherHost = DataCollectorStandIn.start("-Dssl=true", "-Djavax.net.ssl.keyStore="
                + keyStore(dir, "otherhost", trustStore), "-Djavax.net.ssl.keyStorePassword=changeit");
        try {
            List<String> client = Arrays.asList("-Dssl=true", "-Djavax.net.ssl.trustStore=" + trustStore,
                    "-Djavax.net.ssl.trustStorePassword=changeit");
            String sPort = String.valueOf(dc.port);
            String sOutput = DataCollectorStandIn.runJava(client, "com.ellelia.reporting.DCTest", "localhost", sPort, "-verbose");
            assertTrue(sOutput, sOutput.startsWith("0\n") && sOutput.contains("Data Collector works properly"));

            sOutput = DataCollectorStandIn.runJava(client, ReportSession.class.getName(), "localhost", sPort);
            assertEquals("0\n1.0 true 0\n", sOutput);
            // report(1) is the first report this freshly started collector received, the one from
            // ReportSession.
            assertEquals(1, dc.report(1).getElementsByTagName("Test").getLength());

            // A plain client gets no answer from a DC that talks TLS.
            sOutput = DataCollectorStandIn.runJava(Arrays.<String>asList(), "com.ellelia.reporting.DCTest", "localhost", sPort);
            assertTrue(sOutput, sOutput.startsWith("1\n"));

            // A trusted certificate made out to another host is refused.
            sOutput = DataCollectorStandIn.runJava(client, "com.ellelia.reporting.DCTest", "localhost",
                    String.valueOf(otherHost.port));
            assertTrue(sOutput, sOutput.startsWith("1\n"));
        } finally {
            dc.stop();
            otherHost.stop();
        }
    }
}
