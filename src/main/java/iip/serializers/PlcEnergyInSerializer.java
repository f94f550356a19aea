package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.PlcEnergyIn;
import iip.datatypes.PlcEnergyInImpl;

/**
 * JSON serializer for {@link PlcEnergyIn}, read as {@link PlcEnergyInImpl}.
 */
public class PlcEnergyInSerializer extends GenericJsonSerializer<PlcEnergyIn> {

    /**
     * Creates the serializer.
     */
    public PlcEnergyInSerializer() {
        // The declared type comes first and the read class second. Reading yields PlcEnergyInImpl,
        // the same class PlcEnergyInImplSerializer handles.
        super(PlcEnergyIn.class, PlcEnergyInImpl.class);
    }

}
