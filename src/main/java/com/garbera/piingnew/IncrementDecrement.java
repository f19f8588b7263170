/*
 * Callback interface with two methods, each taking a string, two ints and a list of PricingModel
 * or LoadWashModel items.
 */
package com.garbera.piingnew;

import com.com.garbera.model.LoadWashModel;
import com.com.garbera.model.PricingModel;

import java.util.List;

public interface IncrementDecrement {

    void setIncDec(String str, int i, int j, List<PricingModel> pricingList);

    void setIncDec1(String str, int i, int j, List<LoadWashModel> loadWashModelList);
}
