/*
 * Sends a string as the body of an HTTP request to an endpoint and returns the reply body as text.
 * It returns null when the status is not 200 or when any step throws.
 */
package valdaren.deployment;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class HTTPSender {

	public HTTPSender() {
		super();
	}
	
	public static String sendMessage(String message, String endPoint){
		try {
			URL url = new URL(endPoint);
			HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
			urlConn.setDoInput(true);
			urlConn.setDoOutput(true);
			urlConn.setUseCaches(false);
			urlConn.setRequestProperty("User-Agent", "Profile/MIDP-1.0 Configuration/CLDC-1.0");
			urlConn.setRequestProperty("Content-Language", "en-US");
			urlConn.setRequestProperty("content-Type", "application/x-www-form-urlencoded");
			OutputStream os = urlConn.getOutputStream();
			// The writer has no charset argument, so the body is encoded with the platform default
			// charset.
			OutputStreamWriter writer = new OutputStreamWriter(os);
			writer.write(message);
			writer.flush();
			// a non-OK status never changes, so give up instead of waiting forever
			if (urlConn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				urlConn.disconnect();
				return null;
			}
			InputStream is = urlConn.getInputStream();
			InputStreamReader reader = new InputStreamReader(is);
			StringBuffer response = new StringBuffer();
			int num = 0;
			// num starts at 0 so the first read always runs; read returns -1 at end of stream,
			// which ends the loop.
			while (num >= 0 || reader.ready()) {
				// Each read fills at most 1024 chars, so a 2500-char reply takes at least three
				// reads, of 1024, 1024 and 452 chars, before -1.
				char[] buff = new char[1024];
				num = reader.read(buff);
				if (num > 0) {
					response.append(buff, 0, num);
				}
			}	
			writer.close();
			os.close();
			reader.close();
			is.close();
			urlConn.disconnect();
			return response.toString();
		}
		catch(Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
}
