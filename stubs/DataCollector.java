/*
 * Stand-in for the Data Collector (DC), the report server that GrtLogger and DCTest talk to. The
 * real DC cannot be had here; this one answers the connection test and keeps every report it
 * receives as a file, nothing more.
 *
 * Run it after the build with: java -cp target/classes stubs/DataCollector.java [port] [reportDir]
 * (port 32323 and reportDir "reports" by default). With -Dssl=true it listens with SSL, its key
 * taken from the javax.net.ssl.keyStore and javax.net.ssl.keyStorePassword properties.
 */

import com.ellelia.reporting.grt.GrtLoggerConsts;
import com.ellelia.reporting.grt.IGrtConnectionTestConsts;
import com.ellelia.reporting.grt.IGrtXmlConsts;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLServerSocketFactory;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class DataCollector implements IGrtConnectionTestConsts, IGrtXmlConsts
{
    /**
     * The logger versions GrtDOMLogger writes: 1.0 plain, 1.1 with compression.
     */
    private static final String[] _ACCEPTED_LOGGER_VERSIONS = {"1.0", "1.1"};

    private File _reportDir = null;
    private int _reportCount = 0;

    private DataCollector(File reportDir)
    {
        _reportDir = reportDir;
    }

    public static void main(String[] args) throws Exception
    {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : GrtLoggerConsts.DEFAULT_GRT_PORT;
        File reportDir = new File(args.length > 1 ? args[1] : "reports");
        reportDir.mkdirs();

        ServerSocket serverSocket = null;
        if (Boolean.getBoolean(GrtLoggerConsts.SSL_CONNECTION_KEY)) {
            serverSocket = SSLServerSocketFactory.getDefault().createServerSocket(port);
        } else {
            serverSocket = new ServerSocket(port);
        }
        System.out.println("Data Collector stand-in listening on port " + port + ", reports in " + reportDir);

        DataCollector collector = new DataCollector(reportDir);
        // One connection after another, until the process is stopped.
        while (true) {
            Socket socket = serverSocket.accept();
            try {
                collector.handleConnection(socket);
            } catch (Exception ex) {
                System.out.println("connection failed: " + ex);
            } finally {
                socket.close();
            }
        }
    }

    /**
     * A connection carries either a connection test or a report. The test is answered as soon as
     * its element is complete, because the SSL connector never shuts its output down; a report is
     * read to the end of input.
     */
    private void handleConnection(Socket socket) throws Exception
    {
        InputStream in = socket.getInputStream();
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        boolean bReport = false;
        int count;
        while ((count = in.read(buffer)) != -1) {
            received.write(buffer, 0, count);
            if (!bReport) {
                String sText = received.toString("UTF-8");
                bReport = isGzip(received.toByteArray()) || sText.indexOf("<" + LOG_TAG) >= 0;
                int testStart = sText.indexOf(SERVER_TEST_IDENTIFIER);
                if (!bReport && testStart >= 0 && (sText.indexOf("/>", testStart) >= 0
                        || sText.indexOf("</" + GRT_SERVER_TEST_TAG, testStart) >= 0)) {
                    answerServerTest(socket, received.toByteArray());
                    return;
                }
            }
        }
        if (received.size() > 0) {
            storeReport(received.toByteArray());
        }
    }

    private void answerServerTest(Socket socket, byte[] request) throws Exception
    {
        String sLoggerVersion = parse(request).getDocumentElement().getAttribute(GRT_SERVER_TEST_LOGGER_VERSION_ATTR);
        String sAccept = GRT_SERVER_TEST_RESPONSE_ACCEPT_NO;
        for (int i = 0; i < _ACCEPTED_LOGGER_VERSIONS.length; i++) {
            if (_ACCEPTED_LOGGER_VERSIONS[i].equals(sLoggerVersion)) {
                sAccept = GRT_SERVER_TEST_RESPONSE_ACCEPT_YES;
            }
        }
        String sResponse = "<" + GRT_SERVER_TEST_RESPONSE_TAG
                + " " + GRT_SERVER_TEST_RESPONSE_STATUS_ATTR + "=\"" + GRT_SERVER_TEST_RESPONSE_STATUS_RUNNING + "\""
                + " " + GRT_SERVER_TEST_RESPONSE_ACCEPT_ATTR + "=\"" + sAccept + "\"/>";
        OutputStream out = socket.getOutputStream();
        out.write(sResponse.getBytes("UTF-8"));
        out.flush();
        System.out.println("connection test from logger " + sLoggerVersion + ": log_accept=" + sAccept);
    }

    private void storeReport(byte[] report) throws Exception
    {
        if (isGzip(report)) {
            report = new GZIPInputStream(new ByteArrayInputStream(report)).readAllBytes();
        }
        File file = null;
        do {
            file = new File(_reportDir, "report-" + (++_reportCount) + ".xml");
        } while (file.exists());
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(report);
        } finally {
            out.close();
        }

        Document document = parse(report);
        String sContent = null;
        if (document.getElementsByTagName(ROOT_CC_TAG).getLength() > 0) {
            sContent = "a coverage report";
        } else {
            sContent = document.getElementsByTagName(GROUP_TAG).getLength() + " Group, "
                    + document.getElementsByTagName(TEST_TAG).getLength() + " Test, "
                    + document.getElementsByTagName(MESSAGE_TAG).getLength() + " Message";
        }
        System.out.println("stored " + file.getPath() + ": " + sContent);
    }

    private static boolean isGzip(byte[] data)
    {
        return data.length > 1 && data[0] == (byte) 0x1f && data[1] == (byte) 0x8b;
    }

    private static Document parse(byte[] data) throws Exception
    {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(data));
    }
}
