/*
 * Shows a pass offer screen and returns the user's choice to the activity that started it.
 * onCreate fills the old and new prices from the first plan in the logged-in status model, wires
 * the buttons and starts the settings request. A successful response with s == 1 is stored in
 * garberaPassSettingsModel, which fills the FAQ list and lets initilializeData build the price
 * grid, promo texts and either the cart or the no-cart layout. That stored model also gates the
 * "know more" link to the pricing screen. Both exit buttons put plan fields on the launching
 * intent and finish with RESULT_OK.
 */
package com.garbera.piingnew.piingpass

import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.SuperscriptSpan
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.com.garbera.model.FaqModel
import com.com.garbera.model.GarberaPassStatusModel
import com.com.garbera.model.GarberaPassSettingsModel
import com.com.garbera.model.piingpassmodel.PiingPassPriceModel
import com.google.android.material.tabs.TabLayout
import com.garbera.piingnew.BaseActivity
import com.garbera.piingnew.PriceActivitiy
import com.garbera.piingnew.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_piingpass.*
import java.text.DecimalFormat

class GarberaPassActivity : BaseActivity() {
    /**
     * Stays null until a response arrives with s == 1; the know-more click and openPricing do
     * nothing while it is null.
     */
    var garberaPassSettingsModel: GarberaPassSettingsModel? = null
    /**
     * Taken from em in initilializeData; PassPriceAdapter reads it by position on every bind.
     */
    var garberaPassPriceList: List<PiingPassPriceModel>? = null
    /**
     * Set to an empty list in onCreate before the FAQ adapter is attached, because
     * FaqAdaper.getItemCount dereferences it with !!; a non-null em.fq replaces it later.
     */
    var faqModelList: List<FaqModel>? = null
    /**
     * Its first plan supplies the displayed old and new amounts and the planId and planPrice
     * returned to the caller.
     */
    var garberaPassStatusModel: GarberaPassStatusModel? = null
    var faqAdapter: FaqAdaper? = null
    var passPriceAdapter: PassPriceAdapter? = null
    /**
     * The "#.##" pattern keeps at most two decimals and drops trailing zeros, so 12.0 becomes
     * "12", 12.5 stays "12.5" and 3.456 becomes "3.46".
     */
    private var decimalFormat: DecimalFormat? = null
    /**
     * Kept so onDestroy can dispose it, which stops a late response from reaching this activity's
     * views after it is destroyed.
     */
    private var settingsDisposable: Disposable? = null

    override fun onDestroy() {
        settingsDisposable?.dispose()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_piingpass)

        decimalFormat = DecimalFormat("#.##")
        // This must run before the FAQ adapter is attached below, or the adapter's first
        // getItemCount would hit a null list.
        faqModelList = mutableListOf()

        faqAdapter = FaqAdaper()
        rvfaqs.adapter = faqAdapter
        garberaPassStatusModel = touristLogInTokenModel?.garberaPassStatusModel
        if (garberaPassStatusModel != null) {
            var oldamount: Spannable = SpannableStringBuilder(garberaPassStatusModel?.plan?.get(0)?.oldAmount.toString())
            tvoldprice.text = oldamount
            oldamount = SpannableStringBuilder(garberaPassStatusModel?.plan?.get(0)?.amount.toString())
            tvnewprice.text = oldamount
        }

        // Until settings have loaded, tapping "know more" is ignored.
        tvknowmore.setOnClickListener { if (garberaPassSettingsModel != null) openPricing() }
        garberaPassSettings()
        // Skip also ends with RESULT_OK, but unlike the save button it adds no garberaPass or
        // planID extra, so the caller tells the two apart by those extras.
        tvskip.setOnClickListener {
            intent.putExtra("planPrice", garberaPassStatusModel?.plan?.get(0)?.amount)
            // The result data is the launching intent itself, so its original extras travel back
            // along with the plan fields.
            setResult(RESULT_OK, intent)
            finish()
            // An enter animation of 0 means none, so only this screen slides out to the bottom.
            overridePendingTransition(0, R.anim.slide_out_to_bottom)
        }
        cvpiingpasssave.setOnClickListener {

            // Save marks the pass as chosen and returns the first plan's id and price alongside
            // the launching intent's own extras.
            intent.putExtra("garberaPass", true)
            intent.putExtra("planID", garberaPassStatusModel?.plan?.get(0)?.planId)
            intent.putExtra("planPrice", garberaPassStatusModel?.plan?.get(0)?.amount)
            setResult(RESULT_OK, intent)
            finish()
            overridePendingTransition(0, R.anim.slide_out_to_bottom)
        }

    }

    private fun garberaPassSettings() {
        // When offline no request is made, so garberaPassSettingsModel stays null and "know more"
        // does nothing.
        if (isNetworkAvailable()) {
            // Both the success and the error callback hide this dialog.
            showDialog()
            val observable = garberaApiService.piingpassSettings(touristLogInTokenModel.uid, touristLogInTokenModel.t)
            // Runs the request on the io scheduler and delivers to the main thread, so the
            // callbacks can touch views.
            settingsDisposable = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ settingsModel -> onPassSettingsSuccess(settingsModel) }) { throwable -> onPassStatusError(throwable) }
        }
    }

    /**
     * On failure only the dialog is hidden; the settings model stays null, so the screen keeps the
     * prices set in onCreate and "know more" stays inactive.
     */
    private fun onPassStatusError(throwable: Throwable) {
        hideDialog()
    }

    /**
     * Any s other than 1 only hides the dialog; nothing is stored or shown.
     */
    private fun onPassSettingsSuccess(settingsModel: GarberaPassSettingsModel) {
        hideDialog()
        if (settingsModel.s == 1) {
            this.garberaPassSettingsModel = settingsModel
            if (settingsModel.em != null) {
                // When fq is null the existing list is kept, which is empty unless an earlier
                // response filled it.
                if (garberaPassSettingsModel?.em?.fq != null) faqModelList = garberaPassSettingsModel!!.em!!.fq
                initilializeData()
            }
            // FaqAdaper reads the faqModelList field on every call, so swapping the reference plus
            // this notify is enough to show the new questions.
            faqAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Adds one tab per price entry, passing true for the arrow flag only on the last one; with
     * three entries lastposition is 2, so only i == 2 passes true.
     */
    fun addTabPrice() {

        var lastposition: Int? = null
        if (garberaPassSettingsModel?.em?.garberaPassPriceList != null) {
            lastposition = garberaPassSettingsModel?.em?.garberaPassPriceList!!.size - 1
        }
        garberaPassSettingsModel?.em?.garberaPassPriceList?.forEachIndexed { i, pricemodel ->

            findViewById<TabLayout>(R.id.tabservicetype).addTab(findViewById<TabLayout>(R.id.tabservicetype).newTab().setCustomView(getCustomView(lastposition == i, pricemodel.ip.toString(), pricemodel.serviceType.toString(), pricemodel.des.toString(),"/" + pricemodel.unit.toString())))

        }
        // Fixed tab mode is chosen only when the devicedp string resource reads "xxxhdpi";
        // otherwise the layout's own mode stays.
        if (resources.getString(R.string.devicedp) == "xxxhdpi" || resources.getString(R.string.devicedp) == "xxxhdpi") {
            findViewById<TabLayout>(R.id.tabservicetype).setTabMode(TabLayout.MODE_FIXED)
        }
    }

    /**
     * Runs only after a successful response with a non-null em, so the em fields are available
     * here.
     */
    private fun initilializeData() {
        garberaPassPriceList = garberaPassSettingsModel?.em?.garberaPassPriceList
        passPriceAdapter = PassPriceAdapter()
        rvpassprice.adapter = passPriceAdapter
        tvtext1.text = garberaPassSettingsModel?.em?.seServiceText1
        tvsubtext1.text = garberaPassSettingsModel?.em?.seServiceText2
        tvtext2.text = garberaPassSettingsModel?.em?.freeDelivery1
        tvsubtext2.text = garberaPassSettingsModel?.em?.freeDelivery2
        // The same spannable is shown in three views so every copy of the old and new price
        // matches.
        val oldAmount = SpannableStringBuilder(garberaPassStatusModel?.plan?.get(0)?.oldAmount.toString())
        tvsubpriceold.text = oldAmount
        tvsubpriceold1.text = oldAmount
        tvsubpriceold0.text = oldAmount
        val newAmount = SpannableStringBuilder(garberaPassStatusModel?.plan?.get(0)?.amount.toString())
        tvsubpricenew.text = newAmount
        tvsubpricenew0.text = newAmount
        tvsubpricenew1.text = newAmount

        // Builds "Save upto $X a month" with only the amount in the yellow colour; a
        // saveAmountPerMonth of 20 gives "Save upto $20 a month" with "$20" highlighted.
        tvpiingpass22.text = ""
        val str = "$" + garberaPassSettingsModel?.em?.saveAmountPerMonth
        val startstr = "Save upto"
        var spannable: Spannable? = SpannableString(startstr as CharSequence)
        spannable?.setSpan(ForegroundColorSpan(Color.BLACK), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvpiingpass22?.text = spannable
        tvpiingpass22.append(" ")
        spannable = SpannableString(str as CharSequence)
        spannable.setSpan(ForegroundColorSpan(getColorResource(R.color.yello246)), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvpiingpass22.append(spannable)
        tvpiingpass22.append(" ")
        spannable = SpannableString("a month" as CharSequence)
        spannable.setSpan(ForegroundColorSpan(Color.BLACK), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvpiingpass22.append(spannable)
        // The caller's isusedCard extra picks the layout: true shows the cart savings and amount
        // sections, false or absent hides them.
        if (intent.getBooleanExtra("isusedCard",false)){
            findViewById<ConstraintLayout>(R.id.clmonthlycart).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.clmonthlynocart).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llsavecart).visibility = View.VISIBLE
            tvcartdollar1.text = "$"
            tvcartdollar.text = "$"
            findViewById<LinearLayout>(R.id.llpiingpassbottom).visibility = View.VISIBLE
            // The discount extra defaults to 0.0, which the format turns into "$0"; 4.5 gives
            // "$4.5".
            var salecartsave: Spannable =
                SpannableStringBuilder(
                        "$" +
                                decimalFormat?.format(intent.getDoubleExtra("garberaPassDiscount", 0.0))
                )
            // Both spans cover only index 0, the "$", which is raised and drawn at 75% of the
            // digits' size.
            salecartsave.setSpan(SuperscriptSpan(), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            salecartsave.setSpan(RelativeSizeSpan(.75f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvsaveprice.text = salecartsave

            var salecartprice: Spannable =
                    SpannableStringBuilder(decimalFormat?.format(intent.getDoubleExtra("Amount",0.0)))
            tvprice.text = salecartprice
            tvprice1.text = salecartprice
            tvprice22.text = salecartprice
            findViewById<ConstraintLayout>(R.id.clcartamount).visibility = View.VISIBLE
        }else {
            findViewById<ConstraintLayout>(R.id.clmonthlycart).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llpiingpassbottom).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.clmonthlynocart).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llsavecart).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.clcartamount).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.clcartamount1).visibility = View.GONE
            tvprice1.text = "Full Amount"
            tvprice.text = "Full Amount"
            tvcartdollar1.text = ""
            tvcartdollar.text = ""
            tvmonthly1.text = ""
            tvmonthly2.text = ""
        }

    }

    /**
     * Passes the whole settings model to the pricing screen as Gson JSON under
     * "piingpasssettings"; FLAG_ACTIVITY_CLEAR_TOP reuses a copy of that screen already on the
     * back stack and finishes the activities above it.
     */
    private fun openPricing() {
        if (garberaPassSettingsModel != null) {
            val intent = Intent(this, PriceActivitiy::class.java)
            intent.putExtra("garberaPass", true)
            intent.putExtra("piingpasssettings", mGson.toJson(garberaPassSettingsModel))
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }
    }

    /**
     * Inflates one tab view: service codes DC, WF and WI get readable labels, while any other code
     * leaves the label as the layout defines it. The price text is then painted with a four-colour
     * gradient sized to the text.
     */
    private fun getCustomView(isRightArrow: Boolean, perPiece: String, servicetype: String, type: String,perpiecestring: String): View {
        val inflatedView: View = layoutInflater.inflate(R.layout.inflate_tabservicetype, null)
         val tvservicetype = inflatedView.findViewById<AppCompatTextView>(R.id.tvservicetype)
         val tvpricetab = inflatedView.findViewById<AppCompatTextView>(R.id.tvpricetab)
        val tvperpiece = inflatedView.findViewById<AppCompatTextView>(R.id.tvperpiece1)
        val tvgarment = inflatedView.findViewById<AppCompatTextView>(R.id.tvgarment)
        when (servicetype) {
            "DC" -> {
                tvservicetype.text = "Dry cleaning"
            }
            "WF" -> {
                tvservicetype.text = "Load wash"
            }
            "WI" -> {
                tvservicetype.text = "Wash & Iron"
            }
        }
        tvpricetab.text = perPiece
        tvperpiece.text = perpiecestring
        tvgarment.text = type
        val paint = tvpricetab.paint
        // The gradient's width comes from the trimmed price text, so the colour run spans the
        // digits rather than the whole view.
        val measureText: Float = paint.measureText(perPiece.trim())
        // Running from (0, 0) to (text width, text size) makes the gradient diagonal; CLAMP holds
        // the end colours beyond that box.
        val linearGradient: Shader = LinearGradient(0f, 0f, measureText, tvpricetab.textSize, intArrayOf(getColorResource(R.color.color_1), getColorResource(R.color.color_2), getColorResource(R.color.color_3), getColorResource(R.color.color_4)), null, Shader.TileMode.CLAMP)
        tvpricetab.paint.shader = linearGradient
        return inflatedView
    }

    /**
     * Turns a colour resource id into a colour value for the current theme.
     */
    fun getColorResource(color: Int): Int {
        return ContextCompat.getColor(this,color)
    }

    /**
     * Fills the price grid from garberaPassPriceList: each row shows the service label, the price
     * in a gradient, the unit after a slash and the description.
     */
    inner class PassPriceAdapter : RecyclerView.Adapter<PassPriceAdapter.PassPriceVH>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PassPriceVH {
            val view: View = layoutInflater.inflate(R.layout.inflate_gridservicetype, parent, false)
            return PassPriceVH(view)
        }

        override fun onBindViewHolder(holder: PassPriceVH, position: Int) {
            val pricemodel = garberaPassPriceList?.get(position)
            val paint = holder.tvpricetab.paint
            // The text is measured before the type is checked so every branch can size its
            // gradient to the price.
            val measureText: Float = paint.measureText(pricemodel?.ip.toString().trim())
            // DCG uses its own gdc palette for the gradient and unit colour; DC, IR, WF and WI
            // share the default palette, and any other code changes neither the label nor the
            // gradient.
            when (pricemodel?.serviceType) {
                "DC" -> {
                    holder.tvservicetype.text = "Dry cleaning"
                    val linearGradient: Shader = LinearGradient(0f, 0f, measureText, holder.tvpricetab.textSize, intArrayOf(getColorResource(R.color.color_1), getColorResource(R.color.color_2), getColorResource(R.color.color_3), getColorResource(R.color.color_4)), null, Shader.TileMode.CLAMP)
                    holder.tvpricetab.paint.shader = linearGradient
                    holder.tvperpiece1.setTextColor(getColour(R.color.color_4))
                }
                "IR" -> {
                    holder.tvservicetype.text = "Ironing"
                    val linearGradient: Shader = LinearGradient(0f, 0f, measureText, holder.tvpricetab.textSize, intArrayOf(getColorResource(R.color.color_1), getColorResource(R.color.color_2), getColorResource(R.color.color_3), getColorResource(R.color.color_4)), null, Shader.TileMode.CLAMP)
                    holder.tvpricetab.paint.shader = linearGradient
                    holder.tvperpiece1.setTextColor(getColour(R.color.color_4))
                }
                "WF" -> {
                    holder.tvservicetype.text = "Load wash"
                    val linearGradient: Shader = LinearGradient(0f, 0f, measureText, holder.tvpricetab.textSize, intArrayOf(getColorResource(R.color.color_1), getColorResource(R.color.color_2), getColorResource(R.color.color_3), getColorResource(R.color.color_4)), null, Shader.TileMode.CLAMP)
                    holder.tvpricetab.paint.shader = linearGradient
                    holder.tvperpiece1.setTextColor(getColour(R.color.color_4))
                }
                "WI" -> {
                    holder.tvservicetype.text = "Wash & Iron"
                    val linearGradient: Shader = LinearGradient(0f, 0f, measureText, holder.tvpricetab.textSize, intArrayOf(getColorResource(R.color.color_1), getColorResource(R.color.color_2), getColorResource(R.color.color_3), getColorResource(R.color.color_4)), null, Shader.TileMode.CLAMP)
                    holder.tvpricetab.paint.shader = linearGradient
                    holder.tvperpiece1.setTextColor(getColour(R.color.color_4))
                }
                "DCG" -> {
                    holder.tvservicetype.text = "Green Dry cleaning"
                    val linearGradient: Shader = LinearGradient(0f, 0f, measureText, holder.tvpricetab.textSize, intArrayOf(getColorResource(R.color.color_gdc1), getColorResource(R.color.color_gdc2), getColorResource(R.color.color_gdc3), getColorResource(R.color.color_gdc4)), null, Shader.TileMode.CLAMP)
                    holder.tvpricetab.paint.shader = linearGradient
                    holder.tvperpiece1.setTextColor(getColour(R.color.color_gdc4))
                }
            }
            // These three texts are set for every row, whatever the service code.
            holder.tvpricetab.text = pricemodel?.ip.toString()
            holder.tvperpiece1.text = "/" + pricemodel?.unit.toString()
            holder.tvgarment.text = pricemodel?.des.toString()
        }

        override fun getItemCount(): Int {
            // Reports one row per entry in garberaPassPriceList, which onBindViewHolder reads by
            // position.
            return garberaPassPriceList?.size ?: 0
        }

        inner class PassPriceVH(view: View) : RecyclerView.ViewHolder(view) {
             var tvservicetype: AppCompatTextView = view.findViewById(R.id.tvservicetype1)
             var tvpricetab: AppCompatTextView = view.findViewById(R.id.tvpricetab1)
             var tvperpiece1: AppCompatTextView = view.findViewById(R.id.tvperpiece11)
             var tvgarment: AppCompatTextView = view.findViewById(R.id.tvgarment1)

        }
    }

    /**
     * Shows the FAQs as an accordion in which at most one answer is open; pos_open holds that
     * row's position, or -1 when all are closed.
     */
    inner class FaqAdaper : RecyclerView.Adapter<FaqAdaper.FaqVH>() {
        var pos_open = -1
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqVH {
            val view: View = layoutInflater.inflate(R.layout.inflate_faqs, parent, false)
            return FaqVH(view)
        }

        override fun getItemCount(): Int {
            return faqModelList!!.size
        }

        override fun onBindViewHolder(holder: FaqVH, position: Int) {
            val faqModel: FaqModel? = faqModelList?.get(position)
            // Questions are numbered from one, so position 0 reads "Q1. " followed by the
            // question.
            holder.tvq.text = "Q" + (position + 1) + ". " + faqModel?.q
            holder.tva.text = faqModel?.a
            // Every bind sets both the open and the closed state, so a recycled view never keeps
            // the previous row's expanded answer or rotated arrow.
            if (pos_open == position) {
                holder.tva.visibility = View.VISIBLE
                holder.ivquestion.rotation = 90f
            } else {
                holder.tva.visibility = View.GONE
                holder.ivquestion.rotation = 0f
            }
            holder.clquestion.setOnClickListener {
                // Tapping the open row closes it and tapping another row opens it instead; with
                // pos_open at 2, a tap on row 2 gives -1 and a tap on row 4 gives 4. The full
                // refresh rebinds every row, which collapses the row that was open before.
                pos_open = if (pos_open == holder.adapterPosition) -1 else holder.adapterPosition
                notifyDataSetChanged()
            }
        }

        inner class FaqVH(view: View) : RecyclerView.ViewHolder(view) {
             var tvq: AppCompatTextView = view.findViewById(R.id.tvq)
             var tva: AppCompatTextView = view.findViewById(R.id.tva)
             var ivquestion: AppCompatImageView = view.findViewById(R.id.ivquestion)
             var clquestion: ConstraintLayout = view.findViewById(R.id.clquestion)

        }
    }
}
