// Hand-written replacement for what the Kotlin Android Extensions plugin synthesised for
// res/layout/preference.xml, which OrderPreferencesActivity.kt imports.
// Same package, so the synthetic import resolves; types are non-null.
package kotlinx.android.synthetic.main.preference

import android.app.Activity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.garbera.piingnew.R

/**
 * Each getter runs findViewById again on every read and keeps nothing; reading one before
 * setContentView, or on a screen with another layout, finds no view.
 */
val Activity.clnext: ConstraintLayout get() = findViewById(R.id.clnext)
/**
 * The underscores in et_notes, tvnostarch_home and tvstarch_home follow the ids as the layout
 * spells them.
 */
val Activity.et_notes: EditText get() = findViewById(R.id.et_notes)
/**
 * Other packages here declare ivcancel on Activity too; importing two of them into one file makes
 * ivcancel ambiguous, so one import would need an alias.
 */
val Activity.ivcancel: AppCompatImageView get() = findViewById(R.id.ivcancel)
val Activity.ivleft: AppCompatImageView get() = findViewById(R.id.ivleft)
val Activity.ivnext: AppCompatImageView get() = findViewById(R.id.ivnext)
val Activity.llcartsummary: LinearLayout get() = findViewById(R.id.llcartsummary)
val Activity.tvclip: TextView get() = findViewById(R.id.tvclip)
val Activity.tvcount: TextView get() = findViewById(R.id.tvcount)
val Activity.tvhomelenin: AppCompatTextView get() = findViewById(R.id.tvhomelenin)
val Activity.tvnostarch: TextView get() = findViewById(R.id.tvnostarch)
val Activity.tvnostarch_home: TextView get() = findViewById(R.id.tvnostarch_home)
val Activity.tvpremium: AppCompatTextView get() = findViewById(R.id.tvpremium)
val Activity.tvpremiumno: TextView get() = findViewById(R.id.tvpremiumno)
val Activity.tvpremiumyes: TextView get() = findViewById(R.id.tvpremiumyes)
/**
 * tvsave and tvsaved are two separate ids, as are tvstarch and tvstarch_home, and tvnostarch and
 * tvnostarch_home.
 */
val Activity.tvsave: TextView get() = findViewById(R.id.tvsave)
val Activity.tvsaved: TextView get() = findViewById(R.id.tvsaved)
val Activity.tvshirt: AppCompatTextView get() = findViewById(R.id.tvshirt)
val Activity.tvstandard: TextView get() = findViewById(R.id.tvstandard)
val Activity.tvstarch: TextView get() = findViewById(R.id.tvstarch)
val Activity.tvstarch_home: TextView get() = findViewById(R.id.tvstarch_home)
val Activity.tvtotal2: TextView get() = findViewById(R.id.tvtotal2)
val Activity.tvtrouser: AppCompatTextView get() = findViewById(R.id.tvtrouser)
