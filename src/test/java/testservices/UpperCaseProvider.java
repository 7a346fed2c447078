package testservices;

import valdaren.server.ServiceProvider;

import java.lang.reflect.Method;

import javax.xml.rpc.handler.soap.SOAPMessageContext;

/**
 * A custom provider: runs the method and answers its String result in upper case; a null result
 * throws.
 */
public class UpperCaseProvider implements ServiceProvider {

    public Object invokeMethod(SOAPMessageContext msgContext, Method method, Object service, Object[] parameters) {
        try {
            return ((String) method.invoke(service, parameters)).toUpperCase();
        } catch (ReflectiveOperationException ex) {
            throw new RuntimeException(ex);
        }
    }
}
