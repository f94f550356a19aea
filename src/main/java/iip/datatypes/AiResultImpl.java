/*
 * Mutable bean holding one AI classification: FlowerAIServiceClient fills it from the server's
 * JSON, then overwrites the image URI and AI id, and ActionDecider reads it.
 */
package iip.datatypes;

import de.iip_ecosphere.platform.services.environment.IipStringStyle;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

/**
 * Implementation of {@link AiResult}.
 */
public class AiResultImpl implements AiResult {

    private String imageUri;
    /**
     * Paired with confidences by index; ActionDecider treats a null array as empty.
     */
    private String[] errors;
    /**
     * May be shorter than errors: a class at index 2 with only two confidences counts as
     * confidence 0.
     */
    private double[] confidences;
    private String aiId;

    @Override
    public String getImageUri() {
        return imageUri;
    }

    @Override
    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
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
    public double[] getConfidences() {
        return confidences;
    }

    @Override
    public void setConfidences(double[] confidences) {
        this.confidences = confidences;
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
