/*
 * Holds a title and the list of Setting entries grouped under it.
 */
package com.com.garbera.model;

import java.util.List;

public class PreferenceModel {
    private String title;
    private List<Setting> settings;

    public String getTitle() {
        return title;
    }

    public List<Setting> getSettings() {
        return settings;
    }
}
