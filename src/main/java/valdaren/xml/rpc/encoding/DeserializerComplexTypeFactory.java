/*
 * Holds struct deserializers in parallel Vectors of deserializers and mechanism types, kept
 * index-aligned by addDeserializer.
 */
package valdaren.xml.rpc.encoding;

import java.util.Iterator;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.Deserializer;
import javax.xml.rpc.encoding.DeserializerFactory;

public class DeserializerComplexTypeFactory implements DeserializerFactory {

	       Vector deserializers = new Vector();
	       Vector mechanismTypes = new Vector();

    public DeserializerComplexTypeFactory(Class JavaClass,QName XmlType)
    {
      // Registers one DeserializerComplexType, whose mechanism type starts as "default".
      addDeserializer(new DeserializerComplexType(JavaClass,XmlType));          
    }

    public Deserializer getDeserializerAs(String mechanismType)
    {
      // An unregistered mechanism gives index -1 and elementAt throws
      // ArrayIndexOutOfBoundsException; with duplicates the first one added wins.
      Deserializer deserializer =
        (Deserializer)deserializers.elementAt(
          mechanismTypes.indexOf(mechanismType));

      return deserializer;
    }

    public Iterator getSupportedMechanismTypes()
    {
      return mechanismTypes.iterator();
    }

    public void addDeserializer(Deserializer newDeserializer)
    {
      deserializers.addElement(newDeserializer);
      mechanismTypes.addElement(newDeserializer.getMechanismType());
    }

}
