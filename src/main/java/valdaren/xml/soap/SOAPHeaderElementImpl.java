package valdaren.xml.soap;

import javax.xml.namespace.QName;

/**
 * SOAP Header element implementation.
 * @see javax.xml.soap.SOAPHeaderElement
 *
 */
public class SOAPHeaderElementImpl extends SOAPElementImpl implements javax.xml.soap.SOAPHeaderElement {
  String actor;
  boolean mustUnderstand;
  
  /**
   * Create a qualified SOAP header element with Name.
   * 
   */
  public SOAPHeaderElementImpl(NameImpl name) {
  	super(name);
  }
  /**
   * Create a qualified SOAP header element with QName
   * 
   */
  public SOAPHeaderElementImpl(QName qualifiedName) {
  	super(qualifiedName);
  }
  /**
   * Create a SOAP Header element qualified with prefix only
   * 
   */
  public SOAPHeaderElementImpl(String localName, String prefix) {
    super(localName, prefix);
  }
  /**
   * Create an unqualified SOAP Header element
   * 
   */
  public SOAPHeaderElementImpl(String localName) {
    super(localName);
  }
  /**
   * Create a fully qualified SOAP Header element 
   * 
   */
  public SOAPHeaderElementImpl(String localName, String prefix, String uri) {
    super(localName, prefix, uri);
  }
  
  /**
   * The actor is the unqualified attribute "actor"; setActor writes that same attribute.
   */
  public String getActor(){
  	return getAttributeValue(new NameImpl("actor"));
  }
  
  public boolean getMustUnderstand(){
  	// Only the exact text "true" counts, so a value such as "1" gives false.
  	if ((getAttributeValue(new NameImpl("mustUnderstand"))).equals("true")) return true;
  	else return false;
  }
  
  public void setActor(String actorURI){
  	addAttribute(new NameImpl("actor"), actorURI);
  }
  
  public void setMustUnderstand(boolean MustUnderstand){
  	// Writes the literal "true" or "false", which is what getMustUnderstand compares against.
  	if (MustUnderstand) addAttribute(new NameImpl("mustUnderstand"), "true");
  	else addAttribute(new NameImpl("mustUnderstand"), "false");
  }
  
}
