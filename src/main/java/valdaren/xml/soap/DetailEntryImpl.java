/*
 * A detail entry is a plain SOAP element built from the given name.
 */
package valdaren.xml.soap;

import javax.xml.soap.DetailEntry;

public class DetailEntryImpl extends SOAPElementImpl implements DetailEntry
{

    public DetailEntryImpl(NameImpl name)
    {
    	super(name);
    }
}
