/*
 * Calls the echoString operation of a remote Echo service once with "Hello" and prints the reply.
 * main reads the arguments: "--help" prints usage, a single argument is parsed as the endpoint URL
 * and handed to runService, and no arguments or several arguments print an error message instead.
 * runService builds an EchoBindingStub on that URL and prints any failure of the call as a stack
 * trace, so the program ends normally either way.
 */
package EchoClient;

import EchoService.EchoBindingStub;
import EchoService.EchoPortType;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * This class runs the service Echo
 * 
 */
public class EchoClient_2 {

    /**
     * this method runs the service by calling its echoString method 
     * @param url the service address on the web
     */
    public void runService(URL url) {
        EchoPortType service = new EchoBindingStub(url, null);
        try {
            String result = service.echoString("Hello");
            System.out.println("Sent 'Hello' , got '" + result + "'");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void main(String[] args) {
        EchoClient_2 app = new EchoClient_2();

        // "--help" is checked before the argument count, so "--help extra" still prints usage
        // rather than the too-many-parameters message.
        if (args != null && args.length > 0 && args[0].equals("--help")) {
            System.out
                .println(
                    "The EchoClient class allows you to run the Web Service Echo by giving its endpoint URL");
            System.out.println("[Usage]: java EchoClient serviceURL ");
            return;
        }
        if (args != null && args.length != 0) {
            if (args != null && args.length <= 1) {
                String serviceEndPoint = args[0];
                try {
                    // A string with no protocol part, such as a bare host name, fails here and is
                    // reported without contacting any service.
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
