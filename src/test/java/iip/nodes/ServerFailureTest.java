package iip.nodes;

import de.iip_ecosphere.platform.services.environment.ServiceState;
import de.iip_ecosphere.platform.transport.Transport;

import iip.datatypes.AiResult;
import iip.datatypes.DecisionResult;
import iip.datatypes.DecisionResultImpl;
import iip.datatypes.ImageInput;
import iip.datatypes.ImageInputImpl;

import java.io.IOException;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.AasServer;
import stubs.FlowerAiServer;

/**
 * Tests that the services that call servers log a server that is not there and go on once it is.
 */
public class ServerFailureTest {

    private static final String IMAGE = "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAFElEQVR4nGMQEBD4AAMMH5AAbg4A"
        + "DzAqYdNHOjIAAAAASUVORK5CYII="; // a 4x4 PNG

    /**
     * Points the services at the test ports and registers the serializers.
     */
    @BeforeClass
    public static void before() {
        // These are the program tests' ports, so the servers started below are the ones the
        // services call.
        System.setProperty("iip.app.aas.port", AppAasProgramTest.PORT);
        System.setProperty("iip.app.flowerAi.port", FlowerAIServiceClientProgramTest.PORT);
        new ActionDeciderTest(); // registers the serializers of the app's data types
    }

    /**
     * AppAas publishes the next decision after one it could not publish.
     * 
     * @throws Exception if sending or receiving fails
     */
    @Test
    public void appAasGoesOnWithoutServer() throws Exception {
        AppAas service = new AppAas();
        service.setState(ServiceState.STARTING);
        // This also listens on the service's input stream, so next() lets the test wait until the
        // service has had the data.
        Received<DecisionResult> handled = new Received<>("processDecisionResult_ActionDecider", DecisionResult.class);
        DecisionResultImpl decision = new DecisionResultImpl();
        decision.setProductId("P-1");
        Transport.getConnector().asyncSend("processDecisionResult_ActionDecider", decision);
        handled.next(); // the service has tried to publish
        // The server is started only now, so the first publish found no server.
        AasServer server = AasServer.start(Integer.parseInt(AppAasProgramTest.PORT), null);
        try {
            // The same object is sent again with a new id. Finding P-2 shows the failed publish
            // did not stop the service.
            decision.setProductId("P-2");
            Transport.getConnector().asyncSend("processDecisionResult_ActionDecider", decision);
            handled.next();
            Assert.assertTrue(AppAasProgramTest.getSubmodel("DecisionResult").contains("\"P-2\""));
        } finally {
            // The server and service are stopped even on failure, because other tests start
            // servers on the same port.
            server.stop();
            service.setState(ServiceState.STOPPING);
        }
    }

    /**
     * FlowerAiServiceClient sends no result for an image it could not have classified, and the result
     * of the next one.
     * 
     * @throws Exception if sending or receiving fails
     */
    @Test
    public void flowerAiClientGoesOnWithoutServer() throws Exception {
        FlowerAIServiceClient service = new FlowerAIServiceClient();
        service.setState(ServiceState.STARTING);
        Received<ImageInput> handled = new Received<>("createImageInput_CamSource", ImageInput.class);
        Received<AiResult> results = new Received<>("data_FlowerAiServiceClient_AiResult_Hm23FlApp", AiResult.class);
        ImageInputImpl input = new ImageInputImpl();
        input.setImage(IMAGE);
        input.setImageUri("images/first.png");
        Transport.getConnector().asyncSend("createImageInput_CamSource", input);
        handled.next(); // the service has tried to classify
        // The server is started only now, so the first image could not be classified.
        FlowerAiServer server = FlowerAiServer.start(Integer.parseInt(FlowerAIServiceClientProgramTest.PORT));
        try {
            input.setImageUri("images/second.png");
            Transport.getConnector().asyncSend("createImageInput_CamSource", input);
            // The first result being second.png shows that no result was sent for first.png.
            Assert.assertEquals("images/second.png", results.next().getImageUri());
        } finally {
            server.stop();
            service.setState(ServiceState.STOPPING);
        }
    }

}
