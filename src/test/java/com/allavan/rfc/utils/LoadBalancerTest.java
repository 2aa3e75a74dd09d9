/*
 * Sends requests through LoadBalancer to a URL served by an EchoServer and one whose port has no
 * listener, then checks the echoed text. It also checks which servers end up marked unavailable.
 * One test runs LoadBalancer.main with System.out captured and restored.
 */
package com.allavan.rfc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import echo.EchoServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Load-balanced HTTP with failover, against an echo server on 127.0.0.1. */
public class LoadBalancerTest
{
    private HttpServer server;
    private URL live;
    private URL dead;

    @Before
    public void startServer() throws Exception
    {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Mounted at the root, so /svc and any other path on the live port are echoed.
        server.createContext("/", new EchoServer());
        server.start();
        live = new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/svc");
        // Binds a free port and closes it again, so connections to dead are refused.
        ServerSocket free = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        dead = new URL("http://127.0.0.1:" + free.getLocalPort() + "/svc");
        free.close();
    }

    @After
    public void stopServer()
    {
        server.stop(0);
    }

    @Test
    public void failsOverToTheLiveServer() throws Exception
    {
        // dead comes first in the list; all three requests must still be answered by live and
        // carry the Basic credentials, and dead alone ends up unavailable.
        LoadBalancer balancer = new LoadBalancer(new URL[] {dead, live}, true, true, false, 5);
        balancer.setHttpBasicUser("ann", "secret");
        HashMap params = new HashMap();
        params.put("q", "1");
        for (int i = 0; i < 3; i++) {
            String answer = new String(balancer.executeRequest(null, params).getContent(), "UTF-8");
            assertTrue(answer, answer.indexOf("body=q=1\n") >= 0);
            assertTrue(answer, answer.indexOf("authorization=Basic YW5uOnNlY3JldA==") >= 0);
        }
        assertEquals(1, balancer.getUnavailableCount());
        assertTrue(balancer.getUnavailableServers().contains(dead));

        // With content and parameters, the parameters go into the query and the content into the
        // body.
        String answer = new String(balancer.executeRequest("<order/>".getBytes(), params).getContent(), "UTF-8");
        assertTrue(answer, answer.indexOf("path=/svc?q=1\n") >= 0);
        assertTrue(answer, answer.indexOf("body=<order/>") >= 0);
    }

    @Test
    public void aGetWithParametersSetsTheDeadServerItselfAside() throws Exception
    {
        LoadBalancer balancer = new LoadBalancer(new URL[] {dead, live}, true, true, false, 5);
        HashMap params = new HashMap();
        params.put("q", "x y");
        for (int i = 0; i < 3; i++) {
            String answer = new String(balancer.executeRequest(null, params, HttpRequestMethod.GET).getContent(), "UTF-8");
            assertTrue(answer, answer.indexOf("path=/svc?q=x+y\n") >= 0);
        }
        // The marked URL must equal dead as configured, without the q=x+y query of the failed GET.
        assertEquals(Collections.singleton(dead), balancer.getUnavailableServers());
        assertEquals(Collections.singleton(live), balancer.getAvailableServers());
    }

    @Test
    public void allServersDown() throws Exception
    {
        // other has the dead port with a different path, so every URL in the list is refused.
        URL other = new URL(dead.toString().replace("/svc", "/other"));
        LoadBalancer balancer = new LoadBalancer(new URL[] {dead, other}, true, true, false, 5);
        try {
            balancer.executeRequest(null, new HashMap());
            fail();
        } catch (Exception e) {
            assertEquals("All Servers are down", e.getMessage());
        }
    }

    @Test
    public void commandLineSendsTheFileAsContent() throws Throwable
    {
        File file = File.createTempFile("request", ".xml");
        FileWriter w = new FileWriter(file);
        w.write("<order id='7'/>");
        w.close();
        PrintStream saved = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush pushes each print into the buffer before the check; the finally block restores
        // the real stream even if main throws.
        System.setOut(new PrintStream(out, true));
        try {
            // main takes the server URL, then -f and a file whose text is sent as content; the
            // printed answer must show that text as the body.
            LoadBalancer.main(new String[] {live.toString(), "-f", file.getPath()});
        } finally {
            System.setOut(saved);
        }
        assertTrue(out.toString(), out.toString().indexOf("body=<order id='7'/>\n") >= 0);
    }
}
