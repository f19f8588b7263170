/*
 * Holds one cart line: item name and type, an integer quantity, and the price and line total as
 * strings, each readable and settable.
 */
package com.com.garbera.model;

public class ItemModel {
    private String itemName;
    private String itemType;
    /**
     * Quantity is a primitive int, unlike the string quantity in ItemDetailsFull, so it reads 0
     * until something sets it.
     */
    private int qty;
    private String price;
    private String total;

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

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
