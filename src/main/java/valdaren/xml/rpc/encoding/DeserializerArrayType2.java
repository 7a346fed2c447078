/*
 * Decodes a SOAP-encoded array element into a Java array, taking the length and element QName from
 * its arrayType attribute and the component class from the registry's getJavaClass for that QName.
 * An element with nil="true" yields null. An int component is filled by parsing child text
 * directly; any other component type gets an array from Array.newInstance, and one "default"
 * deserializer, fetched once, decodes each child. All parse results are local, so calls share no
 * state.
 */
package valdaren.xml.rpc.encoding;

import valdaren.deployment.Service;
import valdaren.xml.soap.NameImpl;

import java.lang.reflect.Array;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.DeserializerFactory;
import javax.xml.rpc.encoding.TypeMapping;
import javax.xml.rpc.encoding.TypeMappingRegistry;
import javax.xml.soap.SOAPElement;

public class DeserializerArrayType2 implements DeserializerBase {
			
			public DeserializerArrayType2(Class JavaClass,QName XMLType)
			{
			        this.JAVAClass = JavaClass;                                								
                        	this.XMLType = XMLType;
			}
			
				String mechanismType = "default";
				Class JAVAClass;
				QName XMLType;
			
        			 	/**
          				* Set the mechanism type for this DeserializerArrayType2.
          				*/
			public void setMechanismType(String MechanismType)
			{
            			   	mechanismType = MechanismType;
         		 	}

           			/**
          			 * Return the mechanism type for this DeserializerArrayType2.
           			*/
			public String getMechanismType()
			{
            				return mechanismType;

         		 	}
			
			/**
			 * Counts what getChildElements yields, only to bound the declared length.
			 */
			private static int countChildElements(SOAPElement element)
			{
				int count = 0;
				for (Iterator it = element.getChildElements(); it.hasNext(); it.next())
					count++;
				return count;
			}

			public Object deserialize(SOAPElement sOAPElement, TypeMappingRegistry typeMappingRegistry, Service service){   
                             Object objArray = null;
                                              
                             // Only the exact string "true" counts as nil; any other value goes on
                             // to decode the array.
                             String isnull = sOAPElement.getAttributeValue(new NameImpl("nil"));
                             if (isnull.equals("true"))                               
                               return null;                               			
			     // The registry must be a TypeMappingRegistryImpl, or this cast throws
			     // ClassCastException.
			     TypeMappingRegistryImpl typeMappingRegistryImpl = (TypeMappingRegistryImpl)typeMappingRegistry;
                             //take the type of array 
                             String type = sOAPElement.getAttributeValue(new NameImpl("arrayType"));                             
			     // For "xsd:int[3]", dim is 3, type becomes "int" and uri the namespace bound to
			     // "xsd". Without a colon, "int[3]" gives type "int" in the default namespace in
			     // scope, or in none.
			     Integer dim = new Integer(type.substring(type.indexOf("[") + 1,type.indexOf("]")));			     
                             String uri = "";
                             if (type.indexOf(":") != -1)
                             {
        			    String prefix = type.substring(0,type.indexOf(":"));
                            	    type = type.substring(type.indexOf(":") + 1,type.indexOf("["));
                            	    uri = sOAPElement.getNamespaceURI(prefix);                                                                                                          
                             }
                             else
                             {
                                    type = type.substring(0,type.indexOf("["));
                                    uri = sOAPElement.getNamespaceURI("");
                             }
 		            QName XMLTypeElement = new QName(uri, type);
                            
                            // If this is null, Array.newInstance below throws
                            // NullPointerException.
                            Class componentType = typeMappingRegistryImpl.getJavaClass(XMLTypeElement); 
                                                       
                            Iterator childs = sOAPElement.getChildElements();                             
                           
                            // The length must lie between 0 and the child count so the loops never
                            // run out of children; extra children are ignored, and the message
                            // reports only the length.
                            if (dim.intValue() < 0 || dim.intValue() > countChildElements(sOAPElement))
                              throw new IllegalArgumentException("Invalid array size in arrayType: " + dim);

                            // For int the children are parsed as text with new Integer, skipping
                            // Reference and the registry; non-numeric text throws
                            // NumberFormatException.
                            if (componentType == int.class)
                             {                                
                               objArray = new int[dim.intValue()];
                               for(int i=0; i < dim.intValue(); i++)
                               {
                                SOAPElement child = (SOAPElement)childs.next();                                
                                Integer resultInteger = new Integer(child.getValue());
                                Array.setInt(objArray, i, resultInteger);
                               }                               
                                 return objArray;
                            } else
			    {							
				// For a primitive class such as double this creates a double[], and Array.set
				// below unwraps each decoded value, throwing IllegalArgumentException if it does
				// not fit.
				objArray = Array.newInstance(componentType, dim.intValue());	
				// The deserializer is looked up once, for the declared element QName, so every
				// child is decoded as that one type.
				TypeMapping typeMapping =  typeMappingRegistryImpl.getTypeMapping(XMLTypeElement.getNamespaceURI());
                                DeserializerFactory deserializerFactory = (DeserializerFactory) typeMapping.getDeserializer(null,XMLTypeElement);
                                DeserializerBase deserializer = (DeserializerBase) deserializerFactory.getDeserializerAs("default");
				for( int i=0; i < dim.intValue(); i++)
                                {
                                    SOAPElement child = (SOAPElement)childs.next();
                                    // Each child goes through Reference before decoding, as in the
                                    // other array and struct deserializers.
                                    child = Reference.getSOAPElementForDeserialiser(child);                               
                                    Array.set( objArray, i, deserializer.deserialize(child, typeMappingRegistry, service));
                                }						
			    }	                     
                             return objArray;
		}
	}
