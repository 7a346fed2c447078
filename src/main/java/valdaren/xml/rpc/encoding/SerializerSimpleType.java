/*
 * Writes a simple value as the text of a SOAP element typed with the configured XML type, reusing
 * the parent's prefix for that namespace or else declaring "nse". A Calendar is rendered as a GMT
 * timestamp through the shared formatter, and anything else uses toString, so an Integer 42
 * becomes "42". A null value yields an empty element marked xsi:nil.
 */
package valdaren.xml.rpc.encoding;

import valdaren.xml.soap.NameImpl;
import valdaren.xml.soap.SOAPElementImpl;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.xml.namespace.QName;

/**
 * This Class allows to serialise A Java Object to a SOAP Element
 */

public class SerializerSimpleType implements SerializerBase {
    String mechanismType = "default";
    QName XMLType = null;
    Class JAVAType = null;
    /**
     * One formatter is shared by every instance and every thread. SimpleDateFormat keeps mutable
     * state while formatting, so it is used under its own lock.
     */
    private static SimpleDateFormat zulu = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    
    static {
    	// The pattern writes a literal Z, so formatting in GMT keeps the text in step with the
    	// zone it claims.
    	zulu.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    public SerializerSimpleType(Class javaType,QName xmlType) {
	super();
	XMLType=xmlType;
    JAVAType=javaType;
    }

    public String getMechanismType() {
	return mechanismType;
    }

    public javax.xml.soap.SOAPElement serialize(
        Object obj,
        javax.xml.soap.Name name,
        javax.xml.soap.SOAPElement soapParent,
        javax.xml.rpc.encoding.TypeMappingRegistry typeMappingRegistry) {
        SOAPElementImpl soapParentImpl=(SOAPElementImpl)soapParent;
        SOAPElementImpl forReturn = new SOAPElementImpl((NameImpl)name);
        String pre=null;

        if(soapParentImpl!=null)
        pre=soapParentImpl.getPrefixOf(XMLType.getNamespaceURI());

        if (pre != null && !pre.equals("")) {
            forReturn.addAttribute(new NameImpl("type", "xsi"), pre + ":" + XMLType.getLocalPart());

        } else {
            forReturn.addAttribute(new NameImpl("type", "xsi"), "nse:" + XMLType.getLocalPart());
            forReturn.addNamespaceDeclaration("nse", XMLType.getNamespaceURI());
        }
        if (obj != null) {
        	
        	String className=JAVAType.getName();
        	// The branch follows the Java type given to the constructor, not the runtime class of
        	// obj. A serializer built for Calendar.class therefore needs a Calendar here, or the
        	// cast fails, while a Calendar sent through one built for another type is written with
        	// toString.
        	if(className.equals(Calendar.class.getName()))
        	{
	            Calendar calendar=(Calendar)obj;
	            Date date=calendar.getTime();
	            synchronized (zulu) { forReturn.addTextNode(zulu.format(date)); }
        	}
        	else
        	{
        		forReturn.addTextNode(obj.toString());
        	}
          } else {
            forReturn.addAttribute(new NameImpl("nil", "xsi"), "true");
        }
        return forReturn;

    }

    public void setMechanismType(String mechanismType) {
	this.mechanismType=mechanismType;
    }
}
