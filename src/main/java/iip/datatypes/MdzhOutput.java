package iip.datatypes;

/**
 * Data type {@code MdzhOutput} of the app: product data read from the AAS server.
 */
public interface MdzhOutput {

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

}
