/*
 * Describes one saved payment card: id, masked number, card type with its image and icon, detail
 * text, uU_CardId, expiry month, and flags for default, available, visible, expired and expiring
 * soon. cardType, expiryMonth, expired and expiringSoon can only be read. The id, masked number,
 * image, icon, detail, uU_CardId and the default, available and visible flags can also be set on a
 * card already held.
 */
package com.com.garbera.model;

public class ModelCard {
    private String _id;
    private String maskedCardNo;
    private String cardTypeImage;
    private String cardType;
    private String icon;
    private String detail;
    private String uU_CardId;
    private int expiryMonth;
    private boolean isDefault;
    private boolean available;
    private boolean visible;
    private boolean expired;
    private boolean expiringSoon;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getMaskedCardNo() {
        return maskedCardNo;
    }

    public void setMaskedCardNo(String maskedCardNo) {
        this.maskedCardNo = maskedCardNo;
    }

    public String getCardTypeImage() {
        return cardTypeImage;
    }

    public void setCardTypeImage(String cardTypeImage) {
        this.cardTypeImage = cardTypeImage;
    }

    public String getCardType() {
        return cardType;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * The getter is getUu_CardId and the setter is setuU_CardId, with different capitalisation,
     * and both use the same field.
     */
    public String getUu_CardId() {
        return uU_CardId;
    }

    public void setuU_CardId(String uU_CardId) {
        this.uU_CardId = uU_CardId;
    }

    public int getExpiryMonth() {
        return expiryMonth;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    /**
     * visible is read through getVisible rather than through an is-prefixed getter like the other
     * flags.
     */
    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isExpired() {
        return expired;
    }

    public boolean isExpiringSoon() {
        return expiringSoon;
    }
}
