/*
 * Describes one payment method: label text, value, detail, icon, the default, available and
 * visible flags, and the ModelCard entries listed under it. All fields are read-only.
 */
package com.com.garbera.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentType {
    private String text;
    private String value;
    private String detail;
    private String icon;
    /**
     * The flag is read from the JSON key default, which is a Java keyword and cannot be used as
     * the field name.
     */
    @SerializedName("default")
    private boolean isDefault;
    private boolean available;
    private boolean visible;
    private List<ModelCard> cardList;

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }

    public String getDetail() {
        return detail;
    }

    public String getIcon() {
        return icon;
    }

    public boolean getDefault() {
        return isDefault;
    }

    public boolean getAvailable() {
        return available;
    }

    public boolean getVisible() {
        return visible;
    }

    public List<ModelCard> getCardList() {
        return cardList;
    }
}
