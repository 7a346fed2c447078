package valdaren.wsdl;

/**
 * Describes one parameter of an operation in the WSDL.
 */
public class ParData {
}
