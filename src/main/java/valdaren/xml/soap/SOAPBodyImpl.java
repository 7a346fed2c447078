/*
 * Body element that holds either ordinary entries or a single fault, with a flag recording which
 * kind was added last.
 */
package valdaren.xml.soap;

import javax.xml.namespace.QName;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPBodyElement;
import javax.xml.soap.SOAPFault;

public class SOAPBodyImpl extends SOAPElementImpl implements SOAPBody 
{
	private SOAPBodyElementImpl sOAPBodyElement;
	private SOAPFaultImpl sOAPFault;
	private boolean fault=false;
	
	/**
	 * Named Body with no prefix or URI.
	 */
	public SOAPBodyImpl()
	{
		super("Body");
	}
	public SOAPBodyImpl(String localName, String prefix, String uri)
	{
		super(localName,prefix,uri);
	}
	public SOAPBodyImpl(String localName, String prefix)
	{
		super(localName,prefix);
	}	
	public SOAPBodyImpl(String prefix)
	{
		super("Body",prefix);
	}	
	public SOAPBodyImpl(QName qualifiedName)
	{
		super(qualifiedName);
	}		
	
	/**
	 * name must be a NameImpl or the cast fails. Adding an entry clears the fault flag, but
	 * getFault still returns the last fault created.
	 */
	public SOAPBodyElement addBodyElement(Name name)
	{
		sOAPBodyElement =new SOAPBodyElementImpl((NameImpl)name);
		sOAPBodyElement.setParentElement(this);
		childElements.addElement(sOAPBodyElement);
		fault=false;
		return sOAPBodyElement;
	}
	
	/**
	 * Removes every existing child before adding the fault, so the body then holds only that
	 * fault.
	 */
	public SOAPFault addFault()
	{
		sOAPFault =new SOAPFaultImpl();
		
		sOAPFault.setParentElement(this);
		childElements.removeAllElements();
		super.addChildElement(sOAPFault);
		fault=true;
		return sOAPFault;
	}
	
	public SOAPFault getFault()
	{
		return sOAPFault;
	}
	
	public boolean hasFault()
	{
		return fault;
	}	
}
