/*
 * Carries the details of one bag as Gson maps them from JSON. Each field is annotated with the
 * JSON key it reads and writes, and with @Expose, so it is still included when Gson is built to
 * honour only exposed fields. All values are plain strings except the nested item list, the
 * untyped preferences list and the itemized flag. Every accessor simply reads or writes its field.
 */
package com.com.garbera.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EachBagDetails {
    /**
     * The JSON key is capitalised, so a payload that spells it bagNo in lowercase leaves this
     * field null.
     */
    @SerializedName("BagNo")
    @Expose
    private String bagNo;

    public String getTotalClothes() {
        return totalClothes;
    }

    public void setTotalClothes(String totalClothes) {
        this.totalClothes = totalClothes;
    }

    @SerializedName("totalClothes")
    @Expose
    private String totalClothes;
    @SerializedName("weight")
    @Expose
    private String weight;

    public String getBagNo() {
        return bagNo;
    }

    public void setBagNo(String bagNo) {
        this.bagNo = bagNo;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
    @SerializedName("RFId")
    @Expose
    private String rFId;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("estimateTotal")
    @Expose
    private String estimateTotal;
    /**
     * Bound to the JSON key _id, while the Java side calls it id.
     */
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("lDate")
    @Expose
    private String lDate;
    @SerializedName("lid")
    @Expose
    private String lid;
    @SerializedName("slDate")
    @Expose
    private String slDate;
    /**
     * Stays null, not empty, when the key is absent from the JSON, so callers must check before
     * iterating.
     */
    @SerializedName("itemsDetailsFull")
    @Expose
    private List<ItemDetailsFull> itemsDetailsFull = null;

    public String getRFId() {
        return rFId;
    }

    public void setRFId(String rFId) {
        this.rFId = rFId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEstimateTotal() {
        return estimateTotal;
    }

    public void setEstimateTotal(String estimateTotal) {
        this.estimateTotal = estimateTotal;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLDate() {
        return lDate;
    }

    public void setLDate(String lDate) {
        this.lDate = lDate;
    }

    public String getLid() {
        return lid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public String getSlDate() {
        return slDate;
    }

    public void setSlDate(String slDate) {
        this.slDate = slDate;
    }

    public List<ItemDetailsFull> getItemsDetailsFull() {
        return itemsDetailsFull;
    }

    public void setItemsDetailsFull(List<ItemDetailsFull> itemsDetailsFull) {
        this.itemsDetailsFull = itemsDetailsFull;
    }







    /**
     * Read from the capitalised Total key and kept separate from estimateTotal; neither is derived
     * from the other here.
     */
    @SerializedName("Total")
    @Expose
    private String total;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }





    /**
     * Typed as List<Object>, so Gson fills it with its generic forms, such as maps for JSON
     * objects and Double for numbers.
     */
    @SerializedName("preferences")
    @Expose
    private List<Object> preferences = null;
    /**
     * A Boolean wrapper rather than boolean, so a missing key leaves null, which can be told apart
     * from false.
     */
    @SerializedName("Itemized")
    @Expose
    private Boolean itemized;

    public List<Object> getPreferences() {
        return preferences;
    }

    public void setPreferences(List<Object> preferences) {
        this.preferences = preferences;
    }

    public Boolean getItemized() {
        return itemized;
    }

    public void setItemized(Boolean itemized) {
        this.itemized = itemized;
    }

}
