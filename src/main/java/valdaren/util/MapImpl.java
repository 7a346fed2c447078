/*
 * Implements Map with two parallel vectors, where a key and its value share one index. Every
 * lookup is a linear indexOf, which compares with equals. Only the basic operations hold data: the
 * view methods return null, and putAll does nothing.
 */
package valdaren.util;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class MapImpl implements java.util.Map{

    /**
     * Entry i of keys belongs to entry i of values, and every mutator keeps the two vectors the
     * same length.
     */
    Vector keys=new Vector();
    Vector values=new Vector();

    public MapImpl(){
        keys=new Vector();
        values=new Vector();
    }
    
    public  void clear(){
        keys.removeAllElements();
        values.removeAllElements();
    }
    public  boolean containsKey(Object key){
        if (keys.indexOf(key)!=-1) return true;
        return false;
    }
    public  boolean containsValue(Object value){
        if (values.indexOf(value)!=-1) return true;
        return false;
    }
    public  Set entrySet(){
        return null;
    }
    public boolean equals(Object o){
        return super.equals(o);
    }
    /**
     * Returns null both for a missing key and for a key mapped to null.
     */
    public  Object get(Object key){
        if (keys.indexOf(key)!=-1){
            return values.elementAt(keys.indexOf(key));
        }
        return null;
    }
    public  int hashCode(){
        return 0;
    }
    public  boolean isEmpty(){
        return keys.isEmpty();
    }
    public  Set keySet(){
        return null;
    }
    public  Object put(Object key,Object value){
        // A key already present gets the new value in place, and its previous value is returned.
        if (keys.indexOf(key)!=-1){
            return values.set(keys.indexOf(key),value);
        }
        keys.addElement(key);
        values.addElement(value);
        return null;
    }
    public void putAll(Map t){

    }
    /**
     * The value is removed by index before its key, because removing the key first would shift the
     * index.
     */
    public  Object remove(Object key){
        Object obj=null;
        if (keys.indexOf(key)!=-1){
            obj=values.elementAt(keys.indexOf(key));
            values.removeElementAt(keys.indexOf(key));
            keys.removeElement(key);
        }
        return obj;
    }
    public  int size(){
        return keys.size();
    }
    public  Collection values(){
        return null;
    }

}
