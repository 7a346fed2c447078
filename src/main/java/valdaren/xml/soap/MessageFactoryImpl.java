/*
 * Builds SOAP messages, either empty or parsed from a stream or a reader. Each factory creates one
 * Xerces SAX parser and one SAXHandler and reuses them for every parse. The handler receives the
 * parse events, and afterwards the built message is taken from it. The MimeHeaders argument is not
 * read.
 */
package valdaren.xml.soap;

import java.io.InputStream;
import java.io.Reader;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class MessageFactoryImpl extends MessageFactory
{
	XMLReader xr;
    SAXHandler sh;

    public MessageFactoryImpl()
    {
    	super();
    	xr=new SAXParser();
    	sh=new SAXHandler();
    	// external entities are not resolved while parsing incoming messages
    	try
    	{
    		xr.setFeature("http://xml.org/sax/features/external-general-entities",false);
    		xr.setFeature("http://xml.org/sax/features/external-parameter-entities",false);
    	}
    	catch (Exception ex)
    	{
    		// If the parser rejects a feature, the failure is printed and the factory is still
    		// built, leaving that feature at the parser's default.
    		ex.printStackTrace();
    	}
    	xr.setContentHandler(sh);
    	// Registering the same handler for errors means parse errors are reported to it as well as
    	// content events.
    	xr.setErrorHandler(sh);
    }

    public SOAPMessage createMessage()
    {
		return new SOAPMessageImpl(); 
    }
    
    /**
     * Parse and read failures are printed and passed on as a SOAPException.
     */
    public SOAPMessage createMessage(MimeHeaders mimeHeaders, InputStream inputStream) throws SOAPException
    {
   		try
   		{
   			xr.parse(new InputSource(inputStream));
   			SOAPMessageImpl message=sh.getSOAPMessage();
   			return message;
    	}
    	catch (Exception ex)
    	{
    		ex.printStackTrace();
    		throw new SOAPException("Cannot read the SOAP message", ex);
    	}	
    }
	
    public SOAPMessage createMessage(MimeHeaders mimeHeaders, Reader reader) throws SOAPException
    {
   		try
   		{
   			// Works like the stream version, except that the characters come from a Reader.
   			xr.parse(new InputSource(reader));
   			SOAPMessageImpl message=sh.getSOAPMessage();
			return message;
    	}
    	catch (Exception ex)
    	{
    		ex.printStackTrace();
    		throw new SOAPException("Cannot read the SOAP message", ex);
    	}
    }
    
}
