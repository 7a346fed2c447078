/*
 * Runs a Jetty HTTP server for ValdaRen and lets a second run of the same program stop it through
 * a one-byte state file in valdaren.home/bin. main builds two contexts, starts the server and
 * writes '1' to .jetty_running, then polls that file until it reads '2'. stop is called by main
 * when the only argument is "stop"; it writes '2' and waits for the server to write '0'.
 */
package jetty.valdaren;

import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.mortbay.http.HttpContext;
import org.mortbay.http.HttpServer;
import org.mortbay.http.SocketListener;
import org.mortbay.http.handler.ResourceHandler;
import org.mortbay.jetty.servlet.ServletHandler;
import org.mortbay.util.Resource;

// Basic boot code for a HttpServer

public class MinimalJettyServer {
    
    /**
     * These name the states as the numbers 0, 1 and 2, while the state file holds the characters
     * '0', '1' and '2'.
     */
    static final public int STOPED = 0;
    static final public int RUNNING = 1;
    static final public int TOSTOP = 2;
    
    public static int HttpPort = 8080;
    
    public static void main(String[] args) throws Exception {
        
        System.out.println("ValdaRen for CrEme");
        // An empty value or the literal text "null" counts as unset, so no server starts without a
        // home directory.
        String valdarenHome = System.getProperty("valdaren.home","");
        if (valdarenHome == null || valdarenHome.equals("") || valdarenHome.equals("null")) {
            System.out.println("VALDAREN_HOME not defined");
            return;
        }
        String valdarenBinDir = valdarenHome+"/bin";
        // Stopping goes only through the state file under valdaren.home/bin, so both processes need
        // the same valdaren.home.
        if (args.length == 1 && args[0].equals("stop")) {
            stop(valdarenBinDir);
            return;
        }
        // Any single argument other than "stop" is taken as the port, e.g. "9090" gives 9090; a
        // non-number such as "abc" makes Integer.valueOf throw, and main exits before building a
        // server.
        if (args.length == 1) {
            String strPort = args[0];
            try {
                HttpPort = Integer.valueOf(strPort).intValue();
            }
            catch(Exception ex) {
                System.out.println("HTTP Port must be a number");
                return;
            }
        }
        // Create the Server
        HttpServer server = new HttpServer();
        
        // Create a port listener
        SocketListener listener = new SocketListener();
        listener.setPort(HttpPort);
        server.addListener(listener);
        
        // Create a context 
        HttpContext contextROOT = new HttpContext();
        contextROOT.setContextPath("/");
        contextROOT.setResourceBase(valdarenHome+"/public/");
        // The root context serves static files from valdarenHome/public/ for any path not taken by
        // a servlet.
        contextROOT.addHandler(new ResourceHandler()); 
        server.addContext(contextROOT);
        
        // servlet available in ROOT context
        contextROOT.setClassPath(valdarenHome+"/public/servlet/");
        ServletHandler servletsROOT = new ServletHandler();
        contextROOT.addHandler(servletsROOT);
        servletsROOT.addServlet("Invoker","/servlet/*","org.mortbay.jetty.servlet.Invoker");
        
        // servlet available in /valdaren context
        HttpContext contextServices = new HttpContext();
        contextServices.setContextPath("/valdaren");
        contextServices.setResourceBase(valdarenHome+"/valdaren/");
        contextServices.setClassPath(valdarenHome+"/valdaren/WEB-INF/classes");
        contextServices.addClassPaths(Resource.newResource(valdarenHome+"/valdaren/WEB-INF/lib"));
        server.addContext(contextServices);
        ServletHandler servletsServices = new ServletHandler();
        contextServices.addHandler(servletsServices);
        // Every path under /valdaren goes to valdaren.ValdaRenServlet, loaded from WEB-INF/classes
        // or the jars in WEB-INF/lib.
        servletsServices.addServlet("ValdaRenServlet","/*","valdaren.ValdaRenServlet");

        // start server
        server.start();
        
        // write state once server is running
        FileOutputStream fos = new FileOutputStream(valdarenBinDir+"/.jetty_running");
        // The char '1' is passed as an int and write keeps its low byte, so the file holds one
        // ASCII digit.
        int running = '1'; 
        fos.write(running);
        fos.close();
        
        // wait for a stop
        while (true) {
            try {
                do {
                    // The file is checked every 20 seconds, so a stop request can wait about that
                    // long; an exception such as a missing file is printed and the outer loop
                    // resumes polling instead of ending.
                    Thread.sleep(20000);
                    FileInputStream fis = new FileInputStream(valdarenBinDir+"/.jetty_running");
                    running = fis.read();
                    fis.close();
                } while (running != '2');
                // stop server
                server.stop();
                // write state once server stoped
                fos = new FileOutputStream(valdarenBinDir+"/.jetty_running");
                running = '0';
                fos.write(running);
                fos.close();
                return;
            }
            catch(Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Asks a running server to stop by writing '2' to the state file, then blocks until the server
     * reports '0'.
     */
    public static void stop(String valdarenBinDir) {
        // read state
        try {
            FileInputStream fis = new FileInputStream(valdarenBinDir+"/.jetty_running");
            int running = fis.read();
            fis.close();
            // Only '1' starts a stop; '0', '2' or an empty file, where read returns -1, is
            // reported as not running.
            if (running == '1') {
                FileOutputStream fos = new FileOutputStream(valdarenBinDir+"/.jetty_running");
                running = '2';
                fos.write(running);
                fos.close();
                System.out.println("Stoping ValdaRen Server....");
                // Re-reads the file with no pause until main writes '0' after its next poll and
                // server.stop.
                while (true) {
                    if (running == '0') break;
                    fis = new FileInputStream(valdarenBinDir+"/.jetty_running");
                    running = fis.read();
                    fis.close();
                }
                System.out.println("ValdaRen Server is successfully Stoped");
                return;
            }
            System.out.println("ValdaRen Server is not running");
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }



}
