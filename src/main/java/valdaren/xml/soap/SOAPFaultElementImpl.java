/*
 * An element type for the faultcode, faultstring and faultactor children of a fault; each
 * constructor only passes its name arguments on to SOAPElementImpl.
 */
package valdaren.xml.soap;

import javax.xml.namespace.QName;

public class SOAPFaultElementImpl extends SOAPElementImpl implements javax.xml.soap.SOAPFaultElement {

  public SOAPFaultElementImpl(NameImpl nameP) {
  	super(nameP);
  }
  
  public SOAPFaultElementImpl(QName qualifiedName) {
    super(qualifiedName);
  }
  
  public SOAPFaultElementImpl(String localName, String prefix) {
    super(localName, prefix);
  }
  
  public SOAPFaultElementImpl(String localName) {
    super(localName);
  }
  
  public SOAPFaultElementImpl(String localName, String prefix, String uri) {
    super(localName, prefix, uri);
  }
  
}
