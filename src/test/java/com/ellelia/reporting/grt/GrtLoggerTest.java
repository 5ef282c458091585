/*
 * Runs GrtLogger sessions against one DataCollectorStandIn shared by the whole class and parses
 * the XML Log that each session leaves there, from header attributes and nested groups down to
 * connection result codes, local report files, the debug trace and the coverage tree. Reports from
 * every test pile up in that one collector, so each test reads reportCount() first and addresses
 * its own reports by arrival order. named and properties pick elements and their Property children
 * out of a report. Settings chosen by system property are tried in a separate JVM through runJava
 * with ReportSession, whose output is compared whole. Result codes for unusual replies come from
 * one-shot sockets that answer with fixed text.
 */
package com.ellelia.reporting.grt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ellelia.reporting.DataCollectorStandIn;
import com.ellelia.reporting.Test;
import com.ellelia.reporting.TestConsts;
import com.ellelia.reporting.TestGroup;
import com.ellelia.reporting.TestMessage;
import com.ellelia.reporting.analysis.CoverageResultInfo;
import com.ellelia.reporting.analysis.TestedClass;
import com.ellelia.reporting.analysis.TestedMethod;
import com.ellelia.reporting.analysis.TestedPackage;
import com.ellelia.reporting.analysis.TestedTestUnit;
import com.ellelia.reporting.analysis.coverage.CCResultInfo;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GrtLoggerTest {

    /**
     * Started in startDataCollector before any test and stopped after the last one; each logger is
     * pointed at its port.
     */
    private static DataCollectorStandIn dc;

    @BeforeClass
    public static void startDataCollector() throws Exception {
        dc = DataCollectorStandIn.start();
    }

    @AfterClass
    public static void stopDataCollector() {
        dc.stop();
    }

    /** The element of that tag whose name attribute is given. */
    static Element named(Document document, String sTag, String sName) {
        // Searches the whole document, not one subtree, and returns the first match in document
        // order; with no match it throws AssertionError naming tag and name, so the calling test
        // fails with that text rather than a later NullPointerException.
        NodeList elements = document.getElementsByTagName(sTag);
        for (int i = 0; i < elements.getLength(); i++) {
            if (sName.equals(((Element) elements.item(i)).getAttribute("name"))) {
                return (Element) elements.item(i);
            }
        }
        throw new AssertionError("no " + sTag + " named " + sName);
    }

    /** The Property children of an element as name and value pairs. */
    static Properties properties(Element element) {
        Properties result = new Properties();
        // Looks only at direct children, so Property elements nested deeper are left out; other
        // child nodes such as text are skipped, and a name seen twice keeps its last value.
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            if ("Property".equals(children.item(i).getNodeName())) {
                Element property = (Element) children.item(i);
                result.setProperty(property.getAttribute("name"), property.getAttribute("value"));
            }
        }
        return result;
    }

    /** A test session reaches the DC as one Log. */
    @org.junit.Test
    public void reportsATestSession() throws Exception {
        int n = dc.reportCount();
        GrtLogger logger = new GrtLogger("tool", "2.5", "machine", "user", "project");
        logger.setGrtServerLocation("localhost", dc.port);
        TestGroup group = logger.beginUnitTestingGroup();
        Test passing = group.beginTest("passing");
        passing.message("Passing.java", 3, "checked", TestConsts.SUCCESS);
        passing.succeed();
        Test failing = group.beginTest("failing");
        TestMessage message = failing.beginMessage("wrong sum", TestConsts.FAILURE, "Other");
        message.setAttribute("expected", "4");
        message.end();
        failing.fail();
        // Aborting with an exception and ERROR gives the test status error and a message whose
        // properties carry the exception text and a stack trace starting with the exception's
        // toString().
        group.beginGroup("nested").beginTest("aborted").abort(new IllegalStateException("broken"), TestConsts.ERROR);
        // Ending the top group closes the session and sends it, so the connection result can be
        // read right after; 0 is the value a successful send leaves.
        group.end();
        assertEquals(0, logger.lastConnectionResult());

        Element log = dc.report(n + 1).getDocumentElement();
        assertEquals("Log", log.getTagName());
        assertEquals("1.0", log.getAttribute("log_version"));
        assertEquals("tool", log.getAttribute("tool"));
        assertEquals("2.5", log.getAttribute("version"));
        assertEquals("machine", log.getAttribute("machine"));
        assertEquals("user", log.getAttribute("user"));
        assertEquals("project", log.getAttribute("project"));
        assertEquals(System.getProperty("os.name"), log.getAttribute("os"));
        assertFalse(log.getAttribute("time_zone").isEmpty());
        assertTrue(Long.parseLong(log.getAttribute("stop")) >= Long.parseLong(log.getAttribute("start")));

        Document report = log.getOwnerDocument();
        assertEquals("dynamic_analysis", properties(named(report, "Group", "Unit Testing")).getProperty("analysis_type"));
        Element passingTest = named(report, "Test", "passing");
        assertEquals("success", passingTest.getAttribute("status"));
        Properties passingMessage = properties((Element) passingTest.getElementsByTagName("Message").item(0));
        assertEquals("Passing.java", passingMessage.getProperty("file"));
        assertEquals("3", passingMessage.getProperty("line"));
        Element failingTest = named(report, "Test", "failing");
        assertEquals("failure", failingTest.getAttribute("status"));
        assertEquals("4", properties((Element) failingTest.getElementsByTagName("Message").item(0)).getProperty("expected"));
        Element abortedTest = named(report, "Test", "aborted");
        // The aborted test's parent element is the nested group, so a group begun inside a group
        // nests in the XML.
        assertEquals("nested", abortedTest.getParentNode().getAttributes().getNamedItem("name").getNodeValue());
        assertEquals("error", abortedTest.getAttribute("status"));
        Properties abortMessage = properties((Element) abortedTest.getElementsByTagName("Message").item(0));
        assertEquals("broken", abortMessage.getProperty("message"));
        assertTrue(abortMessage.getProperty("stack_trace").startsWith("java.lang.IllegalStateException: broken"));

        // The two-argument constructor leaves out machine, user and project; the check below shows
        // that an absent project gives no project attribute at all, not an empty one.
        GrtLogger withoutProject = new GrtLogger("tool", "2.5");
        withoutProject.setGrtServerLocation("localhost", dc.port);
        withoutProject.beginGroup("group").end();
        assertFalse(dc.report(n + 2).getDocumentElement().hasAttribute("project"));
    }

    /** With the compression flag the report travels gzip-compressed and arrives whole. */
    @org.junit.Test
    public void sendsTheReportCompressed() throws Exception {
        int n = dc.reportCount();
        // The sixth argument, true, turns compression on, and the report is then marked
        // log_version 1.1 instead of the 1.0 of the plain session above.
        GrtLogger logger = new GrtLogger("tool", "1.0", null, null, null, true);
        logger.setGrtServerLocation("localhost", dc.port);
        TestGroup group = logger.beginGroup("compressed");
        group.beginTest("test").succeed();
        group.end();
        assertEquals(0, logger.lastConnectionResult());

        Document report = dc.report(n + 1);
        assertEquals("1.1", report.getDocumentElement().getAttribute("log_version"));
        assertEquals("success", named(report, "Test", "test").getAttribute("status"));

        // The same switch made by system property alone: ReportSession, run in its own JVM, prints
        // version 1.1, a passing connection test and result 0 after the first output line, and its
        // report also arrives as 1.1.
        String sOutput = DataCollectorStandIn.runJava(Arrays.asList("-Dgrs.enable.compression=true"),
                ReportSession.class.getName(), "localhost", String.valueOf(dc.port));
        assertEquals("0\n1.1 true 0\n", sOutput);
        assertEquals("1.1", dc.report(n + 2).getDocumentElement().getAttribute("log_version"));
    }

    /** A DC that answers the connection test with the given response, once. */
    private static ServerSocket answeringOnce(final String sResponse) throws Exception {
        final ServerSocket server = new ServerSocket(0);
        Thread thread = new Thread() {
            public void run() {
                try {
                    Socket socket = server.accept();
                    InputStream in = socket.getInputStream();
                    // Reads the request to its end before answering, so the reply is written only
                    // once the client has closed its sending side.
                    while (in.read() != -1) {
                    }
                    socket.getOutputStream().write(sResponse.getBytes("UTF-8"));
                    socket.close();
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            }
        };
        thread.start();
        return server;
    }

    /**
     * Returns the result code the logger records when the DC replies with the given text; each
     * reply used here makes testConnection() return false.
     */
    private static int resultAgainst(String sResponse) throws Exception {
        ServerSocket server = answeringOnce(sResponse);
        GrtLogger logger = new GrtLogger("tool", "1.0");
        logger.setGrtServerLocation("localhost", server.getLocalPort());
        assertFalse(logger.testConnection());
        server.close();
        return logger.lastConnectionResult();
    }

    /** The connection test and its result codes. */
    @org.junit.Test
    public void testsTheConnection() throws Exception {
        GrtLogger logger = new GrtLogger("tool", "1.0");
        // With no server location set, the connection test fails without an exception, and 1 is
        // the code left for that case.
        assertFalse(logger.testConnection());
        assertEquals(1, logger.lastConnectionResult());

        logger.setGrtServerLocation("localhost", dc.port);
        assertTrue(logger.testConnection());
        assertEquals(0, logger.lastConnectionResult());
        // The argument true turns failures into exceptions, as the next block shows; against a
        // running DC it still returns true.
        assertTrue(logger.testConnection(true));

        // freePort() gives a port with nothing listening, so the connection is refused; with true
        // this throws GrtConnectionTesterException and leaves code 4.
        logger.setGrtServerLocation("localhost", DataCollectorStandIn.freePort());
        try {
            logger.testConnection(true);
            fail("no DC, but no exception");
        } catch (GrtConnectionTesterException expected) {
        }
        assertEquals(4, logger.lastConnectionResult());

        // A DC reporting status stopped yields 5 even though it accepts logs, and a running DC
        // that refuses logs yields 6.
        assertEquals(5, resultAgainst("<GrtServerResponse status=\"stopped\" log_accept=\"yes\"/>"));
        assertEquals(6, resultAgainst("<GrtServerResponse status=\"running\" log_accept=\"no\"/>"));

        // A reply that is no XML throws, and the connection is closed all the same.
        ServerSocket garbled = answeringOnce("no XML");
        GrtConnectionTester tester = new GrtConnectionTester();
        try {
            // The tester is called directly here so that its _connector field can be inspected
            // after the exception.
            tester.testConnection("localhost", garbled.getLocalPort(), new GrtDOMLogger("tool", "1.0"), true, false);
            fail("a reply that is no XML, but no exception");
        } catch (GrtConnectionTesterException expected) {
        }
        assertNull(tester._connector);
        garbled.close();

        int n = dc.reportCount();
        // With grs.one.way.test set, the printed line matches a plain run, 1.0 true 0, and the
        // session's one group still reaches the DC under the name session.
        String sOutput = DataCollectorStandIn.runJava(Arrays.asList("-Dgrs.one.way.test=true"),
                ReportSession.class.getName(), "localhost", String.valueOf(dc.port));
        assertEquals("0\n1.0 true 0\n", sOutput);
        assertEquals("session", dc.report(n + 1).getElementsByTagName("Group").item(0).getAttributes().getNamedItem("name").getNodeValue());
    }

    /** The Log kept as a local XML file, with no DC and with the DC disabled. */
    @org.junit.Test
    public void keepsTheReportAsALocalFile() throws Exception {
        File dir = Files.createTempDirectory("xml").toFile();
        // These settings are static and so outlive this test; the finally block below clears the
        // matching system properties.
        GrtLogger.setOutputDir(dir.getPath());
        GrtLogger.setOutputFileNamePrefix("rep");
        try {
            GrtLogger logger = new GrtLogger("tool", "1.0");
            // No DC listens on this port, so the report cannot be sent and is kept as a file in
            // dir instead.
            logger.setGrtServerLocation("localhost", DataCollectorStandIn.freePort());
            logger.beginGroup("no DC").end();
            assertNotEquals(-1, logger.lastConnectionResult());
            File[] files = dir.listFiles();
            assertEquals(1, files.length);
            assertTrue(files[0].getName().startsWith("rep") && files[0].getName().endsWith(".xml"));
            Document kept = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(files[0]);
            assertEquals("no DC", kept.getElementsByTagName("Group").item(0).getAttributes().getNamedItem("name").getNodeValue());

            int n = dc.reportCount();
            // With sending disabled, a live DC location makes no difference: a second local file
            // appears and the collector's count stays at n.
            GrtLogger.setDCEnabled(false);
            logger.setGrtServerLocation("localhost", dc.port);
            logger.beginGroup("DC disabled").end();
            assertEquals(2, dir.listFiles().length);
            // Half a second lets any report still on its way reach the collector, so an unchanged
            // count means none was sent.
            Thread.sleep(500);
            assertEquals(n, dc.reportCount());
        } finally {
            System.clearProperty(GrtLogger.GRS_DEBUG_PARENT_DIR);
            System.clearProperty(GrtLogger.GRS_DEBUG_XML_NAME);
            System.clearProperty(GrtLogger.GRS_DC_SENDING_ENABLED);
        }
    }

    /** The debug trace file named by its prefix receives the logger's lines. */
    @org.junit.Test
    public void writesADebugTrace() throws Exception {
        File dir = Files.createTempDirectory("trace").toFile();
        // The debug prefix and parent directory go as system properties to a separate JVM, and
        // ReportSession gets no host and port, so its connection test fails with code 1 as in
        // testsTheConnection.
        String sOutput = DataCollectorStandIn.runJava(Arrays.asList("-Dgrs.debug.output.file.name.prefix=trace",
                "-Dgrs.debug.parent.dir=" + dir.getPath()), ReportSession.class.getName());
        assertEquals("0\n1.0 false 1\n", sOutput);
        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().startsWith("trace") && files[0].getName().endsWith(".log"));
        String sTrace = new String(Files.readAllBytes(files[0].toPath()), "UTF-8");
        // The trace shows which delegate initLogger chose and what testConnection(false) returned;
        // sTrace is passed as the failure message so a mismatch prints the whole trace.
        assertTrue(sTrace, sTrace.contains("GrtLogger::initLogger _loggerType == " + GrtDOMLogger.class.getName()));
        assertTrue(sTrace, sTrace.contains("GrtDOMLogger::testConnection(false) return false"));
    }

    /** The property grs.logger.class picks the delegate; a missing or unsuitable class falls back to GrtDOMLogger. */
    @org.junit.Test
    public void choosesTheLoggerClass() throws Exception {
        String sPort = String.valueOf(dc.port);
        // An IteratedLogger delegate prints null as its version and false for the connection test,
        // with result 0.
        assertEquals("0\nnull false 0\n", DataCollectorStandIn.runJava(Arrays.asList("-Dgrs.logger.class="
                + "com.ellelia.reporting.iterated.IteratedLogger"), ReportSession.class.getName(), "localhost", sPort));
        int n = dc.reportCount();
        // A class name that cannot be found and one that is no logger both fall back to
        // GrtDOMLogger, seen as version 1.0 and a working connection.
        assertEquals("0\n1.0 true 0\n", DataCollectorStandIn.runJava(Arrays.asList("-Dgrs.logger.class=no.such.Logger"),
                ReportSession.class.getName(), "localhost", sPort));
        assertEquals("0\n1.0 true 0\n", DataCollectorStandIn.runJava(Arrays.asList("-Dgrs.logger.class=java.lang.String"),
                ReportSession.class.getName(), "localhost", sPort));
        // report(n + 2) is the one from the String run, two reports after the count taken between
        // the runs; it holds the session's single Test.
        assertEquals(1, dc.report(n + 2).getElementsByTagName("Test").getLength());
    }

    /** The coverage tree reaches the DC when the logger ends, and is emptied. */
    @org.junit.Test
    public void reportsACoverageTree() throws Exception {
        int n = dc.reportCount();
        GrtLogger logger = new GrtLogger("tool", "1.0");
        logger.setGrtServerLocation("localhost", dc.port);
        // The coverage tree lives in the logger until end(); it is built here unit by unit down to
        // one method, plus one entry keyed by file path only.
        CCResultInfo coverage = logger.getCCResultInfo();
        TestedTestUnit unit = new TestedTestUnit("unit");
        TestedPackage pkg = new TestedPackage(unit, "pkg");
        TestedClass cls = new TestedClass(pkg, "Cls", "src/Cls.java", "1");
        coverage.createTestUnitCCInfo(unit).createPackageCCInfo(pkg).createClassCCInfo(cls)
                .createMethodCCInfo(new TestedMethod(cls, "run()", "src/Cls.java", "1"))
                .addCoverage(new CoverageResultInfo("line", 10, 7));
        coverage.createFileCCInfo("src/Other.java").addCoverage(new CoverageResultInfo("block", 4, 1));
        // end() sends the coverage tree as its own report and then leaves getCCResultInfo() empty.
        logger.end();
        assertTrue(logger.getCCResultInfo().isEmpty());

        Document report = dc.report(n + 1);
        assertEquals(1, report.getElementsByTagName("ROOT_CC").getLength());
        // FILE_MAPPING gives each source file an id: src/Cls.java keeps the 1 passed with its
        // class and method, and src/Other.java, created with a path only, gets 2.
        NodeList fids = ((Element) report.getElementsByTagName("FILE_MAPPING").item(0)).getElementsByTagName("FID");
        assertEquals(2, fids.getLength());
        assertEquals("src/Cls.java", ((Element) fids.item(0)).getAttribute("FILE"));
        assertEquals("1", ((Element) fids.item(0)).getAttribute("ID"));
        Element method = (Element) report.getElementsByTagName("METHOD_CC").item(0);
        assertEquals("run()", method.getAttribute("OBJNAME"));
        assertEquals("1", method.getAttribute("FID"));
        Element cov = (Element) method.getElementsByTagName("COV").item(0);
        assertEquals("line 7 10", cov.getAttribute("NAME") + " " + cov.getAttribute("COVED") + " " + cov.getAttribute("TOCOV"));
        Element file = (Element) report.getElementsByTagName("FILE_CC").item(0);
        assertEquals("2", file.getAttribute("FID"));
        assertEquals("block", ((Element) file.getElementsByTagName("COV").item(0)).getAttribute("NAME"));
    }
}
