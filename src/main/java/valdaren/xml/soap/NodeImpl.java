/*
 * Holds a node's text and a link to its parent element. The text is either appended into a
 * StringBuffer or kept as a separate char array for large values.
 */
package valdaren.xml.soap;

import javax.xml.soap.Node;
import javax.xml.soap.SOAPElement;

public class NodeImpl implements Node
{
 	StringBuffer textNode=new StringBuffer();
 	char[] bigTextNode;
 	boolean big=false;
 	SOAPElementImpl parentElement;

    public void detachNode()	
    {
    	// The node must be in its parent's child list, or indexOf gives -1 and the removal throws.
    	// parentElement stays set afterwards.
    	parentElement.childElements.removeElementAt(parentElement.childElements.indexOf(this));
    }

    public SOAPElement getParentElement()
    {
    	return parentElement;
    }

    public String getValue()
    {
    	return textNode.toString();
    }

    public char[] getBigValue()
    {
    	return bigTextNode;
    }

    public void recycleNode()
    {
    
    }

    public void setParentElement(SOAPElement parent)
    {
    	parentElement=(SOAPElementImpl)parent;
	}

    public void setValue(String value)
    {
    	// Appends instead of replacing: setValue("ab") followed by setValue("c") makes getValue
    	// return "abc".
    	textNode.append(value);
    }
    
    public void setBigValue(char[] bigValue)
    {
    	bigTextNode=bigValue;
    	// The flag tells readers to use getBigValue; getValue still returns only the appended
    	// text.
    	big=true;
    }
    
    public boolean	isBig()
    {
    	return big;
    }
}
