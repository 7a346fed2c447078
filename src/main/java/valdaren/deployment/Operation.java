package valdaren.deployment;

import java.util.Iterator;
import java.util.Vector;

import javax.xml.namespace.QName;

/**Definition of an Operation deployed in the server.*/
public class Operation {
        /** the name of the operation*/
        String name;
        /** the qualified name of the operation*/
        QName qname;
        /** the qualified name of the return value of the operation*/
        QName returnQName;
        /** the qualified name of the return type of the operation*/
        QName returnType;
        /**list of all parameters needed by the service: default value= new vector<>.*/
        private Vector parameters =  new Vector();
        
        public Operation(String Name, QName Qname,QName ReturnQName,QName ReturnType)
        {
                name = Name;
                qname = Qname;
                returnQName = ReturnQName;
                returnType = ReturnType;
        }
        public Operation(String Name, QName Qname)
        {
                name = Name;
                qname = Qname;
        }
        public void setReturnQName(QName ReturnQName)
        {
        	returnQName=ReturnQName;
        }
        public void setReturnType(QName ReturnType)
        {
        	returnType=ReturnType;
        }          
        /**sets the qualified name.*/ 
        public void setQName(QName Qname){
                qname = Qname;
        }
        /**sets the name*/ 
        public void setName(String Name){
                name = Name;
        }
        /**@return its qualified name*/ 
        public QName getQName(){
                return qname;
        }
        /**@return its qualified return name*/ 
        public QName getReturnQName(){
            return returnQName;
        }
        /**@return its qualified return type*/ 
        public QName getReturnType(){
        	return returnType;
        }
        /**@return its name*/ 
        public String getName(){
                return name;
        }
        /**create an Object parameterOperation and adds it to the list of parameters. 
         * @param paramName the name of the parameter
         * @param paramQname the qualified name of the parameter
         * @param mode either it's	IN (from client to server), OUT (from server to client), or INOUT
        */
        public void addParameter(String paramName, QName paramQname, String mode)
        {
        		parameterOperation param = new parameterOperation(paramName,paramQname,mode);
                parameters.addElement(param);
        }
        /**create an Object parameterOperation and adds it to the list of parameters. 
         * @param paramName the name of the parameter
         * @param paramQname the local part of the qualified name of the parameter
         * @param paramURI the namespace URI of the qualified name of the parameter
         * @param mode either it's	IN (from client to server), OUT (from server to client), or INOUT
        */
        public void addParameter(String paramName,String paramQname,String paramURI, String mode)
        {
        	parameterOperation param = new parameterOperation(paramName,paramQname,paramURI,mode);
        	parameters.addElement(param);        	
        }

	/**@return the list of parameters*/
	public java.util.Iterator getParameters() {
		return parameters.iterator();
	}
    /**@return the number of parameters*/
	public int getNParameters() {
		return parameters.size();
		
	}
}
