/*
 * Runs a configured series of SOAP handlers over a message context. init must be called first with
 * a map holding the flow under "handlerFlow". On an empty chain, the first handleRequest or
 * handleResponse creates one handler per HandlerInfo2 in the flow, initializes it with that info
 * and stores it in this Vector. handlersNames keeps each handler's name at the same index. The
 * request and response flows list handler names, which are looked up in handlersNames to pick the
 * handler to call.
 */
package valdaren.xml.rpc.handler;

import valdaren.deployment.handlerFlow;

import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.handler.Handler;
import javax.xml.rpc.handler.HandlerChain;
import javax.xml.rpc.handler.MessageContext;

public class HandlerChainImpl extends Vector implements HandlerChain
{
	String[] roles;
	/**
	 * Index i holds the name of the handler stored at index i of the chain itself.
	 */
	Vector handlersNames=new Vector();
	handlerFlow flow;
	
    public void destroy()
    {
    	for (int i=0;i<super.size();i++)
    	{
    		((Handler)super.get(i)).destroy();
    	}	
    	super.removeAllElements();
    	handlersNames.removeAllElements();
    }
    
    public String[] getRoles()
    {
    	return roles;
    }
    
    public boolean handleFault(MessageContext context)
    {
    	
    	// No handler is called for a fault; returning true lets processing go on.
    	return true;
    }
    
    public boolean handleRequest(MessageContext context)
    {
    	try
    	{
	    	// Handlers are created only while the chain is empty, so they are built once and
	    	// reused for later messages until destroy empties the chain.
	    	if (super.isEmpty())
	    	{
	    		Iterator ite=flow.getHandlers();
	    		
	    		while (ite.hasNext())
	    		{
	    			HandlerInfo2 handlerInfo=(HandlerInfo2)ite.next();
	    			Class classHandler=handlerInfo.getHandlerClass();
	    			Handler instanceHandler=(Handler)classHandler.newInstance();
	    			instanceHandler.init(handlerInfo);
	    			super.addElement(instanceHandler);
	    			handlersNames.addElement(handlerInfo.getHandlerName());
	    		}
	    	}
    	}
    	catch (Exception ex)
    	{
    		// An exception ends the build: the handlers built so far are destroyed, so the chain is
    		// built again on the next request, and this request fails.
    		ex.printStackTrace();
    		destroy();
    		throw new JAXRPCException(ex);
    	}
    	// Handlers run in the order the request flow names them, not the order they were created;
    	// a handler that returns false stops the chain, which then returns false.
    	Iterator ite=flow.getRequestFlow();
    	while (ite.hasNext())
    	{
    		String requestHandler=(String)ite.next();
    		if (!((Handler)super.elementAt(handlersNames.indexOf(requestHandler))).handleRequest(context)) return false;
    	}	
    	
    	return true;
    }
    
    /**
     * Uses the same lazy build and failure handling as handleRequest, but handlers run in
     * response-flow order and their handleResponse is called.
     */
    public boolean handleResponse(MessageContext context)
    {
    	try
    	{
	    	if (super.isEmpty())
	    	{
	    		Iterator ite=flow.getHandlers();
	    		
	    		while (ite.hasNext())
	    		{
	    			HandlerInfo2 handlerInfo=(HandlerInfo2)ite.next();
	    			Class classHandler=handlerInfo.getHandlerClass();
	    			Handler instanceHandler=(Handler)classHandler.newInstance();
	    			instanceHandler.init(handlerInfo);
	    			super.addElement(instanceHandler);
	    			handlersNames.addElement(handlerInfo.getHandlerName());
	    		}
	    	}
    	}
    	catch (Exception ex)
    	{
    		ex.printStackTrace();
    		destroy();
    		throw new JAXRPCException(ex);
    	}
    	Iterator ite=flow.getResponseFlow();
    	while (ite.hasNext())
    	{
    		String responseHandler=(String)ite.next();
    		if (!((Handler)super.elementAt(handlersNames.indexOf(responseHandler))).handleResponse(context)) return false;
    	}	
    	return true;
    }
    
    public void init(Map config)
    {
    	// Only this entry of the map is read. Without it, flow stays null and the first handled
    	// message ends in a JAXRPCException.
    	flow=(handlerFlow)config.get("handlerFlow");
    }
    
    public void setRoles(String[] soapActorNames)
    {
    	roles=soapActorNames;
    }
}
