package valdaren.xml.rpc.encoding;

import valdaren.xml.soap.NameImpl;
import valdaren.xml.soap.SOAPElementImpl;

import java.lang.reflect.Array;

import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.encoding.SerializerFactory;
import javax.xml.rpc.encoding.TypeMapping;
import javax.xml.soap.SOAPElement;

/**
 * Serialises a Java array into one SOAP element whose xsi:type is the array type and whose
 * xsi:arrayType names the element type and length, with one "item" child per array slot.
 */
public class SerializerArrayType2 implements SerializerBase {
   String mechanismType="default";
   Class JAVAClass;
   QName XMLType;

public SerializerArrayType2(Class JavaClass, QName XmlType) {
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
    TypeMappingRegistryImpl typeMappingRegistryImpl = (TypeMappingRegistryImpl) typeMappingRegistry;
    SOAPElementImpl soapParentImpl=(SOAPElementImpl)soapParent;
    //Initialisation of Class and Class XSI type
    QName XMLTypeElement=null;
	String type="";
    Class typeClass=null;
	try{
    type=obj.getClass().getName();
    // "[I" is the JVM name of int[]. Any other array, of objects or of another primitive, gives
    // its element class through getComponentType.
    if(type.equals("[I"))
     {
      type="int";
      typeClass=int.class;
      XMLTypeElement=typeMappingRegistryImpl.getXMLType(typeClass);
     }
    else
     {
       typeClass=obj.getClass().getComponentType();
       type=typeClass.getName();
       XMLTypeElement=typeMappingRegistryImpl.getXMLType(typeClass);
     }
  }
    catch(Exception ex)
      {
          
          // On failure only this message is printed, and typeClass and XMLTypeElement stay null.
          System.out.println("Class "+type+" not found");
      }

    //Create SOAP Element with the name of the Java Object
    SOAPElementImpl forReturn = new SOAPElementImpl((NameImpl)name);
    String pre=null;
  
    //Initialise The XML type of the array
    //get the prefix of the XML type if it exists
    if(soapParentImpl!=null)
    {
    // Reusing a prefix the parent already declared avoids a second declaration of the same
    // namespace.
    pre=soapParentImpl.getPrefixOf(XMLType.getNamespaceURI());
    }

    if (pre != null && !pre.equals("")) {
     forReturn.addAttribute(new NameImpl("type", "xsi"), pre + ":" + XMLType.getLocalPart());
      } else
     {
    forReturn.addAttribute(new NameImpl("type", "xsi"), "nsa:" + XMLType.getLocalPart());
        forReturn.addNamespaceDeclaration("nsa", XMLType.getNamespaceURI());
    }


   if (obj != null) {
    //Verify if the namespace prefix of the element type exists in the element itself or in the SOAP level above
    int dim=Array.getLength(obj);

    String preE=null;
    // The element's own declarations are checked first (it may be "nsa" just added), then the
    // parent's.
    preE=(forReturn.getPrefixOf(XMLTypeElement.getNamespaceURI()));
    if((preE==null)||preE.equals(""))
      { if(soapParentImpl!=null) {
          
      preE=(soapParentImpl.getPrefixOf(XMLTypeElement.getNamespaceURI()));
        
          }
      }
      if(preE!=null&&!preE.equals(""))
      {
    // For example, a three-slot int array gives a value like "xsd:int[3]".
    forReturn.addAttribute(new NameImpl("arrayType", "xsi"), preE+ ":" + XMLTypeElement.getLocalPart()+"["+dim+"]");
      }
   else
   {//we add a new prefix to soap element
    forReturn.addAttribute(new NameImpl("arrayType", "xsi"), "nst" + ":" + XMLTypeElement.getLocalPart()+"["+dim+"]");
    forReturn.addNamespaceDeclaration("nst", XMLTypeElement.getNamespaceURI());
   }
 //Initialisation of the array Element
	TypeMapping typeMapping = typeMappingRegistryImpl.getTypeMapping(XMLTypeElement.getNamespaceURI());
    SerializerFactory serializerFactory=null;
    try{
      // One serializer is chosen from the declared element class, so every item uses it whatever
      // its runtime subclass.
      serializerFactory=typeMapping.getSerializer(typeClass, XMLTypeElement);
      }
      catch(Exception ex) {
        System.out.println("Class : "+type+" Not found");
        throw new JAXRPCException(ex);
       }
 //Serialise all elements of the array
 	SerializerBase serializer = (SerializerBase) serializerFactory.getSerializerAs("default");
    Object element=null;
    SOAPElement soapelementElement;
    // The same Name is reused, so every child is called "item".
    NameImpl n=new NameImpl("item");
    for(int i=0;i<dim;i++)
    {
// A slot that fails is reported and fails the whole array, so no item is left out of the length
// written in arrayType.
try
{
  element=Array.get(obj,i);
  soapelementElement = serializer.serialize(element, n, forReturn, typeMappingRegistry);
  forReturn.addChildElement(soapelementElement);
}
 catch(Exception e)
{
  System.out.println("ERROR in serialisation of element Array's");
  throw new JAXRPCException(e);
        }
    }
    return forReturn;
   }
   else
    {
      // A null array still gets xsi:type but no arrayType and no children.
      forReturn.addAttribute(new NameImpl("nil","xsi"), "true");
      return forReturn;
    }


}

public void setMechanismType(String mechanismType) {
	this.mechanismType=mechanismType;
}
}
