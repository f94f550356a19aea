package iip.serializers;

import de.iip_ecosphere.platform.transport.serialization.GenericJsonSerializer;

import iip.datatypes.ImageInputImpl;

/**
 * JSON serializer for {@link ImageInputImpl}.
 */
public class ImageInputImplSerializer extends GenericJsonSerializer<ImageInputImpl> {

    /**
     * Creates the serializer.
     */
    public ImageInputImplSerializer() {
        // Type and read class are both ImageInputImpl, so reading yields exactly this class.
        super(ImageInputImpl.class, ImageInputImpl.class);
    }

}
