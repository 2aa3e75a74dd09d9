package com.allavan.rfc.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 *
 * A basic, reusable way to perform HTTP GET/POSTs.
 *
 */
public class I18NHTTPRequestor
{

  /**
   * Encapsulates an HTTP return code and a (byte array) response.
   */
  public static class HTTPResponse extends Exception
  {
    /**
     * Extends Exception, but executeRequest returns instances rather than throwing them, so a 4xx
     * or 5xx status comes back as a normal return.
     */
    private int code;
    private String message;
    private byte [] content;

    /**
     * Created only within this file. Content is kept as passed and never copied.
     */
    private HTTPResponse( int code, String message, byte [] content )
    {
      super();
      this.code = code;
      this.message = message;
      this.content = content;
    }

    /**
     * Return the HTTP return code as part of this HTTPResponse.
     *
     * @return int as HTTP return code.
     */
    public int getCode()
    {
      return code;
    }

    /**
     * Get the byte array from the HTTPResponse.
     *
     * @return byte [] from this HTTPResponse.
     */
    public byte [] getContent()
    {
      // Returns the stored array itself, so changing it changes this response. It is never null
      // when built by executeRequest.
      return content;
    }

    /**
     * Return the HTTP return message as part of this HTTPResponse.
     *
     * @return String as HTTP return message.
     */
    public String getMessage()
    {
      return message;
    }
  }

  private URL where_to_send;  // URL to which this I18NHTTPRequestor sends requests
  private String user;        // name used for HTTP Basic Authorization
  private String password;    // password used for HTTP Basic Authorization

  /**
   * Use HTTP GET requests.
   */
  public static final String GET = "GET";
  /**
   * Use HTTP POST requests.
   */
  public static final String POST = "POST";

  /**
   * This constructor establishes the target URL, without credentials.
   *
   * @param where_to_send The URL to which this I18NHTTPRequestor sends requests.
   */
  public I18NHTTPRequestor( URL where_to_send )
  {
    // With null credentials no Authorization header is sent.
    this( where_to_send, null, null );
  }

  /**
   * This constructor establishes the target URL, with credentials.
   *
   * @param where_to_send The URL to which this I18NHTTPRequestor sends requests.
   * @param user The name used for HTTP Basic Authorization.
   * @param password The password used for HTTP Basic Authorization.
   */
  public I18NHTTPRequestor( URL where_to_send, String user, String password ) 
  {
    // Authorization is added only when both user and password are non-null. Either one alone is
    // ignored.
    this.where_to_send = where_to_send;
    this.user = user;
    this.password = password;
  } // I18NHTTPRequestor(URL,S,S)

  /**
   * Build a Java Map into a String of URL encoded name/value pairs delimited by ampersands (&).
   *
   * @param parameters Java Map of name/value pairs, both names and values are encoded for Unicode.
   * @return The a string as a delimited list of URL encoded name/value pairs.
   */
  protected String createParameterString( Map parameters )
  {
    String parameter_str = "";

    // Pair order follows the map's key iteration order, so a HashMap gives no fixed order. An
    // empty map yields "".
    Iterator param_names = parameters.keySet().iterator();

    // special case for first kv pair because it gets no '&' prefix, this allows us to drop into while 
    // construct .. and is why we get the hasNext() check
    // 
    if( param_names.hasNext() )
    {
      // for each name/value pair, build the corresponding URL parameter name/value (in URL escaped format)
      //
      String param_name = (String) param_names.next();
      // Keys and values must be Strings, or a ClassCastException is thrown. Pairs with a null name
      // or value are left out.
      String param_value = (String) parameters.get( param_name );

      if( param_name != null && param_value != null )
      {
        // Names and values are encoded with I18NURLEncoder rather than java.net.URLEncoder.
        parameter_str += I18NURLEncoder.encode( param_name ) + "=" + I18NURLEncoder.encode( param_value );
      }
    }

    // correctness of & placement has been carefully accounted for at this point, so no checks are needed (nor would be 
    // desired) in this loop:
    // 
    while( param_names.hasNext() )
    {
      // for each name/value pair, build the corresponding URL parameter name/value (in URL escaped format)
      //
      String param_name = (String) param_names.next();
      String param_value = (String) parameters.get( param_name );

      if( param_name != null && param_value != null )
      {
        parameter_str += "&" + I18NURLEncoder.encode( param_name ) + 
          "=" + I18NURLEncoder.encode( param_value );
      }

    }
    // Example: {a="1", b="2"} gives "a=1&b=2" in map order, with each part run through
    // I18NURLEncoder.
    return( parameter_str );

  } // createParameterString(Map)

  /**
   * Conditionally format the request, using a Java Map for parameter list.  This method detects whether content is 
   * present, if it is, an HTTP GET is created, otherwise an HTTP POST is created.  Use the overload 
   * executeRequest(byte[],Map,String) to guarantee that the correct HTTP request type is set.
   *
   * @param request_content Content provided in the request, encoded into bytes.
   * @param parameters A Java Map of name/value pairs for the parameter list.
   * @return An HTTPResponse if successful.
   * @throws IOException If network communication issues exist.
   */
  public HTTPResponse executeRequest( byte [] request_content, Map parameters )
    throws IOException
  {
    // Non-empty content selects GET. Null or zero-length content selects POST.
    String request_method = POST;
    if( request_content != null && 
      request_content.length > 0 ) request_method = GET;
    return( executeRequest( request_content, parameters, 
      request_method ) );
  } // executeRequest(byte[],Map)

  /**
   * Perform the HTTP request, using a Java Map for a parameter list.
   *
   * @param request_content Content provided in the request, encoded into bytes.
   * @param parameters A Java Map of name/value pairs for the parameter list.
   * @param request_method Specify the HTTP request type, as either GET or POST.
   * @throws IOException If network communication issues exist.
   * @return An HTTPResponse if successful.
   */
  public HTTPResponse executeRequest( byte [] request_content, Map parameters, String request_method )
    throws IOException
  {
    // The configured URL is used unchanged unless this is a GET with parameters.
    URL url = where_to_send;
    // make sure we handle case in which
    // this is marked as a GET, but we
    // have a parameter list: append the
    // param string to the URL and update
    // the container object.
    // 
    if( GET.equals( request_method ) && ( parameters != null && ! parameters.isEmpty() ) )
    {
      // '?' is appended directly to the configured URL, followed by the encoded pairs.
      url = new URL( where_to_send.toString() + '?' +
        createParameterString( parameters ) );
    }

    // Create a connection to the URL.
    //
    HttpURLConnection http_url_connection =
      (HttpURLConnection) url.openConnection();

    // check to see if we have auth credentials
    // if so, set the corresponding (per
    // HTTP basic authentication spec) header
    // field values ...
    //
    if( user != null && password != null )
    {
      // The header value is "Basic " followed by the encoder's output for the text user:password.
      String encoded_user_name_and_password = 
        new Base64Encoder( user + ":" + password ).processString();

      http_url_connection.setRequestProperty( "Authorization", "Basic " + encoded_user_name_and_password );
    }

    // set up to encode the body of the request ...

    http_url_connection.setRequestProperty( "Content-type", "application/x-www-form-urlencoded; charset=UTF-8" );

    // select the requested HTTP method
    //
    http_url_connection.setRequestMethod( request_method );

    // do I/O!
    //
    http_url_connection.setDoInput( true );
    // These flags, like the headers and method, must be set before connect() below.
    http_url_connection.setDoOutput( true );
    http_url_connection.setAllowUserInteraction( true );

    // Stays null when nothing is written, and then no body is sent.
    OutputStream os = null;

    // HttpURLConnection throws IllegalStateException if headers, method or the doInput/doOutput
    // flags change after this call.
    http_url_connection.connect();

    // handle special case in which request type is POST, but
    // we've also got more than simple just body content ...
    // in this case, we have parameter list
    // 
    if( POST.equals( request_method ) && ( parameters != null && ! parameters.isEmpty() ) )
    {
      // POST with parameters sends only the parameter string. request_content is not written in
      // this case.
      String parameter_str = createParameterString( parameters );
      os = http_url_connection.getOutputStream();
      os.write( parameter_str.getBytes() );
    }
    else if( request_content != null )
    {
      // this is a case in which we need to write the request content out as the body of the message
      //
      os = http_url_connection.getOutputStream();
      // Parameters never go into the body here. Only a GET carries them, on its URL, so for
      // methods other than GET and POST they are not sent.
      os.write( request_content );
    }
    // Flushed but not closed. getResponseCode below sends the request if needed and reads the
    // status.
    if( os != null ) os.flush();

    // wrap the HTTP response code, message, and content in an object for returning to the calling code
    //
    HTTPResponse response = new HTTPResponse( http_url_connection.getResponseCode(), http_url_connection.getResponseMessage(), readResponseContent( http_url_connection ) );

    // Disconnect only after the body has been fully read.
    http_url_connection.disconnect();


    return( response );

  } // executeRequest(byte[],Map,String)

  /**
   * Command line utility for testing the I18NHTTPRequestor.
   *
   * @param args Several key arguments:<br><b>host [-u user -p password] [-f[p] file_to_send [parameter_name]] [param1=value1 param2=value2 ...]</b><br><p><ul><li>The first argument, <b>host</b>, should be a proper URL.<li>Optionally, user credentials can be supplied in the following structure: <b>-u user -p password</b>.  Basic HTTP authentication is performed.<li>Optionally, a filename can be provided to send as the body of the request.  Not one, but two options are possible here:<br><b>-f filename</b> will send the file as the body of the HTTP request<br><b>-fp filename parametername</b> will read the file content as an argument, with respect to a named parameter, specified by <b>parametername</b>.<li>Finally, a list of parameter name/value pairs can be supplied and URL-encoded as part of the HTTP request, or a HTTP POST body.  Each is encoded as pairs in a format <b>name=value</b> with adjacent pairs separated by spaces.<br> This string is URL encoded and prepared for sending.</ul></p>
   * @throws Throwable I/O exception occurred, or operation interrupted.
   */
  public static void main( String args [] ) throws Throwable
  {
    // With no arguments, print usage and exit with status 1.
    if( args.length == 0 )
    {
      // Quick terminal based demo ...
      //
      System.err.println( "USAGE:\tjava " + I18NHTTPRequestor.class.getName() + " url [-u user -p password] [-f[p] file_to_send [param_name]] [param1=value1 param2=value2 ...]" );
      System.exit( 1 );
    }

    URL url = new URL( args[ 0 ] );
    String user = null;
    String password = null;
    String file_to_send = null;
    String param_name_of_file = null;
    Map parameters = new HashMap();

    // Each flag consumes the following argument via ++i, so a flag given last throws
    // ArrayIndexOutOfBoundsException. Arguments that are neither flags nor contain '=' are
    // ignored.
    for( int i = 1; i < args.length; i++ )
    {
      if( args[ i ].equals( "-u" ) )
      {
        user = args[ ++i ];
      }
      else if( args[ i ].equals( "-p" ) )
      {
        password = args[ ++i ];
      }
      else if( args[ i ].equals( "-f" ) )
      {
        file_to_send = args[ ++i ];
      }
      else if( args[ i ].equals( "-fp" ) )
      {
        file_to_send = args[ ++i ];
        param_name_of_file = args[ ++i ];
      }
      else if( args[ i ].indexOf( "=" ) != -1 )
      {
        // Split at the first '=', so "a=b=c" gives name "a" and value "b=c".
        parameters.put( args[ i ].substring( 0, args[ i ].indexOf( "=" ) ),
          args[ i ].substring( args[ i ].indexOf( "=" ) + 1 ) );
      }
    }

    // POST by default. -f switches to GET with the file as the body, while -fp keeps POST and
    // sends the file as a parameter.
    String request_method = POST;

    // if a file was provided from the command line -- prepare it as the "content" of this request
    // 
    byte [] request_content = null;
    if( file_to_send != null )
    {
      File f = new File( file_to_send );
      FileInputStream fis = new FileInputStream( f );
      // The length is narrowed to int, so only files under 2 GiB fit in this array.
      byte [] file_bytes = new byte[ new Long( f.length() ).
        intValue() ];
      // readFully throws EOFException if the file holds fewer bytes than its reported length.
      new DataInputStream( fis ).readFully( file_bytes );
      fis.close();
      if( param_name_of_file != null )
      {
        // The bytes are decoded with the platform default charset before becoming a parameter
        // value.
        parameters.put( param_name_of_file, 
          new String( file_bytes ) ) ;
      }
      else
      {
        request_content = file_bytes;
        request_method = GET;
      }
    }

    // debug details, show us what's up!!
    //
    System.out.println( "user=" + user );
    // Only the password is masked. The user and parameters print as given.
    System.out.println( "password=" + ( password != null ? "********" : null ) );
    System.out.println( "file_to_send=" + file_to_send );
    System.out.println();
    System.out.println( "parameters:" );
    // loop through parameter list and print.
    //
    for( Iterator i = parameters.keySet().iterator(); i.hasNext(); )
    {
      String param_name = (String) i.next();
      String param_value = (String) parameters.get( param_name );
      System.out.println( param_name + "=" + param_value );
    }

    I18NHTTPRequestor http_requestor = new I18NHTTPRequestor( url, user, password );
    HTTPResponse response = http_requestor.executeRequest( request_content, parameters, request_method );
    System.out.println();
    System.out.println( "HTTP Response Code:\t" + response.getCode() );
    System.out.println( "HTTP Response Message:\t" + response.getMessage() );
    System.out.println( "HTTP Response Content:" );
    // finally, spit to terminal the "content" of the HTTP response 
    //
    System.out.println( new String( response.getContent() ) );
    
  } // main(String[])
  
  /**
   * A status below 400 reads the input stream, and otherwise the error stream is read, because
   * getInputStream throws for error statuses. Always returns an array, never null.
   */
  private byte [] readResponseContent( HttpURLConnection http_url_connection ) throws IOException
  // The input stream or the URL to pull output from is our response from the server (servlet, CGI script, ASP script, 
  // etc.)
  //
  {
    // Objects we'll need to talk to the remote URL.
    //
    InputStream url_is = null;
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    int bytes_read = 0;

    // Read the connection's response content into this.
    //
    // an error status has its content on the error stream
    url_is = http_url_connection.getResponseCode() < 400 ? http_url_connection.getInputStream() : http_url_connection.getErrorStream();
    // getErrorStream returns null when the server sent no error body, and an empty array is
    // returned then.
    if( url_is == null ) return( baos.toByteArray() );

    // Read the data in 512 byte chunks, or whatever remains in the stream, if less than 512 bytes.
    byte [] bytes = new byte[ 512 ];

    // read until no more
    bytes_read = url_is.read( bytes );
    // read returns -1 at end of stream. Each pass writes only the bytes actually read, which may
    // be fewer than 512.
    while( bytes_read != -1 )
    {
      baos.write( bytes, 0, bytes_read );
      bytes_read = url_is.read( bytes );
    }
    url_is.close();

    // return the buffered bytes
    return( baos.toByteArray() );
  } // readResponseContent(HttpURLConnection)
} // I18NHTTPRequestor
