package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.ImageInput;
import iip.datatypes.ImageInputImpl;

/**
 * JSON serializer for {@link ImageInput}, read as {@link ImageInputImpl}.
 */
public class ImageInputSerializer extends GenericJsonSerializer<ImageInput> {

    /**
     * Creates the serializer.
     */
    public ImageInputSerializer() {
        // The declared type comes first and the read class second. Reading yields ImageInputImpl,
        // the same class ImageInputImplSerializer handles.
        super(ImageInput.class, ImageInputImpl.class);
    }

}
