/*
 * Holds base64 serializers in two parallel vectors, where entry i of mechanismTypes is the key for
 * entry i of serializers. Each constructor registers one SerializerBase64 under the mechanism type
 * it has at that moment, which is "default" as that class starts.
 */
package valdaren.xml.rpc.encoding;

import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.Serializer;
import javax.xml.rpc.encoding.SerializerFactory;
import javax.xml.rpc.encoding.XMLType;

public class SerializerBase64Factory implements SerializerFactory {
    Vector serializers=new Vector();
    Vector mechanismTypes=new Vector();
      public SerializerBase64Factory(Class JavaClass,QName XmlType) {
	super();
        Serializer serialize=new SerializerBase64(JavaClass,XmlType);
          addSerializer(serialize);
    }
      public SerializerBase64Factory() {
	super();
         // With no arguments the factory maps byte[] to XMLType.XSD_BASE64.
         Serializer serialize=new SerializerBase64(byte[].class,XMLType.XSD_BASE64);
          addSerializer(serialize);
       }

    public javax.xml.rpc.encoding.Serializer getSerializerAs(String mechanismType) {
	// An unknown mechanism type makes indexOf return -1, and elementAt(-1) then throws
	// ArrayIndexOutOfBoundsException.
	return (Serializer) serializers.elementAt(mechanismTypes.indexOf(mechanismType));
    }

    public java.util.Iterator getSupportedMechanismTypes() {
	return mechanismTypes.iterator();
    }

      public void addSerializer(Serializer newSerializer)
      {
              serializers.addElement(newSerializer);
              mechanismTypes.addElement(newSerializer.getMechanismType());
      }

}
