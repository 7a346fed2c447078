/*
 * Sends SOAP messages as HTTP POST requests on a new connection per call, and keeps a session
 * cookie between them. call writes the request, parses the reply through MessageFactoryImpl and
 * returns it. callOneWay writes the request and reads only the status and cookie. Both print and
 * swallow exceptions, so a failure shows only as a null result or no effect.
 */
package valdaren.xml.soap;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPMessage;

/**
 * HTTP transport. id holds the value of an "id" cookie from the last response and is sent back by
 * call and callOneWay.
 */
public class SOAPConnectionImpl extends SOAPConnection 
{
	HttpURLConnection urlConn;
	URL url;
	String id="";
	boolean connect=false;
	/**
	 * Parses the response bodies read in call.
	 */
	MessageFactoryImpl factory=new MessageFactoryImpl();
	
	public SOAPMessage call(SOAPMessage sOAPMessage, Object endPoint)
	{
		try
		{
			// endPoint may be any object whose toString gives the URL.
			url=new URL(endPoint.toString());
			urlConn=(HttpURLConnection)url.openConnection();
			
			connect=true;
			urlConn.setDoInput(true);
			urlConn.setDoOutput(true);	
			urlConn.setUseCaches (false);
			urlConn.setRequestProperty("content-Type", "text/xml; charset=\"utf-8\"");
			
			String serviceURL=url.getPath();
			// serviceType is the last path segment: for the path /ctl/svc1 it is svc1.
			String serviceType=serviceURL.substring(serviceURL.lastIndexOf("/")+1);
			
			
			// The first child of the Body names the action. An empty Body makes next throw, and
			// the catch turns that into a null result.
			SOAPElement element=(SOAPElement)sOAPMessage.getSOAPPart().getEnvelope().getBody().getChildElements().next();													
			
			String actionName=element.getElementName().getLocalName();
	
			System.out.println("serviceType="+serviceType);
			System.out.println("actionName="+actionName);
			
			// With serviceType svc1 and action GetStatus, the header reads
			// urn:schemas-upnp-org:service:svc1#GetStatus.
			urlConn.setRequestProperty("SOAPACTION", "urn:schemas-upnp-org:service:"+serviceType+"#"+actionName);
			urlConn.setRequestProperty("Cookie", "id="+id);
			
			OutputStream os = urlConn.getOutputStream ();
			sOAPMessage.writeTo (os);
			os.close ();
			
			// a non-OK status never changes, so give up instead of waiting forever
			if (urlConn.getResponseCode () != HttpURLConnection.HTTP_OK)
			{
				urlConn.disconnect();
				return null;
			}
			InputStream is=urlConn.getInputStream();
			String cookies =urlConn.getHeaderField( "Set-Cookie" );
			
			if(cookies!=null)
			{
				// For a header of id=abc123; Path=/, the text after id= up to the first semicolon,
				// abc123, is kept and sent by later calls; without a semicolon the whole remainder
				// is kept.
				if(cookies.indexOf("id")!=-1)
				{
					cookies=cookies.substring(cookies.indexOf("id=")+3);
					if(cookies.indexOf(";")!=-1)
					{
						id=cookies.substring(0,cookies.indexOf(";"));
					}
					else
					{
						id=cookies;
					}
				id=id.trim();
				}
			}	

			// The response is parsed with no MIME headers, once its cookie is kept: an answer that
			// is no SOAP message fails the parse.
			SOAPMessage sOAPResponse=factory.createMessage(null,is);
			is.close();
			return sOAPResponse;
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	
	}
	
	/**
	 * Disconnects the connection opened by the last call or callOneWay; urlConn is set only there,
	 * so one of them must have run first.
	 */
	public void close()
	{
		connect=false;
		urlConn.disconnect();
	}
	
	
	
	public void callOneWay(SOAPMessage sOAPMessage, Object endPoint)
	{
		try
		{
			url= new URL(endPoint.toString());
			
			urlConn= (HttpURLConnection) url.openConnection();
			connect=true;
			urlConn.setDoInput(true);
			urlConn.setDoOutput(true);	
			urlConn.setUseCaches (false);
			urlConn.setRequestProperty ("User-Agent", "Profile/MIDP-1.0 Configuration/CLDC-1.0");
			urlConn.setRequestProperty ("Content-Language", "en-US");
			urlConn.setRequestProperty("content-Type","text/xml; charset=\"utf-8\"");			

			String action=url.getPath();

			// Here the SOAPAction header is the bare URL path, not a URN as in call.
			urlConn.setRequestProperty("SOAPAction",action);
			urlConn.setRequestProperty("Cookie", "id="+id);
			
			OutputStream os = urlConn.getOutputStream ();
			sOAPMessage.writeTo (os);
			os.close ();
			if (urlConn.getResponseCode () != HttpURLConnection.HTTP_OK)
			{
				urlConn.disconnect();
				return;
			}
			// The response body is never read; only the cookie is taken.
			String cookies =urlConn.getHeaderField( "Set-Cookie" );
			if(cookies!=null)
			{
				if(cookies.indexOf("id")!=-1)
				{
					cookies=cookies.substring(cookies.indexOf("id=")+3);
					
					if(cookies.indexOf(";")!=-1)
					{
						id=cookies.substring(0,cookies.indexOf(";"));
					}
					else
					{
						id=cookies;
					}
					id=id.trim();
				}
			}
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
