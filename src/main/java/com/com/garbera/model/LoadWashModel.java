/*
 * Describes one selectable wash item with its pricing, counts, limits and add-ons, mostly as plain
 * fields behind getters and setters. Its identity is the trio type, ic and ip: equals and hashCode
 * use only these, and compare ic and ip without regard to case. Two instances that agree on those
 * three fields therefore hash alike and count as one entry in a HashSet.
 */
package com.com.garbera.model;

import java.util.List;

public class LoadWashModel {
    String icon;

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * serviceType and passPrice are public, so they can be written directly as well as through
     * their setters.
     */
    public String serviceType;

    public double getPassPrice() {
        return passPrice;
    }

    public void setPassPrice(double passPrice) {
        this.passPrice = passPrice;
    }

    public double passPrice;
    List<AddOn> addOn;

    public List<AddOn> getAddOn() {
        return addOn;
    }

    public void setAddOn(List<AddOn> addOn) {
        this.addOn = addOn;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getMw() {
        return mw;
    }

    public void setMw(String mw) {
        this.mw = mw;
    }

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

    String mw;
    String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getJtmid() {
        return jtmid;
    }

    public void setJtmid(String jtmid) {
        this.jtmid = jtmid;
    }

    /**
     * count1 is separate from count.
     */
    public int getCount1() {
        return count1;
    }

    public void setCount1(int count1) {
        this.count1 = count1;
    }

    String jtmid,unit,ort;
    int count1;

    /**
     * Returns true only when both objects are LoadWashModel instances with non-null types; a null
     * type on either side makes them unequal even if every other field matches.
     */
    @Override
    public boolean equals(Object object)
    {
        if (object == null) return false;
        if (object instanceof LoadWashModel) {
            LoadWashModel that = (LoadWashModel) object;
            if (this.type != null && that.type != null) {
                // type must match exactly while ic and ip ignore case, so type A with ic Shirt and
                // ip x equals type A with ic SHIRT and ip X.
                if (this.type.equals(that.type) && this.getIc().equalsIgnoreCase(that.getIc()) && this.getIp().equalsIgnoreCase(that.getIp())) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
    /**
     * Uses type, ic and ip, as equals does, with ic and ip folded so case does not matter.
     * The sum wraps on int overflow rather than failing.
     */
    @Override
    public int hashCode() {
        return (type == null ? 0 : type.hashCode()) + foldedHash(getIp()) + foldedHash(getIc());
    }

    /**
     * Hashes like String.hashCode, but on each character mapped to upper case and then to lower
     * case. This is the same folding that equalsIgnoreCase compares, so strings equal under it
     * hash alike; for example, Ab and aB both give 31*97 + 98 = 3105.
     */
    private static int foldedHash(String s) {
        if (s == null) return 0;
        int h = 0;
        for (int i = 0; i < s.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
        }
        return h;
    }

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
    /**
     * min and max default to 0, and nothing here checks that count lies between them.
     */
    int min,max;

    public String getUomid() {
        return uomid;
    }

    public void setUomid(String uomid) {
        this.uomid = uomid;
    }

    /**
     * Writes the same uomid field as setUomid.
     */
    public void setUothismid(String uothismid) {
        this.uomid = uothismid;
    }

    String uomid;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    int count;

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

    /**
     * Besides type, ic and ip are the only fields that equals and hashCode read.
     */
    String ic,n,twt,fwt,ip;
}
