package valdaren.xml.rpc.encoding;

import valdaren.deployment.Service;
import valdaren.xml.soap.NameImpl;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.TypeMappingRegistry;
import javax.xml.soap.SOAPElement;

/**
 * This is an implmentation of the javax.xml.rpc.encoding.Deserializer
 * interface.<p> It deserializes base64 encoded SOAP content.
 *
 */
public class DeserializerBase64 implements DeserializerBase {

  /**
   * "default" is the mechanism type the deserializers in this package request from their
   * factories.
   */
  String mechanismType = "default";
  Class JAVAClass; 
  QName xmlType; 

  /**
   * @param JavaClass java class that must be deserialized.
   * @param XmlType QName to deserialize.
   */
  public DeserializerBase64(Class JavaClass, QName XmlType) {
    this.JAVAClass = JavaClass; 
    this.xmlType = XmlType;
  }

  /**
   * Decodes the base64 content of a SOAPElement.
   * @param sOAPElement to deserialize
   * @return the decoded value, or null if the element is nil
   */
  public Object deserialize(SOAPElement sOAPElement, TypeMappingRegistry registry, Service service) {
      // Only nil="true" yields null. Any other content is decoded from the element's text by
      // Base64.decode.
      String isnull = sOAPElement.getAttributeValue(new NameImpl("nil"));
      if (isnull.equals("true"))
        return null;
      else    
       return(valdaren.xml.rpc.encoding.Base64.decode(sOAPElement.getValue()));  
     }
  

  /**
   * Set the mechanism type for this DeserializerBase64.
   */
  public void setMechanismType(String MechanismType) {
    mechanismType = MechanismType;
  }

  /**
   * Return the mechanism type for this DeserializerBase64.
   */
  public String getMechanismType() {
    return (mechanismType);
  }

}
