/*
 * Holds base64 deserializers in parallel Vectors of deserializers and mechanism types, which
 * addDeserializer appends to together.
 */
package valdaren.xml.rpc.encoding;

import java.util.Iterator;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.Deserializer;
import javax.xml.rpc.encoding.DeserializerFactory;
import javax.xml.rpc.encoding.XMLType;

public class DeserializerBase64Factory implements DeserializerFactory {

	       Vector deserializers = new Vector();
	       Vector mechanismTypes = new Vector();

    public DeserializerBase64Factory(Class JavaClass,QName XmlType)
    {
      addDeserializer(new DeserializerBase64(JavaClass,XmlType));          
    }
    
    public DeserializerBase64Factory()
    {
        // The no-argument form decodes xsd:base64Binary into byte[].
        addDeserializer(new DeserializerBase64(byte[].class,XMLType.XSD_BASE64));
    }

    public Deserializer getDeserializerAs(String mechanismType)
    {
      // An unregistered mechanism gives index -1 and elementAt throws
      // ArrayIndexOutOfBoundsException; with duplicates the first one added wins.
      Deserializer deserializer = (Deserializer)deserializers.elementAt(mechanismTypes.indexOf(mechanismType));
      return deserializer;
    }

    public Iterator getSupportedMechanismTypes()
    {
      return mechanismTypes.iterator();
    }

    public void addDeserializer(Deserializer newDeserializer)
    {
      // Both Vectors grow together, so a mechanism's index is also its deserializer's index.
      deserializers.addElement(newDeserializer);
      mechanismTypes.addElement(newDeserializer.getMechanismType());
    }
}
