/*
 * Calls the getInfo operation of a remote RFIDMusic service once with a fixed identifier string
 * and prints the result. main reads the arguments: "--help" prints usage, a single argument
 * becomes the endpoint URL passed to runService, and no arguments or several arguments print an
 * error message. runService builds an RFIDMusicBindingStub on that URL and prints any failure of
 * the call as a stack trace instead of letting it propagate.
 */
package RaldaVel;

import RFIDMusicService.RFIDMusicBindingStub;
import RFIDMusicService.RFIDMusicPortType;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * This class runs the service RFIDMusic
 * 
 */
public class RaldaVel_2 {

    /**
     * this method runs the service by calling its getInfo method 
     * @param url the service address on the web
     */
    public void runService(URL url) {
        RFIDMusicPortType service = new RFIDMusicBindingStub(url, null);
        try {
        	// The identifier is fixed here, so every run queries the same item whatever URL is
        	// given.
        	String result =service.getInfo("4-010165-314153");
        	System.out.println("result = "+result);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void main(String[] args) {
        RaldaVel_2 app = new RaldaVel_2();

        // Checked first, so "--help" followed by more arguments still prints usage.
        if (args != null && args.length > 0 && args[0].equals("--help")) {
            System.out
                .println(
                    "The RaldaVel class allows you to run the Web Service RFIDMusic by giving its endpoint URL");
            System.out.println("[Usage]: java RaldaVel serviceURL ");
            return;
        }
        if (args != null && args.length != 0) {
            if (args != null && args.length <= 1) {
                String serviceEndPoint = args[0];
                try {
                    URL url = new URL(serviceEndPoint);
                    app.runService(url);
                } catch (MalformedURLException ex) {
                    System.out.println("Malformed URL " + serviceEndPoint);
                }
            } else {
                System.out
                    .println(
                        "Too match parameters, use --help to see more detail");
            }
        } else {
            System.out.println("service URL is missed");
        }
    }
}
