// Hand-written replacement for what the Kotlin Android Extensions plugin synthesised for
// res/layout/activity_piingpass.xml, which GarberaPassActivity.kt imports.
// Same package, so the synthetic import resolves; types are non-null.
package kotlinx.android.synthetic.main.activity_piingpass

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.garbera.piingnew.R

/**
 * Each getter runs findViewById on every read and keeps nothing, so code that reads one view many
 * times, as in a bind loop, pays one lookup per read; keep the view in a local there.
 */
val Activity.cvpiingpasssave: CardView get() = findViewById(R.id.cvpiingpasssave)
/**
 * The lookup searches the activity's current content view, so these work only after setContentView
 * has set a layout holding the id; before that, findViewById finds nothing.
 */
val Activity.rvfaqs: RecyclerView get() = findViewById(R.id.rvfaqs)
val Activity.rvpassprice: RecyclerView get() = findViewById(R.id.rvpassprice)
val Activity.tvcartdollar: TextView get() = findViewById(R.id.tvcartdollar)
/**
 * tvcartdollar1 is an id of its own, not a second name for tvcartdollar; every numbered name in
 * this list points at a separate view.
 */
val Activity.tvcartdollar1: TextView get() = findViewById(R.id.tvcartdollar1)
val Activity.tvknowmore: AppCompatTextView get() = findViewById(R.id.tvknowmore)
val Activity.tvmonthly1: TextView get() = findViewById(R.id.tvmonthly1)
val Activity.tvmonthly2: TextView get() = findViewById(R.id.tvmonthly2)
val Activity.tvnewprice: TextView get() = findViewById(R.id.tvnewprice)
val Activity.tvoldprice: TextView get() = findViewById(R.id.tvoldprice)
val Activity.tvpiingpass22: TextView get() = findViewById(R.id.tvpiingpass22)
val Activity.tvprice: TextView get() = findViewById(R.id.tvprice)
val Activity.tvprice1: TextView get() = findViewById(R.id.tvprice1)
val Activity.tvprice22: TextView get() = findViewById(R.id.tvprice22)
val Activity.tvsaveprice: TextView get() = findViewById(R.id.tvsaveprice)
/**
 * The declared type must fit the layout's view class: findViewById casts to the type asked for, so
 * if the layout made tvskip a plain TextView, this read would fail with a ClassCastException.
 */
val Activity.tvskip: AppCompatTextView get() = findViewById(R.id.tvskip)
val Activity.tvsubpricenew: TextView get() = findViewById(R.id.tvsubpricenew)
val Activity.tvsubpricenew0: TextView get() = findViewById(R.id.tvsubpricenew0)
val Activity.tvsubpricenew1: TextView get() = findViewById(R.id.tvsubpricenew1)
val Activity.tvsubpriceold: TextView get() = findViewById(R.id.tvsubpriceold)
val Activity.tvsubpriceold0: TextView get() = findViewById(R.id.tvsubpriceold0)
val Activity.tvsubpriceold1: TextView get() = findViewById(R.id.tvsubpriceold1)
val Activity.tvsubtext1: TextView get() = findViewById(R.id.tvsubtext1)
val Activity.tvsubtext2: TextView get() = findViewById(R.id.tvsubtext2)
val Activity.tvtext1: TextView get() = findViewById(R.id.tvtext1)
val Activity.tvtext2: TextView get() = findViewById(R.id.tvtext2)
