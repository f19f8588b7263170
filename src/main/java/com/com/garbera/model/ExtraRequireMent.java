/*
 * Records the extra-care options chosen for an order as choices beside prices: boolean or string
 * selections sit next to double cost fields, and each is read and written only through its own
 * getter and setter. No method here ties a flag to its cost or sums the costs. A caller that turns
 * an option on must therefore set its cost as well, and any total has to be computed outside this
 * class.
 */
package com.com.garbera.model;

public class ExtraRequireMent {
    /**
     * A string choice, unlike the boolean options below; its price is kept apart in extraCareCost.
     */
    private String extraCare;

    private String starch;

    /**
     * This option has a flag but no matching cost field in this class.
     */
    public boolean isTrousersCrease() {
        return trousersCrease;
    }

    public void setTrousersCrease(boolean trousersCrease) {
        this.trousersCrease = trousersCrease;
    }

    private boolean trousersCrease;

    /**
     * stainCost and stainRemovalCost are independent fields; setting one leaves the other
     * unchanged.
     */
    private double stainCost;

    public String getExtraCare() {
        return extraCare;
    }

    public void setExtraCare(String extraCare) {
        this.extraCare = extraCare;
    }

    public String getStarch() {
        return starch;
    }

    public void setStarch(String starch) {
        this.starch = starch;
    }

    /**
     * Reads starchCost, which is declared further down; Java allows a member to be used before its
     * declaration in the class body.
     */
    public double getStarchCost() {
        return starchCost;
    }

    public void setStarchCost(double starchCost) {
        this.starchCost = starchCost;
    }

    public double getStainCost() {
        return stainCost;
    }

    public void setStainCost(double stainCost) {
        this.stainCost = stainCost;
    }

    public double getShirtsFoldCost() {
        return shirtsFoldCost;
    }

    public void setShirtsFoldCost(double shirtsFoldCost) {
        this.shirtsFoldCost = shirtsFoldCost;
    }

    public String getTrousersHanger() {
        return trousersHanger;
    }

    public void setTrousersHanger(String trousersHanger) {
        this.trousersHanger = trousersHanger;
    }

    public double getTrousersClipHangerCost() {
        return trousersClipHangerCost;
    }

    public void setTrousersClipHangerCost(double trousersClipHangerCost) {
        this.trousersClipHangerCost = trousersClipHangerCost;
    }

    public double getExtraCareCost() {
        return extraCareCost;
    }

    public void setExtraCareCost(double extraCareCost) {
        this.extraCareCost = extraCareCost;
    }

    public double getStainRemovalCost() {
        return stainRemovalCost;
    }

    public void setStainRemovalCost(double stainRemovalCost) {
        this.stainRemovalCost = stainRemovalCost;
    }

    public double getInteriorCleaningCost() {
        return interiorCleaningCost;
    }

    public void setInteriorCleaningCost(double interiorCleaningCost) {
        this.interiorCleaningCost = interiorCleaningCost;
    }

    public double getAntiBacterialCleaningCost() {
        return antiBacterialCleaningCost;
    }

    public void setAntiBacterialCleaningCost(double antiBacterialCleaningCost) {
        this.antiBacterialCleaningCost = antiBacterialCleaningCost;
    }

    public double getHydrophobicCoatingCost() {
        return hydrophobicCoatingCost;
    }

    public void setHydrophobicCoatingCost(double hydrophobicCoatingCost) {
        this.hydrophobicCoatingCost = hydrophobicCoatingCost;
    }

    public double getBagsSilkBandeauCost() {
        return bagsSilkBandeauCost;
    }

    public void setBagsSilkBandeauCost(double bagsSilkBandeauCost) {
        this.bagsSilkBandeauCost = bagsSilkBandeauCost;
    }

    private double shirtsFoldCost;
    /**
     * shirts and trousersHanger are strings declared together; trousersHanger sits beside a
     * separate trousersClipHangerCost field.
     */
    private String shirts,trousersHanger;

    private double trousersClipHangerCost;

    private double extraCareCost;

    private double stainRemovalCost;

    private double interiorCleaningCost;

    private double antiBacterialCleaningCost;

    private double hydrophobicCoatingCost;

    private double bagsSilkBandeauCost;

    /**
     * Every cost defaults to 0.0, so an unset price adds nothing if a caller sums them.
     */
    private double starchCost;

    public boolean isInteriorCleaning() {
        return interiorCleaning;
    }

    public void setInteriorCleaning(boolean interiorCleaning) {
        this.interiorCleaning = interiorCleaning;
    }

    public boolean isAntiBacterialCleaning() {
        return antiBacterialCleaning;
    }

    public void setAntiBacterialCleaning(boolean antiBacterialCleaning) {
        this.antiBacterialCleaning = antiBacterialCleaning;
    }

    public boolean isHydrophobicCoating() {
        return hydrophobicCoating;
    }

    public void setHydrophobicCoating(boolean hydrophobicCoating) {
        this.hydrophobicCoating = hydrophobicCoating;
    }

    public boolean isBagsSilkBandeau() {
        return bagsSilkBandeau;
    }

    public void setBagsSilkBandeau(boolean bagsSilkBandeau) {
        this.bagsSilkBandeau = bagsSilkBandeau;
    }

    /**
     * These flags default to false, so a fresh instance has none of these options selected.
     */
    private boolean interiorCleaning;
    private boolean antiBacterialCleaning;
    private boolean hydrophobicCoating;
    private boolean bagsSilkBandeau;

    public String getShirts() {
        return shirts;
    }

    public void setShirts(String shirts) {
        this.shirts = shirts;
    }

}
