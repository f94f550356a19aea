/*
 * Connects an OPC UA connector, built from the adapter and parameters of BeckhoffOPCConnector, for
 * a fixed sampling time and counts every BeckhoffOutput that arrives. The constructor registers
 * the generated serializers before any connection is made. The JUnit test builds a callback that
 * counts into an AtomicInteger and into the per-type map `received`, runs the shared
 * connect-sleep-disconnect routine, then asserts that data arrived and that the counter predicate
 * holds. main runs the same routine with the given command line, which can change the sampling
 * time, using a callback that only prints.
 */
package iip.nodes;

import de.iip_ecosphere.platform.connectors.ConnectorParameter;
import de.iip_ecosphere.platform.connectors.opcuav1.OpcUaConnector;
import de.iip_ecosphere.platform.services.environment.DataMapper;
import de.iip_ecosphere.platform.services.environment.IipStringStyle;
import de.iip_ecosphere.platform.support.TimeUtils;
import de.iip_ecosphere.platform.support.iip_aas.ActiveAasBase;
import de.iip_ecosphere.platform.support.setup.CmdLine;
import de.iip_ecosphere.platform.transport.connectors.ReceptionCallback;
import de.iip_ecosphere.platform.transport.serialization.SerializerRegistry;

import iip.datatypes.BeckhoffInput;
import iip.datatypes.BeckhoffInputImpl;
import iip.datatypes.BeckhoffOutput;
import iip.serializers.AggregatedPlcEnergyMeasurementImplSerializer;
import iip.serializers.AggregatedPlcEnergyMeasurementSerializer;
import iip.serializers.AiResultImplSerializer;
import iip.serializers.AiResultSerializer;
import iip.serializers.AvaMqttOutputImplSerializer;
import iip.serializers.AvaMqttOutputSerializer;
import iip.serializers.BeckhoffInputImplSerializer;
import iip.serializers.BeckhoffInputSerializer;
import iip.serializers.BeckhoffOutputImplSerializer;
import iip.serializers.BeckhoffOutputSerializer;
import iip.serializers.CommandImplSerializer;
import iip.serializers.CommandSerializer;
import iip.serializers.DecisionResultImplSerializer;
import iip.serializers.DecisionResultSerializer;
import iip.serializers.DriveAiResultImplSerializer;
import iip.serializers.DriveAiResultSerializer;
import iip.serializers.DriveBeckhoffOutputImplSerializer;
import iip.serializers.DriveBeckhoffOutputSerializer;
import iip.serializers.DriveCommandImplSerializer;
import iip.serializers.DriveCommandSerializer;
import iip.serializers.DummyImplSerializer;
import iip.serializers.DummySerializer;
import iip.serializers.ImageInputImplSerializer;
import iip.serializers.ImageInputSerializer;
import iip.serializers.LenzeDriveMeasurementChannelImplSerializer;
import iip.serializers.LenzeDriveMeasurementChannelSerializer;
import iip.serializers.LenzeDriveMeasurementImplSerializer;
import iip.serializers.LenzeDriveMeasurementProcessImplSerializer;
import iip.serializers.LenzeDriveMeasurementProcessSerializer;
import iip.serializers.LenzeDriveMeasurementSerializer;
import iip.serializers.MdzhInputImplSerializer;
import iip.serializers.MdzhInputSerializer;
import iip.serializers.MdzhOutputImplSerializer;
import iip.serializers.MdzhOutputSerializer;
import iip.serializers.MipAiPythonOutputImplSerializer;
import iip.serializers.MipAiPythonOutputSerializer;
import iip.serializers.MipMqttInputImplSerializer;
import iip.serializers.MipMqttInputSerializer;
import iip.serializers.MipMqttOutputImplSerializer;
import iip.serializers.MipMqttOutputSerializer;
import iip.serializers.PlcEnergyInImplSerializer;
import iip.serializers.PlcEnergyInSerializer;
import iip.serializers.PlcEnergyMeasurementChannelImplSerializer;
import iip.serializers.PlcEnergyMeasurementChannelSerializer;
import iip.serializers.PlcEnergyMeasurementDatapointsJsonImplSerializer;
import iip.serializers.PlcEnergyMeasurementDatapointsJsonSerializer;
import iip.serializers.PlcEnergyMeasurementImplSerializer;
import iip.serializers.PlcEnergyMeasurementJsonImplSerializer;
import iip.serializers.PlcEnergyMeasurementJsonSerializer;
import iip.serializers.PlcEnergyMeasurementListOfDataPointJsonImplSerializer;
import iip.serializers.PlcEnergyMeasurementListOfDataPointJsonSerializer;
import iip.serializers.PlcEnergyMeasurementSerializer;
import iip.serializers.PlcInputImplSerializer;
import iip.serializers.PlcInputSerializer;
import iip.serializers.PlcOutputImplSerializer;
import iip.serializers.PlcOutputSerializer;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.hamcrest.core.IsAnything;
import org.junit.Assert;
import org.junit.Test;

/**
 * Tests {@link BeckhoffOPCConnector}.
 */
public class BeckhoffOPCConnectorTest {
    
    /**
     * Counts per runtime class, filled by incrementReceived from both the JUnit callback and
     * TestMatcher; the final assertion in testConnector() sees this instance's map.
     */
    private Map<Class<?>, Integer> received = new HashMap<>();

    /**
     * Static and empty by default, so a JUnit run falls back to the default sampling time; main
     * replaces it with the real arguments before the routine reads it.
     */
    private static String[] cmdArgs = new String[0];

    /**
     * Data unit for DataMapper carrying a single BeckhoffInputImpl, with a reflective toString for
     * readable output.
     */
    public static class DataUnit extends DataMapper.BaseDataUnit {

        private BeckhoffInputImpl beckhoffInput;

        public BeckhoffInputImpl getBeckhoffInput() {
            return beckhoffInput;
        }

        public void setBeckhoffInput(BeckhoffInputImpl beckhoffInput) {
            this.beckhoffInput = beckhoffInput;
        }

        @Override
        public String toString() {
            // Builds the string from the object's fields by reflection, in the platform's short
            // style, so new fields show up without changing this method.
            return ReflectionToStringBuilder.toString(this, IipStringStyle.SHORT_STRING_STYLE);
        }

    }

    /**
     * Serves for testing data values of received test data.
     */
    private class TestMatcher extends IsAnything<Object> {

        /**
         * Keyed by the exact class; test() looks up obj.getClass(), so a predicate stored for an
         * interface is not found for an object of an implementing class.
         */
        private Map<Class<?>, Predicate<?>> predicates = new HashMap<>();
        
        public TestMatcher() {
            super("PlcBeckhoffOpcConn matcher");
        }

        /**
         * A second registration for the same class replaces the first one.
         */
        private <T> void addPredicate(Class<T> cls, Predicate<T> pred) {
            predicates.put(cls, pred);
        }

        /**
         * Delegates to test(), so every match call also counts and prints the object, whether or
         * not a predicate exists.
         */
        public boolean matches(Object obj) {
            return test(obj);
        }

        @SuppressWarnings("unchecked")
        private <T> boolean test(T obj) {
            // Counting and printing happen before the predicate runs, so objects that then fail
            // are still counted; obj must not be null because getClass() is called on it.
            incrementReceived(obj.getClass());
            printReceivedData(obj);
            Predicate<T> pred = (Predicate<T>) predicates.get(obj.getClass());
            // A class without a registered predicate is accepted, so only the registered types are
            // checked.
            return null == pred ? true : pred.test(obj);
        }

    }

    /**
     * Runs on every instance, including the one main creates, so all serializers are registered
     * before testConnector connects.
     */
    public BeckhoffOPCConnectorTest() {
        SerializerRegistry.registerSerializer(AggregatedPlcEnergyMeasurementImplSerializer.class);
		SerializerRegistry.registerSerializer(AggregatedPlcEnergyMeasurementSerializer.class);
		SerializerRegistry.registerSerializer(AiResultImplSerializer.class);
		SerializerRegistry.registerSerializer(AiResultSerializer.class);
		SerializerRegistry.registerSerializer(AvaMqttOutputImplSerializer.class);
		SerializerRegistry.registerSerializer(AvaMqttOutputSerializer.class);
		SerializerRegistry.registerSerializer(BeckhoffInputImplSerializer.class);
		SerializerRegistry.registerSerializer(BeckhoffInputSerializer.class);
		SerializerRegistry.registerSerializer(BeckhoffOutputImplSerializer.class);
		SerializerRegistry.registerSerializer(BeckhoffOutputSerializer.class);
		SerializerRegistry.registerSerializer(CommandImplSerializer.class);
		SerializerRegistry.registerSerializer(CommandSerializer.class);
		SerializerRegistry.registerSerializer(DecisionResultImplSerializer.class);
		SerializerRegistry.registerSerializer(DecisionResultSerializer.class);
		SerializerRegistry.registerSerializer(DriveAiResultImplSerializer.class);
		SerializerRegistry.registerSerializer(DriveAiResultSerializer.class);
		SerializerRegistry.registerSerializer(DriveBeckhoffOutputImplSerializer.class);
		SerializerRegistry.registerSerializer(DriveBeckhoffOutputSerializer.class);
		SerializerRegistry.registerSerializer(DriveCommandImplSerializer.class);
		SerializerRegistry.registerSerializer(DriveCommandSerializer.class);
		SerializerRegistry.registerSerializer(DummyImplSerializer.class);
		SerializerRegistry.registerSerializer(DummySerializer.class);
		SerializerRegistry.registerSerializer(ImageInputImplSerializer.class);
		SerializerRegistry.registerSerializer(ImageInputSerializer.class);
		SerializerRegistry.registerSerializer(LenzeDriveMeasurementChannelImplSerializer.class);
		SerializerRegistry.registerSerializer(LenzeDriveMeasurementChannelSerializer.class);
		SerializerRegistry.registerSerializer(LenzeDriveMeasurementImplSerializer.class);
		SerializerRegistry.registerSerializer(LenzeDriveMeasurementProcessImplSerializer.class);
		SerializerRegistry.registerSerializer(LenzeDriveMeasurementProcessSerializer.class);
		SerializerRegistry.registerSerializer(LenzeDriveMeasurementSerializer.class);
		SerializerRegistry.registerSerializer(MdzhInputImplSerializer.class);
		SerializerRegistry.registerSerializer(MdzhInputSerializer.class);
		SerializerRegistry.registerSerializer(MdzhOutputImplSerializer.class);
		SerializerRegistry.registerSerializer(MdzhOutputSerializer.class);
		SerializerRegistry.registerSerializer(MipAiPythonOutputImplSerializer.class);
		SerializerRegistry.registerSerializer(MipAiPythonOutputSerializer.class);
		SerializerRegistry.registerSerializer(MipMqttInputImplSerializer.class);
		SerializerRegistry.registerSerializer(MipMqttInputSerializer.class);
		SerializerRegistry.registerSerializer(MipMqttOutputImplSerializer.class);
		SerializerRegistry.registerSerializer(MipMqttOutputSerializer.class);
		SerializerRegistry.registerSerializer(PlcEnergyInImplSerializer.class);
		SerializerRegistry.registerSerializer(PlcEnergyInSerializer.class);
		SerializerRegistry.registerSerializer(PlcEnergyMeasurementChannelImplSerializer.class);
		SerializerRegistry.registerSerializer(PlcEnergyMeasurementChannelSerializer.class);
		SerializerRegistry.registerSerializer(PlcEnergyMeasurementDatapointsJsonImplSerializer.class);
		SerializerRegistry.registerSerializer(PlcEnergyMeasurementDatapointsJsonSerializer.class);
		SerializerRegistry.registerSerializer(PlcEnergyMeasurementImplSerializer.class);
		SerializerRegistry.registerSerializer(PlcEnergyMeasurementJsonImplSerializer.class);
		SerializerRegistry.registerSerializer(PlcEnergyMeasurementJsonSerializer.class);
		SerializerRegistry.registerSerializer(PlcEnergyMeasurementListOfDataPointJsonImplSerializer.class);
		SerializerRegistry.registerSerializer(PlcEnergyMeasurementListOfDataPointJsonSerializer.class);
		SerializerRegistry.registerSerializer(PlcEnergyMeasurementSerializer.class);
		SerializerRegistry.registerSerializer(PlcInputImplSerializer.class);
		SerializerRegistry.registerSerializer(PlcInputSerializer.class);
		SerializerRegistry.registerSerializer(PlcOutputImplSerializer.class);
		SerializerRegistry.registerSerializer(PlcOutputSerializer.class);
    }

    /**
     * Not a test but shared code between testConnector(), main(). Override for specialized tests. Does not check
     * sending.
     * 
     * @param params the connector parameter for setup
     * @param callback the receiption callback    
     * @throws IOException if setting up fails
     */
    protected void testConnector(ConnectorParameter params, ReceptionCallback<BeckhoffOutput> callback) throws IOException {
        // Sets the ActiveAasBase notification mode to NONE before the connector is created and
        // connected.
        ActiveAasBase.setNotificationMode(ActiveAasBase.NotificationMode.NONE);
        // Output type BeckhoffOutput is what the callback receives; BeckhoffInput is the type for
        // sending, which this routine never exercises.
        OpcUaConnector<BeckhoffOutput, BeckhoffInput> conn = new OpcUaConnector<BeckhoffOutput, BeckhoffInput>(
                BeckhoffOPCConnector.createConnectorAdapter());            
        // Connecting stands outside the try block, so if connect throws, disconnect is not called
        // and the IOException reaches the caller.
        conn.connect(params);
        try {
            // The callback is set before requesting data, so values delivered in response to the
            // request already reach it.
            conn.setReceptionCallback(callback);
        
            conn.request(true);
            conn.notificationsChanged(false);
            // Reads the wait from a command line argument named iip.test.samplingTime; with no
            // such argument, as in a JUnit run, it is 10000 ms, so the test blocks for about ten
            // seconds.
            int samplingTime = CmdLine.getIntArg(cmdArgs, "iip.test.samplingTime", 10000);
            System.out.println("Waiting for sampling... " + samplingTime + " ms until auto-stop");
            // The calling thread only sleeps; data reaches the callback while it waits, and
            // whatever arrives before the sleep ends is what the assertions see.
            TimeUtils.sleep(samplingTime);
            System.out.println("Disconnecting...");
        } finally {
            // The connector is disconnected whether or not any data has arrived, and also when a
            // step after connecting fails. The caller decides if receiving nothing is a failure.
            conn.disconnect();
        }
    }

    /**
     * Creates the connector parameter.
     * 
     * @return the parameter instance
     */
    protected ConnectorParameter createConnectorParameter() {
        // Delegates to BeckhoffOPCConnector; subclasses can override this to point the test at
        // another server setup.
        return BeckhoffOPCConnector.createConnectorParameter();
    }

    /**
     * The first arrival of a type stores 1 and each later one adds 1; for example three
     * BeckhoffOutput callbacks leave {BeckhoffOutput: 3}.
     */
    private void incrementReceived(Class<?> type) {
        if (received.containsKey(type)) {
            received.put(type, received.get(type) + 1);
        } else {
            received.put(type, 1);
        }
    }           
    
    /**
     * Provides a predicate for asserting the test data of {@link BeckhoffOutput}.
     * 
     * @return the predicate
     */
    protected Predicate<BeckhoffOutput> getAssertPredicateBeckhoffOutput() {
        // Accepts every value; a subclass overrides it to check field contents.
        return d -> true;
    }

    /**
     * Creates the predicate for asserting the amounts of received messages.
     * 
     * @return the predicate
     */
    protected Predicate<Map<Class<?>, Integer>> createReceivedCounterAssertPredicate() {
        // Accepts any map, so the base test only enforces that at least one message arrived.
        return m -> true;
    }
    
    /**
     * Hook shared by the callback and TestMatcher; the default prints via the object's toString.
     */
    protected void printReceivedData(Object data) {
        System.out.println(data);
    }
    
    /**
     * Returns a fixed 500.
     */
    protected int getInitialPeriod() {
        return 500;
    }    
    
    @Test
    public void testConnector() throws IOException {
        // The connector runs on this instance, so overrides of createConnectorParameter and
        // testConnector in a subclass are the ones used. The callback below counts into the
        // received map of this instance, and the final predicate checks that same map.
        
        AtomicInteger counter = new AtomicInteger(0);        
        // Each delivery increments the local counter, prints the data and adds one to the
        // BeckhoffOutput entry of `received`; the counter drives the first assertion, the map the
        // second.
        ReceptionCallback<BeckhoffOutput> callback = new ReceptionCallback<BeckhoffOutput>() {

            @Override
            public void received(BeckhoffOutput data) {
                // Kept separate from the map so the first assertion depends only on this callback
                // and not on what TestMatcher may have counted.
                counter.incrementAndGet();
                printReceivedData(data);
                incrementReceived(BeckhoffOutput.class);
            }

            public Class<BeckhoffOutput> getType() {
                return BeckhoffOutput.class;
            }
            
        };
        // Blocks for the whole sampling time and returns only after disconnecting, so both
        // assertions see final counts.
        testConnector(createConnectorParameter(), callback);
        
        // Fails when nothing arrived during the sampling time, e.g. when the server is unreachable
        // after connecting or sends no values.
        Assert.assertTrue("Connector does not deliver data", counter.get() > 0);
        // The predicate gets a read-only view, so it cannot change the counts it checks.
        Assert.assertTrue("Received counters not as expected", 
                createReceivedCounterAssertPredicate().test(Collections.unmodifiableMap(received)));
    }
    
    /**
     * Test main.
     * 
     * @param args command line arguments
     * @throws IOException if setting up the connector fails
     */
    public static void main(String[] args) throws IOException {
        // Must be set before testConnector runs, because that routine reads the sampling time from
        // this array.
        cmdArgs = args;

        BeckhoffOPCConnectorTest test = new BeckhoffOPCConnectorTest();
        // Only prints each value: main counts nothing and asserts nothing, it shows what the
        // connector delivers.
        ReceptionCallback<BeckhoffOutput> callback = new ReceptionCallback<BeckhoffOutput>() {

            @Override
            public void received(BeckhoffOutput data) {
                System.out.println(data);
            }

            public Class<BeckhoffOutput> getType() {
                return BeckhoffOutput.class;
            }
            
        };
        // Uses the same routine as the JUnit test, so main exercises the same connect, request,
        // sleep and disconnect order.
        test.testConnector(test.createConnectorParameter(), callback);
        
        // Ends the JVM explicitly, so any non-daemon threads still alive after disconnecting
        // cannot keep the process running.
        System.exit(0);
    }
    
}
