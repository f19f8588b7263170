/*
 * Holds one String-to-String map of item names, which is null until set; the getter returns the
 * stored map itself.
 */
package com.com.garbera.model;

import java.util.HashMap;

public class ItemNamesModel {
    HashMap<String, String> itemNames;

    public HashMap<String, String> getItemNames() {
        return itemNames;
    }

    public void setItemNames(HashMap<String, String> itemNames) {
        this.itemNames = itemNames;
    }
}
