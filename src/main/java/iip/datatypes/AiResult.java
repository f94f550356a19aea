package iip.datatypes;

/**
 * Data type {@code AiResult} of the app: the classification of an image by an AI.
 */
public interface AiResult {

    /**
     * Returns URI of the classified image.
     * 
     * @return the value
     */
    String getImageUri();

    /**
     * Changes URI of the classified image.
     * 
     * @param imageUri the new value
     */
    void setImageUri(String imageUri);

    /**
     * Returns the classes found.
     * 
     * @return the value
     */
    String[] getErrors();

    /**
     * Changes the classes found.
     * 
     * @param errors the new value
     */
    void setErrors(String[] errors);

    /**
     * Returns the confidences of the classes, by index.
     * 
     * @return the value
     */
    double[] getConfidences();

    /**
     * Changes the confidences of the classes, by index.
     * 
     * @param confidences the new value
     */
    void setConfidences(double[] confidences);

    /**
     * Returns id of the AI that classified.
     * 
     * @return the value
     */
    String getAiId();

    /**
     * Changes id of the AI that classified.
     * 
     * @param aiId the new value
     */
    void setAiId(String aiId);

}
