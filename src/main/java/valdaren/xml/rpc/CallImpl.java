/*
 * Implements javax.xml.rpc.Call. The setters record the operation, endpoint, return type and an
 * ordered list of parameters. invoke passes the input values to createRequest, which turns them
 * into a SOAP envelope, and sends it over the connection. It then splits the answer's first body
 * element into a result and named output values, using decode for each. Input values are matched
 * to the non-OUT parameters in the order addParameter was called.
 */
package valdaren.xml.rpc;

import valdaren.xml.rpc.encoding.DeserializerBase;
import valdaren.xml.rpc.encoding.Reference;
import valdaren.xml.rpc.encoding.SerializerBase;
import valdaren.xml.rpc.encoding.TypeMappingRegistryImpl;
import valdaren.xml.soap.NameImpl;
import valdaren.xml.soap.SOAPBodyImpl;
import valdaren.xml.soap.SOAPConnectionImpl;
import valdaren.xml.soap.SOAPElementImpl;
import valdaren.xml.soap.SOAPEnvelopeImpl;
import valdaren.xml.soap.SOAPMessageImpl;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.rpc.Call;
import javax.xml.rpc.ParameterMode;
import javax.xml.soap.SOAPElement;

/**
 * Dynamic call of a SOAP operation. The parameters are serialized by the serializers of a
 * TypeMappingRegistryImpl for their XML types, and the answer's values are decoded by their
 * xsi:type. One connection serves every call, so a session id received is sent back.
 */
public class CallImpl implements Call {

    QName operationName;
    QName portTypeName;
    QName returnType;
    String targetEndpointAddress;
    /**
     * parametersName, parametersXMLType and parametersMode are parallel.
     */
    Vector parametersName=new Vector();
    Vector parametersXMLType=new Vector();
    Vector parametersMode=new Vector();
    HashMap properties=new HashMap();
    /**
     * Holds the values after the result, keyed by the local name of their element; outputValues
     * keeps the same values in answer order.
     */
    HashMap outputParams=new HashMap();
    Vector outputValues=new Vector();
    /**
     * createRequest and decode look up each serializer and deserializer here by the namespace of
     * its XML type.
     */
    TypeMappingRegistryImpl typeRegistry=new TypeMappingRegistryImpl();
    SOAPConnectionImpl connection=new SOAPConnectionImpl();

    /**
     * Answers true for every operation: createRequest sends only the parameters declared through
     * addParameter, and invoke decodes a result only when setReturnType was called.
     */
    public boolean isParameterAndReturnSpecRequired(QName operationName){
        return true;
    }

    public void addParameter(String paramName,QName xmlType,ParameterMode parameterMode){
        parametersName.addElement(paramName);
        parametersXMLType.addElement(xmlType);
        parametersMode.addElement(parameterMode);
    }

    /**
     * javaType is dropped; serializers are chosen from the XML type alone.
     */
    public void addParameter(String paramName,QName xmlType,Class javaType,ParameterMode parameterMode){
        addParameter(paramName,xmlType,parameterMode);
    }

    /**
     * indexOf compares with equals, so with duplicate names the type of the first one added is
     * returned.
     */
    public QName getParameterTypeByName(String paramName){
        int index=parametersName.indexOf(paramName);
        if (index==-1) return null;
        return (QName)parametersXMLType.elementAt(index);
    }

    public void setReturnType(QName xmlType){
        returnType=xmlType;
    }

    /**
     * javaType is dropped, as in addParameter.
     */
    public void setReturnType(QName xmlType,Class javaType){
        returnType=xmlType;
    }

    public QName getReturnType(){
        return returnType;
    }

    /**
     * Only the parameter lists are emptied; operation name, return type and endpoint stay for the
     * next call.
     */
    public void removeAllParameters(){
        parametersName.removeAllElements();
        parametersXMLType.removeAllElements();
        parametersMode.removeAllElements();
    }

    public QName getOperationName(){
        return operationName;
    }

    public void setOperationName(QName OperationName){
        operationName=OperationName;
    }

    public QName getPortTypeName(){
        return portTypeName;
    }

    public void setPortTypeName(QName portType){
        portTypeName=portType;
    }

    public void setTargetEndpointAddress(String address){
        targetEndpointAddress=address;
    }

    public String getTargetEndpointAddress(){
        return targetEndpointAddress;
    }

    public void setProperty(String name,Object value){
        properties.put(name,value);
    }

    public Object getProperty(String name){
        return properties.get(name);
    }

    public void removeProperty(String name){
        properties.remove(name);
    }

    public Iterator getPropertyNames(){
        return properties.keySet().iterator();
    }

    /**
     * Builds the request: the operation's element in the body, with one child a parameter that is
     * not OUT.
     */
    SOAPMessageImpl createRequest(Object[] inputParams){
        SOAPMessageImpl message=new SOAPMessageImpl();
        SOAPEnvelopeImpl envelope=(SOAPEnvelopeImpl)message.getSOAPPart().getEnvelope();
        envelope.setEncodingStyle("http://schemas.xmlsoap.org/soap/encoding/");
        envelope.addNamespaceDeclaration("xsi","http://www.w3.org/1999/XMLSchema-instance");
        // An operation with no namespace gets an unprefixed element; otherwise the prefix ns is
        // bound to its URI, e.g. ns:echoString for urn:EchoService.
        String prefix=operationName.getNamespaceURI().equals("")?"":"ns";
        SOAPElementImpl operation=(SOAPElementImpl)((SOAPBodyImpl)envelope.getBody()).addBodyElement(new NameImpl(operationName.getLocalPart(),prefix,operationName.getNamespaceURI()));
        // Counts input values apart from i because OUT parameters take none: for parameters a IN,
        // b OUT, c INOUT and inputs {x, y}, a gets x and c gets y.
        int value=0;
        for (int i=0;i<parametersName.size();i++){
            if (parametersMode.elementAt(i)==ParameterMode.OUT) continue;
            QName xmlType=(QName)parametersXMLType.elementAt(i);
            // The Java type is passed as null, so the serializer comes from the type mapping of
            // the XML type's namespace and that factory's "default" mechanism.
            SerializerBase serializer=(SerializerBase)typeRegistry.getTypeMapping(xmlType.getNamespaceURI()).getSerializer(null,xmlType).getSerializerAs("default");
            // inputParams needs at least one entry per non-OUT parameter, or indexing it fails.
            operation.addChildElement(serializer.serialize(inputParams[value++],new NameImpl((String)parametersName.elementAt(i)),operation,typeRegistry));
        }
        return message;
    }

    /**
     * Decodes an element of the answer by its xsi:type, following a multi-ref href.
     */
    Object decode(SOAPElement element){
        element=Reference.getSOAPElementForDeserialiser(element);
        String type=element.getAttributeValue(new NameImpl("type"));
        String uri="";
        // A qualified type such as xsd:string is split: the prefix is resolved against the
        // element's namespace declarations and string becomes the local part; an unqualified type
        // keeps the empty URI.
        if (type.indexOf(":")!=-1){
            uri=element.getNamespaceURI(type.substring(0,type.indexOf(":")));
            type=type.substring(type.indexOf(":")+1);
        }
        QName xmlType=new QName(uri,type);
        // Chosen the same way as serializers in createRequest: by namespace, then "default", with
        // a null Java type.
        DeserializerBase deserializer=(DeserializerBase)typeRegistry.getTypeMapping(uri).getDeserializer(null,xmlType).getDeserializerAs("default");
        return deserializer.deserialize(element,typeRegistry,null);
    }

    /**
     * @return the first value of the answer's body element, or null when it holds none; the values
     * after it are kept as output values. An operation with no return type gives all its values as
     * output values.
     */
    public Object invoke(Object[] inputParams) throws RemoteException{
        SOAPMessageImpl response=(SOAPMessageImpl)connection.call(createRequest(inputParams),targetEndpointAddress);
        // Outputs are reset only once an answer has come back, and then on every answer, so they
        // describe the latest invoke alone.
        outputParams.clear();
        outputValues.removeAllElements();
        if (response==null){
            // an operation with neither return nor output values is answered "ok", which is no
            // SOAP message
            if (returnType==null) return null;
            throw new RemoteException("No SOAP answer from "+targetEndpointAddress);
        }
        SOAPBodyImpl body=(SOAPBodyImpl)response.getSOAPPart().getEnvelope().getBody();
        if (body.hasFault())
            throw new RemoteException(body.getFault().getFaultString());
        Iterator childs=body.getChildElements();
        // An empty body gives null and leaves the outputs empty.
        if (!childs.hasNext()) return null;
        childs=((SOAPElement)childs.next()).getChildElements();
        Object result=null;
        // For an answer <r><a/><b/></r>, a return type makes a the result and b an output value;
        // without one, both a and b become output values.
        if (returnType!=null && childs.hasNext())
            result=decode((SOAPElement)childs.next());
        while (childs.hasNext()){
            SOAPElement element=(SOAPElement)childs.next();
            Object value=decode(element);
            // With duplicate local names the later value replaces the earlier one in the map,
            // while the list keeps both.
            outputParams.put(element.getElementName().getLocalName(),value);
            outputValues.addElement(value);
        }
        return result;
    }

    public Object invoke(QName OperationName,Object[] inputParams) throws RemoteException{
        // The new name stays set for later calls.
        setOperationName(OperationName);
        return invoke(inputParams);
    }

    /**
     * Sends the request without waiting for an answer.
     */
    public void invokeOneWay(Object[] params){
        // No answer is read, so outputParams and outputValues keep the values of the last invoke.
        connection.callOneWay(createRequest(params),targetEndpointAddress);
    }

    public Map getOutputParams(){
        // The caller gets the field itself, which the next invoke clears.
        return outputParams;
    }

    public List getOutputValues(){
        return outputValues;
    }
}
