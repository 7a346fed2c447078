/*
 * Keeps message properties as two parallel Vectors, with a name and its value sharing one index.
 * Names stay unique because setProperty replaces the value of a name already present.
 */
package valdaren.xml.rpc.handler;

import java.util.Vector;

import javax.xml.rpc.handler.MessageContext;

public class MessageContextImpl implements MessageContext
{

    Vector propertyNames=new Vector(10);
    Vector propertyValues=new Vector(10);

    public boolean containsProperty(java.lang.String name)
    {
    	if (propertyNames.indexOf(name)!=-1)
    	{
    		return true;
    	}	
    	return false;
    }
    
    public  Object getProperty(java.lang.String name)
    {
    	// A missing name gives null, just as a name whose value was set to null does.
    	if (propertyNames.indexOf(name)!=-1)
    	{
    		return propertyValues.elementAt(propertyNames.indexOf(name));
    	}	
    	return null;
    }
    
    public  java.util.Iterator getPropertyNames()
    {
    	return propertyNames.iterator();
    }

    public  void removeProperty(java.lang.String name)
    {
    	if (propertyNames.indexOf(name)!=-1)
    	{
    		// The value is removed first because its index comes from looking up the name.
    		// Removing the name first would lose that index.
    		propertyValues.removeElementAt(propertyNames.indexOf(name));
    		propertyNames.removeElementAt(propertyNames.indexOf(name));
    	}	
    }
    
    public  void setProperty(java.lang.String name, java.lang.Object value)
    {
    	// an existing property gets its value replaced
    	int index=propertyNames.indexOf(name);
    	if (index!=-1)
    	{
    		propertyValues.setElementAt(value,index);
    		return;
    	}
    	propertyNames.addElement(name);
    	propertyValues.addElement(value);
    }
    
}
