/*
 * Holds simple-type serializers in two parallel vectors, where position i of mechanismTypes names
 * position i of serializers. The constructor registers one SerializerSimpleType, keyed "default"
 * as that class starts; an unknown key makes indexOf return -1 and elementAt throw.
 */
package valdaren.xml.rpc.encoding;

import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.Serializer;
import javax.xml.rpc.encoding.SerializerFactory;

public class SerializerSimpleTypeFactory implements SerializerFactory {
    Vector serializers=new Vector();
    Vector mechanismTypes=new Vector();
      public SerializerSimpleTypeFactory(Class JavaClass,QName XmlType) {
	super();
        Serializer serialize=new SerializerSimpleType(JavaClass,XmlType);
          addSerializer(serialize);
    }

    public javax.xml.rpc.encoding.Serializer getSerializerAs(String mechanismType) {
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
