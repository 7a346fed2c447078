package valdaren.xml.rpc.encoding;

import javax.xml.rpc.encoding.Serializer;
import javax.xml.rpc.encoding.TypeMappingRegistry;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPElement;

public interface SerializerBase extends Serializer {
	/**
	 * Builds the element called name for obj. The parent is used to reuse its namespace prefixes,
	 * and the registry to find the serializers of nested values.
	 */
	public SOAPElement serialize(Object obj, Name name, SOAPElement sOAPParent, TypeMappingRegistry registry);
}
