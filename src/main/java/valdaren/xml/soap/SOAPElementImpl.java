/*
 * Generic SOAP element that stores its name, attributes, namespace declarations and children in
 * Vectors, linked to its parent through the inherited parent element. Attribute names and values
 * live in parallel vectors, as do namespace prefixes and URIs, and each pair must keep matching
 * indexes. Namespace, prefix and id lookups climb to parent elements when this element has no
 * match. Each addChildElement method sets the child's parent, and those links are what make the
 * climbing lookups work.
 */
package valdaren.xml.soap;

import java.util.Iterator;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPElement;

public class SOAPElementImpl extends NodeImpl implements SOAPElement 
{
	NameImpl name;
	Vector attributes;
	Vector attributeValues;
	Vector prefixs;
	Vector uris;
	Vector childElements;
	String encodingStyle;
	
	public SOAPElementImpl(NameImpl nameP)
	{
		name=nameP;
		attributes=new Vector();
		attributeValues=new Vector();
		prefixs=new Vector();
		uris=new Vector();
		childElements=new Vector();
		encodingStyle="";
	}
	
	public SOAPElementImpl(QName qualifiedName)
	{
		this(new NameImpl(qualifiedName));
	}
		
	public SOAPElementImpl(String localName, String prefix)
	{
		this(localName,prefix,"");
	}
	
	public SOAPElementImpl(String localName)
	{
		this(localName,"","");
	}
	
	public SOAPElementImpl(String localName, String prefix, String uri)
	{
		this(new NameImpl(localName,prefix,uri));
	}

	/**
	 * name must be a NameImpl or the cast fails; the child is appended after any existing
	 * children.
	 */
	public SOAPElement addChildElement(Name name)
	{
		SOAPElementImpl sOAPElement=new SOAPElementImpl((NameImpl)name);
		sOAPElement.setParentElement(this);
		childElements.addElement(sOAPElement);
		return sOAPElement;
	}

	public SOAPElement addChildElement(String localName)
	{
		try
		{	
			SOAPElement sOAPElement=new SOAPElementImpl(new NameImpl(localName));
			sOAPElement.setParentElement(this);
			childElements.addElement(sOAPElement);
			return sOAPElement;
		}
	    catch(Exception e)
	    {
	        e.printStackTrace();
	        return null; 
	    }
	}

	public SOAPElement addChildElement(String localName, String prefix)
	{	
		SOAPElementImpl sOAPElement=new SOAPElementImpl(new NameImpl(localName,prefix));
		sOAPElement.setParentElement(this);
		childElements.addElement(sOAPElement);
		return sOAPElement;
	}

	public SOAPElement addChildElement(String localName, String prefix, String uri)
	{
		SOAPElementImpl sOAPElement=new SOAPElementImpl(new NameImpl(localName,prefix,uri));
		sOAPElement.setParentElement(this);
		childElements.addElement(sOAPElement);
		return sOAPElement;
	}

	public SOAPElement addChildElement(SOAPElement sOAPElement)
	{
		SOAPElementImpl Se=(SOAPElementImpl)sOAPElement;
		Se.setParentElement(this);
		childElements.addElement(Se);
		return Se;
	}

	/**
	 * Appends to the inherited text buffer rather than replacing it, so repeated calls
	 * concatenate. It returns this element, not a new text node.
	 */
	public SOAPElement addTextNode(String TextNode)
	{
		textNode=textNode.append(TextNode);
		return this;
	}

	public SOAPElement addBigTextNode(char[] bigTextNode)
	{
		super.setBigValue(bigTextNode);
		return this;
	}
	
	public SOAPElement addAttribute(Name name, String value)
	{
		attributes.addElement(name);
		attributeValues.addElement(value);
		return this;
	}
	
	public SOAPElement addNamespaceDeclaration(String prefix, String uri)
	{
		prefixs.addElement(prefix);
		uris.addElement(uri);
		return this;
	}

	/**
	 * Compares names with equals2 and returns the value of the first match; a missing attribute
	 * gives an empty string, never null.
	 */
	public String getAttributeValue(Name name)
	{
		for(int i=0;i<attributes.size();i++)
		{
			NameImpl elementName=(NameImpl)attributes.elementAt(i);
			if(elementName.equals2(name))
			{				
				return (String)attributeValues.elementAt(i);
			}
		}
		return "";
	}
	
	public Iterator getAllAttributes()
	{
		return attributes.iterator();
	}
	
	/**
	 * Checks this element's own declarations first, then each ancestor in turn; if no element
	 * declares the prefix, the result is an empty string.
	 */
	public String  getNamespaceURI(String prefix)
	{
		if(prefixs.indexOf(prefix)!=-1)
		{
			return (String)uris.elementAt(prefixs.indexOf(prefix));
		}
		if(getParentElement()!=null)
		{
			return getParentElement().getNamespaceURI(prefix);
		}
		return "";
	}

	public Iterator getNamespacePrefixes()
	{
		return prefixs.iterator();
	}

	public Name getElementName()
	{
		return name;
	}

	/**
	 * Finds the attribute with equals rather than the equals2 used by getAttributeValue. The value
	 * is removed first, at the index found before either vector changes, so the two vectors stay
	 * aligned.
	 */
	public boolean removeAttribute(Name name)
	{
		if(attributes.indexOf(name)!=-1)
		{
			attributeValues.removeElementAt(attributes.indexOf(name));
	       	attributes.removeElement(name);
			return true;
		}
		return false;
	}

	public boolean removeNamespaceDeclaration(String prefix)
	{
		if(prefixs.indexOf(prefix)!=-1)
		{
			uris.removeElementAt(prefixs.indexOf(prefix));
        	prefixs.removeElement(prefix);
			return true;
		}
		return false;
	}
 
	public Iterator getChildElements()
	{
		return childElements.iterator();
	}

	/**
	 * Returns an iterator over a new Vector of matches, so later additions to this element do not
	 * show up in it, unlike the unnamed getChildElements, which iterates the live vector.
	 */
	public Iterator getChildElements(Name name)
	{
		Vector forReturn=new Vector();
		for(int i=0;i<childElements.size();i++)
		{
			SOAPElementImpl Se=(SOAPElementImpl)childElements.elementAt(i);
			if(((NameImpl)Se.getElementName()).equals2((NameImpl)name))
			{
				forReturn.addElement(Se);
			}
		}		
		return forReturn.iterator();
	}	

	/**
	 * Each call appends another encodingStyle attribute carrying this element's prefix instead of
	 * replacing an earlier one.
	 */
	public void setEncodingStyle(String EncondingStyle)
	{
		addAttribute(new NameImpl("encodingStyle",name.getPrefix()),EncondingStyle);
	}
	
	public String getEncodingStyle()
	{
		return getAttributeValue(new NameImpl("encodingStyle"));
	}
	
	// looks up an element carrying the given "id" attribute among the children, then up the ancestors
	public SOAPElement getSOAPElementMutiRef(String id,int x)
	{
			int i=0;
			boolean notfound =true;
			SOAPElementImpl child=null;
			
			// Only direct children are scanned. If none carries the id, the search repeats in the
			// parent, whose children are this element and its siblings, and so on up to the root,
			// where a miss gives null.
			while(notfound&&i<childElements.size())
			{
				child=(SOAPElementImpl)childElements.elementAt(i);
				
				if(child.getAttributeValue(new NameImpl("id")).equals(id))
				{
					notfound=false;
				}
				else
				{
					i++;
				}

			}
			if(!notfound)
			{
				return child;
			}
			
			if(getParentElement()!=null)
			{
				x++;
				return ((SOAPElementImpl)getParentElement()).getSOAPElementMutiRef(id,x);
			}						
	return null;
	}		
		
	/**
	 * Mirrors getNamespaceURI: it returns the prefix of the first matching URI here, else the
	 * nearest ancestor's, else an empty string.
	 */
	public String getPrefixOf(String uri)
	{
		if(uris.indexOf(uri)!=-1)
		{
			return (String)prefixs.elementAt(uris.indexOf(uri));
		}
		if(parentElement!=null)
			return parentElement.getPrefixOf(uri);
		else
			return "";
	}
}
