// Hand-written replacement for what the Kotlin Android Extensions plugin synthesised for
// res/layout/activity_pickupdeliverynotes.xml, which PickUpDeliveryNotesActivity.kt imports.
// Same package, so the synthetic import resolves; types are non-null.
package kotlinx.android.synthetic.main.activity_pickupdeliverynotes

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.garbera.piingnew.R

val Activity.btsavenotes: AppCompatButton get() = findViewById(R.id.btsavenotes)
val Activity.etdelivery: EditText get() = findViewById(R.id.etdelivery)
val Activity.etpickup: EditText get() = findViewById(R.id.etpickup)
val Activity.ivback: AppCompatImageView get() = findViewById(R.id.ivback)
val Activity.ivpickup: ImageView get() = findViewById(R.id.ivpickup)
val Activity.tvpickuporder: AppCompatTextView get() = findViewById(R.id.tvpickuporder)
