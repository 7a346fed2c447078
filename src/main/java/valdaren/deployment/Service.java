/*
 * Describes one deployed service: its name, its type (default "Request") and its provider (default
 * "JAVA:RPC"), a list of name/value parameters, its operations keyed by QName, and its bean and
 * type mappings. Each kind of entry is kept in a Vector in the order it was added. Every lookup is
 * a linear scan that returns the first match or null. Operations live in two Vectors kept at
 * matching indexes, one for the Operation objects and one for their QNames. Parameters share one
 * flat Vector in which each name at an even index is followed by its value.
 */
package valdaren.deployment;

import java.util.Iterator;
import java.util.Vector;

import javax.xml.namespace.QName;

public class Service extends handlerFlow{
    
    private String serviceName="";
    private String serviceType="Request";
    private String serviceProvider="JAVA:RPC";
    private Vector parameters=new Vector();
    private Vector operations=new Vector();
    /**
     * Holds at index i the QName of the Operation at index i of operations; addOperation is the
     * only place either is appended, so the two stay aligned.
     */
    private Vector operationQNames=new Vector();
    private Vector beanMappings=new Vector();
    private Vector typeMappings=new Vector();
    
    
    public Operation addOperation(String Name,QName Qname,QName ReturnQName,QName ReturnType){
        Operation operation=new Operation(Name,Qname,ReturnQName,ReturnType);
        operations.addElement(operation);
        operationQNames.addElement(Qname);
        return operation;
    }
    public Operation getOperation(QName qname){
        // QName.equals compares only the namespace URI and local part, so the prefix of the
        // argument does not matter; if two operations share a QName, the earlier one is returned.
        if (operationQNames.indexOf(qname)!=-1)
            return (Operation)operations.elementAt(operationQNames.indexOf(qname));
        else
            return null;
    }
    public Iterator getOperations(){
        return operations.iterator();
    }
    public void setServiceName(String serviceNameValue){
        this.serviceName=serviceNameValue;
    }
    public void setServiceType(String serviceTypeValue){
        this.serviceType=serviceTypeValue;
    }
    public void setServiceProvider(String serviceProviderValue){
        // A null provider is ignored, so the field keeps its last value, which is "JAVA:RPC" at
        // first.
        if (serviceProviderValue!=null){
            serviceProvider=serviceProviderValue;
        }
    }
    public String getServiceName(){
        return this.serviceName;
    }
    public String getServiceType(){
        return this.serviceType;
    }
    public String getServiceProvider(){
        return this.serviceProvider;
    }
    /**
     * The value sits right after its name in the pair list; a name never added gives null.
     */
    public String getParameterValue(String parameterName){
        int x=nameIndex(parameterName);
        return x==-1?null:(String)parameters.elementAt(x+1);
    }
    public boolean isParameter(String parameterName){
        int x=-1;
        
        x=nameIndex(parameterName);
        // In Java -1 % 2 is -1, so an absent name gives false.
        if (x%2 == 0) return true; else return false;
    }
    /**
     * The even index of the name in the pair list, or -1. A match at an odd index is a value, not
     * a name, so the search goes on past it.
     */
    private int nameIndex(String parameterName){
        int x=parameters.indexOf(parameterName);
        while (x%2 != 0 && x!=-1) x=parameters.indexOf(parameterName,x+1);
        return x;
    }
    public void addParameter(String parameterName,String parameterValue){
        // A name already present is not replaced: the first value stays and only a message is
        // printed. A name equal to an earlier value still counts as new; with [a, b], adding (b,
        // c) finds b at index 1, skips it as a value, and appends to give [a, b, b, c].
        if (!isParameter(parameterName)){
            parameters.addElement(parameterName);
            parameters.addElement(parameterValue);
        } else {
            System.out.println("Exisiting parameter");
        }
    }
    public Vector getAllParameter(){
        // The returned Vector is the field itself, so changes made through it alter this service's
        // parameters.
        return this.parameters;
    }
    public void addBeanMapping(String qname,String uri,String type){
        beanMapping bean=new beanMapping(qname,uri,type);
        beanMappings.addElement(bean);
    }
    public Iterator getBeanMappings(){
        return beanMappings.iterator();
    }
    public beanMapping getBeanMapping(String qname,String uri){
        int i=0;
        boolean found=false;
        // Only the part after the first colon is compared, so "ns1:Order" is looked up as "Order";
        // the prefix plays no part in the match.
        if (qname.indexOf(":")!=-1) qname=qname.substring(qname.indexOf(":")+1);
        while (i<beanMappings.size() && !found){
            beanMapping bean=(beanMapping)beanMappings.elementAt(i);
            if (bean.getLocalName().equals(qname) && bean.getURI().equals(uri)){
                found=true;
            } else {
                i++;
            }
        }
        if (found){
            return (beanMapping)beanMappings.elementAt(i);
        } else {
            return null;
        }
    }
    public beanMapping getBeanMapping(QName qname){
        int i=0;
        boolean found=false;
        while (i<beanMappings.size() && !found){
            beanMapping bean=(beanMapping)beanMappings.elementAt(i);
            // Compared through QName.equals, that is by URI and local name, since getQualifiedName
            // leaves the prefix out.
            if (bean.getQualifiedName().equals(qname)){
                found=true;
            } else {
                i++;
            }
        }
        if (found){
            return (beanMapping)beanMappings.elementAt(i);
        } else {
            return null;
        }
    }
    public beanMapping getBeanMapping(String javaType){
        int i=0;
        boolean found=false;
        while (i<beanMappings.size() && !found){
            beanMapping bean=(beanMapping)beanMappings.elementAt(i);
            // If several mappings share a Java type, the first one added wins.
            if (bean.getType().equals(javaType)){
                found=true;
            } else {
                i++;
            }
        }
        if (found){
            return (beanMapping)beanMappings.elementAt(i);
        } else {
            return null;
        }
    }
    public void addTypeMapping(String qname,String uri,String type,String serializer,String deserializer,String encoding){
        typeMappingDeployed typeM=new typeMappingDeployed(qname,uri,type,serializer,deserializer,encoding);
        // There is no duplicate check; the lookups below return the earliest entry that matches.
        typeMappings.addElement(typeM);
    }
    public typeMappingDeployed getTypeMapping(String qname,String uri){
        int i=0;
        boolean found=false;
        // Strips the prefix the same way as the bean lookup by name and URI.
        if (qname.indexOf(":")!=-1) qname=qname.substring(qname.indexOf(":")+1);
        while (i<typeMappings.size() && !found){
            typeMappingDeployed type=(typeMappingDeployed)typeMappings.elementAt(i);
            if (type.getLocalName().equals(qname) && type.getURI().equals(uri)){
                found=true;
            } else {
                i++;
            }
        }
        if (found){
            return (typeMappingDeployed)typeMappings.elementAt(i);
        } else {
            return null;
        }
    }
    public typeMappingDeployed getTypeMapping(QName qname){
        int i=0;
        boolean found=false;
        while (i<typeMappings.size() && !found){
            typeMappingDeployed type=(typeMappingDeployed)typeMappings.elementAt(i);
            if (type.getQualifiedName().equals(qname)){
                found=true;
            } else {
                i++;
            }
        }
        if (found){
            return (typeMappingDeployed)typeMappings.elementAt(i);
        } else {
            return null;
        }
    }
    public Iterator getTypeMappings(){
        return typeMappings.iterator();
    }
    public typeMappingDeployed getTypeMapping(String javaType){
        int i=0;
        boolean found=false;
        while ( i<typeMappings.size() && !found){
            typeMappingDeployed type=(typeMappingDeployed)typeMappings.elementAt(i);
            if (type.getType().equals(javaType)){
                found=true;
            } else {
                i++;
            }
        }
        if (found){
            return (typeMappingDeployed)typeMappings.elementAt(i);
        } else {
            return null;
        }
    }
}
