package iip.nodes;

import iip.datatypes.PlcOutput;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import stubs.PlcServer;

/**
 * Runs the program {@link PLCnextOPCConnectorTest} against the PLC stand-in: the robot must be read as
 * ready.
 */
public class PLCnextOPCConnectorProgramTest extends PLCnextOPCConnectorTest {

    private static PlcServer server;
    /**
     * Starts true and drops to false at the first robot that is not ready.
     */
    private final AtomicBoolean allReady = new AtomicBoolean(true);

    /**
     * Starts the PLC stand-in.
     * 
     * @throws Exception if the server cannot start
     */
    @BeforeClass
    public static void before() throws Exception {
        System.setProperty("iip.app.plcNext.port", BeckhoffOPCConnectorProgramTest.PORT);
        server = PlcServer.start(Integer.parseInt(BeckhoffOPCConnectorProgramTest.PORT));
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
        // This only sets the flag while it is still true, so false is never undone. For example,
        // ready, ready, not ready, ready leaves it false.
        allReady.compareAndSet(true, ((PlcOutput) data).getRobotReady());
        super.printReceivedData(data);
    }

    @Override
    protected Predicate<Map<Class<?>, Integer>> createReceivedCounterAssertPredicate() {
        // At least one PlcOutput must arrive, since with none allReady would hold without any
        // data. A missing key throws NullPointerException.
        return counts -> allReady.get() && counts.get(PlcOutput.class) > 0;
    }

}
