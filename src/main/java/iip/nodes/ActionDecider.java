package iip.nodes;

import iip.Starter;
import iip.datatypes.AiResult;
import iip.datatypes.BeckhoffOutput;
import iip.datatypes.Command;
import iip.datatypes.CommandImpl;
import iip.datatypes.DecisionResultImpl;
import iip.datatypes.MdzhOutput;
import iip.datatypes.PlcOutput;

import java.util.ArrayList;
import java.util.List;

/**
 * Service ActionDecider: asks for a picture of each new part while the robot is ready and decides on
 * the product from the AI results of its images.
 */
public class ActionDecider extends ServiceBase {

    /**
     * Parsed once when the service is created. If the setting is missing, parseDouble(null)
     * throws, and the bean is not created.
     */
    private final double errorThreshold = Double.parseDouble(Starter.getSetup().getProperty("iip.app.errorThreshold"));
    /**
     * Volatile because one callback writes these and others read them without a lock.
     */
    private volatile boolean running = true;
    private volatile boolean robotReady = false;
    private volatile String productId;
    /**
     * Touched only inside synchronized partCounted. It starts at 0.
     */
    private int lastPartCount;

    /**
     * Creates the service.
     */
    public ActionDecider() {
        super("ActionDecider");
    }

    @Override
    protected void start() {
        createReceptionCallback("processAiResult_FlowerAiServiceClient", this::decide, AiResult.class);
        createReceptionCallback("processAiResult_PythonAi", this::decide, AiResult.class);
        createReceptionCallback("createPlcOutput_PlcNextOpcConn", d -> robotReady = d.getRobotReady(), 
            PlcOutput.class);
        createReceptionCallback("createMdzhOutput_MdzhAasConn", d -> productId = d.getProductId(), 
            MdzhOutput.class);
        createReceptionCallback("createBeckhoffOutput_PlcBeckhoffOpcConn", this::partCounted, 
            BeckhoffOutput.class);
        createReceptionCallback("processCommand_ActionDecider", this::command, Command.class);
    }

    /**
     * Sends command {@code TAKE_PICTURE} with the product id when the part count changed while running
     * and the robot is ready.
     * 
     * @param data the data of the Beckhoff PLC
     */
    private synchronized void partCounted(BeckhoffOutput data) {
        // The count is tracked even while stopped or not ready, so a change during that time does
        // not cause a picture later.
        if (data.getPartCount() != lastPartCount) {
            lastPartCount = data.getPartCount();
            if (running && robotReady) {
                CommandImpl cmd = new CommandImpl();
                cmd.setCommand("TAKE_PICTURE");
                // The latest product id received, which may be null.
                cmd.setParam(productId);
                send("Command", cmd);
            }
        }
    }

    /**
     * Sends a decision on the current product while running: its errors are the classes whose
     * confidence is at or above the threshold (a class without a confidence counts as 0).
     * 
     * @param result the result of an AI
     */
    private void decide(AiResult result) {
        if (running) {
            // Null arrays count as empty. No classes gives an ok decision with no errors.
            String[] classes = null == result.getErrors() ? new String[0] : result.getErrors();
            double[] confidences = null == result.getConfidences() ? new double[0] : result.getConfidences();
            List<String> errors = new ArrayList<>();
            for (int i = 0; i < classes.length; i++) {
                // Example: with threshold 0.5, classes [a, b, c] and confidences [0.7, 0.4], only
                // a is an error. c counts as 0, so it becomes an error only if the threshold is 0
                // or less.
                if ((i < confidences.length ? confidences[i] : 0) >= errorThreshold) {
                    errors.add(classes[i]);
                }
            }
            DecisionResultImpl decision = new DecisionResultImpl();
            decision.setProductId(productId);
            decision.setImageUri(result.getImageUri());
            decision.setAiId(result.getAiId());
            decision.setErrors(errors.toArray(new String[0]));
            decision.setOk(errors.isEmpty());
            send("DecisionResult", decision);
        }
    }

    /**
     * Stops ({@code STOP}) or starts ({@code START}) deciding; other commands are for other services.
     * 
     * @param cmd the command
     */
    private void command(Command cmd) {
        // Comparing against the literal means a null command is ignored.
        if ("STOP".equals(cmd.getCommand())) {
            running = false;
        } else if ("START".equals(cmd.getCommand())) {
            running = true;
        }
    }

}
