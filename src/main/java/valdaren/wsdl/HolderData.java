/*
 * Describes a holder class by its full name and held type, plus whether it wraps an array and of
 * what element type.
 */
package valdaren.wsdl;

public class HolderData {
    /** Full-classname of the Holder. */
    private String holderName;
    private String holderType;
    private boolean isArray;
    private String arrayType;
	public void setHolderName(String holderName) {
		this.holderName = holderName;
	}
	public String getHolderName() {
		return holderName;
	}
	public void setHolderType(String holderType) {
		this.holderType = holderType;
	}
	public String getHolderType() {
		return holderType;
	}
	/**
	 * The class name is taken after the last dot. For example, "a.b.FooHolder" gives "FooHolder",
	 * a name with no dot is returned whole, and a null holderName throws.
	 */
	public String getHolderClassName(){
		int index = holderName.lastIndexOf(".");
		return holderName.substring(index+1, holderName.length());
	}
	public void setIsArray(boolean value)
	{
		isArray=value;
	}
	public boolean isArray(){
		return isArray;
	}
	public void setArrayType(String arrayType) {
		this.arrayType = arrayType;
	}
	public String getArrayType() {
		return arrayType;
	}
   
}
