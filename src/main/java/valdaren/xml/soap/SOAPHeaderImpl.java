/*
 * Holds SOAP header entries as child elements and selects them by actor. addHeaderElement needs a
 * NameImpl, which it wraps in a SOAPHeaderElementImpl parented to this header.
 * examineHeaderElements returns the matching entries and leaves them in place, while
 * extractHeaderElements returns them and also removes them. Each of these methods overwrites the
 * field as scratch.
 */
package valdaren.xml.soap;

import java.util.Vector;

import javax.xml.namespace.QName;

public class SOAPHeaderImpl extends SOAPElementImpl implements javax.xml.soap.SOAPHeader {
  private SOAPHeaderElementImpl sOAPHeaderElement;
  
  public SOAPHeaderImpl() {
  	super("Header");
  }

  public SOAPHeaderImpl(String localName, String prefix, String uri) {
    super(localName, prefix, uri);
  }
  
  public SOAPHeaderImpl(String localName, String prefix) {
    super(localName, prefix);
  }
  
  public SOAPHeaderImpl(String prefix){
  	super("Header", prefix);
  }
  
  public SOAPHeaderImpl(QName qualifiedName) {
    super(qualifiedName);
  }
  
  public javax.xml.soap.SOAPHeaderElement addHeaderElement(javax.xml.soap.Name name) {
  	sOAPHeaderElement = new SOAPHeaderElementImpl((NameImpl)name);
  	sOAPHeaderElement.setParentElement(this);
 	super.addChildElement(sOAPHeaderElement);
  	return sOAPHeaderElement;
  }
  
  public java.util.Iterator examineHeaderElements(String actor) {
  	Vector forReturn = new Vector();
  	for (int i = 0; i < childElements.size(); i++){
  		sOAPHeaderElement = (SOAPHeaderElementImpl)childElements.elementAt(i);
  		if (sOAPHeaderElement.getActor().equals(actor)) forReturn.addElement(sOAPHeaderElement);
  	}  	
  	return forReturn.iterator();
  }
  
  public java.util.Iterator extractHeaderElements(String actor) {
  	Vector forReturn = new Vector();
  	// i only advances when nothing is removed, because removal shifts the next entry into slot i.
  	// For example, with actors A, A, B and actor A, i stays at 0 twice and then moves past B.
  	for (int i = 0; i < childElements.size(); ){
  		sOAPHeaderElement = (SOAPHeaderElementImpl)childElements.elementAt(i);
  		if (sOAPHeaderElement.getActor().equals(actor)){
  			forReturn.addElement(sOAPHeaderElement);
  			childElements.removeElementAt(i);
  		}
  		else i++;
  	}  	
  	return forReturn.iterator();
  }
  
}
