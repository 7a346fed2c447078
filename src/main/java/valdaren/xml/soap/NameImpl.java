package valdaren.xml.soap;

import javax.xml.namespace.QName;
import javax.xml.soap.Name;

public class NameImpl implements Name
{
	String LocalName="";
	String Prefix="";
	String Uri="";
	String QualifiedName="";

    /**
     * A QName with a namespace gives its prefix, local name and URI. Without one, its string form
     * is split at its first colon: "a:b" gives prefix "a" and local name "b"; with no colon it is
     * all local name.
     */
    public NameImpl(QName QualifiedName)
    {
    	this.QualifiedName=QualifiedName.toString();
    	if (!QualifiedName.getNamespaceURI().equals(""))
    	{
    		this.Prefix=QualifiedName.getPrefix();
    		this.LocalName=QualifiedName.getLocalPart();
    		this.Uri=QualifiedName.getNamespaceURI();
    	}
    	else if (this.QualifiedName.indexOf(":")!=-1)
    	{
    		this.Prefix=this.QualifiedName.substring(0,this.QualifiedName.indexOf(":"));
    		this.LocalName=this.QualifiedName.substring(this.QualifiedName.indexOf(":")+1);
    	}
    	else
    	{	
    		this.LocalName=this.QualifiedName;
    	}	
    }	

    public NameImpl(String LocalName)
    {
    	this.LocalName=LocalName;
    }
    
    public NameImpl(String LocalName, String Prefix)
    {
    	this.LocalName=LocalName;
    	this.Prefix=Prefix;
    }

    public NameImpl(String LocalName, String Prefix,String Uri)
    {
    	this.LocalName=LocalName;
    	this.Prefix=Prefix;
    	this.Uri=Uri;
    }
        
    public String getLocalName()
    {
    	return LocalName;
    }

    public String getPrefix()
    {
    	return Prefix;
    }

    public String getQualifiedName()
    {
    	// A null or empty prefix is left out, so an unprefixed name qualifies to its local name
    	// alone.
    	if ((Prefix!=null)&&(!Prefix.equals("")))
    	{
     		return Prefix + ":"+LocalName;
    	}
    	return LocalName;
    }

    public String getURI()
    {
    	return Uri;
    }

    /**
     * Local names must match, and an empty prefix or URI on the other name matches anything;
     * prefix "p" against "" is true but "" against "p" is false.
     */
    public boolean equals2(Name name)
    {
    	if ((LocalName.equals(name.getLocalName()))&&((Prefix.equals(name.getPrefix()))||("".equals(name.getPrefix())))&&((Uri.equals(name.getURI()))||("".equals(name.getURI()))))
    	{
    		return true;
    	}	
    	return false;
    }
}
