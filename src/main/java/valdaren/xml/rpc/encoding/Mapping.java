package valdaren.xml.rpc.encoding;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.XMLType;

/**
 * Class for mapping between Java class and Soap type, XML type etc.
 */
public class Mapping {

  /**
   * Java class
   */
   static java.util.Vector JAVATypes = new java.util.Vector();
  /**
   * Java class for array type
   */
   static java.util.Vector JAVAArrayTypes = new java.util.Vector();
  /**
   * XML schema type
   */
   static java.util.Vector XMLTypes = new java.util.Vector();
   
  /**
   * Soap type 
   */
   static java.util.Vector SOAPTypes = new java.util.Vector();

  /**
   * init appends to the static vectors, so it runs only for the first Mapping; every later one
   * shares its rows.
   */
  public Mapping() {
    synchronized (JAVATypes) {
      if (JAVATypes.isEmpty()) init();
    }
  }

  /**
   * Return java type by xml type
   * @param xmlType xml or soap type
   * @return java class 
   */
  public Class getType(QName xmlType){
    // XML schema names are searched before SOAP encoding names. Null means neither list has the
    // name.
    if(XMLTypes.indexOf(xmlType)!=-1)
      return (Class)JAVATypes.elementAt(XMLTypes.indexOf(xmlType));
    else
      if(SOAPTypes.indexOf(xmlType)!=-1)
        return (Class)JAVATypes.elementAt(SOAPTypes.indexOf(xmlType));
    return null;
  }

  /**
   * Return xml type by java class
   * @param javaType java class
   * @return xml type
   */
  public QName getXMLType(Class javaType){
    // A plain class is looked up first, then an array class. Both resolve to the same row, so
    // int.class and int[].class both give XSD_INT (row 10). Object and Object[] give row 0, the
    // first of their rows.
    if(JAVATypes.indexOf(javaType)!=-1)
      return (QName)XMLTypes.elementAt(JAVATypes.indexOf(javaType));
    else
      if(JAVAArrayTypes.indexOf(javaType)!=-1)
        return (QName)XMLTypes.elementAt(JAVAArrayTypes.indexOf(javaType));
    return null;
  }

  /**
   * Return soap type by java class
   * @param javaType java class
   * @return soap type
   */
  public QName getSOAPType(Class javaType){
    if(JAVATypes.indexOf(javaType)!=-1)
      return (QName)SOAPTypes.elementAt(JAVATypes.indexOf(javaType));
    else
      if(JAVAArrayTypes.indexOf(javaType)!=-1)
        return (QName)SOAPTypes.elementAt(JAVAArrayTypes.indexOf(javaType));
    return null;
  }

  /**
   * Test if Java class is simple type 
   * @param javaType java class
   * @return true if javaType is simple type
   */
  public boolean isSimpleType(Class javaType){
    // This is true for every class in JAVATypes, including Object, which fills several rows.
    if(JAVATypes.indexOf(javaType)!=-1)
      return true;
    else
      return false;
  }
  /**
   * Test if Java class is array type
   * @param javaType java class
   * @return true if javaType is array type 
   */
  public boolean isArrayType(Class javaType){
    if(JAVAArrayTypes.indexOf(javaType)!=-1)
      return true;
    else
      return false;
  }

  /**
   * Test if xml class is simple type 
   * @param xmlType xml type
   * @return true if xmlType is simple type
   */
  public boolean isSimpleType(QName xmlType){
    // The test ">1" leaves out row 0 (anytype) and row 1 (the SOAP array row).
    if(XMLTypes.indexOf(xmlType)>1 || SOAPTypes.indexOf(xmlType)>1)
      return true;
    else
      return false;
  }
  /**
   * Test if xml type is array type
   * @param xmlType xml type
   * @return true if xmlType is array type 
   */
  public boolean isArrayType(QName xmlType){
    // Only row 1, SOAP_ARRAY, counts as an array name. The XMLTypes entry for that row holds no
    // QName.
    if(SOAPTypes.indexOf(xmlType)==1)
      return true;
    else
      return false;
  }

  /**
   * Create object.
   * @param value value to be converted to java object
   * @param xmlType xml or soap type of the value
   * @return java object, null for dateTime
   */
  public Object getObject(String value, QName xmlType){
    // The row index from init chooses the conversion. For example, xsd:int is row 10 and yields an
    // Integer, and row 6 (decimal) yields a BigDecimal. Row 5 (dateTime) returns null. A name that
    // is not found (-1) falls to default and comes back as a String.
    Object forReturn = null;
    int i = XMLTypes.indexOf(xmlType);
    if(i==-1)
      i = SOAPTypes.indexOf(xmlType);
    switch(i){
      case 3:
        forReturn = new Boolean(value);
        break;
      case 4:
        forReturn = new Byte(value);
        break;
      case 5:
        break;
      case 6:
        forReturn = new BigDecimal(value);
        break;
      case 7:
        forReturn = new Double(value);
        break;
      case 8:
        forReturn = new Float(value);
        break;
      case 10:
        forReturn = new Integer(value);
        break;
      case 11:
      case 12:
        forReturn = new BigInteger(value);
        break;
      case 13:
        forReturn = new Long(value);
        break;
      case 15:
        forReturn = new Short(value);
        break;
      case 16:
        forReturn = new String(value);
        break;
      default:
        forReturn = new String(value);
        break;
    }
    return forReturn;
  }

  /**
   * Each group of four lines appends one row to the four parallel vectors, and the row index is
   * the group's position. The rows are 0 anytype, 1 array, 2 base64, 3 boolean, 4 byte, 5
   * dateTime, 6 decimal, 7 double, 8 float, 9 hexBinary, 10 int, 11 integer, 12 biginteger, 13
   * long, 14 QName, 15 short and 16 string. isSimpleType, isArrayType and getObject depend on
   * these indexes.
   */
  private void init(){
     SOAPTypes.addElement(QName.valueOf("anytype"));
     XMLTypes.addElement(QName.valueOf("anytype"));
     JAVATypes.addElement(Object.class);
     JAVAArrayTypes.addElement(Object[].class);

     SOAPTypes.add(XMLType.SOAP_ARRAY);
     // The String "null" keeps XMLTypes aligned for row 1. A QName never equals it, so the row
     // cannot be found by XML name.
     XMLTypes.addElement("null");
     JAVATypes.addElement(Object.class);
     JAVAArrayTypes.addElement(Object[].class);
     
     SOAPTypes.add(XMLType.SOAP_BASE64);
     XMLTypes.addElement(XMLType.XSD_BASE64);
     JAVATypes.addElement(Object.class);
     JAVAArrayTypes.addElement(Object[].class);
     
     SOAPTypes.add(XMLType.SOAP_BOOLEAN);
     XMLTypes.addElement(XMLType.XSD_BOOLEAN);
     JAVATypes.addElement(Boolean.TYPE);
     JAVAArrayTypes.addElement(boolean[].class);
     
     SOAPTypes.add(XMLType.SOAP_BYTE);
     XMLTypes.addElement(XMLType.XSD_BYTE);
     JAVATypes.addElement(Byte.TYPE);
     JAVAArrayTypes.addElement(byte[].class);
     
     // Rows with no SOAP encoding name hold the String "null" in SOAPTypes so that all four
     // vectors keep the same length.
     SOAPTypes.add("null");
     XMLTypes.addElement(XMLType.XSD_DATETIME);
     JAVATypes.addElement(Calendar.class);
     JAVAArrayTypes.addElement(Calendar[].class);
     
     SOAPTypes.add("null");
     XMLTypes.addElement(XMLType.XSD_DECIMAL);
     JAVATypes.addElement(BigDecimal.class);
     JAVAArrayTypes.addElement(BigDecimal[].class);
     
     SOAPTypes.add(XMLType.SOAP_DOUBLE);
     XMLTypes.addElement(XMLType.XSD_DOUBLE);
     JAVATypes.addElement(Double.TYPE);
     JAVAArrayTypes.addElement(double[].class);
     
     SOAPTypes.add(XMLType.SOAP_FLOAT);
     XMLTypes.addElement(XMLType.XSD_FLOAT);
     JAVATypes.addElement(Float.TYPE);
     JAVAArrayTypes.addElement(float[].class);

     SOAPTypes.add("null");
     XMLTypes.addElement(XMLType.XSD_HEXBINARY);
     JAVATypes.addElement(Object.class);
     JAVAArrayTypes.addElement(Object[].class);

     SOAPTypes.add(XMLType.SOAP_INT);
     XMLTypes.addElement(XMLType.XSD_INT);
     JAVATypes.addElement(Integer.TYPE);
     JAVAArrayTypes.addElement(int[].class);

     SOAPTypes.add("null");
     XMLTypes.addElement(XMLType.XSD_INTEGER);
     JAVATypes.addElement(BigInteger.class);
     JAVAArrayTypes.addElement(BigInteger[].class);

     SOAPTypes.add("null");
     // Row 12 is a second name for BigInteger. Because indexOf finds row 11 first,
     // getXMLType(BigInteger.class) returns XSD_INTEGER.
     XMLTypes.addElement(QName.valueOf("{http://www.w3.org/2001/XMLSchema}biginteger"));
     JAVATypes.addElement(BigInteger.class);
     JAVAArrayTypes.addElement(BigInteger[].class);

     SOAPTypes.add(XMLType.SOAP_LONG);
     XMLTypes.addElement(XMLType.XSD_LONG);
     JAVATypes.addElement(Long.TYPE);
     JAVAArrayTypes.addElement(long[].class);

     SOAPTypes.add("null");
     XMLTypes.addElement(XMLType.XSD_QNAME);
     JAVATypes.addElement(QName.class);
     JAVAArrayTypes.addElement(QName[].class);

     SOAPTypes.add(XMLType.SOAP_SHORT);
     XMLTypes.addElement(XMLType.XSD_SHORT);
     JAVATypes.addElement(Short.TYPE);
     JAVAArrayTypes.addElement(short[].class);

     SOAPTypes.add(XMLType.SOAP_STRING);
     XMLTypes.addElement(XMLType.XSD_STRING);
     JAVATypes.addElement(String.class);
     JAVAArrayTypes.addElement(String[].class);
  }
}
