/*
 * Checks the two sample clients and the RFIDMusic stub against the TestServer, with Echo and
 * RFIDMusic deployed before each test. It also runs a one-way counter sequence through CallImpl.
 * Finally, it checks how SOAPConnectionImpl handles an unusable answer and which Content-Type it
 * sends, using a local HttpServer.
 */
package EchoClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import RaldaVel.RaldaVel_2;
import valdaren.TestServer;
import valdaren.xml.rpc.CallImpl;
import valdaren.xml.soap.NameImpl;
import valdaren.xml.soap.SOAPBodyImpl;
import valdaren.xml.soap.SOAPConnectionImpl;
import valdaren.xml.soap.SOAPMessageImpl;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.encoding.XMLType;

import org.junit.Before;
import org.junit.Test;

public class ClientsTest {

    /**
     * Runs before every test, so the Echo and RFIDMusic services are deployed for each one.
     */
    @Before
    public void deploy() throws Exception {
        TestServer.deploy("/services/Echo.wsdd");
        TestServer.deploy("/services/RFIDMusic.wsdd");
    }

    @Test
    public void simpleEchoClient() throws Exception {
        assertTrue(TestServer.output(() -> SimpleEchoClient.main(new String[0])).contains("Sent 'Hello!', got 'Hello!'"));
    }

    @Test
    public void echoClient() throws Exception {
        // TestServer.output captures what the client prints; only fragments of that text are
        // checked, and they must match the client's wording exactly.
        assertTrue(TestServer.output(() -> EchoClient_2.main(new String[] { TestServer.URL + "Echo" })).contains("Sent 'Hello' , got 'Hello'"));
        assertTrue(TestServer.output(() -> EchoClient_2.main(new String[] { "--help" })).contains("[Usage]: java EchoClient serviceURL"));
        assertTrue(TestServer.output(() -> EchoClient_2.main(new String[0])).contains("service URL is missed"));
        assertTrue(TestServer.output(() -> EchoClient_2.main(new String[] { "a", "b" })).contains("Too match parameters"));
        // "nowhere" has no protocol, so the client cannot build a URL from it.
        assertTrue(TestServer.output(() -> EchoClient_2.main(new String[] { "nowhere" })).contains("Malformed URL nowhere"));
    }

    @Test
    public void raldaVel() throws Exception {
        assertTrue(TestServer.output(() -> RaldaVel_2.main(new String[] { TestServer.URL + "RFIDMusic" }))
            .contains("result = Las Vaguadas - Quiet Harbour (album, 2004)"));
        assertTrue(TestServer.output(() -> RaldaVel_2.main(new String[] { "--help" })).contains("[Usage]: java RaldaVel serviceURL"));
        assertTrue(TestServer.output(() -> RaldaVel_2.main(new String[0])).contains("service URL is missed"));
        assertTrue(TestServer.output(() -> RaldaVel_2.main(new String[] { "a", "b" })).contains("Too match parameters"));
        assertTrue(TestServer.output(() -> RaldaVel_2.main(new String[] { "nowhere" })).contains("Malformed URL nowhere"));
        // The stub is built with a null Service, which its constructor ignores; an unknown tag
        // comes back as an ordinary string, not a fault.
        assertEquals("unknown tag 0-000000-000000",
            new RFIDMusicService.RFIDMusicBindingStub(new java.net.URL(TestServer.URL + "RFIDMusic"), null).getInfo("0-000000-000000"));
    }

    @Test
    public void invokeOneWayReachesTheService() throws Exception {
        // Deploys the Counter services that CounterOneWay and the total call below rely on.
        TestServer.deploy("/scopes.wsdd");
        CallImpl add = new CallImpl();
        add.setTargetEndpointAddress(TestServer.URL + "CounterOneWay");
        add.setOperationName(new QName("urn:Counter", "add"));
        add.addParameter("n", XMLType.XSD_INT, ParameterMode.IN);
        // Two one-way adds of 3 and 4; the total of 7 only holds if both reached the same counter
        // before the total request.
        add.invokeOneWay(new Object[] { 3 });
        add.invokeOneWay(new Object[] { 4 });
        CallImpl total = new CallImpl();
        total.setTargetEndpointAddress(TestServer.URL + "CounterOneWay");
        // No parameters are added, so the total request body holds just the operation element
        // named in invoke.
        total.setReturnType(XMLType.XSD_INT);
        assertEquals(7, total.invoke(new QName("urn:Counter", "total"), new Object[0]));
    }

    @Test(timeout = 20000)
    public void callGivesUpOnAStatusOtherThanOk() throws Exception {
        SOAPMessageImpl message = new SOAPMessageImpl();
        ((SOAPBodyImpl) message.getSOAPPart().getEnvelope().getBody()).addBodyElement(new NameImpl("op"));
        // Per the test's name, the address answers with a status other than OK, and call must give
        // null; the timeout fails the test rather than letting it hang.
        assertNull(new SOAPConnectionImpl().call(message, "http://localhost:8080/elsewhere"));
    }

    @Test
    public void requestsDeclareXml() throws Exception {
        // Filled from the server's handler thread; one entry per request received.
        Vector types = new Vector();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            types.addElement(exchange.getRequestHeaders().getFirst("Content-Type"));
            // Each request is answered 200 with a minimal envelope, so call has something to read.
            byte[] answer = TestServer.envelope("<ok/>").getBytes();
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            SOAPMessageImpl message = new SOAPMessageImpl();
            ((SOAPBodyImpl) message.getSOAPPart().getEnvelope().getBody()).addBodyElement(new NameImpl("op"));
            String url = "http://localhost:" + server.getAddress().getPort() + "/";
            new SOAPConnectionImpl().call(message, url);
            new SOAPConnectionImpl().callOneWay(message, url);
        } finally {
            server.stop(0);
        }
        // Two headers: one from call and one from callOneWay.
        assertEquals(2, types.size());
        // The header is the failure message; startsWith allows a charset parameter after text/xml.
        for (Object type : types) assertTrue((String) type, ((String) type).startsWith("text/xml"));
    }
}
