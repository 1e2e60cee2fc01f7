// Stand-in for the payment server that com.zenbevio.secure's requests post to (card auth-sign,
// sign-password set and verify, SMS-code confirm, id-card verify). The payment service is billing
// and can't be had here, so this small HTTP server on the JDK's com.sun.net.httpserver takes each
// JSON request, prints it, keeps the last one (lastRequest) and always refuses it, in the answer
// form BaseTransaction parses: ret_code REFUSED (no code-expired mark) and ret_msg, with the
// request's oid_partner and transcode. The caller gives url() as the request's url.
package payserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class PayServer {
    public static final String REFUSED = "9999";
    private final HttpServer http;
    private volatile String lastRequest;

    private PayServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on the loopback address and port (0 = any free port). */
    public static PayServer start(int port) {
        try {
            return new PayServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + port() + "/";
    }

    /** The last request body received, or null. */
    public String lastRequest() {
        return lastRequest;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws InterruptedException {
        PayServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("PayServer (stand-in for the payment server) listening on " + server.url());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            lastRequest = body;
            System.out.println("PayServer: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " " + body);
            JsonObject answer = new JsonObject();
            try {
                JsonObject request = JsonParser.parseString(body).getAsJsonObject();
                answer.add("oid_partner", request.get("oid_partner"));
                answer.add("transcode", request.get("transcode"));
                answer.addProperty("ret_msg", "支付服务不可用，交易未受理");
            } catch (RuntimeException e) {
                answer.addProperty("ret_msg", "请求不是JSON");
            }
            answer.addProperty("ret_code", REFUSED);
            byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
        } finally {
            ex.close();
        }
    }
}
