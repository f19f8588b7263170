/*
 * Holds one preference as a name, a value and a key; only the key lacks a setter.
 */
package com.com.garbera.model;

public class Preference {
    private String name;
    private String value;
    private String key;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /**
     * Equality and hashing use only name. Two preferences with the same name but different values
     * count as one in a set or map, and two null names are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Preference)) return false;
        return name != null ? name.equals(((Preference) o).name) : ((Preference) o).name == null;
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }
}
