/*
 * Declares the deserialize call used for nested decoding: an element goes in and a Java value
 * comes out, with the registry and service available for lookups.
 */
package valdaren.xml.rpc.encoding;

import valdaren.deployment.Service;

import javax.xml.rpc.encoding.Deserializer;
import javax.xml.rpc.encoding.TypeMappingRegistry;
import javax.xml.soap.SOAPElement;

public interface DeserializerBase extends Deserializer {
	public  Object deserialize(SOAPElement sOAPElement, TypeMappingRegistry registry, Service service);
}
