/*
 * Shows the pass subscription offer and starts the subscribe flow. When the view is created, it
 * reads the plan JSON from the fragment arguments and requests the pass settings. When the
 * settings arrive, it fills the price cards, the FAQ list and the savings text. The Subscribe card
 * looks through the stored payment data for any saved card and opens one of two subscribe screens
 * with request code 455; an OK result for that code asks the host ViewPager_MainActivity to
 * refresh. Both inner adapters read the fragment's list fields directly, so a list must be
 * replaced before its adapter is notified.
 */
package com.garbera.piingnew.piingpass

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.com.garbera.model.FaqModel
import com.com.garbera.model.PaymentType
import com.com.garbera.model.GarberaPassSettingsModel
import com.com.garbera.model.GarberaPassStatusModel
import com.com.garbera.model.piingpassmodel.PiingPassPriceModel
import com.google.android.material.tabs.TabLayout
import com.google.gson.reflect.TypeToken
import com.garbera.piingnew.BaseFragment
import com.garbera.piingnew.PriceActivitiy
import com.garbera.piingnew.R
import com.garbera.piingnew.ViewPager_MainActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_beforepiingpasssubscribe.*

import java.text.DecimalFormat

/**
 * Shows the GarberaPass offer before subscribing. It loads the pass settings, fills in the prices
 * and FAQs, and sends Subscribe to either the payment screen or the add-card screen.
 */
class FragmentBeforeGarberaPassSubscribe:BaseFragment() {
    /**
     * Parsed from the "planmodel" argument; the first entry of its plan list supplies the old and
     * new amounts shown by initilializeData.
     */
    var garberaPassStatusModel: GarberaPassStatusModel? = null
    /**
     * Stays null until the settings request succeeds with s == 1. While it is null, Subscribe
     * shows an error and the pricing link does nothing.
     */
    var garberaPassSettingsModel: GarberaPassSettingsModel? = null
    /**
     * Backing list for PassPriceAdapter. initilializeData swaps it for the settings list; if that
     * list is null, the adapter reports zero items.
     */
    var garberaPassPriceList: List<PiingPassPriceModel>?=null
    /**
     * Backing list for FaqAdaper, whose getItemCount dereferences it with !!, so it must never be
     * null while the adapter is attached. It is replaced only when the settings carry a non-null
     * fq list.
     */
    var faqModelList: List<FaqModel>? = null
    var faqAdapter: FaqAdaper? = null
    var passPriceAdapter: PassPriceAdapter? = null
    /**
     * The "#.##" pattern prints at most two decimals and drops trailing zeros, for example 12.50
     * as "12.5" and 3.0 as "3".
     */
    private var decimalFormat: DecimalFormat? = null
    /**
     * Kept so onDestroyView can cancel the settings request before the success callback writes to
     * views that no longer exist.
     */
    private var settingsDisposable: Disposable? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Order matters here: the empty lists and the FAQ adapter are in place before the request
     * starts, so the adapters never see a null list while the response is pending.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        decimalFormat = DecimalFormat("#.##")
        // Must be non-null before the adapter is attached on the following lines, because
        // getItemCount uses !!.
        faqModelList= ArrayList()
        faqAdapter= FaqAdaper()
        rvfaqs.adapter=faqAdapter
        garberaPassPriceList= ArrayList()
        // The same raw "planmodel" string is later forwarded unchanged to both subscribe screens.
        garberaPassStatusModel=getObject(arguments?.getString("planmodel"),GarberaPassStatusModel::class.java)
        // The request is asynchronous; the settings, FAQs and prices are filled in later by
        // onPassSettingsSuccess.
        garberaPassSettings()

        tvknowmore.setOnClickListener {
            openPricing()
        }

        cvpiingpasssave.setOnClickListener {
            if(garberaPassSettingsModel!=null){
                // The TypeToken keeps the generic map type, so Gson builds PaymentType values
                // instead of plain maps.
                val type = object : TypeToken<HashMap<String?, PaymentType?>?>() {}.type
                val paymentTypes = mGson.fromJson<HashMap<String, PaymentType>>(paymentData, type)
                // a saved card opens the payment screen, otherwise the add-card screen
                var isCardAdded = false
                // One card under any payment type is enough. For example, a map with two types
                // where only the second holds one card still sets isCardAdded to true.
                for ((key, value) in paymentTypes!!.entries) {
                    if (value!!.cardList != null && value.cardList!!.size > 0) {
                        isCardAdded = true
                    }
                }
                if (isCardAdded) {
                    // Both branches pass the same extras: the raw plan JSON and the settings model
                    // serialised again with Gson. Request code 455 is the one onActivityResult
                    // reacts to.
                    startActivityForResult(Intent(activity, GarberaPassSubscribePaymentActivity::class.java).apply {
                        putExtra("planmodel",arguments?.getString("planmodel"))
                        putExtra("piingpasssettings",mGson.toJson(garberaPassSettingsModel))
                        flags=Intent.FLAG_ACTIVITY_CLEAR_TOP
                    },455)
                    // The new screen slides in from the bottom; 0 gives the current screen no exit
                    // animation.
                    activity?.overridePendingTransition(R.anim.slide_in_from_bottom, 0)
                } else {
                    startActivityForResult(Intent(activity, GarberaPassSubscribeStripeAddCardActivity::class.java).apply {
                        putExtra("planmodel",arguments?.getString("planmodel"))
                        putExtra("piingpasssettings",mGson.toJson(garberaPassSettingsModel))
                        flags=Intent.FLAG_ACTIVITY_CLEAR_TOP
                    },455)
                    activity?.overridePendingTransition(R.anim.slide_in_from_bottom, 0)
                }
            }else
                showMessage(null,getString(R.string.someerror))
        }
    }

    /**
     * Unlike Subscribe, this silently ignores the tap while the settings are still missing.
     */
    private fun openPricing(){
        if(garberaPassSettingsModel!=null){
            var intent=Intent(activity,PriceActivitiy::class.java)
            // Tells PriceActivitiy to open in pass mode and gives it the loaded settings as JSON.
            intent.putExtra("garberaPass",true)
            intent.putExtra("piingpasssettings",mGson.toJson(garberaPassSettingsModel))
            intent.flags=Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onDestroyView() {
        // Disposing first stops a late response from touching released views; hideDialog then
        // closes any progress dialog left open by showDialog.
        settingsDisposable?.dispose()
        settingsDisposable = null
        hideDialog()
        super.onDestroyView()
    }

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_beforepiingpasssubscribe
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reacts only to RESULT_OK from the subscribe screens launched with 455. Any exception,
        // such as a failed cast when the host is a different activity, is ignored.
        if(resultCode==Activity.RESULT_OK && requestCode==455){
            try {
                (activity as ViewPager_MainActivity)?.refreshAdapter(true)
            }catch (e:Exception){

            }
        }
    }

    /**
     * When there is no network, nothing is requested and no dialog is shown, so the settings stay
     * null. The call runs on the IO scheduler and its result is delivered on the main thread,
     * because both callbacks touch views.
     */
    private fun garberaPassSettings() {
        if (isNetworkAvailable()) {
            showDialog()
            // The user id and token come from touristLogInTokenModel.
            var observable = garberaApiService.piingpassSettings(touristLogInTokenModel.uid, touristLogInTokenModel.t)
            settingsDisposable = observable!!
                .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onPassSettingsSuccess,this::onPassStatusError)
        }
    }

    /**
     * A failure only closes the dialog; the settings model stays null, so Subscribe keeps showing
     * the error message.
     */
    private fun onPassStatusError(throwable: Throwable) {
        hideDialog()
    }

    private fun onPassSettingsSuccess(response: GarberaPassSettingsModel?) {
        hideDialog()
        // Only status s == 1 is accepted; any other value closes the dialog and changes nothing.
        if (response!!.s==1) {
            garberaPassSettingsModel=response
            if(response!=null){
                // When em is null, no prices or texts are filled in, but the FAQ adapter is still
                // notified with the list it already holds.
                if(response.em!=null){
                    if(garberaPassSettingsModel?.em?.fq!=null)
                        faqModelList=garberaPassSettingsModel!!.em!!.fq
                    // Runs even when fq is null; in that case the earlier FAQ list is kept.
                    initilializeData()
                }
            }
            // Needed because faqModelList may now point to a different list, and the adapter reads
            // that field on every call.
            faqAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Called only when em is non-null. It binds the price grid, the service texts, the plan
     * amounts and the savings line.
     */
    private fun initilializeData(){
        garberaPassPriceList=garberaPassSettingsModel?.em?.garberaPassPriceList
        // A new adapter is attached on each call and reads the garberaPassPriceList field just
        // assigned above.
        passPriceAdapter= PassPriceAdapter()
        rvpassprice.adapter=passPriceAdapter
        tvtext1.text=garberaPassSettingsModel?.em?.seServiceText1
        tvsubtext1.text=garberaPassSettingsModel?.em?.seServiceText2
        tvtext2.text=garberaPassSettingsModel?.em?.freeDelivery1
        tvsubtext2.text=garberaPassSettingsModel?.em?.freeDelivery2

        // The plan list must have at least one entry. If the status model, plan or amount is null,
        // Kotlin's nullable toString yields the text "null".
        var oldAmt =garberaPassStatusModel?.plan?.get(0)?.oldAmount.toString()
        // One spannable instance is shared by all three old-price views.
        var spannable=SpannableStringBuilder(oldAmt)
        tvsubpriceold.text=spannable
        tvsubpriceold2.text=spannable
        tvoldprice.text=spannable

        var newAmt=garberaPassStatusModel?.plan?.get(0)?.amount.toString()
        var spannable2=SpannableStringBuilder(newAmt)
        tvsubpricenew2.text=spannable2
        tvnewprice.text=spannable2


        // multi-coloured text: Save upto $<amount per month> a month
        tvpiingpass22.text=""

        // With saveAmountPerMonth of 15, saveAmount becomes "$15".
        val dollar = "\$"
        val saveAmount = "$dollar${garberaPassSettingsModel?.em?.saveAmountPerMonth}"
        val text4 = "Save upto"
        // The line is built in three spans, "Save upto", the amount and "a month", joined by
        // spaces. Only the amount is in yello246; the rest is black.
        var spannableSavePlus=SpannableString("$text4")
        var colorDollar1=ForegroundColorSpan(Color.BLACK)
        // Exclusive-exclusive spans keep the appended spaces and later text from inheriting this
        // colour.
        spannableSavePlus.setSpan(colorDollar1,0,spannableSavePlus.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvpiingpass22.text=spannableSavePlus
        tvpiingpass22.append(" ")

        var spannableSavePlus3=SpannableString(saveAmount)
        var colorDollar3=ForegroundColorSpan(getColorResource(R.color.yello246))
        spannableSavePlus3.setSpan(colorDollar3,0,spannableSavePlus3.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvpiingpass22.append(spannableSavePlus3)
        tvpiingpass22.append(" ")

        var spannableSavePlus4=SpannableString("a month")
        var colorDollar4=ForegroundColorSpan(Color.BLACK)
        spannableSavePlus4.setSpan(colorDollar4,0,spannableSavePlus4.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvpiingpass22.append(spannableSavePlus4)

        // The cart-saving sections are hidden, and their labels are reset to a fixed text or
        // cleared.
        llsavecart.visibility=View.GONE
        clcartamount.visibility=View.GONE

        tvprice1.text="Full Amount"
        tvprice.text="Full Amount"
        tvcartdollar1.text=""
        tvcartdollar.text=""
        tvmonthly1.text=""
        tvmonthly2.text=""

    }

    private fun addTabPrice(){
        // count is the last index, so only the last tab gets true for hasArrow. For example, 3
        // entries give count 2. When the list is null, count is null and no tabs are added.
        var count = garberaPassSettingsModel?.em?.garberaPassPriceList?.size?.minus(1)
        garberaPassSettingsModel?.em?.garberaPassPriceList?.forEachIndexed { index, model ->
            tabservicetype.addTab(
                tabservicetype.newTab().setCustomView(
                    getCustomView(
                        index == count,
                        model.ip.toString(),
                        model.serviceType.toString(),
                        model.des.toString(),
                        "/" + model.unit.toString()
                    )
                )
            )
        }
        // Fixed mode is used only when the devicedp resource equals "xxxhdpi"; otherwise the
        // layout's tab mode is kept.
        if (resources.getString(R.string.devicedp) == "xxxhdpi" || resources.getString(R.string.devicedp) == "xxxhdpi") {
            tabservicetype.tabMode= TabLayout.MODE_FIXED
        }
    }

    private fun getCustomView(hasArrow:Boolean,price :String,serviceText:String,garment:String,perPiece: String): View {
        val view = layoutInflater.inflate(R.layout.inflate_tabservicetype, null)
        var tvservicetype = view.findViewById<AppCompatTextView>(R.id.tvservicetype)
        var tvpricetab=view.findViewById<AppCompatTextView>(R.id.tvpricetab)
        var perPieceText=view.findViewById<AppCompatTextView>(R.id.tvperpiece1)
        var garmentText=view.findViewById<AppCompatTextView>(R.id.tvgarment)
        // Codes other than these three leave the layout's default text.
        when(serviceText){
            "DC"->tvservicetype.text="Dry cleaning"
            "WF"->tvservicetype.text="Load wash"
            "WI"->tvservicetype.text="Wash & Iron"
        }

        tvpricetab.text=price
        perPieceText.text=perPiece
        garmentText.text=garment
        // The gradient width is the measured width of the trimmed price, so the four colours
        // spread across the digits; CLAMP holds the end colours beyond it. Null positions space
        // the colours evenly.
        var textSize = tvpricetab.paint.measureText(price.trim());

        var textShader: Shader =  LinearGradient(0f, 0f, textSize, tvpricetab.getTextSize(), intArrayOf(
            getColorResource(R.color.color_1), getColorResource(R.color.color_2), getColorResource(R.color.color_3), getColorResource(R.color.color_4)), null, Shader.TileMode.CLAMP);

        tvpricetab.getPaint().setShader(textShader);
        return view
    }

    fun getColorResource(color: Int): Int {
        // Casts the host activity, so it throws if the fragment is detached; call it only while
        // attached.
        return ContextCompat.getColor(activity as Context, color)
    }

    inner class FaqAdaper: RecyclerView.Adapter<FaqAdaper.FaqVH>() {
        /**
         * A value of -1 means every answer is collapsed. Only one answer is open at a time, and
         * tapping an open question closes it.
         */
        public var pos_open:Int=-1
        inner class FaqVH(view: View) : RecyclerView.ViewHolder(view) {
            var tvq=view.findViewById<AppCompatTextView>(R.id.tvq)
            var tva=view.findViewById<AppCompatTextView>(R.id.tva)
            var ivquestion=view.findViewById<AppCompatImageView>(R.id.ivquestion)
            var clquestion=view.findViewById<ConstraintLayout>(R.id.clquestion)
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
                FragmentBeforeGarberaPassSubscribe.FaqAdaper.FaqVH {
            return FaqVH(layoutInflater.inflate(R.layout.inflate_faqs,parent,false))
        }

        override fun getItemCount(): Int {
            // Throws if faqModelList is null; onViewCreated sets it to an empty list before
            // attaching this adapter.
            return faqModelList!!.size
        }

        override fun onBindViewHolder(holder: FragmentBeforeGarberaPassSubscribe.FaqAdaper.FaqVH, position: Int) {
            var model = faqModelList?.get(position)
            // Numbering is one-based: position 0 shows as "Q1. ".
            holder.tvq.text="Q"+(position+1)+". "+model?.q
            holder.tva.text=model?.a
            // The open row shows its answer and turns its arrow icon 90 degrees; every other row
            // is collapsed with the arrow reset, since recycled holders keep their old state.
            if(pos_open==position){
                holder.tva.visibility=View.VISIBLE
                holder.ivquestion.rotation=90f
            }else{
                holder.tva.visibility=View.GONE
                holder.ivquestion.rotation=0f
            }

            holder.clquestion.setOnClickListener {
                // adapterPosition is read at tap time, not bind time, so the right row toggles
                // even after the list shifts. The full refresh collapses any row that was open
                // before.
                pos_open=if(pos_open==holder.adapterPosition) -1 else holder.adapterPosition
                notifyDataSetChanged()
            }
        }

    }

    inner class PassPriceAdapter: RecyclerView.Adapter<PassPriceAdapter.PassPriceVH>() {
        inner class PassPriceVH(view: View) : RecyclerView.ViewHolder(view) {
            var tvservicetype=view.findViewById<AppCompatTextView>(R.id.tvservicetype1)
            var tvpricetab=view.findViewById<AppCompatTextView>(R.id.tvpricetab1)
            var tvperpiece1=view.findViewById<AppCompatTextView>(R.id.tvperpiece11)
            var tvgarment=view.findViewById<AppCompatTextView>(R.id.tvgarment1)
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PassPriceVH {
            return PassPriceVH(layoutInflater.inflate(R.layout.inflate_gridservicetype,parent,false))
        }

        override fun getItemCount(): Int {
            // One card is shown for each entry in garberaPassPriceList.
            return garberaPassPriceList?.size ?: 0
        }

        override fun onBindViewHolder(holder: PassPriceVH, position: Int) {
            var model = garberaPassPriceList?.get(position)
            // Measures the same text that is set on the price view below, so the gradient matches
            // its width; a null model measures "null".
            var textSize = holder.tvpricetab.paint.measureText("${model?.ip}"!!.trim());
            // Each known code sets a label, a four-colour gradient and the colour of the per-unit
            // text; "DCG" uses the gdc palette and the rest share color_1 to color_4. Any other
            // code leaves the label, shader and colour from the layout or a previous binding.
            when(model?.serviceType){
                "DC"->{
                    holder.tvservicetype.text="Dry cleaning"

                    var textShader: Shader =  LinearGradient(0f, 0f, textSize, holder.tvpricetab.textSize, intArrayOf(
                        getColorResource(R.color.color_1), getColorResource(R.color.color_2), getColorResource(R.color.color_3), getColorResource(R.color.color_4)), null, Shader.TileMode.CLAMP);
                    holder.tvpricetab.getPaint().setShader(textShader);
                    holder.tvperpiece1.setTextColor(getColour(R.color.color_4))
                }
                "IR"->{
                    holder.tvservicetype.text="Ironing"

                    var textShader: Shader =  LinearGradient(0f, 0f, textSize, holder.tvpricetab.textSize, intArrayOf(
                        getColorResource(R.color.color_1), getColorResource(R.color.color_2), getColorResource(R.color.color_3), getColorResource(R.color.color_4)), null, Shader.TileMode.CLAMP);
                    holder.tvpricetab.getPaint().setShader(textShader);
                    holder.tvperpiece1.setTextColor(getColour(R.color.color_4))
                }
                "WF"->{
                    holder.tvservicetype.text="Load wash"

                    var textShader: Shader =  LinearGradient(0f, 0f, textSize, holder.tvpricetab.textSize, intArrayOf(
                        getColorResource(R.color.color_1), getColorResource(R.color.color_2), getColorResource(R.color.color_3), getColorResource(R.color.color_4)), null, Shader.TileMode.CLAMP);
                    holder.tvpricetab.getPaint().setShader(textShader);
                    holder.tvperpiece1.setTextColor(getColour(R.color.color_4))
                }
                "WI"->{
                    holder.tvservicetype.text="Wash & Iron"

                    var textShader: Shader =  LinearGradient(0f, 0f, textSize, holder.tvpricetab.textSize, intArrayOf(
                        getColorResource(R.color.color_1), getColorResource(R.color.color_2), getColorResource(R.color.color_3), getColorResource(R.color.color_4)), null, Shader.TileMode.CLAMP);
                    holder.tvpricetab.getPaint().setShader(textShader);
                    holder.tvperpiece1.setTextColor(getColour(R.color.color_4))
                }
                "DCG"->{
                    holder.tvservicetype.text="Green Dry cleaning"

                    var textShader: Shader =  LinearGradient(0f, 0f, textSize, holder.tvpricetab.textSize, intArrayOf(
                        getColorResource(R.color.color_gdc1), getColorResource(R.color.color_gdc2), getColorResource(R.color.color_gdc3), getColorResource(R.color.color_gdc4)), null, Shader.TileMode.CLAMP);
                    holder.tvpricetab.getPaint().setShader(textShader);
                    holder.tvperpiece1.setTextColor(getColour(R.color.color_gdc4))
                }
            }

            // The text is set after the shader, which was sized from this same string.
            holder.tvpricetab.text="${model?.ip}"
            // A unit of "kg" shows as "/kg".
            holder.tvperpiece1.text="/"+model?.unit
            holder.tvgarment.text="${model?.des}"
        }

    }
}
