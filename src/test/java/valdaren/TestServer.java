package valdaren;

import jetty.valdaren.MinimalJettyServer;
import valdaren.deployment.HTTPSender;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Test helper: one ValdaRen server for the whole test run, started through MinimalJettyServer's
 * main in this JVM on port 8080 (where WSDDSender and SimpleEchoClient send), with a temporary
 * valdaren.home.
 */
public class TestServer {
    public static final String URL = "http://localhost:8080/valdaren/";
    static boolean started;

    public static synchronized void start() throws Exception {
        if (started) return;
        File home = Files.createTempDirectory("valdaren").toFile();
        new File(home, "bin").mkdir();
        new File(home, "public").mkdir();
        System.setProperty("valdaren.home", home.getPath());
        Thread server = new Thread() {
            public void run() {
                try {
                    MinimalJettyServer.main(new String[] { "8080" });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
        server.setDaemon(true);
        server.start();
        File state = new File(home, "bin/.jetty_running");
        for (int i = 0; i < 400 && state.length() == 0; i++) Thread.sleep(50);
        if (state.length() == 0) throw new IllegalStateException("the test server did not start");
        started = true;
    }

    /** Deploys a WSDD of the test resources through the AdminClient; returns its answer. */
    public static String deploy(String resource) throws Exception {
        start();
        return HTTPSender.sendMessage(resource(resource), URL + "AdminClient");
    }

    public static String resource(String name) throws Exception {
        InputStream in = TestServer.class.getResourceAsStream(name);
        try {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    /** Posts a body to the server and returns the answer, whatever its status. */
    public static String post(String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:8080" + path).openConnection();
        connection.setDoOutput(true);
        OutputStream out = connection.getOutputStream();
        out.write(body.getBytes(StandardCharsets.UTF_8));
        out.close();
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    public static String get(String path) throws Exception {
        InputStream in = new URL("http://localhost:8080" + path).openStream();
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    /** A SOAP 1.1 envelope around body, declaring the xsi, xsd and soapenc prefixes. */
    public static String envelope(String body) {
        return "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\""
            + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
            + " xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\"><SOAP-ENV:Body>" + body
            + "</SOAP-ENV:Body></SOAP-ENV:Envelope>";
    }

    public interface Main {
        void run() throws Exception;
    }

    /** Runs a program's main and returns what it printed. */
    public static String output(Main main) throws Exception {
        PrintStream saved = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try {
            main.run();
        } finally {
            System.setOut(saved);
        }
        return bytes.toString();
    }
}
