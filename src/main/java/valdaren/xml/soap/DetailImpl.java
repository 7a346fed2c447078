/*
 * A SOAP fault element named Detail that creates its entries and keeps them in the order they were
 * added.
 */
package valdaren.xml.soap;

import java.util.Iterator;
import java.util.Vector;

import javax.xml.soap.Detail;
import javax.xml.soap.DetailEntry;
import javax.xml.soap.Name;

public class DetailImpl extends SOAPElementImpl implements Detail
{
	Vector detailEntries=new Vector();
	
	public DetailImpl()
	{
		super("Detail");
	}	
	
	public DetailEntry addDetailEntry(Name name)
    {
    	// The name must be a NameImpl, or the cast throws a ClassCastException.
    	DetailEntryImpl forReturn=new DetailEntryImpl((NameImpl)name);
    	detailEntries.addElement(forReturn);
    	return forReturn;
    }
    
    public Iterator getDetailEntries()
    {
    	return detailEntries.iterator();
    }
}
