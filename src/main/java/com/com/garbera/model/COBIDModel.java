/*
 * A flat holder of values with one getter and one setter per field and no other behaviour; every
 * field is a String except prf_flag, which is a primitive boolean. Nothing is computed, validated
 * or linked between fields, so a value changes only when its own setter runs or when code in this
 * package writes the field directly. No field carries a Gson annotation, so any reflection-based
 * JSON mapping of this class uses each Java field name as the key, and renaming a field changes
 * what is read or written.
 */
package com.com.garbera.model;

/**
 * No constructor is declared, so the implicit no-argument one leaves every String null and
 * prf_flag false until something sets them. Mappers that need a no-argument constructor can
 * therefore create instances.
 */
public class COBIDModel {
    /**
     * These fields are package-private rather than private, so other classes in
     * com.com.garbera.model can read and write them without the accessors. A setter is therefore
     * not the only way a value can change.
     */
    String crt;
    String crtinst;
    String prf;
    String starch;
    String strCount;
    String stain;
    String stnCount;
    String whanger;
    String strtype;
    String cholder;
    String crease;
    String folded;
    String cobid;
    String uid;
    String oid;
    String clat;
    String clon;
    String padid;
    String dadid;
    String pid;
    String pcode;
    String pname;
    String mn;
    String pipath;
    String fr;
    String ho;
    String dad;
    String ts;
    /**
     * isUpdateOrder, isViewBill and isDeliverAtDoor hold Strings, not booleans, so the JavaBeans
     * is-prefix rule does not apply and their getters are named getIsUpdateOrder and so on. Any
     * test of them is a text comparison that must allow for null.
     */
    String isUpdateOrder;
    String isViewBill;
    String isDeliverAtDoor;
    /**
     * notes and pnotes are separate fields: setNotes does not touch pnotes, and setPnotes does not
     * touch notes.
     */
    String notes;
    String isrecorder;
    String carduid;
    String ordercycle;
    String servicetime;
    String rc;
    String jtmid;
    String disccolpickup;
    String colocatedpickup;
    String colocateddelivery;
    String disccoldelivery;

    public String getPnotes() {
        return pnotes;
    }

    public void setPnotes(String pnotes) {
        this.pnotes = pnotes;
    }

    /**
     * pnotes is declared below its accessors; it has no initializer, so its position does not
     * change its starting value of null.
     */
    String pnotes;

    /**
     * isPrf_flag follows the boolean getter naming, so bean-style tools see a property called
     * prf_flag. It is independent of the String prf, and setting one never changes the other.
     */
    public boolean isPrf_flag() {
        return prf_flag;
    }

    public void setPrf_flag(boolean prf_flag) {
        this.prf_flag = prf_flag;
    }

    /**
     * This is the only primitive field, so it can never be null; a value that was never set reads
     * back as false rather than as absent.
     */
    boolean prf_flag;

    public String getIsrecorder() {
        return isrecorder;
    }

    public void setIsrecorder(String isrecorder) {
        this.isrecorder = isrecorder;
    }

    public String getCrtinst() {
        return crtinst;
    }

    public void setCrtinst(String crtinst) {
        this.crtinst = crtinst;
    }

    public String getCrt() {
        return crt;
    }

    public void setCrt(String crt) {
        this.crt = crt;
    }

    public String getPrf() {
        return prf;
    }

    public void setPrf(String prf) {
        this.prf = prf;
    }

    public String getStarch() {
        return starch;
    }

    public void setStarch(String starch) {
        this.starch = starch;
    }

    public String getStrCount() {
        return strCount;
    }

    public void setStrCount(String strCount) {
        this.strCount = strCount;
    }

    public String getStain() {
        return stain;
    }

    public void setStain(String stain) {
        this.stain = stain;
    }

    public String getStnCount() {
        return stnCount;
    }

    public void setStnCount(String stnCount) {
        this.stnCount = stnCount;
    }

    public String getWhanger() {
        return whanger;
    }

    public void setWhanger(String whanger) {
        this.whanger = whanger;
    }

    public String getStrtype() {
        return strtype;
    }

    public void setStrtype(String strtype) {
        this.strtype = strtype;
    }

    public String getCholder() {
        return cholder;
    }

    public void setCholder(String cholder) {
        this.cholder = cholder;
    }

    public String getCrease() {
        return crease;
    }

    public void setCrease(String crease) {
        this.crease = crease;
    }

    public String getFolded() {
        return folded;
    }

    public void setFolded(String folded) {
        this.folded = folded;
    }

    /**
     * isbooknow is a String despite its is-prefix, so its getter is getIsbooknow, and JavaBeans
     * tools expose a property named isbooknow.
     */
    public String getIsbooknow() {
        return isbooknow;
    }

    public void setIsbooknow(String isbooknow) {
        this.isbooknow = isbooknow;
    }

    /**
     * amount is stored as text. A caller doing arithmetic must parse it, and because the field
     * starts null, Double.parseDouble on an unset value throws NullPointerException, while
     * non-numeric text throws NumberFormatException.
     */
    String isbooknow;
    String amount;
    String pcmsg;

    public String getPcmsg() {
        return pcmsg;
    }

    public void setPcmsg(String pcmsg) {
        this.pcmsg = pcmsg;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDispmessage() {
        return dispmessage;
    }

    public void setDispmessage(String dispmessage) {
        this.dispmessage = dispmessage;
    }

    String dispmessage;
    /**
     * istourist, booknowpending and cancelorder are declared here, but their accessors sit at the
     * end of the class. Like every field except prf_flag they are Strings, so an unset one is null
     * rather than false.
     */
    String istourist;
    String booknowpending;
    String cancelorder;
    String ptid;
    String pc;
    String fn;
    String ln;
    String aname;
    String paname;
    String daname;
    String ad1;
    String ad2;
    String city;
    String ldmk;
    String state;
    String country;
    String ph;
    String orno;
    String os;
    String osid;
    String pd;
    String dd;
    String pt;
    String dt;
    String pm;
    String ctype;
    String jtype;

    public String getOrt() {
        return ort;
    }

    public void setOrt(String ort) {
        this.ort = ort;
    }

    String ort;

    public String getPcode() {
        return pcode;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public String getCobid() {
        return cobid;
    }

    public void setCobid(String cobid) {
        this.cobid = cobid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    /**
     * clat and clon are kept as Strings; any conversion to a number is up to the caller and must
     * handle null when they were never set.
     */
    public String getClat() {
        return clat;
    }

    public void setClat(String clat) {
        this.clat = clat;
    }

    public String getClon() {
        return clon;
    }

    public void setClon(String clon) {
        this.clon = clon;
    }

    /**
     * padid and dadid are independent fields, as are pd and dd, pt and dt, and aname, paname and
     * daname. Writing one never copies into or clears the other.
     */
    public String getPadid() {
        return padid;
    }

    public void setPadid(String padid) {
        this.padid = padid;
    }

    public String getDadid() {
        return dadid;
    }

    public void setDadid(String dadid) {
        this.dadid = dadid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getMn() {
        return mn;
    }

    public void setMn(String mn) {
        this.mn = mn;
    }

    public String getPipath() {
        return pipath;
    }

    public void setPipath(String pipath) {
        this.pipath = pipath;
    }

    public String getFr() {
        return fr;
    }

    public void setFr(String fr) {
        this.fr = fr;
    }

    public String getHo() {
        return ho;
    }

    public void setHo(String ho) {
        this.ho = ho;
    }

    public String getDad() {
        return dad;
    }

    public void setDad(String dad) {
        this.dad = dad;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getIsUpdateOrder() {
        return isUpdateOrder;
    }

    public void setIsUpdateOrder(String isUpdateOrder) {
        this.isUpdateOrder = isUpdateOrder;
    }

    public String getIsViewBill() {
        return isViewBill;
    }

    public void setIsViewBill(String isViewBill) {
        this.isViewBill = isViewBill;
    }

    public String getIsDeliverAtDoor() {
        return isDeliverAtDoor;
    }

    public void setIsDeliverAtDoor(String isDeliverAtDoor) {
        this.isDeliverAtDoor = isDeliverAtDoor;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getCarduid() {
        return carduid;
    }

    public void setCarduid(String carduid) {
        this.carduid = carduid;
    }

    public String getOrdercycle() {
        return ordercycle;
    }

    public void setOrdercycle(String ordercycle) {
        this.ordercycle = ordercycle;
    }

    public String getServicetime() {
        return servicetime;
    }

    public void setServicetime(String servicetime) {
        this.servicetime = servicetime;
    }

    public String getRc() {
        return rc;
    }

    public void setRc(String rc) {
        this.rc = rc;
    }

    public String getJtmid() {
        return jtmid;
    }

    public void setJtmid(String jtmid) {
        this.jtmid = jtmid;
    }


    /**
     * disccolpickup, colocatedpickup, colocateddelivery and disccoldelivery are four separate
     * Strings, and nothing keeps the pickup and delivery values consistent with each other.
     */
    public String getDisccolpickup() {
        return disccolpickup;
    }

    public void setDisccolpickup(String disccolpickup) {
        this.disccolpickup = disccolpickup;
    }

    public String getColocatedpickup() {
        return colocatedpickup;
    }

    public void setColocatedpickup(String colocatedpickup) {
        this.colocatedpickup = colocatedpickup;
    }

    public String getColocateddelivery() {
        return colocateddelivery;
    }

    public void setColocateddelivery(String colocateddelivery) {
        this.colocateddelivery = colocateddelivery;
    }

    public String getDisccoldelivery() {
        return disccoldelivery;
    }

    public void setDisccoldelivery(String disccoldelivery) {
        this.disccoldelivery = disccoldelivery;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public String getPm() {
        return pm;
    }

    public void setPm(String pm) {
        this.pm = pm;
    }

    public String getCtype() {
        return ctype;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public String getJtype() {
        return jtype;
    }

    public void setJtype(String jtype) {
        this.jtype = jtype;
    }

    public String getPd() {
        return pd;
    }

    public void setPd(String pd) {
        this.pd = pd;
    }

    public String getDd() {
        return dd;
    }

    public void setDd(String dd) {
        this.dd = dd;
    }

    public String getPt() {
        return pt;
    }

    public void setPt(String pt) {
        this.pt = pt;
    }

    public String getOrno() {
        return orno;
    }

    public void setOrno(String orno) {
        this.orno = orno;
    }

    /**
     * os and osid are stored separately, and setting one leaves the other unchanged, so a caller
     * that changes both must call both setters.
     */
    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getOsid() {
        return osid;
    }

    public void setOsid(String osid) {
        this.osid = osid;
    }

    public String getPh() {
        return ph;
    }

    public void setPh(String ph) {
        this.ph = ph;
    }

    public String getAname() {
        return aname;
    }

    public void setAname(String aname) {
        this.aname = aname;
    }

    public String getPaname() {
        return paname;
    }

    public void setPaname(String paname) {
        this.paname = paname;
    }

    public String getDaname() {
        return daname;
    }

    public void setDaname(String daname) {
        this.daname = daname;
    }

    public String getAd1() {
        return ad1;
    }

    public void setAd1(String ad1) {
        this.ad1 = ad1;
    }

    public String getAd2() {
        return ad2;
    }

    public void setAd2(String ad2) {
        this.ad2 = ad2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLdmk() {
        return ldmk;
    }

    public void setLdmk(String ldmk) {
        this.ldmk = ldmk;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPc() {
        return pc;
    }

    public void setPc(String pc) {
        this.pc = pc;
    }

    public String getFn() {
        return fn;
    }

    public void setFn(String fn) {
        this.fn = fn;
    }

    public String getLn() {
        return ln;
    }

    public void setLn(String ln) {
        this.ln = ln;
    }

    public String getPtid() {
        return ptid;
    }

    public void setPtid(String ptid) {
        this.ptid = ptid;
    }

    public String getIstourist() {
        return istourist;
    }

    public void setIstourist(String istourist) {
        this.istourist = istourist;
    }

    public String getBooknowpending() {
        return booknowpending;
    }

    public void setBooknowpending(String booknowpending) {
        this.booknowpending = booknowpending;
    }

    public String getCancelorder() {
        return cancelorder;
    }

    public void setCancelorder(String cancelorder) {
        // Like every setter here, setCancelorder stores its argument as given, with no trimming or
        // check, so null, empty text or a repeated value all pass through unchanged.
        this.cancelorder = cancelorder;
    }
}
