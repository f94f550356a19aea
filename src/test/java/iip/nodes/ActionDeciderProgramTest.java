/*
 * Runs the inherited decider program and records each received item's string form in arrival
 * order. The final counter check compares that sequence with the expected commands and decisions
 * for product P-1001, then requires exactly three of each type. Class setup switches autostart on,
 * and the empty class teardown keeps the JVM running.
 */
package iip.nodes;

import iip.Starter;
import iip.datatypes.Command;
import iip.datatypes.DecisionResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;

/**
 * Runs the program {@link ActionDeciderTest} on its test data and checks what the decider sends.
 */
public class ActionDeciderProgramTest extends ActionDeciderTest {

    /**
     * Synchronized, so the additions and the final comparison stay consistent if they run on
     * different threads.
     */
    private final List<String> outputs = Collections.synchronizedList(new ArrayList<>());

    /**
     * Switches autostart on before the Spring context starts, as the program's main does.
     */
    @BeforeClass
    public static void before() {
        Starter.setServiceAutostart(true);
    }

    /**
     * Shadows the program's {@code after()}, which ends the JVM.
     */
    @AfterClass
    public static void after() {
    }

    @Override
    protected void printReceivedData(Object data) {
        // Records before delegating, so an item still appears in the sequence if the inherited
        // printing throws.
        outputs.add(data.toString());
        super.printReceivedData(data);
    }

    @Override
    protected Predicate<DecisionResult> getAssertPredicateDecisionResult() {
        return d -> "P-1001".equals(d.getProductId());
    }

    @Override
    protected Predicate<Map<Class<?>, Integer>> createReceivedCounterAssertPredicate() {
        return counts -> {
            // Compares the whole list, so a missing, extra or reordered item fails with an
            // assertion error instead of the predicate returning false.
            Assert.assertEquals(List.of(
                "CommandImpl[command=TAKE_PICTURE,param=P-1001]",
                "DecisionResultImpl[aiId=PythonAi,errors={},imageUri=images/P-1001-a.png,ok=true,productId=P-1001]",
                "DecisionResultImpl[aiId=PythonAi,errors={scratch},imageUri=images/P-1001-b.png,ok=false,"
                    + "productId=P-1001]",
                "CommandImpl[command=STOP,param=<null>]",
                "CommandImpl[command=START,param=<null>]",
                "DecisionResultImpl[aiId=PythonAi,errors={dent},imageUri=images/P-1001-d.png,ok=false,"
                    + "productId=P-1001]"), outputs);
            // Map equality also fails when any other type was counted.
            return Map.of(DecisionResult.class, 3, Command.class, 3).equals(counts);
        };
    }

}
