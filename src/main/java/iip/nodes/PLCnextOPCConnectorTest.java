/*
 * Runs the PLCnext OPC UA connector against its configured endpoint for a sampling period and
 * checks that PlcOutput data arrived. The constructor registers the generated serializers with
 * SerializerRegistry. testConnector then builds an OpcUaConnector around the adapter from
 * PLCnextOPCConnector, connects, installs the callback, sleeps and disconnects. The JUnit test
 * counts deliveries in an AtomicInteger and in the received map, then asserts on both. main runs
 * the same sequence with a print-only callback and no assertions. The protected hooks let a
 * subclass change the parameters, the predicates and the printing.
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

import iip.datatypes.PlcInput;
import iip.datatypes.PlcInputImpl;
import iip.datatypes.PlcOutput;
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
 * Tests the PLCnext OPC UA connector.
 *
 */
public class PLCnextOPCConnectorTest {

    /**
     * Per-class delivery counts, filled by incrementReceived from the test callback and
     * TestMatcher; the final assertion reads them through an unmodifiable view.
     */
    private Map<Class<?>, Integer> received = new HashMap<>();
    /**
     * Static and empty under JUnit; main replaces it before building an instance, and
     * testConnector reads the sampling time from it.
     */
    private static String[] cmdArgs = new String[0];

    /**
     * Mapping unit holding a single PlcInputImpl on top of the fields BaseDataUnit supplies.
     */
    public static class DataUnit extends DataMapper.BaseDataUnit {
        private PlcInputImpl plcInput;

        public PlcInputImpl getPlcInput() {
            return plcInput;
        }

        public void setPlcInput(PlcInputImpl plcInput) {
            this.plcInput = plcInput;
        }

        @Override
        public String toString() {
            // Reflection lists this unit's fields, including those declared in superclasses, in
            // the IIP short string style.
            return ReflectionToStringBuilder.toString(this, IipStringStyle.SHORT_STRING_STYLE);
        }
    }

    /**
     * Hamcrest matcher that counts and prints every object it sees, then applies the predicate
     * registered for the object's exact runtime class. An object whose class has no predicate
     * matches. As an inner class, it writes into the enclosing test's received map and print hook.
     */
    private class TestMatcher extends IsAnything<Object> {
        private Map<Class<?>, Predicate<?>> predicates = new HashMap<>();

        public TestMatcher() {
            // This description string is what IsAnything reports when the matcher describes
            // itself.
            super("PlcNextOpcConn matcher");
        }

        /**
         * One predicate per class: registering a second one for the same class replaces the first.
         */
        private <T> void addPredicate(Class<T> cls, Predicate<T> pred) {
            predicates.put(cls, pred);
        }

        @Override
        public boolean matches(Object obj) {
            // Delegating to the generic test lets the type variable bind to the object's type for
            // the cast there.
            return test(obj);
        }

        @SuppressWarnings("unchecked")
        private <T> boolean test(T obj) {
            // Counting and printing come before the predicate, so objects the predicate rejects
            // are still counted. A null obj throws NullPointerException at getClass.
            incrementReceived(obj.getClass());
            printReceivedData(obj);
            // The unchecked cast holds because addPredicate only stores a Predicate<T> under
            // Class<T>. Lookup uses the exact class, so a subclass does not pick up its parent's
            // predicate.
            Predicate<T> pred = (Predicate<T>) predicates.get(obj.getClass());
            return null == pred ? true : pred.test(obj);
        }
    }

    /**
     * Registration runs on every instantiation, once per test method under JUnit and once in main,
     * before any connector is created.
     */
    public PLCnextOPCConnectorTest() {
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
     * Tests the PLCnext OPC UA connector.
     * 
     * @param params the connector parameters
     * @param callback the test callback
     * @throws IOException if an I/O error occurs 
     */
    protected void testConnector(ConnectorParameter params, ReceptionCallback<PlcOutput> callback)
            throws IOException {
        // Static call that sets the notification mode to NONE before the connector is constructed;
        // nothing here restores the earlier mode.
        ActiveAasBase.setNotificationMode(ActiveAasBase.NotificationMode.NONE);
        
        // The first type argument matches the callback's PlcOutput; the adapter from
        // PLCnextOPCConnector is used in place of the connector's default.
        OpcUaConnector<PlcOutput, PlcInput> conn = new OpcUaConnector<>(
                PLCnextOPCConnector.createConnectorAdapter() // replaces default protocol adapter
            );

        conn.connect(params);
        try {
            // The callback is installed only after connect has returned.
            conn.setReceptionCallback(callback);

            // Request mode is switched on and notifications off before sampling starts, so data
            // during the wait comes through the path these two calls select.
            conn.request(true);
            conn.notificationsChanged(false); // not now
        
            // Milliseconds, taken from cmdArgs with a default of 10000. With the default, the run
            // samples for 10 s before disconnecting.
            int samplingTime = CmdLine.getIntArg(cmdArgs, "iip.test.samplingTime", 10000);
            System.out.println("Waiting for sampling... " + samplingTime + " ms until auto-stop");
            // Deliveries reach the callback while this thread sleeps. If none arrive in this
            // window, the counter stays 0 and testConnector's first assertion fails.
            TimeUtils.sleep(samplingTime);
        
            System.out.println("Disconnecting...");
        } finally {
            // Disconnect happens once connect has succeeded, also when a later step fails. An
            // IOException from connect skips it.
            conn.disconnect();
        }
    }
    
    /**
     * Creates the connector parameters
     * 
     * @return connector parameters
     */
    protected ConnectorParameter createConnectorParameter() {
        // Delegates to PLCnextOPCConnector. A subclass overrides this to point the test at other
        // settings, and both the JUnit test and main pick up the override.
        return PLCnextOPCConnector.createConnectorParameter();
    }
    
    /**
     * Increments the <code>type</code> in {@link #received}. Use to record successfully received data types.
     * 
     * @param type the type 
     */
    private void incrementReceived(Class<?> type) {
        // Worked example: the first PlcOutput stores 1, and a third delivery raises the entry to
        // 3. Missing keys start at 1, never 0.
        if (received.containsKey(type)) {
            received.put(type, received.get(type) + 1);
        } else {
            received.put(type, 1);
        }
    }

    protected Predicate<PlcOutput> getAssertPredicatePlcOutput() {
        // Accepts every PlcOutput, leaving the checks to the received counters.
        return d -> true; // TESTING we use the received counters
    }
    
    /**
     * Called from the test to create an assert predicate for the received counters. Predicate may be replaced by
     * test methods.
     * 
     * @return the predicate that receives counted values of sent data types.
     */
    protected Predicate<Map<Class<?>, Integer>> createReceivedCounterAssertPredicate() {
        // The default accepts any map, so only the counter > 0 assertion can fail unless a
        // subclass overrides this.
        return m -> true; // check all, if necessary specialize in test methods
    }
    
    /**
     * Hook method to implement test specific printed data.
     * 
     * @param data the data received
     */
    protected void printReceivedData(Object data) {
        // Both the JUnit callback and TestMatcher route received data through here; the default
        // prints toString to standard output.
        System.out.println(data);
    }

    /**
     * The initial period time to wait until payload can be received.
     * 
     * @return the waiting time
     */
    protected int getInitialPeriod() {
        // This is the initial wait in milliseconds. Nothing in this class calls it.
        return 500;
    }
    
    /**
     * Performs test a connector.
     * 
     * @throws IOException if I/O errors occur unexpectedly
     */
    @Test
    public void testConnector() throws IOException {
        // The connector runs on this instance, so subclass overrides of createConnectorParameter
        // and testConnector are used. The callback below calls this instance's printReceivedData
        // and incrementReceived, and counts land in the received map the final assertion reads.
        AtomicInteger counter = new AtomicInteger(0);
        // Each delivery increments the counter and is counted under PlcOutput.class, not under the
        // runtime class. A concrete implementation class therefore still lands under the interface
        // key, unlike TestMatcher's getClass-based counting.
        ReceptionCallback<PlcOutput> callback = new ReceptionCallback<PlcOutput>() {
            
            @Override
            public void received(PlcOutput data) {
                counter.incrementAndGet();
                printReceivedData(data);
                incrementReceived(PlcOutput.class);
            }

            @Override
            public Class<PlcOutput> getType() {
                // Tells the connector which data type this callback expects.
                return PlcOutput.class;
            }
            
        };
        // Blocks for the whole sampling time and returns after disconnect.
        testConnector(createConnectorParameter(), callback);

        // Zero deliveries during the sampling window fails here with the given message.
        Assert.assertTrue("Connector does not deliver data", counter.get() > 0);
        Assert.assertTrue("Received counters not as expected", 
            createReceivedCounterAssertPredicate().test(Collections.unmodifiableMap(received)));
    }
    
    /**
     * Main method.
     * 
     * @param args command line arguments
     * @throws IOException if I/O errors occur unexpectedly
     */
    public static void main(String[] args) throws IOException {
        // Must be set before testConnector runs, because the sampling time is read from this
        // static field at that point.
        cmdArgs = args;
        PLCnextOPCConnectorTest test = new PLCnextOPCConnectorTest();
        // Print-only callback: no counter, no received map, and no assertions follow in main.
        ReceptionCallback<PlcOutput> callback = new ReceptionCallback<PlcOutput>() {
            
            @Override
            public void received(PlcOutput data) {
                System.out.println(data);
            }

            @Override
            public Class<PlcOutput> getType() {
                return PlcOutput.class;
            }
            
        };
        // An IOException from connect propagates out of main before the exit call.
        test.testConnector(test.createConnectorParameter(), callback);
        // Ends the JVM with status 0 once testConnector returns, regardless of any other threads
        // still running.
        System.exit(0);
    }

}
