/*
 * Turns PlcEnergyInImpl objects into JSON and back through the generic serializer alone.
 */
package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.PlcEnergyInImpl;

/**
 * JSON serializer for {@link PlcEnergyInImpl}.
 */
public class PlcEnergyInImplSerializer extends GenericJsonSerializer<PlcEnergyInImpl> {

    /**
     * Creates the serializer.
     */
    public PlcEnergyInImplSerializer() {
        // The same class is handled and created when reading.
        super(PlcEnergyInImpl.class, PlcEnergyInImpl.class);
    }

}
