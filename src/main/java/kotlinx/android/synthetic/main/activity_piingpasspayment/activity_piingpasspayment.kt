// Hand-written replacement for what the Kotlin Android Extensions plugin synthesised for
// res/layout/activity_piingpasspayment.xml, which GarberaPassPaymentActivity.kt imports.
// Same package, so the synthetic import resolves; types are non-null.
package kotlinx.android.synthetic.main.activity_piingpasspayment

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.garbera.piingnew.R

/**
 * Every read is a fresh findViewById on the activity's current content view, with no caching, so
 * these suit only a screen whose layout holds these ids.
 */
val Activity.clreferralapply: ConstraintLayout get() = findViewById(R.id.clreferralapply)
/**
 * clthankyou is read as a ConstraintLayout; the cast happens at each read, so the layout's element
 * has to stay of that class.
 */
val Activity.clthankyou: ConstraintLayout get() = findViewById(R.id.clthankyou)
val Activity.etreferral: EditText get() = findViewById(R.id.etreferral)
val Activity.ivclose: AppCompatImageView get() = findViewById(R.id.ivclose)
val Activity.rvpayment: RecyclerView get() = findViewById(R.id.rvpayment)
val Activity.rvplans: RecyclerView get() = findViewById(R.id.rvplans)
/**
 * The clickable text views here are typed AppCompatTextView; the plain TextView ones beside them
 * are read the same way, just cast to the wider type.
 */
val Activity.tvaddcard: AppCompatTextView get() = findViewById(R.id.tvaddcard)
val Activity.tvconfirm: AppCompatTextView get() = findViewById(R.id.tvconfirm)
val Activity.tvreferralamount: TextView get() = findViewById(R.id.tvreferralamount)
val Activity.tvreferralconfirm: AppCompatTextView get() = findViewById(R.id.tvreferralconfirm)
val Activity.tvreferralmsg: TextView get() = findViewById(R.id.tvreferralmsg)
val Activity.tvreferralremove: AppCompatTextView get() = findViewById(R.id.tvreferralremove)
val Activity.tvreferraltext: TextView get() = findViewById(R.id.tvreferraltext)
val Activity.tvsubscriptionamount: TextView get() = findViewById(R.id.tvsubscriptionamount)
val Activity.tvsubscriptiontext: TextView get() = findViewById(R.id.tvsubscriptiontext)
val Activity.tvtotalcost: TextView get() = findViewById(R.id.tvtotalcost)
val Activity.tvtotalpass: TextView get() = findViewById(R.id.tvtotalpass)
/**
 * vthank is typed as a plain View, so callers get only View members, such as visibility, without a
 * cast of their own.
 */
val Activity.vthank: View get() = findViewById(R.id.vthank)
