/*
 * Registry of deployed Service objects keyed by name, held in two Vectors at matching indexes,
 * with results reported as int codes rather than exceptions.
 */
package valdaren.deployment;

import java.util.Vector;

public class deployedServices {
    private Vector servicesNames = new Vector();
    public Vector services = new Vector();

    /** Creates a new instance of deployedServices */
    public deployedServices() {
    }
    public boolean isDeployed(String serviceName){
        int x=-1;
        
        x=servicesNames.indexOf(serviceName);
        if (x != -1) return true; else return false;
    }
    /**
     * Returns 0 when the service is added and 1 when the name is already taken, in which case
     * nothing changes. The name is read once here, so a later setServiceName is not seen by the
     * registry.
     */
    public int addService(Service service){
        int forReturn=0;
        
        if(!(isDeployed(service.getServiceName()))){
            servicesNames.addElement(service.getServiceName());
            services.addElement(service);
        } else {
	    forReturn=1;
        }
        return forReturn;
    }
    public int removeServiceNamed(String serviceName){
        if (isDeployed(serviceName)){
            // The index is read from servicesNames before the name is removed; in the reverse
            // order the lookup would give -1. Returns 2 when a service is removed and 3 when there
            // is no such name.
            services.removeElementAt(servicesNames.indexOf(serviceName));
            servicesNames.removeElement(serviceName);
            return 2;
        }
        return 3;
    }
    public Service getService(String serviceName){
        if (isDeployed(serviceName))
            return (Service)services.elementAt(servicesNames.indexOf(serviceName));
        else
            return null;
    }
    public Vector getAllServices(){
        return services;
    }
}
