/*
 * Replacement of the platform library class of the same name: only the members this app calls.
 */
package de.iip_ecosphere.platform.connectors.aas;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.iip_ecosphere.platform.connectors.AbstractConnector;
import de.iip_ecosphere.platform.connectors.ConnectorParameter;
import de.iip_ecosphere.platform.connectors.ModelAccess;
import de.iip_ecosphere.platform.connectors.ProtocolAdapter;

/**
 * Connector to an AAS server over HTTP ({@code http://host:port}). One read lists the shells
 * ({@code GET /shells}) and gives one data item per shell; a name in the model is {@code Sub/elem},
 * element {@code elem} of submodel {@code Sub} of the shell, fetched once per shell.
 * 
 * @param <CO> the type of data the connector delivers
 * @param <CI> the type of data the connector takes
 */
public class AasConnector<CO, CI> extends AbstractConnector<CO, CI> {

    private static final ObjectMapper MAPPER = new ObjectMapper();
    private final HttpClient client = HttpClient.newHttpClient();
    private String server;

    /**
     * Creates a connector.
     * 
     * @param adapter the protocol adapter
     */
    public AasConnector(ProtocolAdapter<CO> adapter) {
        super(adapter);
    }

    @Override
    public void connect(ConnectorParameter params) {
        server = "http://" + params.getHost() + ":" + params.getPort();
    }

    @Override
    protected List<ModelAccess> getModelAccesses() throws IOException {
        List<ModelAccess> result = new ArrayList<>();
        for (JsonNode shell : get("/shells")) {
            String path = "/shells/" + URLEncoder.encode(shell.asText(), StandardCharsets.UTF_8) + "/submodels/";
            Map<String, JsonNode> submodels = new HashMap<>();
            result.add(name -> {
                int pos = name.indexOf('/');
                String sub = name.substring(0, Math.max(0, pos));
                JsonNode submodel = submodels.get(sub);
                if (null == submodel) {
                    submodel = get(path + URLEncoder.encode(sub, StandardCharsets.UTF_8));
                    submodels.put(sub, submodel);
                }
                JsonNode value = submodel.get(name.substring(pos + 1));
                return null == value ? null : MAPPER.treeToValue(value, Object.class);
            });
        }
        return result;
    }

    /**
     * Gets a JSON answer from the server.
     * 
     * @param path the path on the server
     * @return the answer
     * @throws IOException if the server cannot be reached or does not answer 200
     */
    private JsonNode get(String path) throws IOException {
        try {
            HttpResponse<byte[]> response = client.send(HttpRequest.newBuilder(URI.create(server + path)).build(),
                HttpResponse.BodyHandlers.ofByteArray());
            if (response.statusCode() != 200) {
                throw new IOException("GET " + path + ": " + response.statusCode());
            }
            return MAPPER.readTree(response.body());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }

    @Override
    protected void disconnectImpl() {
        server = null;
    }

}
