/*
 * Turns PlcEnergyMeasurementListOfDataPointJsonImpl objects into JSON and back, with all field
 * mapping done by the generic serializer and no code of its own.
 */
package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.PlcEnergyMeasurementListOfDataPointJsonImpl;

/**
 * JSON serializer for {@link PlcEnergyMeasurementListOfDataPointJsonImpl}.
 */
public class PlcEnergyMeasurementListOfDataPointJsonImplSerializer extends GenericJsonSerializer<PlcEnergyMeasurementListOfDataPointJsonImpl> {

    /**
     * Creates the serializer.
     */
    public PlcEnergyMeasurementListOfDataPointJsonImplSerializer() {
        // The concrete class is both the handled type and the one created when reading.
        super(PlcEnergyMeasurementListOfDataPointJsonImpl.class, PlcEnergyMeasurementListOfDataPointJsonImpl.class);
    }

}
