/*
 * Describes one schema element: its Java field name, its XML element name and type as QNames, and
 * its occurrence bounds. Each property is set and read on its own.
 */
package valdaren.wsdl;

import javax.xml.namespace.QName;

public class ElementDesc {

    private  String  fieldName       = null;
    private  QName   xmlName         = null;
    private  QName   xmlType         = null;
    /**
     * Both bounds start at 0, and the setters store any int without checking that min is no
     * greater than max.
     */
    private  int     minOccurs       = 0;
    private  int     maxOccurs       = 0;

    public  String  getFieldName(){
        return fieldName;
    }
    public  void    setFieldName(String fieldName){
        this.fieldName = fieldName;
    }
    public  QName   getXmlName(){
        return this.xmlName;
    }
    public  void    setXmlName(QName xmlName){
        this.xmlName = xmlName;
    }
    public  QName   getXmlType(){
        return this.xmlType;
    }
    public  void    setXmlType(QName xmlType){
        this.xmlType = xmlType;
    }
    public  int     getMinOccurs(){
        return this.minOccurs;
    }
    public  void    setMinOccurs(int minOccurs){
        this.minOccurs = minOccurs;
    }
    public  int     getMaxOccurs(){
        return this.maxOccurs;
    }
    public  void    setMaxOccurs(int maxOccurs){
        this.maxOccurs = maxOccurs;
    }
}
