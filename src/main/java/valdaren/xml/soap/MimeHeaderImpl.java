/*
 * A MIME header that keeps its name and value in its own fields as well as passing them to
 * MimeHeader; the getters read these fields.
 */
package valdaren.xml.soap;

import javax.xml.soap.MimeHeader;

public class MimeHeaderImpl extends MimeHeader
{
    private String name;
    private String value;

    public MimeHeaderImpl(String Name,String Value)
    {
    	super(Name,Value);
    	this.name=Name;
    	this.value=Value;
    }
    
    public String getName()
    {
    	return name;
    }
    
    public String getValue()
    {
    	return value;
    }
}
