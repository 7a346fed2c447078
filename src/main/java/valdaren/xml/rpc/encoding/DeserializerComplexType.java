/*
 * Builds an object from a SOAP struct element: it creates the class through its no-argument
 * constructor, then pairs the public fields from getFields with the child elements by position,
 * not by name. Each child is decoded by the registry's "default" deserializer for the QName in its
 * type attribute and assigned to the field. Because getFields returns fields in no particular
 * order, the child order has to match that order for values to land in the right fields.
 */
package valdaren.xml.rpc.encoding;

import valdaren.deployment.Service;
import valdaren.xml.soap.NameImpl;

import java.lang.reflect.Field;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.encoding.DeserializerFactory;
import javax.xml.rpc.encoding.TypeMapping;
import javax.xml.rpc.encoding.TypeMappingRegistry;
import javax.xml.soap.SOAPElement;

public class DeserializerComplexType implements DeserializerBase {			

	String mechanismType = "default";
	Class JAVAClass;
	QName XMLType; 

	public DeserializerComplexType(Class JavaClass,QName XmlType)
	{
        	this.JAVAClass = JavaClass;                                								
	   	this.XMLType = XmlType;
 	}
      
        /**
	 * Set the mechanism type for this DeserializerComplexType.
	 */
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
	    // A missing nil attribute skips the check; only "true" yields null.
	    if (isnull != null)
			if (isnull.equals("true"))                               
	      		return null;
			sOAPElement = Reference.getSOAPElementForDeserialiser(sOAPElement);
			Object obj = null;
			
			try{
			obj = JAVAClass.newInstance();
			Field[] attributes = JAVAClass.getFields();
			Iterator childs = sOAPElement.getChildElements();																                
			for(int i = 0; i < attributes.length ; i++)
			{
				Field attribute = attributes[i];
				if (childs.hasNext())
				{
					SOAPElement element = (SOAPElement)childs.next();
					element = Reference.getSOAPElementForDeserialiser(element);
					String elementType = element.getAttributeValue(new NameImpl("type"));
					String uri = "";
					// A type attribute is required: without one this throws NullPointerException,
					// which is wrapped below. Without a prefix the type stays in no namespace, so
					// "int" gives the QName ("", "int").
					if (elementType.indexOf(":") != -1)
					{
						String prefix = elementType.substring(0,elementType.indexOf(":"));
						elementType = elementType.substring(elementType.indexOf(":") + 1);
						uri = element.getNamespaceURI(prefix);
					}
					QName XMLTypeAtt = new QName(uri, elementType);			
					TypeMapping typeMapping = typeMappingRegistry.getTypeMapping(XMLTypeAtt.getNamespaceURI());
					DeserializerFactory deserializerFactory = (DeserializerFactory) typeMapping.getDeserializer(null,XMLTypeAtt);
					DeserializerBase deserializer = (DeserializerBase) deserializerFactory.getDeserializerAs("default");
					Object attValue = deserializer.deserialize(element, typeMappingRegistry, service);
					// Field.set unwraps values for primitive fields and throws
					// IllegalArgumentException on a mismatched value; children beyond the field
					// count are never read.
					attribute.set(obj,attValue);
				}else{
					// Fields beyond the child count are set to null. For a primitive field this
					// throws and fails the deserialization.
					attribute.set(obj,null);
				}
			}                                             
			} catch(Exception ex){ex.printStackTrace();throw new JAXRPCException(ex);}
			// Any exception is printed and passed on, so no partly filled object is returned.
			return obj;
	}
}
