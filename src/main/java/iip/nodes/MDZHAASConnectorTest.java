package iip.nodes;

import de.iip_ecosphere.platform.connectors.ConnectorParameter;
import de.iip_ecosphere.platform.connectors.aas.AasConnector;
import de.iip_ecosphere.platform.services.environment.DataMapper;
import de.iip_ecosphere.platform.services.environment.IipStringStyle;
import de.iip_ecosphere.platform.support.iip_aas.ActiveAasBase;
import de.iip_ecosphere.platform.transport.connectors.ReceptionCallback;
import de.iip_ecosphere.platform.transport.serialization.SerializerRegistry;

import iip.datatypes.CommandImpl;
import iip.datatypes.MdzhInput;
import iip.datatypes.MdzhInputImpl;
import iip.datatypes.MdzhOutput;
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
 * Test case for {@link MDZHAASConnector}.
 */
public class MDZHAASConnectorTest {
    
    //Map of data type and counter
    private Map<Class<?>, Integer> received = new HashMap<>();

    //Command args
    private static String[] cmdArgs = new String[0];
    
    /**
     * A simple data unit, in reality some (general) cross-participant transfer data
     */
    public static class DataUnit extends DataMapper.BaseDataUnit {
        private MdzhInputImpl mdzhInput;
        private CommandImpl command;
        
        /**
         * mdzhinput getter
         * @return the mdzh input
         */
        public MdzhInputImpl getMdzhInput() {
            return mdzhInput;
        }
        
        /**
         * command getter
         * @return the command
         */
        public CommandImpl getCommand() {
            return command;
        }
        
        /**
         * mdzhinput setter
         * @param mdzhInput the mdzh input
         */
        public void setMdzhInput(MdzhInputImpl mdzhInput) {
            this.mdzhInput = mdzhInput;
        }
        
        /**
         * command setter
         * @param command the command
         */
        public void setCommand(CommandImpl command) {
            this.command = command;
        }
        
        @Override
        public String toString() {
            // The text is built by reflection from the fields, so both mdzhInput and command
            // appear, including when they are null.
            return ReflectionToStringBuilder.toString(this, IipStringStyle.SHORT_STRING_STYLE);
        }
    }
    
    /**
     * Matcher for multiple types. Just for testing, do not depend on this class, not sufficiently tested.
     */
    private class TestMatcher extends IsAnything<Object> {
        
        private Map<Class<?>, Predicate<?>> predicates = new HashMap<>();
        
        /**
         * Creates the matcher
         */
        public TestMatcher() {
            // This text is only the description reported by the matcher. It has no effect on which
            // objects match.
            super("MdzhAasConn matcher");
        }

        /**
         * Registers a predicate for a type
         * @param <T> the data type
         * @param cls the data type class
         * @param pred the predicate
         */
        private <T> void addPredicate(Class<T> cls, Predicate<T> pred) {
            // One predicate per class. Registering again for the same class replaces the earlier
            // predicate.
            predicates.put(cls, pred);
        }

        /**
         * Returns the test result
         * @param obj object
         * @return tested
         */
        public boolean matches(Object obj) {
            // Every call to matches goes through test and therefore increments a counter, so
            // calling it twice for one object counts that object twice.
            return test(obj);
        }
        
        /**
         * Counts and prints the object and tests it against the predicate for its type
         * @param <T> the data type
         * @param obj object
         * @return tested
         */
        private <T> boolean test(T obj) {
            // Counting and printing happen on every call, before the predicate runs, so each match
            // attempt also changes the received counters.
            incrementReceived(obj.getClass());
            printReceivedData(obj);
            // The lookup uses the exact runtime class. A predicate registered for an interface or
            // superclass is not found for an implementing object, and that object is then
            // accepted.
            @SuppressWarnings("unchecked") Predicate<T> pred = (Predicate<T>) predicates.get(obj.getClass());
            // An object whose type has no registered predicate always matches.
            return null == pred ? true : pred.test(obj);
        }
        
    }
    
    /**
     * Creates the test and registers the serializers
     */
    public MDZHAASConnectorTest() {
        // Each data type registers its Impl serializer and its interface serializer as a pair, so
        // that values can be serialized under either class.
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
     * Tests the given MDZH connector.
     * 
     * @param params the connector parameter
     * @param callback the reception callback
     * @throws IOException in case that connecting to the transport fails
     */
    @SuppressWarnings("unchecked")
    protected void testConnector(ConnectorParameter params, ReceptionCallback<MdzhOutput> callback) throws IOException {
        // Notifications are switched off before the connector exists, so connecting and requesting
        // do not also try to notify through the active AAS.
        ActiveAasBase.setNotificationMode(ActiveAasBase.NotificationMode.NONE);
        AasConnector<MdzhOutput, MdzhInput> conn = new AasConnector<MdzhOutput, MdzhInput>(
            MDZHAASConnector.createConnectorAdapter()
        );
        // The connector is connected before anything else is set on it, because the callback and
        // the request below work on an open connection.
        conn.connect(params);
        try {
            // The callback has to be installed before the request, or data delivered in answer to that
            // request would have nowhere to go and would not be counted.
            conn.setReceptionCallback(callback);
            // Only this one request happens between connect and disconnect, so the test sees exactly
            // what arrives here. If nothing arrives here, the counter check in testConnector fails.
            conn.request(true);
            System.out.println("Disconnecting...");
        } finally {
            // Disconnect follows the request directly, without waiting for the initial period or any
            // other delay, and also when the request fails.
            conn.disconnect();
        }
    }

    /**
     * Creates the connector parameter for testing.
     * 
     * @return the connector parameter
     */
    protected ConnectorParameter createConnectorParameter() {
        // Delegates to the connector, so the test always uses the same parameters that
        // MDZHAASConnector provides.
        return MDZHAASConnector.createConnectorParameter();
    }
    
    /**
     * Count up data type when receiving
     * @param type data type
     */
    private void incrementReceived(Class<?> type) {
        // The first sighting of a type starts at 1, and each later one adds 1. For example, three
        // MdzhOutput deliveries leave the entry for MdzhOutput.class at 3.
        if (received.containsKey(type)) {
            received.put(type, received.get(type) + 1);
        } else {
            received.put(type, 1);
        }

    }
    
    /**
     * Predicate to compare the reception callback result with expected.
     * 
     * @return the predicate
     */
    protected Predicate<MdzhOutput> getAssertPredicateMdzhOutput() {
        // Accepts every value, so only arrival is checked. Override this to compare the content
        // against expected values.
        return d -> true; // just arrival
    }

    /**
     * Predicate to assert the correct counters of received data
     * @return predicate
     */
    protected Predicate<Map<Class<?>, Integer>> createReceivedCounterAssertPredicate() {
        // Accepts any counter map by default. Override this to require, for example, that
        // MdzhOutput.class maps to a value of at least 1.
        return m -> true;
    }

    /**
     * Just write data to stdout
     * @param data incoming data
     */
    protected void printReceivedData(Object data) {
        // Both the callback and TestMatcher print through this method, so overriding it changes
        // the output of both.
        System.out.println(data);
    }
    
    /**
     * Initial period for processing
     * @return the period
     */
    protected int getInitialPeriod() {
        return 500; // something small
    }
    
    /**
     * Testing the connector
     * @throws IOException connector anomalies
     */
    @Test
    public void testConnector() throws IOException {
        // The connector runs on this instance, so subclass overrides of createConnectorParameter
        // and testConnector are used. The callback below belongs to this instance as well, so its
        // counts and printing go to the received map that is asserted afterwards.
        AtomicInteger counter = new AtomicInteger(0);
        ReceptionCallback<MdzhOutput> callback = new ReceptionCallback<MdzhOutput>() {
            
            @Override
            public void received(MdzhOutput data) {
                // The atomic counter is a local that the anonymous callback can change. It only
                // has to be above zero for the first assertion to pass.
                counter.incrementAndGet();
                printReceivedData(data);
                // Counts under the MdzhOutput interface class rather than the runtime class of
                // data, so a counter predicate should look up MdzhOutput.class.
                incrementReceived(MdzhOutput.class);
            }
            
            @Override
            public Class<MdzhOutput> getType() {
                return MdzhOutput.class;
            }
        };
        testConnector(createConnectorParameter(), callback);
        // Fails when no MdzhOutput arrived during the single request.
        Assert.assertTrue("Connector does not deliver data", counter.get() > 0);
        Assert.assertTrue("Received counters not as expected", 
                createReceivedCounterAssertPredicate().test(Collections.unmodifiableMap(received)));
    }
    
    /**
     * Testing the connector, stores the program arguments and prints received data.
     * @param args program arguments
     * @throws IOException connector anomalies
     */
    public static void main(String[] args) throws IOException {
        // The arguments are kept in a static field, where they outlive this call and are shared by
        // all instances.
        cmdArgs = args;
        MDZHAASConnectorTest test = new MDZHAASConnectorTest();
        ReceptionCallback<MdzhOutput> callback = new ReceptionCallback<MdzhOutput>() {
            
            @Override
            public void received(MdzhOutput data) {
                // Only prints. Unlike the JUnit test, nothing is counted or asserted here.
                System.out.println(data);
            }
            
            @Override
            public Class<MdzhOutput> getType() {
                return MdzhOutput.class;
            }
        };
        test.testConnector(test.createConnectorParameter(), callback);
        // Ends the JVM explicitly, so any threads the connector left running do not keep the
        // process alive after disconnecting.
        System.exit(0);
    }
    
}
