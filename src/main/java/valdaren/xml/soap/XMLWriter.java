package valdaren.xml.soap;

import java.io.OutputStream;

/**
 * Buffers a SOAP message as XML text, element by element, and writes it to a stream.
 * @see valdaren.xml.soap.XMLWriterImpl
 */
public interface XMLWriter {
	/**
	 * Discards everything buffered so far.
	 */
	public void init();
	/**
	 * Opens an element; a prefix with a URI also declares that namespace on it.
	 */
	public void startElement(String localName, String prefix, String uri);
	/**
	 * Adds an attribute to the element opened last.
	 */
	public void addAttribute(String qName, String value);
	public void addTextNode(String textNode);
	/**
	 * Closes the element opened last.
	 */
	public void endElement();
	public void writeTo(OutputStream outputStream);
}
