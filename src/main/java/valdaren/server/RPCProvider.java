package valdaren.server;

import valdaren.deployment.Service;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.xml.rpc.handler.soap.SOAPMessageContext;

/**
 *  RPCProvider is responsible to correctly call the service
 *  according to the attribute Service object.
 *  The given information about the service (Service objec) indicates
 *  if the service request a specific ServiceProvider to invoke the request
 *  method.
 */
public class RPCProvider{

    /**
     * The three vectors are kept in step by index: service name, service instance, and lifecycle
     * flag "I" or "N".
     */
    private Vector serviceNames             = new Vector();
    private Vector serviceClass             = new Vector();
    private Vector lifecycle                = new Vector();

    /**
     * Any exception from the call is printed and passed on to the caller.
     */
    public Object invokeMethod(SOAPMessageContext msgContext,Method MyMethod,Object myObject,Object[] parameters ) throws Exception{
        try{
			return MyMethod.invoke(myObject,parameters);
		}
		catch (Exception ex){
			ex.printStackTrace();
			System.out.println("Error in Invoke method"+MyMethod.getName()+" Param "+parameters.toString()+" service class is "+myObject.getClass().getName() );
			throw ex;
		}
    }

    /**
     * This method run the service according to the informations given by
     * the Service object.The following steps are steps executed by this
     * method:
     * 1)Create an instance of the service class name received
     * 2)Extract method to be invoked
     * 3)Invoke the method according to the result of the previous step
     * 4)In the case the service type is Request, call the destroy method
     *     before removing the service object stored by the provider.
     *
     **/
    public Object runService(SOAPMessageContext msgContext,
                             String className,
                             String methodName,
                             Class[] parametersType,
                             Object[] parameters,
                             Service service) throws Exception{
        Object myObject = null;
        Class MyClass;
        java.lang.reflect.Method MyMethod;
        Object forReturn=null;
        boolean found=false;
        try{
            /**
             * Check if the service class already exists in this provider object
             **/
			if (serviceNames.indexOf(service.getServiceName())==-1){
                //If the service does not exist, the first step is to instanciate
                //The class under the name given.
                MyClass=Class.forName(className);
                // The service class needs an accessible no-argument constructor.
                myObject=MyClass.newInstance();

                //The following steps is to verify if the class retreived implements
                // ServiceLifecycle class that indicates that the user developer has a
                //clean way to destroy its own resources.
                // => The code below get the interface implemented by the class
                // => Check if ServiceLifeCycle implemented
                // => Invoke init method if ServiceLifeCycle is implemented
                Class[] theInterfaces=MyClass.getInterfaces();
                if ( theInterfaces!=null ){
                    for (int inter=0;!found && inter<theInterfaces.length ;inter++ ){
                        if ( theInterfaces[inter]!=null ){
                            if ( theInterfaces[inter].getName().equals("javax.xml.rpc.server.ServiceLifecycle"))
                                found=true;
                        }
                    }
                    if (found){
                        MyMethod=myObject.getClass().getMethod("init",new Class[]{Object.class});
                        // init is given a null context object.
                        MyMethod.invoke(myObject,new Object[]{null});
                        // The flag is added once init has run, so an init that throws leaves the
                        // three vectors in step.
                        lifecycle.add ("I");
                    } else {
                        lifecycle.add ("N");
                    }
                }
                else
                    System.out.println("getClasses has return null");

                // The instance and the name are appended together, so their index matches the flag
                // added above.
                serviceClass.addElement(myObject);
                serviceNames.addElement(service.getServiceName());
            }
            else{
                myObject=serviceClass.elementAt(serviceNames.indexOf(service.getServiceName()));
            }
            try{
            //Calling the method corresponding to the method called
            //by the web service client
            MyMethod=myObject.getClass().getMethod(methodName,parametersType);
            // "JAVA:RPC" means a direct reflective call. Any other value is taken as a
            // ServiceProvider class name, and that class is instantiated for this call only.
            if (service.getServiceProvider().equals("JAVA:RPC") ) {
                forReturn=invokeMethod(msgContext,MyMethod,myObject,parameters);
            }
            else{
                System.out.println(service.getServiceProvider()+" is used");
                Class providerServiceClass=Class.forName(service.getServiceProvider());
                ServiceProvider providerService=(ServiceProvider)providerServiceClass.newInstance();
                forReturn=providerService.invokeMethod(msgContext,MyMethod,myObject,parameters);
                providerService=null;
                // This only drops the local reference. The stored instance stays in serviceClass.
                myObject=null;
                System.gc();
            }
            }
            finally{
            // "Request" services are discarded after every call, even a failed one, so the next
            // call builds a new instance and runs init again.
            if( service.getServiceType()!=null && service.getServiceType().equals("Request") ){
                //Before the service method is destroyed, the following code test for destroy method
                //availability
                java.lang.reflect.Method destroyMeth=null;
                // A Request service is always created in this same call, so found still holds its
                // lifecycle result.
                if (found){
                    destroyMeth=serviceClass.elementAt(serviceNames.indexOf(service.getServiceName())).getClass().getMethod("destroy");
                    if (destroyMeth!=null)
                        destroyMeth.invoke(serviceClass.elementAt(serviceNames.indexOf(service.getServiceName())));
                }
                // The instance and flag are removed by index before the name, because the index is
                // looked up from serviceNames.
                serviceClass.removeElementAt(serviceNames.indexOf(service.getServiceName()));
                lifecycle.removeElementAt(serviceNames.indexOf(service.getServiceName()));
                serviceNames.removeElement(service.getServiceName());
            }
            }
        }catch (Exception e){
            // Errors are printed and passed on, so the caller answers them with a fault.
            System.out.println("Error in invok "+methodName+" under "+className+" class for cause ");
            e.printStackTrace();
            throw e;
        }
        return forReturn;
    }

    /**
     * Invoke destroy method of all ServiceLifecycle classes.
     **/
    public void destroy(){
        try{
            for (int i=0;i<( serviceClass.size() );i++){
                // destroy is called only on instances flagged "I" at creation.
                if (((String)lifecycle.elementAt(i)).equals("I")){
                    java.lang.reflect.Method destroyMeth=serviceClass.elementAt(i).getClass().getMethod("destroy");
                    if (destroyMeth!=null && serviceClass.elementAt(i)!=null )
                        destroyMeth.invoke(serviceClass.elementAt(i));
                }
            }
            // All three vectors are cleared together so they stay in step.
            serviceClass.removeAllElements();
            lifecycle.removeAllElements();
            serviceNames.removeAllElements();
        }
        catch ( Exception ex){
            System.out.println("Error in destroy RPCProvider");
            ex.printStackTrace();
        }
    }
}
