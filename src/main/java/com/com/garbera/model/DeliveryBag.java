/*
 * A parent row for the expandable RecyclerView library. As a ParentListItem it gives the adapter,
 * as its children, the list stored through setItemDetailsFullList, and it asks to start expanded.
 */
package com.com.garbera.model;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;

import java.util.List;

public class DeliveryBag implements ParentListItem {

    private String total, weight;

    private String bagno;
    private String serviceTypesId;
    private List<ItemDetailsFull> itemsDetailsFull;

    /**
     * Returns true for every instance, so each parent starts with its children shown.
     */
    @Override
    public boolean isInitiallyExpanded() {
        return true;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<ItemDetailsFull> getItemDetailsFullList() {
        return itemsDetailsFull;
    }

    public void setItemDetailsFullList(List<ItemDetailsFull> itemsDetailsFull) {
        this.itemsDetailsFull = itemsDetailsFull;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * Returns the same list reference as getItemDetailsFullList, so changes made through either
     * are seen by both; it is null until the setter runs.
     */
    @Override
    public List<ItemDetailsFull> getChildItemList() {
        return itemsDetailsFull;
    }

    public String getServiceTypesId() {
        return serviceTypesId;
    }

    public void setServiceTypesId(String serviceTypesId) {
        this.serviceTypesId = serviceTypesId;
    }


    public String getBagno() {
        return bagno;
    }

    public void setBagno(String bagno) {
        this.bagno = bagno;
    }
}
