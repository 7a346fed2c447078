/*
 * Pairs an exception's name with descriptions of its parameters. The array is null until it is
 * set, and it is stored and returned as given.
 */
package valdaren.wsdl;

public class ExceptionData {
    private String name;
    private ExceptionParData[] exceptionParam = null;

	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void setExceptionParam(ExceptionParData[] exceptionParam) {
		this.exceptionParam = exceptionParam;
	}
	public ExceptionParData[] getExceptionParam() {
		return exceptionParam;
	}
}
