/*
 * Runs the AppAas service inside a Spring Boot context that uses the in-memory test channel
 * binder, and replays recorded JSON test data into it. The class-level properties switch every
 * service flag off except AppAas and bind one function definition and one stream source. The
 * constructor registers the serializers. testService() finds the data (a system-property path,
 * else a classpath resource), and testService(InputStream) starts the context, maps each JSON
 * record into a DataUnit and forwards typed values through the transport. The JUnit test turns AAS
 * notifications off around the run, checks counters through an overridable predicate and stops the
 * mapped service; main prepares autostart and process artifacts before running the class through
 * JUnitCore.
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
import iip.datatypes.CommandImpl;
import iip.datatypes.DecisionResultImpl;
import iip.datatypes.MdzhOutputImpl;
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
 * Only AppAas is marked true among the iip.service flags, so Starter enables just that binding,
 * and the function definition names its single decision-result receiver.
 */
@SpringBootTest(classes = Starter.class)
@ImportAutoConfiguration({TestChannelBinderConfiguration.class})
@TestPropertySource(
    // activate only one service
    properties = {"spring.cloud.function.definition=receiveDecisionResult_AppAas",
        "spring.cloud.stream.source=data_processDecisionResult_ActionDecider_Hm23FlApp",
        "iip.service.ActionDecider=false", "iip.service.AppAas=true", "iip.service.CamSource=false",
        "iip.service.FlowerAiServiceClient=false", "iip.service.MdzhAasConn=false", "iip.service.PlcBeckhoffOpcConn=false",
        "iip.service.PlcNextOpcConn=false", "iip.service.PythonAi=false"})
@RunWith(SpringRunner.class)
public class AppAasTest extends SpringAsyncServiceBase {
    
    // Per-type counts keyed by data class; a type missing from the map means zero received, and
    // the test hands an unmodifiable view of it to the assert predicate.
    private Map<Class<?>, Integer> received = new HashMap<>();
    // Static so that main can set it before JUnit creates an instance; testService passes these
    // arguments to the Spring application run, and they are empty when the test is started any
    // other way.
    private static String[] cmdArgs = new String[0]; // copy from main

    // Record type that DataMapper fills from each JSON record; each field has one getter/setter
    // pair, and the consumer dispatches values by the handler registered for their class.
    public static class DataUnit extends DataMapper.BaseDataUnit {
        /**
         * A record that omits one of these fields leaves it null, as Java initialises object
         * fields.
         */
        private DecisionResultImpl decisionResult;
        private MdzhOutputImpl mdzhOutput;
        private CommandImpl command;

        public DecisionResultImpl getDecisionResult() {
            return decisionResult;
        }

        public MdzhOutputImpl getMdzhOutput() {
            return mdzhOutput;
        }
        
        public CommandImpl getCommand() {
            return command;
        }

        public void setDecisionResult(DecisionResultImpl decisionResult) {
            this.decisionResult = decisionResult;
        }

        public void setMdzhOutput(MdzhOutputImpl mdzhOutput) {
            this.mdzhOutput = mdzhOutput;
        }

        public void setCommand(CommandImpl command) {
            this.command = command;
        }
        
        @Override
        public String toString() {
            // Lists every field reflectively in the platform's short style, so a printed record
            // shows which slots were set.
            return ReflectionToStringBuilder.toString(this, IipStringStyle.SHORT_STRING_STYLE);
        }
    }
    
    // Registers both the interface and the Impl serializer for each of the application's data
    // types in the static SerializerRegistry; this must run before testService sends anything.
    // JUnit 4 builds a new instance per test method, so the registration repeats for each one.
    public AppAasTest() {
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

    // Feeds the records in the stream to the service through the test binder and then shuts the
    // context down; the stream is read fully by mapJsonData, and its opener closes it.
    public void testService(InputStream in) throws IOException {
        // try-with-resources closes the context even if mapping throws; WebApplicationType.NONE
        // keeps the context from starting a web server, and the complete test binder configuration
        // replaces real brokers with in-memory destinations.
        try (ConfigurableApplicationContext context = new SpringApplicationBuilder(
                TestChannelBinderConfiguration.getCompleteConfiguration()).web(WebApplicationType.NONE)
            .run(cmdArgs)) {
            InputDestination source = context.getBean(InputDestination.class);
            OutputDestination target = context.getBean(OutputDestination.class);
            Starter.getSetup(); // ensure init
            // Maps records to DataUnit and dispatches them by type; getInitialPeriod() (500 here)
            // is passed as its second argument, so a subclass can change it by overriding that
            // method.
            DataMapper.BaseMappingConsumer<DataUnit> consumer 
                = new DataMapper.BaseMappingConsumer<>(DataUnit.class, getInitialPeriod());
            
            // Each DecisionResult is sent twice through a transport connector: once to the
            // ActionDecider processing channel and once to the app-level data stream name. Both
            // sends pass the same service id and binding name.
            consumer.addHandler(DecisionResultImpl.class, d -> {
                Transport.send(connector -> {
                     connector.asyncSend("processDecisionResult_ActionDecider", d);
                   }, "ActionDecider", "processDecisionResult_ActionDecider-in-0");
                Transport.send(connector -> {
                    connector.asyncSend("data_ActionDecider_DecisionResult_Hm23FlApp", d);
                  }, "ActionDecider", "processDecisionResult_ActionDecider-in-0");
            });
            
            // Same two-send pattern as for decision results, aimed at the ActionDecider command
            // channel and its app-level data stream.
            consumer.addHandler(CommandImpl.class, d -> {
                Transport.send(connector -> {
                     connector.asyncSend("processCommand_ActionDecider", d);
                   }, "ActionDecider", "processCommand_ActionDecider-in-0");
                Transport.send(connector -> {
                    connector.asyncSend("data_ActionDecider_Command_Hm23FlApp", d);
                  }, "ActionDecider", "processCommand_ActionDecider-in-0");
            });
            
            // A second CommandImpl handler is registered here; the consumer keeps one handler per
            // type, so this one replaces the handler above and commands go to AppAas only.
            consumer.addHandler(CommandImpl.class, d -> {
                // Commands reach AppAas both on its receive channel and on the app-level command
                // stream, again with one service id and binding name for both sends.
                Transport.send(connector -> {
                     connector.asyncSend("receiveCommand_AppAas", d);
                   }, "AppAas", "receiveCommand_AppAas-in-0");
                Transport.send(connector -> {
                    connector.asyncSend("data_AppAas_Command_Hm23FlApp", d);
                  }, "AppAas", "receiveCommand_AppAas-in-0");
            });
                       
            // Reads the whole stream and hands each record to the consumer; the sends are
            // asynchronous, so the 3 s sleep that follows gives the service time to process them
            // before the context goes down.
            DataMapper.mapJsonData(in, DataUnit.class, consumer);
            TimeUtils.sleep(3000);
            // Closing here, rather than only at the end of the try block, stops the service before
            // detach() and before the cool-down pause.
            context.close();
            detach();
            LoggerFactory.getLogger(getClass()).info("Test done. Cooling down for 1s");
            TimeUtils.sleep(1000);
        }
    }
    
    @AfterClass
    public static void after() {
         // Runs after all tests of the class, so main never returns normally from junit.run. The
         // exit code is 0 whatever the test outcome.
         System.exit(0); // need to shutdown forcefully
    }
    
    // Not a test itself. Reads the path from the iip.test.dataFile system property, defaulting to
    // a path two directories above the working directory. If opening fails (FileNotFoundException
    // is an IOException), it falls back to the classpath resource of the same name.
    public void testService() throws IOException {
        InputStream in;
        try {
            String fileName = System.getProperty("iip.test.dataFile", 
                "../../src/test/resources/testData-AppAas.json");
            LoggerFactory.getLogger(getClass()).info("Opening {}", fileName);
            in = new FileInputStream(fileName);
        } catch (IOException e) {
            in = ResourceLoader.getResourceAsStream("testData-AppAas.json");
        }
        // A null stream can only come from the resource fallback, since FileInputStream either
        // returns a stream or throws; in that case the test logs an error and returns without
        // failing.
        if (null != in) {
            // The opener owns the stream and closes it here once testService(InputStream) has read
            // it.
            try (InputStream data = in) {
                testService(data);
            }
        } else {
            LoggerFactory.getLogger(getClass()).error("No test data found. Skipping test.");
        }
    }

    // Adds one to the count for type, starting at 1 for an unseen type; two calls with
    // CommandImpl.class leave that entry at 2.
    private void incrementReceived(Class<?> type) {
        if (received.containsKey(type)) {
            received.put(type, received.get(type) + 1);
        } else {
            received.put(type, 1);
        }
    }
    
    // The default accepts any map, including an empty one, so the assertion in testAppAasService
    // only checks something when a subclass overrides this.
    protected Predicate<Map<Class<?>, Integer>> createReceivedCounterAssertPredicate() {
        return m -> true; // subclasses may overwrite
    }
    
    // Relies on the object's toString; for a DataUnit that is the reflective short style.
    protected void printReceivedData(Object data) {
        System.out.println(data);
    }
    
    // Passed to the mapping consumer when it is built in testService; override this to change that
    // value for a subclass run.
    protected int getInitialPeriod() {
        return 500;
    }
    
    @Test
    public void testAppAasService() throws IOException {
        // Notifications are set to NONE for the run, and the previous mode is put back at the end.
        // That restore happens only when the steps before it complete without throwing.
        ActiveAasBase.NotificationMode oldM = ActiveAasBase.setNotificationMode(ActiveAasBase.NotificationMode.NONE);
        testService();
        Assert.assertTrue("Received counters not as expected", 
            createReceivedCounterAssertPredicate().test(Collections.unmodifiableMap(received)));
        // The service can be absent if startup failed. An ExecutionException while moving it to
        // STOPPING is logged, not rethrown, so it never fails the test.
        Service svc = Starter.getMappedService("AppAas");
        if (null != svc) { // may have failed before...
            try {
                LoggerFactory.getLogger(getClass()).info("Service autostop (test): {}", "AppAas");
                svc.setState(ServiceState.STOPPING);
            } catch (ExecutionException e) {
                LoggerFactory.getLogger(getClass()).error("Stopping service AppAas: {}", e.getMessage());
            }
        }
        ActiveAasBase.setNotificationMode(oldM);
    }

    /**
     * Runs this test, extracting the service process artifacts if found.
     * 
     * @param args the arguments
     * @throws IOException shall not occur
     */
    public static void main(String[] args) throws IOException {
        // Must be set before junit.run so that testService hands these arguments to the Spring
        // application.
        cmdArgs = args;
        // Services start automatically but without a shutdown hook; the test stops AppAas itself,
        // and after() ends the JVM.
        Starter.setServiceAutostart(true);
        Starter.setOnServiceAutostartAttachShutdownHook(false);
        // Reads the AppAas entry of deployment.yml from the classpath; its process section decides
        // below whether artifacts are extracted.
        YamlService yaml = YamlArtifact.readFromYamlSafe(
                ResourceLoader.getResourceAsStream("deployment.yml")
            ).getServiceSafe("AppAas");

        // Searches from the parent directory for the application's binary jar. Extraction happens
        // only when both the jar and a process section exist; otherwise it just logs, and the
        // tests still run.
        File f = FileUtils.findFile(new File(".."), 
            "DemonstrationFederatedLearningAppHM23-0.1.0-SNAPSHOT-bin.jar");
        if (null != f && null != yaml.getProcess()) {
            // Unpacks the AppAas process artifacts described in the YAML from the found jar before
            // the tests start the service.
            de.iip_ecosphere.platform.services.environment.Starter.
                extractProcessArtifacts("AppAas", yaml.getProcess(), f, null);
        } else {
            LoggerFactory.getLogger(AppAasTest.class).info("Service artifact {} not found in {}", 
                "DemonstrationFederatedLearningAppHM23-0.1.0-SNAPSHOT-bin.jar", "..");
        }
        
        // Runs the class with a text listener printing results to standard output; after() then
        // calls System.exit once the class finishes.
        JUnitCore junit = new JUnitCore();
        junit.addListener(new TextListener(System.out));
        junit.run(AppAasTest.class);
    }

}
