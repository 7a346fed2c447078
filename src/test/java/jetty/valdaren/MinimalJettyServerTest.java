/*
 * Starts MinimalJettyServer as a separate Java process with a temporary home. The test fetches a
 * ValdaRen page and a static page, deploys the Counter services through AdminClient, and adds 7 to
 * a counter. It then stops the server from this process through main("stop"). The state file and
 * server.log must show a clean shutdown. A second test checks the messages for a missing home, a
 * non-numeric port and stopping a server that is not running.
 */
package jetty.valdaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import valdaren.TestServer;
import valdaren.deployment.HTTPSender;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.junit.Test;

public class MinimalJettyServerTest {

    static String get(String url) throws Exception {
        // HttpURLConnection throws on an error status, so a missing page fails the test here.
        InputStream in = new URL(url).openStream();
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * Starts the server in its own process, reads both pages, then stops it: the server destroys
     * its service instances and its process ends. Only the server's own class is on its class
     * path; ValdaRen is in valdaren/WEB-INF/classes of its home.
     */
    @Test(timeout = 120000)
    public void startServeAndStop() throws Exception {
        File home = Files.createTempDirectory("valdaren").toFile();
        // bin holds the .jetty_running state file; public holds the static page served at the
        // root.
        new File(home, "bin").mkdir();
        new File(home, "public").mkdir();
        Files.write(new File(home, "public/index.html").toPath(), "<p>plain page</p>".getBytes());
        // The directory the test classes were loaded from; Files.walk below treats it as a
        // directory tree.
        Path classes = Paths.get(MinimalJettyServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        Path webClasses = home.toPath().resolve("valdaren/WEB-INF/classes");
        Files.createDirectories(webClasses.getParent());
        try (Stream<Path> files = Files.walk(classes)) {
            // Files.walk yields the root first, and copying a directory creates an empty one, so
            // webClasses itself is made by this first copy; createDirectories only made its
            // parent.
            for (Path file : (Iterable<Path>) files::iterator) Files.copy(file, webClasses.resolve(classes.relativize(file).toString()));
        }
        Path launcher = home.toPath().resolve("launcher/jetty/valdaren");
        Files.createDirectories(launcher);
        // The launcher directory holds just the server class, in its package path, so the child
        // cannot load the rest of ValdaRen from it.
        Files.copy(classes.resolve("jetty/valdaren/MinimalJettyServer.class"), launcher.resolve("MinimalJettyServer.class"));
        // Port 0 lets the system pick a free port, which is released for the server to bind.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        File log = new File(home, "server.log");
        // Same java binary and class path as the test, with the classes directory replaced by the
        // launcher; output and errors go to server.log, checked at the end.
        Process server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path").replace(classes.toString(), home + "/launcher"), "-Dvaldaren.home=" + home.getPath(),
                "jetty.valdaren.MinimalJettyServer", String.valueOf(port))
            .redirectErrorStream(true).redirectOutput(log).start();
        try {
            File state = new File(home, "bin/.jetty_running");
            // Waits up to 400 × 50 ms = 20 s for the server to write its state file.
            for (int i = 0; i < 400 && state.length() == 0; i++) Thread.sleep(50);
            assertEquals("1", new String(Files.readAllBytes(state.toPath())));
            String url = "http://localhost:" + port;
            assertTrue(get(url + "/valdaren/FirstTest").contains("VALDAREN installed successfully"));
            assertTrue(get(url + "/index.html").contains("plain page"));
            assertEquals("Your Service is deployed",
                HTTPSender.sendMessage(TestServer.resource("/scopes.wsdd"), url + "/valdaren/AdminClient"));
            // add has no return value, so the raw answer is just "ok".
            assertTrue(HTTPSender.sendMessage(TestServer.envelope("<ns:add xmlns:ns=\"urn:Counter\"><n xsi:type=\"xsd:int\">7</n></ns:add>"),
                url + "/valdaren/CounterShared").equals("ok"));

            String saved = System.getProperty("valdaren.home");
            // main("stop") runs in this process and finds the server's state through
            // valdaren.home, so the property must name the same home; it is restored afterwards
            // for other tests.
            System.setProperty("valdaren.home", home.getPath());
            try {
                String stopped = TestServer.output(() -> MinimalJettyServer.main(new String[] { "stop" }));
                assertTrue(stopped, stopped.contains("ValdaRen Server is successfully Stoped"));
            } finally {
                if (saved == null) System.clearProperty("valdaren.home"); else System.setProperty("valdaren.home", saved);
            }
            assertTrue("the server process did not end", server.waitFor(60, TimeUnit.SECONDS));
            assertEquals("0", new String(Files.readAllBytes(state.toPath())));
            // The destroy message carries the total 7, so the stopped server destroyed the same
            // instance the add reached.
            assertTrue(new String(Files.readAllBytes(log.toPath())).contains("Counter destroyed with total 7"));
        } finally {
            // Kills the process if it is still running, for example after a failed assertion.
            server.destroyForcibly();
        }
    }

    @Test
    public void checkedMistakes() throws Exception {
        String saved = System.getProperty("valdaren.home");
        File home = Files.createTempDirectory("valdaren").toFile();
        new File(home, "bin").mkdir();
        try {
            // An empty home is reported before the port argument is read.
            System.setProperty("valdaren.home", "");
            assertTrue(TestServer.output(() -> MinimalJettyServer.main(new String[] { "9" })).contains("VALDAREN_HOME not defined"));
            System.setProperty("valdaren.home", home.getPath());
            assertTrue(TestServer.output(() -> MinimalJettyServer.main(new String[] { "eighty" })).contains("HTTP Port must be a number"));
            FileOutputStream state = new FileOutputStream(new File(home, "bin/.jetty_running"));
            // Writes the single character 0, the state that means not running.
            state.write('0');
            state.close();
            assertTrue(TestServer.output(() -> MinimalJettyServer.main(new String[] { "stop" })).contains("ValdaRen Server is not running"));
        } finally {
            if (saved == null) System.clearProperty("valdaren.home"); else System.setProperty("valdaren.home", saved);
        }
    }
}
