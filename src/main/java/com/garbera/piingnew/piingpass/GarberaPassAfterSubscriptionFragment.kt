/*
 * Shows the state of an active pass subscription: renewal date, plan, free months earned by
 * referral, savings so far, a payment-failure banner, the referral code, per-service prices and an
 * FAQ list. onViewCreated parses the settings and status JSON passed in the arguments, attaches
 * the two adapters and calls initializeGarberaPass, which draws everything from the fields.
 * onResume, and any RESULT_OK return from the payment, cancel, terms or savings screens, refetches
 * the status; a successful status is stored in the fields and on touristLogInTokenModel, and
 * initializeGarberaPass redraws. When orders exist, the savings history is also fetched: totals
 * are summed on a background thread, then written to the screen on the main thread. onDestroyView
 * clears pending requests held in disposables.
 */
package com.garbera.piingnew.piingpass

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.com.garbera.model.FaqModel
import com.com.garbera.model.PaymentType
import com.com.garbera.model.GarberaPassSavingModel
import com.com.garbera.model.GarberaPassSettings
import com.com.garbera.model.GarberaPassSettingsModel
import com.com.garbera.model.GarberaPassStatusModel
import com.com.garbera.model.GarberaRefModel
import com.com.garbera.model.GarberaSModel
import com.com.garbera.model.GarberaUserDetails
import com.com.garbera.model.piingpassmodel.PiingPassPriceModel
import com.google.android.material.tabs.TabLayout
import com.google.gson.reflect.TypeToken
import com.garbera.piingnew.BaseFragment
import com.garbera.piingnew.IpAddress
import com.garbera.piingnew.PriceActivitiy
import com.garbera.piingnew.R
import com.garbera.piingnew.ViewPager_MainActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Must be hosted by ViewPager_MainActivity: onAttach casts the context to it, and the place-order
 * button casts the activity to it again.
 */
class GarberaPassAfterSubscriptionFragment : BaseFragment() {

    /**
     * Host activity captured in onAttach; onActivityResult resets its error flag after a card is
     * returned from the payment flow.
     */
    var viewpagerMainactivity: ViewPager_MainActivity?=null
    /**
     * Whole settings object parsed from the "piingpasssettings" argument; openPricing serializes
     * it back to JSON unchanged, and it stays null when the argument is absent.
     */
    var garberaPassSettingsModel1: GarberaPassSettingsModel?=null
    /**
     * The em part of the parsed settings, which feeds the price list, FAQ list, service texts and
     * referral section; a null value skips all of them in initializeGarberaPass.
     */
    var garberaPassSettingsModel: GarberaPassSettings?=null
    /**
     * Starts as an empty list and, within this class, is only replaced by a non-null fq list, so
     * FaqAdaper's forced non-null size read holds.
     */
    var faqModelList:List<FaqModel>? = ArrayList()
    /**
     * Latest subscription status: first from the "piingpassstatus" argument, then replaced by each
     * successful status fetch; it is also serialized into the cancel and payment screens.
     */
    var garberaPassStatusModel: GarberaPassStatusModel?=null
    /**
     * Filled by onMapSavings before onGarberaPassHistorySuccess runs, since map() precedes
     * observeOn() in the chain, and read there for the saved amount text.
     */
    var totalSavings:Double = 0.0
    /**
     * Percentage of bill totals saved, written next to totalSavings; none of the code below
     * displays it.
     */
    var totalSavingsPercentage:Double? = 0.0
    /**
     * The list PassPriceAdapter reads on every bind; replacing the reference alone does not
     * redraw, so it is followed by notifyDataSetChanged.
     */
    var garberaPassPriceList: List<PiingPassPriceModel>? =null

    /**
     * Created in onViewCreated before initializeGarberaPass runs, so the notify calls there reach
     * a live adapter.
     */
    var faqAdapter: FaqAdaper?= null
    var passPriceAdapter:PassPriceAdapter?=null
    /**
     * Holds the status and savings requests so onDestroyView can dispose them before their
     * callbacks touch the released view.
     */
    private val disposables = CompositeDisposable()

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_piingpassaftersubscription
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
    }

    /**
     * Order matters: the adapters must exist and the models be parsed before initializeGarberaPass
     * reads them, and onResume then refreshes the status from the network.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        faqAdapter = FaqAdaper()
        view.findViewById<RecyclerView>(R.id.rvfaqs)!!.adapter = faqAdapter

        // An empty list gives the price grid a count of zero until initializeGarberaPass assigns
        // the real list.
        garberaPassPriceList = ArrayList()
        passPriceAdapter = PassPriceAdapter()
        view.findViewById<RecyclerView>(R.id.rvpassprice)!!.adapter = passPriceAdapter

        // Gson returns null for a null JSON string, so a missing argument leaves these models null
        // and the guarded sections of initializeGarberaPass are skipped.
        garberaPassSettingsModel1 = mGson.fromJson(arguments?.getString("piingpasssettings"), GarberaPassSettingsModel::class.java)
        // Reads em through a safe call, so a missing settings argument leaves this field null too.
        garberaPassSettingsModel = garberaPassSettingsModel1?.em
        garberaPassStatusModel = mGson.fromJson(arguments?.getString("piingpassstatus"), GarberaPassStatusModel::class.java)

        // Opening the pricing screen does nothing while the settings argument is missing;
        // openPricing checks for it.
        view.findViewById<AppCompatTextView>(R.id.tvknowmore).setOnClickListener {
            openPricing()
        }

        initializeGarberaPass()
    }

    /**
     * Sends the pricing screen the pass flag, a position of 2 and the settings JSON; CLEAR_TOP
     * makes an existing instance of that screen on the back stack the top of the stack, removing
     * those above it.
     */
    private fun openPricing(){
        if(garberaPassSettingsModel1!=null){
            val intent = Intent(activity, PriceActivitiy::class.java)
            intent.putExtra("garberaPass",true)
            intent.putExtra("pos",2)
            intent.putExtra("piingpasssettings",mGson.toJson(garberaPassSettingsModel1))
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }

    }

    /**
     * Inflates one tab view showing the service name, price, unit and description, and paints the
     * price with a gradient. The service name is set only for WI, DC and WF; other codes keep
     * whatever text the layout defines.
     */
    private fun getCustomView(isRightArrow: Boolean, perPiece: String, serviceType: String,s:String,unit:String): View {
        val view = layoutInflater.inflate(R.layout.inflate_tabservicetype, null)
        val tvServiceType = view.findViewById<AppCompatTextView>(R.id.tvservicetype)
        val tvPerPiece = view.findViewById<AppCompatTextView>(R.id.tvpricetab)
        val tvunit = view.findViewById<AppCompatTextView>(R.id.tvperpiece1)
        val tvgarment = view.findViewById<AppCompatTextView>(R.id.tvgarment)
        when (serviceType) {
            "WI" -> tvServiceType.text = "Wash & Iron"
            "DC" -> tvServiceType.text = "Dry cleaning"
            "WF" -> tvServiceType.text = "Load wash"
        }

        tvPerPiece.text = perPiece
        tvunit.text=unit
        tvgarment.text=s
        // The gradient runs from x 0 to the width of the trimmed price text and from y 0 to the
        // text size, so its four colours spread across the price digits alone; CLAMP repeats the
        // edge colours beyond that box.
        val measureText = tvPerPiece.paint.measureText(perPiece.trim())
        val shader: Shader = LinearGradient(0f, 0f, measureText, tvPerPiece.textSize,
                intArrayOf(getColorResource(R.color.color_1), getColorResource(R.color.color_2),
                        getColorResource(R.color.color_3), getColorResource(R.color.color_4)),
                null, Shader.TileMode.CLAMP)
        tvPerPiece.paint.shader = (shader)
        return view
    }

    /**
     * Resolves a colour resource through the activity, so it is only valid while the fragment is
     * attached.
     */
    fun getColorResource(color: Int): Int {
        return ContextCompat.getColor(activity as Context, color)
    }

    /**
     * Accordion list of questions and answers read from faqModelList; at most one answer is shown
     * at a time.
     */
    inner class FaqAdaper : RecyclerView.Adapter<FaqAdaper.FaqVH>() {
        // Position of the FAQ entry whose answer is expanded
        var pos_open=0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqVH {
            val view = layoutInflater.inflate(R.layout.inflate_faqs, parent, false)
            return FaqVH(view)

        }

        override fun getItemCount(): Int {
            return faqModelList!!.size
        }

        override fun onBindViewHolder(holder: FaqVH, position: Int) {
            val faqModel = faqModelList?.get(position)
            holder.tvq.text = faqModel?.q
            holder.tva.text = faqModel?.a

            // Every bind sets both visibility and arrow rotation, because recycled holders keep
            // the state of the row they showed before.
            if(pos_open==position){
                holder.tva.visibility = View.VISIBLE
                holder.ivquestion.rotation = 90f
            }else{
                holder.tva.visibility = View.GONE
                holder.ivquestion.rotation = 0f
            }

            holder.clquestion.setOnClickListener {
                // Reads adapterPosition at click time rather than the bound position, because the
                // position captured when binding can be stale once items shift.
                // notifyDataSetChanged rebinds every row, which collapses the previously open
                // answer. Tapping the row that is already open closes it.
                pos_open = if (pos_open == holder.adapterPosition) -1 else holder.adapterPosition
                notifyDataSetChanged()
            }


        }

        /**
         * Looks up the question and answer text, the arrow icon and the tappable question row once
         * per holder instead of on each bind.
         */
        inner class FaqVH(view: View) : RecyclerView.ViewHolder(view) {
            var tvq = view.findViewById<AppCompatTextView>(R.id.tvq)
            var tva = view.findViewById<AppCompatTextView>(R.id.tva)
            var ivquestion = view.findViewById<AppCompatImageView>(R.id.ivquestion)
            var clquestion = view.findViewById<ConstraintLayout>(R.id.clquestion)

        }
    }

    /**
     * Grid of pass prices, one cell per entry in garberaPassPriceList, with a null list shown as
     * zero cells.
     */
    inner class PassPriceAdapter : RecyclerView.Adapter<PassPriceAdapter.PassPriceVH>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PassPriceVH {
            val view = layoutInflater.inflate(R.layout.inflate_gridservicetype, parent, false)
            return PassPriceVH(view)

        }

        override fun getItemCount(): Int {
            return garberaPassPriceList?.size ?: 0
        }

        override fun onBindViewHolder(holder: PassPriceVH, position: Int) {
            val garberaPassPriceModel = garberaPassPriceList?.get(position)


            // Width of the price string, measured before it is set as text, bounds the gradient so
            // it covers exactly the digits; a null entry is measured as the text "null".
            val measureText = holder.tvpricetab.paint.measureText(garberaPassPriceModel?.ip.toString().trim())

            // WI, DC, WF and IR share the same four-colour gradient and unit colour; DCG uses its
            // own four colours, and its unit text takes the last of them.
            when (garberaPassPriceModel?.serviceType) {
                "WI" -> {
                    holder.tvservicetype.text = "Wash & Iron"

                    val shader: Shader = LinearGradient(0f, 0f, measureText, holder.tvpricetab.textSize,
                            intArrayOf(getColorResource(R.color.color_1), getColorResource(R.color.color_2),
                                    getColorResource(R.color.color_3), getColorResource(R.color.color_4)),
                            null, Shader.TileMode.CLAMP)
                    holder.tvpricetab.paint.shader = (shader)
                    holder.tvperpiece1.setTextColor(getColour(R.color.color_4))
                }
                "DC" -> {
                    holder.tvservicetype.text = "Dry cleaning"

                    val shader: Shader = LinearGradient(0f, 0f, measureText, holder.tvpricetab.textSize,
                            intArrayOf(getColorResource(R.color.color_1), getColorResource(R.color.color_2),
                                    getColorResource(R.color.color_3), getColorResource(R.color.color_4)),
                            null, Shader.TileMode.CLAMP)
                    holder.tvpricetab.paint.shader = (shader)
                    holder.tvperpiece1.setTextColor(getColour(R.color.color_4))
                }
                "WF" -> {
                    holder.tvservicetype.text = "Load wash"

                    val shader: Shader = LinearGradient(0f, 0f, measureText, holder.tvpricetab.textSize,
                            intArrayOf(getColorResource(R.color.color_1), getColorResource(R.color.color_2),
                                    getColorResource(R.color.color_3), getColorResource(R.color.color_4)),
                            null, Shader.TileMode.CLAMP)
                    holder.tvpricetab.paint.shader = (shader)
                    holder.tvperpiece1.setTextColor(getColour(R.color.color_4))
                }
                "IR" -> {
                    holder.tvservicetype.text = "Ironing"

                    val shader: Shader = LinearGradient(0f, 0f, measureText, holder.tvpricetab.textSize,
                            intArrayOf(getColorResource(R.color.color_1), getColorResource(R.color.color_2),
                                    getColorResource(R.color.color_3), getColorResource(R.color.color_4)),
                            null, Shader.TileMode.CLAMP)
                    holder.tvpricetab.paint.shader = (shader)
                    holder.tvperpiece1.setTextColor(getColour(R.color.color_4))
                }
                "DCG" -> {
                    holder.tvservicetype.text = "Green Dry cleaning"

                    val shader: Shader = LinearGradient(0f, 0f, measureText, holder.tvpricetab.textSize,
                            intArrayOf(getColorResource(R.color.color_gdc1), getColorResource(R.color.color_gdc2),
                                    getColorResource(R.color.color_gdc3), getColorResource(R.color.color_gdc4)),
                            null, Shader.TileMode.CLAMP)
                    holder.tvpricetab.paint.shader = (shader)
                    holder.tvperpiece1.setTextColor(getColour(R.color.color_gdc4))
                }
            }

            // Text is set after the shader so the new shader applies when the view redraws; the
            // unit gets a leading slash, for example unit "piece" shows "/piece".
            holder.tvpricetab.text=garberaPassPriceModel?.ip.toString()
            holder.tvperpiece1.text="/"+garberaPassPriceModel?.unit
            holder.tvgarment.text=garberaPassPriceModel?.des.toString()

        }


        /**
         * Holds the four text views of one price cell, found once when the holder is created.
         */
        inner class PassPriceVH(view: View) : RecyclerView.ViewHolder(view) {
            var tvservicetype = view.findViewById<AppCompatTextView>(R.id.tvservicetype1)
            var tvpricetab = view.findViewById<AppCompatTextView>(R.id.tvpricetab1)
            var tvperpiece1 = view.findViewById<AppCompatTextView>(R.id.tvperpiece11)
            var tvgarment = view.findViewById<AppCompatTextView>(R.id.tvgarment1)

        }
    }

    /**
     * Rebuilds the service-type tabs from the price list; removeAllTabs first keeps a repeat call
     * from adding duplicates.
     */
    private fun addTabPricing() {
        if (garberaPassSettingsModel != null) {
            view?.findViewById<TabLayout>(R.id.tabservicetype)!!.removeAllTabs()
            // Index of the last price entry: with three prices tabpos is 2, so only the tab at
            // index 2 is built with the arrow flag true.
            val tabpos = garberaPassSettingsModel?.garberaPassPriceList?.size?.minus(1)
            garberaPassSettingsModel?.garberaPassPriceList?.forEachIndexed { index, garberaPassPriceModel ->


                view?.findViewById<TabLayout>(R.id.tabservicetype)!!.addTab(
                        view!!.findViewById<TabLayout>(R.id.tabservicetype).newTab().setCustomView(
                                getCustomView(tabpos != null && tabpos == index,
                                        garberaPassPriceModel.ip.toString(),
                                        garberaPassPriceModel.serviceType.toString(),
                                        garberaPassPriceModel.des.toString(),
                                        "/"+ garberaPassPriceModel.unit)
                        ))
            }
        }


        // Fixed tab mode is applied only when the devicedp string resource equals "xxxhdpi";
        // otherwise the tab layout keeps its existing mode.
        if(resources.getString(R.string.devicedp)=="xxxhdpi"){
            view?.findViewById<TabLayout>(R.id.tabservicetype)!!.tabMode = TabLayout.MODE_FIXED
        }else if(resources.getString(R.string.devicedp)=="xxxhdpi"){
            view?.findViewById<TabLayout>(R.id.tabservicetype)!!.tabMode = TabLayout.MODE_FIXED
        }
    }

    /**
     * Refetches the status each time the fragment resumes, so returning from another screen shows
     * current data.
     */
    override fun onResume() {
        super.onResume()
        garberaPassStatus()
    }

    /**
     * Clearing before super.onDestroyView disposes pending requests while the view still exists,
     * so no callback later runs against a null view and its forced non-null lookups.
     */
    override fun onDestroyView() {
        disposables.clear()
        hideDialog()
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A non-null context that is not ViewPager_MainActivity throws ClassCastException here.
        viewpagerMainactivity = context as ViewPager_MainActivity?
    }

    /**
     * Fetches the user details with the stored uid and token; a success with s equal to 1 writes
     * the user's name into tvusername.
     */
    private fun getProfileName() {
        showDialog()
        garberaApiService.alternatePhoneNoGet(touristLogInTokenModel.uid, touristLogInTokenModel.t)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ garberaSuccessModel: GarberaUserDetails -> onAlternateSuccess(garberaSuccessModel) }) { throwable: Throwable -> onAlternateError(throwable) }
    }

    fun onAlternateError(throwable: Throwable) {
        hideDialog()
        showMessage(null, throwable.toString())
    }

    /**
     * s of 1 stores and shows the name, 0 shows the server error, and 100 only closes the progress
     * dialog, which every branch closes first.
     */
    fun onAlternateSuccess(garberaSuccessModel: GarberaUserDetails) {
        hideDialog()
        if (garberaSuccessModel.s == 1) {
            setUserName(garberaSuccessModel.user.getName())
            view?.findViewById<AppCompatTextView>(R.id.tvusername)!!.text=garberaSuccessModel.user.name
        } else if (garberaSuccessModel.s == 0) {
            showMessage(null, garberaSuccessModel.error)
        } else if (garberaSuccessModel.s == 100) {
        }
    }

    /**
     * Runs only when a network is available; the Toast variant of the check tells the user when it
     * is not. Both network and mapping run on a new thread.
     */
    private fun getGarberaPassSavings() {
        if (isNetworkAvailableToast) {
            showDialog()
            disposables.add(garberaApiService.garberaPassHistory(
                    touristLogInTokenModel.uid.toString(),
                    touristLogInTokenModel.t.toString())
                    .subscribeOn(Schedulers.newThread())
                    .map { garberaSuccessModel: GarberaPassSavingModel -> onMapSavings(garberaSuccessModel) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ garberaSuccessModel: GarberaPassSavingModel -> onGarberaPassHistorySuccess(garberaSuccessModel) }) { throwable: Throwable -> onError(throwable) })
        }
    }

    /**
     * Runs inside map(), before observeOn(), so it executes on the background scheduler thread and
     * must not touch views. It fills totalSavings and totalSavingsPercentage, which
     * onGarberaPassHistorySuccess then reads on the main thread. Example: one order with
     * passDiscount 2.5, passDiff 1.5 and billAmount 20.0 gives totalSavings 4.0 and a percentage
     * of 20.0.
     */
    fun onMapSavings(garberaPassSavingModel: GarberaPassSavingModel): GarberaPassSavingModel {
        // Bill totals across all orders, the denominator of the percentage below.
        var totalAmount=0.0
        // Summed in locals and stored at the end, so a repeated fetch recomputes the totals instead
        // of adding to the previous ones.
        var savings=0.0
        var savingsPercentage=0.0

        // Any status other than 1 leaves both sums at 0.0, so the fields are reset to zero rather
        // than left from an earlier fetch.
        if (garberaPassSavingModel.s == 1) {

            if (garberaPassSavingModel.ods != null) {
                for (garberaOrdersModel in garberaPassSavingModel.ods!!) {
                    // passDiscount, passDiff and billAmount are asserted non-null; a null in any
                    // order throws inside map(), which RxJava routes to onError, so the saved
                    // amount is not updated.
                    savings  += (garberaOrdersModel.passDiscount!!.toDouble() +garberaOrdersModel.passDiff!!.toDouble())
                    totalAmount += garberaOrdersModel.billAmount!!
                }
            }
            savingsPercentage = (((savings.toDouble() / totalAmount)) * 100).toDouble()

        }
        totalSavings=savings
        totalSavingsPercentage=savingsPercentage
        return garberaPassSavingModel
    }

    /**
     * Formats totalSavings with at most two decimals and no trailing zeros, for example 4.0 shows
     * "$4" and 3.5 shows "$3.5", then sets the piggy-bank icon and caption.
     */
    fun onGarberaPassHistorySuccess(garberaPassSavingModel: GarberaPassSavingModel) {
        hideDialog()
        if (garberaPassSavingModel.s == 1) {

            val decimalFormat = DecimalFormat("#.##")
            view?.findViewById<AppCompatTextView>(R.id.tvorder)!!.text="You have saved $"+decimalFormat.format(totalSavings)+" so far!"
            view?.findViewById<AppCompatImageView>(R.id.ivsave)!!.setImageResource(R.drawable.save_pig)
            view?.findViewById<AppCompatTextView>(R.id.tvenjoy)!!.text="With your Garbera! Pass"
        }
    }

    /**
     * Request code 107 comes from updatePayment and 455 from the cancel, terms and savings
     * screens; both refetch the status, but only when the result is RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // The payment flow counts as done only when it returns a cardID extra; then the
                // host's error flag is cleared before refreshing.
                107 -> if (data != null && data.hasExtra("cardID")) {
                    viewpagerMainactivity?.error = false
                    garberaPassStatus()
                }
                455 -> garberaPassStatus()
            }
        }
    }

    /**
     * Uses the check without a Toast, so a refresh while offline is skipped silently and the
     * screen keeps its last data.
     */
    private fun garberaPassStatus() {
        if (isNetworkAvailable) {
            showDialog()
            disposables.add(garberaApiService.piingpassStatus(touristLogInTokenModel.uid.toString(),
                    touristLogInTokenModel.t.toString())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ garberaSuccessModel: GarberaPassStatusModel -> onPassStatus(garberaSuccessModel) })
                    { throwable: Throwable -> onPassStatusError(throwable) })
        }
    }


    /**
     * Status failures are only logged and the dialog closed; no message is shown to the user.
     */
    private fun onPassStatusError(throwable: Throwable) {
        hideDialog()
        IpAddress.e(throwable.toString())
    }

    /**
     * Status s of 1 stores the result and redraws, 0 shows the server error, and 100 only closes
     * the dialog; any other value just leaves the dialog closed by the first line.
     */
    private fun onPassStatus(garberaSuccessModel: GarberaPassStatusModel) {
        hideDialog()
        if (garberaSuccessModel.s == 1) {
            garberaPassStatusModel = garberaSuccessModel
            // Also stored on the shared login token model, so the latest status outlives this
            // fragment. initializeGarberaPass then redraws the screen from it.
            touristLogInTokenModel?.garberaPassStatusModel = garberaSuccessModel
            initializeGarberaPass()
        } else if (garberaSuccessModel.s == 0) {
            hideDialog()
            showMessage(null, garberaSuccessModel.error)
        } else if (garberaSuccessModel.s == 100) {
            hideDialog()
        }
    }

    /**
     * Redraws the whole screen from the fields and can be run many times; each run sets texts from
     * scratch and replaces, rather than stacks, the click listeners.
     */
    private fun initializeGarberaPass() {

        // The adapter reads garberaPassPriceList directly, so the list must be assigned before it is
        // notified.
        garberaPassPriceList = garberaPassSettingsModel?.garberaPassPriceList
        passPriceAdapter?.notifyDataSetChanged()

        // A null status skips the months, orders, renewal and plan sections but not the settings
        // section, which reads the referral code already stored on touristLogInTokenModel.
        if(garberaPassStatusModel!=null){
            // The referral months, order summary and payment-failure banner need rt; the plan and
            // renewal date below are drawn without it.
            if(garberaPassStatusModel!!.rt!=null){

                // Number of free months on its own line above "months"; for toYou "3" the text is
                // "3\nmonths".
                val monthy = garberaPassStatusModel?.free?.toYou+ "\nmonths"
                val ss1 = SpannableString(monthy)
                // The span covers only the number, so with "3" the range 0 to 1 draws the digit at
                // twice the size; toYou is asserted non-null here.
                ss1.setSpan(RelativeSizeSpan(2f), 0, garberaPassStatusModel?.free?.toYou!!.length, 0) // set size

                val monthyFeiend = garberaPassStatusModel?.free?.toyourFriend+ "\nmonths"
                val ss11 = SpannableString(monthyFeiend)
                ss11.setSpan(RelativeSizeSpan(2f), 0, garberaPassStatusModel?.free?.toyourFriend!!.length, 0) // set size

                view?.findViewById<AppCompatTextView>(R.id.tvyourmonth)!!.text = ss1
                view?.findViewById<AppCompatTextView>(R.id.tvmymonth)!!.text = ss11

                // When there is at least one order, the savings are fetched, and tvorder is filled
                // in later by onGarberaPassHistorySuccess. With zero orders the call-to-action for
                // placing an order is shown instead.
                if(garberaPassStatusModel?.orderCount!!>0){
                    view?.findViewById<AppCompatImageView>(R.id.ivsave)!!.setImageResource(R.drawable.save_pig)
                    view?.findViewById<AppCompatImageView>(R.id.ivorders)!!.visibility = View.VISIBLE
                    view?.findViewById<AppCompatTextView>(R.id.tvplaceorder)!!.visibility = View.GONE
                    view?.findViewById<AppCompatTextView>(R.id.tvenjoy)!!.text="With your Garbera! Pass"
                    getGarberaPassSavings()
                }else{
                    view?.findViewById<AppCompatImageView>(R.id.ivorders)!!.visibility = View.INVISIBLE
                    view?.findViewById<AppCompatTextView>(R.id.tvplaceorder)!!.visibility = View.VISIBLE
                    view?.findViewById<AppCompatTextView>(R.id.tvorder)!!.text = "Place your first order"
                    view?.findViewById<AppCompatImageView>(R.id.ivsave)!!.setImageResource(R.drawable.place_order)
                    view?.findViewById<AppCompatTextView>(R.id.tvenjoy)!!.text="Enjoy your Garbera! Pass benifits"
                }
                // The failure banner shows only when reNewStatus exists and its error flag is
                // true, and the error flag itself is asserted non-null. A null or empty errorMsg
                // falls back to the default failure text.
                if (garberaPassStatusModel!=null){
                    if(garberaPassStatusModel!!.reNewStatus!=null){
                        if(garberaPassStatusModel!!.reNewStatus!!.error!!){
                            view?.findViewById<ConstraintLayout>(R.id.clpaymentfail)!!.visibility=View.VISIBLE
                            if(garberaPassStatusModel?.reNewStatus?.errorMsg!=null){
                                if(garberaPassStatusModel?.reNewStatus?.errorMsg.toString().length>0){
                                    view?.findViewById<AppCompatTextView>(R.id.tvpaymentfail)!!.text=garberaPassStatusModel?.reNewStatus?.errorMsg
                                }else{
                                    view?.findViewById<AppCompatTextView>(R.id.tvpaymentfail)!!.text="Auto Renewal Payment Failed"
                                }
                            }else{
                                view?.findViewById<AppCompatTextView>(R.id.tvpaymentfail)!!.text="Auto Renewal Payment Failed"
                            }
                        }else{
                            view?.findViewById<ConstraintLayout>(R.id.clpaymentfail)!!.visibility=View.GONE
                        }
                    }else{
                        view?.findViewById<ConstraintLayout>(R.id.clpaymentfail)!!.visibility=View.GONE
                    }
                }else{
                    view?.findViewById<ConstraintLayout>(R.id.clpaymentfail)!!.visibility=View.GONE
                }

                when(garberaPassStatusModel!!.rt!!.status){
                    "P"->{
                    }
                    "A"->{
                    }
                }
            }
            // Only the first plan entry is shown: its text in lower case under the default locale
            // and its amount as plain text.
            if(garberaPassStatusModel!!.plan!=null){
                if(garberaPassStatusModel!!.plan!!.size>0){
                    view?.findViewById<AppCompatTextView>(R.id.tvsubscriptionmonth)!!.text =garberaPassStatusModel?.plan?.get(0)?.text?.lowercase(Locale.getDefault())
                    view?.findViewById<AppCompatTextView>(R.id.tvsubscriptionprice)!!.text =garberaPassStatusModel?.plan?.get(0)?.amount.toString()
                }
            }
            try {
                // The 'Z' is quoted, so it is matched as a literal character, and the timestamp is
                // read as UTC. A null rDate or a
                // string that does not match the pattern throws, and the catch below then shows
                // the raw value unchanged.
                val inSDF = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                inSDF.timeZone = TimeZone.getTimeZone("UTC")
                val outSDF = SimpleDateFormat("dd MMM, yyyy")
                // Example: rDate "2020-01-05T10:00:00.000Z" is read as UTC and formatted in the
                // device time zone as "05 Jan, 2020", so the day can differ near midnight.
                view?.findViewById<AppCompatTextView>(R.id.tvauto)!!.text = "Auto renews on "+outSDF.format(inSDF.parse(garberaPassStatusModel?.rt?.rDate))

            } catch (e: Exception) {
                view?.findViewById<AppCompatTextView>(R.id.tvauto)!!.text = "Auto renews on "+garberaPassStatusModel?.rt?.rDate
            }


            // Copied to the shared login token model, where the referral section below reads it; a
            // null code here clears the stored one.
            touristLogInTokenModel.passRefCode=garberaPassStatusModel?.passRefCode

        }

        // The referral section needs both the settings and a stored referral code; without a code,
        // tvrefcode and its buttons are left as they were.
        if(garberaPassSettingsModel!=null){
            if(touristLogInTokenModel.passRefCode!=null){

                view?.findViewById<AppCompatTextView>(R.id.tvrefcode)!!.text=touristLogInTokenModel?.passRefCode

                // Copies the code as it is currently shown, trimmed of surrounding whitespace,
                // under the clip label "Copied Referral".
                view?.findViewById<AppCompatTextView>(R.id.tvcopyrefcode)!!.setOnClickListener {
                    val clipboard: ClipboardManager? = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                    val clip = ClipData.newPlainText("Copied Referral", view?.findViewById<AppCompatTextView>(R.id.tvrefcode)!!.text.trim())
                    clipboard?.setPrimaryClip(clip)
                    showToast("Referral code is copied")

                }
                // Shares the trimmed code as plain text via ACTION_SEND, limited by setPackage to
                // one target app instead of offering a chooser.
                view?.findViewById<AppCompatTextView>(R.id.tvsharecode)!!.setOnClickListener {
                    val sendIntent: Intent = Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(Intent.EXTRA_TEXT, view?.findViewById<AppCompatTextView>(R.id.tvrefcode)!!.text.trim())
                        type = "text/plain"
                        setPackage("com.whatsapp")
                    }
                    startActivity(sendIntent)
                }

            }

            // Only a non-null fq replaces the FAQ list; the adapter is notified further down,
            // after all settings are applied.
            if(garberaPassSettingsModel?.fq!=null){
                faqModelList = garberaPassSettingsModel?.fq
            }

            view?.findViewById<AppCompatTextView>(R.id.tvtext1)!!.text=garberaPassSettingsModel?.seServiceText1
            view?.findViewById<AppCompatTextView>(R.id.tvsubtext1)!!.text=garberaPassSettingsModel?.seServiceText2

            view?.findViewById<AppCompatTextView>(R.id.tvtext2)!!.text=garberaPassSettingsModel?.freeDelivery1
            view?.findViewById<AppCompatTextView>(R.id.tvsubtext2)!!.text=garberaPassSettingsModel?.freeDelivery2

            if(garberaPassSettingsModel!!.perPiece!=null){
                // Example: perPiece 2.5 gives "$2.5piece", with no space before the word.
                view?.findViewById<AppCompatTextView>(R.id.tvpassprice)!!.text="$"+garberaPassSettingsModel?.perPiece.toString()+"piece"
            }
            val length = garberaPassSettingsModel?.serviceTypes?.size
            // Cleared before appending so repeated runs of this method do not repeat the service
            // types.
            view?.findViewById<AppCompatTextView>(R.id.tvservicetypes)!!.text=""
            if(garberaPassSettingsModel!=null){
                // Comma-separate the service types, without a trailing comma after the last one
                garberaPassSettingsModel?.serviceTypes?.forEachIndexed { index, type ->
                    if(length!=null&&length==index+1){
                        view?.findViewById<AppCompatTextView>(R.id.tvservicetypes)!!.append(type)
                    }else{
                        view?.findViewById<AppCompatTextView>(R.id.tvservicetypes)!!.append(type+", ")
                    }
                }
            }
        }

        // Runs on every call, even with null settings, so the FAQ list redraws after a possible
        // replacement above.
        faqAdapter?.notifyDataSetChanged()

        // The update button and the payment-failure banner both lead to updatePayment, which picks
        // the screen from the stored cards.
        view?.findViewById<ConstraintLayout>(R.id.clupdate)!!.setOnClickListener{
            updatePayment()
        }

        // Sends the current status JSON to the cancel screen; a RESULT_OK return with code 455
        // refetches the status.
        view?.findViewById<ConstraintLayout>(R.id.clcancel)!!.setOnClickListener {

            val intent = Intent(activity, GarberaPassCancelActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("piingpassstatus",mGson.toJson(garberaPassStatusModel))
            startActivityForResult(intent, 455)

        }

        view?.findViewById<ConstraintLayout>(R.id.clterms)!!.setOnClickListener {

            val intent = Intent(activity, TermsActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivityForResult(intent, 455)
        }

        // Placing an order is handed to the host activity.
        view?.findViewById<AppCompatTextView>(R.id.tvplaceorder)!!.setOnClickListener {
            (activity as ViewPager_MainActivity).placeOrder()
        }

        // The savings screen opens only when the status exists and reports at least one order; the
        // "planmodel" argument is passed on unchanged.
        view?.findViewById<ConstraintLayout>(R.id.clsave)!!.setOnClickListener {
            if(garberaPassStatusModel!=null){
                if(garberaPassStatusModel!!.orderCount!!>0){

                    val intent = Intent(activity, GarberaPassSavingsActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.putExtra("planmodel",arguments?.getString("planmodel"))
                    startActivityForResult(intent, 455)
                }
            }
        }

        view?.findViewById<ConstraintLayout>(R.id.clpaymentfail)!!.setOnClickListener{
            updatePayment()
        }
    }

    /**
     * Fetches the pass history and only closes the progress dialog on success; errors go to
     * onError.
     */
    private fun garberaPassHistory() {
        if (isNetworkAvailableToast) {
            showDialog()
            garberaApiService.garberaPassHistory(
                     touristLogInTokenModel.uid.toString(),
                     touristLogInTokenModel.t.toString())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ garberaSuccessModel -> onGarberaPassHistorySuccess(garberaSuccessModel) }) { throwable -> onError(throwable) }
        }
    }



    fun onGarberaPassHistorySuccess(successModel: GarberaSModel) {
        hideDialog()
    }

    /**
     * Logs the error and shows its text to the user, unlike onPassStatusError, which only logs.
     */
    fun onError(throwable: Throwable) {
        hideDialog()
        IpAddress.e(throwable.toString())
        showMessage(null, throwable.toString())
    }

    /**
     * s of 0 shows the server error text; 1 and 100 only close the dialog.
     */
    fun onRefSuccess(successModel: GarberaRefModel) {
        hideDialog()
        if (successModel.s == 1) {

        } else if (successModel.s == 0) {
            showMessage(null, successModel.error.toString())
        } else if (successModel.s == 100) {

        }
    }

    fun onRefError(throwable: Throwable) {
        hideDialog()
        IpAddress.e(throwable.toString())
        showMessage(null, throwable.toString())
    }

    /**
     * Chooses the payment-update screen from stored payment data: if any payment type holds at
     * least one card, the existing-card payment screen opens, otherwise the add-card screen; both
     * return with request code 107.
     */
    private fun updatePayment(){

        // The TypeToken keeps the generic key and value types, so Gson builds PaymentType values
        // instead of plain maps.
        val type = object : TypeToken<HashMap<String , PaymentType>>() {}.type
        val  map = mGson.fromJson<HashMap<String , PaymentType>>(getPaymentData(), type)

        var isCardAvailable=false
        // Example: two entries, one with an empty card list and one with a single card, set
        // isCardAvailable to true; null or empty lists in every entry leave it false.
        for (item in map.entries){
            val key = item.key
            val paymentType =item. value
            if(paymentType.cardList!=null){
                if(paymentType.cardList!!.size>0){
                    isCardAvailable=true
                }
            }
        }

        // Both screens get the status JSON and the paymentUpdate flag, and slide in from the
        // bottom through overridePendingTransition.
        if(isCardAvailable){
            val intent = Intent(activity, GarberaPassSubscribePaymentActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("piingpassstatus",mGson.toJson(garberaPassStatusModel))
            intent.putExtra("paymentUpdate",true)
            startActivityForResult(intent, 107)
            activity?.overridePendingTransition(
                    R.anim.slide_in_from_bottom,
                    0)

        }else{
            val intent = Intent(activity, GarberaPassSubscribeStripeAddCardActivity::class.java)
            intent.putExtra("piingpassstatus",mGson.toJson(garberaPassStatusModel))
            intent.putExtra("paymentUpdate",true)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivityForResult(intent, 107)
            activity?.overridePendingTransition(
                    R.anim.slide_in_from_bottom,
                    0)
        }
    }
}
