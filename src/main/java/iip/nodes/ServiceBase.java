package iip.nodes;

import de.iip_ecosphere.platform.services.environment.Service;
import de.iip_ecosphere.platform.services.environment.ServiceState;
import de.iip_ecosphere.platform.services.environment.spring.SpringAsyncServiceBase;
import de.iip_ecosphere.platform.transport.Transport;

/**
 * Base of the services of the app Hm23FlApp: starting installs the service's input callbacks,
 * stopping detaches them.
 */
public abstract class ServiceBase extends SpringAsyncServiceBase implements Service {

    private final String id;
    /**
     * The state stays CREATED until setState is first called.
     */
    private ServiceState state = ServiceState.CREATED;

    /**
     * Creates a service.
     * 
     * @param id the id of the service
     */
    protected ServiceBase(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public ServiceState getState() {
        return state;
    }

    /**
     * Changes the state: {@link ServiceState#STARTING} installs the input callbacks and ends in
     * {@link ServiceState#RUNNING}, {@link ServiceState#STOPPING} detaches them and ends in
     * {@link ServiceState#STOPPED}.
     * 
     * @param state the new state
     */
    @Override
    public synchronized void setState(ServiceState state) {
        // The requested state is stored before any work is done, so start() and detach() see
        // STARTING or STOPPING. Any other state is simply kept as given.
        this.state = state;
        // Only STARTING and STOPPING trigger work. Because the method is synchronized, start() and
        // detach() never run at the same time through it.
        if (ServiceState.STARTING == state) {
            start();
            // RUNNING is set only after start() returns. If start() throws, the state stays
            // STARTING.
            this.state = ServiceState.RUNNING;
        } else if (ServiceState.STOPPING == state) {
            detach();
            // STOPPED is set only after detach() returns. If detach() throws, the state stays
            // STOPPING.
            this.state = ServiceState.STOPPED;
        }
    }

    /**
     * Installs the input callbacks of the service.
     */
    protected abstract void start();

    /**
     * Sends an output of the service to streams {@code process<type>_<id>} and
     * {@code data_<id>_<type>_Hm23FlApp}.
     * 
     * @param type the name of the output's type, e.g. {@code Command}
     * @param data the output
     */
    protected void send(String type, Object data) {
        // For type "Command" and id "Dec", process is "processCommand_Dec", the second stream is
        // "data_Dec_Command_Hm23FlApp", and the last argument is "processCommand_Dec-out-0".
        String process = "process" + type + "_" + id;
        Transport.send(c -> {
            c.asyncSend(process, data);
            // The same data object goes to both streams, one after the other in this order.
            c.asyncSend("data_" + id + "_" + type + "_Hm23FlApp", data);
        }, type, process + "-out-0");
    }

}
