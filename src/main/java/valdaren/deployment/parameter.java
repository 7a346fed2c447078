package valdaren.deployment;

/**
 * A name/value pair given to a handler by a WSDD parameter element.
 */
public class parameter {
    String name;
    String value;

    public void set(String Name,String Value){
        name=Name;
        value=Value;
    }
    public String getName(){
        return name;
    }
    public String getValue(){
        return value;
    }
}
