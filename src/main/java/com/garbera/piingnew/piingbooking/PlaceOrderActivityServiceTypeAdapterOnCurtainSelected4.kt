/*
 * Mirrors a check change on two radio buttons into PlaceOrderActivity, setting clicked and
 * swapping codes in arrayServiceTypes.
 */
package com.garbera.piingnew.piingbooking

import android.widget.RadioGroup

import androidx.appcompat.widget.AppCompatRadioButton

import kotlin.jvm.internal.Ref

internal class PlaceOrderActivityServiceTypeAdapterOnCurtainSelected4(private val rbccDc: Ref.ObjectRef<AppCompatRadioButton>, private val activity: PlaceOrderActivity, private val rbccWDc: Ref.ObjectRef<AppCompatRadioButton>) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // The !! throws NullPointerException if a holder's button is still null. Otherwise the
        // selected code is added and its counterpart removed. The list update is skipped when
        // arrayServiceTypes is null.
        if (checkedId == rbccDc.element!!.id) {
            activity.clicked = "CC_DC"
            activity.arrayServiceTypes?.add("CC_DC")

            activity.arrayServiceTypes?.remove("CC_W_DC")
        } else if (checkedId == rbccWDc.element!!.id) {
            activity.clicked = "CC_W_DC"
            activity.arrayServiceTypes?.add("CC_W_DC")
            activity.arrayServiceTypes?.remove("CC_DC")
        }
    }
}
