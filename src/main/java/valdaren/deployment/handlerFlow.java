package valdaren.deployment;

import valdaren.xml.rpc.handler.HandlerInfo2;

import java.util.Iterator;
import java.util.Vector;

/**
 * The handlers declared in a deployment and the order, by handler name, in which the request and
 * response flows run them.
 */
public class handlerFlow {

    private Vector handlers=new Vector();
    private Vector requestFlow=new Vector();
    private Vector responseFlow=new Vector();

    /**
     * Creates a handler description, keeps it and returns it to be filled.
     */
    public HandlerInfo2 addHandlerInfo(){
        HandlerInfo2 handlerInfo=new HandlerInfo2();
        handlers.addElement(handlerInfo);
        return handlerInfo;
    }
    public void addRequestFlow(String handlerName){
        requestFlow.addElement(handlerName);
    }
    public void addResponseFlow(String handlerName){
        responseFlow.addElement(handlerName);
    }
    public Iterator getHandlers(){
        return handlers.iterator();
    }
    public Iterator getRequestFlow(){
        return requestFlow.iterator();
    }
    public Iterator getResponseFlow(){
        return responseFlow.iterator();
    }
}
