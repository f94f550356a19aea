/*
 * Stand-in for the AAS server of the robot cell: not the real server, just a small HTTP server
 * keeping shells and their submodels in memory, for runs and tests on machines without one.
 */
package stubs;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

import org.slf4j.LoggerFactory;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Serves {@code GET /shells} (the shell ids), {@code GET} and {@code PUT /shells/{id}/submodels/{sub}}
 * (a JSON object of elements; PUT creates the shell if needed).
 */
public class AasServer {

    private static final ObjectMapper MAPPER = new ObjectMapper();
    private final Map<String, Map<String, ObjectNode>> shells = new ConcurrentSkipListMap<>();
    private HttpServer server;

    /**
     * Starts the server on the loopback address.
     * 
     * @param port the port to listen on
     * @param dataFile a JSON object of shell id to submodel name to elements, <b>null</b> for no shells
     * @return the running server
     * @throws IOException if the data file cannot be read or the port cannot be bound
     */
    public static AasServer start(int port, File dataFile) throws IOException {
        AasServer result = new AasServer();
        if (null != dataFile) {
            result.shells.putAll(MAPPER.readValue(dataFile,
                new TypeReference<Map<String, ConcurrentHashMap<String, ObjectNode>>>() { }));
        }
        result.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        result.server.createContext("/", result::handle);
        result.server.start();
        return result;
    }

    /**
     * Stops the server.
     */
    public void stop() {
        server.stop(0);
    }

    /**
     * Handles one request.
     * 
     * @param ex the exchange
     * @throws IOException if answering fails
     */
    private void handle(HttpExchange ex) throws IOException {
        String[] parts = ex.getRequestURI().getPath().split("/");
        String method = ex.getRequestMethod();
        if (parts.length == 2 && parts[1].equals("shells")) {
            if (method.equals("GET")) {
                answer(ex, 200, MAPPER.writeValueAsBytes(shells.keySet()));
            } else {
                answer(ex, 405, null);
            }
        } else if (parts.length == 5 && parts[1].equals("shells") && parts[3].equals("submodels")) {
            if (method.equals("GET")) {
                ObjectNode sub = shells.getOrDefault(parts[2], Map.of()).get(parts[4]);
                answer(ex, null == sub ? 404 : 200, null == sub ? null : MAPPER.writeValueAsBytes(sub));
            } else if (method.equals("PUT")) {
                JsonNode body;
                try (InputStream in = ex.getRequestBody()) {
                    body = MAPPER.readTree(in);
                } catch (IOException e) {
                    body = null;
                }
                if (body instanceof ObjectNode) {
                    shells.computeIfAbsent(parts[2], k -> new ConcurrentHashMap<>()).put(parts[4], (ObjectNode) body);
                    answer(ex, 204, null);
                } else {
                    answer(ex, 400, null);
                }
            } else {
                answer(ex, 405, null);
            }
        } else {
            answer(ex, 404, null);
        }
    }

    /**
     * Sends an answer and closes the exchange; also used by {@link FlowerAiServer}.
     * 
     * @param ex the exchange
     * @param status the HTTP status
     * @param json the JSON body, <b>null</b> for none
     * @throws IOException if sending fails
     */
    static void answer(HttpExchange ex, int status, byte[] json) throws IOException {
        if (null == json) {
            ex.sendResponseHeaders(status, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(status, json.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(json);
            }
        }
        ex.close();
    }

    /**
     * Runs the server until the process ends.
     * 
     * @param args the port (default 8081) and the data file (optional)
     * @throws IOException if the server cannot start
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8081;
        start(port, args.length > 1 ? new File(args[1]) : null);
        LoggerFactory.getLogger(AasServer.class).info("AAS stand-in listening on port {}", port);
    }

}
