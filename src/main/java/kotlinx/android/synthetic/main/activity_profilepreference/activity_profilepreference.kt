// Hand-written replacement for what the Kotlin Android Extensions plugin synthesised for
// res/layout/activity_profilepreference.xml, which ProfilePreferenceActivity.kt imports.
// Same package, so the synthetic import resolves; types are non-null.
package kotlinx.android.synthetic.main.activity_profilepreference

import android.app.Activity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.garbera.piingnew.R

val Activity.ivcancel: AppCompatImageView get() = findViewById(R.id.ivcancel)
val Activity.ivleftcancel: AppCompatImageView get() = findViewById(R.id.ivleftcancel)
val Activity.rvadapter: RecyclerView get() = findViewById(R.id.rvadapter)
val Activity.tvsave: AppCompatTextView get() = findViewById(R.id.tvsave)
