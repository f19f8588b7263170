/*
 * Describes one ordered item: server id _id, item id, name, type, item price and total price,
 * quantity, brand, colour code and status. Every value is a string, including the quantity and
 * both prices, so they must be parsed before any arithmetic. Every field except status can be
 * replaced through a setter.
 */
package com.com.garbera.model;

public class ItemDetailsFull {
    private String _id;
    private String itemId;
    private String itemName;
    private String itemType;
    private String itemPrice;
    private String totalPrice;
    /**
     * Quantity is text here, while ItemModel keeps it as an int, so moving a value between the two
     * needs a parse or String.valueOf.
     */
    private String qty;
    private String brand;
    private String colorCode;
    /**
     * status has a getter but no setter, so it keeps whatever value the object was built with.
     */
    private String status;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public String getStatus() {
        return status;
    }

}
