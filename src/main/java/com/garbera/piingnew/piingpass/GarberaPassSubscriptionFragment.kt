/*
 * Shows a subscriber's pass screen: free-month referral counts, order savings, renewal date,
 * referral code sharing, plan settings and an expandable FAQ list. Settings and status arrive as
 * JSON fragment arguments and are parsed with Gson in onViewCreated. initializeGarberaPass then
 * fills the views from those two fields. Each resume, and each RESULT_OK return from a screen
 * launched with request code 455, refetches the status over RxJava and runs initializeGarberaPass
 * again. When orders exist, a second request sums the savings on a worker thread in onMapSavings,
 * and the main-thread callback prints the result. The network subscriptions made with .let are
 * collected in one CompositeDisposable that onDestroyView clears.
 */
package com.garbera.piingnew.piingpass

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.com.garbera.model.FaqModel
import com.com.garbera.model.GarberaPassSavingModel
import com.com.garbera.model.GarberaPassSettings
import com.com.garbera.model.GarberaPassStatusModel
import com.com.garbera.model.GarberaRefModel
import com.com.garbera.model.GarberaSModel
import com.com.garbera.model.GarberaUserDetails
import com.garbera.piingnew.BaseFragment
import com.garbera.piingnew.IpAddress
import com.garbera.piingnew.R
import com.garbera.piingnew.ViewPager_MainActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.TimeZone

class GarberaPassSubscriptionFragment : BaseFragment() {

    /**
     * Backing list for FaqAdaper; while it is null the adapter reports zero items. It is taken
     * from the settings' fq list, and the adapter needs notifyDataSetChanged after it changes.
     */
    var faqModelList: List<FaqModel>? = null
    var garberaPassSettings: GarberaPassSettings? = null
    var garberaPassStatusModel: GarberaPassStatusModel? = null
    var faqAdapter: FaqAdaper? = null
    /**
     * Sum of passDiscount plus passDiff over all returned orders. onMapSavings writes it on a
     * worker thread, and onGarberaPassHistorySuccess reads it on the main thread.
     */
    var totalSavings: Double = 0.0
    /**
     * Savings as a percentage of the summed bill amounts, also set by onMapSavings; 6.0 saved on
     * 40.0 billed gives 15.0.
     */
    var totalSavingsPercentage: Double? = 0.0
    /**
     * Holds the fragment's network subscriptions so onDestroyView can cancel them together; their
     * callbacks call requireView, which throws once the view is gone.
     */
    private val disposables = CompositeDisposable()
    public override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        IpAddress.e("visiblesubscription " + menuVisible)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before initializeGarberaPass fills faqModelList, so the list
        // starts empty. It is redrawn by the notifyDataSetChanged near the end of that method.
        faqAdapter = FaqAdaper()
        requireView().findViewById<RecyclerView>(R.id.rvfaqs).adapter = faqAdapter

        // Gson returns null for a null JSON string, so a missing argument leaves the field null
        // and skips its block in initializeGarberaPass.
        garberaPassSettings = mGson.fromJson(
            arguments?.getString("piingpasssettings"),
            GarberaPassSettings::class.java
        )

        garberaPassStatusModel = mGson.fromJson(
            arguments?.getString("piingpassstatus"),
            GarberaPassStatusModel::class.java
        )

        initializeGarberaPass()
    }

    /**
     * Fills the screen from garberaPassStatusModel and garberaPassSettings and wires the click
     * listeners. It runs once from onViewCreated and again after each successful status reload, so
     * every step must be safe to repeat; listeners are simply replaced. The status block must run
     * first, because it stores passRefCode into the shared login model that the settings block
     * then reads.
     */
    private fun initializeGarberaPass() {


        if (garberaPassStatusModel != null) {
            // Free-month counts, order state and the payment-failure banner are drawn only when a
            // renewal record rt is present. The name, plan, date and ref code steps below run
            // either way.
            if (garberaPassStatusModel!!.rt != null) {
                val spannableString =
                    SpannableString(garberaPassStatusModel?.free?.toYou + "\n" + "months")
                // Only the number is enlarged. With toYou "3" the text is "3\nmonths", and the
                // span covers index 0 to 1, doubling the digit while "months" keeps its normal
                // size. Reading the length requires toYou to be non-null.
                spannableString.setSpan(
                    RelativeSizeSpan(2f),
                    0,
                    garberaPassStatusModel?.free?.toYou!!.length,
                    0
                )

                val spannableString1 =
                    SpannableString(garberaPassStatusModel?.free?.toyourFriend + "\n" + "months")
                spannableString1.setSpan(
                    RelativeSizeSpan(2f),
                    0,
                    garberaPassStatusModel?.free?.toyourFriend!!.length,
                    0
                )

                requireView().findViewById<AppCompatTextView>(R.id.tvyourmonth)
                    .setText(spannableString)
                requireView().findViewById<AppCompatTextView>(R.id.tvmymonth)
                    .setText(spannableString1)



                // orderCount must be non-null here. With at least one order, ivsave shows save_pig
                // and a savings request starts whose success later sets tvorder. With none, the
                // place-order button shows, and ivorders is hidden but keeps its layout space
                // (INVISIBLE).
                if (garberaPassStatusModel!!.orderCount!! > 0) {
                    requireView().findViewById<AppCompatImageView>(R.id.ivsave).setImageResource(R.drawable.save_pig)
                    requireView().findViewById<AppCompatImageView>(R.id.ivorders)
                        .visibility = View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(R.id.tvplaceorder).visibility =
                        View.GONE

                    requireView().findViewById<AppCompatTextView>(R.id.tvenjoy)
                        .setText("With your Garbera! Pass")

                    getGarberaPassSavings()
                } else {
                    requireView().findViewById<AppCompatImageView>(R.id.ivorders)
                        .visibility = View.INVISIBLE
                    requireView().findViewById<AppCompatTextView>(R.id.tvplaceorder).visibility =
                        View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(R.id.tvorder)
                        .setText("Place your first order")
                    requireView().findViewById<AppCompatImageView>(R.id.ivsave)
                        .setImageResource(R.drawable.place_order)
                    requireView().findViewById<AppCompatTextView>(R.id.tvenjoy)
                        .setText("Enjoy your Garbera! Pass benifits")
                }

                // The failure banner shows only when reNewStatus exists and its error flag is
                // true; a missing reNewStatus hides it. Tapping the banner also leads to
                // updatePayment.
                if (garberaPassStatusModel!!.reNewStatus != null) {
                    if (garberaPassStatusModel!!.reNewStatus!!.error!!) {
                        requireView().findViewById<ConstraintLayout>(R.id.clpaymentfail).visibility =
                            View.VISIBLE
                    } else {
                        requireView().findViewById<ConstraintLayout>(R.id.clpaymentfail).visibility =
                            View.GONE
                    }
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.clpaymentfail).visibility =
                        View.GONE
                }

                when (garberaPassStatusModel!!.rt!!.status) {
                    "P" -> {
                    }
                    "A" -> {
                    }
                }
            }

            // A stored name that is null or only whitespace triggers a profile request, whose
            // success fills tvusername instead.
            val userName = username
            if (userName != null) {
                if (userName.trim().length > 0) {
                    requireView().findViewById<AppCompatTextView>(R.id.tvusername)
                        .setText(userName)
                } else {
                    getProfileName()
                }
            } else {
                getProfileName()
            }

            // Only the first plan is shown; an empty or null plan list leaves tvsubscriptionmonth
            // unchanged.
            if (garberaPassStatusModel!!.plan != null) {
                if (garberaPassStatusModel!!.plan!!.size > 0) {
                    requireView().findViewById<AppCompatTextView>(R.id.tvsubscriptionmonth)
                        .setText(garberaPassStatusModel?.plan?.get(0)?.text.toString() + " Subscription")
                }
            }
            try {
                // The 'Z' is a quoted literal, not a zone pattern, so the parser's zone is set to
                // UTC explicitly.
                val sdfr = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                sdfr.timeZone = TimeZone.getTimeZone("UTC")
                // No zone is set here, so the parsed instant is printed as day, short month and
                // year in the device's default time zone.
                val sdf2 = SimpleDateFormat("dd MMM, yyyy")
                val date = sdfr.parse(garberaPassStatusModel?.rt?.rDate)
                requireView().findViewById<AppCompatTextView>(R.id.tvauto)
                    .setText("Auto renews on " + sdf2.format(date))
            } catch (e: Exception) {
                // A null or malformed rDate makes parse throw and lands here, so the raw string is
                // shown instead, or the text "null".
                requireView().findViewById<AppCompatTextView>(R.id.tvauto)
                    .setText("Auto renews on " + garberaPassStatusModel?.rt?.rDate.toString())
            }
            // Copies the ref code into the shared login model, where the settings block reads it.
            // If the status is null this step is skipped, and the model keeps whatever code it
            // already held.
            touristLogInTokenModel.passRefCode = garberaPassStatusModel!!.passRefCode
        }

        if (garberaPassSettings != null) {
            // Copy and share are wired only when a ref code is known; otherwise the buttons keep
            // any listener from an earlier run, or none.
            if (touristLogInTokenModel.passRefCode != null) {
                requireView().findViewById<AppCompatTextView>(R.id.tvrefcode)
                    .setText(touristLogInTokenModel.passRefCode)

                requireView().findViewById<AppCompatTextView>(R.id.tvcopyrefcode)
                    .setOnClickListener {
                        // Copies the code as displayed in tvrefcode, trimmed, rather than
                        // re-reading the model.
                        val clipboard =
                            activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                        val clip = ClipData.newPlainText(
                            "Copied Referral",
                            requireView().findViewById<AppCompatTextView>(R.id.tvrefcode).text.trim()
                                .toString()
                        )
                        clipboard?.setPrimaryClip(clip)
                        showToast("Referral code is copied")
                    }

                requireView().findViewById<AppCompatTextView>(R.id.tvsharecode)
                    .setOnClickListener {
                        val sendIntent = Intent()
                        sendIntent.action = Intent.ACTION_SEND
                        sendIntent.putExtra(
                            Intent.EXTRA_TEXT,
                            requireView().findViewById<AppCompatTextView>(R.id.tvrefcode).text.trim()
                                .toString()
                        )
                        sendIntent.type = "text/plain"
                        // The share intent is aimed at one fixed app package rather than a
                        // chooser, so only that app can receive it.
                        sendIntent.setPackage("com.whatsapp")
                        startActivity(sendIntent)
                    }
            }


            if (garberaPassSettings != null) {
                if (garberaPassSettings!!.fq != null) {
                    // A null fq keeps the previous faqModelList, so a reload without FAQs still
                    // shows the earlier ones.
                    faqModelList = garberaPassSettings!!.fq
                }
            }

            requireView().findViewById<AppCompatTextView>(R.id.tvtext1).setText(garberaPassSettings?.seServiceText1)
            requireView().findViewById<AppCompatTextView>(R.id.tvsubtext1).setText(garberaPassSettings?.seServiceText2)
            requireView().findViewById<AppCompatTextView>(R.id.tvtext2).setText(garberaPassSettings?.freeDelivery1)
            requireView().findViewById<AppCompatTextView>(R.id.tvsubtext2).setText(garberaPassSettings?.freeDelivery2)
            // Printed as "$" + value + "piece" with no space; a perPiece of 1.5 shows "$1.5piece".
            if (garberaPassSettings!!.perPiece != null) {
                requireView().findViewById<AppCompatTextView>(R.id.tvpassprice)
                    .setText("$" + garberaPassSettings?.perPiece.toString() + "piece")
            }
            val serviceTypes = garberaPassSettings?.serviceTypes
            val totalServices = serviceTypes?.size
            var serviceCount = 0
            // Cleared first because this method can run more than once, and append would otherwise
            // add to the earlier text.
            requireView().findViewById<AppCompatTextView>(R.id.tvservicetypes).text = ""
            // The last service type is appended without a trailing separator
            garberaPassSettings?.serviceTypes?.forEach {
                // Counting up to totalServices finds the last entry; ["Wash", "Iron"] becomes
                // "Wash, Iron".
                serviceCount++
                if (totalServices != null && totalServices == serviceCount) {
                    requireView().findViewById<AppCompatTextView>(R.id.tvservicetypes)
                        .append("$it")
                } else {
                    requireView().findViewById<AppCompatTextView>(R.id.tvservicetypes)
                        .append("$it, ")
                }
            }

        }

        // Redraws the FAQ list, since faqModelList may have changed above.
        faqAdapter?.notifyDataSetChanged()


        // The update, cancel, terms and savings screens are all started with request code 455.
        // RESULT_OK from any of them triggers a status reload in onActivityResult.
        requireView().findViewById<ConstraintLayout>(R.id.clupdate).setOnClickListener {
            updatePayment()
        }

        requireView().findViewById<ConstraintLayout>(R.id.clcancel).setOnClickListener {
            val intent = Intent(requireActivity(), GarberaPassCancelActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            // The cancel screen gets the current status serialized back to JSON, under the same
            // key this fragment reads its own argument from.
            intent.putExtra("piingpassstatus", mGson.toJson(garberaPassStatusModel))
            startActivityForResult(intent, 455)
        }

        requireView().findViewById<ConstraintLayout>(R.id.clterms).setOnClickListener {
            val intent = Intent(requireActivity(), TermsActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivityForResult(intent, 455)
        }

        // Requires the hosting activity to be ViewPager_MainActivity; the cast throws otherwise.
        requireView().findViewById<AppCompatTextView>(R.id.tvplaceorder).setOnClickListener {
            (activity as ViewPager_MainActivity).placeOrder()
        }

        requireView().findViewById<ConstraintLayout>(R.id.clsave).setOnClickListener {
            if (garberaPassStatusModel != null) {
                // Savings details open only after at least one order. The planmodel argument is
                // forwarded unchanged and may be null.
                if (garberaPassStatusModel!!.orderCount!! > 0) {
                    val intent = Intent(requireActivity(), GarberaPassSavingsActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.putExtra("planmodel", arguments?.getString("planmodel"))
                    startActivityForResult(intent, 455)
                }
            }
        }

        requireView().findViewById<ConstraintLayout>(R.id.clpaymentfail).setOnClickListener {
            updatePayment()
        }

    }

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_piingpasssubscription
    }

    /**
     * The status is reloaded every time the fragment resumes. On success, initializeGarberaPass runs
     * again, and its click listeners replace the earlier ones.
     */
    override fun onResume() {
        super.onResume()
        garberaPassStatus()
    }

    override fun onDestroyView() {
        // Clearing before the view is torn down stops pending callbacks from calling requireView
        // on a missing view. clear, unlike dispose, leaves the container usable for subscriptions
        // after the view is recreated.
        disposables.clear()
        hideDialog()
        super.onDestroyView()
    }

    private fun getProfileName() {
        // The dialog stays up until one of the two callbacks calls hideDialog.
        showDialog()
        garberaApiService.alternatePhoneNoGet(
            touristLogInTokenModel.uid,
            touristLogInTokenModel.t
        )
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { garberaSuccessModel: GarberaUserDetails -> onAlternateSuccess(garberaSuccessModel) },
                { throwable: Throwable -> onAlternateError(throwable) }).let { disposables.add(it) }
    }

    /**
     * Closes the dialog and shows the raw throwable text as the message.
     */
    fun onAlternateError(throwable: Throwable) {
        hideDialog()
        showMessage(null, throwable.toString())
    }

    /**
     * A status s of 1 carries the user, whose name is passed to setUserName and shown; 0 carries
     * an error text; other values only close the dialog.
     */
    fun onAlternateSuccess(garberaSuccessModel: GarberaUserDetails) {
        hideDialog()
        if (garberaSuccessModel.s == 1) {
            setUserName(garberaSuccessModel.user.name)
            requireView().findViewById<AppCompatTextView>(R.id.tvusername)
                .setText(garberaSuccessModel.user.name)
        } else if (garberaSuccessModel.s == 0) {
            showMessage(null, garberaSuccessModel.error)
        } else
            garberaSuccessModel.s
    }


    /**
     * The map step sits before observeOn, so onMapSavings runs on the newThread worker. The
     * subscriber then receives the same model after the totals have been set.
     */
    private fun getGarberaPassSavings() {
        if (isNetworkAvailableToast()) {
            showDialog()
            garberaApiService.garberaPassHistory(
                touristLogInTokenModel.uid.toString(),
                touristLogInTokenModel.t.toString()
            )
                .subscribeOn(Schedulers.newThread())
                .map { garberaPassSavingModel: GarberaPassSavingModel ->
                    onMapSavings(
                        garberaPassSavingModel
                    )
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { garberaPassSavingModel: GarberaPassSavingModel ->
                        onGarberaPassHistorySuccess(
                            garberaPassSavingModel
                        )
                    },
                    { throwable: Throwable -> onError(throwable) }).let { disposables.add(it) }
        }
    }

    /**
     * This overload handles the savings model built by onMapSavings. The GarberaSModel overload
     * below only closes the dialog.
     */
    fun onGarberaPassHistorySuccess(garberaPassSavingModel: GarberaPassSavingModel) {
        hideDialog()
        if (garberaPassSavingModel.s == 1) {
            // "#.##" keeps at most two decimals and drops trailing zeros: 6.0 prints "You have
            // saved $6 so far!" and 12.5 prints "$12.5". If s is not 1, only the dialog closes.
            val df = DecimalFormat("#.##")

            requireView().findViewById<AppCompatTextView>(R.id.tvorder)
                .setText("You have saved $" + df.format(totalSavings) + " so far!")
            requireView().findViewById<AppCompatImageView>(R.id.ivsave)
                .setImageResource(R.drawable.save_pig)
            requireView().findViewById<AppCompatTextView>(R.id.tvenjoy)
                .setText("With your Garbera! Pass")
        }
    }

    /**
     * Resets and recomputes both totals from the response; synchronized, so overlapping savings
     * requests cannot interleave their sums. Each order needs passDiscount, passDiff and
     * billAmount set. Example: two orders, each with discount 2, diff 1 and bill 20, give
     * totalSavings 6 and totalPrice 40, so the percentage is 6 / 40 × 100 = 15. With s of 1 and no
     * orders, totalPrice stays 0 and 0 / 0 gives NaN. The model is returned unchanged so the chain
     * can pass it on.
     */
    @Synchronized
    fun onMapSavings(garberaPassSavingModel: GarberaPassSavingModel): GarberaPassSavingModel {
        var totalPrice = 0.0
        totalSavings = 0.0
        totalSavingsPercentage = 0.0
        if (garberaPassSavingModel.s == 1) {
            if (garberaPassSavingModel.ods != null) {
                for (orders in garberaPassSavingModel.ods!!) {
                    totalSavings += (orders.passDiscount!! + orders.passDiff!!);
                    totalPrice += (orders.billAmount!!);
                }
            }
            totalSavingsPercentage = (totalSavings / totalPrice) * 100
        }
        return garberaPassSavingModel;
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK, and request codes other than 455, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                455 -> {
                    garberaPassStatus()
                }
            }
        }
    }

    /**
     * Without network nothing is requested, and the screen keeps its current data.
     */
    private fun garberaPassStatus() {
        if (isNetworkAvailable()) {
            showDialog()
            garberaApiService.piingpassStatus(
                touristLogInTokenModel.uid.toString(),
                touristLogInTokenModel.t.toString()
            )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { garberaPassStatusModel: GarberaPassStatusModel ->
                        onPassStatus(
                            garberaPassStatusModel
                        )
                    },
                    { throwable: Throwable? ->
                        onPassStatusError(
                            throwable!!
                        )
                    }).let { disposables.add(it) }

        }
    }


    /**
     * Failures of a status reload are only logged, so the screen keeps showing the earlier data.
     */
    private fun onPassStatusError(throwable: Throwable) {
        hideDialog()
        IpAddress.e(throwable.toString())
    }

    /**
     * Only s == 1 replaces the status: it is stored on this fragment and on the shared login
     * model, then the screen is redrawn. 0 shows the server's error text, while 100 and any other
     * value only close the dialog.
     */
    private fun onPassStatus(garberaPassStatusModel: GarberaPassStatusModel) {
        hideDialog()

        when (garberaPassStatusModel.s) {
            1 -> {
                this.garberaPassStatusModel = garberaPassStatusModel
                touristLogInTokenModel?.garberaPassStatusModel = garberaPassStatusModel
                initializeGarberaPass()
            }
            0 -> {
                hideDialog()
                showMessage(null, garberaPassStatusModel.error)
            }
            100 -> {
                hideDialog()

            }
        }


    }



    fun onRefError(throwable: Throwable) {
        hideDialog()
        IpAddress.e(throwable.toString())
        showMessage(null, throwable.toString())
    }

    fun onRefSuccess(successModel: GarberaRefModel) {
        hideDialog()
        // An s of 0 shows the error text; 1 and other values only close the dialog.
        when (successModel.s) {
            1 -> {
            }

            0 -> {
                showMessage(null, successModel.error.toString())
            }
        }
    }

    private fun garberaPassHistory() {
        if (isNetworkAvailableToast()) {
            showDialog()
            garberaApiService.garberaPassHistory(
                touristLogInTokenModel.uid.toString(),
                touristLogInTokenModel.t.toString()
            )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { successModel: GarberaSModel -> onGarberaPassHistorySuccess(successModel) },
                    { throwable: Throwable -> onError(throwable) })
        }
    }

    fun onGarberaPassHistorySuccess(successModel: GarberaSModel) {
        hideDialog()
    }

    /**
     * Failure path for the savings request: closes the dialog, logs the throwable and shows its
     * text.
     */
    fun onError(throwable: Throwable) {
        hideDialog()
        IpAddress.e(throwable.toString())
        showMessage(null, throwable.toString())
    }


    private fun updatePayment() {
        val intent = Intent(requireActivity(), GarberaPassUpdatePaymentActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        // The status JSON is added only when a renewal record exists; otherwise the payment screen
        // starts without that extra.
        if (garberaPassStatusModel != null && garberaPassStatusModel?.rt != null) {
            intent.putExtra("piingpassstatus", mGson.toJson(garberaPassStatusModel))
        }
        startActivityForResult(intent, 455)
    }

    /**
     * Accordion FAQ list in which the single row at index pos_open shows its answer and a rotated
     * arrow.
     */
    inner class FaqAdaper : RecyclerView.Adapter<FaqAdaper.FaqVH>() {

        /**
         * Index of the expanded row; starting at 0 opens the first question by default.
         */
        var pos_open = 0
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqVH {
            val view = layoutInflater.inflate(R.layout.inflate_faq, parent, false)
            return FaqVH(view)
        }

        override fun getItemCount(): Int {
            return faqModelList?.size ?: 0
        }

        override fun onBindViewHolder(holder: FaqVH, position: Int) {
            val faq = faqModelList?.get(position)
            // Questions are numbered from 1, so position 0 shows "Q1. " before the text.
            holder.tvq.text = "Q" + (position + 1) + ". " + faq?.q
            holder.tva.text = faq?.a
            // Each bind sets visibility and rotation in both branches, because a recycled holder
            // may carry another row's state.
            if (pos_open == position) {
                holder.tva.visibility = View.VISIBLE
                holder.ivquestion.rotation = 90f
            } else {
                holder.tva.visibility = View.GONE
                holder.ivquestion.rotation = 0f
            }
            holder.clquestion.setOnClickListener {


                // Tapping makes this row the open one and rebinds all rows, collapsing the
                // previously open row. Tapping the row that is already open leaves it open.
                pos_open = holder.adapterPosition

                notifyDataSetChanged()


            }
        }

        inner class FaqVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tvq: AppCompatTextView
            var tva: AppCompatTextView
            var ivquestion: AppCompatImageView
            var clquestion: ConstraintLayout

            /**
             * The four child views are looked up once per holder, so binding does not search the
             * layout again.
             */
            init {
                tvq = itemView.findViewById(R.id.tvq)
                tva = itemView.findViewById(R.id.tva)
                ivquestion = itemView.findViewById(R.id.ivquestion)
                clquestion = itemView.findViewById(R.id.clquestion)
            }
        }
    }

}
