package valdaren.wsdl;

import java.util.Vector;

/**
 * Describes the fields of a bean class: one ElementDesc a field. A bean class returns it from
 * getTypeDesc(), and SerializerComplexType types each field from it.
 */
public class TypeDesc {

    private Vector fields = new Vector();

    public void addFieldDesc(ElementDesc field){
        fields.addElement(field);
    }
    /**
     * Returns null when no field has that name.
     */
    public ElementDesc getFieldE(String fieldName){
        for (int i=0;i<fields.size();i++){
            ElementDesc field=(ElementDesc)fields.elementAt(i);
            if (field.getFieldName().equals(fieldName)) return field;
        }
        return null;
    }
}
