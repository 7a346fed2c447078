package valdaren.xml.rpc.encoding;

import java.util.Iterator;
import java.util.Vector;

import javax.xml.rpc.encoding.Deserializer;
import javax.xml.rpc.encoding.DeserializerFactory;

/**
 * A DeserializerFactory holding Deserializers, each registered
 * under its own mechanism type.
 */ 
public class DeserializerFactoryImpl implements DeserializerFactory {

       /**
        * Parallel Vectors: deserializers at index i is registered under mechanismTypes at index i.
        * Both start empty, so every deserializer must come through addDeserializer.
        */
       Vector deserializers = new Vector();
       Vector mechanismTypes = new Vector();


  /**
   * Get the Deserializer corresponding to the given mechanism type
   * for this DeserializerFactoryImpl.
   */
    public Deserializer getDeserializerAs(String mechanismType)
    {
      // An unknown type yields index -1 and elementAt throws. If a type was added twice, the first
      // deserializer is returned.
      Deserializer deserializer =
        (Deserializer)deserializers.elementAt(
          mechanismTypes.indexOf(mechanismType));

      return deserializer;
    }

      /**
       * Return an Iterator over the mechanism types in this DeserializerFactoryImpl.
       */
    public Iterator getSupportedMechanismTypes()
    {
      return mechanismTypes.iterator();
    }

      /**
       * Adds the given Deserializer to this DeserializerFactoryImpl.
       */
    public void addDeserializer(Deserializer newDeserializer)
    {
      deserializers.addElement(newDeserializer);
      mechanismTypes.addElement(newDeserializer.getMechanismType());
    }

}
