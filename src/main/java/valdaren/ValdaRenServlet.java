package valdaren;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This class extends HttpServlet and overrides the methods doGet, doPost and destroy.
 * 
 *
 */
public class ValdaRenServlet extends HttpServlet {
    
        /**
         * The function receives a Get Http Request "/valdaren/AdminClient", calls the method receiveWsdd to deploy a service from the request.
         * Any other request is handled as a SOAP call to the service named by the last part of the URI.
         * 
         * @see GlobalManagingServer#receiveWsdd(HttpServletRequest)
         * @see javax.servlet.http.HttpServlet#doGet(HttpServletRequest, HttpServletResponse)
         * @param request the information retrieved from the client side to the server side , 
         * @param response the information retrieved from the server on the client 
         */
        public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException{
                response.setContentType("text/html");  
                PrintWriter out;
                String URI = request.getRequestURI();
                if(URI.equals("/valdaren/AdminClient"))
                {
                  out = response.getWriter();
                  int result = GlobalManagingServer.receiveWsdd(request);
					switch(result)
                		{
                       		case -1: 
                           			out.write("Cannot deploy your Service");
                           			break;
                       		case 0: 
                           			out.write("Your Service is deployed");
                           			break;
                       		case 1: 
                           			out.write("Your Service is already deployed");
                           			break;
                    		case 2: 
                           			out.write("Your Service is undeployed");
                           			break;
                       		case 3: 
                           			out.write("Your Service is not deployed");
                           			break;       
            		}
                    		
                }
                else
                {
                  String serviceName = URI.substring(URI.lastIndexOf("/")+1);
                  if(serviceName.toLowerCase().equals("firsttest"))
                  {
                    out = response.getWriter();
                    out.write("<html><head></head><body>" +
                              "<center><p><font size=25 color=blue>VALDAREN Server</font></p>"+
                              "<p aligne=center>VALDAREN installed successfully</p>"+
                              "<p aligne=center>Feedback : feedback@mail.example</p></center>"+
                              "</body></html>");
                  }
                  else
                    GlobalManagingServer.receiveSOAP(URI,serviceName,request,response);
                }
        }
	
 		/**
 		 * The function receives a Post Http Request "/valdaren/AdminClient", calls the method receiveWsdd to deploy a service from the request.
         * Any other request is handled as a SOAP call to the service named by the last part of the URI.
         * 
         * @see GlobalManagingServer#receiveWsdd(HttpServletRequest)
         * @see javax.servlet.http.HttpServlet#doPost(HttpServletRequest, HttpServletResponse)
         * @param request the information retrieved from the client side to the server side , 
         * @param response the information retrieved from the server on the client 
         */
        public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException{        
				response.setContentType("text/html");
				PrintWriter out;
            	String URI = request.getRequestURI();
               
                  if(URI.equals("/valdaren/AdminClient"))
                  {
                    out = response.getWriter();
                    int result = GlobalManagingServer.receiveWsdd(request);
                    switch(result)
                        {
                        	case -1: 
                        		out.write("Can't deploy your Service");
                        		break;
                        	case 0: 
                        		out.write("Your Service is deployed");
                        		break;
                        	case 1: 
                        		out.write("Your Service is already deployed");
                        		break;
                    		case 2: 
                        		out.write("Your Service is undeployed");
                        		break;
                    		case 3: 
                        		out.write("Your Service is not deployed");
                        		break;               				
                        }
                  }
                  else
                  {
                    String serviceName = URI.substring(URI.lastIndexOf("/")+1);
                    if(serviceName.toLowerCase().equals("firsttest"))
                    {
                      out = response.getWriter();
                      out.write("<html><head></head><body>" +
                                "<center><p><font size=25 color=blue>VALDAREN Server</font></p>"+
                                "<p aligne=center>VALDAREN installed successfully</p>"+
                                "<p aligne=center>Feedback : feedback@mail.example</p></center>"+
                                "</body></html>");
                    }
                    else
                      GlobalManagingServer.receiveSOAP(URI,serviceName,request,response);                 
				  }
        }

	/**
	 * this function overrides the destroy function and releases the server resources.
	 * 
	 * @see javax.servlet.Servlet#destroy()
	 */
	public void destroy() {
		GlobalManagingServer.destroy() ;
	}
}
