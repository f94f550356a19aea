package iip.datatypes;

/**
 * Data type {@code ImageInput} of the app: an image taken by the camera.
 */
public interface ImageInput {

    /**
     * Returns Base64 of a PNG or JPEG image.
     * 
     * @return the value
     */
    String getImage();

    /**
     * Changes Base64 of a PNG or JPEG image.
     * 
     * @param image the new value
     */
    void setImage(String image);

    /**
     * Returns URI of the image.
     * 
     * @return the value
     */
    String getImageUri();

    /**
     * Changes URI of the image.
     * 
     * @param imageUri the new value
     */
    void setImageUri(String imageUri);

}
