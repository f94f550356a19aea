/*
 * Mutable product data from the AAS server; ActionDecider keeps the latest id and stamps it on
 * picture commands and decisions.
 */
package iip.datatypes;

import de.iip_ecosphere.platform.services.environment.IipStringStyle;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

/**
 * Implementation of {@link MdzhOutput}.
 */
public class MdzhOutputImpl implements MdzhOutput {

    /**
     * Null until set, and then sent on as such.
     */
    private String productId;

    @Override
    public String getProductId() {
        return productId;
    }

    @Override
    public void setProductId(String productId) {
        this.productId = productId;
    }

    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this, IipStringStyle.SHORT_STRING_STYLE);
    }

}
