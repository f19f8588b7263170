/*
 * Holds one pricing entry: string ids, a unit, a type, add-ons and numeric fields. It also defines
 * value equality for an entry. Two entries are equal when type matches exactly and ic, ip and
 * count match, with twt and n compared too when type is WF in any case; those other strings are
 * compared ignoring case, and null equals only null. hashCode draws only on type and ic, both of
 * which equals compares, and toString renders a bracketed summary when type is set.
 */
package com.com.garbera.model;

import com.garbera.piingnew.IpAddress;

import java.util.List;
import java.util.Locale;

public class PricingModel {
    public List<AddOn> getAddOn() {
        return addOn;
    }

    public void setAddOn(List<AddOn> addOn) {
        this.addOn = addOn;
    }

    List<AddOn> addOn;

    public String getUomid() {
        return uomid;
    }

    public void setUomid(String uomid) {
        this.uomid = uomid;
    }

    String uomid;
    String unit;

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getOrt() {
        return ort;
    }

    public void setOrt(String ort) {
        this.ort = ort;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    String ort;
    String type;

    public String getJtmid() {
        return jtmid;
    }

    public void setJtmid(String jtmid) {
        this.jtmid = jtmid;
    }

    String jtmid;

    /**
     * A type of WF in any case gives the marker 1, and any other non-null type gives 2; e.g. ic
     * A1, count 3, jtmid J with type wf prints [A1,3,1,J], and a null field prints as null.
     */
    public String toString() {
        if (type != null) {
            if(type.equalsIgnoreCase("WF")){
                return "["+ic+","+count+","+1+","+jtmid+"]";
            }else{
                return "["+ic+","+count+","+2+","+jtmid+"]";
            }
        } else {
            return super.toString();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (!(o instanceof PricingModel)) {
            return false;
        }

        PricingModel modle = (PricingModel) o;
        // type is compared case-sensitively, unlike the other strings, so WF and wf differ here
        // even though the WF check below ignores case.
        if (type == null ? modle.type != null : !type.equals(modle.type)) {
            IpAddress.e("false");
            return false;
        }
        // twt and n count only for WF entries; for other types, two entries that differ only in
        // these still compare equal.
        if("WF".equalsIgnoreCase(type)){
            if (!(sameIgnoreCase(getTwt(), modle.getTwt()))){
                return false;
            }
            if(!(sameIgnoreCase(getN(), modle.getN()))){
                return false;
            }
        }
        if(!(sameIgnoreCase(getIc(), modle.getIc()))){
            return false;
        }
        if(!(sameIgnoreCase(getIp(), modle.getIp()))){
            return false;
        }
      if(!(getCount()==modle.getCount())){
            return false;
        }
        // min, max, fwt, uomid, unit, ort, jtmid and addOn are never compared, so entries
        // differing only there are equal.
        IpAddress.e("true" + o.toString());
        return true;
    }

    /**
     * Null-aware comparison ignoring case: two nulls match, and a null against a non-null does
     * not.
     */
    private static boolean sameIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    /**
     * Adds the hashes of type and ic, with ic folded to one case. A null field counts as 0.
     */
    public int hashCode(){
        int h = getType() != null ? getType().hashCode() : 0;
        if (getIc() != null) {
            // Upper then lower casing folds ic the way equalsIgnoreCase compares it, so values
            // equals treats as equal, such as Ab and aB, hash the same.
            h += getIc().toUpperCase(Locale.ROOT).toLowerCase(Locale.ROOT).hashCode();
        }
        return h;
    }

    int min;
    int max;
    int count;
    String ic;
    String n;
    String fwt;
    String twt;
    String ip;

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getIc() {
        return ic;
    }

    public void setIc(String ic) {
        this.ic = ic;
    }

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    public String getFwt() {
        return fwt;
    }

    public void setFwt(String fwt) {
        this.fwt = fwt;
    }

    public String getTwt() {
        return twt;
    }

    public void setTwt(String twt) {
        this.twt = twt;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
