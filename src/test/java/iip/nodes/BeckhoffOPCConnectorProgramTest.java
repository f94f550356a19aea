package iip.nodes;

import iip.datatypes.BeckhoffOutput;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;

import de.iip_ecosphere.platform.support.TimeUtils;

import stubs.PlcServer;

/**
 * Runs the program {@link BeckhoffOPCConnectorTest} against the PLC stand-in: the part count must rise
 * while polling and nothing may arrive after disconnecting.
 */
public class BeckhoffOPCConnectorProgramTest extends BeckhoffOPCConnectorTest {

    /**
     * PLCnextOPCConnectorProgramTest starts its PLC server on this port too.
     */
    static final String PORT = "18483";
    private static PlcServer server;
    private final List<Integer> partCounts = Collections.synchronizedList(new ArrayList<>());

    /**
     * Starts the PLC stand-in.
     * 
     * @throws Exception if the server cannot start
     */
    @BeforeClass
    public static void before() throws Exception {
        System.setProperty("iip.app.beckhoff.port", PORT);
        server = PlcServer.start(Integer.parseInt(PORT));
    }

    /**
     * Stops the PLC stand-in.
     */
    @AfterClass
    public static void after() {
        server.stop();
    }

    @Override
    protected void printReceivedData(Object data) {
        partCounts.add(((BeckhoffOutput) data).getPartCount());
        super.printReceivedData(data);
    }

    @Override
    protected Predicate<Map<Class<?>, Integer>> createReceivedCounterAssertPredicate() {
        return counts -> {
            int received = partCounts.size();
            // Counts must rise over the run; for example, 3, 4, 5 passes. With no data at all,
            // get(-1) throws IndexOutOfBoundsException.
            Assert.assertTrue(partCounts.get(received - 1) > partCounts.get(0));
            // 1200 ms covers more than two 500 ms polling periods, so a poll still running after
            // disconnect would have added a count.
            TimeUtils.sleep(1200);
            Assert.assertEquals("received after disconnect", received, partCounts.size());
            // The Integer is unboxed for ==, so a missing BeckhoffOutput key throws
            // NullPointerException.
            return counts.get(BeckhoffOutput.class) == received;
        };
    }

}
