package valdaren;

/**
 * This class have the objects intended to deploy, undeploy services and return the handlers and typeMappings registries.
 * 
 *
 */
public class GlobalManagingClient extends GlobalManaging {
    
}
