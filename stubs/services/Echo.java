/*
 * Stand-in for the Echo web service, which lives outside this program: what EchoClient_2 and
 * SimpleEchoClient call. Echo.wsdd beside it deploys it as the service "Echo".
 */
package services;

public class Echo {

    public String echoString(String param) {
        return param;
    }
}
