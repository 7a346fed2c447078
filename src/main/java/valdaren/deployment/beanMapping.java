/*
 * Holds one bean mapping: an XML name split into a prefix and a local part, a namespace URI and a
 * Java type name. Service searches a list of these by local name with URI, by QName, or by type.
 */
package valdaren.deployment;

import javax.xml.namespace.QName;

public class beanMapping{

    String Name="";
    String Prefix="";
    String Uri="";
    String Type="";
    
    /** Creates a new instance of beanMapping */
    public beanMapping() {
    }
    public beanMapping(String qname,String uri,String type){
        // The split is at the first colon: "ns1:Order" gives prefix "ns1" and name "Order";
        // without a colon the prefix stays empty.
        if (qname.indexOf(":")!=-1){
            Prefix=qname.substring(0,qname.indexOf(":"));
            Name=qname.substring(qname.indexOf(":")+1);
        } else {
            Name=qname;
        }
        Uri=uri;
        Type=type;
    }
    public void setQName(String qname){
        // A name without a colon leaves the earlier prefix in place.
        if (qname.indexOf(":")!=-1){
            Prefix=qname.substring(0,qname.indexOf(":"));
            Name=qname.substring(qname.indexOf(":")+1);
        } else {
            Name=qname;
        }
    }
    public void setURI(String uri){
        Uri=uri;
    }
    public void setType(String type){
        Type=type;
    }    
    public String getLocalName(){
        return Name;
    }
    public String getURI(){
        return Uri;
    }
    public String getType(){
        return Type;
    }
    /**
     * Built from the URI and the name, so the prefix is left out of the QName.
     */
    public QName getQualifiedName(){
        return new QName(Uri,Name);
    }
    public String getPrefix(){
        return Prefix;
    }
}
