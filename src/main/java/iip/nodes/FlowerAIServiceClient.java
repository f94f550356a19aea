package iip.nodes;

import de.iip_ecosphere.platform.transport.serialization.SerializerRegistry;

import iip.Starter;
import iip.datatypes.AiResult;
import iip.datatypes.ImageInput;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Properties;

import org.slf4j.LoggerFactory;

/**
 * Service FlowerAiServiceClient: has the images of the camera classified by the Flower AI server and
 * sends the results.
 */
public class FlowerAIServiceClient extends ServiceBase {

    private final HttpClient client = HttpClient.newHttpClient();
    private final URI classify;

    /**
     * Creates the service.
     */
    public FlowerAIServiceClient() {
        super("FlowerAiServiceClient");
        Properties setup = Starter.getSetup();
        // Built once at creation, so later changes to the settings have no effect.
        classify = URI.create("http://" + setup.getProperty("iip.app.flowerAi.host") + ":" 
            + setup.getProperty("iip.app.flowerAi.port") + "/classify");
    }

    @Override
    protected void start() {
        createReceptionCallback("createImageInput_CamSource", this::classify, ImageInput.class);
    }

    /**
     * Posts an image to the Flower AI server and sends its answer as an AI result of the image. Any
     * answer but 200 is logged.
     * 
     * @param input the image
     */
    private void classify(ImageInput input) {
        try {
            HttpRequest request = HttpRequest.newBuilder(classify)
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofByteArray(SerializerRegistry.getSerializer(ImageInput.class)
                    .to(input)))
                .build();
            // Blocks this callback until the server answers.
            HttpResponse<byte[]> response = client.send(request, HttpResponse.BodyHandlers.ofByteArray());
            // Only exactly 200 is accepted. Other 2xx answers are logged like failures.
            if (response.statusCode() == 200) {
                AiResult result = SerializerRegistry.getSerializer(AiResult.class).from(response.body());
                // Overwrites whatever the server returned for these fields, so the result always
                // names the input image and this service.
                result.setImageUri(input.getImageUri());
                result.setAiId(getId());
                send("AiResult", result);
            } else {
                LoggerFactory.getLogger(getClass()).error("Classifying {}: status {}", input.getImageUri(), 
                    response.statusCode());
            }
        } catch (IOException e) {
            LoggerFactory.getLogger(getClass()).error("Classifying {}: {}", input.getImageUri(), e.toString());
        } catch (InterruptedException e) {
            // Restores the interrupt flag. No result is sent for this image.
            Thread.currentThread().interrupt();
        }
    }

}
