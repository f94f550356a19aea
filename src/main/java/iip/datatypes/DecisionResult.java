package iip.datatypes;

/**
 * Data type {@code DecisionResult} of the app: the decision on a product from the classification of its image.
 */
public interface DecisionResult {

    /**
     * Returns id of the product.
     * 
     * @return the value
     */
    String getProductId();

    /**
     * Changes id of the product.
     * 
     * @param productId the new value
     */
    void setProductId(String productId);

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

    /**
     * Returns whether no error was found.
     * 
     * @return the value
     */
    boolean getOk();

    /**
     * Changes whether no error was found.
     * 
     * @param ok the new value
     */
    void setOk(boolean ok);

    /**
     * Returns the error classes found.
     * 
     * @return the value
     */
    String[] getErrors();

    /**
     * Changes the error classes found.
     * 
     * @param errors the new value
     */
    void setErrors(String[] errors);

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
