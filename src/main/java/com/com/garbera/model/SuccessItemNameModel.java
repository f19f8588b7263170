/*
 * Plain holder for an int s and a HashMap of string keys to string values. getItemNames returns
 * the stored map itself, which is null until it is set.
 */
package com.com.garbera.model;

import java.util.HashMap;

public class SuccessItemNameModel {


    int s;
    HashMap<String,String> itemNames;

    public int getS() {
        return s;
    }

    public void setS(int s) {
        this.s = s;
    }

    public HashMap<String, String> getItemNames() {
        return itemNames;
    }

    public void setItemNames(HashMap<String, String> itemNames) {
        this.itemNames = itemNames;
    }
}
