// Hand-written replacement for what the Kotlin Android Extensions plugin synthesised for
// res/layout/fragment_beforepiingpasssubscribe.xml, which FragmentBeforeGarberaPassSubscribe.kt imports.
// Same package, so the synthetic import resolves; types are non-null.
package kotlinx.android.synthetic.main.fragment_beforepiingpasssubscribe

import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.garbera.piingnew.R
import com.google.android.material.tabs.TabLayout

/**
 * requireView throws IllegalStateException while the fragment has no view, that is, before
 * onCreateView has returned and after onDestroyView, so these may be read only in between, for
 * example in onViewCreated or in click handlers.
 */
val Fragment.clcartamount: ConstraintLayout get() = requireView().findViewById(R.id.clcartamount)
/**
 * Many names match those the activity_piingpass package declares on Activity; here the receiver is
 * a Fragment, and the lookup runs in the fragment's own view rather than the activity's.
 */
val Fragment.cvpiingpasssave: CardView get() = requireView().findViewById(R.id.cvpiingpasssave)
val Fragment.llsavecart: LinearLayout get() = requireView().findViewById(R.id.llsavecart)
val Fragment.rvfaqs: RecyclerView get() = requireView().findViewById(R.id.rvfaqs)
val Fragment.rvpassprice: RecyclerView get() = requireView().findViewById(R.id.rvpassprice)
/**
 * The TabLayout comes from the Material components library; like every entry, the cast at each
 * read expects the layout's element to be of this class.
 */
val Fragment.tabservicetype: TabLayout get() = requireView().findViewById(R.id.tabservicetype)
val Fragment.tvcartdollar: TextView get() = requireView().findViewById(R.id.tvcartdollar)
val Fragment.tvcartdollar1: TextView get() = requireView().findViewById(R.id.tvcartdollar1)
val Fragment.tvknowmore: AppCompatTextView get() = requireView().findViewById(R.id.tvknowmore)
val Fragment.tvmonthly1: TextView get() = requireView().findViewById(R.id.tvmonthly1)
val Fragment.tvmonthly2: TextView get() = requireView().findViewById(R.id.tvmonthly2)
val Fragment.tvnewprice: TextView get() = requireView().findViewById(R.id.tvnewprice)
val Fragment.tvoldprice: TextView get() = requireView().findViewById(R.id.tvoldprice)
val Fragment.tvpiingpass22: TextView get() = requireView().findViewById(R.id.tvpiingpass22)
val Fragment.tvprice: TextView get() = requireView().findViewById(R.id.tvprice)
val Fragment.tvprice1: TextView get() = requireView().findViewById(R.id.tvprice1)
/**
 * This layout has tvsubpricenew2 and tvsubpriceold2, where the activity list has other numbered
 * variants; a name from one list need not exist in the other layout.
 */
val Fragment.tvsubpricenew2: TextView get() = requireView().findViewById(R.id.tvsubpricenew2)
val Fragment.tvsubpriceold: TextView get() = requireView().findViewById(R.id.tvsubpriceold)
val Fragment.tvsubpriceold2: TextView get() = requireView().findViewById(R.id.tvsubpriceold2)
val Fragment.tvsubtext1: TextView get() = requireView().findViewById(R.id.tvsubtext1)
val Fragment.tvsubtext2: TextView get() = requireView().findViewById(R.id.tvsubtext2)
val Fragment.tvtext1: TextView get() = requireView().findViewById(R.id.tvtext1)
val Fragment.tvtext2: TextView get() = requireView().findViewById(R.id.tvtext2)
