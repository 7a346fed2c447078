package valdaren.xml.rpc.encoding;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import valdaren.xml.soap.NameImpl;
import valdaren.xml.soap.SOAPElementImpl;

import java.util.Calendar;
import java.util.TimeZone;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.XMLType;
import javax.xml.soap.SOAPElement;

import org.junit.Test;

public class EncodingTest {
    TypeMappingRegistryImpl registry = new TypeMappingRegistryImpl();

    /** Serializes value as xmlType, then decodes the element by the xsi:type it was given. */
    Object roundTrip(Object value, QName xmlType) {
        SOAPElementImpl parent = new SOAPElementImpl("parent");
        SerializerBase serializer = (SerializerBase) registry.getTypeMapping(xmlType.getNamespaceURI())
            .getSerializer(null, xmlType).getSerializerAs("default");
        SOAPElement element = parent.addChildElement(serializer.serialize(value, new NameImpl("value"), parent, registry));
        String type = element.getAttributeValue(new NameImpl("type"));
        String prefix = type.substring(0, type.indexOf(":"));
        QName written = new QName(element.getNamespaceURI(prefix), type.substring(type.indexOf(":") + 1));
        assertEquals(xmlType, written);
        DeserializerBase deserializer = (DeserializerBase) registry.getTypeMapping(written.getNamespaceURI())
            .getDeserializer(null, written).getDeserializerAs("default");
        return deserializer.deserialize(element, registry, null);
    }

    @Test
    public void registryEncodesAndDecodes() {
        Calendar date = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        date.setTimeInMillis(1234567890123L);
        assertEquals(date.getTime(), ((Calendar) roundTrip(date, XMLType.XSD_DATETIME)).getTime());
        assertEquals(Long.valueOf(-7), roundTrip(Long.valueOf(-7), XMLType.SOAP_LONG));
        assertNull(roundTrip(null, XMLType.XSD_STRING));
        assertArrayEquals(new byte[] { 0, -128, 127 }, (byte[]) roundTrip(new byte[] { 0, -128, 127 }, XMLType.XSD_BASE64));
        assertArrayEquals(new String[] { "x", "y" }, (String[]) roundTrip(new String[] { "x", "y" }, XMLType.SOAP_ARRAY));
    }
}
