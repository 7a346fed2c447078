/*
 * Extends HandlerInfo with a handler name and an ordered list of parameters. Each added parameter
 * is also put into the handler config map under its name, so a handler's init can read it there.
 */
package valdaren.xml.rpc.handler;

import valdaren.deployment.parameter;

import java.util.Iterator;
import java.util.Vector;

import javax.xml.rpc.handler.HandlerInfo;

public class HandlerInfo2 extends HandlerInfo
{
	String HandlerName;
	Vector parameters=new Vector();
	
	public void setHandlerName(String handlerName)
	{
		this.HandlerName=handlerName;
	}
	
	public String getHandlerName()
	{
		return this.HandlerName;
	}
	
	public void addParameter(String name,String value)
	{
		parameter param=new parameter();
		param.set(name,value);
		super.getHandlerConfig().put(param.getName(),param.getValue());
		// The Vector keeps every parameter in order, duplicates included, while the map keeps only
		// the last value for each name.
		parameters.addElement(param);
	}
	
	public void AddParameter(parameter param)
	{
		super.getHandlerConfig().put(param.getName(),param.getValue());
		parameters.addElement(param);
	}
	
	
	public Iterator getParameters()
	{
		return parameters.iterator();
	}	
}
