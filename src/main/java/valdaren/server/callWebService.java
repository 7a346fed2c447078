/*
 * Handles one SOAP RPC call over HTTP. It reads the request message, runs the global ("*") and
 * then the per-service request handler chains, and finds the operation from the first body
 * element. Each non-OUT parameter is deserialized through the type mapping registry, INOUT and OUT
 * parameters are wrapped in JAX-RPC holders, and a provider from the ProviderManager runs the
 * named method. If the operation returns a value, has OUT/INOUT parameters, or any step failed, a
 * response envelope or SOAP fault is built, passed through the per-service and then the global
 * response chains, and written; otherwise the plain text "ok" is sent. Instance fields carry state
 * between invoke's phases, while typeRegistry and providerManager are static and shared by all
 * instances.
 */
package valdaren.server;

import valdaren.deployment.Operation;
import valdaren.deployment.Service;
import valdaren.deployment.deployedServices;
import valdaren.deployment.parameterOperation;
import valdaren.xml.rpc.encoding.DeserializerBase;
import valdaren.xml.rpc.encoding.Mapping;
import valdaren.xml.rpc.encoding.Reference;
import valdaren.xml.rpc.encoding.SerializerBase;
import valdaren.xml.rpc.encoding.TypeMappingRegistryImpl;
import valdaren.xml.rpc.handler.soap.SOAPMessageContextImpl;
import valdaren.xml.soap.MessageFactoryImpl;
import valdaren.xml.soap.NameImpl;
import valdaren.xml.soap.SOAPBodyElementImpl;
import valdaren.xml.soap.SOAPBodyImpl;
import valdaren.xml.soap.SOAPElementImpl;
import valdaren.xml.soap.SOAPEnvelopeImpl;
import valdaren.xml.soap.SOAPFaultImpl;
import valdaren.xml.soap.SOAPMessageImpl;
import valdaren.xml.soap.SOAPPartImpl;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.DeserializerFactory;
import javax.xml.rpc.encoding.SerializerFactory;
import javax.xml.rpc.encoding.TypeMapping;
import javax.xml.rpc.encoding.TypeMappingRegistry;
import javax.xml.rpc.handler.HandlerChain;
import javax.xml.rpc.handler.HandlerRegistry;
import javax.xml.rpc.handler.MessageContext;
import javax.xml.rpc.handler.soap.SOAPMessageContext;
import javax.xml.rpc.holders.BigDecimalHolder;
import javax.xml.rpc.holders.BigIntegerHolder;
import javax.xml.rpc.holders.BooleanHolder;
import javax.xml.rpc.holders.BooleanWrapperHolder;
import javax.xml.rpc.holders.ByteArrayHolder;
import javax.xml.rpc.holders.ByteHolder;
import javax.xml.rpc.holders.ByteWrapperHolder;
import javax.xml.rpc.holders.CalendarHolder;
import javax.xml.rpc.holders.DoubleHolder;
import javax.xml.rpc.holders.DoubleWrapperHolder;
import javax.xml.rpc.holders.FloatHolder;
import javax.xml.rpc.holders.FloatWrapperHolder;
import javax.xml.rpc.holders.Holder;
import javax.xml.rpc.holders.IntHolder;
import javax.xml.rpc.holders.IntegerWrapperHolder;
import javax.xml.rpc.holders.QNameHolder;
import javax.xml.rpc.holders.ShortHolder;
import javax.xml.rpc.holders.ShortWrapperHolder;
import javax.xml.rpc.holders.StringHolder;
import javax.xml.rpc.soap.SOAPFaultException;
import javax.xml.soap.SOAPElement;

public class callWebService {
  
  QName xmlTypeReturn;
  /**
   * Qualified name of the request's first body element; the response reuses it to name
   * "<local>Response" and "<local>Result" in the same namespace.
   */
  QName operationName;
  QName portType;
  /**
   * True when the operation has a non-empty return type or any OUT/INOUT parameter; together with
   * the fault flag it chooses between a SOAP envelope and the plain "ok" reply.
   */
  boolean methodHasReturn=false;
  /**
   * Fully qualified service class from the service parameter "className"; its package prefix is
   * where generated holder classes are looked up, as "<package>.holders".
   */
  String className="";
  Class returnJAVAType;
  Service service;  
  Vector parametersName=new Vector(30);
  Vector parametersXMLType=new Vector(30);
  /**
   * Parallel to parametersValue, one slot per declared operation parameter in declaration order,
   * OUT parameters included; both arrays are handed to the provider.
   */
  Class[] parametersJAVAType; 
  /**
   * After the call, OUT/INOUT slots still hold the holders the service filled in, and the response
   * serializes their values from here.
   */
  Object[] parametersValue; 
  Vector parametersMode=new Vector(30);
  Iterator childs;
  Object result=null;
  MessageFactoryImpl factory=new MessageFactoryImpl();
  /**
   * Static, so each new callWebService replaces the registry seen by every instance.
   */
  static TypeMappingRegistryImpl typeRegistry;
  TypeMapping typeMapping;
  static ProviderManager providerManager;
  DeserializerFactory deserializerFactory;
  SerializerFactory serializerFactory;
  DeserializerBase deserializer;
  SerializerBase serializer;
  HandlerRegistry handlerRegistry;
  RPCProvider provider;
  Mapping mapping=new Mapping();
  

  /**
   * The registry is cast to TypeMappingRegistryImpl, so any other TypeMappingRegistry
   * implementation fails here with ClassCastException.
   */
  public callWebService(TypeMappingRegistry TypeRegistry,HandlerRegistry _handlerRegistry,ProviderManager _providerManager) 
    {
    handlerRegistry=_handlerRegistry;
    typeRegistry=(TypeMappingRegistryImpl)TypeRegistry;
    providerManager=_providerManager;
    
           
    }
  
  /**
   * Returns the built-in holder class for an XML type, used when an OUT or INOUT parameter needs
   * an empty holder. Schema-namespace (1999/2000/2001) types map to primitive holders, for example
   * int to IntHolder, while SOAP-encoding types map to wrapper holders, for example int to
   * IntegerWrapperHolder. Any unlisted name or namespace gives null, which callers treat as a user
   * type needing a generated holder.
   */
  private Class getJavaTypeHolder(String XMLDataType,String namespace)
    {
    Class ret=null;
    String schemaNameSpace1999="http://www.w3.org/1999/XMLSchema";
    String schemaNameSpace2000="http://www.w3.org/2000/XMLSchema";
    String schemaNameSpace2001="http://www.w3.org/2001/XMLSchema";
    String soapNameSpace="http://schemas.xmlsoap.org/soap/encoding/";
    
    if (namespace.equals(schemaNameSpace1999) || namespace.equals(schemaNameSpace2000) || namespace.equals(schemaNameSpace2001))
      {
      if (XMLDataType.equals("string")) 
        {
          ret=StringHolder.class;
        }
      else if (XMLDataType.equals("integer")) 
      {
        ret=BigIntegerHolder.class;
      }
      else if (XMLDataType.equals("int")) 
      {
        ret=IntHolder.class;
      }
      else if (XMLDataType.equals("short")) 
      {
        ret=ShortHolder.class;
      
      }
      else if (XMLDataType.equals("decimal")) 
      {
        ret=BigDecimalHolder.class;
      }
      else if (XMLDataType.equals("float")) 
        {
          ret=FloatHolder.class;
        }
      else if (XMLDataType.equals("double")) 
        {
          ret=DoubleHolder.class;
        }
      else if (XMLDataType.equals("boolean")) 
        {
          ret=BooleanHolder.class;
        }
      else if (XMLDataType.equals("byte")) 
        {
          ret=ByteHolder.class;
        }
      else if (XMLDataType.equals("QName")) 
        {
          ret=QNameHolder.class;
        }
      else if (XMLDataType.equals("dateTime")) 
      {
        ret=CalendarHolder.class;
      }
      else if (XMLDataType.equals("base64Binary")) 
      {
        ret=ByteArrayHolder.class;
      }
      else if (XMLDataType.equals("hexBinary")) 
      {
        ret=ByteArrayHolder.class;
      }
      }
    else if (namespace.equals(soapNameSpace))
      {
      if (XMLDataType.equals("string")) {
        ret=StringHolder.class;
      }
      else if (XMLDataType.equals("boolean")) {
        ret=BooleanWrapperHolder.class;
      }
      else if (XMLDataType.equals("float")) {
        ret=FloatWrapperHolder.class;
      }
      else if (XMLDataType.equals("double")) {
        ret=DoubleWrapperHolder.class;
      }
      else if (XMLDataType.equals("decimal")) {
        ret=BigDecimalHolder.class;
      }
      else if (XMLDataType.equals("int")) {
        ret=IntegerWrapperHolder.class;
      }
      else if (XMLDataType.equals("short")) {
        ret=ShortWrapperHolder.class;
      }
      else if (XMLDataType.equals("byte")) {
        ret=ByteWrapperHolder.class;
      }
      }
    
    return ret;
    }
      
  /**
   * Wraps an already deserialized value in the holder for its XML type, following the same table
   * as getJavaTypeHolder. Most numeric types are re-parsed from obj.toString(); for example a
   * value printing as "7" with type short gives a ShortHolder of 7. The integer, int, QName,
   * dateTime, binary and SOAP byte cases cast obj directly, so obj must already be of that class.
   * Null means no built-in holder fits.
   */
  private Object getObjectHolder(String XMLDataType,String namespace, Object obj)
    {
    Object ret=null;
    String schemaNameSpace1999="http://www.w3.org/1999/XMLSchema";
    String schemaNameSpace2000="http://www.w3.org/2000/XMLSchema";
    String schemaNameSpace2001="http://www.w3.org/2001/XMLSchema";
    String soapNameSpace="http://schemas.xmlsoap.org/soap/encoding/";
    
    
    if (namespace.equals(schemaNameSpace1999) || namespace.equals(schemaNameSpace2000) || namespace.equals(schemaNameSpace2001))
      {
      if (XMLDataType.equals("string")) 
        {
          
          ret= new StringHolder(obj.toString());
        }
      else if (XMLDataType.equals("integer")) 
        ret= new BigIntegerHolder((BigInteger)obj);
        
      else if (XMLDataType.equals("int")) 
        ret= new IntHolder((Integer)obj);
        
      else if (XMLDataType.equals("short")) 
        ret= new ShortHolder(( new Short( obj.toString())));
        
      else if (XMLDataType.equals("decimal")) 
        ret= new BigDecimalHolder((new BigDecimal (obj.toString())));
        
      else if (XMLDataType.equals("float")) 
        {
          ret= new FloatHolder(( new Float(obj.toString())));
        }
      else if (XMLDataType.equals("double")) 
        {
          ret=new DoubleHolder(( new Double(obj.toString())));
        }
      else if (XMLDataType.equals("boolean")) 
        {
          ret=new BooleanHolder(( new Boolean(obj.toString())));
        }
      else if (XMLDataType.equals("byte")) 
        {
          ret=new ByteHolder((new Byte (obj.toString())));
        }
      else if (XMLDataType.equals("QName")) 
        {
          ret=new QNameHolder((QName)obj);
        }
      else if (XMLDataType.equals("dateTime")) 
        ret= new CalendarHolder((Calendar)obj);
        
      else if (XMLDataType.equals("base64Binary")) 
        ret= new ByteArrayHolder((byte [ ] )obj);
        
      else if (XMLDataType.equals("hexBinary")) 
        ret= new ByteArrayHolder((byte [ ] )obj);
        
      }
    else if (namespace.equals(soapNameSpace))
      {
      if (XMLDataType.equals("string")) 
        ret= new StringHolder(obj.toString());
        
      else if (XMLDataType.equals("boolean")) 
        ret=new BooleanWrapperHolder(( new Boolean(obj.toString())));
        
      else if (XMLDataType.equals("float")) 
        ret=new FloatWrapperHolder(( new Float(obj.toString())));
        
      else if (XMLDataType.equals("double")) 
        ret=new DoubleWrapperHolder(( new Double(obj.toString())));
        
      else if (XMLDataType.equals("decimal")) 
        ret= new BigDecimalHolder((new BigDecimal (obj.toString())));
        
      else if (XMLDataType.equals("int")) 
        ret= new IntegerWrapperHolder(( new Integer(obj.toString())));
        
      else if (XMLDataType.equals("short")) 
        ret= new ShortWrapperHolder(( new Short(obj.toString())));
        
      else if (XMLDataType.equals("byte")) 
        ret= new ByteWrapperHolder(( Byte)obj);
        
      
      }
    return ret;
    }
  
  /**
   * Builds a generated holder class name by capitalizing the XML type's first letter. For example
   * "address" in package "com.x" gives "com.x.holders.AddressHolder". The Class.forName call only
   * checks loading; on failure it prints a message and the name is still returned, so the caller's
   * own Class.forName throws. An empty type name makes substring throw.
   */
  public String getClassHolderName(String ClassXMLName,String packageName)
    {
    String firstCar=ClassXMLName.substring(0,1);
    firstCar=firstCar.toUpperCase();
    String withoutFirstCar=ClassXMLName.substring(1);
    ClassXMLName=firstCar+(withoutFirstCar);
    try 
      {
      Class.forName(packageName+".holders."+ClassXMLName+"Holder");   
      }
      
    catch (Exception ex) 
      {
      System.out.println("Error in instance of "+packageName+".holders."+ClassXMLName+"Holder");
      }
             
    return packageName+".holders."+ClassXMLName+"Holder";
    }
  
  /**
   * Runs the whole request/response cycle for one HTTP request. Any failure replaces
   * sOAPFaultException and clears noFault, so the last recorded failure is the one reported.
   */
  public void invoke(String URI,String serviceName,deployedServices objectServices,HttpServletRequest request,HttpServletResponse response) 
  {
   // Reset because the instance fields keep their values from any earlier call on this object.
   methodHasReturn=false;
   OutputStream os=null;
   InputStream is=null;
   SOAPFaultException sOAPFaultException=null;
   
   
   try 
    {
    // If this fails, is stays null and createMessage below receives null.
    is=request.getInputStream();
    }
   
   catch (Exception ex)
    {
    System.out.println("Error in create Output and Input Stream");
    }
  
  // An unknown service is recorded as a Client fault; noFault below picks it up, so parsing,
  // handlers and the service call are all skipped.
  service=objectServices.getService(serviceName);  
  if (service==null)
    {
    System.out.println("Service "+serviceName+" is not deployed in this ValdaRen Server");
    sOAPFaultException=new SOAPFaultException(QName.valueOf("Client"),"SOAP Service unknow",serviceName,null);
    }
  Operation operation=null;   
  String method=null;
  
  int nParams=0;
  Object obj=null;
  int i=0;
        Iterator params=null;
        // Picks up the client id from a cookie named "id"; with several such cookies the last one
        // wins, and with none the id stays empty.
        Cookie[] cookies_client = request.getCookies();
        String client_id="";
        if(cookies_client !=null) {
            for(i=0;i< cookies_client.length;i++){
                Cookie cook = cookies_client[i];
                if (cook.getName().equals("id"))
                    client_id=cook.getValue();
            }
        }
        
       String type="";
       String prefix="";
       
       boolean noFault=(sOAPFaultException==null);

 
  
 //Create Message
  
  SOAPMessageImpl sOAPMessage=null;
  
    try 
      {
      // Parses the SOAP message from the request body; a parse failure becomes a Client fault.
      sOAPMessage=(SOAPMessageImpl)factory.createMessage(null,is);
      }
    catch (Exception ex)
      {
      noFault=false;
      sOAPFaultException=new SOAPFaultException(QName.valueOf("Client"),"Message SOAP incorrectly formed",serviceName,null);
      }
  
    if (noFault)
      {
      
    //Create SOAPMessageContaxt in Request
    SOAPMessageContext sOAPMessageContext=new SOAPMessageContextImpl();
    sOAPMessageContext.setMessage(sOAPMessage);
    sOAPMessageContext.setProperty("transport.url", URI);
    List _list;
    javax.xml.rpc.handler.HandlerChain _handlerChain;

    
    
    //Applied Handlers for All Services
    
    _list=handlerRegistry.getHandlerChain(QName.valueOf("*"));
    if (_list!=null)
      {
      for (i=0;i<_list.size();i++)
        {
        _handlerChain=(javax.xml.rpc.handler.HandlerChain)_list.get(i);
        if (noFault && !_handlerChain.handleRequest(sOAPMessageContext)) noFault=false;
        }
      }
    
    
    
    //Applied Handlers for This Service
    
    _list=handlerRegistry.getHandlerChain(QName.valueOf(serviceName));
    if (_list!=null)
      {
      for (i=0;i<_list.size();i++)
        {
        _handlerChain=(javax.xml.rpc.handler.HandlerChain)_list.get(i);
        if (noFault && !_handlerChain.handleRequest(sOAPMessageContext)) noFault=false;
        }
      }
    
    // A request handler that returns false stops the request: the service is not run
    if (!noFault) sOAPFaultException=new SOAPFaultException(QName.valueOf("Client"),"Request blocked by handler",serviceName,null);
    
    
    
    //Create Parameter to Java method
    
  
  try
    {
    SOAPPartImpl sOAPPart=(SOAPPartImpl)sOAPMessage.getSOAPPart();
    SOAPEnvelopeImpl sOAPEnvelope=(SOAPEnvelopeImpl)sOAPPart.getEnvelope();
    SOAPBodyImpl sOAPBody=(SOAPBodyImpl)sOAPEnvelope.getBody(); 
    childs=sOAPBody.getChildElements();
    
    SOAPBodyElementImpl sOAPBodyElement=null; 
    
    
    SOAPElement sOAPElement=null;
    
   
    
    // Only the first body element is treated as the operation call; further body elements are not
    // read.
    if (childs.hasNext()) sOAPBodyElement=(SOAPBodyElementImpl)childs.next();
    
    // Finded Opertion 
    
    operationName=new QName(sOAPBodyElement.getElementName().getURI(),sOAPBodyElement.getElementName().getLocalName());
    operation=service.getOperation(operationName); 
    method=operation.getName();
    
    if (operation.getReturnType()!=null && !operation.getReturnType().equals("")) methodHasReturn=true;
    
    
    
    //Create Parameter to Java method
      
        
  className=service.getParameterValue("className");
  
  
 
    nParams=operation.getNParameters();
    // Both arrays are sized to all declared parameters; i indexes them in declaration order.
    parametersJAVAType=new Class[nParams];
    parametersValue=new Object[nParams];
    i=0;
    
      
   params=operation.getParameters();
   
   
   
   // A method with OUT or INOUT parameters also has a response
   if (!methodHasReturn)
     {
     
     while (params.hasNext())
        {
        if (methodHasReturn) break;
        parameterOperation paramTemp=(parameterOperation)params.next();
      if ((paramTemp.getMode().equals("OUT") || paramTemp.getMode().equals("INOUT")))
          methodHasReturn=true;
        }
      // The scan above used up the iterator, so a fresh one is fetched for the deserialization
      // loop.
      params=operation.getParameters();
      }
 
    
    // Parameters are matched to child elements by position, not by name. With declared parameters
    // (a IN, b OUT, c INOUT), the first child goes to a and the second to c.
    childs=sOAPBodyElement.getChildElements(); 
    
    while (params.hasNext())
      {
      obj=null;
      parameterOperation param=(parameterOperation)params.next();
      
      if (!(param.getMode().equals("OUT")))    //OUT parameters are not deserialized
        {
        // Fewer children than non-OUT parameters throws, and the catch below turns it into a
        // Client fault.
        if (childs.hasNext()) sOAPElement=(SOAPElement)childs.next();
        else throw new Exception("Number of parameter error");
        
        sOAPElement=Reference.getSOAPElementForDeserialiser(sOAPElement);
          
        // Splits a prefixed type on its colon: "xsd:int" gives prefix "xsd" and type "int". The
        // prefix is resolved to a namespace on the element itself; without a colon, prefix "" is
        // resolved instead.
        type=sOAPElement.getAttributeValue(new NameImpl("type"));
        prefix="";
        if (type.indexOf(":")!=-1) 
          {
          prefix=type.substring(0,type.indexOf(":"));
          type=type.substring(type.indexOf(":")+1);
          }
        QName xmlType=new QName(sOAPElement.getNamespaceURI(prefix),type);  
        
        

        // The deserializer comes from the type mapping for the type's namespace, then from the
        // full type QName, in its "default" mechanism.
        typeMapping=typeRegistry.getTypeMapping(xmlType.getNamespaceURI());
        deserializerFactory=typeMapping.getDeserializer(null,xmlType);
        deserializer=(DeserializerBase)deserializerFactory.getDeserializerAs("default");
       
        obj=deserializer.deserialize(sOAPElement,typeRegistry,service);
        
        // INOUT values travel in a holder. A built-in holder is tried first; otherwise the
        // generated holder is created with its no-arg constructor and its public "value" field is
        // set by reflection.
        if (param.getMode().equals("INOUT"))
          {
          if (obj!=null)
            {
            Holder holder=(Holder)getObjectHolder(param.getQName().getLocalPart(),param.getQName().getNamespaceURI(),obj);
            if (holder==null)
                {
              
                
                // Takes everything before the last "." of className as the package, so className
                // must contain a dot.
                String packageName=className.substring(0,className.lastIndexOf("."));
                String XMLTypeParam=param.getQName().getLocalPart();
                

                Class objectClass=Class.forName(getClassHolderName(XMLTypeParam,packageName));
                holder=(Holder)objectClass.newInstance();
                Field valueField=objectClass.getField("value");
                valueField.set(holder,obj);
                }
            obj=holder;
            } 
          else
          {
           
           Class objClass= getJavaTypeHolder(param.getQName().getLocalPart(),param.getQName().getNamespaceURI());
           if (objClass!=null)
            obj=objClass.newInstance();
           else
            {
            String packageName=className.substring(0,className.lastIndexOf("."));
            String XMLTypeParam=param.getQName().getLocalPart();
            
            Class objectClass=Class.forName(getClassHolderName(XMLTypeParam,packageName));   
            obj=(Holder)objectClass.newInstance();
            }
          
          }
            
          
          }
        
      }
      // OUT parameters consume no request element and always get a freshly created empty holder.
      if (param.getMode().equals("OUT"))
        {
          
        Class objClass= getJavaTypeHolder(param.getQName().getLocalPart(),param.getQName().getNamespaceURI());
         if (objClass!=null)
          obj=objClass.newInstance();
         else
          {
          String packageName=className.substring(0,className.lastIndexOf("."));
          String XMLTypeParam=param.getQName().getLocalPart();
          
          Class objectClass=Class.forName(getClassHolderName(XMLTypeParam,packageName));   
          obj=(Holder)objectClass.newInstance();
          }
        

           
        }
        
      // IN parameters use the registry's Java class for the parameter QName, falling back to the
      // value's runtime class when the registry has none. INOUT and OUT parameters always use the
      // holder's class, so the type array lists holder classes at those positions.
      if (obj!=null) 
        {
        parametersJAVAType[i]=typeRegistry.getJavaClass(param.getQName());
        if (parametersJAVAType[i]==null || !param.getMode().equals("IN")) 
          parametersJAVAType[i]=obj.getClass();
        }
      else
        parametersJAVAType[i]=typeRegistry.getJavaClass(param.getQName());
      
      parametersValue[i]=obj;    
      i++;
      
      }
      
    }
    catch (Exception ex) 
      {
      ex.printStackTrace();
      noFault=false;
      sOAPFaultException=new SOAPFaultException(QName.valueOf("Client"),"SOAP Message unknow",service.getServiceName(),null);
      }
      if (noFault) 
        { 
        //Get Provider
        StringHolder client_idHolder=new StringHolder(); 
        client_idHolder.value= client_id;
        provider=providerManager.getProvider(service,client_idHolder);  
        client_id=client_idHolder.value;  
        Cookie idCookie = new Cookie("id",client_id);        
        response.addCookie(idCookie);

        
       //Run SERVICE
 try {
         // The result is kept in a field so the response builder below can serialize it; an
         // exception from the service becomes an "Execution service error" fault.
         result=provider.runService(
                sOAPMessageContext,
                className,
                method,
                parametersJAVAType,
                parametersValue,
                service);
          }
         catch (Exception ex)
          {
          noFault=false;
          sOAPFaultException=new SOAPFaultException(QName.valueOf("Client"),"Execution service error",service.getServiceName(),null);
          }
      }
   
   }
   
  
 
  
 //Create SOAP Response, or a SOAP Fault when the call failed
 
 if (methodHasReturn || !noFault)
   {
 
   sOAPMessage=new SOAPMessageImpl();
   SOAPPartImpl sOAPPartR=(SOAPPartImpl)sOAPMessage.getSOAPPart();
   SOAPEnvelopeImpl sOAPEnvelopeR=(SOAPEnvelopeImpl)sOAPPartR.getEnvelope();
   // The envelope uses the SOAP 1.1 envelope namespace and SOAP encoding, and declares xsi as the
   // 1999 schema-instance namespace.
   sOAPEnvelopeR.createName("Envelope", "SOAP-ENV", "http://schemas.xmlsoap.org/soap/envelope/");
   sOAPEnvelopeR.setEncodingStyle("http://schemas.xmlsoap.org/soap/encoding/");
   sOAPEnvelopeR.addNamespaceDeclaration("xsi","http://www.w3.org/1999/XMLSchema-instance");
   
   SOAPBodyImpl sOAPBodyR=(SOAPBodyImpl)sOAPEnvelopeR.getBody();
   SOAPFaultImpl sOAPFault;
   SOAPBodyElementImpl sOAPBodyElementR;
   if (noFault)
     {
       
     //an operation in no namespace gets unprefixed names, as a prefix needs a namespace
     String ns=operationName.getNamespaceURI().equals("")?"":"ns";
     sOAPBodyElementR=(SOAPBodyElementImpl)sOAPBodyR.addBodyElement(new NameImpl(operationName.getLocalPart()+"Response",ns,operationName.getNamespaceURI()));
     
    
     
     // The return value is serialized with the serializer registered for the return type. For
     // example, operation "add" in namespace "urn:calc" yields body element ns:addResponse
     // containing ns:addResult.
     if (operation.getReturnType()!=null)
       {
           
         typeMapping=typeRegistry.getTypeMapping(operation.getReturnType().getNamespaceURI());
         
         
         serializerFactory=typeMapping.getSerializer(null,operation.getReturnType());
         serializer=(SerializerBase)serializerFactory.getSerializerAs("default");
         sOAPBodyElementR.addChildElement ((SOAPElementImpl)serializer.serialize(result,new NameImpl(operationName.getLocalPart()+"Result",ns,operationName.getNamespaceURI()),sOAPBodyElementR,typeRegistry));
         
       }
     
     // paramIndex walks all parameters in the same order used when filling parametersValue, so
     // each index lines up with that parameter's holder.
     params=operation.getParameters();
     int paramIndex=0;
     
      while (params.hasNext())
        {
        parameterOperation param=(parameterOperation)params.next();
        if(!param.getMode().equals("IN"))
          {
          // Each OUT/INOUT parameter declares its own prefix named from its position, for example
          // the third parameter gets "ns3".
          sOAPBodyElementR.addNamespaceDeclaration("ns"+(paramIndex+1),param.getQName().getNamespaceURI());
          
          if (parametersValue[paramIndex]!=null)
            {
            try
              {
              // Unwraps the holder through its public "value" field. If the field cannot be read,
              // a message is printed and the holder object itself is passed to the serializer.
              Field valueField=parametersValue[paramIndex].getClass().getField("value");
              
              if (valueField!=null)
                parametersValue[paramIndex]=valueField.get(parametersValue[paramIndex]);
              }
            catch(Exception ex)
              {
              System.out.println("Error in Class Holder value");
              }
            }
          typeMapping=typeRegistry.getTypeMapping(param.getQName().getNamespaceURI());
          
          
          serializerFactory=typeMapping.getSerializer(null,param.getQName());
          serializer=(SerializerBase)serializerFactory.getSerializerAs("default");
          // The output element carries the bare parameter name with no namespace.
          sOAPBodyElementR.addChildElement ((SOAPElementImpl)serializer.serialize(parametersValue[paramIndex],new NameImpl(param.getName()),sOAPBodyElementR,typeRegistry));
          

          }
        paramIndex++;
        }
        
        }
    else
     {
     // Fault actor, code and string are copied from the last recorded SOAPFaultException; every
     // fault raised in invoke uses code "Client".
     sOAPFault=(SOAPFaultImpl)sOAPBodyR.addFault();
     sOAPFault.setFaultActor(sOAPFaultException.getFaultActor());
     sOAPFault.setFaultCode(sOAPFaultException.getFaultCode().toString());
     sOAPFault.setFaultString(sOAPFaultException.getFaultString());
     }
   // Changes are saved before response handlers see the message.
   sOAPMessage.saveChanges();
   
 
  
  
   
    //Create SOAPMessageContaxt in response.HandlerContext
    
    SOAPMessageContext sOAPMessageContextR=new SOAPMessageContextImpl();
    
    sOAPMessageContextR.setMessage(sOAPMessage);
    sOAPMessageContextR.setProperty("transport.url", URI);
    List _list;
    javax.xml.rpc.handler.HandlerChain _handlerChain;
   
    
    
    //Applied Handlers for This Service
    
    _list=handlerRegistry.getHandlerChain(QName.valueOf(serviceName));
    if (_list!=null)
      {
      for (i=0;i<_list.size();i++)
        {
        _handlerChain=(javax.xml.rpc.handler.HandlerChain)_list.get(i);
        
        _handlerChain.handleResponse(sOAPMessageContextR);
        // Per-service chains are destroyed right after handling the response; global chains are
        // not destroyed here.
        _handlerChain.destroy();
        }
      }
     
    
     
    
    //Applied Handlers for All Services
    
    _list=handlerRegistry.getHandlerChain(QName.valueOf("*"));
    if (_list!=null)
      {
      for (i=0;i<_list.size();i++)
        {
        _handlerChain=(javax.xml.rpc.handler.HandlerChain)_list.get(i);
        _handlerChain.handleResponse(sOAPMessageContextR);
        }
      }
  
    
    //Send Response
    try {
      // Writes the serialized envelope to the servlet output stream and closes it; write errors
      // are only printed.
      os=response.getOutputStream();
      System.gc();
      sOAPMessage.writeTo(os);
    
      os.close();
      }
    catch (Exception ex)
      {
      System.out.println("Error in sending response");
      } 
  }
 else
   {
   //An operation with neither return nor OUT parameters is answered "ok" once it has run
   try
     {
     // The reply is written through the response writer, not as a SOAP envelope.
     PrintWriter out = response.getWriter();
     out.write("ok");
     out.close();
     }
   catch (Exception ex)
     {
     System.out.println("Error in sending response");
     }
   }
 
  }
}
