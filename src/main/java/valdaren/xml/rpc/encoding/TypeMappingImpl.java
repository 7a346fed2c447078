/*
 * Keeps a type mapping as four parallel Vectors. One index ties together a Java type, an XML type,
 * a serializer factory and a deserializer factory. register appends to all four Vectors, and every
 * lookup goes through getPosition to find that shared index. Removing a factory puts null in its
 * slot instead of shrinking the Vector, so the indexes of the other entries stay aligned. The list
 * of supported encodings is kept apart and is replaced whole by its setter.
 */
package valdaren.xml.rpc.encoding;

import java.util.Vector;

import javax.xml.rpc.encoding.DeserializerFactory;
import javax.xml.rpc.encoding.SerializerFactory;
import javax.xml.rpc.encoding.TypeMapping;

public class TypeMappingImpl implements TypeMapping
{

	Vector supportedEncodings=new Vector();
	Vector serializerFactorys=new Vector();
	Vector deserializerFactorys=new Vector();
	/**
	 * Entry i of javaTypes and xmlTypes belongs to registration i; getPosition searches these two
	 * Vectors.
	 */
	Vector javaTypes=new Vector();
	Vector xmlTypes=new Vector();

	public String[] getSupportedEncodings()
	{
		String[] forReturn=new String[supportedEncodings.size()];
		for (int i=0;i<forReturn.length;i++)
		{
			forReturn[i]=(String)supportedEncodings.elementAt(i);
		}
		return forReturn;
	}
	
	public void setSupportedEncodings(String[] stringArray)
	{
		// The old list is cleared first, so afterwards the encodings are exactly the given array.
		supportedEncodings.removeAllElements();
		for (int i=0;i<stringArray.length;i++)
		{
			supportedEncodings.addElement(stringArray[i]);
		}
	}

	public boolean isRegistered(java.lang.Class javaType, javax.xml.namespace.QName xmlType)
	{
		if (getPosition(javaType,xmlType)!=-1)
		{	
			return true;
		}	
		return false;
	}

	/**
	 * Nothing checks for an earlier registration of the same pair, so a duplicate is appended.
	 * Lookups use indexOf and return the first match, which means a later duplicate is never
	 * reached.
	 */
	public void register(java.lang.Class javaType, javax.xml.namespace.QName xmlType, javax.xml.rpc.encoding.SerializerFactory serializerFactory, javax.xml.rpc.encoding.DeserializerFactory deserializerFactory)
	{
		javaTypes.addElement(javaType);
		xmlTypes.addElement(xmlType);
		serializerFactorys.addElement(serializerFactory);
		deserializerFactorys.addElement(deserializerFactory);
	}

	public javax.xml.rpc.encoding.SerializerFactory getSerializer(java.lang.Class javaType, javax.xml.namespace.QName xmlType)
	{
		int position=getPosition(javaType,xmlType);
		
		if (position!=-1)
		{
			return (SerializerFactory)serializerFactorys.elementAt(position);
		}
		return null;
	}

	public javax.xml.rpc.encoding.DeserializerFactory getDeserializer(java.lang.Class javaType, javax.xml.namespace.QName xmlType)
	{
		int position=getPosition(javaType,xmlType);
		if (position!=-1)
		{
			return (DeserializerFactory)deserializerFactorys.elementAt(position);
		}
		return null;
	}

	public void removeSerializer(java.lang.Class javaType, javax.xml.namespace.QName xmlType)
	{
		int index=getPosition(javaType,xmlType);
		serializerFactorys.removeElementAt(index);
		// Inserting null at the same index keeps the four Vectors the same length. After this,
		// getSerializer returns null for the pair while isRegistered still finds it.
		serializerFactorys.insertElementAt(null,index);
	}

	public void removeDeserializer(java.lang.Class javaType, javax.xml.namespace.QName xmlType)
	{
		int index=getPosition(javaType,xmlType);
		deserializerFactorys.removeElementAt(index);
		deserializerFactorys.insertElementAt(null,index);
	}
	
	/**
	 * When xmlType is given, only the XML type decides and javaType is ignored. For example, a
	 * lookup with (String.class, q) finds the first entry registered with q, even one registered
	 * for Integer.class. With a null xmlType, the first equal Java type is used. -1 means no
	 * match.
	 */
	private int getPosition(Class javaType, javax.xml.namespace.QName xmlType)
	{
		if (xmlType!=null)
		{
			return xmlTypes.indexOf(xmlType);
		}	
		return javaTypes.indexOf(javaType);	
	}	
}
