/*
 * Mutable decision built by ActionDecider from one AI result and published by AppAas as JSON in
 * the AAS submodel DecisionResult.
 */
package iip.datatypes;

import de.iip_ecosphere.platform.services.environment.IipStringStyle;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

/**
 * Implementation of {@link DecisionResult}.
 */
public class DecisionResultImpl implements DecisionResult {

    private String productId;
    private String imageUri;
    /**
     * Set by ActionDecider to whether errors is empty, so the two must be changed together to stay
     * consistent.
     */
    private boolean ok;
    /**
     * Holds only classes whose confidence reached the threshold; for errors {a, b} with
     * confidences {0.9, 0.2} and threshold 0.5, this is {a} and ok is false.
     */
    private String[] errors;
    private String aiId;

    @Override
    public String getProductId() {
        return productId;
    }

    @Override
    public void setProductId(String productId) {
        this.productId = productId;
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
    public boolean getOk() {
        return ok;
    }

    @Override
    public void setOk(boolean ok) {
        this.ok = ok;
    }

    @Override
    public String[] getErrors() {
        return errors;
    }

    @Override
    public void setErrors(String[] errors) {
        this.errors = errors;
    }

    @Override
    public String getAiId() {
        return aiId;
    }

    @Override
    public void setAiId(String aiId) {
        this.aiId = aiId;
    }

    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this, IipStringStyle.SHORT_STRING_STYLE);
    }

}
