package valdaren.xml.rpc.encoding;

/**
 * Base64 text of a byte array and back, for the base64Binary serializer and deserializer.
 */
public class Base64 {

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	/**
	 * Line breaks and other characters outside the base64 alphabet are skipped.
	 */
	public static byte[] decode(String data) {
		return java.util.Base64.getMimeDecoder().decode(data);
	}
}
