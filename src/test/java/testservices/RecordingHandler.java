package testservices;

import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.handler.Handler;
import javax.xml.rpc.handler.HandlerInfo;
import javax.xml.rpc.handler.MessageContext;

/**
 * Records, under the "label" parameter it is deployed with, each request and response it handles.
 * The handler labelled "failing" fails its next init; the one labelled "refusing" answers false.
 */
public class RecordingHandler implements Handler {
    public static Vector calls = new Vector();
    public static String failing, refusing;
    String label;

    public void init(HandlerInfo config) {
        label = (String) config.getHandlerConfig().get("label");
        if (label.equals(failing)) {
            failing = null;
            throw new JAXRPCException("init failed");
        }
    }

    public boolean handleRequest(MessageContext context) {
        calls.addElement("request " + label);
        return !label.equals(refusing);
    }

    public boolean handleResponse(MessageContext context) {
        calls.addElement("response " + label);
        return !label.equals(refusing);
    }

    public boolean handleFault(MessageContext context) {
        return true;
    }

    public void destroy() {
    }

    public QName[] getHeaders() {
        return new QName[0];
    }
}
