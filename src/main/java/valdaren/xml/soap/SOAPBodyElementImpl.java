/*
 * Body entry type with no behaviour of its own: each constructor passes its name arguments
 * straight to SOAPElementImpl, which stores them as a NameImpl.
 */
package valdaren.xml.soap;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPBodyElement;

public class SOAPBodyElementImpl extends SOAPElementImpl implements SOAPBodyElement 
{
	public SOAPBodyElementImpl(NameImpl nameP)
	{
		super(nameP);
	}
	public SOAPBodyElementImpl(QName qualifiedName)
	{
		super(qualifiedName);
	}		
	public SOAPBodyElementImpl(String localName, String prefix)
	{
		super(localName,prefix);
	}	
	public SOAPBodyElementImpl(String localName)
	{
		super(localName);
	}	
	public SOAPBodyElementImpl(String localName, String prefix, String uri)
	{
		super(localName,prefix,uri);
	}
}
