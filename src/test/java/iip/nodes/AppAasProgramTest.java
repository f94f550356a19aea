package iip.nodes;

import iip.Starter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;

import stubs.AasServer;

/**
 * Runs the program {@link AppAasTest} against the AAS server stand-in and checks what the app's AAS
 * holds afterwards.
 */
public class AppAasProgramTest extends AppAasTest {

    /**
     * MDZHAASConnectorProgramTest and ServerFailureTest use this port too, so changing it moves
     * their AAS server as well.
     */
    static final String PORT = "18281";
    private static AasServer server;

    /**
     * Starts the AAS server stand-in and switches autostart on before the Spring context starts.
     * 
     * @throws IOException if the server cannot start
     */
    @BeforeClass
    public static void before() throws IOException {
        System.setProperty("iip.app.aas.port", PORT);
        server = AasServer.start(Integer.parseInt(PORT), new File("stubs/products.json"));
        Starter.setServiceAutostart(true);
    }

    /**
     * Shadows the program's {@code after()}, which ends the JVM, and stops the server.
     */
    @AfterClass
    public static void after() {
        server.stop();
    }

    /**
     * Returns a submodel of the app's shell.
     * 
     * @param submodel the name of the submodel
     * @return its JSON
     */
    static String getSubmodel(String submodel) {
        // Reads the submodel as the server holds it. An unreachable server fails as an
        // UncheckedIOException, which lets callers use this inside lambdas.
        try (InputStream in = new URL("http://localhost:" + PORT + "/shells/Hm23FlApp/submodels/" + submodel)
            .openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    protected Predicate<Map<Class<?>, Integer>> createReceivedCounterAssertPredicate() {
        return counts -> {
            // Each submodel holds only the latest value, compared as exact JSON text, so field
            // order matters.
            Assert.assertEquals("{\"productId\":\"P-1002\",\"imageUri\":\"images/P-1002-a.png\",\"ok\":false,"
                + "\"errors\":[\"scratch\"],\"aiId\":\"FlowerAiServiceClient\"}", getSubmodel("DecisionResult"));
            Assert.assertEquals("{\"command\":\"STOP\",\"param\":null}", getSubmodel("Command"));
            // Failures surface as assertion errors, so the predicate returns true whenever it gets
            // this far.
            return true;
        };
    }

}
