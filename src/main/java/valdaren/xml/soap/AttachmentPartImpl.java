package valdaren.xml.soap;

import java.util.Iterator;

import javax.activation.DataHandler;
import javax.xml.soap.AttachmentPart;

public class AttachmentPartImpl extends AttachmentPart
{

    int size=0;
    Object content;
    MimeHeadersImpl mimeHeaders=new MimeHeadersImpl();
    DataHandler dataHandler;

    public int getSize()
    {
    	return size;
    }
    
    /**
     * Only the content is cleared; the data handler and MIME headers are kept.
     */
    public void clearContent()
    {
    	content=null;
    }
    
    public Object getContent()
    {
    	return content;
    }
    
    public void setContent(Object Content, String contentType)
    {
    	content=Content;
    	// This adds rather than replaces, so repeated calls leave several Content-Type headers and
    	// getContentType returns the first.
    	mimeHeaders.addHeader("Content-Type",contentType);
    }

    public DataHandler getDataHandler()
    {
    	return dataHandler;
    }
    
    public void setDataHandler(DataHandler datahandler)
    {
    	dataHandler=datahandler;
    }
    
    public String getContentId()
    {
    	// Returns the first matching value only; when headers exist but none is named Content-Id,
    	// this slot is null.
    	return mimeHeaders.getHeader("Content-Id")[0];
    }
    
    public String getContentLocation()
    {
    	return mimeHeaders.getHeader("Content-Location")[0];
    }
    
    public String getContentType()
    {
    	return mimeHeaders.getHeader("Content-Type")[0];
    }
    
    public void setContentId(String contentId)
    {
    	// setHeader replaces the first Content-Id, or adds one when there is none.
    	mimeHeaders.setHeader("Content-Id",contentId);
    }
    
    public void setContentLocation(String contentLocation)
    {
    	mimeHeaders.setHeader("Content-Location",contentLocation);
    }

    public void setContentType(String contentType)
    {
    	mimeHeaders.setHeader("Content-Type",contentType);
    }
    
    public void removeMimeHeader(String name)
    {
    	mimeHeaders.removeHeader(name);
    }
    
    public void removeAllMimeHeaders()
    {
    	mimeHeaders.removeAllHeaders();
    }
    
    public String[] getMimeHeader(String name)
    {
    	return mimeHeaders.getHeader(name);
    }
    
    public void setMimeHeader(String name, String value)
    {
    	mimeHeaders.setHeader(name,value);
    }
    
    public void addMimeHeader(String name, String value)
    {
    	mimeHeaders.addHeader(name,value);
    }
    
    public Iterator getAllMimeHeaders()
    {
    	return mimeHeaders.getAllHeaders();
    } 
    
    public Iterator getMatchingMimeHeaders(String[] names)
    {
    	return mimeHeaders.getMatchingHeaders(names);
    }
    
    public Iterator getNonMatchingMimeHeaders(String[] names)
    {
    	return mimeHeaders.getNonMatchingHeaders(names);
    }
    
    
}
