package valdaren.xml.soap;

import java.io.OutputStream;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.soap.SOAPElement;

/**
 * Message built from one SOAPPart plus attachments. saveChanges serializes the envelope into the
 * XMLWriter buffer, and writeTo sends that buffer.
 */
public class SOAPMessageImpl extends javax.xml.soap.SOAPMessage{
	
	private String contentDescription;
	private SOAPPartImpl sOAPPart;
	private Vector attachmentParts;
	private MimeHeadersImpl mimeHeaders;
	private boolean saverequired;				// True if changes have not been saved.
	private AttachmentPartImpl attachmentPart;
	private XMLWriter xmlWriter;

	
	/**
	 * SOAPMessage constructor.
	 */
	public SOAPMessageImpl(){
		sOAPPart = new SOAPPartImpl();
		attachmentParts = new Vector();
		mimeHeaders = new MimeHeadersImpl();
		xmlWriter = new XMLWriterImpl();
		contentDescription = "";
		saverequired = false;
	}
	
	/**
	 * Retrieves the contentDescription of the SOAPMessage
	 * @return contentDescription of the SOAPMessage
	 */ 
	public java.lang.String getContentDescription(){
		return contentDescription;
	}
	/**
	 * Sets the contentDescription of this message.
	 * @param description New content description of the message.
	 */
	public void setContentDescription(java.lang.String description){
		contentDescription = description;
	}
	/**
	 * Gets the SOAPPart for this SOAPMessage object.
	 * @return SOAPPart that can be retrieved as a SOAPEnvelope and a DOM Document.
	 */
	public javax.xml.soap.SOAPPart getSOAPPart(){
		// Callers can edit the envelope through the returned part without any other tracking, so
		// handing it out marks the message unsaved.
		saverequired = true;
		return sOAPPart;
	}
	
	/**
	 * Removes all the attachments part of this SOAPMessage
	 */
	public void removeAllAttachments() {
		attachmentParts.removeAllElements();
		saverequired = true;
	}
	/**
	 * Retrieves the number of attachments of this SOAPMessage
	 * @return Number of attachments.
	 */
	public int countAttachments() {
		return attachmentParts.size();
	}
	/**
	 * Retrieves all the AttachmentPart objects of this SOAPMessage.
	 * @return Iterator over all the AttachmentPart objects of this SOAPMessage.
	 */
	public java.util.Iterator getAttachments() {
		return attachmentParts.iterator();
	}
	/**
	 * Retrieves all the AttachmentPart objects that match the given MimeHeaders.
	 * @param mimeHeaders Mime Headers to match.
	 * @return An iterator over all the AttachmentParts that match the MimeHeaders sequence.
	 */
	public java.util.Iterator getAttachments(javax.xml.soap.MimeHeaders mimeHeaders) {
		Vector forReturn = new Vector();
		for (int i = 0; i < attachmentParts.size(); i++){
			// Every stored part must be an AttachmentPartImpl. A part matches only when its
			// headers equal the argument as a whole, and the attachmentPart field is reused as
			// scratch.
			attachmentPart = (AttachmentPartImpl)attachmentParts.elementAt(i);
			if (attachmentPart.mimeHeaders.equals(mimeHeaders)) forReturn.addElement(attachmentPart);
		}
		return forReturn.iterator();
	}
	/**
	 * Adds an attachmentPart to this SOAPMessage
	 * @param attachmentPart AttachmentPart to add to the message
	 */
	public void addAttachmentPart(javax.xml.soap.AttachmentPart attachmentPart) {
		attachmentParts.addElement(attachmentPart);
		saverequired = true;
	}
	
	/**
	 * Create a new empty AttachmentPart object.
	 * @return The new AttachmentPartImpl object.
	 */
	public javax.xml.soap.AttachmentPart createAttachmentPart() {
		// The new part is not added to this message. Callers must pass it to addAttachmentPart.
		return new AttachmentPartImpl();
	}
	
	/**
	 * Create a new AttachmentPart object filled with the dataHandler parameter.
	 * @param dataHandler Data handler to put in the new AttachmentPart
	 * @return New AttachmentPartImpl created;
	 */
	public javax.xml.soap.AttachmentPart createAttachmentPart(javax.activation.DataHandler dataHandler) {
		attachmentPart = new AttachmentPartImpl();
		attachmentPart.setDataHandler(dataHandler);
		return attachmentPart;
	}
	/**
	 * Retrieves all the headers for this SOAPMessage object as a MimeHeaders object. 
	 * @return MimeHeaders object that holds all the headers for this SOAPMessage object.
	 */
	public javax.xml.soap.MimeHeaders getMimeHeaders() {
		return mimeHeaders;
	}
	/**
	 * Creates a new AttachmentPart object and populates it using the given 
	 * Object containing the actual data and a String object containing the Mime type of the data.
	 * @param content Object containing the actual data.
	 * @param contentType String object to contain the Mime type
	 * @return New AttachmentPart object.
	 */
	public javax.xml.soap.AttachmentPart createAttachmentPart(java.lang.Object content, java.lang.String contentType) {
		attachmentPart = new AttachmentPartImpl();
		attachmentPart.setContent(content, contentType);
		return attachmentPart;
	}
	/**
	 * Updates this SOAPMessage object with all the changes that have been made to it.
	 */
	public void saveChanges() {
		// init discards the previous buffer, so saving twice does not write the envelope twice.
		SOAPEnvelopeImpl sOAPEnvelope = (SOAPEnvelopeImpl)sOAPPart.getEnvelope();
		xmlWriter.init();
		writeSOAPElement(sOAPEnvelope);
		saverequired = false;
	}
	
	/**
	 * Writes one element and its subtree depth-first. Attributes and xmlns declarations must come
	 * directly after startElement, because the writer appends them to its last buffered entry.
	 */
	public void writeSOAPElement(SOAPElement element){
		NameImpl name = (NameImpl)element.getElementName();
		SOAPElement child;
		xmlWriter.startElement(name.getLocalName(), name.getPrefix(), name.getURI());
		Iterator attributes = element.getAllAttributes();
		while (attributes.hasNext()){
			// Attribute names must be NameImpl for the cast.
			name = (NameImpl)attributes.next();
			xmlWriter.addAttribute(name.getQualifiedName(), element.getAttributeValue(name));
		}
		String prefix;
		// startElement already declared the element's own prefix, or the default namespace, when
		// the name has a URI, so that declaration is not written again. The empty prefix is the
		// default namespace, "xmlns".
		NameImpl own = (NameImpl)element.getElementName();
		String declared = (own.getURI() != null && !own.getURI().equals("")) ? own.getPrefix() : null;
		Iterator xmlns = element.getNamespacePrefixes();
		while (xmlns.hasNext()){
			prefix = (String)xmlns.next();
			if (prefix.equals(declared)) continue;
			xmlWriter.addAttribute(prefix.equals("") ? "xmlns" : "xmlns:" + prefix, element.getNamespaceURI(prefix));
		}
		Iterator childs = element.getChildElements();
		// An element with children writes only the children; its own value is written only when it
		// has none. An empty or null value makes the writer self-close the tag.
		if (childs.hasNext()){
			while (childs.hasNext()){
				child = (SOAPElement)childs.next();
				writeSOAPElement(child);
			}
		}
		else xmlWriter.addTextNode(element.getValue());
		xmlWriter.endElement();
	}
	/**
	 * Indicates whether there are unsaved changes and thus whether a call to the saveChanges() 
	 * method should be expected.
	 * @return True if the changes have not been saved yet.
	 */
	public boolean saveRequired() {
		return saverequired;
	}
	/**
	 * Writes this SOAPMessage to an OutputStream.
	 * @param outputStream Stream to write the message.
	 */
	public void writeTo(OutputStream outputStream) {
		// Pending changes are saved first, so the stream reflects the current envelope. A message
		// that was never saved and never marked writes nothing.
		if (saveRequired()) saveChanges();
		xmlWriter.writeTo(outputStream);
	}
}
