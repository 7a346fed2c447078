/*
 * Adds a SOAP message and roles to the property store inherited from MessageContextImpl.
 */
package valdaren.xml.rpc.handler.soap;

import valdaren.xml.rpc.handler.MessageContextImpl;

import javax.xml.rpc.handler.soap.SOAPMessageContext;
import javax.xml.soap.SOAPMessage;

public class SOAPMessageContextImpl extends MessageContextImpl implements SOAPMessageContext
{

	SOAPMessage message;
	String[] roles;

    public SOAPMessage getMessage()
    {
    	// Pending changes are saved before the message is handed out. If saving fails, the failure
    	// is printed and the message is returned as it is.
    	if (message.saveRequired())
    	{
    		try
    		{
    			message.saveChanges();
    		}	
    		catch (Exception e)
    		{
    			e.printStackTrace();
    		}	
    	}	
    	return message;
    }
    
    public String[] getRoles()
    {
    	return roles;
    }
    
    public void setMessage(SOAPMessage Message)
    {
    	message=Message;
    }
}
