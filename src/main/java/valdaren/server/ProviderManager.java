/*
 * Hands out RPCProvider objects: one shared provider for ordinary services, and a separate
 * provider for each client session of services typed "Session". Session data sits in client_ids,
 * client_providers and client_lifes, which share the same slot index. getProvider fills or
 * refreshes a slot. A background sweeper counts each slot down and destroys its provider at zero.
 * Both take the manager's lock, and destroy stops the sweeper and every remaining provider.
 */
package valdaren.server;

import valdaren.deployment.Service;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Vector;

import javax.xml.rpc.holders.StringHolder;

/**
 *  ProviderManager responsible of the RPCProvider management
 *  RPCProvider object is an object that receives and executes requests
 *  For wssoap, there is one global provider and one provider for each
 *  session.
 */
public class ProviderManager{
    /**
     * Holds the provider last returned by getProvider and is overwritten on each call.
     */
    RPCProvider provider;
    RPCProvider providerGlobal = new RPCProvider();
    /**
     * A null entry marks a slot that the sweeper has freed and that can be reused.
     */
    Vector client_ids;
    Vector client_providers;
    /**
     * Remaining ticks for each slot, sized apart from the vectors and doubled in getProvider when
     * needed.
     */
    int[] client_lifes;
    Thread session;
    private final SecureRandom idGenerator = new SecureRandom();

    public  ProviderManager(){
        provider=new RPCProvider();
        client_ids=new Vector();
        client_providers=new Vector();
        client_lifes=new int[1000];
        // The sweeper thread starts as soon as the manager exists and runs until destroy; as a
        // daemon it does not keep the process alive once the server has stopped.
        session=lifeSession();
        session.setDaemon(true);
        session.start();
    }

    /**
     * Return a provider based on the service (Session ,request or globalService)
     * and the clientId received by the service.
     */
    public synchronized RPCProvider getProvider(Service service,StringHolder client_id){
        // Non-session services, including those with a null type, get the global provider.
        provider=providerGlobal;
        if( service.getServiceType()!=null && service.getServiceType().equals("Session") ){
            System.out.println("the Service "+service.getServiceName()+" is session ");
            System.out.println("The ID received="+client_id.value);
            System.out.println("Existing ids :");
            for ( int idcpt=0 ; idcpt<client_ids.size() ; idcpt++ ){
                System.out.println("id "+idcpt+" "+(String)client_ids.elementAt(idcpt));
            }
            // An absent id starts a session: random 128-bit numbers in hex (up to 32 digits) are
            // drawn until one is unused, then written back into the holder for the reply.
            if ( client_id.value == null || client_id.value.equals("") ){
                do {
                    client_id.value=new BigInteger(128,idGenerator).toString(16);
                } while (client_ids.indexOf(client_id.value)!=-1);
            }
            System.out.println("Id after creation="+client_id.value);
            // An unknown id, even one the client sent itself, opens a new session under that id.
            int index=client_ids.indexOf(client_id.value);
            if (index==-1) {
                String client_idString=new String(client_id.value);
                provider=new RPCProvider();
                // A freed slot is reused before the vectors grow.
                index=client_ids.indexOf(null);
                if (index==-1) {
                    index=client_ids.size();
                    // For example, the 1001st slot gets index 1000, which equals the length 1000,
                    // so the array grows to 2000 and the existing lives are copied over.
                    if (index>=client_lifes.length) {
                        int[] lifes=new int[client_lifes.length*2];
                        System.arraycopy(client_lifes,0,lifes,0,client_lifes.length);
                        client_lifes=lifes;
                    }
                    client_ids.addElement(client_idString);
                    client_providers.addElement(provider);
                }
                else {
                    client_ids.setElementAt(client_idString,index);
                    client_providers.setElementAt(provider,index);
                }
                // At 90 ticks of about 2 seconds each, a session lasts roughly 180 idle seconds.
                client_lifes[index]=90;
            }
            else {
                provider=(RPCProvider)client_providers.elementAt(index) ;
                client_lifes[index]=90;
            }
        }
        return provider;
    }

    public Thread lifeSession(){
        Thread resultsThread=null;
        try{

            resultsThread=new Thread( new Runnable(){
                public void run(){
                    while(true){
                        synchronized (ProviderManager.this){
                            for (int i=0;i<client_providers.size();i++ ){
                                if ( client_lifes[i]>0 ){
                                    client_lifes[i]--;
                                    // At zero the provider is destroyed and its slot nulled, so a
                                    // later request with this id gets a fresh provider.
                                    if ( client_lifes[i] == 0 ){
                                        ((RPCProvider)client_providers.elementAt(i)).destroy();
                                        client_providers.setElementAt(null,i);
                                        client_ids.setElementAt(null,i);
                                    }
                                }
                            }
                        }
                        try{
                            // The sleep runs outside the lock, which lets getProvider run between
                            // sweeps.
                            Thread.sleep(2000);
                        }
                        catch (Exception ex){
                            System.out.println("Sleep Error");
                            // destroy interrupts the sleep to end the sweeper
                            return;
                        }
                    }
                }
            }
            );
        }
        catch (Exception ex){
            System.out.println("Error in create Thread");
        }
        return resultsThread;
    }

    /**
     * The interrupt ends the sweeper at its current or next sleep.
     */
    public void destroy(){
        session.interrupt();
        providerGlobal.destroy();
        for (int i=0;i<client_providers.size();i++ ){
            if (client_providers.elementAt(i)!=null) {
                ((RPCProvider)client_providers.elementAt(i)).destroy();
            }
        }
    }
}
