/*
 * Holds one order line item: code, name, price, quantity, weight, brand and colour as strings,
 * split and extra-cost detail lists, a status, the *_Local figures and a stain price. Identity
 * rests on itemCode compared ignoring case, with itemName as the fallback only when neither side
 * has a code. hashCode and toString follow the same code-then-name order, so they agree with
 * equals. As in OrderModel, only the @Expose fields take part when Gson is told to honour that
 * annotation.
 */
package com.com.garbera.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Locale;

public class STItem {
    private String itemName_Local;
    private Double totalPriceLocal;
    private Double itemNameTotalPrice_Local;

    public Double getItemNameTotalPrice_Local() {
        return itemNameTotalPrice_Local;
    }

    public void setItemNameTotalPrice_Local(Double itemNameTotalPrice_Local) {
        this.itemNameTotalPrice_Local = itemNameTotalPrice_Local;
    }

    public String getItemName_Local() {
        return itemName_Local;
    }

    public void setItemName_Local(String itemName_Local) {
        this.itemName_Local = itemName_Local;
    }

    public Double getTotalPriceLocal() {
        return totalPriceLocal;
    }

    public void setTotalPriceLocal(Double totalPriceLocal) {
        this.totalPriceLocal = totalPriceLocal;
    }

    public String getStItemSplit() {
        return stItemSplit;
    }

    public void setStItemSplit(String stItemSplit) {
        this.stItemSplit = stItemSplit;
    }

    private String stItemSplit;

    public ExtraRequireMent getExtraRequirment() {
        return extraRequirment;
    }

    public void setExtraRequirment(ExtraRequireMent extraRequirment) {
        this.extraRequirment = extraRequirment;
    }

    @SerializedName("extraRequirment")
    private ExtraRequireMent extraRequirment;
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("itemId")
    private String itemId;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public boolean isSplit() {
        return split;
    }

    public void setSplit(boolean split) {
        this.split = split;
    }

    public List<SplitDetailsModel> getSplitDetails() {
        return splitDetails;
    }
    public List<ExtraCostDetailModel> getExtraCostDetails() {
        return extraCostDetails;
    }
    public void setExtraCostDetails(List<ExtraCostDetailModel> extraCostDetails) {
        this.extraCostDetails = extraCostDetails;
    }
    public void setSplitDetails(List<SplitDetailsModel> splitDetails) {
        this.splitDetails = splitDetails;
    }

    /**
     * Primitive, so a missing split key leaves it false; nothing here ties the flag to whether
     * splitDetails is null or empty.
     */
    @Expose
    @SerializedName("split")
    private boolean split;
    @Expose
    @SerializedName("splitDetails")
    private List<SplitDetailsModel> splitDetails;
    @Expose
    @SerializedName("extraCostDetails")
    private List<ExtraCostDetailModel> extraCostDetails;

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    @Expose
    @SerializedName("weight")
    private String weight;
    @Expose
    @SerializedName("brand")
    private String brand;
    @Expose
    @SerializedName("color")
    private String color;
    @Expose
    @SerializedName("colorCode")
    private String colorCode;
    /**
     * Amounts, quantity and weight are strings; nothing here parses them, so a caller doing
     * arithmetic must convert them and handle null or non-numeric text.
     */
    @Expose
    @SerializedName("totalPrice")
    private String totalPrice;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getExtraCost() {
        return extraCost;
    }

    public void setExtraCost(String extraCost) {
        this.extraCost = extraCost;
    }

    @Expose
    @SerializedName("extraCost")
    private String extraCost;
    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    @Expose
    @SerializedName("itemCode")
    private String itemCode;
    @Expose
    @SerializedName("itemName")
    private String itemName;
    @Expose
    @SerializedName("itemPrice")
    private String itemPrice;
    @Expose
    @SerializedName("quantity")
    private String quantity;

    /**
     * Compares by itemCode, ignoring case, and falls back to itemName only when both codes are
     * null. Returns false for a non-STItem, or when the other item has neither code
     * nor name.
     */
    public boolean equals(Object o) {
        if (o instanceof STItem) {
            STItem stItem=(STItem)o;
            // Once either side has a code, names are ignored; e.g. codes AB1 and ab1 are equal
            // whatever the names, and code AB1 against a null code is unequal in both directions.
            if(stItem.getItemCode()!=null || getItemCode()!=null) {
                return stItem.getItemCode()!=null && stItem.getItemCode().equalsIgnoreCase(getItemCode());
            }else if(stItem.getItemName()!=null) {
                // Reached only when both codes are null; if this item's own name is null,
                // equalsIgnoreCase returns false.
                return     stItem.getItemName().equalsIgnoreCase(getItemName());
            }
        }
        return false;
    }
    /**
     * Mirrors equals: the code first, then the name, each case-folded so that values equal
     * ignoring case hash alike. An item with neither falls back to the identity hash, which fits
     * because equals never matches such an item.
     */
    public int hashCode() {
        if (getItemCode() != null) {
            return getItemCode().toUpperCase(Locale.ROOT).toLowerCase(Locale.ROOT).hashCode();
        } else if (getItemName() != null) {
            return getItemName().toUpperCase(Locale.ROOT).toLowerCase(Locale.ROOT).hashCode();
        } else {
            return super.hashCode();
        }
    }

    /**
     * Shows the code if set, else the name, else the default Object form; e.g. code X1 with name
     * Shirt prints X1.
     */
    public String toString() {
        if (getItemCode() != null) {
            return getItemCode();
        } else if (getItemName() != null) {
            return getItemName();
        } else {
            return super.toString();
        }
    }

    private float localStainPrice;

    public void setLocalStainPrice(float localStainPrice) {
        this.localStainPrice=localStainPrice;
    }

    public float getLocalStainPrice() {
        return localStainPrice;
    }
}
