package valdaren.deployment;

import javax.xml.namespace.QName;

/**
 * A parameter of a deployed operation: its name, its XML type and its mode (IN, OUT or INOUT).
 */
public class parameterOperation {
    String name;
    QName qname;
    String mode;

    public parameterOperation(String Name,QName Qname,String Mode){
        name=Name;
        qname=Qname;
        mode=Mode;
    }
    public parameterOperation(String Name,String localPart,String uri,String Mode){
        this(Name,new QName(uri,localPart),Mode);
    }
    public String getName(){
        return name;
    }
    /**@return the XML type of the parameter*/
    public QName getQName(){
        return qname;
    }
    public String getMode(){
        return mode;
    }
}
