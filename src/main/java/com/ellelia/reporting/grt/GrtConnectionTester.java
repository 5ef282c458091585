/*
 * Checks whether a receiver server answers by opening a connection from NetworkConnectorFactory,
 * sending a small GrtServerTest XML document and, in two-way mode, parsing the server's reply.
 * testConnection runs the steps in a fixed order: open, send, shut down output, set the read
 * timeout, then read the response. Each step runs only if the one before it succeeded, and the
 * connection is closed in a finally block. The nested ResponseHandler writes the parsed status
 * straight into this tester's fields, which isServerRunning and willServerAcceptMyLog then return.
 * A timeout passed to setTimeout takes effect only on later testConnection calls.
 */
package com.ellelia.reporting.grt;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.PrintStream;
import java.net.SocketException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactoryConfigurationError;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Tests if the generic receiver tool server is available.
 */
public class GrtConnectionTester implements IGrtConnectionTester, IGrtConnectionTestConsts 
{

    //Valid after testConnection() method.
	private int _responseTimeout=DEFAULT_RESPONSE_TIMEOUT;
    /**
     * Stays null until a GrtServerResponse element carrying both attributes is parsed, for example
     * after any one-way test. ResponseHandler writes it directly.
     */
    private Boolean _isServerRunning = null;
    /**
     * Set by ResponseHandler together with _isServerRunning, from the log_accept attribute.
     */
    private Boolean _willServerAcceptMyLog = null;
    
    /**
     * Package-visible, created anew on each testConnection call and set back to null in its
     * finally block.
     */
    AbstractNetworkConnector _connector=null;
    /**
     * Both streams are taken from the connector right after it opens. The abstract contract
     * promises a usable input stream only after a two-way open.
     */
    private PrintStream _socketOutStream = null;
    private InputStream _socketInStream = null;
    /**
     * Kept so sendTestXml can put the logger version into the test document.
     */
    private GrtDOMLogger _logger = null;
    
    /**
     * Prefix for the messages of exceptions that this class builds from plain text.
     */
    private static final String _TESTER_MESSAGE = "GrtConnectionTester:";
    
	public GrtConnectionTester()
	{
		GrtLogger.logMsg("GrtConnectionTester::GrtConnectionTester");
	}


	///////////////////////////Interface Methods Implementation////////////////////////////////////

	public boolean testConnection(String sHost, int port, GrtDOMLogger logger, 
			boolean throwsException, boolean oneWayTest) throws GrtConnectionTesterException
	{
		GrtLogger.logMsg("GrtConnectionTester::testConnection"
				+ " sHost=" + sHost
				+ " port=" + port
				+ " logger=" + logger
				+ " throwsException=" + throwsException
				+ " oneWayTest=" + oneWayTest);
		
		// A null logger is rejected before any connection is made, whatever throwsException says,
		// because sendTestXml needs the logger version.
		if(logger==null){

			throw(new GrtConnectionTesterException(_TESTER_MESSAGE + "logger cannot be null"));
		}
		
		_logger=logger;
		
		// Carries success from step to step. Once it is false, every later step is skipped and
		// false is returned.
		boolean bConnectionOk=true;
		//			create a channel of communication
		_connector = NetworkConnectorFactory.getConnector(sHost, port);
		try {
			//  		open connection
			try{
				// One-way mode only sends. Two-way mode also opens the channel used to read the
				// server's answer.
				if(oneWayTest)
					_connector.openSendingConnection();
				else 
					_connector.openTwoWayConnection();
			
				_socketOutStream = _connector.getPrintStream();
				_socketInStream = _connector.getInputStream();
			}
			catch (IOException ioe) {
				// With throwsException false, a failed open becomes a false result instead of an
				// exception. The finally block closes the connector in either case.
				GrtLogger.logThrowable("GrtConnectionTester::testConnection("+sHost+","+port+","+logger+","+throwsException+")",ioe);
				bConnectionOk=false;
				if(throwsException){
					throw(new GrtConnectionTesterException(ioe));
				}			
			}
		
			//  		send testing XML
			if(bConnectionOk)
				bConnectionOk=sendTestXml(throwsException);
		
			// The response is read only in two-way mode, so a one-way test reports success as soon
			// as the document has been sent and the output shut down.
			if(bConnectionOk && !oneWayTest)
			{
				try {
					// Bounds the blocking read of the reply. When it expires, ResponseHandler
					// catches the resulting InterruptedIOException.
					_connector.setTimeout(_responseTimeout);
				} catch (SocketException se) {
					GrtLogger.logThrowable("GrtConnectionTester::testConnection("+sHost+","+port+","+logger+","+throwsException+")",se);
					bConnectionOk=false;
					if(throwsException){
						throw(new GrtConnectionTesterException(se));
					}			
				}
			
				if(bConnectionOk)
				{
					bConnectionOk=recieveResponseXml(throwsException);
				}
			}
		
		}
		finally {
			// Reached also when an exception was thrown above.
			_connector.closeConnection();
			// Cleared so that a later call cannot reuse a connector that has already been closed.
			_connector=null;
		}
		GrtLogger.logMsg("GrtConnectionTester::GrtConnectionTester("
				+sHost+","+port+","+logger+","+throwsException+") return " + bConnectionOk);
		
		return bConnectionOk;
	}
	
	/**
	 * Runs a two-way test that reports I/O failures as false. A null logger and errors while
	 * building or transforming the document still throw.
	 */
	public boolean testConnection(String sHost, int port, GrtDOMLogger logger) 
			throws GrtConnectionTesterException
	{
		return testConnection(sHost, port, logger, false, false);
	}
	
	public Boolean isServerRunning()
	{
		GrtLogger.logMsg("GrtConnectionTester::isServerRunning() return " + _isServerRunning);
		return _isServerRunning;
	}
	public Boolean willServerAcceptMyLog()
	{
		GrtLogger.logMsg("GrtConnectionTester::willServerAcceptMyLog() return " + _willServerAcceptMyLog);
        return _willServerAcceptMyLog;
    }

	/**
	 * Zero or negative values are ignored, so setTimeout(0) leaves the previous or default timeout
	 * in place.
	 */
	public void setTimeout(int timeout)
	{
		GrtLogger.logMsg("GrtConnectionTester::setTimeout timeout=" + timeout);
		if(timeout > 0){
			_responseTimeout=timeout;
		}
	}
    ////////////////////////Non Interface Functions///////////////////////////////////////////

	private boolean sendTestXml(boolean throwsOriginalException)
	throws GrtConnectionTesterException
	{
		GrtLogger.logMsg("GrtConnectionTester::sendTestXml"
				+ " throwsOriginalException=" + throwsOriginalException);
		//build the test XML document
    	//	if that fails throw an exception because we could not create a valid
    	//			XML document.
		boolean bConnectionOk=true;
    	Document document=null;
    	try {
    		// Any failure while building the document always throws. The flag only decides between
    		// wrapping the original exception and using a generic message.
    		document = XMLUtil.getCleanXmlDocument();
    		
    		Element testTag = document.createElement("GrtServerTest"); 
    
    		//create any needed attribute here and add them to the test element
    		testTag.setAttribute("logger_version",_logger.getLoggerVersion());
    		
    		document.appendChild(testTag);
    	} catch (Exception e) {
    		GrtLogger.logThrowable("GrtConnectionTester::sendTestXml("+throwsOriginalException+")", e);
    		if(throwsOriginalException)
    			throw(new GrtConnectionTesterException(e));
    		else
    			throw(new GrtConnectionTesterException(_TESTER_MESSAGE + "couldn't write XML document"));
    	}
        //send the XML
        try{
        	// Only an IOException here can turn into a false result. Transformer, DOM and
        	// report-writer errors throw regardless of the flag.
        	XMLUtil.writeXmlDocument(document, _socketOutStream);
        }catch(IOException ioe){
    		GrtLogger.logThrowable("GrtConnectionTester::sendTestXml("+throwsOriginalException+")", ioe);
        	if(throwsOriginalException)
        		throw(new GrtConnectionTesterException(ioe));
        	else
        		bConnectionOk = false;
        }
        catch(TransformerFactoryConfigurationError ex){
    		GrtLogger.logThrowable("GrtConnectionTester::sendTestXml("+throwsOriginalException+")", ex);
        	throw new GrtConnectionTesterException(ex.getMessage());
        }
        catch(TransformerConfigurationException ex){
    		GrtLogger.logThrowable("GrtConnectionTester::sendTestXml("+throwsOriginalException+")", ex);
        	throw new GrtConnectionTesterException(ex);        	
        }
        catch(TransformerException ex){
    		GrtLogger.logThrowable("GrtConnectionTester::sendTestXml("+throwsOriginalException+")", ex);
        	throw new GrtConnectionTesterException(ex);
        }
        catch(DOMException ex){
    		GrtLogger.logThrowable("GrtConnectionTester::sendTestXml("+throwsOriginalException+")", ex);
        	throw new GrtConnectionTesterException(ex);
        }
        catch (com.ellelia.reporting.grt.GrtReportWriterException ex) {
            throw new GrtConnectionTesterException(ex.getMessage());
		}
        	
        
        if(bConnectionOk){
	        try {
	        	// The flush pushes buffered bytes out before the output is shut down. Shutting
	        	// down signals end of stream to the server so it can finish reading the document
	        	// and reply, while the input side stays open.
	        	_socketOutStream.flush();
	        	_connector.shutdownOutput();
	        } catch (IOException ioe) {
	    		GrtLogger.logThrowable("GrtConnectionTester::sendTestXml("+throwsOriginalException+")", ioe);
	        	if(throwsOriginalException)
	        		throw(new GrtConnectionTesterException(ioe));
	        	else
	        		bConnectionOk=false;
			}
        }
	    
    	GrtLogger.logMsg("GrtConnectionTester::sendTestXml("
				+throwsOriginalException+") return " + bConnectionOk);
	    return bConnectionOk;
	    
	}

	
	private boolean recieveResponseXml(boolean throwsOriginalException)
		throws GrtConnectionTesterException            
	{
		GrtLogger.logMsg("GrtConnectionTester::recieveResponseXml"
				+" throwsOriginalException=" + throwsOriginalException);
		boolean bResult=false;
		// The handler receives this tester so it can set the two status fields while parsing.
		ResponseHandler responseHandler = new ResponseHandler(this, throwsOriginalException);

		/*
		 * parse the server response
		*/	
		responseHandler.handleClient(_socketInStream);
		
		// True means parsing finished without error and, where GrtServerResponse appeared, both of
		// its attributes were present. A reply without that element also gives true and leaves the
		// status fields unchanged.
		bResult=responseHandler.parsingSuccessful();
	
		GrtLogger.logMsg("GrtConnectionTester::recieveResponseXml("
				+throwsOriginalException+") return " + bResult);
	
		return bResult;
	}
	/*********************************************/
	/*
	 * Purpose:
	 * Listener for parsing response from the GRT server.
	 * Response is a simple status: running, log_accept.
	 */
	
	private static class ResponseHandler extends DefaultHandler
	{
		/**
		 * Starts true and is cleared by any parse or I/O error, or by a response element that
		 * lacks an attribute.
		 */
		boolean  _bParsingOk;
		private boolean _throwsException=false;
		private final GrtConnectionTester tester;
	 	
		private ResponseHandler(GrtConnectionTester tester, boolean throwsException)
	{this.tester = tester;_bParsingOk=true;_throwsException=throwsException;}
	 	
	 	public boolean parsingSuccessful()
	 	{
	 		return _bParsingOk;
	 	}

	    private void handleClient(java.io.InputStream input)
	    	throws GrtConnectionTesterException
	    {
	  
	      try {
	         InputSource is = new org.xml.sax.InputSource(input);

	 
	         try {
	
	           // Step 1: create a SAXParserFactory and a SAXParser
	           SAXParserFactory factory = SAXParserFactory.newInstance();
	           // External general and parameter entities are turned off, so the parser does not
	           // fetch outside resources named in the server's reply.
	           factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	           factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	           SAXParser saxParser = factory.newSAXParser();
	
	           // Step 2: create reader
	           XMLReader myReader = saxParser.getXMLReader();
	
	           // Step 3: enable using this class as a ContentHandler
	           myReader.setContentHandler(this);
	
	           // Step 4: parse file
	           myReader.parse(is);
	
	         }
	         catch (SAXException e) {
	        	 // Each catch clears the flag and throws only when asked to. Otherwise
	        	 // handleClient returns normally and the caller reads parsingSuccessful.
	        	 _bParsingOk=false;
	        	 if(_throwsException)
	        	 {
	        		 throw new GrtConnectionTesterException(e);
	        	 }
	         }
	         catch (ParserConfigurationException e) {
	        	 _bParsingOk=false;
	        	 if(_throwsException)
	        	 {
	        		 throw new GrtConnectionTesterException(e);
	        	 }
	        }
	        catch(InterruptedIOException iioe)
	        {
		     	// Reached when the read timeout set in testConnection expires. This clause comes
		     	// before the outer IOException handler because InterruptedIOException is a
		     	// subclass of it.
		     	_bParsingOk=false;
		     	if(_throwsException)
		     	{
			    	throw new GrtConnectionTesterException(iioe);
			    }
	        }
	
	       } catch (IOException e) {
	     	_bParsingOk=false;
	     	 if(_throwsException)
	     	 {
	    		 throw new GrtConnectionTesterException(e);
	    	 }
	       }
	    }
	    
	    
	    
		public void startElement(String uri, String localName,
	    						 String sName, 
	    						 Attributes attributes)
	    {
	        
	        // The qualified name is compared without regard to case, and every other element is
	        // ignored.
	        if (sName.equalsIgnoreCase("GrtServerResponse")) {
	            String sServerStatus = attributes.getValue("status");
	            String sWillAcceptLog = attributes.getValue("log_accept");
		            
	            // If either attribute is missing, parsing is marked as failed and the tester's
	            // fields keep their earlier values.
	            if (sServerStatus == null || sWillAcceptLog == null){
	                _bParsingOk = false;
	                return;
	            }
	            
	            // Any status other than "running", compared without regard to case, gives false.
	            // For example, "stopped" sets false.
	            if (sServerStatus.equalsIgnoreCase("running")){
	            	tester._isServerRunning = new Boolean(true);
	            }
	            else{
	            	tester._isServerRunning = new Boolean(false);
	            }
	            if (sWillAcceptLog.equalsIgnoreCase("yes")){
	            	tester._willServerAcceptMyLog = new Boolean(true);
	            }
	            else{
	            	tester._willServerAcceptMyLog = new Boolean(false);
	            }
	        }
	    }/*startElement*/
	    
	    /**
	     * Empty because only the start tag's attributes carry data.
	     */
	    public void endElement(String uri, 
	    					   String localName, 
	    					   String sName)
	    {
	    }

	    public void characters(char[] asChars, 
	                           int iStart, 
	                           int iLength)
	    {
	    }
	 }/*ResponseHandler*/
	/*********************************************/

}/*GrtConnectionTester*/
