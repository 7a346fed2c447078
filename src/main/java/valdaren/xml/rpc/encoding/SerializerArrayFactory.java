/*
 * Pairs serializers with their mechanism types in two parallel vectors, where the same index in
 * each holds one registration. The constructor registers a SerializerArrayType2 built from the
 * given Java class and XML type.
 */
package valdaren.xml.rpc.encoding;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.Serializer;
import javax.xml.rpc.encoding.SerializerFactory;

/**
 * Factory for array type serializer.
 */
public class SerializerArrayFactory implements SerializerFactory{

  java.util.Vector serializers = new java.util.Vector();
  java.util.Vector mechanismTypes = new java.util.Vector();

  /**
   * 
   * @param JavaClass java class used for create serializer 
   * @param XmlType xml type
   */
  public SerializerArrayFactory(Class JavaClass, QName XmlType){
    SerializerArrayType2 serializerArrayType2 = new SerializerArrayType2(JavaClass, XmlType);
    addSerializer(serializerArrayType2);
  }

  public Serializer getSerializerAs(String mechanismType){
    // indexOf finds the first match, so the earliest serializer added for a type is returned. An
    // unknown type yields -1, and elementAt throws.
    return (Serializer)serializers.elementAt(mechanismTypes.indexOf(mechanismType));
  }

  public java.util.Iterator getSupportedMechanismTypes(){
    return mechanismTypes.iterator();
  }

  public void addSerializer(Serializer newSerializer){
    serializers.addElement(newSerializer);
    // The mechanism type is read once, at add time.
    mechanismTypes.addElement(newSerializer.getMechanismType());
  }

}
