package com.ellelia.reporting;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Test helper: starts the Data Collector stand-in the way the README does, and runs other Java
 * commands of the README in a JVM of their own.
 */
public class DataCollectorStandIn {

    public final int port;
    public final File reportDir;
    private final Process _process;

    private DataCollectorStandIn(int port, File reportDir, Process process) {
        this.port = port;
        this.reportDir = reportDir;
        _process = process;
    }

    /** Starts {@code java [jvmArgs] -cp target/classes stubs/DataCollector.java port reportDir}. */
    public static DataCollectorStandIn start(String... jvmArgs) throws Exception {
        int port = freePort();
        File reportDir = Files.createTempDirectory("reports").toFile();
        File log = new File(reportDir.getParentFile(), reportDir.getName() + ".log");
        List<String> command = new ArrayList<String>();
        command.add(javaCommand("java"));
        command.addAll(Arrays.asList(jvmArgs));
        command.addAll(Arrays.asList("-cp", "target/classes", "stubs/DataCollector.java",
                String.valueOf(port), reportDir.getPath()));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log).start();
        for (int i = 0; i < 300 && !new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("listening"); i++) {
            Thread.sleep(100);
        }
        return new DataCollectorStandIn(port, reportDir, process);
    }

    public void stop() {
        _process.destroy();
    }

    /** The n-th report stored, parsed; waits a while for the stand-in to write it. */
    public Document report(int n) throws Exception {
        File file = new File(reportDir, "report-" + n + ".xml");
        for (int i = 0; ; i++) {
            try {
                return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
            } catch (Exception ex) {
                if (i == 50) {
                    throw ex;
                }
                Thread.sleep(100);
            }
        }
    }

    public int reportCount() {
        return reportDir.list().length;
    }

    /** A port on which nothing listens. */
    public static int freePort() throws IOException {
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        return port;
    }

    /** The path of a JDK tool such as java or keytool. */
    public static String javaCommand(String sTool) {
        return new File(new File(System.getProperty("java.home"), "bin"), sTool).getPath();
    }

    /**
     * Runs a command to its end and returns its exit code followed by its output, e.g.
     * "0\nData Collector works properly...".
     */
    public static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        InputStream in = process.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int count; (count = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, count);
        }
        return process.waitFor() + "\n" + out.toString("UTF-8");
    }

    /**
     * Runs the main class in a JVM of its own with target/classes and target/test-classes, e.g. to
     * read a system property that is read once per JVM.
     */
    public static String runJava(List<String> jvmArgs, String sMainClass, String... args) throws Exception {
        List<String> command = new ArrayList<String>();
        command.add(javaCommand("java"));
        command.addAll(jvmArgs);
        command.add("-cp");
        command.add("target/classes" + File.pathSeparator + "target/test-classes");
        command.add(sMainClass);
        command.addAll(Arrays.asList(args));
        return run(command.toArray(new String[0]));
    }
}
