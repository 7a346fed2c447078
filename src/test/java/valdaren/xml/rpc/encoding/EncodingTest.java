/*
 * Tests the RPC encoding layer by serializing values with serializers found in a type mapping
 * registry and decoding them with the deserializer picked from the xsi:type written into the
 * element. It also decodes arrays whose arrayType has no prefix, checks that bad input comes out
 * as JAXRPCException, and checks that Mapping's rows are shared and that each row picks its own
 * Java class. JUnit 4 builds a new instance for each test method, so each test gets a fresh
 * registry.
 */
package valdaren.xml.rpc.encoding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import valdaren.xml.soap.NameImpl;
import valdaren.xml.soap.SOAPElementImpl;

import java.util.Calendar;
import java.util.TimeZone;

import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.encoding.XMLType;
import javax.xml.soap.SOAPElement;

import org.junit.Test;

import testservices.Person;

public class EncodingTest {
    TypeMappingRegistryImpl registry = new TypeMappingRegistryImpl();

    /** Serializes value as xmlType, then decodes the element by the xsi:type it was given. */
    Object roundTrip(Object value, QName xmlType) {
        SOAPElementImpl parent = new SOAPElementImpl("parent");
        // The type mapping is chosen by the XML type's namespace, and its factory is asked with a
        // null Java type. The "default" mechanism is cast to SerializerBase to reach serialize.
        SerializerBase serializer = (SerializerBase) registry.getTypeMapping(xmlType.getNamespaceURI())
            .getSerializer(null, xmlType).getSerializerAs("default");
        // The serialized element is added under the same parent the serializer was given, and
        // prefixes are then looked up on the added element.
        SOAPElement element = parent.addChildElement(serializer.serialize(value, new NameImpl("value"), parent, registry));
        String type = element.getAttributeValue(new NameImpl("type"));
        // The xsi:type value is split at its first colon, so a value p:local gives prefix p,
        // resolved on the element, and local name local. A value with no colon makes indexOf
        // return -1, and substring then throws.
        String prefix = type.substring(0, type.indexOf(":"));
        QName written = new QName(element.getNamespaceURI(prefix), type.substring(type.indexOf(":") + 1));
        // The serializer must have written exactly the requested type, because the deserializer is
        // then chosen from the element and not from the argument.
        assertEquals(xmlType, written);
        DeserializerBase deserializer = (DeserializerBase) registry.getTypeMapping(written.getNamespaceURI())
            .getDeserializer(null, written).getDeserializerAs("default");
        return deserializer.deserialize(element, registry, null);
    }

    @Test
    public void registryEncodesAndDecodes() {
        // A GMT calendar at a fixed instant, compared through getTime, so only the instant must
        // survive and not the zone or the fields.
        Calendar date = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        date.setTimeInMillis(1234567890123L);
        assertEquals(date.getTime(), ((Calendar) roundTrip(date, XMLType.XSD_DATETIME)).getTime());
        assertEquals(Long.valueOf(-7), roundTrip(Long.valueOf(-7), XMLType.SOAP_LONG));
        // A null string must decode back to null, not to an empty string.
        assertNull(roundTrip(null, XMLType.XSD_STRING));
        // The values 0, -128 and 127 cover zero and both ends of the byte range.
        assertArrayEquals(new byte[] { 0, -128, 127 }, (byte[]) roundTrip(new byte[] { 0, -128, 127 }, XMLType.XSD_BASE64));
        assertArrayEquals(new String[] { "x", "y" }, (String[]) roundTrip(new String[] { "x", "y" }, XMLType.SOAP_ARRAY));
        // The same SOAP_ARRAY type decodes to String[] or double[] by the component type written.
        // A delta of 0 demands exact doubles.
        assertArrayEquals(new double[] { 1.5, -2 }, (double[]) roundTrip(new double[] { 1.5, -2 }, XMLType.SOAP_ARRAY), 0);
        // a wrapper class has its SOAP type, a primitive its XSD type
        assertEquals(XMLType.SOAP_FLOAT, registry.getXMLType(Float.class));
        assertEquals(XMLType.XSD_FLOAT, registry.getXMLType(float.class));
    }

    /** An arrayType without a prefix names a type of the default namespace in scope. */
    @Test
    public void unprefixedArrayType() {
        SOAPElementImpl array = new SOAPElementImpl("values");
        // The empty prefix makes the schema namespace the default, so the bare int in int[2]
        // resolves to the schema's int type.
        array.addNamespaceDeclaration("", "http://www.w3.org/2001/XMLSchema");
        array.addAttribute(new NameImpl("arrayType", "soapenc"), "int[2]");
        ((SOAPElementImpl) array.addChildElement("item")).addTextNode("4");
        ((SOAPElementImpl) array.addChildElement("item")).addTextNode("5");
        // Both array deserializers must read the same element as the primitive array {4, 5}.
        assertArrayEquals(new int[] { 4, 5 }, (int[]) new DeserializerArrayType2(null, XMLType.SOAP_ARRAY).deserialize(array, registry, null));
        assertArrayEquals(new int[] { 4, 5 }, (int[]) new DeserializerArrayType().deserialize(array, registry, null));
    }

    /** A value that cannot be decoded or encoded fails instead of being dropped. */
    @Test
    public void failuresArePassedOn() {
        SOAPElementImpl element = new SOAPElementImpl("value");
        element.addTextNode("x");
        // The text x is no int, so decoding must throw and not yield zero or null.
        assertThrows(JAXRPCException.class, () -> new DeserializerSimpleType(int.class, XMLType.XSD_INT).deserialize(element, registry, null));
        // a field whose type has no type mapping
        registry.unregisterTypeMapping("http://www.w3.org/2001/XMLSchema");
        // With the schema namespace unregistered, serializing a Person with a null parent must
        // throw.
        assertThrows(JAXRPCException.class,
            () -> new SerializerComplexType(Person.class, new QName("urn:Types", "Person")).serialize(new Person(), new NameImpl("p"), null, registry));
    }

    /** All Mapping instances share one set of rows, and each row's type gives its own object. */
    @Test
    public void mappingRows() {
        Mapping mapping = new Mapping();
        // JAVATypes is static, so building a second Mapping must not add rows to it.
        int rows = Mapping.JAVATypes.size();
        new Mapping();
        assertEquals(rows, Mapping.JAVATypes.size());
        // The same text 5 becomes a Long or a Short depending only on the XML type passed.
        assertEquals(Long.valueOf(5), mapping.getObject("5", XMLType.XSD_LONG));
        assertEquals(Short.valueOf((short) 5), mapping.getObject("5", XMLType.XSD_SHORT));
    }
}
