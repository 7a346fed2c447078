package EchoService;

import valdaren.xml.rpc.CallImpl;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.Call;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.Service;
import javax.xml.rpc.encoding.XMLType;

/**
 * Calls the Echo service at the given address through a CallImpl.
 */
public class EchoBindingStub implements EchoPortType {

    URL endpoint;

    /**
     * @param url the service address
     * @param service not used: the stub needs no javax.xml.rpc.Service
     */
    public EchoBindingStub(URL url, Service service) {
        endpoint = url;
    }

    public String echoString(String param) throws RemoteException {
        Call call = new CallImpl();
        call.setTargetEndpointAddress(endpoint.toString());
        call.setOperationName(new QName("urn:EchoService", "echoString"));
        call.addParameter("param", XMLType.XSD_STRING, ParameterMode.IN);
        call.setReturnType(XMLType.XSD_STRING);
        return (String) call.invoke(new Object[] { param });
    }
}
