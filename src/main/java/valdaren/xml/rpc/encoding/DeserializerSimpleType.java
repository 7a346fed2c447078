package valdaren.xml.rpc.encoding;

import valdaren.deployment.Service;
import valdaren.xml.soap.NameImpl;

import java.lang.reflect.Constructor;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.encoding.TypeMappingRegistry;
import javax.xml.soap.SOAPElement;

/**
 * Turns a simple-typed SOAP element into an instance of JAVAClass. Primitives become their wrapper
 * objects, Calendar is parsed with the zulu pattern, and any other class is built through a public
 * constructor that takes one String.
 */
public class DeserializerSimpleType implements DeserializerBase{

  /**
   * The factory files this deserializer under this value, so it is "default" unless
   * setMechanismType is called first.
   */
  String mechanismType = "default";

  Class JAVAClass = null;
  QName XMLType = null;
  /**
   * The order of this vector is the switch index in deserialize: entry 0 is int and gives case 0,
   * and so on to byte at 6. Reordering these lines changes which wrapper is built.
   */
  java.util.Vector primitiveType = new java.util.Vector(7);

  /**
   * The pattern expects milliseconds and a literal 'Z'. The static block sets the zone to GMT, so
   * that 'Z' is read as UTC. One instance is shared by every deserializer, so it is used under its
   * own lock.
   */
  private static SimpleDateFormat zulu =
      new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

  public DeserializerSimpleType(Class JavaClass, QName XmlType){

    JAVAClass = JavaClass;
    XMLType = XmlType;

    primitiveType.addElement(Integer.TYPE);
    primitiveType.addElement(Long.TYPE);
    primitiveType.addElement(Short.TYPE);
    primitiveType.addElement(Float.TYPE);
    primitiveType.addElement(Double.TYPE);
    primitiveType.addElement(Boolean.TYPE);
    primitiveType.addElement(Byte.TYPE);

  }

  public Object deserialize(SOAPElement soAPElement, TypeMappingRegistry typeMappingRegistry, Service service){
    // An element whose nil attribute is "true" deserializes to null before its text is read.
    String isnull = soAPElement.getAttributeValue(new NameImpl("nil"));
    if(isnull.equals("true"))
      return null;

    String value = soAPElement.getValue();
    Object obj = null;
    try{
      if(!JAVAClass.isPrimitive()){
    	  String name= JAVAClass.getName();
        // Calendar is matched by class name. Every other non-primitive class must offer a public
        // (String) constructor, or the catch below fails the deserialization.
        if(!name.equals(Calendar.class.getName())){
          Constructor constructor = JAVAClass.getConstructor(new Class[]{String.class});
          obj = constructor.newInstance(new Object[]{value});
        }else{
          Calendar cal = Calendar.getInstance();
          Date date;
          synchronized (zulu) { date = zulu.parse(value); }	
          cal.setTime(date);
          obj=cal;
        }          
      }else{
        // Looks up the primitive's position in primitiveType. For example, long.class is at index
        // 1, so case 1 returns a Long. A primitive not in the vector gives -1, falls to default
        // and returns null.
        switch(primitiveType.indexOf(JAVAClass)){
          case 0:
            return new Integer(value);
          case 1:
            return new Long(value);
          case 2:
            return new Short(value);
          case 3:
            return new Float(value);
          case 4:
            return new Double(value);
          case 5:
            return new Boolean(value);
          case 6:
            return new Byte(value);
          default:
            System.out.println("Primitive Type : " + JAVAClass.getName() + " not supported by VALDAREN.");
        }
      }
    }catch(Exception ex){
    	// Any parse or reflection failure is printed and passed on to the caller.
    	System.out.println("Error deserialiser simple type in create instance of :" + JAVAClass.getName());
    	throw new JAXRPCException(ex);
    }
    return obj;
  }

  public void setMechanismType(String MechanismType){
    mechanismType = MechanismType;
  }

  public String getMechanismType(){
    return mechanismType;
  }
  static { zulu.setTimeZone(TimeZone.getTimeZone("GMT")); }
}
