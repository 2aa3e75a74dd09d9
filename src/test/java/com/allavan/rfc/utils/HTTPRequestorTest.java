package com.allavan.rfc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import echo.EchoServer;

import java.net.InetSocketAddress;
import java.net.URL;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** HTTP requests, against an echo server on 127.0.0.1. */
public class HTTPRequestorTest
{
    private HttpServer server;
    private URL url;

    @Before
    public void startServer() throws Exception
    {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/svc", new EchoServer());
        server.start();
        // The URL uses the port the server actually bound.
        url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/svc");
    }

    @After
    public void stopServer()
    {
        server.stop(0);
    }

    private static HashMap params(String name, String value)
    {
        HashMap map = new HashMap();
        map.put(name, value);
        return map;
    }

    @Test
    public void postsFormParametersWithBasicAuthentication() throws Exception
    {
        HTTPRequestor requestor = new HTTPRequestor(url, "ann", "secret");
        String answer = new String(requestor.executeRequest(null, params("a", "x y")).getContent(), "UTF-8");
        assertTrue(answer, answer.indexOf("method=POST\npath=/svc\n") >= 0);
        // The user and password given to the constructor must arrive as a Basic authorization
        // header.
        assertTrue(answer, answer.indexOf("authorization=Basic YW5uOnNlY3JldA==") >= 0);
        // Form encoding turns the space in x y into +.
        assertTrue(answer, answer.indexOf("body=a=x+y\n") >= 0);
    }

    @Test
    public void eachGetHasOnlyItsOwnQuery() throws Exception
    {
        HTTPRequestor requestor = new HTTPRequestor(url);
        // The first GET sends a=1; the second must carry only b=2, so a query built by one call
        // does not stay on the requestor.
        requestor.executeRequest(null, params("a", "1"), HTTPRequestor.GET);
        HTTPRequestor.HTTPResponse second = requestor.executeRequest(null, params("b", "2"), HTTPRequestor.GET);
        assertEquals(200, second.getCode());
        String answer = new String(second.getContent(), "UTF-8");
        assertTrue(answer, answer.indexOf("method=GET\npath=/svc?b=2\n") >= 0);
    }

    @Test
    public void i18nRequestorSendsUtf8Parameters() throws Exception
    {
        I18NHTTPRequestor requestor = new I18NHTTPRequestor(url);
        requestor.executeRequest(null, params("name", "Jos\u00e9"), I18NHTTPRequestor.GET);
        String answer = new String(requestor.executeRequest(null, params("city", "K\u00f6ln"),
                                   I18NHTTPRequestor.GET).getContent(), "UTF-8");
        // Non-ASCII values travel as percent-encoded UTF-8: ö becomes %C3%B6 in the query and é
        // becomes %C3%A9 in the POST body.
        assertTrue(answer, answer.indexOf("method=GET\npath=/svc?city=K%C3%B6ln\n") >= 0);
        answer = new String(requestor.executeRequest(null, params("name", "Jos\u00e9")).getContent(), "UTF-8");
        assertTrue(answer, answer.indexOf("body=name=Jos%C3%A9\n") >= 0);
    }

    @Test
    public void contentIsSentAloneAndAnErrorStatusIsAnAnswer() throws Exception
    {
        HTTPRequestor requestor = new HTTPRequestor(url);
        // Content with no parameters is sent as the body unchanged; with parameters, those move to
        // the query and the content stays the body.
        String answer = new String(requestor.executeRequest("<order/>".getBytes(), new HashMap()).getContent(), "UTF-8");
        assertTrue(answer, answer.indexOf("body=<order/>\n") >= 0);
        answer = new String(requestor.executeRequest("<order/>".getBytes(), params("a", "1")).getContent(), "UTF-8");
        assertTrue(answer, answer.indexOf("path=/svc?a=1\n") >= 0 && answer.indexOf("body=<order/>\n") >= 0);

        URL missing = new URL(url, "/missing");
        // An unknown path yields a response with code 404, not an exception, for both requestors.
        assertEquals(404, new HTTPRequestor(missing).executeRequest(null, params("a", "1")).getCode());
        assertEquals(404, new I18NHTTPRequestor(missing).executeRequest(null, params("a", "1")).getCode());
    }
}
