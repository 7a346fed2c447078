/*
 * Tests deployment end to end: WSDD text goes to the running test server through the AdminClient
 * endpoint or WSDDSender, and echo calls then show whether a service and its handler chain are in
 * place. Other tests feed WSDD straight into GlobalManaging, a GlobalManagingClient2, or a fresh
 * deployment object with its own registries. RecordingHandler's static call list and its
 * failing/refusing labels are shared across the whole JVM, so each check clears or resets them
 * right before it uses them.
 */
package valdaren.deployment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import valdaren.GlobalManaging;
import valdaren.GlobalManagingClient2;
import valdaren.TestServer;
import valdaren.xml.rpc.CallImpl;
import valdaren.xml.rpc.encoding.SerializerComplexType;
import valdaren.xml.rpc.encoding.SerializerComplexTypeFactory;
import valdaren.xml.rpc.encoding.SerializerFactoryImpl;
import valdaren.xml.rpc.encoding.TypeMappingRegistryImpl;
import valdaren.xml.rpc.handler.HandlerRegistryImpl;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.encoding.XMLType;

import org.junit.Before;
import org.junit.Test;

import testservices.RecordingHandler;

/**
 * Every test needs the shared server started first, and several tests depend on services that
 * other WSDD files deploy.
 */
public class DeploymentTest {
    /**
     * A one-operation template for services.Echo; NAME is replaced with a service name so that
     * each check deploys its own service.
     */
    static final String SERVICE = "<deployment xmlns:ns=\"urn:EchoService\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
        + "<service name=\"NAME\"><parameter name=\"className\" value=\"services.Echo\"/>"
        + "<operation name=\"echoString\" qname=\"ns:echoString\" returnType=\"xsd:string\">"
        + "<parameter name=\"param\" type=\"xsd:string\" mode=\"IN\"/></operation></service></deployment>";
    /**
     * The same NAME placeholder convention applies to undeploying.
     */
    static final String UNDEPLOY = "<undeploy><service name=\"NAME\"/></undeploy>";

    @Before
    public void start() throws Exception {
        // This returns at once after the first start, so calling it before every test costs
        // nothing.
        TestServer.start();
    }

    static String admin(String wsdd) {
        // Returns the AdminClient's reply text, which the tests compare word for word.
        return HTTPSender.sendMessage(wsdd, TestServer.URL + "AdminClient");
    }

    static InputStream stream(String text) {
        // getBytes() uses the platform default charset; every WSDD passed here is plain ASCII.
        return new ByteArrayInputStream(text.getBytes());
    }

    static String echo(String service, String text) throws Exception {
        // A fresh CallImpl is built for each call, so no parameters or session carry over between
        // calls.
        CallImpl call = new CallImpl();
        call.setTargetEndpointAddress(TestServer.URL + service);
        call.setOperationName(new QName("urn:EchoService", "echoString"));
        call.addParameter("param", XMLType.XSD_STRING, ParameterMode.IN);
        call.setReturnType(XMLType.XSD_STRING);
        return (String) call.invoke(new Object[] { text });
    }

    @Test
    public void adminClientAnswers() throws Exception {
        // The first deploy of a name answers "deployed" and a second deploy answers "already
        // deployed".
        assertEquals("Your Service is deployed", admin(SERVICE.replace("NAME", "Admin")));
        assertEquals("hi", echo("Admin", "hi"));
        assertEquals("Your Service is already deployed", admin(SERVICE.replace("NAME", "Admin")));
        // a <deployment> after an <undeploy> in one document is deployed
        assertEquals("Your Service is deployed", admin("<wsdd>" + UNDEPLOY.replace("NAME", "Admin") + SERVICE.replace("NAME", "Admin2") + "</wsdd>"));
        assertEquals("hi", echo("Admin2", "hi"));
        assertEquals("Your Service is undeployed", admin(UNDEPLOY.replace("NAME", "Admin2")));
        assertEquals("Your Service is not deployed", admin(UNDEPLOY.replace("NAME", "Admin")));
        // An empty body gets a different refusal text from a GET request without a body.
        assertEquals("Can't deploy your Service", admin(""));
        assertEquals("Cannot deploy your Service", TestServer.get("/valdaren/AdminClient"));
        // a second service in one deployment is passed over, and the first is deployed once
        assertEquals("Your Service is deployed", admin(SERVICE.replace("NAME", "Two1").replace("</service>", "</service><service name=\"Two2\"/>")));
        assertEquals("Your Service is deployed", admin(SERVICE.replace("NAME", "Two2")));
        // the services of one undeploy are all undeployed
        assertEquals("Your Service is undeployed", admin("<undeploy><service name=\"Two1\"/><service name=\"Two2\"/></undeploy>"));
        assertEquals("Your Service is not deployed", admin(UNDEPLOY.replace("NAME", "Two1")));
        assertEquals("Your Service is not deployed", admin(UNDEPLOY.replace("NAME", "Two2")));
    }

    @Test
    public void wsddSender() throws Exception {
        File wsdd = File.createTempFile("sender", ".wsdd");
        Files.write(wsdd.toPath(), SERVICE.replace("NAME", "Sent").getBytes());
        // WSDDSender prints its result, so its standard output is captured and searched for the
        // server's reply.
        assertTrue(TestServer.output(() -> WSDDSender.main(new String[] { wsdd.getPath() })).contains("Your Service is deployed"));
        assertEquals("sent", echo("Sent", "sent"));
        // Each bad command line (help, a missing file, no argument, two arguments) is expected to
        // print its own message.
        assertTrue(TestServer.output(() -> WSDDSender.main(new String[] { "--help" })).contains("[Usage]: java WSDDSender"));
        assertTrue(TestServer.output(() -> WSDDSender.main(new String[] { "missing.wsdd" })).contains("File not found : missing.wsdd"));
        assertTrue(TestServer.output(() -> WSDDSender.main(new String[0])).contains("valdaren wsdd file of service is missed"));
        assertTrue(TestServer.output(() -> WSDDSender.main(new String[] { "a", "b" })).contains("Too match parameters"));
    }

    @Test
    public void handlersRunInFlowOrderAndStarForEveryService() throws Exception {
        assertEquals("Your Service is deployed", TestServer.deploy("/handlers.wsdd"));
        // Types is deployed here so that the "*" check at the end of this test has a second
        // service to call.
        TestServer.deploy("/types.wsdd");
        // The expected trace: the "*" handler wraps everything, the request flow runs second then
        // first, and the response flow runs in the opposite order.
        List flowOrder = Arrays.asList("request star", "request second", "request first", "response first", "response second",
            "response star");
        // The call list is static and shared, so it is cleared right before the call it should
        // trace.
        testservices.RecordingHandler.calls.clear();
        assertEquals("x", echo("Handled", "x"));
        assertEquals(flowOrder, testservices.RecordingHandler.calls);
        // a redeployed service's chain replaces the one it had
        assertEquals("Your Service is undeployed", admin(UNDEPLOY.replace("NAME", "Handled")));
        TestServer.deploy("/handlers.wsdd");
        testservices.RecordingHandler.calls.clear();
        echo("Handled", "x");
        assertEquals(flowOrder, testservices.RecordingHandler.calls);
        // redeployed without flows, it runs only the "*" handlers
        assertEquals("Your Service is undeployed", admin(UNDEPLOY.replace("NAME", "Handled")));
        // SERVICE declares no flows, so only the "*" request and response entries are expected.
        assertEquals("Your Service is deployed", admin(SERVICE.replace("NAME", "Handled")));
        testservices.RecordingHandler.calls.clear();
        assertEquals("x", echo("Handled", "x"));
        assertEquals(Arrays.asList("request star", "response star"), testservices.RecordingHandler.calls);
        testservices.RecordingHandler.calls.clear();
        // Types comes from a different WSDD and is called by a raw POST, and it still passes
        // through the "*" handler.
        TestServer.post("/valdaren/Types", TestServer.envelope("<ns:not xmlns:ns=\"urn:Types\"><value xsi:type=\"xsd:boolean\">true</value></ns:not>"));
        assertEquals(Arrays.asList("request star", "response star"), testservices.RecordingHandler.calls);

        // a handler that answers false stops its chain, and the service is not run
        admin(UNDEPLOY.replace("NAME", "Handled"));
        TestServer.deploy("/handlers.wsdd");
        RecordingHandler.calls.clear();
        // When the handler labelled first returns false, the service is expected not to run and
        // the caller gets a RemoteException with this message.
        RecordingHandler.refusing = "first";
        try {
            echo("Handled", "x");
            fail("the request went on");
        } catch (RemoteException ex) {
            assertEquals("Request blocked by handler", ex.getMessage());
        } finally {
            // Reset in finally, because later calls in this and other tests would also be refused
            // while the label stays set.
            RecordingHandler.refusing = null;
        }
        // Expected trace: the request pass stops at first, and the response pass starts at first
        // and goes to star without "response second".
        assertEquals(Arrays.asList("request star", "request second", "request first", "response first", "response star"),
            RecordingHandler.calls);
        // a handler whose init fails fails its request, and the chain is built again for the next
        RecordingHandler.failing = "second";
        try {
            echo("Handled", "x");
            fail("the request went on");
        } catch (RemoteException expected) {
        }
        assertEquals("x", echo("Handled", "x"));
    }

    @Test
    public void inProcessDeployment() throws Exception {
        // A copy of handlers.wsdd with the service renamed, so these deploys do not clash with the
        // Handled service on the server.
        String wsdd = TestServer.resource("/handlers.wsdd").replace("\"Handled\"", "\"InProcess\"");
        // In this copy the "*" handler is also renamed; receiveWsdd is expected to return 0 on
        // success.
        assertEquals(0, GlobalManaging.receiveWsdd(stream(wsdd.replace("\"*\"", "\"InProcessStar\""))));
        assertNotNull(GlobalManaging.getHandlerRegistry().getHandlerChain(new QName("InProcess")));
        GlobalManagingClient2 client = new GlobalManagingClient2();
        // The client keeps its own handler registry, so the chain just put into GlobalManaging is
        // not visible here.
        assertNull(client.getHandlerRegistry().getHandlerChain(new QName("InProcess")));
        assertEquals(0, client.receiveWsdd(stream(wsdd)));
        // Sending the same WSDD again is expected to return 1, and the chain stays registered.
        assertEquals(1, client.receiveWsdd(stream(wsdd)));
        assertNotNull(client.getHandlerRegistry().getHandlerChain(new QName("InProcess")));
        assertNotNull(client.getHandlerRegistry().getHandlerChain(new QName("*")));
        // Malformed XML (an unclosed element) is expected to return -1.
        assertEquals(-1, client.receiveWsdd(stream("<deployment>")));
    }

    /** The WSDD rules the calls rest on: flows, operations, bean and type mappings. */
    @Test
    public void wsddReachesServicesAndRegistries() throws Exception {
        // Fresh registries that belong to neither the server nor GlobalManaging, so what is
        // registered here comes only from these two files.
        deployedServices services = new deployedServices();
        TypeMappingRegistryImpl registry = new TypeMappingRegistryImpl();
        HandlerRegistryImpl handlers = new HandlerRegistryImpl();
        deployment deployment = new deployment(services, registry, handlers);
        assertEquals(0, deployment.deploy(stream(TestServer.resource("/types.wsdd")), services));
        assertEquals(0, deployment.deploy(stream(TestServer.resource("/handlers.wsdd")), services));

        Service handled = services.getService("Handled");
        Iterator flow = handled.getRequestFlow();
        // The request flow comes back in the order handlers.wsdd lists it, second before first,
        // and the response flow starts with first.
        assertEquals("second", flow.next());
        assertEquals("first", flow.next());
        assertEquals("first", handled.getResponseFlow().next());
        assertNotNull(handlers.getHandlerChain(new QName("Handled")));

        Service types = services.getService("Types");
        assertEquals("testservices.TypesService", types.getParameterValue("className"));
        // A parameter that was never declared gives null rather than an exception.
        assertNull(types.getParameterValue("missing"));
        Operation holders = types.getOperation(new QName("urn:Types", "holders"));
        assertEquals(XMLType.XSD_INT, holders.getReturnType());
        Iterator params = holders.getParameters();
        // Skips the first parameter, the IN parameter a, to reach the OUT parameter.
        params.next();
        parameterOperation out = (parameterOperation) params.next();
        assertEquals("out", out.getName());
        assertEquals(XMLType.XSD_INT, out.getQName());
        assertEquals("OUT", out.getMode());
        // concat is deployed with an unprefixed qname, so it is looked up with the empty
        // namespace.
        assertEquals("concat", types.getOperation(new QName("", "concat")).getName());

        QName person = new QName("urn:Types", "Person");
        QName human = new QName("urn:Types", "Human");
        // Person and Human both map to the same Java class, but with different serializer
        // factories.
        assertEquals(testservices.Person.class, registry.getJavaClass(person));
        assertEquals(testservices.Person.class, registry.getJavaClass(human));
        assertTrue(registry.getTypeMapping("urn:Types").getSerializer(null, person) instanceof SerializerComplexTypeFactory);
        assertTrue(registry.getTypeMapping("urn:Types").getSerializer(null, human) instanceof SerializerFactoryImpl);
        // Human's generic factory still hands out a complex-type serializer for the "default"
        // mechanism.
        assertTrue(registry.getTypeMapping("urn:Types").getSerializer(null, human).getSerializerAs("default") instanceof SerializerComplexType);
        assertEquals("testservices.Person", types.getTypeMapping(human).getType());
    }
}
