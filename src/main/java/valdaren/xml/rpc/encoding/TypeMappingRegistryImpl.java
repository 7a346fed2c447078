/*
 * Maps Java classes to XML type names for encoding and decoding, grouped by encoding style.
 * Encoding-style URIs and their TypeMappings sit in two parallel Vectors, where index i of one
 * belongs to index i of the other. Every lookup or removal finds a slot with indexOf on one Vector
 * and uses that index on the other. The constructor builds four mappings, each pairing classes
 * with XML QNames and serializer/deserializer factories. A second pair of parallel Vectors, filled
 * by addMapping, lets getJavaClass and getXMLType translate in either direction across all
 * encodings at once, with the earliest entry winning on duplicates.
 */
package valdaren.xml.rpc.encoding;

import java.math.BigInteger;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.TypeMapping;
import javax.xml.rpc.encoding.TypeMappingRegistry;
import javax.xml.rpc.encoding.XMLType;

public class TypeMappingRegistryImpl implements TypeMappingRegistry {

    /**
     * Parallel to encodingStyles: both Vectors must always be added to and removed from at the
     * same index, or URIs would resolve to the wrong mapping.
     */
    Vector typeMappings = new Vector ();
    Vector encodingStyles = new Vector ();

    // Not aligned with the spec, but needed for client side encoding
    // Example: (java.lang.Integer, "int") -> Integer Serialize
    //          ("int") -> Integer deserialize
    public Vector xmlTypes = new Vector ();
    /**
     * Parallel to xmlTypes: javaTypes[i] and xmlTypes[i] form one pair, and repeated classes or
     * QNames are kept, so only the first pair found is used.
     */
    public Vector javaTypes = new Vector ();
    
    /**
     * The order of the register calls fixes the slots: SOAP encoding at 0, XSD 2001 at 1, XSD 1999
     * at 2, list encoding at 3. Slot 0 also serves as the default until registerDefault is called.
     */
    public TypeMappingRegistryImpl () {
	
	// SOAP Encoding
	TypeMappingImpl tp = new TypeMappingImpl ();
	tp.register (Integer.class, 
	      XMLType.SOAP_INT,
	      new SerializerSimpleTypeFactory (Integer.class, XMLType.SOAP_INT),
	      new DeserializerSimpleTypeFactory (Integer.class, XMLType.SOAP_INT));
	addMapping (java.lang.Integer.class, 
		    XMLType.SOAP_INT);

	tp.register (String.class, 
	      XMLType.SOAP_STRING,
	      new SerializerSimpleTypeFactory (String.class, XMLType.SOAP_STRING),
	      new DeserializerSimpleTypeFactory (String.class, XMLType.SOAP_STRING));
	addMapping (java.lang.String.class,
		    XMLType.SOAP_STRING);

	tp.register (Boolean.class, 
	      XMLType.SOAP_BOOLEAN,
	      new SerializerSimpleTypeFactory (Boolean.class, XMLType.SOAP_BOOLEAN),
	      new DeserializerSimpleTypeFactory (Boolean.class, XMLType.SOAP_BOOLEAN));
	addMapping (java.lang.Boolean.class,
		    XMLType.SOAP_BOOLEAN);

	tp.register (Byte.class, 
	      XMLType.SOAP_BYTE,
	      new SerializerSimpleTypeFactory (Byte.class, XMLType.SOAP_BYTE),
	      new DeserializerSimpleTypeFactory (Byte.class, XMLType.SOAP_BYTE));
	addMapping (java.lang.Byte.class, 
		    XMLType.SOAP_BYTE);

	tp.register (Double.class, 
	      XMLType.SOAP_DOUBLE,
	      new SerializerSimpleTypeFactory (Double.class, XMLType.SOAP_DOUBLE),
	      new DeserializerSimpleTypeFactory (Double.class, XMLType.SOAP_DOUBLE));
	addMapping (java.lang.Double.class, 
		    XMLType.SOAP_DOUBLE);

	tp.register (Float.class, 
	      XMLType.SOAP_FLOAT,
	      new SerializerSimpleTypeFactory (Float.class, XMLType.SOAP_FLOAT),
	      new DeserializerSimpleTypeFactory (Float.class, XMLType.SOAP_FLOAT));
	addMapping (java.lang.Float.class, 
		    XMLType.SOAP_FLOAT);

	tp.register (Long.class, 
	      XMLType.SOAP_LONG,
	      new SerializerSimpleTypeFactory (Long.class, XMLType.SOAP_LONG),
	      new DeserializerSimpleTypeFactory (Long.class, XMLType.SOAP_LONG));
	addMapping (java.lang.Long.class, 
		    XMLType.SOAP_LONG);

	tp.register (Short.class, 
	      XMLType.SOAP_SHORT,
	      new SerializerSimpleTypeFactory (Short.class, XMLType.SOAP_SHORT),
	      new DeserializerSimpleTypeFactory (Short.class, XMLType.SOAP_SHORT));
	addMapping (java.lang.Short.class, 
		    XMLType.SOAP_SHORT);

	// Arrays are registered with a null Java class. Because Vector.indexOf(null) matches null
	// elements, getXMLType(null) finds this entry and returns SOAP_ARRAY.
	tp.register (null, 
	      XMLType.SOAP_ARRAY,
	      new SerializerArrayFactory (null, XMLType.SOAP_ARRAY),
	      new DeserializerArrayFactory (null, XMLType.SOAP_ARRAY));
	addMapping (null,  
		    XMLType.SOAP_ARRAY);

	// One array is reused for every mapping's supported encodings
	String[] encod = new String[1];
	// The same URI string is both the encoding the mapping declares it supports and the key it is
	// registered under, so getTypeMapping with this URI returns tp.
	encod[0] = "http://schemas.xmlsoap.org/soap/encoding/";
	tp.setSupportedEncodings (encod);
	register ("http://schemas.xmlsoap.org/soap/encoding/", tp);

	// XSD 2001 Encoding
	tp = new TypeMappingImpl ();

	// XSD mappings use primitive classes such as int.class, while the SOAP mappings use wrappers
	// such as Integer.class; Integer.TYPE in addMapping is the same object as int.class.
	tp.register (int.class, 
	      XMLType.XSD_INT,
	      new SerializerSimpleTypeFactory (int.class, XMLType.XSD_INT),
	      new DeserializerSimpleTypeFactory (int.class, XMLType.XSD_INT));
	// int.class is added here and again for the 1999 schema, so getXMLType(int.class) returns
	// XSD_INT, the first match.
	addMapping (java.lang.Integer.TYPE, 
		    XMLType.XSD_INT);

	tp.register (String.class, 
	      XMLType.XSD_STRING,
	      new SerializerSimpleTypeFactory (String.class, XMLType.XSD_STRING),
	      new DeserializerSimpleTypeFactory (String.class, XMLType.XSD_STRING));
	// String.class is already paired with SOAP_STRING, so getXMLType(String.class) still gives
	// SOAP_STRING; this pair only serves the reverse lookup from XSD_STRING.
	addMapping (java.lang.String.class,
		    XMLType.XSD_STRING);

	tp.register (boolean.class, 
	      XMLType.XSD_BOOLEAN,
	      new SerializerSimpleTypeFactory (boolean.class, XMLType.XSD_BOOLEAN),
	      new DeserializerSimpleTypeFactory (boolean.class, XMLType.XSD_BOOLEAN));
	addMapping (java.lang.Boolean.TYPE,
		    XMLType.XSD_BOOLEAN);

	tp.register (byte.class, 
	      XMLType.XSD_BYTE,
	      new SerializerSimpleTypeFactory (byte.class, XMLType.XSD_BYTE),
	      new DeserializerSimpleTypeFactory (byte.class, XMLType.XSD_BYTE));
	addMapping (java.lang.Byte.TYPE, 
		    XMLType.XSD_BYTE);

	tp.register (double.class, 
	      XMLType.XSD_DOUBLE,
	      new SerializerSimpleTypeFactory (double.class, XMLType.XSD_DOUBLE),
	      new DeserializerSimpleTypeFactory (double.class, XMLType.XSD_DOUBLE));
	addMapping (java.lang.Double.TYPE, 
		    XMLType.XSD_DOUBLE);

	tp.register (float.class, 
	      XMLType.XSD_FLOAT,
	      new SerializerSimpleTypeFactory (float.class, XMLType.XSD_FLOAT),
	      new DeserializerSimpleTypeFactory (float.class, XMLType.XSD_FLOAT));
	addMapping (java.lang.Float.TYPE, 
		    XMLType.XSD_FLOAT);

	tp.register (long.class, 
	      XMLType.XSD_LONG,
	      new SerializerSimpleTypeFactory (long.class, XMLType.XSD_LONG),
	      new DeserializerSimpleTypeFactory (long.class, XMLType.XSD_LONG));
	addMapping (java.lang.Long.TYPE, 
		    XMLType.XSD_LONG);

	tp.register (short.class, 
	      XMLType.XSD_SHORT,
	      new SerializerSimpleTypeFactory (short.class, XMLType.XSD_SHORT),
	      new DeserializerSimpleTypeFactory (short.class, XMLType.XSD_SHORT));
	addMapping (java.lang.Short.TYPE, 
		    XMLType.XSD_SHORT);

	tp.register (BigInteger.class, 
	      XMLType.XSD_INTEGER,
	      new SerializerSimpleTypeFactory (BigInteger.class, XMLType.XSD_INTEGER),
	      new DeserializerSimpleTypeFactory (BigInteger.class, XMLType.XSD_INTEGER));
	addMapping (java.math.BigInteger.class, 
		    XMLType.XSD_INTEGER);

	tp.register (QName.class, 
	      XMLType.XSD_QNAME,
	      new SerializerSimpleTypeFactory (QName.class, XMLType.XSD_QNAME),
	      new DeserializerSimpleTypeFactory (QName.class, XMLType.XSD_QNAME));
	addMapping (javax.xml.namespace.QName.class, 
		    XMLType.XSD_QNAME);

	tp.register (Calendar.class, 
	      XMLType.XSD_DATETIME,
	      new SerializerSimpleTypeFactory (Calendar.class, XMLType.XSD_DATETIME),
	      new DeserializerSimpleTypeFactory (Calendar.class, XMLType.XSD_DATETIME));
	addMapping (java.util.Calendar.class, 
		    XMLType.XSD_DATETIME);

	tp.register (byte[].class, 
	      XMLType.XSD_BASE64,
	      new SerializerBase64Factory (byte[].class, XMLType.XSD_BASE64),
	      new DeserializerBase64Factory (byte[].class, XMLType.XSD_BASE64));
	addMapping (byte[].class,
		    XMLType.XSD_BASE64);

	encod[0] = "http://www.w3.org/2001/XMLSchema";
	tp.setSupportedEncodings (encod);
	register ("http://www.w3.org/2001/XMLSchema", tp);

	// XSD 1999 Encoding
	tp = new TypeMappingImpl ();

	tp.register (int.class, 
	      qnameXML1999 ("int"),
	      new SerializerSimpleTypeFactory (int.class, qnameXML1999 ("int")),
	      new DeserializerSimpleTypeFactory (int.class, qnameXML1999 ("int")));
	addMapping (java.lang.Integer.TYPE, 
		    qnameXML1999 ("int"));

	tp.register (String.class, 
	      qnameXML1999 ("string"),
	      new SerializerSimpleTypeFactory (String.class, qnameXML1999 ("string")),
	      new DeserializerSimpleTypeFactory (String.class, qnameXML1999 ("string")));
	addMapping (java.lang.String.class,
		    qnameXML1999 ("string"));

	tp.register (boolean.class, 
	      qnameXML1999 ("boolean"),
	      new SerializerSimpleTypeFactory (boolean.class, qnameXML1999 ("boolean")),
	      new DeserializerSimpleTypeFactory (boolean.class, qnameXML1999 ("boolean")));
	addMapping (java.lang.Boolean.TYPE, 
		    qnameXML1999 ("boolean"));

	tp.register (byte.class, 
	      qnameXML1999 ("byte"),
	      new SerializerSimpleTypeFactory (byte.class, qnameXML1999 ("byte")),
	      new DeserializerSimpleTypeFactory (byte.class, qnameXML1999 ("byte")));
	addMapping (java.lang.Byte.TYPE, 
		    qnameXML1999 ("byte"));

	tp.register (double.class, 
	      qnameXML1999 ("double"),
	      new SerializerSimpleTypeFactory (double.class, qnameXML1999 ("double")),
	      new DeserializerSimpleTypeFactory (double.class, qnameXML1999 ("double")));
	addMapping (java.lang.Double.TYPE, 
		    qnameXML1999 ("double"));

	tp.register (float.class, 
	      qnameXML1999 ("float"), 
	      new SerializerSimpleTypeFactory (float.class, qnameXML1999 ("float")),
	      new DeserializerSimpleTypeFactory (float.class, qnameXML1999 ("float")));
	addMapping (java.lang.Float.TYPE, 
		    qnameXML1999 ("float"));

	tp.register (long.class, 
	      qnameXML1999 ("long"),
	      new SerializerSimpleTypeFactory (long.class, qnameXML1999 ("long")),
	      new DeserializerSimpleTypeFactory (long.class, qnameXML1999 ("long")));
	addMapping (java.lang.Long.TYPE, 
		    qnameXML1999 ("long"));

	tp.register (short.class, 
	      qnameXML1999 ("short"),
	      new SerializerSimpleTypeFactory (short.class, qnameXML1999 ("short")),
	      new DeserializerSimpleTypeFactory (short.class, qnameXML1999 ("short")));
	addMapping (java.lang.Short.TYPE, 
		    qnameXML1999 ("short"));

	tp.register (BigInteger.class, 
	      qnameXML1999 ("integer"),
	      new SerializerSimpleTypeFactory (BigInteger.class, qnameXML1999 ("integer")),
	      new DeserializerSimpleTypeFactory (BigInteger.class, qnameXML1999 ("integer")));
	addMapping (java.math.BigInteger.class, 
		    qnameXML1999 ("integer"));

	// String.class is registered a second time in this same mapping, now for the 1999 QName type,
	// so getJavaClass of that QName yields String.class rather than QName.class.
	tp.register (String.class, 
	      qnameXML1999 ("QName"),
	      new SerializerSimpleTypeFactory (String.class, qnameXML1999 ("QName")),
	      new DeserializerSimpleTypeFactory (String.class, qnameXML1999 ("QName")));
	addMapping (java.lang.String.class,
		    qnameXML1999 ("QName"));

	tp.register (Calendar.class, 
	      qnameXML1999 ("dateTime"),
	      new SerializerSimpleTypeFactory (Calendar.class, qnameXML1999 ("dateTime")),
	      new DeserializerSimpleTypeFactory (Calendar.class, qnameXML1999 ("dateTime")));
	addMapping (java.util.Calendar.class, 
		    qnameXML1999 ("dateTime"));

	tp.register (byte[].class, 
	      qnameXML1999 ("base64Binary"),
	      new SerializerBase64Factory (byte[].class, qnameXML1999 ("base64Binary")),
	      new DeserializerBase64Factory (byte[].class, qnameXML1999 ("base64Binary")));
	addMapping (byte[].class,
		    qnameXML1999 ("base64Binary"));

	encod[0] = "http://www.w3.org/1999/XMLSchema";
	tp.setSupportedEncodings (encod);
	register ("http://www.w3.org/1999/XMLSchema", tp);

	// List Encoding
	tp = new TypeMappingImpl ();

	// The list QName is created anew four times; QName equality compares namespace and local part,
	// so all four are equal and lookups match.
	tp.register (List.class, 
	      new QName ("http://list-encoding.example/XMLSchema", "list"),
	      new SerializerListTypeFactory (List.class, new QName ("http://list-encoding.example/XMLSchema", "list")),
	      new DeserializerListTypeFactory (List.class, new QName ("http://list-encoding.example/XMLSchema", "list")));
	addMapping (java.util.List.class, 
		    new QName ("http://list-encoding.example/XMLSchema", "list"));

	encod[0] = "http://list-encoding.example/XMLSchema";
	tp.setSupportedEncodings (encod);
	register ("http://list-encoding.example/XMLSchema", tp);
    }
	
    /**
     * Returns a fresh QName on each call, which still matches earlier ones in indexOf because
     * QName.equals compares by value, not identity.
     */
    private QName qnameXML1999 (String value) {
	String ns = "http://www.w3.org/1999/XMLSchema";
	return new QName (ns, value);
    }

    /**
     * Appends without checking for an existing URI. If a URI is registered twice, getTypeMapping
     * and unregisterTypeMapping find only the earlier entry. The argument itself is returned.
     */
    public TypeMapping register (String encodingStyle, 
				 TypeMapping typeMapping) {
	encodingStyles.addElement (encodingStyle);
	typeMappings.addElement (typeMapping);
	return typeMapping;
    }

    /**
     * Inserting at 0 shifts every existing entry up by one and keeps both Vectors aligned. The
     * literal key "Default" makes it reachable through getTypeMapping("Default") as well. A second
     * call puts the newer mapping in front.
     */
    public void registerDefault (TypeMapping typeMapping) {
	encodingStyles.insertElementAt ("Default", 0);
	typeMappings.insertElementAt (typeMapping, 0);
    }
	    
    /**
     * Returns whatever is in slot 0. Without registerDefault, that is the SOAP encoding mapping
     * from the constructor; after clear it is null.
     */
    public TypeMapping getDefaultTypeMapping () {
	if (typeMappings.size () > 0)
	    return (TypeMapping) typeMappings.elementAt (0);
	else
	    return null;
    }

    /**
     * Copies the keys in slot order, so result[i] is the URI of the mapping at index i; an empty
     * registry gives a zero-length array.
     */
    public String[] getRegisteredEncodingStyleURIs () {
	String[] forReturn = new String[encodingStyles.size ()];
	for (int i = 0; i < forReturn.length; i++) {
	    forReturn[i] = (String) encodingStyles.elementAt (i);
	}
	return forReturn;
    }

    /**
     * Returns the mapping for the first slot holding an equal URI, or null when the URI is absent.
     */
    public TypeMapping getTypeMapping (String encodingStyleURI) {
	if (encodingStyles.indexOf (encodingStyleURI) != -1)
	    return (TypeMapping) typeMappings.elementAt (encodingStyles.indexOf (encodingStyleURI));
	else
	    return null;
    }

    /**
     * The new mapping is not stored; it stays out of the registry until passed to register or
     * registerDefault.
     */
    public TypeMapping createTypeMapping () {
	return new TypeMappingImpl ();
    }

    /**
     * A URI that is not registered gives null.
     */
    public TypeMapping unregisterTypeMapping (String encodingStyleURI) {
	// Only the first slot with this URI is removed; a duplicate registration of the same URI stays
	// behind.
	int index = encodingStyles.indexOf (encodingStyleURI);
	if (index == -1)
	    return null;
	TypeMapping typeMapping = 
		(TypeMapping) typeMappings.elementAt (index);
	// Both Vectors drop the same index so the remaining pairs stay aligned.
	encodingStyles.removeElementAt (index);
	typeMappings.removeElementAt (index);
	return typeMapping;
    }
	
    public boolean removeTypeMapping (TypeMapping mapping) {
	// Finds the first slot whose mapping equals the argument, so the URI it was registered under
	// does not matter; a duplicate of the mapping in a later slot remains.
	int index = typeMappings.indexOf (mapping);
	if (index != -1) {
	    encodingStyles.removeElementAt (index);
	    typeMappings.removeElementAt (index);
	    return true;
	} else {
	    return false;
	}
    }

    /**
     * Only the encoding-style pairs are emptied; javaTypes and xmlTypes keep every pair, so
     * getJavaClass and getXMLType still answer after clear.
     */
    public void clear () {
	encodingStyles.removeAllElements ();
	typeMappings.removeAllElements ();
    }
	
    // Not aligned with the spec
    public void addMapping (Class javaClass,
			    QName xmlType) {
	// Appends a pair with no duplicate check; both Vectors grow by one so index i keeps pairing a
	// class with its QName.
	javaTypes.addElement (javaClass);
	xmlTypes.addElement (xmlType);
    }

    /**
     * Searches xmlTypes for an equal QName and returns the class at the same index. Example: the
     * 1999 QName with local part "QName" yields String.class. Unknown types print a message and
     * return null.
     */
    public Class getJavaClass (QName xmlType) {
	if (xmlTypes.indexOf (xmlType) != -1) {
	    return (Class) javaTypes.elementAt (xmlTypes.indexOf (xmlType));
	} else {
	    System.out.println ("XMLType : "+xmlType+" not found in registry");
	    return null;
	}
    }

    /**
     * Returns the QName paired with the first equal class. For example, Calendar.class gives
     * XSD_DATETIME, not the 1999 dateTime, because it was added first. A null class finds the null
     * array entry and returns SOAP_ARRAY.
     */
    public QName getXMLType (Class javaClass) {
	if (javaTypes.indexOf (javaClass) != -1) {
	    return (QName) xmlTypes.elementAt (javaTypes.indexOf (javaClass));
	} else {
	    System.out.println ("Class : "+javaClass.getName ()+" not found in registry");
	    return null;
	}
    }
}
