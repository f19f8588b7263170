/*
 * Keeps PlaceOrderActivity's clicked code and its arrayServiceTypes list in step with two radio
 * buttons. The buttons are read from Ref.ObjectRef holders at each check change.
 */
package com.garbera.piingnew.piingbooking

import android.widget.RadioGroup

import androidx.appcompat.widget.AppCompatRadioButton

import kotlin.jvm.internal.Ref

internal class PlaceOrderActivity1ServiceTypeAdapterOnCurtainSelected4(
    private val rbccDc: Ref.ObjectRef<AppCompatRadioButton>,
    private val activity: PlaceOrderActivity,
    private val rbccWDc: Ref.ObjectRef<AppCompatRadioButton>
) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // The checked button's code is added and the other's removed. If arrayServiceTypes is
        // null, only clicked changes. An id matching neither button changes nothing.
        if (checkedId == rbccDc.element.id) {
            activity.clicked = "CC_DC"
            activity.arrayServiceTypes?.add("CC_DC")

            activity.arrayServiceTypes?.remove("CC_W_DC")
        } else if (checkedId == rbccWDc.element.id) {
            activity.clicked = "CC_W_DC"
            activity.arrayServiceTypes?.add("CC_W_DC")
            activity.arrayServiceTypes?.remove("CC_DC")
        }
    }

}
