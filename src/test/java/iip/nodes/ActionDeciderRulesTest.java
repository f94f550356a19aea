package iip.nodes;

import de.iip_ecosphere.platform.services.environment.ServiceState;
import de.iip_ecosphere.platform.transport.Transport;

import iip.datatypes.AiResultImpl;
import iip.datatypes.BeckhoffOutputImpl;
import iip.datatypes.Command;
import iip.datatypes.CommandImpl;
import iip.datatypes.DecisionResult;
import iip.datatypes.MdzhOutputImpl;
import iip.datatypes.PlcOutputImpl;

import java.io.IOException;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Tests the rules of service {@link ActionDecider}: the error threshold and when pictures are taken.
 */
public class ActionDeciderRulesTest {

    private ActionDecider decider;
    private Received<Command> commands;
    private Received<DecisionResult> decisions;

    /**
     * Starts a decider and receives its outputs.
     * 
     * @throws IOException if receiving fails
     */
    @Before
    public void start() throws IOException {
        new ActionDeciderTest(); // registers the serializers of the app's data types
        decider = new ActionDecider();
        decider.setState(ServiceState.STARTING);
        // These stream names must match the decider's output streams exactly, or next() fails
        // after waiting 10 s.
        commands = new Received<>("data_ActionDecider_Command_Hm23FlApp", Command.class);
        decisions = new Received<>("data_ActionDecider_DecisionResult_Hm23FlApp", DecisionResult.class);
    }

    /**
     * Stops the decider and receiving.
     * 
     * @throws IOException if detaching fails
     */
    @After
    public void stop() throws IOException {
        // Detaching both callbacks keeps a later test's outputs out of these queues.
        decider.setState(ServiceState.STOPPING);
        commands.detach();
        decisions.detach();
    }

    /**
     * Sends data to a stream of the transport.
     * 
     * @param stream the stream
     * @param data the data
     * @throws IOException if sending fails
     */
    private static void send(String stream, Object data) throws IOException {
        Transport.getConnector().asyncSend(stream, data);
    }

    /**
     * Sends a part count of the Beckhoff PLC.
     * 
     * @param count the part count
     * @throws IOException if sending fails
     */
    private static void sendPartCount(int count) throws IOException {
        BeckhoffOutputImpl data = new BeckhoffOutputImpl();
        data.setPartCount(count);
        send("createBeckhoffOutput_PlcBeckhoffOpcConn", data);
    }

    /**
     * Sends the current product.
     * 
     * @param productId the product id
     * @throws IOException if sending fails
     */
    private static void sendProduct(String productId) throws IOException {
        MdzhOutputImpl data = new MdzhOutputImpl();
        data.setProductId(productId);
        send("createMdzhOutput_MdzhAasConn", data);
    }

    /**
     * Sends a command to the decider.
     * 
     * @param command the command
     * @throws IOException if sending fails
     */
    private static void sendCommand(String command) throws IOException {
        CommandImpl data = new CommandImpl();
        data.setCommand(command);
        send("processCommand_ActionDecider", data);
    }

    /**
     * A class is an error when its confidence is at or above the threshold 0.5; a class without a
     * confidence counts as 0; a result without errors is ok.
     * 
     * @throws Exception if sending or receiving fails
     */
    @Test
    public void errorsAtOrAboveThreshold() throws Exception {
        AiResultImpl result = new AiResultImpl();
        result.setErrors(new String[] {"scratch", "dent", "crack"});
        // Three errors but only two confidences. Scratch at 0.5 is an error, dent at 0.49 is not,
        // and crack has no confidence, so it counts as 0.
        result.setConfidences(new double[] {0.5, 0.49});
        send("processAiResult_FlowerAiServiceClient", result);
        DecisionResult decision = decisions.next();
        Assert.assertArrayEquals(new String[] {"scratch"}, decision.getErrors());
        Assert.assertFalse(decision.getOk());

        // All are below 0.5, so no errors remain and the decision is ok. Sending on the PythonAi
        // stream shows the same threshold applies to that AI.
        result.setConfidences(new double[] {0.1, 0.2, 0.3});
        send("processAiResult_PythonAi", result);
        decision = decisions.next();
        Assert.assertArrayEquals(new String[0], decision.getErrors());
        Assert.assertTrue(decision.getOk());
    }

    /**
     * A picture of the current product is asked for only for a new part count while the robot is ready
     * and the decider runs; commands for other services change nothing.
     * 
     * @throws Exception if sending or receiving fails
     */
    @Test
    public void pictureOnlyForNewPartWhileReadyAndRunning() throws Exception {
        // Only count 2 (with P-2 current) and count 4 (with P-4) may trigger a picture. The first
        // count 1 arrives before the robot is ready, and the repeated 1 is not a new part.
        sendProduct("P-1");
        sendPartCount(1); // robot not ready
        PlcOutputImpl ready = new PlcOutputImpl();
        ready.setRobotReady(true);
        send("createPlcOutput_PlcNextOpcConn", ready);
        sendProduct("P-2");
        sendPartCount(1); // same part
        sendPartCount(2);
        sendCommand("STOP");
        sendProduct("P-3");
        // The decider is stopped here, so this new part takes no picture.
        sendPartCount(3);
        // This command is not for the decider, so it must neither be passed on as an output nor
        // change the state.
        sendCommand("TAKE_PICTURE");
        sendCommand("START");
        sendProduct("P-4");
        sendPartCount(4);
        Command cmd = commands.next();
        Assert.assertEquals("TAKE_PICTURE", cmd.getCommand());
        Assert.assertEquals("P-2", cmd.getParam());
        // P-4 and not P-3, because START does not catch up on the part that arrived while stopped.
        Assert.assertEquals("P-4", commands.next().getParam());
    }

}
