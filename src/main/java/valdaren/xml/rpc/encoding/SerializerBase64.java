/*
 * Encodes a byte array as base64 text inside a new SOAP element with the caller's name and an
 * xsi:type taken from the configured XML type. The type reuses a prefix the parent already binds
 * to that namespace, or else declares "nse" on the element itself. A null object yields an empty
 * element marked xsi:nil.
 */
package valdaren.xml.rpc.encoding;

import valdaren.xml.soap.NameImpl;
import valdaren.xml.soap.SOAPElementImpl;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.XMLType;

/**
 * This Class allows to serialise A Base64ed Java Object to a SOAP Element
 */

public class SerializerBase64 implements SerializerBase {
  String mechanismType="default";
  QName xmlType=XMLType.XSD_BASE64;
  Class JAVAType;

  public SerializerBase64(Class javaType,QName xmlType) {
	super();
  this.xmlType=xmlType;
    JAVAType=javaType;
    }

    public String getMechanismType() {
	return mechanismType;
    }

    public javax.xml.soap.SOAPElement serialize(
        Object obj,
        javax.xml.soap.Name name,
        javax.xml.soap.SOAPElement soapParent,
        javax.xml.rpc.encoding.TypeMappingRegistry typeMappingRegistry) {
        SOAPElementImpl soapParentImpl=(SOAPElementImpl)soapParent;
        SOAPElementImpl forReturn = new SOAPElementImpl((NameImpl)name);
        String pre=null;

        // Without a parent there is nothing to look up, so pre stays null and the "nse"
        // declaration is used.
        if(soapParentImpl!=null)
        pre=soapParentImpl.getPrefixOf(xmlType.getNamespaceURI());

        if (pre != null && !pre.equals("")) {
            forReturn.addAttribute(new NameImpl("type", "xsi"), pre + ":" + xmlType.getLocalPart());

        } else {
            forReturn.addAttribute(new NameImpl("type", "xsi"), "nse:" + xmlType.getLocalPart());
            forReturn.addNamespaceDeclaration("nse", xmlType.getNamespaceURI());
        }
        if (obj != null) {
            // Only byte[] is accepted here; any other non-null object fails this cast with
            // ClassCastException.
            forReturn.addTextNode(Base64.encode((byte[])obj));
        } else {
            forReturn.addAttribute(new NameImpl("nil", "xsi"), "true");
        }
        return forReturn;

    }

    public void setMechanismType(String mechanismType) {
	this.mechanismType=mechanismType;
    }
}
