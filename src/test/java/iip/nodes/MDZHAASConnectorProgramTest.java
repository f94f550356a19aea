package iip.nodes;

import iip.datatypes.MdzhOutput;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;

import stubs.AasServer;

/**
 * Runs the program {@link MDZHAASConnectorTest} against the AAS server stand-in holding two product
 * shells and the app's shell, which has no product data.
 */
public class MDZHAASConnectorProgramTest extends MDZHAASConnectorTest {

    private static AasServer server;
    private final List<String> productIds = Collections.synchronizedList(new ArrayList<>());

    /**
     * Starts the AAS server stand-in.
     * 
     * @throws IOException if the server cannot start
     */
    @BeforeClass
    public static void before() throws IOException {
        // This is the same port as AppAasProgramTest, so the two cannot run at the same time.
        System.setProperty("iip.app.aas.port", AppAasProgramTest.PORT);
        // Unlike AppAasProgramTest, the shells come from the test resources.
        server = AasServer.start(Integer.parseInt(AppAasProgramTest.PORT), new File("src/test/resources/shells.json"));
    }

    /**
     * Stops the AAS server stand-in.
     */
    @AfterClass
    public static void after() {
        server.stop();
    }

    @Override
    protected void printReceivedData(Object data) {
        productIds.add(((MdzhOutput) data).getProductId());
        super.printReceivedData(data);
    }

    @Override
    protected Predicate<Map<Class<?>, Integer>> createReceivedCounterAssertPredicate() {
        return counts -> {
            // Only the two product shells yield data, in the order of the shells. The app's shell
            // adds nothing.
            Assert.assertEquals(List.of("P-2001", "P-2002"), productIds);
            // The Integer is unboxed for ==, so a missing MdzhOutput key throws
            // NullPointerException.
            return counts.get(MdzhOutput.class) == 2;
        };
    }

}
