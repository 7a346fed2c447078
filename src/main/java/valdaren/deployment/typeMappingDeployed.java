package valdaren.deployment;

/**
 * A deployed typeMapping: a beanMapping that also names the serializer and deserializer classes
 * of the type and its encoding style.
 */
public class typeMappingDeployed extends beanMapping {

    String Serializer="";
    String Deserializer="";
    String EncodingStyle="";

    public typeMappingDeployed(String qname,String uri,String type,String serializer,String deserializer,String encoding){
        super(qname,uri,type);
        Serializer=serializer;
        Deserializer=deserializer;
        EncodingStyle=encoding;
    }
    public String getSerializer(){
        return Serializer;
    }
    public String getDeserializer(){
        return Deserializer;
    }
    public String getEncodingStyle(){
        return EncodingStyle;
    }
}
