// Stand-in for the barcode decoder's licence activation server (http://activate.example/doAct): refuses every request.
package activation;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Mounted on server.Backend (activate.example resolves there through the hosts file). No licence is
 * issued: every activation gets code 1 and an empty licence.
 */
public final class ActivationServer {
    /** The form body of the last activation request, for a test to read. */
    public static volatile String lastRequest;

    private ActivationServer() {
    }

    public static void mount() {
        server.Backend.mount("/doAct", ActivationServer::refuse);
    }

    private static void refuse(HttpExchange exchange) throws IOException {
        lastRequest = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        byte[] answer = "{\"code\":1,\"data\":{\"code\":1,\"msg\":\"\"}}".getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }
}
