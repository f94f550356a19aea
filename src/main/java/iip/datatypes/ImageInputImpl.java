/*
 * Mutable image from the camera; FlowerAIServiceClient posts its JSON to the classifier and copies
 * its URI into the AI result.
 */
package iip.datatypes;

import de.iip_ecosphere.platform.services.environment.IipStringStyle;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

/**
 * Implementation of {@link ImageInput}.
 */
public class ImageInputImpl implements ImageInput {

    /**
     * Base64 text, carried as is in the JSON posted to the classifier.
     */
    private String image;
    /**
     * Copied into the AI result, linking the decision back to this image.
     */
    private String imageUri;

    @Override
    public String getImage() {
        return image;
    }

    @Override
    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public String getImageUri() {
        return imageUri;
    }

    @Override
    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this, IipStringStyle.SHORT_STRING_STYLE);
    }

}
