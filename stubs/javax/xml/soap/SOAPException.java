/*
 * Stand-in for the SAAJ 1.1 API (javax.xml.soap), which no package registry serves in a form the
 * project's own SAAJ classes (valdaren.xml.soap) compile against. It holds only the types and
 * members the project uses; the implementation is the project's own.
 */
package javax.xml.soap;

public class SOAPException extends Exception {
    public SOAPException() {
    }

    public SOAPException(String reason, Throwable cause) {
        super(reason, cause);
    }
}
