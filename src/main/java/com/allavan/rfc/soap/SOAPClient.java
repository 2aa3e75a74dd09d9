/*
 * Sends an XML payload as a SOAP request over HTTP POST and reads the reply. The sendRequest
 * overloads turn their input into a string, remove any XML declaration and DOCTYPE, wrap the
 * result in the envelope header and footer, and hand it to executeRequest. executeRequest posts
 * UTF-8 bytes and returns the whole reply as text. parseResponse parses that text with the shared
 * parser, finds Body, throws for a Fault, and returns Body's first child. DEBUG and logWriter
 * switch tracing for all calls.
 */
package com.allavan.rfc.soap;

import com.allavan.rfc.utils.ParseUtil;
import com.allavan.rfc.utils.XmlUtil;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SOAPClient implements SOAPConstants 
{
  // Global Vars
  public  static  boolean     DEBUG = false;
  public  static  PrintStream logWriter = System.out;
  /**
   * Shared by every parseResponse call. It stays null if creating it fails, because the error is
   * only printed.
   */
  private static  DocumentBuilder    xmlParser;

  // Static Initialization
  static 
  {
    try 
    {
      xmlParser = ParseUtil.getParser();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  } 
  
  protected static String executeRequest(StringBuffer buff, String url) throws SOAPException
  { 
    if(buff == null)
      throw new SOAPException(20001);
      
    if(url == null)
      throw new SOAPException(20002);
    
    OutputStream out = null;
    InputStream in = null;
    
    try
    {
      String request = buff.toString();
      // Content-length counts encoded bytes, not characters, so "é" adds 2 to it.
      byte[] data = request.getBytes("UTF-8");

      if(DEBUG)
        logWriter.println("\n=>Request (" + data.length + " bytes):\n" + request + "\n");
        
      URL u = new URL(url);
      
      HttpURLConnection conn = (HttpURLConnection)u.openConnection();
      
      if(DEBUG)
        logWriter.println("Got connection: " + conn);

      conn.setRequestMethod("POST");
      conn.setDoOutput(true);
      conn.setUseCaches(false);
      
      conn.setRequestProperty("User-Agent", "AllaVan");
      conn.setRequestProperty("Accept", "text/xml");
      conn.setRequestProperty("Connection", "keep-alive");
      conn.setRequestProperty("Content-Type", "text/xml");
      conn.setRequestProperty("Content-length", Integer.toString(data.length));
      // SOAP 1.1 over HTTP requires a SOAPAction header; here it is sent with an empty quoted
      // value.
      conn.setRequestProperty("SOAPAction", "\"\"");

      conn.connect();
  
      out = conn.getOutputStream();
      out.write(data);
      out.flush();
      // After the flush the thread pauses two seconds before reading, so each call takes at least
      // that long.
      if(DEBUG)
        logWriter.println( "Writing data completed" );

      // sleep 
      try { Thread.sleep(2000); } catch (Exception e) {}

      StringBuffer response = new StringBuffer();
      // a SOAP 1.1 Fault comes with status 500, its envelope in the error stream
      if(conn.getResponseCode() == HttpURLConnection.HTTP_INTERNAL_ERROR)
        in = conn.getErrorStream();
      else
        in = conn.getInputStream();
    
      // The reply is decoded as UTF-8 whatever charset the server declares. If getErrorStream
      // returns null, building the reader throws and the call ends as code 20005.
      InputStreamReader inr = new InputStreamReader(in, "UTF-8");
      
      char[] tmp = new char[2048];
      
      int n = 0;

      while((n = inr.read(tmp)) > 0)        
        response.append(tmp, 0, n);
      
      return response.toString();
    }
    catch(Exception ex)
    {
      throw new SOAPException(20005, ex);
    }
    finally
    {
      // A failure while closing is thrown from finally, replacing the response or any earlier
      // exception.
      try
      {
        if(out != null)
          out.close();
          
        if(in != null)
          in.close();
      }
      catch(Exception ex)
      {
        throw new SOAPException(20005, ex);
      }
    }
  }
  
  public static Element parseResponse(String response) throws SOAPException
  {    
    try
    {
      Document doc = ParseUtil.parse(xmlParser, response);  
      Element envelope = XmlUtil.getRoot(doc);
      Element body     = XmlUtil.getChild(envelope, NODE_BODY);

      if( body == null )
        throw new SOAPException(20003);

      Element fault = XmlUtil.getChild(body, NODE_FAULT);
      
      if( fault != null )
        throw new SOAPException(fault);

      return XmlUtil.getFirstChild(body);
    }
    catch(SOAPException soex)
    {
      throw soex;
    }
    catch(Exception ex)
    {
      throw new SOAPException(20004, ex);
    }
  }

  public static String sendRequest(String request, String url) throws SOAPException
  {
    // Check if the XML declaration exists (i.e. <? ?> part)
    int index1 = request.indexOf("<?");
    
    // Removes the first <? ... ?> block, since SOAP_HEADER supplies its own declaration; "<?xml
    // version="1.0"?><a/>" becomes "<a/>".
    if(index1 >= 0)
    {
      int index2 = request.indexOf("?>", index1);
      request = request.substring(0, index1) + request.substring(index2 + 2);
    }
    
    // Check if DTD exists
    index1 = request.indexOf("<!DOCTYPE");
    
    if(index1 >= 0)
    {
      int index2 = request.indexOf(">", index1);
      request = request.substring(0, index1) + request.substring(index2 + 1);
    }

    StringBuffer buff = new StringBuffer(SOAP_HEADER);
    buff.append(request);
    buff.append(SOAP_FOOTER);
    return executeRequest(buff, url);
  }
  
  public static String sendRequest(StringBuffer buff, String url) throws SOAPException
  {
    return sendRequest(buff.toString(), url);
  }

  public static String sendRequest(Element body, String url) throws SOAPException
  {
    return sendRequest(XmlUtil.toString(body), url);
  }
}
