/*
 * Describes a two-field bean to the serializer: getTypeDesc builds a TypeDesc with one ElementDesc
 * per public field, each pairing a field name with its XML schema type.
 */
package testservices;

import valdaren.wsdl.ElementDesc;
import valdaren.wsdl.TypeDesc;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.XMLType;

/**
 * A bean whose public fields are written in the order of their declaration.
 */
public class Person {
    public String name;
    public int age;

    public TypeDesc getTypeDesc() {
        TypeDesc typeDesc = new TypeDesc();
        // Fields are added name first, then age, which matches their declaration order.
        typeDesc.addFieldDesc(field("name", XMLType.XSD_STRING));
        typeDesc.addFieldDesc(field("age", XMLType.XSD_INT));
        return typeDesc;
    }

    private static ElementDesc field(String name, QName xmlType) {
        ElementDesc field = new ElementDesc();
        field.setFieldName(name);
        field.setXmlType(xmlType);
        return field;
    }
}
