package valdaren.xml.rpc.encoding;

import valdaren.xml.soap.NameImpl;
import valdaren.xml.soap.SOAPElementImpl;

import javax.xml.soap.SOAPElement;

public class Reference {

	  /**
	   * Follows href references of the form "#id". It drops the first character, fetches the
	   * multi-ref element with that id, and recurses until it reaches an element whose href is
	   * empty. That element is returned, or null when an id has no multi-ref element.
	   */
	  public static SOAPElement getSOAPElementForDeserialiser(SOAPElement soapElement) {
		  	SOAPElementImpl forReturn = (SOAPElementImpl)soapElement;

			String id = forReturn.getAttributeValue(new NameImpl("href"));
			if (!id.equals("")) {
				id = id.substring(1);
				forReturn = (SOAPElementImpl) forReturn
						.getSOAPElementMutiRef(id, 1);
				if (forReturn != null) {
					forReturn = (SOAPElementImpl)getSOAPElementForDeserialiser(forReturn);
				}
			}
		  return forReturn;
		}	
	
	
}
