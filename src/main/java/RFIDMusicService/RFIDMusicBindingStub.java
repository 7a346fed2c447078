package RFIDMusicService;

import valdaren.xml.rpc.CallImpl;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.Call;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.Service;
import javax.xml.rpc.encoding.XMLType;

/**
 * Calls the RFIDMusic service at the given address through a CallImpl.
 */
public class RFIDMusicBindingStub implements RFIDMusicPortType {

    URL endpoint;

    /**
     * @param url the service address
     * @param service not used: the stub needs no javax.xml.rpc.Service
     */
    public RFIDMusicBindingStub(URL url, Service service) {
        endpoint = url;
    }

    public String getInfo(String tag) throws RemoteException {
        Call call = new CallImpl();
        call.setTargetEndpointAddress(endpoint.toString());
        call.setOperationName(new QName("urn:RFIDMusicService", "getInfo"));
        call.addParameter("tag", XMLType.XSD_STRING, ParameterMode.IN);
        call.setReturnType(XMLType.XSD_STRING);
        return (String) call.invoke(new Object[] { tag });
    }
}
