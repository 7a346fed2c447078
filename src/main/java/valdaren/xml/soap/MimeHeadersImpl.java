package valdaren.xml.soap;

import java.util.Iterator;
import java.util.Vector;

import javax.xml.soap.MimeHeaders;

/**
 * The headers in the order they were added.
 */
public class MimeHeadersImpl extends MimeHeaders
{
    private Vector headers=new Vector();
 	private MimeHeaderImpl mimeHeader;
 
  	public String[] getHeader(String name)
    {
    	// The values of the headers with this name, or null when there is none.
    	String[] forReturn=new String[headers.size()];
    	int j=0;
    	for (int i=0;i<headers.size();i++)
    	{
    		mimeHeader=((MimeHeaderImpl)headers.elementAt(i));
    		if (mimeHeader.getName().equals(name))
    		{
    			forReturn[j]=mimeHeader.getValue();
    			j++;
    		}	
    	}
    	return j==0?null:java.util.Arrays.copyOf(forReturn,j);
    }	
   
    /**
     * Replaces only the first header with this name and keeps its position; when there is none,
     * the header is added.
     */
    public void setHeader(String name, String value)
    {
    	int i=0;
    	boolean found=false;
    	while ((i<headers.size())&&(!found))
    	{
    		mimeHeader=((MimeHeaderImpl)headers.elementAt(i));
    		if (mimeHeader.getName().equals(name))
    		{
    			found=true;
    		}
    		else
    		{	
    			i++;
    		}
    	}
    	if (i<headers.size())
    	{
        	headers.removeElementAt(i);
        	headers.insertElementAt(new MimeHeaderImpl(name,value),i);
    	}	
    	else addHeader(name,value);
   }
   
   public void addHeader(String name, String value)
    {
    	headers.addElement(new MimeHeaderImpl(name,value));
    } 
   
  	public void removeHeader(String name)
    {
    	int i=0;
    	while (i<headers.size())
    	{
    		mimeHeader=((MimeHeaderImpl)headers.elementAt(i));
    		if (mimeHeader.getName().equals(name))
    		{
    			// i stays put after a removal because the next header shifts into slot i.
    			headers.removeElementAt(i);
    		}
    		else
    		{	
    			i++;
    		}	
    	}
    }	
   
  	public void removeAllHeaders()
    {
    	headers.removeAllElements();
    }

	public Iterator getAllHeaders()
	{
		return headers.iterator();
	}
	
	public Iterator getMatchingHeaders(String[] names)
	{
		return getHeaders(names,true);
	}
	
	public Iterator getNonMatchingHeaders(String[] names)
	{
		return getHeaders(names,false);
	}	

	/**
	 * The headers whose name is among names when matching is true, or is not among them
	 * otherwise.
	 */
	private Iterator getHeaders(String[] names,boolean matching)
	{
		Vector forReturn=new Vector();
		java.util.List list=java.util.Arrays.asList(names);
		for (int i=0;i<headers.size();i++)
		{
			mimeHeader=((MimeHeaderImpl)headers.elementAt(i));
			if (list.contains(mimeHeader.getName())==matching) forReturn.addElement(mimeHeader);
		}
		return forReturn.iterator();
	}
	
}
