/*
 * Holds one service type's part of a bill as a row in an expandable list. Gson fills the service
 * type name and the STItems list from JSON, and app code sets the stain cost, local total, stain
 * flag and reject counters. As a ParentListItem it offers singleSTItemList as its children, not
 * sTItems, and each SingleSTItem is itself a parent of STItems, which gives two levels under this
 * row.
 */
package com.com.garbera.model;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceTypeBill implements ParentListItem {

    @Expose
    @SerializedName("serviceType")
    private String serviceType;
    @Expose
    @SerializedName("STItems")
    private List<STItem> sTItems;

    private float extraStainCost;

    /**
     * This is a boxed Double that is null until it is set, so unboxing it into a double before
     * setTotlaPriceLocal runs throws NullPointerException.
     */
    private Double totlaPriceLocal;

    /**
     * This field is public and shares its name with the getter isRejectedAnyItem(), which Java
     * allows.
     */
    public boolean isRejectedAnyItem = false;

    public boolean isRejectedAnyItem() {
        return isRejectedAnyItem;
    }

    public void setRejectedAnyItem(boolean rejectedAnyItem) {
        isRejectedAnyItem = rejectedAnyItem;
    }

    public Double getTotlaPriceLocal() {
        return totlaPriceLocal;
    }

    public void setTotlaPriceLocal(Double totlaPriceLocal) {
        this.totlaPriceLocal = totlaPriceLocal;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }


    public List<STItem> getsTItems() {
        return sTItems;
    }

    public void setsTItems(List<STItem> sTItems) {
        this.sTItems = sTItems;
    }

    public List<SingleSTItem> getSingleSTItemList() {
        return singleSTItemList;
    }

    public void setSingleSTItemList(List<SingleSTItem> singleSTItemList) {
        this.singleSTItemList = singleSTItemList;
    }



    private boolean hasStain;

    public boolean isHasStain() {
        return hasStain;
    }

    public void setHasStain(boolean hasStain) {
        this.hasStain = hasStain;
    }

    private List<SingleSTItem> singleSTItemList;

    public int getRejectCount() {
        return rejectCount;
    }

    public void setRejectCount(int rejectCount) {
        this.rejectCount = rejectCount;
    }

    public int rejectCount = 0;

    /**
     * Returns the list held in singleSTItemList itself, so it is null until setSingleSTItemList
     * runs.
     */
    @Override
    public List<SingleSTItem> getChildItemList() {
        return singleSTItemList;
    }

    public void setExtraStainCost(float extraStainCost) {
        this.extraStainCost = extraStainCost;
    }

    public float getExtraStainCost() {
        return extraStainCost;
    }

    /**
     * Always returns true, so this service type's rows start out expanded.
     */
    @Override
    public boolean isInitiallyExpanded() {
        return true;
    }



}
