/*
 * Command-line tool that reads a deployment descriptor file named as its single argument and
 * passes its text to HTTPSender.sendMessage with a fixed AdminClient URL on localhost port 8080,
 * then prints whatever comes back. A wrong argument count or a failed read prints a message and
 * returns without sending.
 */
package valdaren.deployment;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class WSDDSender {
    
    /** Creates a new instance of WSDDSender */
    public WSDDSender() {
    }
    
    public static void main(String[] args) {

        // --help is checked first, so that argument is never taken as a file name.
        if (args != null && args.length>0 && args[0].equals("--help")){
            System.out.println("The WSDDSender class allows you to deploy a Web Service by giving its valdaren wsdd file");
            System.out.println("[Usage]: java WSDDSender [-options] wsddfile ");
            return;
        }
        if (args!=null && args.length!=0){
            // The length is already known to be non-zero here, so this branch means exactly one
            // argument.
            if (args!=null && args.length<=1){
                String wsddFile="";
                try {
                    FileInputStream file=new FileInputStream(args[0]);
                    ByteArrayOutputStream bytes=new ByteArrayOutputStream();
                    int num = 0;
                    // read returns -1 at end of stream; only positive counts are appended. The text
                    // is decoded once it is whole, so no character is split between two reads.
                    while (num != -1) {
                        byte[] buff = new byte[1000];
                        num=file.read(buff);
                        if (num > 0)
                            bytes.write(buff, 0, num);
                    }
                    file.close();
                    // toString decodes the bytes with the platform's default charset.
                    wsddFile=bytes.toString();
                } catch (FileNotFoundException ex) {
                    System.out.println("File not found : "+args[0]);
                    return;
                } catch (IOException ex) {
                    System.out.println("Error in reading file : "+args[0]);
                    return;
                }
                // The endpoint is fixed in the code; no argument can change it.
                String result=HTTPSender.sendMessage(wsddFile,"http://localhost:8080/valdaren/AdminClient");
                System.out.println(result);
            } else {
                System.out.println("Too match parameters, use --help to see more detail");
            }
        } else {
            System.out.println("valdaren wsdd file of service is missed");
        }
    }
    
}
