/*
 * Drives the ActionDecider service end to end inside a Spring Boot context whose stream bindings
 * use the Spring Cloud Stream test binder, with every other service of the application switched
 * off by property. JSON test records are read from a file or classpath resource, mapped into
 * DataUnit objects, and each contained value is sent over Transport to the channels that feed the
 * service. Reception callbacks on the service's DecisionResult and Command output channels count,
 * print and check each result. Counts go into the shared received map, which the JUnit test method
 * checks after the run. Subclasses can tighten the checks by overriding the protected predicate
 * methods, while main extracts the service's process artifacts and then launches the same test
 * through JUnitCore.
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
import iip.datatypes.AiResultImpl;
import iip.datatypes.BeckhoffInput;
import iip.datatypes.BeckhoffOutputImpl;
import iip.datatypes.Command;
import iip.datatypes.CommandImpl;
import iip.datatypes.DecisionResult;
import iip.datatypes.MdzhOutputImpl;
import iip.datatypes.PlcInput;
import iip.datatypes.PlcOutputImpl;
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
 * Tests service ActionDecider from the outside via its (file-based data).
 * 
 */
@SpringBootTest(classes = {Starter.class})
@ImportAutoConfiguration(TestChannelBinderConfiguration.class)
@TestPropertySource(properties = { "spring.cloud.function.definition=processAiResult_ActionDecider",
"spring.cloud.stream.source=data_processAiResult_FlowerAiServiceClient_Hm23FlApp;data_processAiResult_PythonAi_Hm23FlApp;data_processDecisionResult_ActionDecider_Hm23FlApp",
"iip.service.ActionDecider=true",
"iip.service.AppAas=false",
"iip.service.CamSource=false",
"iip.service.FlowerAiServiceClient=false",
"iip.service.MdzhAasConn=false",
"iip.service.PlcBeckhoffOpcConn=false",
"iip.service.PlcNextOpcConn=false",
"iip.service.PythonAi=false",
}) 
@RunWith(SpringRunner.class)
public class ActionDeciderTest extends SpringAsyncServiceBase {
  
  // Matcher that counts and prints through the same received map as the reception callbacks, and
  // applies a per-class predicate when one is stored.
  private TestMatcher matcher = new TestMatcher();
  // Number of received objects per runtime class, filled by incrementReceived and handed to
  // createReceivedCounterAssertPredicate after the run; for example, two DecisionResult arrivals
  // leave DecisionResult.class mapped to 2.
  private Map<Class<?>, Integer> received = new HashMap<>();
      
  /**
   * Use some additional serializers implicitly.
   */
  public ActionDeciderTest() {
    // SerializerRegistry is static, so these registrations apply to all transport use in this JVM,
    // including the sends and reception callbacks in testService; each data type is registered
    // with both its interface serializer and its Impl serializer.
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
   * Tests the service.<p>
   * ActionDecider: command -> processCommand_ActionDecider-in-0
   * Beckhoff connector: beckhoffOutput -> createBeckhoffOutput_PlcBeckhoffOpcConn-in-0
   * Mdzh connector: mdzhOutput -> createMdzhOutput_MdzhAasConn-in-0
   * NextOpc connector: plcOutput -> createPlcOutput_PlcNextOpcConn-in-0
   * FlowerAi client: aiResult -> processAiResult_FlowerAiServiceClient-in-0
   * Python AI: aiResult -> processAiResult_PythonAi-in-0
   * 
   * @param in the input stream containing the JSON data to pipe into the service
   * @throws IOException if reading the test data fails/is inconsistent with the data types
   */
  public void testService(InputStream in) throws IOException {
    // The context is built from the complete test binder configuration without a web server and
    // receives the command line arguments that main stored in cmdArgs; try-with-resources closes
    // it again if mapping or an assertion throws.
    try (ConfigurableApplicationContext context = new SpringApplicationBuilder(TestChannelBinderConfiguration
        .getCompleteConfiguration())
        .web(WebApplicationType.NONE).run(cmdArgs)) {
      // InputDestination and OutputDestination are the test binder's in-memory endpoints of this
      // context.
      InputDestination source = context.getBean(InputDestination.class);
      OutputDestination target = context.getBean(OutputDestination.class);
      Starter.getSetup(); // ensure that mapping has been done, i.e. classes exist before we pipe data
      // The consumer receives each DataUnit parsed from the JSON and hands its values to the
      // handler registered for their class; getInitialPeriod supplies its initial period, which
      // subclasses can change.
      DataMapper.BaseMappingConsumer<DataUnit> consumer = new DataMapper.BaseMappingConsumer<>(
          DataUnit.class, getInitialPeriod());
      // Each handler sends the value twice: once to the service's function channel and once to the
      // application-level data channel, both times naming the producing service and its input
      // binding in the remaining arguments of Transport.send.
      consumer.addHandler(CommandImpl.class, d -> {
        Transport.send(c -> c.asyncSend("processCommand_ActionDecider", d), 
            "ActionDecider", "processCommand_ActionDecider-in-0");
        Transport.send(c -> c.asyncSend("data_ActionDecider_Command_Hm23FlApp", d), 
            "ActionDecider", "processCommand_ActionDecider-in-0");
      });
      consumer.addHandler(BeckhoffOutputImpl.class, d -> {
        Transport.send(c -> c.asyncSend("createBeckhoffOutput_PlcBeckhoffOpcConn", d), 
            "PlcBeckhoffOpcConn", "createBeckhoffOutput_PlcBeckhoffOpcConn-in-0");
        Transport.send(c -> c.asyncSend("data_PlcBeckhoffOpcConn_BeckhoffOutput_Hm23FlApp", d), 
            "PlcBeckhoffOpcConn", "createBeckhoffOutput_PlcBeckhoffOpcConn-in-0");
      });
      // AiResultImpl gets handlers for two producers, FlowerAiServiceClient here and PythonAi
      // below, matching the two AiResult sources listed in spring.cloud.stream.source.
      consumer.addHandler(AiResultImpl.class, d -> {
        Transport.send(c -> c.asyncSend("processAiResult_FlowerAiServiceClient", d), 
            "FlowerAiServiceClient", "processAiResult_FlowerAiServiceClient-in-0");
        Transport.send(c -> c.asyncSend("data_FlowerAiServiceClient_AiResult_Hm23FlApp", d), 
            "FlowerAiServiceClient", "processAiResult_FlowerAiServiceClient-in-0");
      });
      consumer.addHandler(MdzhOutputImpl.class, d -> {
        Transport.send(c -> c.asyncSend("createMdzhOutput_MdzhAasConn", d), 
            "MdzhAasConn", "createMdzhOutput_MdzhAasConn-in-0");
        Transport.send(c -> c.asyncSend("data_MdzhAasConn_MdzhOutput_Hm23FlApp", d), 
            "MdzhAasConn", "createMdzhOutput_MdzhAasConn-in-0");
      });
      consumer.addHandler(PlcOutputImpl.class, d -> {
        Transport.send(c -> c.asyncSend("createPlcOutput_PlcNextOpcConn", d), 
            "PlcNextOpcConn", "createPlcOutput_PlcNextOpcConn-in-0");
        Transport.send(c -> c.asyncSend("data_PlcNextOpcConn_PlcOutput_Hm23FlApp", d), 
            "PlcNextOpcConn", "createPlcOutput_PlcNextOpcConn-in-0");
      });
      // Second AiResultImpl handler, for the PythonAi channels; it is registered on the same class
      // as the FlowerAiServiceClient handler above.
      consumer.addHandler(AiResultImpl.class, d -> {
        Transport.send(c -> c.asyncSend("processAiResult_PythonAi", d), 
            "PythonAi", "processAiResult_PythonAi-in-0");
        Transport.send(c -> c.asyncSend("data_PythonAi_AiResult_Hm23FlApp", d), 
            "PythonAi", "processAiResult_PythonAi-in-0");
      });
      // Each predicate is fetched once before its callback is created, so an override is called
      // once per run and the predicate it returns is applied to every received object.
      Predicate<DecisionResult> predDecisionResult = getAssertPredicateDecisionResult();
      // Callback on the DecisionResult output channel: each arrival is counted, printed and must
      // satisfy the predicate, otherwise the assertion fails inside the callback.
      createReceptionCallback("data_ActionDecider_DecisionResult_Hm23FlApp", d -> {
        incrementReceived(DecisionResult.class);
        printReceivedData(d);
        Assert.assertTrue(predDecisionResult.test(d));
      }, DecisionResult.class);    
      Predicate<Command> predCommand = getAssertPredicateCommand();
      // The CommandImpl handler above also sends to this channel name, so the Command count may
      // include those inputs as well as results of the service.
      createReceptionCallback("data_ActionDecider_Command_Hm23FlApp", d -> {
        incrementReceived(Command.class);
        printReceivedData(d);
        Assert.assertTrue(predCommand.test(d));
      }, Command.class);    
      
      // Reads the whole stream as JSON, builds DataUnit objects and passes each to the consumer,
      // which triggers the handlers above.
      DataMapper.mapJsonData(in, DataUnit.class, consumer);
    
      // The sends use asyncSend, so without this pause the context could close before results
      // reach the callbacks and the counters would come out too low.
      TimeUtils.sleep(3000); // allow for mappings to finish and wait a bit such that messages to SpringTest sources have been finished
      
      // Closing here, inside the try block, stops the context before detach and the cool-down
      // sleep rather than after them.
      context.close();
      detach();
      
      LoggerFactory.getLogger(getClass()).info("Test done. Cooling down for 1s");
      TimeUtils.sleep(1000);
    }
  }
  
  /**
   * Ensures that the service terminates properly.
   */
  @AfterClass
  public static void after() {
    // Runs once after all tests of the class and ends the JVM with status 0 whatever the test
    // outcome, which also ends a run started from main before JUnitCore.run returns.
    System.exit(0);
  }
    
  /**
   * Tests the service.
   * 
   * @throws IOException if reading the test data fails/is inconsistent with the data types
   */
  public void testService() throws IOException {
    InputStream in;
    try {
      // The system property iip.test.dataFile overrides the default relative path; a missing file
      // raises FileNotFoundException, an IOException, which switches to the classpath resource of
      // the same name.
      String fileName = System.getProperty("iip.test.dataFile", "../../src/test/resources/testData-ActionDecider.json");
      LoggerFactory.getLogger(getClass()).info("Opening {}", fileName);
      in = new FileInputStream(fileName);
    } catch (IOException e) {
      in = ResourceLoader.getResourceAsStream("testData-ActionDecider.json");
    }
    // A null stream means neither the file nor the resource was found; the test then only logs and
    // returns, so the counter check later runs on an empty map.
    if (null != in) {
      // try-with-resources closes the stream whichever source it came from, also when testService
      // throws.
      try (InputStream data = in) {
        testService(data);
      }
    } else {
      LoggerFactory.getLogger(getClass()).error("No test data found. Skipping test.");
    }
  }
  
  /**
   * Increments the received counter for object.
   * 
   * @param type the type to increment the counter for
   */
  private void incrementReceived(Class<?> type) {
    // The first arrival of a type stores 1, and each later one adds 1 to the stored count.
    if (received.containsKey(type)) {
      received.put(type, received.get(type) + 1);
    } else {
      received.put(type, 1);
    }
  }
  
  /**
   * Returns an assertion predicate for {@link DecisionResult}.
   * 
   * @return the predicate (shall not return <b>null</b>)
   */
  protected Predicate<DecisionResult> getAssertPredicateDecisionResult() {
    // The default accepts every DecisionResult; an override can check each one received on the
    // output channel.
    return d -> true;
  }

  /**
   * Returns an assertion predicate for {@link Command}.
   * 
   * @return the predicate (shall not return <b>null</b>)
   */
  protected Predicate<Command> getAssertPredicateCommand() {
    return d -> true;
  }

  /**
   * Returns an assertion predicate for {@link PlcInput}.
   * 
   * @return the predicate (shall not return <b>null</b>)
   */
  protected Predicate<PlcInput> getAssertPredicatePlcInput() {
    return d -> true;
  }

  /**
   * Returns an assertion predicate for {@link BeckhoffInput}.
   * 
   * @return the predicate (shall not return <b>null</b>)
   */
  protected Predicate<BeckhoffInput> getAssertPredicateBeckhoffInput() {
    return d -> true;
  }

  /**
   * Creates an assert predicate for the received counters.
   * 
   * @return the predicate (shall not return <b>null</b>)
   */
  protected Predicate<Map<Class<?>, Integer>> createReceivedCounterAssertPredicate() {
    // Receives an unmodifiable view of received after the run; the default accepts any counts,
    // including an empty map when no data arrived.
    return m -> true;
  }

  /**
   * Prints <code>data</code>.
   * 
   * @param data the data to print
   */
  protected void printReceivedData(Object data) {
    // Called for every received object by the reception callbacks and by TestMatcher; override to
    // silence or redirect the output.
    System.out.println(data);
  }

  /**
   * Returns the initial period of mapping.
   * 
   * @return the initial period of mapping
   */
  protected int getInitialPeriod() {
    // Passed to the BaseMappingConsumer constructor in testService as its initial period.
    return 500;
  }
  
  /**
   * Matcher counting, printing and checking received data by type.
   */
  private class TestMatcher extends IsAnything<Object> {
    
    /**
     * Keyed by exact runtime class: lookup uses obj.getClass(), so a predicate stored for an
     * interface such as Command is not found for a CommandImpl object.
     */
    private Map<Class<?>, Predicate<?>> predicates = new HashMap<>();
    
    public TestMatcher() {
      super("ActionDecider matcher");
    }
    
    /**
     * The generic signature ties each predicate to the class it is stored under, which is what
     * makes the unchecked cast in test hold.
     */
    @SuppressWarnings("unused")
    private <T> void addPredicate(Class<T> cls, Predicate<T> pred) {
      predicates.put(cls, pred);
    }

    @Override
    public boolean matches(Object obj) {
      // Every match attempt counts and prints obj, so the counters reflect how often the matcher
      // is called, not only how often it succeeds.
      return test(obj);
    }
    
    @SuppressWarnings("unchecked")
    private <T> boolean test(T obj) {
      // obj must not be null because its class is taken first; with no predicate stored for that
      // class, the object is accepted.
      incrementReceived(obj.getClass());
      printReceivedData(obj);
      Predicate<T> pred = (Predicate<T>) predicates.get(obj.getClass());
      return null == pred ? true : pred.test(obj);
    }
  }
  
  /**
   * Tests the ActionDecider service.
   * 
   * @throws IOException anything goes wrong
   * @see #testService()
   */
  @Test
  public void testActionDeciderService() throws IOException {
    // Notifications are off during the test, and the previous mode is restored at the end.
    ActiveAasBase.NotificationMode oldM = ActiveAasBase.setNotificationMode(ActiveAasBase.NotificationMode.NONE);
    testService();
    // The predicate gets an unmodifiable view, so an override cannot change the counts it checks.
    Assert.assertTrue("Received counters not as expected", 
        createReceivedCounterAssertPredicate().test(Collections.unmodifiableMap(received)));
    // The service instance, when mapped, is set to STOPPING after the test; an ExecutionException
    // from the state change is only logged, so it does not fail the test.
    Service svc = Starter.getMappedService("ActionDecider");
    if (null != svc) {
      try {
        LoggerFactory.getLogger(getClass()).info("Service autostop (test): ActionDecider");
        svc.setState(ServiceState.STOPPING);
      } catch (ExecutionException e) {
        LoggerFactory.getLogger(getClass()).error("Stopping service ActionDecider: {}", e.getMessage());
      }
    }
    ActiveAasBase.setNotificationMode(oldM);
  }
  
  // Filled by main and passed to the Spring context in testService; it stays empty when JUnit runs
  // the class directly.
  private static String[] cmdArgs = {};
  
  /**
   * Main method switching on automatic service startup, extracting the process artifacts of the service 
   * and starting the test via JUnit.
   * 
   * @param args the command line arguments
   * @throws IOException if reading the deployment descriptor fails
   */
  public static void main(String[] args) throws IOException {
    cmdArgs = args; // we want the possibility to evaluate the args in real Spring context
    // Switches on service autostart and switches off attaching a shutdown hook on autostart,
    // before JUnit creates any context.
    Starter.setServiceAutostart(true);
    Starter.setOnServiceAutostartAttachShutdownHook(false);
    
    // Reads this service's descriptor from deployment.yml on the classpath; its process section
    // says which artifacts to extract.
    YamlService yaml = YamlArtifact.readFromYamlSafe(ResourceLoader.getResourceAsStream("deployment.yml"))
        .getServiceSafe("ActionDecider");

    // extract the process artifacts from the locally built application jar
    File f = FileUtils.findFile(new File(".."), "DemonstrationFederatedLearningAppHM23-0.1.0-SNAPSHOT-bin.jar");
    // Artifacts are extracted only when the application jar is found under the parent directory
    // and the service declares a process; otherwise the test runs without them and this is only
    // logged.
    if (null != f && null != yaml.getProcess()) {
        de.iip_ecosphere.platform.services.environment.Starter
            .extractProcessArtifacts("ActionDecider", yaml.getProcess(), f, 
                null); 
    } else {
        LoggerFactory.getLogger(ActionDeciderTest.class).info("Service artifact {} not found in {}",
            "DemonstrationFederatedLearningAppHM23-0.1.0-SNAPSHOT-bin.jar", "..");
    }
    // Runs the test class programmatically with results printed to standard output; after() then
    // ends the JVM.
    JUnitCore junit = new JUnitCore();
    junit.addListener(new TextListener(System.out));
    junit.run(ActionDeciderTest.class);         
  }
  
  /**
   * Represents everything that can be mapped here.
   */
  public static class DataUnit extends DataMapper.BaseDataUnit {
    
    /**
     * One JSON record; each field is typed with the Impl class of a handler registered in
     * testService, so the consumer can route its value. Fields start null and are set through the
     * setters below.
     */
    private AiResultImpl aiResult;
    private PlcOutputImpl plcOutput;
    private MdzhOutputImpl mdzhOutput;
    private BeckhoffOutputImpl beckhoffOutput;
    private CommandImpl command;

    public AiResultImpl getAiResult() {
      return aiResult;
    }

    public PlcOutputImpl getPlcOutput() {
      return plcOutput;
    }

    public MdzhOutputImpl getMdzhOutput() {
      return mdzhOutput;
    }

    public BeckhoffOutputImpl getBeckhoffOutput() {
      return beckhoffOutput;
    }

    public CommandImpl getCommand() {
      return command;
    }
    
    public void setAiResult(AiResultImpl aiResult) {
      this.aiResult = aiResult;
    }

    public void setPlcOutput(PlcOutputImpl plcOutput) {
      this.plcOutput = plcOutput;
    }

    public void setMdzhOutput(MdzhOutputImpl mdzhOutput) {
      this.mdzhOutput = mdzhOutput;
    }

    public void setBeckhoffOutput(BeckhoffOutputImpl beckhoffOutput) {
      this.beckhoffOutput = beckhoffOutput;
    }

    public void setCommand(CommandImpl command) {
      this.command = command;
    }

    @Override
    public String toString() {
      // Lists all fields by reflection in the platform's short string style.
      return ReflectionToStringBuilder.toString(this, IipStringStyle.SHORT_STRING_STYLE);
    }
  }

}
