/*
 * Types the parameters of an exception, adding nothing to ParData.
 */
package valdaren.wsdl;

public class ExceptionParData extends ParData{
}
