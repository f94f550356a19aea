package iip;

import de.iip_ecosphere.platform.services.environment.Service;
import de.iip_ecosphere.platform.services.environment.ServiceState;
import de.iip_ecosphere.platform.support.resources.ResourceLoader;

import iip.nodes.ActionDecider;
import iip.nodes.AppAas;
import iip.nodes.FlowerAIServiceClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;

import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;

/**
 * Spring configuration of the app Hm23FlApp: creates the services switched on by
 * {@code iip.service.<id>} (on when missing), maps them by their ids and, with autostart, starts them.
 */
@SpringBootApplication
public class Starter {

    /**
     * Concurrent because Spring creates the services while getMappedService may be called from
     * other threads. A later service with the same id replaces the earlier one.
     */
    private static final Map<String, Service> SERVICES = new ConcurrentHashMap<>();
    private static Properties setup;
    /**
     * Read only when a service is created, so it must be set before Spring creates the beans.
     * Services created earlier are not started afterwards.
     */
    private static boolean serviceAutostart = false;
    private static boolean attachShutdownHook = true;

    /**
     * Returns the settings of the app from {@code application.properties}, each overridden by a system
     * property of the same name. Loaded once.
     * 
     * @return the settings
     */
    public static synchronized Properties getSetup() {
        // Loaded once under the class lock. A missing or unreadable file leaves the settings empty
        // rather than failing.
        if (null == setup) {
            setup = new Properties();
            try (InputStream in = ResourceLoader.getResourceAsStream("application.properties")) {
                if (null != in) {
                    setup.load(in);
                }
            } catch (IOException e) {
                LoggerFactory.getLogger(Starter.class).error("Reading application.properties: {}", e.getMessage());
            }
            // Only names already in the file can be overridden. For example,
            // -Diip.app.errorThreshold=0.8 replaces the file value, but a system property whose
            // name is not in the file is never added.
            for (String name : setup.stringPropertyNames()) {
                setup.setProperty(name, System.getProperty(name, setup.getProperty(name)));
            }
        }
        return setup;
    }

    /**
     * Changes whether services are started when they are created.
     * 
     * @param autostart {@code true} to start them
     */
    public static void setServiceAutostart(boolean autostart) {
        serviceAutostart = autostart;
    }

    /**
     * Changes whether a service started on creation is stopped when the JVM shuts down.
     * 
     * @param attach {@code true} to stop it then
     */
    public static void setOnServiceAutostartAttachShutdownHook(boolean attach) {
        attachShutdownHook = attach;
    }

    /**
     * Returns a service created by this configuration.
     * 
     * @param id the id of the service
     * @return the service, <b>null</b> if none has been created with that id
     */
    public static Service getMappedService(String id) {
        return SERVICES.get(id);
    }

    /**
     * Maps a service by its id and, with autostart, starts it.
     * 
     * @param <S> the type of the service
     * @param service the service
     * @return {@code service}
     */
    private static <S extends Service> S map(S service) {
        // Mapped before starting, so the service can be found by id even if starting fails.
        SERVICES.put(service.getId(), service);
        if (serviceAutostart) {
            // A failure is only logged, so bean creation goes on.
            setState(service, ServiceState.STARTING);
            if (attachShutdownHook) {
                // One hook per started service. A service created without autostart gets no hook,
                // even if autostart is switched on later.
                Runtime.getRuntime().addShutdownHook(new Thread(() -> setState(service, ServiceState.STOPPING)));
            }
        }
        return service;
    }

    /**
     * Changes the state of a service, logging a failure.
     * 
     * @param service the service
     * @param state the new state
     */
    private static void setState(Service service, ServiceState state) {
        try {
            LoggerFactory.getLogger(Starter.class).info("Service {}: {}", service.getId(), state);
            service.setState(state);
        } catch (ExecutionException e) {
            LoggerFactory.getLogger(Starter.class).error("Service {}: {}", service.getId(), e.getMessage());
        }
    }

    /**
     * Creates the service ActionDecider.
     * 
     * @return the service
     */
    @Bean
    @ConditionalOnProperty(name = "iip.service.ActionDecider", havingValue = "true", matchIfMissing = true)
    public ActionDecider actionDecider() {
        return map(new ActionDecider());
    }

    /**
     * Creates the service AppAas.
     * 
     * @return the service
     */
    @Bean
    @ConditionalOnProperty(name = "iip.service.AppAas", havingValue = "true", matchIfMissing = true)
    public AppAas appAas() {
        return map(new AppAas());
    }

    /**
     * Creates the service FlowerAiServiceClient.
     * 
     * @return the service
     */
    @Bean
    @ConditionalOnProperty(name = "iip.service.FlowerAiServiceClient", havingValue = "true", matchIfMissing = true)
    public FlowerAIServiceClient flowerAiServiceClient() {
        return map(new FlowerAIServiceClient());
    }

}
