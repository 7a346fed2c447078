/*
 * Array serializer whose serialize ignores its arguments and returns null. Only its mechanism type
 * can be read and changed.
 */
package valdaren.xml.rpc.encoding;

import valdaren.xml.soap.NameImpl;
import valdaren.xml.soap.SOAPElementImpl;

import javax.xml.rpc.encoding.SerializerFactory;
import javax.xml.rpc.encoding.TypeMapping;
import javax.xml.rpc.encoding.TypeMappingRegistry;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPElement;

/**
 * Serializer for array type.
 */
public class SerializerArrayType implements SerializerBase {

  /**
   * Factories pair this serializer under this value. It stays "default" until setMechanismType
   * replaces it.
   */
  String mechanismType = "default";

  javax.xml.namespace.QName xmlTypeElement;

  SOAPElementImpl forReturn;

  NameImpl item;

  SOAPElement child;

  Object element;

  Mapping mapping = new Mapping();

  TypeMapping typeMapping;

  SerializerBase serializer;

  SerializerFactory serializerFactory;

  public String getMechanismType(){
    return mechanismType;
  }

  public SOAPElement serialize(Object obj, Name name, SOAPElement sOAPParent,
      TypeMappingRegistry typeMappingRegistry) {
    // This is returned for every input, a null object included.
    return null;
  }

  public void setMechanismType( String MechanismType ){
    mechanismType = MechanismType;
  }

}
