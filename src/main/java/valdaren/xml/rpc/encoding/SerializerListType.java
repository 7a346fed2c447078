/*
 * Serializes a java.util.List as a SOAP element typed with the configured XML type, writing one
 * "item" child per entry. Each entry chooses its own serializer: its runtime class gives an XML
 * type from the registry, that type's namespace selects a type mapping, and the mapping's factory
 * supplies the "default" serializer that writes the child under this element. A null list yields
 * an empty element marked xsi:nil.
 */
package valdaren.xml.rpc.encoding;

import valdaren.xml.soap.NameImpl;
import valdaren.xml.soap.SOAPElementImpl;

import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.encoding.SerializerFactory;
import javax.xml.rpc.encoding.TypeMapping;
import javax.xml.soap.SOAPElement;

public class SerializerListType implements SerializerBase {
   String mechanismType="default";
   Class JAVAClass;
   QName XMLType;

public SerializerListType(Class JavaClass, QName XmlType) {
	super();
	JAVAClass=JavaClass;
	XMLType=XmlType;
}

public String getMechanismType() {
	return mechanismType;
}

public javax.xml.soap.SOAPElement serialize(
        Object obj,
        javax.xml.soap.Name name,
        javax.xml.soap.SOAPElement soapParent,
        javax.xml.rpc.encoding.TypeMappingRegistry typeMappingRegistry) {
    // The registry must be a TypeMappingRegistryImpl because getXMLType by Java class is needed;
    // any other implementation fails this cast.
    TypeMappingRegistryImpl typeMappingRegistryImpl = (TypeMappingRegistryImpl) typeMappingRegistry;
    SOAPElementImpl soapParentImpl=(SOAPElementImpl)soapParent;
    //XSI type of the current list element
    QName XMLTypeElement=null;
    
    //Create SOAP Element with the name of the Java Object
    SOAPElementImpl forReturn = new SOAPElementImpl((NameImpl)name);
    String pre=null;
  
    //Initialise The XML type of the list
    //get the prefix of the XML type if it exists
    if(soapParentImpl!=null)
    {
    pre=soapParentImpl.getPrefixOf(XMLType.getNamespaceURI());
    }
    // A prefix the parent already binds to the list type's namespace is reused; otherwise "nsa" is
    // declared here, so with no parent the type reads "nsa:" plus the local part.
    if (pre != null && !pre.equals("")) {
     forReturn.addAttribute(new NameImpl("type", "xsi"), pre + ":" + XMLType.getLocalPart());
      } else
     {
    forReturn.addAttribute(new NameImpl("type", "xsi"), "nsa:" + XMLType.getLocalPart());
        forReturn.addNamespaceDeclaration("nsa", XMLType.getNamespaceURI());
    }

   if (obj != null) {
    //Serialize each element of the list with the serializer of its own class
     List list=(List)obj;
     Object element=null;
     SOAPElement soapelementElement;
     
    
    for (int index = 0; index < list.size(); index++) {
      element=list.get(index);
      // Entries must be non-null, since each one's class picks its serializer; a list holding an
      // Integer and a String serializes them through different serializers.
      Class elementJavaClass=element.getClass();
      
      
      XMLTypeElement=typeMappingRegistryImpl.getXMLType(elementJavaClass);
      TypeMapping typeMapping = typeMappingRegistryImpl.getTypeMapping(XMLTypeElement.getNamespaceURI());
      SerializerFactory serializerFactory=null;
        try{
          serializerFactory=typeMapping.getSerializer(elementJavaClass, XMLTypeElement);
          }
          catch(Exception ex) {
            System.out.println("Class : "+elementJavaClass.getName()+" Not found");
            // The failure is printed and rethrown as JAXRPCException, so no partly written list is
            // returned.
            throw new JAXRPCException(ex);
           }
     
      SerializerBase serializer = (SerializerBase) serializerFactory.getSerializerAs("default");
      NameImpl n=new NameImpl("item");
      soapelementElement = serializer.serialize(element, n, forReturn, typeMappingRegistry);

      // Children are added in list order, so a list of three entries gives three "item" children
      // in the same order.
      forReturn.addChildElement(soapelementElement);
    }
      return forReturn;
  }
    else
    {
       forReturn.addAttribute(new NameImpl("nil", "xsi"), "true");
       return forReturn;
       
    }
}

public void setMechanismType(String mechanismType) {
	this.mechanismType=mechanismType;
}
}
