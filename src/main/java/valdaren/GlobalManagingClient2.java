package valdaren;

import valdaren.deployment.deployedServices;
import valdaren.deployment.deployment;
import valdaren.util.log;
import valdaren.xml.rpc.encoding.TypeMappingRegistryImpl;
import valdaren.xml.rpc.handler.HandlerRegistryImpl;

import java.io.InputStream;

import javax.xml.rpc.handler.HandlerRegistry;

/**
 * This class have the objects intended to deploy, undeploy services and return the handlers and typeMappings registries.
 * 
 *
 */
public class GlobalManagingClient2{
        
    /**
     * This field contains the handlers for all the deployed Web Services.
     */
	protected HandlerRegistryImpl handlerRegistry = new HandlerRegistryImpl();
        
    /**
     * This field contains the typeMappings for all the deployed Web Services.
     */
	protected TypeMappingRegistryImpl typeMappingRegistry= new TypeMappingRegistryImpl();
        
    /**
     * This field contains the information about deployed Web Services.
     */
	protected deployedServices objectServices = new deployedServices();
        
    /**
     * This field contains an object which allows to deploy a Web Service.
     */
	protected deployment objectDeployment= new deployment(objectServices, typeMappingRegistry, handlerRegistry);
        
    /**
     * This method receives a WSDD document used for deploying services.
     * @param is the content of the WSDD document as an input stream.
     * @return the operation state   
     */
	public int receiveWsdd(InputStream is){
		log.setLevelDebug(log.LEVEL_LOW);
	return	objectDeployment.deploy(is, objectServices);		
	}

    /**
     * @return the HandlerRegistry for deployed services
     */
    public HandlerRegistry getHandlerRegistry(){
    	return handlerRegistry;
    }
}
