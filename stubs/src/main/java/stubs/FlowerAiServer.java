/*
 * Stand-in for the Flower AI server of the robot cell: not the real server or model, just a small
 * HTTP server that rates an image by its dark pixels, for runs and tests on machines without one.
 */
package stubs;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.slf4j.LoggerFactory;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Serves {@code POST /classify}: reads {@code image} (Base64 of a PNG or JPEG) from the JSON body and
 * answers {@code {"errors":["defect"],"confidences":[d]}}, d the share of pixels darker than half brightness.
 */
public class FlowerAiServer {

    private static final ObjectMapper MAPPER = new ObjectMapper();
    private HttpServer server;

    /**
     * Starts the server on the loopback address.
     * 
     * @param port the port to listen on
     * @return the running server
     * @throws IOException if the port cannot be bound
     */
    public static FlowerAiServer start(int port) throws IOException {
        FlowerAiServer result = new FlowerAiServer();
        result.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        result.server.createContext("/", FlowerAiServer::handle);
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
    private static void handle(HttpExchange ex) throws IOException {
        int status = 404;
        byte[] json = null;
        if (ex.getRequestURI().getPath().equals("/classify")) {
            status = 405;
            if (ex.getRequestMethod().equals("POST")) {
                BufferedImage img = null;
                try (InputStream in = ex.getRequestBody()) {
                    String image = MAPPER.readTree(in).path("image").textValue();
                    byte[] bytes = Base64.getMimeDecoder().decode(null == image ? "" : image);
                    img = ImageIO.read(new ByteArrayInputStream(bytes));
                } catch (IOException | IllegalArgumentException e) {
                    LoggerFactory.getLogger(FlowerAiServer.class).warn("Cannot read image: {}", e.getMessage());
                }
                status = null == img ? 400 : 200;
                if (null != img) {
                    json = MAPPER.writeValueAsBytes(
                        Map.of("errors", List.of("defect"), "confidences", List.of(darkShare(img))));
                }
            }
        }
        AasServer.answer(ex, status, json);
    }

    /**
     * Computes the share of pixels darker than half brightness (mean of red, green and blue).
     * 
     * @param img the image
     * @return the share, 0 to 1
     */
    private static double darkShare(BufferedImage img) {
        int dark = 0;
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                int rgb = img.getRGB(x, y);
                if (((rgb >> 16 & 0xFF) + (rgb >> 8 & 0xFF) + (rgb & 0xFF)) / 3.0 / 255 < 0.5) {
                    dark++;
                }
            }
        }
        return dark / (double) (img.getWidth() * img.getHeight());
    }

    /**
     * Runs the server until the process ends.
     * 
     * @param args the port (default 8082)
     * @throws IOException if the server cannot start
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8082;
        start(port);
        LoggerFactory.getLogger(FlowerAiServer.class).info("Flower AI stand-in listening on port {}", port);
    }

}
