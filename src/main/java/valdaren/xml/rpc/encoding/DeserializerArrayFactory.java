/*
 * Keeps array deserializers in two parallel Vectors, one of deserializers and one of their
 * mechanism types, which addDeserializer appends to together so that equal indexes match;
 * getDeserializerAs finds a mechanism's index and returns the deserializer at that index.
 */
package valdaren.xml.rpc.encoding;

import java.util.Iterator;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.Deserializer;
import javax.xml.rpc.encoding.DeserializerFactory;

public class DeserializerArrayFactory implements DeserializerFactory {

       Vector deserializers = new Vector();
       Vector mechanismTypes = new Vector();

    public DeserializerArrayFactory(Class JavaClass,QName XmlType)
    {
      // Registers a DeserializerArrayType2, whose mechanism type starts as "default".
      addDeserializer(new DeserializerArrayType2(JavaClass,XmlType));          
    }

    public Deserializer getDeserializerAs(String mechanismType)
    {
      // An unregistered mechanism gives index -1 and elementAt throws; a duplicate mechanism
      // resolves to the first one added.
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
