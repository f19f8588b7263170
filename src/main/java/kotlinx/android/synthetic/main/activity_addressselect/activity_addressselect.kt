// Hand-written replacement for what the Kotlin Android Extensions plugin synthesised for
// res/layout/activity_addressselect.xml, which AddressSelectActivity.kt imports.
// Same package, so the synthetic import resolves; types are non-null.
package kotlinx.android.synthetic.main.activity_addressselect

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.garbera.piingnew.R

val Activity.ivcancel: AppCompatImageView get() = findViewById(R.id.ivcancel)
val Activity.rvaddress: RecyclerView get() = findViewById(R.id.rvaddress)
val Activity.tvadd: TextView get() = findViewById(R.id.tvadd)
val Activity.tvaddress: TextView get() = findViewById(R.id.tvaddress)
