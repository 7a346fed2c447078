/*
 * Holds an attachment's content, its data handler and its MIME headers. Content-Id,
 * Content-Location and Content-Type exist only as entries in the MIME headers, so the specific
 * getters and setters see the same values as the generic header methods. setContent also records
 * the content type there. The size field starts at zero and nothing in this class changes it.
 */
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
    
    public void clearContent()
    {
    	// Only the content is cleared; the Content-Type header set with it stays.
    	content=null;
    }
    
    public Object getContent()
    {
    	return content;
    }
    
    public void setContent(Object Content, String contentType)
    {
    	content=Content;
    	setContentType(contentType);
    }

    public DataHandler getDataHandler()
    {
    	return dataHandler;
    }
    
    public void setDataHandler(DataHandler datahandler)
    {
    	// The data handler is kept apart from the content field, so setting one does not change
    	// the other.
    	dataHandler=datahandler;
    }
    
    public String getContentId()
    {
    	return getFirstHeader("Content-Id");
    }
    
    public String getContentLocation()
    {
    	return getFirstHeader("Content-Location");
    }
    
    public String getContentType()
    {
    	return getFirstHeader("Content-Type");
    }

    /**
     * The first value of the header with this name, or null when there is none.
     */
    private String getFirstHeader(String name)
    {
    	String[] values=mimeHeaders.getHeader(name);
    	// Only the first value is returned. After addMimeHeader("Content-Type","text/plain") and
    	// then addMimeHeader("Content-Type","text/xml"), getContentType gives "text/plain".
    	return values==null?null:values[0];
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
    	// Adds a header even when one with this name already exists, unlike setMimeHeader, which
    	// replaces the first.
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
