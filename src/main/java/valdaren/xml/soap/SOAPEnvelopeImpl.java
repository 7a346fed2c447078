package valdaren.xml.soap;

import javax.xml.namespace.QName;
import javax.xml.soap.Name;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPHeader;

/**
 * Envelope that holds at most one body and one header. The body and header flags record which of
 * the two have been added.
 */
public class SOAPEnvelopeImpl extends SOAPElementImpl implements SOAPEnvelope {
	
	private SOAPBody sOAPBody;				// Body of the SOAP Envelope.
	private SOAPHeader sOAPHeader; 			// Header of the SOAP Envelope (if apply).
	private boolean body;					// True if body has been created.
	private boolean header;	
		
	
		
	/**
	 * Create a SOAP Envelope with the "SOAP" prefix and the SOAP envelope URI,
	 * containing a body and a header.
	 */
	public SOAPEnvelopeImpl() {
		// The body is added first. Both calls succeed on a fresh envelope, and addHeader still
		// puts the header ahead of the body.
		super("Envelope", "SOAP", "http://schemas.xmlsoap.org/soap/envelope/");
		try{
			this.sOAPBody = addBody();
			this.sOAPHeader = addHeader();
			this.body = true;
			this.header = true;
		}
		catch (SOAPException ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Create an qualified SOAP Envelope with prefix and URI
	 * @param localName Name of the envelope.
	 * @param prefix Prefix of the envelope.
	 * @param uri URI of the envelope.
	 */
	public SOAPEnvelopeImpl(String localName, String prefix, String uri) {
		super(localName, prefix, uri);
	}
	/**
	 * Create a bodyless SOAP Envelope with prefix declared.
	 * @param localName Name of the envelope.
	 * @param prefix Prefix of the envelope.
	 */
	public SOAPEnvelopeImpl(String localName, String prefix) {
		super(localName, prefix);
	}
	/**
	 * Create a bodyless SOAP envelope with 'Envelope' name and prefix.
	 * @param prefix Prefix of the envelope
	 */
	public SOAPEnvelopeImpl(String prefix){
		super("Envelope", prefix);
	}
	public SOAPEnvelopeImpl(QName qualifiedName){
		super(qualifiedName);
	}
	
	/**
	 * Add a Body element to the SOAP Envelope.
	 * @return Body of the SOAP Envelope
	 * @exception SOAPException: if there is already a body in the SOAP envelope.
	 */
	public SOAPBody addBody() throws SOAPException {
		// A second body is refused, so an envelope never has two.
		if (body) throw new SOAPException();
		// The body takes the envelope's prefix, so both are written with the same qualification.
		sOAPBody = new SOAPBodyImpl(name.getPrefix());
		try{
			sOAPBody.setParentElement(this);
		}
		catch (SOAPException ex){
			// If attaching fails, the caller gets null instead of an exception. The flag stays
			// false, so a later call can try again.
			body = false;
			return null;
		}
		childElements.addElement(sOAPBody);
		body = true;
		return sOAPBody;
	}
	/**
	 * Add a Header element to the SOAP Envelope.
	 * @return Header of the SOAP Envelope
	 * @exception SOAPException: if there is already a header in the SOAP envelope.
	 */	
	public SOAPHeader addHeader() throws SOAPException {
		if (header) throw new SOAPException();
		sOAPHeader = new SOAPHeaderImpl(name.getPrefix());
		try{
			sOAPHeader.setParentElement(this);
		}
		catch (SOAPException ex){
			header = false;
			return null;
		}
		// Inserting at index 0 makes the header the first child, and so it is written before the
		// body whatever the order of the add calls.
		childElements.insertElementAt(sOAPHeader, 0);
		header = true;
		return sOAPHeader;
	}
	/**
	 * Create an unqualified name.
	 * @param localName Name of the element to create.
	 * @return Name object corresponding to the given name.
	 */
	public Name createName(String localName){
		Name nameRet = new NameImpl(localName);
		return nameRet;
	}
	/**
	 * Create a name with a prefix and an URI
	 * @param localName Name of the element to create.
	 * @param prefix Prefix of the element.
	 * @param uri URI of the element.
	 * @return Name object corresponding to the parameters
	 */
	public Name createName(java.lang.String localName, java.lang.String prefix, java.lang.String uri){
		Name nameRet = new NameImpl(localName, prefix, uri);
		return nameRet;
	}
	/**
	 * Return the body of this envelope.
	 * @return Body of the envelope.
	 */
	public SOAPBody getBody(){
		// Returns null until addBody has succeeded.
		if (body) return sOAPBody;
		else return null;
	}
	/**
	 * Return the header of this envelope.
	 * @return Header of the envelope.
	 */
	public SOAPHeader getHeader(){
		if (header) return sOAPHeader;
		else return null;
	}

	
}
