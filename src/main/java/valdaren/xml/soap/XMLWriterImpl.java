package valdaren.xml.soap;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Vector;

/**
 * XML Writer implements XMLWriter interface.
 * @see valdaren.xml.soap.XMLWriter
 *
 */
public class XMLWriterImpl implements XMLWriter{
	
	/**
	 * elements holds the output entries in order, tags without angle brackets and escaped text.
	 * kinds marks each entry "E" or "T" at the same index. openNames is the stack of open qualified
	 * names used for closing tags.
	 */
	Vector elements;
	Vector kinds;
	Vector openNames;
	/**
	 * Set when the current element got empty text, so endElement self-closes it.
	 */
	boolean nullTextNode = false;
	
	public XMLWriterImpl(){
		elements = new Vector();
		kinds = new Vector();
		openNames = new Vector();
		
	}
	/**
	 * @see valdaren.xml.soap.XMLWriter#init()
	 */
	public void init(){
		elements = new Vector();
		kinds = new Vector();
		openNames = new Vector();
	}
	/**
	 * @see valdaren.xml.soap.XMLWriter#startElement(String, String, String uri)
	 */
	public void startElement(String localName, String prefix, String uri){
		String element = "";
		if ((prefix != null) && (!prefix.equals(""))){
			if ((uri != null) && (!uri.equals(""))) {				
				// With both a prefix and a URI the tag declares its own namespace. For example
				// ("Envelope","SOAP",uri) buffers SOAP:Envelope xmlns:SOAP="uri" and pushes
				// SOAP:Envelope.
				element = new StringBuffer().append(prefix).append(":").append(localName).append(
						" xmlns:").append(prefix).append("=").append('"').append(escape(uri)).append('"').toString();
			openNames.addElement(new StringBuffer(prefix).append(":").append(localName).toString());
			}
			else{
				element = new StringBuffer().append(prefix).append(":").append(localName).toString();
				openNames.addElement(new StringBuffer(prefix).append(":").append(localName).toString());
			}
		}
		else {
			// Without a prefix a URI is declared as the default namespace.
			element = localName; 
			if ((uri != null) && (!uri.equals(""))) element = localName + " xmlns=\"" + escape(uri) + "\"";
			openNames.addElement(localName);
		}
		elements.addElement(element);
		kinds.addElement("E");
	}
	/**
	 * @see valdaren.xml.soap.XMLWriter#startElement(String localName, String prefix)
	 */
	public void startElement(String localName, String prefix){
		String element = "";
		if ((prefix != null) && (!prefix.equals(""))){
			element = new StringBuffer().append(prefix).append(":").append(localName).toString();
			openNames.addElement(new StringBuffer(prefix).append(":").append(localName).toString());
		}
		else {
			element = localName; 
			openNames.addElement(localName);
		}
		elements.addElement(element);
		kinds.addElement("E");
	}
	/**
	 * @see valdaren.xml.soap.XMLWriter#addAttribute(String qName, String value)
	 */
	public void addAttribute(String qName, String value){
		// Appends to the last entry, so this is valid only right after startElement, before any
		// text or child. An empty buffer throws NoSuchElementException.
		String element = (String)elements.lastElement();
		element = new StringBuffer(String.valueOf(element)).append(" ").append(qName).append("=").append('"').append(escape(value)).append('"').toString();
		elements.setElementAt(element, elements.size() - 1);
	}	
	/**
	 * @see valdaren.xml.soap.XMLWriter#addTextNode(String)
	 */
	public void addTextNode(String textNode){
		// Null or empty text adds no entry and only flags the element for self-closing.
		nullTextNode = false;
		if ((textNode != null) && !(textNode.equals(""))){
			elements.addElement(escape(textNode));
			kinds.addElement("T");
		}
		else nullTextNode = true;
	}
	/**
	 * Escapes the five XML special characters, so text and attribute values cannot close a tag or
	 * quote. A null value stays null.
	 */
	private static String escape(String value){
		if (value == null) return null;
		StringBuffer sb = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++){
			char c = value.charAt(i);
			switch (c){
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	public void addBigTextNode(char[] bigTextNode){
		nullTextNode = false;
		int i;
		if (bigTextNode != null){
			// Splits into 256-character entries that are written back to back. For example 600
			// characters gives 256, 256 and 88. An empty array adds nothing and leaves the element
			// with an explicit end tag.
			int blocs = bigTextNode.length / 256;
			for (i = 0; i < blocs; i++) addTextNode(new String(bigTextNode, i * 256, 256));
			if (bigTextNode.length - (i * 256) > 0) addTextNode(new String(bigTextNode, i * 256, bigTextNode.length - (i * 256)));
		}
		else nullTextNode = true;
	}
	/**
	 * @see valdaren.xml.soap.XMLWriter#endElement()
	 */
	public void endElement(){
		if (nullTextNode) {
			// The last entry is the start tag here, because nothing was added after it. "a:b"
			// becomes <a:b/>.
			elements.setElementAt(new StringBuffer(String.valueOf((String)elements.lastElement())).append("/").toString(), elements.size() - 1);
			nullTextNode = false;
		}
		else{
			elements.addElement(new StringBuffer("/").append((String)openNames.lastElement()).toString());
			kinds.addElement("E");
		}
		// The open name is popped in both branches, keeping openNames in step with the nesting.
		openNames.removeElementAt(openNames.size() - 1);
	}
	/**
	 * @see valdaren.xml.soap.XMLWriter#getSOAPMessage()
	 */
	public String getSOAPMessage(){
		// Builds the same text that writeTo sends, as a single String.
		String forReturn = "";
		for (int i = 0; i < elements.size(); i++){
			if (((String) kinds.elementAt(i)).equals("E")){
				forReturn = new StringBuffer(forReturn).append("<").append(elements.elementAt(i)).append(">").toString();
			}
			else forReturn = new StringBuffer(forReturn).append(elements.elementAt(i)).toString();
		}
		return forReturn;
		
	}
	public void writeTo(OutputStream outputStream){
		try{
			String tosend;
			byte[] bytes;
			for (int i = 0; i < elements.size(); i++){
				// Text is sent in 1000-character slices, so 2500 characters goes out as 1000, 1000
				// and 500, in UTF-8, which readers assume as no encoding is declared.
				if (!(((String) kinds.elementAt(i)).equals("E"))){
					// Text nodes are written in blocks of 1000 characters
					int len = ((String)elements.elementAt(i)).length();
					int init = 0;
					tosend = null;
					while (len > 1000){
						tosend = ((String)elements.elementAt(i)).substring(init, init + 1000);
						bytes = tosend.getBytes("UTF-8");
						outputStream.write(bytes,0,bytes.length);
						init+= 1000;
						len-= 1000;
					}
					tosend = ((String)elements.elementAt(i)).substring(init, init + len);
					bytes = tosend.getBytes("UTF-8");
					outputStream.write(bytes,0,bytes.length);
				}
				else {
					bytes = new StringBuffer("<").append((String)elements.elementAt(i)).append(">").toString().getBytes("UTF-8");
					outputStream.write(bytes,0 , bytes.length);
				}
			}
		}
		catch (IOException ex){
			// A write failure is printed, ends the write and is passed on to the caller.
			ex.printStackTrace();
			throw new UncheckedIOException(ex);
		}
	}
}
