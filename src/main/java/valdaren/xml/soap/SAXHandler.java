/*
 * Builds a SOAPMessageImpl from SAX parse events. An integer state tracks where the parser is
 * within the Envelope, Header, Body or Fault. Element local names are matched against the four
 * entries of elements to pick the section. Any other element becomes an entry or a descendant in
 * the current section, chained through currentElement and counted by depth. Namespace mappings
 * reported by startPrefixMapping are buffered and attached to the next element created, and
 * endDocument calls saveChanges on the finished message.
 */
package valdaren.xml.soap;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class SAXHandler extends DefaultHandler 
{
	private SOAPMessageImpl message;
	private SOAPPartImpl sOAPPart;
	private SOAPEnvelopeImpl sOAPEnvelope;
	private SOAPHeaderImpl sOAPHeader;
	private SOAPBodyImpl sOAPBody;
	private SOAPElementImpl currentElement;
	private SOAPFaultImpl sOAPFault;
	// parser state: current position within Envelope / Header / Body / Fault
	private int stat=0;
	// depth of nested elements inside the current Header, Body or Fault
	private int depth=0;
	/**
	 * Section names in the order that the switches in startElement and endElement use: index 0 is
	 * Envelope through 3 for Fault, and any other name gives -1, which selects the default branch.
	 */
	Vector elements =new Vector(4); 
	/**
	 * Pending namespace prefixes, kept index-aligned with uris until the next element is created
	 * or closed.
	 */
	Vector prefixs =new Vector(10);
	Vector uris =new Vector(10);
	
	
	public SAXHandler()
	{
		elements.addElement("Envelope");
		elements.addElement("Header");
		elements.addElement("Body");
		elements.addElement("Fault");
		message =new SOAPMessageImpl();
		sOAPPart =(SOAPPartImpl)message.getSOAPPart();
		sOAPEnvelope=(SOAPEnvelopeImpl)sOAPPart.getEnvelope();
		stat=0;
		depth=0;
	}
	
	/**
	 * Resets to a fresh message and state. It is called from startDocument, so a message passed to
	 * the constructor is replaced once parsing begins, and the result must be read through
	 * getSOAPMessage.
	 */
	private void init()
	{
		message =new SOAPMessageImpl();
		sOAPPart =(SOAPPartImpl)message.getSOAPPart();
		sOAPEnvelope=(SOAPEnvelopeImpl)sOAPPart.getEnvelope();
		stat=0;
		depth=0;
	}
	
	public SAXHandler(SOAPMessageImpl message)
	{
		elements.addElement("Envelope");
		elements.addElement("Header");
		elements.addElement("Body");
		elements.addElement("Fault");
		this.message=message;
		sOAPPart =(SOAPPartImpl)message.getSOAPPart();
		sOAPEnvelope=(SOAPEnvelopeImpl)sOAPPart.getEnvelope();
		stat=0;
		depth=0;
	}	
	
	public void startDocument() throws SAXException
	{
		init();
	}
	
	
	public void startElement(String uri, String localName,String qName,Attributes atts) throws SAXException
	{
		// For a qName such as soap:Envelope the prefix is soap; without a colon it stays empty.
		String prefix="";
		if (qName.indexOf(":")!=-1)
		{
			prefix=qName.substring(0,qName.indexOf(":"));
		}		
		
		// Sections are recognised by local name only, whatever their namespace URI.
		switch(elements.indexOf(localName))
		{
			case 0:
			{
				if(stat==0)
				{
					stat=1;
					sOAPEnvelope.createName(localName,prefix,uri);
					addNameSpaceDeclaration(sOAPEnvelope);
					addAttributes(atts,sOAPEnvelope);
					break;
				}
				else
				{
				System.out.println("Envelope mal placé");
				break;
				}
			}

		case 1:
			{
				if(stat==1)
				{
					stat=2;
					sOAPHeader=(SOAPHeaderImpl)sOAPEnvelope.getHeader();
					addNameSpaceDeclaration(sOAPHeader);
					addAttributes(atts,sOAPHeader);
					break;
				}
				else
				{
					System.out.println("header mal placé");
					break;
				}
				
			}
		case 2:
			{
				// Body is accepted straight after Envelope, or after the Header has closed, since
				// closing the Header puts the state back to 1.
				if(stat==1||stat==5)
				{
					stat=3;
					sOAPBody=(SOAPBodyImpl)sOAPEnvelope.getBody();
					addNameSpaceDeclaration(sOAPBody);
					addAttributes(atts,sOAPBody);
					break;
				}
				else
				{
				System.out.println("Body mal placé");
				break;
				}
			}
		case 3:
			{
				// Fault is handled only directly under Body; an element named Fault in any other
				// state is neither added nor reported.
				if(stat==3)
				{
					
					stat=7;
					sOAPFault=(SOAPFaultImpl)sOAPBody.addFault();
					addNameSpaceDeclaration(sOAPFault);
					addAttributes(atts,sOAPFault);
				}
				break;
			}
		default:
			{
				// Example: for Envelope, Body, m:Get, a, the state goes 0, 1, 3. m:Get is added
				// with addBodyElement at depth 0, giving state 6 and depth 1, and a becomes its
				// child at depth 2.
				switch(stat)
				{
					case 2:
					case 4:
					{
						// depth 0 means a top-level entry of the section; deeper elements nest under
						// currentElement.
						if(depth==0)
						{
							currentElement=(SOAPElementImpl)sOAPHeader.addHeaderElement(new NameImpl(localName,prefix,uri));
						}
						else
						{
							currentElement=(SOAPElementImpl)currentElement.addChildElement(localName,prefix,uri);
						}
						addNameSpaceDeclaration(currentElement);
						addAttributes(atts,currentElement);
						stat=4;
						depth++;
						break;
					}
					case 3:
					case 6:
					// stat 8 means an earlier body entry closed, so depth is 0 again and the next
					// sibling attaches to Body.
					case 8:
					{
						if(depth==0)
						{
							currentElement=(SOAPElementImpl)sOAPBody.addBodyElement(new NameImpl(localName,prefix,uri));
						}
						else
						{
							currentElement=(SOAPElementImpl)currentElement.addChildElement(localName,prefix,uri);
						}
						addNameSpaceDeclaration(currentElement);
						addAttributes(atts,currentElement);
						stat=6;
						depth++;
						break;
					}
					case 7:
					case 10:
					{
						if(depth==0)
						{
							currentElement=(SOAPElementImpl)sOAPFault.addChildElement(localName,prefix,uri);
						}
						else
						{
							currentElement=(SOAPElementImpl)currentElement.addChildElement(localName,prefix,uri);
						}
						addNameSpaceDeclaration(currentElement);
						addAttributes(atts,currentElement);
						stat=10;
						depth++;
						break;						
					}
					default:
					{
							System.out.println("Element "+localName+" mal placé");
					}
				}
			}
		}
	}		
		
		
	/**
	 * Moves every buffered prefix mapping onto Se and empties the buffers, so each declaration
	 * lands only on the first element created after startPrefixMapping reported it.
	 */
	public void addNameSpaceDeclaration(SOAPElementImpl Se)
	{
		for(int i=0;i<prefixs.size();i++)
		{
			Se.addNamespaceDeclaration((String)prefixs.elementAt(i),(String)uris.elementAt(i));
		}
		
		prefixs.removeAllElements();
		uris.removeAllElements();
	}
	
	public void addAttributes(Attributes atts,SOAPElementImpl Se)
	{
		// Prefixed attributes such as xsi:type are named from their local name and prefix without
		// a URI; unprefixed ones are named by their full qName.
		String prefix="";
		String qualifiedName="";
		for(int i=0;i<atts.getLength();i++)
		{
			qualifiedName=atts.getQName(i);
			if (qualifiedName.indexOf(":")!=-1)
		{
			prefix=qualifiedName.substring(0,qualifiedName.indexOf(":"));
			Se.addAttribute(new NameImpl(atts.getLocalName(i),prefix),atts.getValue(i));
		}
			else
			{
				Se.addAttribute(new NameImpl(atts.getQName(i)),atts.getValue(i));
			}
		}
	}	
		
		
	public void characters(char[] ch,int start,int length)
	{
		// Text is kept only inside an entry of Header, Body or Fault. addTextNode returns the same
		// element, so currentElement stays put and character chunks split by the parser accumulate
		// on it. Whitespace between top-level entries falls in states 2, 3, 7 or 8 and is dropped.
		if(stat==4 || stat==6|| stat==10)
		{
			String textNode=new String(ch,start,length);
				currentElement=(SOAPElementImpl)currentElement.addTextNode(textNode);
		}
	}		
		
		
	public void endElement(String uri,String localName,String qName) throws SAXException
	{
		// Pending mappings are discarded on every close, so a declaration never carries over to a
		// later sibling.
		prefixs.removeAllElements();
		uris.removeAllElements();
		switch(elements.indexOf(localName))
		{
			case 0:
			{
				if(stat==9)
				{
					stat=0;
					break;
				}
				else
				{
				System.out.print("End Envelope mal placé");
				break;
				}
			}
		case 1:
			{
				if(stat==2)
				{
					stat=1;
					break;
				}
				else
				{
					System.out.println("End header mal placé");
					break;
				}
				
			}
		case 2:
			{				
				// Body may close after its last entry has ended (8) or after a Fault has closed
				// (11).
				if(stat==8||stat==11)
				{
					stat=9;
					break;
				}
				else
				{
					System.out.println("End Body mal placé");
					break;
				}
			}
		case 3:
			{	
				if(stat==7)
				{
                    stat=11;
					break;
				}
				else
				{
					System.out.println("enf Fault mal placé");
					break;
				}
			}
			default:
			{
				// Continuing the example, closing a brings depth to 1 and moves currentElement
				// back to m:Get. Closing m:Get brings depth to 0 and the state to 8, ready for
				// another entry or the end of Body.
				switch(stat)
				{
					case 4:	
					{
						// Unlike the Body and Fault cases, currentElement moves to the parent even
						// at depth 0, so it ends on the Header.
						depth--;
						if(depth==0)
							stat=2;	
						currentElement=(SOAPElementImpl)currentElement.getParentElement();
						break;
					}
					
					case 10:
					{
						depth--;
						if(depth==0)
							stat=7;
						else						
							currentElement=(SOAPElementImpl)currentElement.getParentElement();
						break;
					}
					
					case 6:
					{
						depth--;
						if(depth==0)
							stat=8;
						else
							currentElement=(SOAPElementImpl)currentElement.getParentElement();							
						break;
					}
				
					
					default:
					{
						System.out.println("End Element mal placé");
					}													
				}
			}
		}
	}
	
					
					
	/**
	 * Mappings arrive before the startElement of the element that declares them and wait here
	 * until that element is created.
	 */
	public void startPrefixMapping(String prefix,  String uri)
	{
		prefixs.addElement(prefix);
		uris.addElement(uri);
	}
					
	public void endPrefixMapping(String prefix)
	{
	}
					
	public void endDocument() throws SAXException
	{
		message.saveChanges();
	}
	
	/**
	 * Recoverable parse errors are neither recorded nor rethrown.
	 */
	public void error(SAXParseException e) throws SAXException
	{
	}	
	
	/**
	 * Fatal parse errors passed here are neither recorded nor rethrown.
	 */
	public void fatalError(SAXParseException e) throws SAXException
	{
	}	
	
	
	public SOAPMessageImpl getSOAPMessage()
	{
		return message;
	}
	
}
