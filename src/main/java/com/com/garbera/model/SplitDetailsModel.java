/*
 * Describes one item by name, brand, colour code and type, with a primitive rejected flag that
 * reads false unless set. All fields are read-only.
 */
package com.com.garbera.model;

public class SplitDetailsModel {
    private String name;
    private String brand;
    private String colorCode;
    private String itemType;
    private boolean rejected;

    public String getName() {
        return name;
    }

    public String getBrand() {
        return brand;
    }

    public String getColorCode() {
        return colorCode;
    }

    public String getItemType() {
        return itemType;
    }

    public boolean isRejected() {
        return rejected;
    }
}
