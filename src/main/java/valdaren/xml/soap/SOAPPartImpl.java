package valdaren.xml.soap;

import java.util.Iterator;

import javax.xml.transform.Source;

/**
 * SOAP Part implementation.
 *
 */
public class SOAPPartImpl extends javax.xml.soap.SOAPPart {

	private SOAPEnvelopeImpl sOAPEnvelope;		// SOAPMessage Envelope
	private MimeHeadersImpl mimeHeaders = new MimeHeadersImpl();	// Headers of the document containing SOAP Part
	private String contentId;					// If used, ID of the content.
	private String contentLocation;				// If used, location of the SOAPPart content.
	private Source content;
	
	
	/**
	 * The envelope is created with header and body already present, so getEnvelope never returns
	 * null.
	 */
	public SOAPPartImpl(){
		sOAPEnvelope = new SOAPEnvelopeImpl();
	}

	/**
	 * Gets the SOAPEnvelope associated with this SOAPPart object.
	 * @return The SOAPenvelopeImpl for this SOAPPart.
	 */
	public javax.xml.soap.SOAPEnvelope getEnvelope(){
		return sOAPEnvelope;
	}
	
	/**
	 * Gets the value of the ContentId
	 * @return ContentID of the message.
	 */
	public java.lang.String getContentId(){
		return this.contentId;
	}
	/**
	 * Gets the value of the ContentLocation
	 * @return ContentLocation of the message
	 */
	public java.lang.String getContentLocation(){
		return this.contentLocation;
	}
	/**
	 * Sets the value of the Content-ID header.
	 * @param ContentId New Content-ID
	 */
	public void setContentId(java.lang.String ContentId){
		this.contentId = ContentId;
	}
	/**
	 * Sets the value of the Content-Location header.
	 * @param ContentLocation New Content-Location
	 */
	public void setContentLocation(java.lang.String ContentLocation){
		this.contentLocation = ContentLocation;
	}
	/**
	 *  Removes all MimeHeader objects that match the given name.
	 *  @param name name of the Mime header to remove.
	 */
	public void removeMimeHeader(String name){
		mimeHeaders.removeHeader(name);
	}
	/**
	 *  Removes all the MimeHeader objects for this SOAPPart object.
	 */
	public void removeAllMimeHeaders(){
		mimeHeaders.removeAllHeaders();
	}
	/**
	 *  Gets all the values of the MimeHeader object in this SOAPPart object 
	 *  that is identified by the given String.
	 *  @param name name of the Mime Header to get.
	 *  @return Array of the values of MimeHeaders with the given name.
	 */
	public String[] getMimeHeader(String name){
		return mimeHeaders.getHeader(name);
	}
	/**
	 * Changes the first occurrence of a MimeHeader whose name matches the given name. 
	 * If a MimeHeader does not exist, a new one is added. 
	 * @param name Name of the Mime header to set
	 * @param value New value of the Mime Header.
	 */
	public void setMimeHeader(String name, String value){
		mimeHeaders.setHeader(name, value);
	}
	/**
	 * Adds a MimeHeader with the specified name and value to this SOAPPart 
	 * object's header.
	 * @param name Name of the Mime Header to set.
	 * @param value New Value of the Mime Header.
	 */
	public void addMimeHeader(String name, String value){
		mimeHeaders.addHeader(name, value);
	}
	/**
	 *  Retrieves all headers from this SOAPPart object and returns them as an 
	 * iterator over the MimeHeader objects.
	 *  @return Iterator of all the MimeHeaders contained in this SOAPPart.
	 */
	public Iterator getAllMimeHeaders(){
		return mimeHeaders.getAllHeaders();
	}
	/**
	 *  Retrieves all MimeHeader objects that match a name in the given array.
	 *  @param names Array of names to match.
	 *  @return Iterator of MimeHeader object matching one of the names of the 
	 *  parameter array.
	 */
	public Iterator getMatchingMimeHeaders(String[] names){
		return mimeHeaders.getMatchingHeaders(names);
	}
	/** 
	 *  Retrieves all MimeHeader objects whose name does not match a name in 
	 *  the given array of names.
	 *  @param names Array of names not to match.
	 *  @return Iterator of MimeHeader object matching none of the names of the 
	 *  parameter array.
	 */
	public Iterator getNonMatchingMimeHeaders(String[] names){
		return mimeHeaders.getNonMatchingHeaders(names);
	}
	/**
	 * Sets the content of the SOAPEnvelope of this SOAPPart object 
	 * with the data from the given Source object.
	 * @param source Source of the content.
	 */
	public void setContent(javax.xml.transform.Source source){
		// The source is only stored for getContent. The envelope, and what saveChanges writes,
		// never read it.
		this.content = source;
	}
	/**
	 * Returns the content set with setContent.
	 * @return Source of the content, or null if none was set.
	 */
	public javax.xml.transform.Source getContent(){
		return this.content;
	}
	
	
}
