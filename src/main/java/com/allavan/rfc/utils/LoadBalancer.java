/*
 * Sends HTTP requests through HttpURLConnection, either to one URL or round-robin over a set of
 * server URLs, and returns the status code, message and body as an HTTPResponse. executeRequest
 * settles the method, getConnection opens and configures a connection (query string for GET,
 * Authorization header, content type), the body is written, and readResponseContent collects the
 * reply. With several URLs, getConnection asks getURL for the next server and moves a server whose
 * connection fails into the unavailable set. getURL puts those servers back once a countdown runs
 * out. With one URL there is no failover.
 */
package com.allavan.rfc.utils;

import com.allavan.rfc.debug.RFCLibLogger;
import com.allavan.rfc.debug.RFCLogSeverity;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

public class LoadBalancer {
    /**
     * Value of the Authorization header: "Basic " plus the encoded user:password, or null when no
     * header is sent. It is set by setHttpBasicUser and read each time getConnection opens a
     * connection.
     */
    private String encodedUser = null;

    private static final String HTTP_HEADER_CONTENT_TYPE_VALUE =
            "application/x-www-form-urlencoded; charset=UTF-8";

    private static final byte[] AMPERSAND_BYTES = "&".getBytes();

    private static final byte[] EQUAL_SIGN_BYTES = "=".getBytes();

    private static final String EQUAL_SIGN_STRING = "=";

    private static final String AMPERSAND_STRING = "&";

    public static final String AUTHORIZATION = "Authorization";

    public static final String CONTENT_TYPE = "Content-type";

    // Contains URL objects represented the available servers.
    private HashSet available = new HashSet();

    // Contains URL objects represented the unavailable servers.
    private HashSet unavailable = new HashSet();

    // Iterator for moving from server to server in a round robin fashion.
    private Iterator iterator = null;

    /**
     * Sets how many getURL calls pass between restorations of failed servers. The constructor
     * raises it to the URL count plus one when fewer retries than URLs are given, so 3 URLs and 2
     * retries give 4.
     */
    private int retryCount = 0;

    /**
     * Countdown that every getURL call decrements; below zero, the unavailable servers return to
     * the pool and it resets to retryCount. It starts at the constructor's retryCount argument,
     * not at the possibly raised field value.
     */
    private int currentCount = 0;

    /**
     * True only when the constructor got an array of exactly one element; getConnection then uses
     * singleUrl and never calls getURL.
     */
    private boolean singleUrlMode = true;

    private URL singleUrl = null;

    /**
     * These three flags are copied onto each connection getConnection opens, so the setters affect
     * only later connections.
     */
    private boolean doOutput = true;

    private boolean doInput = true;

    private boolean allowUserInteraction = false;

    public LoadBalancer(URL url, boolean doOutput, boolean doInput,
                        boolean allowUserInteraction, int retryCount) {
        // Wraps the URL in a one-element array, which the array constructor turns into single-URL
        // mode.
        this(new URL[] { url }, doOutput, doInput, allowUserInteraction,
             retryCount);
    }

    public LoadBalancer(URL[] urls, boolean doOutput, boolean doInput,
                        boolean allowUserInteraction, int retryCount) {
        this.doOutput = doOutput;
        this.doInput = doInput;
        this.allowUserInteraction = allowUserInteraction;
        // Null entries are skipped and duplicates collapse into one entry in the set. The
        // HashSet's iteration order, not the array's, becomes the round-robin order.
        for (int i = 0; i < urls.length; i++)
            if (urls[i] != null)
                available.add(urls[i]);
        // The iterator walks the live set, so any later change to available makes its next call
        // throw ConcurrentModificationException, which getURL handles by making a new iterator.
        iterator = available.iterator();
        if (urls.length > retryCount)
            this.retryCount = urls.length + 1;
        else
            this.retryCount = retryCount;
        currentCount = retryCount;
        if (urls.length == 1) {
            singleUrlMode = true;
            singleUrl = urls[0];
        } else {
            singleUrlMode = false;
        }
    }

    /**
     * Builds a form-encoded string from String keys and values in the map's iteration order,
     * skipping entries whose name or value is null. The one-argument URLEncoder.encode uses the
     * platform default charset and turns a space into '+', so {a=1, b="x y"} gives "a=1&b=x+y"
     * when a comes first.
     */
    protected String createParameterString(Map parameters) {
        StringBuffer parameter_str = new StringBuffer();

        Iterator param_names = parameters.keySet().iterator();
        String param_name = null;
        String param_value = null;

        // output the first parameters (no leading '&')
        if (param_names.hasNext()) {
            param_name = (String) param_names.next();
            param_value = (String) parameters.get(param_name);
            if (param_name != null && param_value != null) {
                parameter_str.append(URLEncoder.encode(param_name));
                parameter_str.append(EQUAL_SIGN_STRING);
                parameter_str.append(URLEncoder.encode(param_value));
                param_name = null;
                param_value = null;
            }
        }
        // for the other ones, output it with a leading '&' sign
        while (param_names.hasNext()) {
            param_name = (String) param_names.next();
            param_value = (String) parameters.get(param_name);
            if (param_name != null && param_value != null) {
                parameter_str.append(AMPERSAND_STRING);
                parameter_str.append(URLEncoder.encode(param_name));
                parameter_str.append(EQUAL_SIGN_STRING);
                parameter_str.append(URLEncoder.encode(param_value));
                param_name = null;
                param_value = null;
            }
        }

        return parameter_str.toString();
    }

    /**
     * The content alone picks the method: any non-empty content makes a GET, while null or empty
     * content makes a POST, and the parameters then travel in its body.
     */
    public HTTPResponse executeRequest(byte[] request_content, Map parameters)
            throws Exception {
        // determine the request method
        HttpRequestMethod requestMethod = HttpRequestMethod.POST;
        if (request_content != null && request_content.length > 0)
            requestMethod = HttpRequestMethod.GET;

        return executeRequest(request_content, parameters, requestMethod);
    }

    public HTTPResponse executeRequest(byte[] request_content,
                                       Map parameters,
                                       HttpRequestMethod requestMethod)
            throws Exception {
        HttpURLConnection http_url_connection =
                getConnection(parameters, requestMethod);
        OutputStream os = null;
        // A body is written for every POST and for a GET with non-null content, while a POST with
        // neither parameters nor content writes nothing. Writing needs doOutput true, because
        // getOutputStream throws a ProtocolException otherwise.
        if (requestMethod == HttpRequestMethod.POST || request_content != null) {
            // The encoded parameters go first and the raw content follows after '&'. For example,
            // parameters {a=1} with content "b=2" send "a=1&b=2".
            if (requestMethod == HttpRequestMethod.POST && parameters != null && !parameters.isEmpty()) {
                os = http_url_connection.getOutputStream();
                os.write(createParameterString(parameters).getBytes());
                // if also have request content
                if (request_content != null) {
                    os.write(AMPERSAND_BYTES);
                    os.write(request_content);
                }
            } else if (request_content != null) {
                os = http_url_connection.getOutputStream();
                // a GET has its parameters on its URL, and a POST here has none
                os.write(request_content);
            }
            if (os != null) {
                // flush and close the output stream
                os.flush();
                os.close();
                os = null;
            }
        }

        // The body is read in full before disconnect, and readResponseContent has already fetched
        // the status line by then.
        byte[] responseBytes = readResponseContent(http_url_connection);
        http_url_connection.disconnect();
        HTTPResponse response =
                new HTTPResponse(http_url_connection.getResponseCode(),
                                 http_url_connection.getResponseMessage(),
                                 responseBytes);
        http_url_connection = null;
        return response;
    }

    public boolean getAllowUserInteraction() {
        return allowUserInteraction;
    }

    public int getAvailableCount() {
        return available.size();
    }

    /**
     * Returns a shallow copy, so callers can change the set without touching the pool; the URL
     * objects are shared.
     */
    public Set getAvailableServers() {
        return (HashSet) available.clone();
    }


    /**
     * Gets an URL and then create a HttpURLConnection from it. This method
     * implemented the loadbalancing and failover as well. Upon a failure
     * the URL is dropped and then next one is retrieved.
     */
    public HttpURLConnection getConnection(Map parameters,
                                           HttpRequestMethod requestMethod)
            throws Exception {
        URL url = null;
        HttpURLConnection con = null;

        if (!singleUrlMode) {
            // Loops until some server connects. Each failing server is moved out of the pool and
            // the next one is tried, and the loop otherwise ends only when getURL throws because
            // no server is left.
            do {
                try {
                    url = getURL();
                    // the query string goes on a per-request URL; url stays the server's
                    URL requestUrl = url;
                    if (requestMethod == HttpRequestMethod.GET &&
                        parameters != null && !parameters.isEmpty()) {
                        requestUrl =
                                new URL(new StringBuffer(url.toString()).append("?").append(createParameterString(parameters)).toString());
                    }
                    con = (HttpURLConnection) requestUrl.openConnection();
                    con.setRequestMethod(requestMethod.getRequestMethod());
                    if (encodedUser != null)
                        con.setRequestProperty(AUTHORIZATION, encodedUser);
                    con.setRequestProperty(CONTENT_TYPE,
                                           HTTP_HEADER_CONTENT_TYPE_VALUE);
                    con.setDoInput(doInput);
                    con.setDoOutput(doOutput);
                    con.setAllowUserInteraction(allowUserInteraction);
                    con.connect();
                } catch (IOException e) {
                    // IOException here also covers a malformed request URL and the
                    // ProtocolException that setRequestMethod throws for an unknown method, so
                    // those too mark the server unavailable. Removing the URL from available
                    // invalidates getURL's iterator, which getURL then rebuilds.
                    available.remove(url);
                    unavailable.add(url);
                    con = null;
                    continue;
                }
            } while (con == null);
        } else {
            try {
                // the query string goes on a per-request URL, not the stored one
                url = singleUrl;
                if (requestMethod == HttpRequestMethod.GET &&
                    parameters != null && !parameters.isEmpty()) {
                    url =
                            new URL(new StringBuffer(singleUrl.toString()).append("?").append(createParameterString(parameters)).toString());
                }
                con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod(requestMethod.getRequestMethod());
                if (encodedUser != null)
                    con.setRequestProperty(AUTHORIZATION, encodedUser);
                con.setRequestProperty(CONTENT_TYPE,
                                       HTTP_HEADER_CONTENT_TYPE_VALUE);
                con.setDoInput(doInput);
                con.setDoOutput(doOutput);
                con.setAllowUserInteraction(allowUserInteraction);
                con.connect();
            } catch (java.io.IOException ioe) {
                // With one URL there is no retry: the failure is logged at CRIT severity and
                // replaced by a plain Exception that does not carry the IOException.
                RFCLibLogger.instance().logErrors(RFCLogSeverity.CRIT,
                                                  ioe);
                throw new Exception("Unable to connect to Catalog Server");
            }
        }

        return con;
    }

    public boolean getDoInput() {
        return doInput;
    }

    public boolean getDoOutput() {
        return doOutput;
    }

    /**
     * Returns the next server in round-robin order. With retryCount 10 and currentCount 10, calls
     * 1 to 10 count down to 0; the 11th drops it to -1, resets it to 10 and moves every
     * unavailable server back into available.
     */
    private URL getURL() throws Exception {
        URL url = null;

        if (--currentCount < 0) {
            currentCount = retryCount;
            if (!unavailable.isEmpty()) {
                Iterator i = unavailable.iterator();
                while (i.hasNext())
                    available.add(i.next());
                unavailable.clear();
            }
        }
        // A ConcurrentModificationException (the set changed) or a NoSuchElementException (the end
        // was reached) both restart from a fresh iterator, which also wraps round-robin back to
        // the first server. An empty pool at the end throws "All Servers are down".
        do {
            try {
                url = (URL) iterator.next();
            } catch (ConcurrentModificationException ce) {
                iterator = available.iterator();
                continue;
            } catch (NoSuchElementException ne) {
                if (available.isEmpty())
                    throw new Exception("All Servers are down");
                iterator = available.iterator();
                continue;
            }
        } while (url == null);
        return url;
    }

    public int getUnavailableCount() {
        return unavailable.size();
    }

    public Set getUnavailableServers() {
        return (HashSet) unavailable.clone();
    }

    /**
     * The first argument is the URL. -u and -p each take the next argument, -f takes a file, and
     * -fp takes a file and then a parameter name. Any other argument holding '=' is split at its
     * first '=', so "a=b=c" gives name a and value "b=c"; remaining arguments are ignored.
     */
    public static void main(String[] args) throws Throwable {
        if (args.length == 0) {
            System.err.println(new StringBuffer("USAGE:\tjava ").append(LoadBalancer.class.getName()).append(" url [-u user -p password]").append(" [-f[p] file_to_send [param_name]]").append(" [param1=value1 param2=value2 ...]").toString());
            System.exit(1);
        }
        URL url = new URL(args[0]);
        String user = null;
        String password = null;
        String file_to_send = null;
        String param_name_of_file = null;
        Map parameters = new HashMap();

        for (int i = 1; i < args.length; i++) {
            if (args[i].equals("-u")) {
                i++;
                user = args[i];
            } else if (args[i].equals("-p")) {
                i++;
                password = args[i];
            } else if (args[i].equals("-f")) {
                i++;
                file_to_send = args[i];
            } else if (args[i].equals("-fp")) {
                i++;
                file_to_send = args[i];
                i++;
                param_name_of_file = args[i];
            } else if (args[i].indexOf(EQUAL_SIGN_STRING) != -1) {
                parameters.put(args[i].substring(0,
                                                 args[i].indexOf(EQUAL_SIGN_STRING)),
                               args[i].substring(args[i].indexOf(EQUAL_SIGN_STRING) +
                                                 1));
            }
        }

        HttpRequestMethod request_method = HttpRequestMethod.POST;
        byte[] request_content = null;

        // read the details of the file
        if (file_to_send != null) {
            File f = new File(file_to_send);
            FileInputStream fis = new FileInputStream(f);
            // The buffer is sized to the file length cut to int, and readFully reads exactly that
            // many bytes.
            byte[] file_bytes = new byte[new Long(f.length()).intValue()];
            new DataInputStream(fis).readFully(file_bytes);
            fis.close();

            // parameter will have to send as a HTTP Post field with a
            // specific parameter name
            if (param_name_of_file != null) {
                // With -fp the file's bytes become a parameter value, decoded with the platform
                // default charset.
                parameters.put(param_name_of_file, new String(file_bytes));
            }
            // otherwise, the file content will be sent as the HTTP request
            // content
            else {
                // With -f alone the bytes become the request body, and because the content is
                // non-null, executeRequest writes them even though the method is GET.
                request_content = file_bytes;
                request_method = HttpRequestMethod.GET;
            }
        }

        System.out.println(new StringBuffer("user=").append(user).toString());
        System.out.println(new StringBuffer("password=").append(password == null ? null : "********").toString());
        System.out.println(new StringBuffer("file_to_send=").append(file_to_send).toString());
        System.out.println();
        System.out.println("parameters:");
        Iterator i = parameters.keySet().iterator();
        while (i.hasNext()) {
            String param_name = (String) (i.next());
            String param_value = (String) (parameters.get(param_name));
            System.out.println(new StringBuffer(param_name).append(EQUAL_SIGN_STRING).append(param_value).toString());
        }

        // Single-URL balancer with output and input on, user interaction off and a retry count of
        // 10.
        LoadBalancer http_requestor = new LoadBalancer(url, true, true, false, 10);
        http_requestor.setHttpBasicUser(user, password);

        HTTPResponse response =
                http_requestor.executeRequest(request_content, parameters,
                                              request_method);
        System.out.println();
        System.out.println(new StringBuffer("HTTP Response Code:\t").append(response.getCode()).toString());
        System.out.println(new StringBuffer("HTTP Response Message:\t").append(response.getMessage()).toString());

        System.out.println("HTTP Response Content:");

        System.out.println(new String(response.getContent()));
    }

    private byte[] readResponseContent(HttpURLConnection http_url_connection)
            throws IOException {
        // get the response content
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        InputStream url_is;
        // an error status has its content on the error stream
        url_is = http_url_connection.getResponseCode() < 400 ? http_url_connection.getInputStream() : http_url_connection.getErrorStream();
        // getErrorStream can return null when there is no error body, and then an empty array is
        // returned, so HTTPResponse content is never null.
        if (url_is == null)
            return baos.toByteArray();
        int bytes_read;
        byte[] bytes = new byte[512];
        while ((bytes_read = url_is.read(bytes)) != -1)
            baos.write(bytes, 0, bytes_read);
        url_is.close();
        url_is = null;
        return baos.toByteArray();
    }

    public void setAllowUserInteraction(boolean allowUserInteraction) {
        this.allowUserInteraction = allowUserInteraction;
    }

    public void setDoInput(boolean doInput) {
        this.doInput = doInput;
    }

    public void setDoOutput(boolean doOutput) {
        this.doOutput = doOutput;
    }

    /**
     * Sets the user name and password which will use for HTTP basic
     * authentication.
     */
    public void setHttpBasicUser(String username, String password) {
        // Both values are required, and if either is null the header is cleared. The
        // "user:password" string, e.g. "a:b", goes through Base64Encoder.processString and gets
        // the "Basic " prefix. The header applies only to connections opened after this call.
        if (username != null && password != null) {
            encodedUser =
                    new StringBuffer("Basic ").append(new Base64Encoder(new StringBuffer(username).append(":").append(password).toString()).processString()).toString();
        } else {
            encodedUser = null;
        }
    }


    /**
     * Holds one reply's status code, message and body, and its private constructor lets only
     * LoadBalancer create one. getContent returns the stored array itself, so a change made by one
     * caller is seen by all.
     */
    public static class HTTPResponse {
        private int code;

        private String message;

        private byte[] content;

        private HTTPResponse(int code, String message, byte[] content) {
            this.code = code;
            this.message = message;
            this.content = content;
        }

        public int getCode() {
            return code;
        }

        public byte[] getContent() {
            return content;
        }

        public String getMessage() {
            return message;
        }
    }

}
