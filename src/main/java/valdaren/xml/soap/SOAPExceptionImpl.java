package valdaren.xml.soap;

/**
 * Every constructor ignores its arguments, and getMessage always returns null; a cause is kept
 * only through initCause.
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
  	return cause;
  }
  
  public synchronized java.lang.Throwable initCause(java.lang.Throwable throwable) {
  	cause = throwable;
  	return this;
  }
  
}
