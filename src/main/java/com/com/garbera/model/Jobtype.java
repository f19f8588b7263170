/*
 * Names one job category and holds the list of Detail entries under it.
 */
package com.com.garbera.model;

import java.util.List;

public class Jobtype {
    private String categoryname;
    private List<Detail> details;

    public String getCategoryname() {
        return categoryname;
    }

    public List<Detail> getDetails() {
        return details;
    }
}
