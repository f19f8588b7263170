// Hand-written replacement for what the Kotlin Android Extensions plugin synthesised for
// res/layout/activity_pickupdeliverynote.xml, which PickupDeliveryNotesActivity.kt imports.
// Same package, so the synthetic import resolves; types are non-null.
package kotlinx.android.synthetic.main.activity_pickupdeliverynote

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.garbera.piingnew.R

val Activity.etdeliverynotes: EditText get() = findViewById(R.id.etdeliverynotes)
val Activity.etpickupnotes: EditText get() = findViewById(R.id.etpickupnotes)
val Activity.ivcancel: AppCompatImageView get() = findViewById(R.id.ivcancel)
val Activity.tvdeliveryconcierge: TextView get() = findViewById(R.id.tvdeliveryconcierge)
val Activity.tvdeliverydoor: TextView get() = findViewById(R.id.tvdeliverydoor)
val Activity.tvpickupconcierge: TextView get() = findViewById(R.id.tvpickupconcierge)
val Activity.tvpickupdoor: TextView get() = findViewById(R.id.tvpickupdoor)
val Activity.tvsave: AppCompatTextView get() = findViewById(R.id.tvsave)
