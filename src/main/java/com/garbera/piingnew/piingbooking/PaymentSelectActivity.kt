/*
 * Shows a list of payment methods and lets the user pick one, returning the choice to the caller.
 * The caller passes the methods as JSON under "payment" and the current choice as a map under
 * "paymenthashmap". onCreate parses the list, counts saved cards with getCardSize_2 and attaches
 * PaymentAdapter. The adapter styles saved cards as one group and writes a tapped row's id into
 * hashMapPayment. After an add-card screen returns with request 101, the list is rebuilt from
 * paymentData, recounted and redrawn. onCancel hands back the map and isCardSelected.
 */
package com.garbera.piingnew.piingbooking

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.com.garbera.model.ModelCard
import com.com.garbera.model.PaymentType
import com.google.gson.reflect.TypeToken
import com.garbera.piingnew.BaseActivity
import com.garbera.piingnew.GlideApp
import com.garbera.piingnew.R
import com.garbera.piingnew.piingstripe.GarberaStripeAddCardActivity
import com.garbera.piingnew.piingstripe.GarberaStripeAddCardActivity2
import java.io.Serializable

class PaymentSelectActivity : BaseActivity() {
    /**
     * First default entry found by initializePayment: a default card inside a default type, or a
     * synthetic default entry; reset to null on each rebuild.
     */
    var modelCard: ModelCard? = null
    var cardList: MutableList<ModelCard>? = null
    var paymentAdapter: PaymentAdapter? = null
    /**
     * Selection map from the caller; tapping a row stores its _id under the key "payment", and a
     * row is highlighted when its _id appears anywhere among the values.
     */
    var hashMapPayment: HashMap<String, String>? = null
    /**
     * Total number of saved cards in cardList, set by getCardSize_2; 0 also makes the adapter add
     * a trailing add-payment row.
     */
    var cardSize = 0
    /**
     * Count of saved cards from position 0 through the row being bound, recomputed on every bind.
     */
    var cardSize2 = 0
    var isCardPos0 = true
    /**
     * Returned to the caller; true when the last tapped row was a saved card.
     */
    var isCardSelected = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_paymentselect)
        // Everything list-related depends on this extra, so without it the adapter is never
        // attached and the add button does nothing.
        if (intent.hasExtra("payment")!!) {
            hashMapPayment =
                intent.getSerializableExtra("paymenthashmap") as HashMap<String, String>?
            findViewById<AppCompatTextView>(R.id.tvaddress).text = "Payment Method"
            cardList =
                getList(intent.getStringExtra("payment"), ModelCard::class.java)
            paymentAdapter = PaymentAdapter()
            // Counted before the adapter is attached so the first getItemCount and bind already
            // see the right cardSize.
            getCardSize_2()
            findViewById<RecyclerView>(R.id.rvaddress).adapter = paymentAdapter
            paymentAdapter?.notifyDataSetChanged()
            findViewById<AppCompatTextView>(R.id.tvadd).text = "+ Add Payment"
        }
        // Confirm, the close icon and back all go through onCancel, so the result is RESULT_OK in
        // every case.
        findViewById<AppCompatTextView>(R.id.tvconfirm).setOnClickListener { onCancel() }
        findViewById<AppCompatImageView>(R.id.ivcancel).setOnClickListener { onCancel() }
        findViewById<AppCompatTextView>(R.id.tvadd).setOnClickListener {
            if (intent.hasExtra("payment")) {
                // Gateway "Stripe" in any letter case opens the first add-card screen; anything
                // else opens the second with the extra "true". The adapter's add-payment links
                // repeat this choice, and all use request code 101 so onActivityResult reloads
                // afterwards.
                if (touristLogInTokenModel!!.paymentGateway != null && touristLogInTokenModel!!.paymentGateway.equals(
                        "Stripe",
                        ignoreCase = true
                    )
                ) {
                    // This local intent shadows the activity's intent inside the branch.
                    val intent = Intent(this@PaymentSelectActivity, GarberaStripeAddCardActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivityForResult(intent, 101)
                } else {
                    val intent =
                        Intent(this@PaymentSelectActivity, GarberaStripeAddCardActivity2::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.putExtra("true", true)
                    startActivityForResult(intent, 101)
                }
            }
        }
    }

    /**
     * Rebuilds cardList from paymentData rather than from the "payment" extra. If cardList is
     * null, nothing is cleared and nothing is added.
     */
    private fun fillDefaultPayment2() {
        if (cardList != null) cardList!!.clear()
        // The TypeToken keeps the map's generic types, which Gson needs because they are erased at
        // runtime.
        val organizationLocation =
            object : TypeToken<HashMap<String?, PaymentType?>?>() {}.type
        val paymentMethod: HashMap<String, PaymentType> = mGson.fromJson<HashMap<String, PaymentType>>(
            this@PaymentSelectActivity.paymentData,
            organizationLocation
        )
        initializePayment(paymentMethod)
    }

    /**
     * Flattens each PaymentType into rows. Types with cards give one row per card carrying the
     * type's detail, availability, visibility and icon. Types without cards but with a non-blank
     * value give one synthetic row. Types with neither are dropped. Row order follows HashMap
     * iteration order, which is not guaranteed.
     */
    private fun initializePayment(paymentMethod: HashMap<String, PaymentType>?) {
        modelCard = null
        if (paymentMethod != null) {
            for ((_, model) in paymentMethod) {
                if (model.cardList != null && model.cardList!!.size > 0) {
                    if (model.cardList != null) for (car in model.cardList!!) {
                        car?.detail = model.detail
                        car?.isAvailable = model.available
                        car?.visible = model.visible
                        car?.icon = model.icon
                        // Only the first default card inside a type marked default is kept, so
                        // later defaults are still listed but do not replace it.
                        if (modelCard == null && model.default && car!!.isDefault) {
                            modelCard = car
                        }
                        if (cardList != null) cardList!!.add(car)
                    }
                } else if (model.value != null && model.value.trim().length > 0) {
                    val car = ModelCard()
                    // The type's value becomes the row id, so selecting this row stores that value
                    // in hashMapPayment.
                    car._id = model.value
                    car.maskedCardNo = model.text
                    car.detail = model.detail
                    car.isAvailable = model.available
                    car.isDefault = model.default
                    car.visible = model.visible
                    car.icon = model.icon
                    if (modelCard == null && car.isDefault) {
                        modelCard = car
                    }
                    if (cardList != null) cardList!!.add(car)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled add-card screens and other request codes leave the list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            fillDefaultPayment2()
            getCardSize_2()
            paymentAdapter?.notifyDataSetChanged()
        }
    }

    // A saved card that is grouped: it has a card id, an expiry month and a card type
    private fun isSavedCard(card: ModelCard) = card.uu_CardId != null && card.uu_CardId.trim()
        .length > 0 && card.expiryMonth > 0 && card.cardType != null && card.cardType.trim().length > 0

    // Counts the saved cards (isSavedCard)
    private fun getCardSize_2() {
        // Callers run this before notifyDataSetChanged, so the rows are styled against the new
        // count.
        isCardPos0 = true
        // Both counters start at zero, so an empty or null list leaves cardSize 0 and the adapter
        // shows the add row.
        cardSize = 0
        cardSize2 = 0
        if (cardList != null && cardList!!.size > 0) {
            if (cardList != null) for (i in cardList!!.indices) {
                if (isSavedCard(cardList!![i])) {
                    cardSize += 1
                }
            }
        }
    }

    private fun onCancel() {
        val intent = Intent()
        if (getIntent().hasExtra("payment")) {
            // The map now holds whatever the taps wrote under "payment", or the caller's original
            // values if nothing was tapped.
            intent.putExtra("payment", hashMapPayment as Serializable?)
            intent.putExtra("isCardSelected", isCardSelected)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
        // Called after finish so the closing screen slides out downward instead of using the
        // default animation.
        overridePendingTransition(0, R.anim.slide_out_to_bottom)
    }

    override fun onBackPressed() {
        onCancel()
    }

    /**
     * Binds one row per cardList entry, plus an add-payment row when there are no saved cards.
     * Saved cards are drawn as a group with a header on the first and an add link on the last.
     * Every other entry is drawn as a separate row.
     */
    inner class PaymentAdapter : RecyclerView.Adapter<PaymentAdapter.PaymentVH>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentVH {
            return PaymentVH(
                layoutInflater.inflate(
                    R.layout.inflate_paymentselect1,
                    parent,
                    false
                )
            )
        }

        /**
         * Only the default view type is used, so holders are recycled across all row kinds; that
         * is why each branch in onBindViewHolder sets every group view's visibility explicitly.
         */
        override fun getItemViewType(position: Int): Int {
            return super.getItemViewType(position)
        }

        override fun getItemCount(): Int {
            // Example: three entries and no saved cards give 4 rows, the last being the add row;
            // three entries with one saved card give 3.
            return if (cardSize == 0) cardList!!.size + 1 else cardList!!.size
        }

        override fun onBindViewHolder(holder: PaymentVH, position: Int) {
            // Without saved cards an extra last row offers adding a payment method
            if (cardSize == 0 && position == cardList!!.size) {
                holder.vmargin.visibility = View.VISIBLE
                // Because cardSize is 0 here, the row always gets the top-and-bottom rounded
                // background.
                if (cardSize == 0) holder.clpayment.setBackgroundResource(R.drawable.payment_grouptopbottom) else holder.clpayment.setBackgroundResource(
                    R.drawable.rect_paymentcard
                )
                holder.vline.visibility = View.VISIBLE
                holder.tvaddpayment.visibility = View.VISIBLE
                holder.llcardheader.visibility = View.VISIBLE
                holder.tvcardmessage.visibility = View.GONE
                holder.cvaddress.visibility = View.GONE
                // Setting the listener on every bind replaces the one left by the holder's
                // previous row.
                holder.tvaddpayment.setOnClickListener {
                    if (intent.hasExtra("payment")) {
                        if (touristLogInTokenModel!!.paymentGateway != null && touristLogInTokenModel!!.paymentGateway.equals(
                                "Stripe",
                                ignoreCase = true
                            )
                        ) {
                            val intent = Intent(
                                this@PaymentSelectActivity,
                                GarberaStripeAddCardActivity::class.java
                            )
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            startActivityForResult(intent, 101)
                        } else {
                            val intent = Intent(
                                this@PaymentSelectActivity,
                                GarberaStripeAddCardActivity2::class.java
                            )
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            intent.putExtra("true", true)
                            startActivityForResult(intent, 101)
                        }
                    }
                }
                // The add row has no card data, so the card binding below is skipped.
                return
            }
            holder.cvaddress.visibility = View.VISIBLE
            val car: ModelCard = cardList!![position]!!
            holder.tvaddressname.text = car.maskedCardNo
            holder.ivleft.visibility = View.VISIBLE
            holder.ivright.visibility = View.GONE
            setCardImage(holder.ivleft, holder.ivright, car)
            // Highlight order: an id found in a non-empty map wins. An empty or null map falls
            // back to the default card. Anything else is unselected.
            if (hashMapPayment != null && hashMapPayment!!.size > 0 && hashMapPayment!!.containsValue(
                    car._id
                )
            ) {
                holder.cvaddress.setBackgroundResource(R.drawable.rect_paymentselected)
                holder.tvaddressname.setTextColor(getColour(R.color.md_black_1000))
            } else if (hashMapPayment != null && hashMapPayment!!.size == 0 && car.isDefault) {
                holder.cvaddress.setBackgroundResource(R.drawable.rect_paymentselected)
                holder.tvaddressname.setTextColor(getColour(R.color.md_black_1000))
            } else if (hashMapPayment == null && car.isDefault) {
                holder.cvaddress.setBackgroundResource(R.drawable.rect_paymentselected)
                holder.tvaddressname.setTextColor(getColour(R.color.md_black_1000))
            } else {
                holder.cvaddress.setBackgroundResource(R.drawable.rect_paymentunselected)
                holder.tvaddressname.setTextColor(getColour(R.color.addressinside))
            }
            // cardSize2 is the number of qualifying rows up to and including this position, which
            // decides the first, middle and last styling. getCardSize_2 counts the same cards.
            if (isSavedCard(car)) {
                // Example: rows [wallet, visa, master, cash] with visa and master saved give
                // cardSize 2. Visa at position 1 gets cardSize2 1, the first row. Master at
                // position 2 gets 2, the last row. Wallet and cash take the non-saved branch.
                cardSize2 = cardList!!.subList(0, position + 1).count { isSavedCard(it) }
                isCardPos0 = cardSize2 == 1
                when {
                    isCardPos0 -> {
                        holder.vmargin.visibility = View.VISIBLE
                        // A single saved card is both first and last, so it gets the fully rounded
                        // background instead of the top piece.
                        if (cardSize == 1) {
                            holder.clpayment.setBackgroundResource(R.drawable.payment_grouptopbottom)
                        } else {
                            holder.clpayment.setBackgroundResource(R.drawable.payment_group)
                        }
                        holder.llcardheader.visibility = View.VISIBLE
                        holder.vline.visibility = View.VISIBLE
                        holder.tvaddpayment.visibility = View.GONE
                        holder.tvcardmessage.visibility = View.VISIBLE
                        holder.tvcardmessage.text = car.detail
                        isCardPos0 = false
                        // True only when this first card is also the last saved card, which
                        // happens when cardSize is 1; then it carries the add link itself.
                        if (cardSize2 == cardSize) {
                            holder.tvaddpayment.visibility = View.VISIBLE
                            holder.tvaddpayment.setOnClickListener {
                                if (intent.hasExtra("payment")) {
                                    if (touristLogInTokenModel!!.paymentGateway != null && touristLogInTokenModel!!.paymentGateway.equals(
                                            "Stripe",
                                            ignoreCase = true
                                        )
                                    ) {
                                        val intent = Intent(
                                            this@PaymentSelectActivity,
                                            GarberaStripeAddCardActivity::class.java
                                        )
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                        startActivityForResult(intent, 101)
                                    } else {
                                        val intent = Intent(
                                            this@PaymentSelectActivity,
                                            GarberaStripeAddCardActivity2::class.java
                                        )
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                        intent.putExtra("true", true)
                                        startActivityForResult(intent, 101)
                                    }
                                }
                            }
                        }
                    }
                    // Middle cards of the group: plain background, no header, no message, no add
                    // link.
                    cardSize2 < cardSize -> {
                        holder.vmargin.visibility = View.GONE
                        holder.clpayment.setBackgroundResource(R.drawable.rect_paymentcard)
                        holder.llcardheader.visibility = View.GONE
                        holder.vline.visibility = View.VISIBLE
                        holder.tvcardmessage.visibility = View.GONE
                        holder.tvaddpayment.visibility = View.GONE
                    }
                    // The last saved card closes the group with the bottom-rounded background and
                    // the add-payment link.
                    cardSize2 == cardSize -> {
                        holder.vmargin.visibility = View.GONE
                        holder.clpayment.setBackgroundResource(R.drawable.payment_groupbottom)
                        holder.vline.visibility = View.VISIBLE
                        holder.tvaddpayment.visibility = View.VISIBLE
                        holder.llcardheader.visibility = View.GONE
                        holder.tvcardmessage.visibility = View.GONE
                        holder.tvaddpayment.setOnClickListener {
                            if (intent.hasExtra("payment")) {
                                if (touristLogInTokenModel!!.paymentGateway != null && touristLogInTokenModel!!.paymentGateway.equals(
                                        "Stripe",
                                        ignoreCase = true
                                    )
                                ) {
                                    val intent = Intent(
                                        this@PaymentSelectActivity,
                                        GarberaStripeAddCardActivity::class.java
                                    )
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    startActivityForResult(intent, 101)
                                } else {
                                    val intent = Intent(
                                        this@PaymentSelectActivity,
                                        GarberaStripeAddCardActivity2::class.java
                                    )
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    intent.putExtra("true", true)
                                    startActivityForResult(intent, 101)
                                }
                            }
                        }
                    }
                    else -> {
                        // Reached only when cardSize2 exceeds cardSize, which can happen only if
                        // cardSize was counted before cardList last changed.
                        holder.vmargin.visibility = View.GONE
                        holder.clpayment.setBackgroundResource(R.drawable.rect_paymentcard)
                        holder.llcardheader.visibility = View.GONE
                        holder.vline.visibility = View.VISIBLE
                        holder.tvaddpayment.visibility = View.GONE
                        holder.tvcardmessage.visibility = View.GONE
                    }
                }
            } else {
                // Non-saved entries stand alone: no group background, header, divider or add link.
                holder.vmargin.visibility = View.VISIBLE
                holder.clpayment.setBackgroundResource(0)
                holder.vline.visibility = View.GONE
                holder.llcardheader.visibility = View.GONE
                holder.tvaddpayment.visibility = View.GONE
                holder.tvcardmessage.visibility = View.GONE
            }
            // The availability note appears only for non-saved entries that are unavailable and
            // have a non-blank detail, which it shows as the reason.
            if (car.expiryMonth > 0) {
                holder.tvenabled.visibility = View.GONE
            } else if (car.isAvailable) {
                holder.tvenabled.visibility = View.GONE
            } else if (car.detail != null && car.detail.trim().length > 0) {
                holder.tvenabled.text = car.detail
                holder.tvenabled.visibility = View.VISIBLE
            } else {
                holder.tvenabled.visibility = View.GONE
            }
            // This runs after the highlight block, so availability decides the final text colour.
            // An unavailable or id-less entry turns grey even when highlighted.
            if (car._id != null && car.isAvailable) {
                holder.tvaddressname.setTextColor(getColour(R.color.md_black_1000))
            } else {
                holder.tvaddressname.setTextColor(getColour(R.color.payment_disable))
            }
            holder.cvaddress.setOnClickListener { v: View? ->
                val model =
                    cardList!![holder.adapterPosition]
                if (model != null && model._id != null && model.isAvailable) {
                    // The counters are recounted before notifyDataSetChanged so the redraw groups
                    // rows against the current list.
                    getCardSize_2()
                    // isCardSelected follows whether the chosen entry is a saved card
                    // (expiryMonth > 0).
                    isCardSelected = model.expiryMonth > 0
                    // The chosen id replaces any earlier value under "payment", and the full
                    // redraw moves the highlight to the tapped row.
                    hashMapPayment!!["payment"] =
                        cardList!![holder.adapterPosition]._id
                    this@PaymentAdapter.notifyDataSetChanged()
                } else {
                    // Unavailable or id-less entries cannot be chosen; the toast shows their
                    // detail as the reason, or a generic prompt when the detail is blank.
                    if (model != null && model.detail != null && model.detail.trim()
                            .length > 0) showToast(
                        model.detail
                    ) else showToast("Please select other payment method")
                }
            }
        }

        /**
         * Chooses and loads the row icon. Saved cards (expiryMonth > 0) load cardTypeImage, else
         * icon, into the right image. Other entries load icon into the left image. With nothing to
         * load, both images are hidden. The card drawable is the placeholder and the error image.
         */
        private fun setCardImage(
            ivleft: AppCompatImageView,
            ivright: AppCompatImageView,
            car: ModelCard
        ) {
            if (car.expiryMonth > 0) {
                if (car.cardTypeImage != null && car.cardTypeImage.trim().length > 0) {
                    ivleft.visibility = View.GONE
                    ivright.visibility = View.VISIBLE
                    val options = RequestOptions()
                    options.placeholder(R.drawable.card).error(R.drawable.card)
                    GlideApp.with(ivright).load(car.cardTypeImage).apply(options).into(ivright)
                } else if (car.icon != null && car.icon.trim().length > 0) {
                    ivleft.visibility = View.GONE
                    ivright.visibility = View.VISIBLE
                    val options = RequestOptions()
                    options.placeholder(R.drawable.card).error(R.drawable.card)
                    GlideApp.with(ivright).load(car.icon).apply(options).into(ivright)
                } else {
                    ivright.visibility = View.GONE
                    ivleft.visibility = View.GONE
                }
            } else {
                if (car.icon != null && car.icon.trim().length > 0) {
                    ivleft.visibility = View.VISIBLE
                    ivright.visibility = View.GONE
                    val options = RequestOptions()
                    options.placeholder(R.drawable.card).error(R.drawable.card)
                    GlideApp.with(ivleft).load(car.icon).apply(options).into(ivleft)
                } else {
                    ivright.visibility = View.GONE
                    ivleft.visibility = View.GONE
                }
            }
        }

        /**
         * Holds the views of one inflate_paymentselect1 row, looked up once when the holder is
         * created so binding does not search the view tree again.
         */
        inner class PaymentVH(v: View) : RecyclerView.ViewHolder(v) {
            var ivright: AppCompatImageView
            var ivleft: AppCompatImageView
            var tvaddressname: AppCompatTextView
            var cvaddress: LinearLayout
            var tvenabled: AppCompatTextView
            var clpayment: ConstraintLayout
            var vmargin: View
            var vline: View
            var llcardheader: LinearLayout
            var tvcardmessage: AppCompatTextView
            var tvaddpayment: AppCompatTextView

            init {
                ivright = v.findViewById(R.id.ivright)
                ivleft = v.findViewById(R.id.ivleft)
                tvaddressname =
                    v.findViewById(R.id.tvaddressname)
                cvaddress = v.findViewById(R.id.cvaddress)
                tvenabled = v.findViewById(R.id.tvenabled)
                clpayment = v.findViewById(R.id.clpayment)
                vmargin = v.findViewById(R.id.vmargin)
                vline = v.findViewById(R.id.vline)
                llcardheader = v.findViewById(R.id.llcardheader)
                tvcardmessage = v.findViewById(R.id.tvcardmessage)
                tvaddpayment = v.findViewById(R.id.tvaddpayment)
            }
        }
    }
}
