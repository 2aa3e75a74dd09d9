package com.allavan.rfc.utils;

/**
 * <p>Several HTTP Request methods without the verboseness of constants or an enumeration.</p>
 *
 * <p>Supported:</p>
 *
 * <ul>
 *   <li>GET</li>
 *   <li>POST</li>
 * </ul>
 *
 *
 */
public final class HttpRequestMethod
{
  /**
   * The constructor is private, so GET and POST are the only instances and may be compared with
   * ==.
   */
  public static final HttpRequestMethod GET =
    new HttpRequestMethod( "GET" );
  public static final HttpRequestMethod POST =
    new HttpRequestMethod( "POST" );

  private String requestMethod = null;

  /**
   * Create and populate a new {@link HttpRequestMethod} with the supplied <b>requestMethod</b>.
   *
   * @param requestMethod String representation of the HTTP requestMethod to apply, such as GET, POST, etc.
   */
  private HttpRequestMethod( String requestMethod )
  {
    super();
    this.requestMethod = requestMethod;
  }

  /**
   * Return the HTTP Request method for this object.
   *
   * @return A String containing the HTTP request method.
   */
  public String getRequestMethod()
  {
    // Returns exactly the string given at construction, "GET" or "POST".
    return( this.requestMethod );
  }
}
