/*
 * Plain bean of ten String fields and one boolean flag, each paired with a setter that overwrites
 * it; nothing converts, derives or checks values.
 */
package com.com.garbera.model;

/**
 * Every value except isPercentApplied is a String, so callers must parse any number held here.
 * Every getter returns its field unchanged.
 */
public class wfdetails {
    /**
     * Package-private, so code in this package can read and write these fields without the
     * accessors.
     */
    String jn,orno;
    String jd;
    /**
     * ic and icon are separate fields; setting one leaves the other as it was.
     */
    String ic,icon;
    String in;
    String q,iic,ip,ds;
    /**
     * Primitive and so never null; it starts false. JavaBeans introspection names this property
     * percentApplied after its accessors, while the field itself keeps the is prefix.
     */
    boolean isPercentApplied=false;

    public boolean isPercentApplied() {
        return isPercentApplied;
    }

    public void setPercentApplied(boolean percentApplied) {
        isPercentApplied = percentApplied;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIic() {
        return iic;
    }

    public void setIic(String iic) {
        this.iic = iic;
    }

    public String getOrno() {
        return orno;
    }

    public void setOrno(String orno) {
        this.orno = orno;
    }

    public String getJn() {
        return jn;
    }

    public void setJn(String jn) {
        this.jn = jn;
    }

    public String getJd() {
        return jd;
    }

    public void setJd(String jd) {
        this.jd = jd;
    }

    public String getIc() {
        return ic;
    }

    public void setIc(String ic) {
        this.ic = ic;
    }

    public String getIn() {
        return in;
    }

    public void setIn(String in) {
        this.in = in;
    }

    public String getQ() {
        return q;
    }

    public void setQ(String q) {
        this.q = q;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getDs() {
        return ds;
    }

    public void setDs(String ds) {
        this.ds = ds;
    }
}
