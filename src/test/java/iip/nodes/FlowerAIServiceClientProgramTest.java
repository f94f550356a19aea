package iip.nodes;

import iip.Starter;
import iip.datatypes.AiResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;

import stubs.FlowerAiServer;

/**
 * Runs the program {@link FlowerAIServiceClientTest} against the Flower AI server stand-in and checks
 * the AI results the client sends.
 */
public class FlowerAIServiceClientProgramTest extends FlowerAIServiceClientTest {

    static final String PORT = "18282";
    private static FlowerAiServer server;
    private final List<AiResult> results = Collections.synchronizedList(new ArrayList<>());

    /**
     * Starts the Flower AI server stand-in and switches autostart on before the Spring context starts.
     * 
     * @throws IOException if the server cannot start
     */
    @BeforeClass
    public static void before() throws IOException {
        System.setProperty("iip.app.flowerAi.port", PORT);
        server = FlowerAiServer.start(Integer.parseInt(PORT));
        Starter.setServiceAutostart(true);
    }

    /**
     * Shadows the program's {@code after()}, which ends the JVM, and stops the server.
     */
    @AfterClass
    public static void after() {
        server.stop();
    }

    @Override
    protected Predicate<AiResult> getAssertPredicateAiResult() {
        // Records every result as a side effect. add() returns true on this list, so the outcome
        // depends only on the AI id.
        return d -> results.add(d) && "FlowerAiServiceClient".equals(d.getAiId());
    }

    @Override
    protected Predicate<Map<Class<?>, Integer>> createReceivedCounterAssertPredicate() {
        return counts -> {
            // Two images are classified in order, dark first, then light.
            Assert.assertEquals(2, results.size());
            Assert.assertEquals("images/dark.png", results.get(0).getImageUri());
            Assert.assertEquals("images/light.png", results.get(1).getImageUri());
            Assert.assertArrayEquals(new String[] {"defect"}, results.get(0).getErrors());
            // The dark image must get a higher first confidence than the light one.
            Assert.assertTrue(results.get(0).getConfidences()[0] > results.get(1).getConfidences()[0]);
            // Exactly two AiResults and no data of any other type.
            return Map.of(AiResult.class, 2).equals(counts);
        };
    }

}
