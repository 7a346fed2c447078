package valdaren.server;

import java.lang.reflect.Method;

import javax.xml.rpc.handler.soap.SOAPMessageContext;

/**
 *  Defines the interface implemented by the Service provider. This Class
 *  is used for anyone who wants to develop its own provider.
 *  During a request execution, the Server Object Engine consults the
 *  Service Object and checks the presence of a ServiceProvider name
 *  that indicates that a specific provider should be used to handling
 *  the service invocation. In the case there are a ServiceProvider,
 *  this one will be called and will responsible for executing the method
 *  defined in the WSDL file.
 */
public interface ServiceProvider {

    /**
     * This receives the method already resolved on the service instance, and its return value
     * becomes the operation result. A new implementation instance is created per call, so a
     * no-argument constructor is needed.
     */
    public Object invokeMethod(SOAPMessageContext msgContext,Method MyMethod,Object myObject,Object[] parameters );

}
