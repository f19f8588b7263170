package com.com.garbera.model;

import com.garbera.piingnew.IpAddress;

import java.util.List;

/**
 * Pricing entry for one item. Equality uses type, ic, ip and count, plus twt and n when type is
 * "WF". min, max, fwt, uomid, unit, ort, jtmid and addOn are ignored.
 */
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
     * The third slot is 1 for type "WF" in any case and 2 otherwise. For example, ic "A1", count
     * 3, type "wf" and jtmid "J" give "[A1,3,1,J]". A null type falls back to the default Object
     * form.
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
        // type is compared case-sensitively, while the string fields after it ignore case.
        if (!type.equals(modle.type)) {
            IpAddress.e("false");
            return false;
        }
        if(type.equalsIgnoreCase("WF")){
            if (!(getTwt().equalsIgnoreCase(modle.getTwt()))){
                return false;
            }
            if(!(getN().equalsIgnoreCase(modle.getN()))){
                return false;
            }
        }
        if(!(getIc().equalsIgnoreCase(modle.getIc()))){
            return false;
        }
        if(!(getIp().equalsIgnoreCase(modle.getIp()))){
            return false;
        }
      if(!(getCount()==modle.getCount())){
            return false;
        }
        // Logs the matching entry before returning true.
        IpAddress.e("true" + o.toString());
        return true;
    }

    /**
     * Adds the hashes of type and ic. It falls back to the identity hash when either one is null.
     */
    public int hashCode(){
        if(getType()!=null&&getIc()!=null){
            return  getType().hashCode()+getIc().hashCode();
        }
        else{
            return super.hashCode();
        }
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
