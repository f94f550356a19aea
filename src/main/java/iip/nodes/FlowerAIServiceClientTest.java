/*
 * Runs the FlowerAiServiceClient service inside a Spring Boot context that uses the in-memory test
 * channel binder, feeds it records read from a JSON test data file, and checks each AiResult it
 * publishes. The JUnit test method opens the data file, falling back to a classpath resource, and
 * passes the stream to testService. testService maps each record to a DataUnit, sends image inputs
 * over the transport, and counts, prints and asserts every result arriving on the service's
 * AiResult channel. Counts per class are kept in the shared received map and checked after the run
 * by an overridable predicate. main prepares autostart and the service's process artifacts, then
 * hands the class to JUnitCore, and the class-level teardown ends the JVM.
 */
package iip.nodes;

import de.iip_ecosphere.platform.services.environment.DataMapper;
import de.iip_ecosphere.platform.services.environment.IipStringStyle;
import de.iip_ecosphere.platform.services.environment.Service;
import de.iip_ecosphere.platform.services.environment.ServiceState;
import de.iip_ecosphere.platform.services.environment.YamlArtifact;
import de.iip_ecosphere.platform.services.environment.YamlService;
import de.iip_ecosphere.platform.services.environment.spring.SpringAsyncServiceBase;
import de.iip_ecosphere.platform.support.FileUtils;
import de.iip_ecosphere.platform.support.TimeUtils;
import de.iip_ecosphere.platform.support.iip_aas.ActiveAasBase;
import de.iip_ecosphere.platform.support.resources.ResourceLoader;
import de.iip_ecosphere.platform.transport.Transport;
import de.iip_ecosphere.platform.transport.serialization.SerializerRegistry;

import iip.Starter;
import iip.datatypes.AiResult;
import iip.datatypes.CommandImpl;
import iip.datatypes.ImageInputImpl;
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

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.function.Predicate;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.hamcrest.core.IsAnything;
import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.Test;
import org.junit.internal.TextListener;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.slf4j.LoggerFactory;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.ImportAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.cloud.stream.binder.test.InputDestination;
import org.springframework.cloud.stream.binder.test.OutputDestination;
import org.springframework.cloud.stream.binder.test.TestChannelBinderConfiguration;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.test.context.TestPropertySource;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * The property list makes createImageInput_CamSource the function definition and sets only the
 * FlowerAiServiceClient service flag to true, with every other listed service flag false, so just
 * the service under test is enabled.
 */
@SpringBootTest(
    classes = Starter.class
)
@ImportAutoConfiguration(TestChannelBinderConfiguration.class)
@TestPropertySource(
    properties = {
        "spring.cloud.function.definition=createImageInput_CamSource",

    	"spring.cloud.stream.source=data_processAiResult_"
        + "FlowerAiServiceClient_Hm23FlApp",

        "iip.service.ActionDecider=false",
        "iip.service.AppAas=false",
        "iip.service.CamSource=false",
        "iip.service.FlowerAiServiceClient=true",
        "iip.service.MdzhAasConn=false",
        "iip.service.PlcBeckhoffOpcConn=false",
        "iip.service.PlcNextOpcConn=false",
        "iip.service.PythonAi=false",
    }
)
@RunWith(SpringRunner.class) 
public class FlowerAIServiceClientTest extends SpringAsyncServiceBase {
    // Matcher whose test method counts and prints each object it sees and applies any predicate
    // registered for that object's exact class.
    private TestMatcher matcher = new TestMatcher();
    // Count of received objects per class, filled by incrementReceived and handed read-only to
    // createReceivedCounterAssertPredicate after the run.
    private Map<Class<?>, Integer> received = new HashMap<>();
    // Arguments for the Spring application built in testService; empty unless main replaces them
    // before JUnit runs the class.
    private static String[] cmdArgs = new String[]{};        

    // Registers both the interface and Impl serializer of each data type with the global
    // SerializerRegistry, so that Transport can serialize and deserialize the objects sent and
    // received in testService; this runs again for each test instance created.
    public FlowerAIServiceClientTest() {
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
     * Tests the given data against the implementation of this service.
     * 
     * @param in the input stream to read test data from
     * @throws IOException if reading data fails
     */
    public void testService(InputStream in) throws IOException {
        // Builds a non-web Spring context from the test binder's complete configuration; the try
        // block still closes it if mapping or an assertion throws before the explicit close below.
        try (ConfigurableApplicationContext context = new SpringApplicationBuilder(
            TestChannelBinderConfiguration.getCompleteConfiguration())
            .web(WebApplicationType.NONE).run(cmdArgs)) {

            InputDestination source = context.getBean(InputDestination.class);
            OutputDestination target = context.getBean(OutputDestination.class);
            // The Starter setup is fetched before any handler sends data through Transport.
            Starter.getSetup(); // init
            // The consumer passes each mapped DataUnit field to the handler registered for that
            // field's class; the period from getInitialPeriod (500 ms unless overridden) is handed
            // over as its initial no-data period.
            DataMapper.BaseMappingConsumer<DataUnit> consumer = new DataMapper.BaseMappingConsumer<>(DataUnit.class,
                getInitialPeriod());

            // Each ImageInput record is sent asynchronously twice, first on
            // createImageInput_CamSource and then on data_CamSource_ImageInput_Hm23FlApp, both
            // using the CamSource / createImageInput_CamSource-in-0 naming; records with other
            // non-null fields reach no handler here.
            consumer.addHandler(ImageInputImpl.class, d -> {
                Transport.send(c -> c.asyncSend("createImageInput_CamSource", d), 
                    "CamSource", "createImageInput_CamSource-in-0");
                Transport.send(c -> c.asyncSend("data_CamSource_ImageInput_Hm23FlApp", d),
                    "CamSource", "createImageInput_CamSource-in-0");
            });

            // The predicate is fetched once, before the callback is registered, so an override in
            // a derived class applies to every result of this run.
            Predicate<AiResult> predAiResult = getAssertPredicateAiResult();
            // The callback on the service's AiResult output counts the result under
            // AiResult.class, prints it and asserts the predicate; a false predicate makes
            // assertTrue throw inside the callback.
            createReceptionCallback("data_FlowerAiServiceClient_AiResult_Hm23FlApp", d -> {
                incrementReceived(AiResult.class);
                printReceivedData(d);
                Assert.assertTrue(predAiResult.test(d));
            },
            AiResult.class);

            // Reads all JSON records from the stream and drives the consumer; sends are
            // asynchronous, so results may still be arriving when this returns.
            DataMapper.mapJsonData(in, DataUnit.class, consumer);
            // The fixed three-second wait gives the service time to process the sent data and
            // publish results before the context is closed; shortening it may drop late results
            // from the counts.
            TimeUtils.sleep(3000);
            // The context is closed before detach so that no further service output is produced
            // while the base class detaches; a one-second cool-down follows.
            context.close();
            detach();
            LoggerFactory.getLogger(this.getClass()).info("Test done. Cooling down for 1s");
            TimeUtils.sleep(1000);
        }
    }

    /**
     * Ends the test.
     */
    @AfterClass
    public static void after() {
        // Ends the JVM with status 0 once all tests of the class have run, which also stops any
        // threads still running from the service or transport.
        System.exit(0);
    }

    /**
     * Runs the test. Opens test data file and passes input stream to {@link #testService(InputStream)}.
     * 
     * @throws IOException if reading test data fails
     */
    public void testService() throws IOException {
        InputStream in;
        try {
            // The system property iip.test.dataFile overrides the default path, which is resolved
            // against the working directory.
            String fileName = System.getProperty("iip.test.dataFile",
                "../../src/test/resources/testData-FlowerAiServiceClient.json");

            LoggerFactory.getLogger(this.getClass()).info("Opening {}", fileName);
            in = new FileInputStream(fileName);
        } catch (IOException e) {
            in = ResourceLoader.getResourceAsStream("testData-FlowerAiServiceClient.json");
        }
        // in is null only when the file could not be opened and the classpath resource is also
        // absent; the run then logs an error and returns without starting the service, so the
        // counter check later sees an empty map.
        if (null != in) {
            // Closes the data stream once testService finishes, whether it returns normally or
            // throws.
            try (InputStream data = in) {
                testService(data);
            }
        } else {
            LoggerFactory.getLogger(this.getClass()).error("No test data found. Skipping test."); 
        }
    }
    
    /**
     * Implements a test matcher for the FlowerAiServiceClient service. We basically match anything, just
     * log. Specific results end up in assertion functions.
     */
    private class TestMatcher extends IsAnything<Object> {
        /**
         * Predicates keyed by exact runtime class; test looks them up with obj.getClass(), so a
         * predicate registered under an interface does not apply to an instance of an implementing
         * class.
         */
        private Map<Class<?>, Predicate<?>> predicates = new HashMap<>();
        
        /**
         * Creates the matcher.
         * 
         */
        public TestMatcher() {
            // The description is passed to IsAnything and shows up when Hamcrest describes the
            // matcher.
            super("FlowerAiServiceClient matcher");
        }

        /**
         * Adds a predicate for assertion to this matcher. Effective in {@link #test(Object)}.
         * 
         * @param cls data class
         * @param pred test predicate for {@code cls}
         */
        private <T> void addPredicate(Class<T> cls, Predicate<T> pred) {
            // A second predicate for the same class replaces the first.
            predicates.put(cls, pred);
        }

        /**
         * Hamcrest matching goes through test, so each matched object is also counted and printed.
         */
        @Override
        public boolean matches(Object obj) {
            return test(obj);
        }
        
        /**
         * Called when the service producing target results, tests the results against the assertion functions
         * {@link FlowerAIServiceClientTest#getAssertPredicateAiResult()}.
         * 
         * @param obj the object to be tested
         * @return {@code true} for passed tests, {@code false} else (causes the test or sub-test to fail)
         * @param <T> type of {@code obj}
         */
        @SuppressWarnings("unchecked")
        private <T> boolean test(T obj) {
            // Counting and printing happen before the predicate check, so an object that fails its
            // predicate still appears in received.
            incrementReceived(obj.getClass());
            printReceivedData(obj);
            Predicate<T> pred = (Predicate<T>) predicates.get(obj.getClass());
            // With no predicate for the class the object passes; for example, an object whose
            // class was never given to addPredicate yields true.
            return null == pred ? true : pred.test(obj);
        }
        
    }          

    /**
     * Increments the counter for the given type. To be called in a generated matcher for {@code type}.
     * 
     * @param type the type to be counted
     */
    private void incrementReceived(Class<?> type) {
        // The first object of a type stores 1 and each later one adds 1, so three AiResult objects
        // leave AiResult.class mapped to 3.
        if (received.containsKey(type)) {
            received.put(type, received.get(type) + 1);
        } else {
            received.put(type, 1);
        }
    }

    /**
     * Returns the assertion predicate to check data produced by the service under test on output channel 'AiResult'.
     * This implementation returns a predicate in which all tests pass. It shall be replaced / implemented in derived
     * classes of this test.
     * 
     * @return the predicate
     */
    protected Predicate<AiResult> getAssertPredicateAiResult() {
        // Accepts every result, so by default only the counting and printing in the callback take
        // effect.
        return d -> true;
    }
    
    /**
     * Overwrite to create predicates for counter assertions
     * 
     * @return the predicate, by default always returns true (test passed), particularly for the {@code received}
     *     {@link #incrementReceived count} list.
     */
    protected Predicate<Map<Class<?>, Integer>> createReceivedCounterAssertPredicate() {
        // Receives an unmodifiable view of received after the run; a derived class can, for
        // example, require a minimum count for AiResult.class.
        return m -> true;
    }
    
    /**
     * Called when data is received from the platform, defaults to println.
     * 
     * @param data the data received
     */
    protected void printReceivedData(Object data) {
        // Called for every object counted, both by the reception callback and by the matcher.
        System.out.println(data);
    }

    /**
     * The initial period for processing in terms of "no data received".
     * 
     * @return the period in ms
     */
    protected int getInitialPeriod() {
        // Passed to the mapping consumer in testService as its initial period in milliseconds.
        return 500;
    }     

    /**
     * Tests that the service FlowerAiServiceClient gets any data. Checks called by callback
     * {@link TestMatcher#test}.
     * 
     * @throws IOException shall not occur
     */
    @Test
    public void testFlowerAiServiceClientService() throws IOException {
        // Change notifications are switched off for the run and the previous mode kept in oldM for
        // restoring at the end.
        ActiveAasBase.NotificationMode oldM = ActiveAasBase.setNotificationMode(
            ActiveAasBase.NotificationMode.NONE); // no change notifications
        // Must finish before the counter check, which reads received as filled during the run.
        testService();
        // Fails the test with the given message when the counter predicate rejects the final
        // counts.
        Assert.assertTrue("Received counters not as expected", 
            createReceivedCounterAssertPredicate().test(Collections.unmodifiableMap(received)));
        // stop the service
        Service svc = Starter.getMappedService("FlowerAiServiceClient");
        // getMappedService can return null, in which case no service is stopped.
        if (null != svc) {
            try {
                LoggerFactory.getLogger(this.getClass()).info("Service autostop (test): FlowerAiServiceClient");
                // Requests the STOPPING state; an ExecutionException from the state change is only
                // logged and does not fail the test.
                svc.setState(ServiceState.STOPPING);
            } catch (ExecutionException e) {
                LoggerFactory.getLogger(this.getClass()).error("Stopping service FlowerAiServiceClient: {}", 
                    e.getMessage());
            }
        }
        // Restores the notification mode saved before the run.
        ActiveAasBase.setNotificationMode(oldM);
    }
    
    /**
     * Starts the JUnit core (main method).
     * 
     * @param args ignored
     * @throws IOException if accessing YAML fails or service artifact cannot be copied
     */
    public static void main(String[] args) throws IOException {
        // Stored so that the Spring context built in testService receives the same arguments.
        cmdArgs = args;
        // Services start automatically when mapped, without a shutdown hook being attached for
        // autostart.
        Starter.setServiceAutostart(true);
        Starter.setOnServiceAutostartAttachShutdownHook(false);
        
        // Reads deployment.yml from the classpath and selects the FlowerAiServiceClient entry
        // through the safe accessors.
        YamlService yaml = YamlArtifact.readFromYamlSafe(ResourceLoader.getResourceAsStream("deployment.yml"))
            .getServiceSafe("FlowerAiServiceClient");
        // try to extract process artifacts of the service
        File f = FileUtils.findFile(new File(".."), 
            "DemonstrationFederatedLearningAppHM23-0.1.0-SNAPSHOT-bin.jar");
        // Process artifacts are extracted only when the application jar is found starting from the
        // parent directory and the service entry declares a process; otherwise the missing jar is
        // logged and the test still runs.
        if (null != f && null != yaml.getProcess()) {
            de.iip_ecosphere.platform.services.environment.Starter.extractProcessArtifacts(
                "FlowerAiServiceClient", yaml.getProcess(), f, null);
        } else {
            LoggerFactory.getLogger(FlowerAIServiceClientTest.class).info("Service artifact {} not found in {}", 
                "DemonstrationFederatedLearningAppHM23-0.1.0-SNAPSHOT-bin.jar", "..");
        }

        // Runs this class through JUnitCore with a text listener reporting to standard output; the
        // returned result is not inspected, and the teardown's System.exit ends the JVM.
        JUnitCore junit = new JUnitCore();
        junit.addListener(new TextListener(System.out));
        junit.run(FlowerAIServiceClientTest.class);         
    }

    /**
     * Accesses the test data.
     * 
     */
    public static class DataUnit extends DataMapper.BaseDataUnit {
        /**
         * Each field receives the matching entry of a JSON record from DataMapper; in testService
         * only ImageInput values have a registered handler.
         */
        private ImageInputImpl imageInput;
        private CommandImpl command;

        public ImageInputImpl getImageInput() {
            return imageInput;
        }

        public CommandImpl getCommand() {
            return command;
        }

        public void setImageInput(ImageInputImpl imageInput) {
            this.imageInput = imageInput;
        }

        public void setCommand(CommandImpl command) {
            this.command = command;
        }

        @Override
        public String toString() {
            // Uses reflection with the platform's short string style, so printed data units list
            // their field values.
            return ReflectionToStringBuilder.toString(this, IipStringStyle.SHORT_STRING_STYLE);
        }
    }

}
