package RFIDMusicService;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The port type of the RFIDMusic service: the information kept for an RFID tag.
 */
public interface RFIDMusicPortType extends Remote {
    public String getInfo(String tag) throws RemoteException;
}
