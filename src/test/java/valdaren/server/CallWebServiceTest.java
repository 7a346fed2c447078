/*
 * Calls the deployed Types, Counter and Provided services through CallImpl or raw SOAP posts and
 * checks decoded results, output holders, instance scopes and fault strings. Each test first
 * deploys types.wsdd and scopes.wsdd; when they are already deployed, the reply is ignored.
 * Counter's static counters and failInit flag are shared across the JVM, so tests compare against
 * a snapshot taken before they call rather than against fixed numbers. The last test drives
 * RPCProvider directly with no server.
 */
package valdaren.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import valdaren.TestServer;
import valdaren.deployment.Service;
import valdaren.xml.rpc.CallImpl;

import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.encoding.XMLType;

import org.junit.Before;
import org.junit.Test;

import testservices.Counter;

/**
 * The service and operation names used here come from types.wsdd and scopes.wsdd.
 */
public class CallWebServiceTest {
    /**
     * The 1999 schema namespace, for the operation whose int is typed with the older XML Schema.
     */
    static final QName XSD1999_INT = new QName("http://www.w3.org/1999/XMLSchema", "int");
    /**
     * A list type in a non-standard namespace, used as the return and element type of reverseList.
     */
    static final QName LIST = new QName("http://list-encoding.example/XMLSchema", "list");

    @Before
    public void deploy() throws Exception {
        // Deploying again only gets an "already deployed" answer, which is not checked, so this is
        // safe to run before every test.
        TestServer.deploy("/types.wsdd");
        TestServer.deploy("/scopes.wsdd");
    }

    static CallImpl call(String service, String namespace, String operation, QName returnType) {
        CallImpl call = new CallImpl();
        call.setTargetEndpointAddress(TestServer.URL + service);
        call.setOperationName(new QName(namespace, operation));
        // A null return type is passed for void operations.
        call.setReturnType(returnType);
        return call;
    }

    /**
     * Every value becomes an IN parameter named p0, p1 and so on, all sharing one XML type; this
     * fits only operations whose arguments are all of that type.
     */
    static Object invoke(String operation, QName type, Object... values) throws Exception {
        CallImpl call = call("Types", "urn:Types", operation, type);
        for (int i = 0; i < values.length; i++) call.addParameter("p" + i, type, ParameterMode.IN);
        return call.invoke(values);
    }

    @Test
    public void callAnsweredWithItsResult() throws Exception {
        assertEquals(Integer.valueOf(5), invoke("addInt", XMLType.XSD_INT, 2, 3));
    }

    @Test
    public void simpleTypes() throws Exception {
        // 4 + 5 arrives as 9, encoded with the 1999 schema int type.
        assertEquals(Integer.valueOf(9), invoke("addInt1999", XSD1999_INT, 4, 5));
        assertEquals(Integer.valueOf(11), invoke("addInteger", XMLType.SOAP_INT, 5, 6));
        assertEquals(Boolean.FALSE, invoke("not", XMLType.XSD_BOOLEAN, true));
        // an operation deployed with an unprefixed qname is called by a body element with no namespace
        CallImpl call = call("Types", "", "concat", XMLType.XSD_STRING);
        call.addParameter("a", XMLType.XSD_STRING, ParameterMode.IN);
        call.addParameter("b", XMLType.XSD_STRING, ParameterMode.IN);
        // Non-ASCII letters and the XML special characters & < > must come back unchanged after
        // encoding in both directions.
        assertEquals("h\u00e9llo \u20ac & <more>", call.invoke(new Object[] { "h\u00e9llo ", "\u20ac & <more>" }));
    }

    @Test
    public void base64ArrayAndList() throws Exception {
        // Signed bytes survive base64: -1 starts the input and ends the reversed answer.
        assertArrayEquals(new byte[] { 3, 2, 1, 0, -1 },
            (byte[]) invoke("reverseBytes", XMLType.XSD_BASE64, new Object[] { new byte[] { -1, 0, 1, 2, 3 } }));
        assertArrayEquals(new int[] { 3, 2, 1 }, (int[]) invoke("reverse", XMLType.SOAP_ARRAY, new Object[] { new int[] { 1, 2, 3 } }));
        // A mixed String and Integer list checks that each element keeps its own type.
        List list = new Vector(Arrays.asList("a", Integer.valueOf(2), "c"));
        assertEquals(Arrays.asList("c", Integer.valueOf(2), "a"), invoke("reverseList", LIST, list));
    }

    @Test
    public void beanTypeMappingAndMultiRef() throws Exception {
        String person = "<name xsi:type=\"xsd:string\">Ada</name><age xsi:type=\"xsd:int\">36</age>";
        String answer = TestServer.post("/valdaren/Types", TestServer.envelope("<ns:older xmlns:ns=\"urn:Types\">"
            + "<person xsi:type=\"ns:Person\">" + person + "</person></ns:older>"));
        // The answer must carry the unchanged name and age 36 + 1 = 37, inside an olderResponse
        // element.
        assertTrue(answer, answer.contains(">Ada</name>") && answer.contains(">37</age>") && answer.contains("olderResponse"));
        // The argument is sent as an href to a multiRef element with id id0, typed as Human.
        answer = TestServer.post("/valdaren/Types", TestServer.envelope("<ns:olderHuman xmlns:ns=\"urn:Types\">"
            + "<person href=\"#id0\"/></ns:olderHuman><multiRef id=\"id0\" xmlns:ns=\"urn:Types\" xsi:type=\"ns:Human\">"
            + person + "</multiRef>"));
        assertTrue(answer, answer.contains(">Ada</name>") && answer.contains(">37</age>") && answer.contains(":Human\""));
        // a field that cannot be decoded fails the call instead of being left out
        answer = TestServer.post("/valdaren/Types", TestServer.envelope("<ns:older xmlns:ns=\"urn:Types\">"
            + "<person xsi:type=\"ns:Person\"><name>Ada</name><age xsi:type=\"xsd:int\">36</age></person></ns:older>"));
        assertTrue(answer, answer.contains("<faultstring>SOAP Message unknow</faultstring>"));
    }

    @Test
    public void outAndInoutHolders() throws Exception {
        CallImpl call = call("Types", "urn:Types", "holders", XMLType.XSD_INT);
        call.addParameter("a", XMLType.XSD_INT, ParameterMode.IN);
        call.addParameter("out", XMLType.XSD_INT, ParameterMode.OUT);
        call.addParameter("inout", XMLType.XSD_INT, ParameterMode.INOUT);
        // Only IN and INOUT values are passed: a=3 and inout=5 give a return of 4, out=30 and
        // inout=8.
        assertEquals(Integer.valueOf(4), call.invoke(new Object[] { 3, 5 }));
        assertEquals(Arrays.asList(30, 8), call.getOutputValues());
        // Output values can also be looked up by parameter name.
        assertEquals(30, call.getOutputParams().get("out"));
        // dateTime holders
        CallImpl dates = call("Types", "urn:Types", "tomorrow", null);
        dates.addParameter("out", XMLType.XSD_DATETIME, ParameterMode.OUT);
        dates.addParameter("day", XMLType.XSD_DATETIME, ParameterMode.INOUT);
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(0);
        dates.invoke(new Object[] { day });
        // The out holder gets the original epoch instant, and day comes back one day later, at
        // 86400000 ms.
        assertEquals(0L, ((Calendar) dates.getOutputValues().get(0)).getTimeInMillis());
        assertEquals(86400000L, ((Calendar) dates.getOutputValues().get(1)).getTimeInMillis());
    }

    static CallImpl counter(String service, String operation) {
        // Only total returns a value; add and fail are void, so their return type is null.
        CallImpl call = call(service, "urn:Counter", operation, operation.equals("total") ? XMLType.XSD_INT : null);
        if (operation.equals("add")) call.addParameter("n", XMLType.XSD_INT, ParameterMode.IN);
        return call;
    }

    @Test
    public void scopesAndLifeCycle() throws Exception {
        // Other tests also create Counters, so only the growth from these counts is checked.
        int inits = Counter.inits, destroys = Counter.destroys;
        counter("CounterRequest", "add").invoke(new Object[] { 5 });
        assertEquals(0, counter("CounterRequest", "total").invoke(new Object[0]));
        // With request scope each call gets a new instance, so the added 5 is gone, and two calls
        // mean two inits and two destroys.
        assertEquals(inits + 2, Counter.inits);
        assertEquals(destroys + 2, Counter.destroys);

        // one client's session: its first call is void, and the next one still finds its state
        CallImpl session = counter("CounterSession", "add");
        // The first call in a session returns nothing, since add is void.
        assertNull(session.invoke(new Object[] { 5 }));
        session.setOperationName(new QName("urn:Counter", "total"));
        session.removeAllParameters();
        session.setReturnType(XMLType.XSD_INT);
        // Reusing the same CallImpl keeps the session, so the state from the earlier add is still
        // there; a new CallImpl starts a new session and sees 0.
        assertEquals(5, session.invoke(new Object[0]));
        assertEquals(0, counter("CounterSession", "total").invoke(new Object[0]));

        // The shared instance may already hold totals from earlier runs, so the check is relative:
        // before + 5.
        int shared = (Integer) counter("CounterShared", "total").invoke(new Object[0]);
        counter("CounterShared", "add").invoke(new Object[] { 5 });
        assertEquals(shared + 5, counter("CounterShared", "total").invoke(new Object[0]));
    }

    @Test
    public void customProvider() throws Exception {
        CallImpl call = call("Provided", "urn:Counter", "echoString", XMLType.XSD_STRING);
        call.addParameter("param", XMLType.XSD_STRING, ParameterMode.IN);
        assertEquals("ABC", call.invoke(new Object[] { "abc" }));
    }

    /**
     * Fails the test if the call succeeds, and otherwise compares the RemoteException message with
     * the expected fault string.
     */
    static void assertFault(CallImpl call, String faultString, Object... values) {
        try {
            call.invoke(values);
            fail("no fault");
        } catch (RemoteException ex) {
            assertEquals(faultString, ex.getMessage());
        }
    }

    @Test
    public void faultsReachTheCaller() throws Exception {
        // A service name that is not deployed and an operation that is not declared give different
        // fault strings.
        assertFault(call("NotDeployed", "urn:Types", "not", XMLType.XSD_BOOLEAN), "SOAP Service unknow");
        assertFault(call("Types", "urn:Types", "missing", XMLType.XSD_BOOLEAN), "SOAP Message unknow");
        String answer = TestServer.post("/valdaren/Types", "<not a SOAP message");
        assertTrue(answer, answer.contains("<faultstring>Message SOAP incorrectly formed</faultstring>"));
        CallImpl oneArgument = call("Types", "urn:Types", "addInt", XMLType.XSD_INT);
        oneArgument.addParameter("a", XMLType.XSD_INT, ParameterMode.IN);
        // Sending one argument to the two-argument addInt counts as an unknown message.
        assertFault(oneArgument, "SOAP Message unknow", 2);
        // a service method or a custom provider that throws; a Request instance is still dropped
        int inits = Counter.inits, destroys = Counter.destroys;
        assertFault(counter("CounterRequest", "fail"), "Execution service error");
        // The request-scoped instance is destroyed even though its method threw.
        assertEquals(destroys + 1, Counter.destroys);
        assertEquals(0, counter("CounterRequest", "total").invoke(new Object[0]));
        // Two inits: one for the instance of the failed call and one for the instance of total.
        assertEquals(inits + 2, Counter.inits);
        CallImpl provided = call("Provided", "urn:Counter", "echoString", XMLType.XSD_STRING);
        provided.addParameter("param", XMLType.XSD_STRING, ParameterMode.IN);
        // A null argument to the custom provider is expected to end in the same fault string as a
        // service method that throws.
        assertFault(provided, "Execution service error", (Object) null);
    }

    static Service service(String name) {
        Service service = new Service();
        service.setServiceName(name);
        // Application scope, so RPCProvider keeps the instance until destroy is called.
        service.setServiceType("Application");
        return service;
    }

    /** An init that throws leaves the instances and their life cycle flags in step. */
    @Test
    public void failedInitKeepsTheProviderInStep() throws Exception {
        // A provider of its own, with no server, so its instance list holds only what this test
        // creates.
        RPCProvider provider = new RPCProvider();
        Counter.failInit = true;
        try {
            // The failed init must not leave an instance for the Failing service behind.
            assertThrows(Exception.class, () -> provider.runService(null, "testservices.Counter", "total", new Class[0], new Object[0], service("Failing")));
        } finally {
            Counter.failInit = false;
        }
        provider.runService(null, "services.Echo", "echoString", new Class[] { String.class }, new Object[] { "a" }, service("Echoed"));
        provider.runService(null, "testservices.Counter", "total", new Class[0], new Object[0], service("Counted"));
        int destroys = Counter.destroys;
        provider.destroy();
        // destroy is expected to reach exactly one Counter, the instance of Counted; the failed
        // one from Failing is not counted.
        assertEquals(destroys + 1, Counter.destroys);
    }
}
