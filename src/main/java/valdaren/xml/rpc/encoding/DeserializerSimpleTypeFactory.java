/*
 * Keeps deserializers and their mechanism types in two parallel vectors, so the entries at one
 * index belong together. The constructor seeds them with a DeserializerSimpleType for the given
 * Java class and XML type, which reports the mechanism type "default".
 */
package valdaren.xml.rpc.encoding;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.Deserializer;
import javax.xml.rpc.encoding.DeserializerFactory;

/**
 * Factory for simple type deserializer.
 */
public class DeserializerSimpleTypeFactory implements DeserializerFactory{

  java.util.Vector deserializers = new java.util.Vector();
  java.util.Vector mechanismTypes = new java.util.Vector();

  /**
   * 
   * @param JavaClass java class 
   * @param XmlType xml type
   */
  public DeserializerSimpleTypeFactory(Class JavaClass, QName XmlType){
    DeserializerSimpleType deserializerSimpleType = new DeserializerSimpleType(JavaClass, XmlType);
    addDeserializer(deserializerSimpleType);
  }

  /**
   * Uses the first index of the requested type, so with duplicates the earliest deserializer wins.
   * An unregistered type gives -1, and elementAt then throws.
   */
  public Deserializer getDeserializerAs(String mechanismType){
    return (Deserializer)deserializers.elementAt(mechanismTypes.indexOf(mechanismType));
  }

  public java.util.Iterator getSupportedMechanismTypes(){
    return mechanismTypes.iterator();
  }

  public void addDeserializer(Deserializer newDeserializer){
    deserializers.addElement(newDeserializer);
    // The mechanism type is copied when the deserializer is added, so a later setMechanismType on
    // it does not change this list.
    mechanismTypes.addElement(newDeserializer.getMechanismType());
  }
}
