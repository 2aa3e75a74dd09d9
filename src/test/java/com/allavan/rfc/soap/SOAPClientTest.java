package com.allavan.rfc.soap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.allavan.rfc.utils.XmlUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.w3c.dom.Element;

/** SOAP client, against a SOAP endpoint on 127.0.0.1 that answers with a fixed body. */
public class SOAPClientTest
{
    /**
     * Opening tag only, with the SOAP envelope namespace as the default namespace, so the
     * unprefixed Body and Fault children appended after it share it; each use closes it with
     * </Envelope>.
     */
    static final String ENVELOPE = "<Envelope xmlns=\"http://schemas.xmlsoap.org/soap/envelope/\">";

    /** Keeps the request it got and answers with its reply. */
    static class Endpoint implements HttpHandler
    {
        String request;
        final String reply;
        int status = 200;

        Endpoint(String reply) { this.reply = reply; }

        /**
         * Reads the request to its end before replying and keeps it as UTF-8 text for the test to
         * compare. The length sent is that of the encoded reply bytes, not of the string.
         */
        public void handle(HttpExchange ex) throws java.io.IOException
        {
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            int c;
            while ((c = in.read()) != -1)
                body.write(c);
            request = body.toString("UTF-8");
            byte[] bytes = reply.getBytes("UTF-8");
            ex.sendResponseHeaders(status, bytes.length);
            OutputStream out = ex.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    @Test
    public void sendsAnEnvelopeAndReadsTheBody() throws Exception
    {
        Endpoint endpoint = new Endpoint(ENVELOPE + "<Body><getPriceResponse><price>12.5</price></getPriceResponse></Body></Envelope>");
        // Port 0 lets the system choose a free port; the URL is then built from the port actually
        // bound.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/soap", endpoint);
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/soap";
            String response = SOAPClient.sendRequest(
                "<?xml version=\"1.0\"?><!DOCTYPE getPrice SYSTEM \"p.dtd\"><getPrice item=\"7\"/>", url);
            // The expected request shows that sendRequest drops the payload's own declaration and
            // DOCTYPE, puts the root inside Body, and writes its own UTF-8 declaration and a
            // newline first.
            assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n" + ENVELOPE
                         + "<Body><getPrice item=\"7\"/></Body></Envelope>", endpoint.request);
            // parseResponse hands back the element inside Body, here getPriceResponse, whose price
            // child holds 12.5.
            Element result = SOAPClient.parseResponse(response);
            assertEquals("getPriceResponse", result.getNodeName());
            assertEquals("12.5", XmlUtil.getChildValue(result, "price"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void faultsAndMissingBodiesBecomeSOAPExceptions() throws Exception
    {
        // Each case pairs bad input with its errno: a Fault gives 20000 with its code and string,
        // an Envelope holding only a Header gives 20003, non-XML text 20004, and a refused
        // connection on port 1 gives 20005.
        try {
            SOAPClient.parseResponse(ENVELOPE + "<Body><Fault><faultcode>Client</faultcode>"
                                     + "<faultstring>Unknown item</faultstring></Fault></Body></Envelope>");
            fail();
        } catch (SOAPException e) {
            assertEquals(20000, e.getErrno());
            assertEquals("Client", e.getFaultcode());
            assertEquals("Unknown item", e.getFaultstring());
        }
        try {
            SOAPClient.parseResponse(ENVELOPE + "<Header/></Envelope>");
            fail();
        } catch (SOAPException e) {
            assertEquals(20003, e.getErrno());
        }
        try {
            SOAPClient.parseResponse("not xml");
            fail();
        } catch (SOAPException e) {
            assertEquals(20004, e.getErrno());
        }
        try {
            SOAPClient.sendRequest("<a/>", "http://127.0.0.1:1/none");
            fail();
        } catch (SOAPException e) {
            assertEquals(20005, e.getErrno());
        }
    }

    @Test
    public void aFaultWithStatus500IsReadLikeAnyAnswer() throws Exception
    {
        Endpoint endpoint = new Endpoint(ENVELOPE + "<Body><Fault><faultcode>Server</faultcode>"
                                         + "<faultstring>Out of stock</faultstring></Fault></Body></Envelope>");
        // A 500 status still yields the body, so the Fault reaches parseResponse and becomes errno
        // 20000.
        endpoint.status = 500;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/soap", endpoint);
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/soap";
        try {
            SOAPClient.parseResponse(SOAPClient.sendRequest("<getPrice item=\"7\"/>", url));
            fail();
        } catch (SOAPException e) {
            assertEquals(20000, e.getErrno());
            assertEquals("Out of stock", e.getFaultstring());
        }
        // Same URL, but a 404 already fails inside sendRequest with 20005.
        endpoint.status = 404;
        try {
            SOAPClient.sendRequest("<getPrice item=\"7\"/>", url);
            fail();
        } catch (SOAPException e) {
            assertEquals(20005, e.getErrno());
        } finally {
            server.stop(0);
        }
    }
}
