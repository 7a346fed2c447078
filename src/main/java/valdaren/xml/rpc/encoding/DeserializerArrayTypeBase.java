/*
 * Declares deserialization from a lone SOAPElementImpl, with no registry or service.
 */
package valdaren.xml.rpc.encoding;

import valdaren.xml.soap.SOAPElementImpl;

import javax.xml.rpc.encoding.Deserializer;

public interface DeserializerArrayTypeBase extends Deserializer {
	public  Object deserialize(SOAPElementImpl sOAPElement);
}
