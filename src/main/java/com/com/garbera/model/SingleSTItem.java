/*
 * Wraps one STItem together with a list of STItems and acts as a parent row in an expandable list
 * whose children are stItemList. It always reports itself as initially expanded.
 */
package com.com.garbera.model;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;

import java.util.List;

public class SingleSTItem implements ParentListItem {


    STItem stItem;
    List<STItem> stItemList;

    public List<STItem> getStItemList() {
        return stItemList;
    }

    public void setStItemList(List<STItem> stItemList) {
        this.stItemList = stItemList;
    }

    public STItem getStItem() {
        return stItem;
    }

    public void setStItem(STItem stItem) {
        this.stItem = stItem;
    }


    /**
     * Returns stItemList itself, which is null until setStItemList runs.
     */
    @Override
    public List<STItem> getChildItemList() {
        return stItemList;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return true;
    }
}
