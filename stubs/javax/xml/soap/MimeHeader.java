/*
 * Stand-in for the SAAJ 1.1 API (javax.xml.soap), which no package registry serves in a form the
 * project's own SAAJ classes (valdaren.xml.soap) compile against. It holds only the types and
 * members the project uses; the implementation is the project's own.
 */
package javax.xml.soap;

public class MimeHeader {
    private String name;
    private String value;

    public MimeHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }
    public String getName() {
        return name;
    }
    public String getValue() {
        return value;
    }
}
