/*
 * Holds a SOAP fault's code, string and actor as text children named faultcode, faultstring and
 * faultactor, and its detail in a separate field rather than as a child. Each setter removes the
 * first child with its name and then adds a new SOAPFaultElementImpl carrying the text. Each
 * getter reads the value of the first child with that name, or returns an empty string when there
 * is none.
 */
package valdaren.xml.soap;

import java.util.Iterator;

public class SOAPFaultImpl extends SOAPBodyElementImpl implements javax.xml.soap.SOAPFault {
  /**
   * A detail exists from construction and is never set to null, so getDetail returns an object
   * even if addDetail was never called.
   */
  DetailImpl detail = new DetailImpl();

  public SOAPFaultImpl() {
  	super("Fault");
  }
  
  /**
   * Each call replaces the held detail with a new empty one, so whatever the earlier detail held
   * is no longer reachable from this fault.
   */
  public javax.xml.soap.Detail addDetail() {
	DetailImpl forReturn = new DetailImpl();
	detail = forReturn;
	return forReturn;
  }
  
  public javax.xml.soap.Detail getDetail() {
  	return detail;
  }
  
  public java.lang.String getFaultActor() {
  	SOAPElementImpl faultactor;
  	Iterator childs = this.getChildElements(new NameImpl("faultactor"));
  	// Only the first match is read; any later children with the same name are ignored.
  	if (childs.hasNext()){
  		faultactor = (SOAPElementImpl)childs.next();
  		if (faultactor != null) return faultactor.getValue();
  		else return "";
  	}
  	else return "";	
  }
  
  public java.lang.String getFaultCode() {
  	SOAPElementImpl faultcode;
  	Iterator childs = this.getChildElements(new NameImpl("faultcode"));
  	if (childs.hasNext()){
  		faultcode = (SOAPElementImpl)childs.next();
  		if (faultcode != null) return faultcode.getValue();
  		else return "";
  	}
  	else return "";	
  }
  
  public java.lang.String getFaultString() {
  	SOAPElementImpl faultstring;
  	Iterator childs = this.getChildElements(new NameImpl("faultstring"));
  	if (childs.hasNext()){
  		faultstring = (SOAPElementImpl)childs.next();
  		if (faultstring != null) return faultstring.getValue();
  		else return "";
  	}
  	else return "";	
  }
  
  public void setFaultActor(java.lang.String FaultActor) {
  	// Each call replaces the faultactor child set before, so the getter reads the last value.
  	Iterator old = this.getChildElements(new NameImpl("faultactor"));
  	if (old.hasNext()) childElements.removeElement(old.next());
  	SOAPFaultElementImpl faultactor = new SOAPFaultElementImpl(new NameImpl("faultactor"));
  	faultactor.addTextNode(FaultActor);
  	this.addChildElement(faultactor);
  }
  
  public void setFaultCode(java.lang.String FaultCode) {
  	Iterator old = this.getChildElements(new NameImpl("faultcode"));
  	// This uses the same remove-then-add step as setFaultActor, so getFaultCode returns the last
  	// code set.
  	if (old.hasNext()) childElements.removeElement(old.next());
  	SOAPFaultElementImpl faultcode = new SOAPFaultElementImpl(new NameImpl("faultcode"));
  	faultcode.addTextNode(FaultCode);
  	this.addChildElement(faultcode);
  }
  
  public void setFaultString(java.lang.String FaultString) {
  	Iterator old = this.getChildElements(new NameImpl("faultstring"));
  	if (old.hasNext()) childElements.removeElement(old.next());
  	SOAPFaultElementImpl faultstring = new SOAPFaultElementImpl(new NameImpl("faultstring"));
  	faultstring.addTextNode(FaultString);
  	this.addChildElement(faultstring);
  }
  
}
