package valdaren;

import valdaren.server.ProviderManager;
import valdaren.server.callWebService;
import valdaren.util.log;

import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This class have the objects intended to deploy, undeploy services and return the handlers and typeMappings registries.
 * 
 *
 */
public class GlobalManagingServer extends GlobalManaging {
	    
        static ProviderManager providerManager = new ProviderManager();
    
        /**
         * Deploys or undeploys services from the WSDD document carried by the request.
         * 
         * @see GlobalManaging#receiveWsdd(InputStream)
         * @param request the Http request holding the WSDD document
         * @return the operation state, or -1 if the request body cannot be read
         */
    	public static int receiveWsdd(HttpServletRequest request){
    	        try {
    	        	InputStream is = request.getInputStream();
    	        	return objectDeployment.deploy(is, objectServices);
				} catch (Exception ex) {
					System.out.println("Cannot create InputStream from WSDD");
					return -1;
				}
    		}
		/**
		 * Sets the debug level, creates a callWebService Object and invokes its method invoke.
		 * 
		 * @see callWebService
		 * @see callWebService#invoke(String, String, deployedServices, HttpServletRequest, HttpServletResponse)
		 * @see log
		 * @see log#setLevelDebug(int)
		 * @param request a temporary Http Request (Soap Message)
		 * @param response a temporary Http Response (Soap Message)
		 */
		public static void receiveSOAP(String URI, String serviceName, HttpServletRequest request, HttpServletResponse response){
				log.setLevelDebug(log.LEVEL_LOW);
				callWebService callWS = new callWebService(GlobalManaging.typeMappingRegistry, GlobalManaging.handlerRegistry,providerManager);
				callWS.invoke(URI,serviceName,objectServices,request,response);
        }

		/**
		 * this function invokes the method destroy for the providerManager, set it to null.
		 * 
		 * @see ProviderManager#destroy()
		 */
		public static void destroy() {
			providerManager.destroy();
			providerManager = null;
			
		}
}
