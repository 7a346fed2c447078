package testservices;

import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.rpc.handler.Handler;
import javax.xml.rpc.handler.HandlerInfo;
import javax.xml.rpc.handler.MessageContext;

/**
 * Records, under the "label" parameter it is deployed with, each request and response it handles.
 */
public class RecordingHandler implements Handler {
    public static Vector calls = new Vector();
    String label;

    public void init(HandlerInfo config) {
        label = (String) config.getHandlerConfig().get("label");
    }

    public boolean handleRequest(MessageContext context) {
        calls.addElement("request " + label);
        return true;
    }

    public boolean handleResponse(MessageContext context) {
        calls.addElement("response " + label);
        return true;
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
