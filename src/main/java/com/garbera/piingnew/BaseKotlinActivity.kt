/*
 * Open base activity with one helper that builds the default order preferences. The helper returns
 * four name/value entries in a fixed order, each a newly created Preference, with the note entry
 * given an empty value.
 */
package com.garbera.piingnew

import androidx.appcompat.app.AppCompatActivity

import com.com.garbera.model.Preference

open class BaseKotlinActivity : AppCompatActivity() {
    /**
     * A new list is built on every call, so a caller can modify the result without changing the
     * defaults returned later.
     */
    fun setDefaultOrderPref() : List<Preference>{
        var preferences: MutableList<Preference> = ArrayList<Preference>()
        var preference:Preference= Preference()
        preference.name="trousers_hanger"
        preference.value="Standard Hanger"
        preferences.remove(preference)
        preferences.add(preference)

        preference= Preference()
        preference.name="shirts_starch"
        preference.value="Without Starch"
        preferences.remove(preference)
        preferences.add(preference)

        preference= Preference()
        preference.name="homelinen_starch"
        preference.value="Without Starch"
        preferences.remove(preference)
        preferences.add(preference)

        preference= Preference()
        preference.name="note"
        preference.value=""
        preferences.remove(preference)
        preferences.add(preference)
        return preferences
    }
}
