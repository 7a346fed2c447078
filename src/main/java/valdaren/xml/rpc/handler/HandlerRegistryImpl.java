/*
 * Keeps handler chains per port in two parallel Vectors. Each handler is its own entry, with its
 * port name at the same index. getHandlerChain collects the entries whose port equals the given
 * one, in the order they were added.
 */
package valdaren.xml.rpc.handler;

import java.util.List;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.rpc.handler.HandlerRegistry;

public class HandlerRegistryImpl implements HandlerRegistry
{
	Vector chains=new Vector();
	Vector portNames=new Vector();

	public List getHandlerChain(QName portName)
	{
		Vector vect=new Vector();
		for (int i=0;i<portNames.size();i++)
		{
			if (((QName)portNames.elementAt(i)).equals(portName))
			{
				vect.addElement(chains.elementAt(i));
			}
		}	
		// A port with no entries gives null rather than an empty list.
		if (vect.size()!=0)
		{
			return vect.subList(0,vect.size());
		}	
		return null;
	}

	/**
	 * Replaces the handlers set before under the same port.
	 */
	public void setHandlerChain(QName portName, java.util.List chain)
	{
		int index;
		while ((index=portNames.indexOf(portName))!=-1)
		{
			portNames.removeElementAt(index);
			chains.removeElementAt(index);
		}
		for (int i=0;i<chain.size();i++)
		{
			portNames.addElement(portName);
			chains.addElement(chain.get(i));
		}	
	}
	
}
