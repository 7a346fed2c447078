/*
 * Turns a SOAP-encoded array element into a Java array by reading its arrayType attribute, such as
 * "xsd:string[8]", as a length and an element QName. The QName goes through Mapping.getType, and
 * the result's position in JAVATypes picks the array: position 0 builds an int[] by parsing child
 * text, positions 1 to 11 allocate a fixed array type, and a type not in the list loads the class
 * named by the service's deployed mapping. Every branch but int fills the array by handing each
 * child to the registry's "default" deserializer for the element QName. Parse results live in
 * instance fields that each call overwrites.
 */
package valdaren.xml.rpc.encoding;

import valdaren.deployment.Service;
import valdaren.deployment.typeMappingDeployed;
import valdaren.xml.soap.NameImpl;
import valdaren.xml.soap.SOAPElementImpl;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.encoding.DeserializerFactory;
import javax.xml.rpc.encoding.TypeMapping;
import javax.xml.rpc.encoding.TypeMappingRegistry;
import javax.xml.soap.SOAPElement;

public class DeserializerArrayType implements DeserializerBase {

			/**
			 * The order of these additions fixes each type's index in JAVATypes, which deserialize
			 * matches against hard-coded case numbers, so inserting or reordering an entry changes
			 * which array a type produces. JAVATypes is already built when this body runs, since
			 * field initializers run before constructor bodies.
			 */
			public DeserializerArrayType ()
			{
				this.JAVATypes.addElement(int.class);
				this.JAVATypes.addElement(boolean.class);
				this.JAVATypes.addElement(byte.class);
                                this.JAVATypes.addElement(BigDecimal.class);
                                this.JAVATypes.addElement(double.class);
                                this.JAVATypes.addElement(float.class);
                                this.JAVATypes.addElement(Integer.class);
                                this.JAVATypes.addElement(long.class);
                                this.JAVATypes.addElement(QName.class);
                                this.JAVATypes.addElement(short.class);
                                this.JAVATypes.addElement(String.class);
                                this.JAVATypes.addElement(Object.class);

				
			}
			Vector JAVATypes = new   Vector();
			String mechanismType = "default";
			Integer dim;
			TypeMapping typeMapping;
			DeserializerBase deserializer;
			DeserializerFactory deserializerFactory;
			String typeDim;
			String prefix = "";
			String type = "";
			String uri = "";
			QName xmlType;
			/**
			 * Mapping.getType's result is matched in JAVATypes with equals; a result not in the
			 * list gives -1 and the default branch.
			 */
			Mapping mapping = new Mapping();
			
        			 	/**
          				* Set the mechanism type for this DeserializerArrayType.
          				*/
			public void setMechanismType(String MechanismType)
			{
            			   	mechanismType = MechanismType;
         		 	}

           			/**
          			 * Return the mechanism type for this DeserializerArrayType.
           			*/
			public String getMechanismType()
			{
            				return mechanismType;

         		 	}
			
			/**
			 * Walks getChildElements once just to count what it yields; it is used only to bound
			 * the declared length.
			 */
			private static int countChildElements(SOAPElement element)
			{
				int count = 0;
				for (Iterator it = element.getChildElements(); it.hasNext(); it.next())
					count++;
				return count;
			}

			public Object deserialize(SOAPElement soAPElement, TypeMappingRegistry typeMappingRegistry, Service service){
			   SOAPElementImpl sOAPElement = (SOAPElementImpl)soAPElement;               
                            Object objArray = null;                          
			     // For "xsd:string[8]" the text between the first "[" and the first "]" is "8";
			     // text that is not a single integer, such as "2,3", throws NumberFormatException.
			     this.typeDim = sOAPElement.getAttributeValue(new NameImpl("arrayType")); //exampla value: xsd:string[8]
			     //take the dim
			     this.dim = new Integer(typeDim.substring(typeDim.indexOf("[") + 1,typeDim.indexOf("]")));
                             //take the type of array
                             // Without a prefix the type is in the default namespace in scope, or in
                             // none.
                             this.type = typeDim.substring(0,typeDim.indexOf("["));
                             this.uri = sOAPElement.getNamespaceURI("");
                             // With a colon, "xsd:string[8]" gives prefix "xsd", type "string" and
                             // the namespace bound to "xsd", replacing the defaults set just
                             // above.
                             if (typeDim.indexOf(":") != -1)
                             {
        			    this.prefix = typeDim.substring(0,typeDim.indexOf(":"));
                            	    this.type = typeDim.substring(typeDim.indexOf(":") + 1,typeDim.indexOf("["));
                            	    this.uri = sOAPElement.getNamespaceURI(prefix);
                             }
                                                    
                             this.xmlType = new QName(this.uri, this.type);

                             // The length must lie between 0 and the child count so the loops
                             // below never run out of children; with "[2]" and three children only
                             // the first two are read.
                             if (this.dim.intValue() < 0 || this.dim.intValue() > countChildElements(sOAPElement))
                                throw new IllegalArgumentException("Invalid array size in arrayType: " + typeDim);

                             Iterator childs = sOAPElement.getChildElements();
                             int i = 0;
                             SOAPElement child = null;
                             // Index 0 is int.class: the int[] is filled by parsing each child's
                             // text with new Integer, which throws NumberFormatException on
                             // non-numeric text, and these children skip the Reference step and
                             // the registry.
                             if (JAVATypes.indexOf(mapping.getType(this.xmlType)) == 0)
                             {
                                objArray = new int[this.dim.intValue()];
                                for( i=0; i < this.dim.intValue(); i++)
                                {
                                child = (SOAPElement)childs.next();
                                Integer resultInteger = new Integer(child.getValue());
                                Array.setInt( objArray, i, resultInteger);
                                }                               
                              return objArray;
                             }
                             else{                         
                             // Cases 1 to 11 follow the constructor's order and only allocate; the
                             // shared loop below fills the array.
                             switch(JAVATypes.indexOf(mapping.getType(this.xmlType))) {
                                case 1:objArray = new boolean[this.dim.intValue()];                                                               
                                         break;
                                case 2:objArray = new byte[this.dim.intValue()];                       
                                         break;
                                case 3:objArray = new BigDecimal[this.dim.intValue()];
                                         break;
                                case 4:objArray = new double[this.dim.intValue()];                          
                                         break;
                                case 5:objArray = new float[this.dim.intValue()];                        
                                         break;
                                case 6:objArray = new Integer[this.dim.intValue()];                       
                                         break;
                                case 7:objArray = new long[this.dim.intValue()];                     
                                         break; 
                                case 8:objArray = new QName[this.dim.intValue()];                   
                                         break;
                                case 9:objArray = new short[this.dim.intValue()];            
                                         break;
                                case 10:objArray = new String[this.dim.intValue()];  
                                         break;
                                case 11:objArray = new Object[this.dim.intValue()];                         
                                         break;
				// Only -1 reaches here, since 0 was handled above; the element class is named by
				// the service's deployed mapping for the element QName and loaded by name.
				default:
                                {                                  
                                    typeMappingDeployed typeDeploy = service.getTypeMapping(this.xmlType);
				    String classString = typeDeploy.getType();                                                                                                                                                                                              											
		         	    Class classElementArray;
		         	    try
				    { 	      			          
					classElementArray = Class.forName(classString);																
					objArray = Array.newInstance(classElementArray, this.dim.intValue());			
				    }catch(Exception e)
				    {
				        // On any failure the class name is printed and the failure passed on.
				        System.out.println(classString + " : Not Exist");				    
				        throw new JAXRPCException(e);
				    }		                                     
                                 }
		                }
                                
                                // Each of the first dim children is resolved through Reference,
                                // then decoded by the "default" deserializer that the registry's
                                // mapping for the element type's namespace gives for that QName.
                                // Array.set unwraps values for primitive arrays and throws
                                // IllegalArgumentException if a value does not fit the component
                                // type.
                                for( i=0; i < this.dim.intValue(); i++)
                                {
                                child = (SOAPElement)childs.next();
                                child = Reference.getSOAPElementForDeserialiser(child);                               
                                this.typeMapping = typeMappingRegistry.getTypeMapping(xmlType.getNamespaceURI());
                                this.deserializerFactory = (DeserializerFactory) typeMapping.getDeserializer(null,this.xmlType);
                                this.deserializer = (DeserializerBase) this.deserializerFactory.getDeserializerAs("default");
                                Array.set( objArray, i, this.deserializer.deserialize(child, typeMappingRegistry, service));
                                }
                               }                               
                             return objArray;
		                }
	}
