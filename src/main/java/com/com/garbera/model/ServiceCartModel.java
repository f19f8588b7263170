/*
 * Holds a service's cart: the ItemModel lines, weight, mw, area, price and total, each readable
 * and settable. Apart from items, every value is a string, so a weight such as "3.5" or a total
 * such as "12.00" must be parsed before it is compared or summed.
 */
package com.com.garbera.model;

import java.util.List;

public class ServiceCartModel {
    private List<ItemModel> items;
    private String weight;
    private String mw;
    private String area;
    private String price;
    private String total;

    public List<ItemModel> getItems() {
        return items;
    }

    public void setItems(List<ItemModel> items) {
        this.items = items;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getMw() {
        return mw;
    }

    public void setMw(String mw) {
        this.mw = mw;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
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
