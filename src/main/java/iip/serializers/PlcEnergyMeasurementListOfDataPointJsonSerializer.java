/*
 * Registers JSON serialization for the list-of-data-point energy measurement type by passing the
 * declared type and the class that reading produces to the generic serializer.
 */
package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.PlcEnergyMeasurementListOfDataPointJson;
import iip.datatypes.PlcEnergyMeasurementListOfDataPointJsonImpl;

/**
 * JSON serializer for {@link PlcEnergyMeasurementListOfDataPointJson}, read as {@link PlcEnergyMeasurementListOfDataPointJsonImpl}.
 */
public class PlcEnergyMeasurementListOfDataPointJsonSerializer extends GenericJsonSerializer<PlcEnergyMeasurementListOfDataPointJson> {

    /**
     * Creates the serializer.
     */
    public PlcEnergyMeasurementListOfDataPointJsonSerializer() {
        super(PlcEnergyMeasurementListOfDataPointJson.class, PlcEnergyMeasurementListOfDataPointJsonImpl.class);
    }

}
