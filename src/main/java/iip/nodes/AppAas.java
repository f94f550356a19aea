package iip.nodes;

import de.iip_ecosphere.platform.transport.serialization.SerializerRegistry;

import iip.Starter;
import iip.datatypes.Command;
import iip.datatypes.DecisionResult;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Properties;

import org.slf4j.LoggerFactory;

/**
 * Service AppAas: publishes the latest decision and command in the app's AAS on the AAS server, as
 * submodels {@code DecisionResult} and {@code Command} of shell {@code Hm23FlApp}.
 */
public class AppAas extends ServiceBase {

    private final HttpClient client = HttpClient.newHttpClient();
    private final String shell;

    /**
     * Creates the service.
     */
    public AppAas() {
        super("AppAas");
        Properties setup = Starter.getSetup();
        // Built once at creation, so later changes to the settings have no effect.
        shell = "http://" + setup.getProperty("iip.app.aas.host") + ":" + setup.getProperty("iip.app.aas.port")
            + "/shells/Hm23FlApp/submodels/";
    }

    @Override
    protected void start() {
        createReceptionCallback("processDecisionResult_ActionDecider", 
            d -> publish("DecisionResult", d, DecisionResult.class), DecisionResult.class);
        // Both command channels write the same submodel, so the last command received wins.
        createReceptionCallback("processCommand_ActionDecider", d -> publish("Command", d, Command.class), 
            Command.class);
        createReceptionCallback("receiveCommand_AppAas", d -> publish("Command", d, Command.class), Command.class);
    }

    /**
     * Puts data as a submodel of the app's shell, its body the JSON of the data's registered
     * serializer. A failure is logged.
     * 
     * @param <T> the type of data
     * @param submodel the name of the submodel
     * @param data the data
     * @param type the class of the data
     */
    private <T> void publish(String submodel, T data, Class<T> type) {
        try {
            HttpRequest request = HttpRequest.newBuilder(URI.create(shell + submodel))
                .header("Content-Type", "application/json")
                .PUT(HttpRequest.BodyPublishers.ofByteArray(SerializerRegistry.getSerializer(type).to(data)))
                .build();
            // The response body is discarded; only the status is checked.
            int status = client.send(request, HttpResponse.BodyHandlers.discarding()).statusCode();
            // Any status from 300 up is logged. HttpClient does not follow redirects by default.
            if (status >= 300) {
                LoggerFactory.getLogger(getClass()).error("Publishing {} in the AAS: status {}", submodel, status);
            }
        } catch (IOException e) {
            LoggerFactory.getLogger(getClass()).error("Publishing {} in the AAS: {}", submodel, e.toString());
        } catch (InterruptedException e) {
            // Restores the interrupt flag for the caller. The data is then neither published nor
            // logged.
            Thread.currentThread().interrupt();
        }
    }

}
