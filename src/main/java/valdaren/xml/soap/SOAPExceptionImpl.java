package valdaren.xml.soap;

/**
 * Every constructor ignores its arguments, and getMessage, getCause and initCause always return
 * null.
 */
public class SOAPExceptionImpl extends java.lang.Exception {
  private Throwable cause;
  
  public SOAPExceptionImpl() {
  }
  
  public SOAPExceptionImpl(java.lang.String string) {
  }
  
  public SOAPExceptionImpl(java.lang.String string, java.lang.Throwable throwable) {
  }
  
  public SOAPExceptionImpl(java.lang.Throwable throwable) {
  }
  
  public java.lang.String getMessage() {
  	return null;
  }
  
  public java.lang.Throwable getCause() {
  	return null;
  }
  
  public synchronized java.lang.Throwable initCause(java.lang.Throwable throwable) {
  	return null;
  }
  
}
