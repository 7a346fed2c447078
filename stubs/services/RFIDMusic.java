/*
 * Stand-in for the RFIDMusic web service, which lives outside this program: what RaldaVel_2
 * calls. It looks tags up in rfidmusic.txt beside it (one "tag=information" a line).
 * RFIDMusic.wsdd beside it deploys it as the service "RFIDMusic".
 */
package services;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RFIDMusic {

    public String getInfo(String tag) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                RFIDMusic.class.getResourceAsStream("rfidmusic.txt"), "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                int equals = line.indexOf('=');
                if (equals != -1 && line.substring(0, equals).trim().equals(tag)) {
                    return line.substring(equals + 1).trim();
                }
            }
        } finally {
            reader.close();
        }
        return "unknown tag " + tag;
    }
}
