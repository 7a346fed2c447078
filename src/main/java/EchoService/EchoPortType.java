package EchoService;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The port type of the Echo service.
 */
public interface EchoPortType extends Remote {
    public String echoString(String param) throws RemoteException;
}
