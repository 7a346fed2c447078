/*
 * Starts with no serializers, and callers fill it through addSerializer. Each key is recorded when
 * the serializer is added, so a later setMechanismType call does not change it, and lookup returns
 * the first serializer added under a type.
 */
package valdaren.xml.rpc.encoding;

import java.util.Vector;

import javax.xml.rpc.encoding.Serializer;
import javax.xml.rpc.encoding.SerializerFactory;

public class SerializerFactoryImpl implements SerializerFactory {
	Vector serializers=new Vector();
	Vector mechanismTypes=new Vector();

public Serializer getSerializerAs(String mechanismType) {
	return (Serializer) serializers.elementAt(mechanismTypes.indexOf(mechanismType));
}

public java.util.Iterator getSupportedMechanismTypes() {
	return mechanismTypes.iterator();
}

public void addSerializer(SerializerBase newSerializer) {
	serializers.addElement(newSerializer);
	mechanismTypes.addElement(newSerializer.getMechanismType());
}
}
