/*
 * Decodes every child of an element into a Vector, each child by the registry's "default"
 * deserializer for the QName in its own type attribute, so one list can hold mixed types; an
 * element with nil="true" yields null.
 */
package valdaren.xml.rpc.encoding;

import valdaren.deployment.Service;
import valdaren.xml.soap.NameImpl;

import java.util.Iterator;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.DeserializerFactory;
import javax.xml.rpc.encoding.TypeMapping;
import javax.xml.rpc.encoding.TypeMappingRegistry;
import javax.xml.soap.SOAPElement;

public class DeserializerListType implements DeserializerBase {			

	String mechanismType = "default";
	Class JAVAClass;
	QName XMLType;

	public DeserializerListType(Class JavaClass,QName XMLType)
	{
		this.JAVAClass = JavaClass;                                								
	}
			
	public void setMechanismType(String MechanismType)
	{
    	   	mechanismType = MechanismType;
  	}
    
	public String getMechanismType()
	{
    		return mechanismType;
 	}    
			
	public Object deserialize(SOAPElement sOAPElement, TypeMappingRegistry typeMappingRegistry, Service service){
		String isnull = sOAPElement.getAttributeValue(new NameImpl("nil"));
	    	if (isnull.equals("true"))
			return null;
		// The registry must be a TypeMappingRegistryImpl, or this cast throws ClassCastException.
		TypeMappingRegistryImpl typeMappingRegistryImpl = (TypeMappingRegistryImpl)typeMappingRegistry;		        
		Vector list = new Vector();		
		Iterator childs = sOAPElement.getChildElements();
		// An element with no children gives an empty Vector; there is no declared length to check.
		while (childs.hasNext())
		{
			SOAPElement element = (SOAPElement)childs.next();
			element = Reference.getSOAPElementForDeserialiser(element);
			String elementType = element.getAttributeValue(new NameImpl("type"));
			String uri = "";
			// For "xsd:int" this gives type "int" in the namespace bound to "xsd"; without a
			// prefix the QName has no namespace, and without a type attribute this throws
			// NullPointerException.
			if (elementType.indexOf(":") != -1)
			{
				String prefix = elementType.substring(0,elementType.indexOf(":"));
				elementType = elementType.substring(elementType.indexOf(":") + 1);
				uri = element.getNamespaceURI(prefix);
			}
			QName XMLTypeElement = new QName(uri, elementType);			
			TypeMapping typeMapping = typeMappingRegistry.getTypeMapping(XMLTypeElement.getNamespaceURI());
			DeserializerFactory deserializerFactory = (DeserializerFactory) typeMapping.getDeserializer(null,XMLTypeElement);
			DeserializerBase deserializer = (DeserializerBase) deserializerFactory.getDeserializerAs("default");
			Object elementValue = deserializer.deserialize(element, typeMappingRegistry, service);			
			// A nested nil decodes to null and is kept as an entry.
			list.add(elementValue);
		}
		return list;
	}
}
