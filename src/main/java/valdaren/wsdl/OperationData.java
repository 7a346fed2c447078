/*
 * Gathers one operation's name and namespace, its request and response parameter descriptions, and
 * its declared exceptions. Each is set and read independently.
 */
package valdaren.wsdl;

public class OperationData {
    /** Name of the operation. */
    private String operationName;

    /** Namespace of the operation. */
    private String operationNameSpace;

    /** Returnparameter of this operation. */
    private ParData[] parDataResponse;

    /** parameters of this operation. */
    private ParData[] parDataRequest;
        
    /** Exception of this operation. */
    private ExceptionData[] exceptions;


    public void setOperationName(String name) {
		operationName = name;
	}

	public String getOperationName() {
		return operationName;
	}
	public void setOperationNameSpace(String nameSpace) {
		operationNameSpace = nameSpace;
	}

	public String getOperationNameSpace() {
		return operationNameSpace;
	}
	/**
	 * The arrays are kept by reference, so later changes to the caller's array show through the
	 * getters.
	 */
	public void setParDataRequest(ParData[] parData) {
		parDataRequest = parData;
	}

	public ParData[] getParDataRequest() {
		return parDataRequest;
	}
	public void setParDataResponse(ParData[] parData) {
		parDataResponse = parData;
	}

	public ParData[] getParDataResponse() {
		return parDataResponse;
	}
	/**
	 * Stays null until set, so callers must handle an operation with no exceptions recorded.
	 */
	public void setExceptions(ExceptionData[] exceptions) {
		this.exceptions = exceptions;
	}

	public ExceptionData[] getExceptions() {
		return exceptions;
	}
}
