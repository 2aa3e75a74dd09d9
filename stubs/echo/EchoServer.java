/*
 * Stand-in for the servlet, CGI or SOAP endpoint that HTTPRequestor,
 * I18NHTTPRequestor, LoadBalancer and SOAPClient talk to: a small HTTP server
 * on 127.0.0.1, at the port given on its command line, that answers every
 * request with the request's method, path and query, Authorization header
 * and body.
 */
package echo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

public class EchoServer implements HttpHandler
{
    public static void main(String[] args) throws IOException
    {
        if (args.length != 1) {
            System.err.println("USAGE:\tjava " + EchoServer.class.getName() + " port");
            System.exit(1);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", new EchoServer());
        server.start();
        System.out.println("Echo server on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    public void handle(HttpExchange exchange) throws IOException
    {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] buf = new byte[512];
        int n;
        while ((n = in.read(buf)) != -1)
            body.write(buf, 0, n);

        StringBuffer answer = new StringBuffer();
        answer.append("method=").append(exchange.getRequestMethod()).append('\n');
        answer.append("path=").append(exchange.getRequestURI().getRawPath());
        if (exchange.getRequestURI().getRawQuery() != null)
            answer.append('?').append(exchange.getRequestURI().getRawQuery());
        answer.append('\n');
        answer.append("authorization=").append(exchange.getRequestHeaders().getFirst("Authorization")).append('\n');
        answer.append("body=").append(body.toString("UTF-8")).append('\n');

        byte[] bytes = answer.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
