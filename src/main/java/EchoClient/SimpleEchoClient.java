package EchoClient;

import valdaren.xml.rpc.CallImpl;

import javax.xml.namespace.QName;
import javax.xml.rpc.Call;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.encoding.XMLType;

/**
 * This class allow to run a dynamic call web service by giving the type of address, 
 * the name of the Operation, the type of its return and its parameters.
 */
public class SimpleEchoClient {
  
  public static void main(String[] args) {
	try {
	  String endpoint = "http://localhost:8080/valdaren/Echo";
	  Call call = new CallImpl();
	  call.setTargetEndpointAddress( endpoint );
	  call.setOperationName(new QName("urn:EchoService", "echoString"));
	  call.setReturnType( new QName("http://www.w3.org/2001/XMLSchema","string"));
	  call.addParameter( "param",
	                     XMLType.XSD_STRING,
	                     ParameterMode.IN);
	  
	  String ret = (String)call.invoke(new Object[] { "Hello!" });
	  System.out.println("Sent 'Hello!', got '" + ret + "'");
	} catch (Exception e) { 
		System.err.println(e.toString()); 
	}
	}
}
