/*
 * Holds one line of a discount breakdown as two display strings, a label and its value, both
 * readable and settable.
 */
package com.com.garbera.model;

public class DiscountBreakdown {
    private String displayName;
    private String displayValue;

    public String getDisplayName() {
        return displayName;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDisplayValue(String displayValue) {
        this.displayValue = displayValue;
    }
}
