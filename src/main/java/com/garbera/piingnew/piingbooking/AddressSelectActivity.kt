/*
 * Shows a picker that lists either payment cards or saved addresses in one RecyclerView, with the
 * mode chosen by whichever extra ("payment", "PICKUP" or "Delivery") started the activity. The
 * current choice lives in a String-to-String HashMap that maps the mode key to the chosen item's
 * id. Each adapter reads that map to highlight rows, and a tap writes to it. The add button starts
 * a card or address screen for a result, and onActivityResult reloads or merges the list. Closing
 * by the cancel icon or by back always returns RESULT_OK with the map under the same key the
 * activity was launched with.
 */
package com.garbera.piingnew.piingbooking

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.com.garbera.model.AllAddressModel
import com.com.garbera.model.ModelCard
import com.garbera.piingnew.BaseActivity
import com.garbera.piingnew.GlideApp
import com.garbera.piingnew.R
import com.garbera.piingnew.TouristAddreessActivity
import com.garbera.piingnew.piingstripe.GarberaStripeAddCardActivity
import com.garbera.piingnew.piingstripe.GarberaStripeAddCardActivity2
import kotlinx.android.synthetic.main.activity_addressselect.*
import java.util.ArrayList
import java.util.HashMap

class AddressSelectActivity : BaseActivity() {

    var pickUpaddressModel: AllAddressModel? = null
    var deliveryaddressModel: AllAddressModel? = null
    /**
     * Backing list for AddressAdapter, replaced whole on each reload; getItemCount asserts it
     * non-null.
     */
    var addressModel: List<AllAddressModel>? = null
    var addressAdapter: AddressAdapter? = null
    var paymentAdapter: PaymentAdapter?=null
    /**
     * Backing list for PaymentAdapter, set only in payment mode; cards returned from the add-card
     * screen are appended to it.
     */
    var cardList: MutableList<ModelCard>? = null
    /**
     * Address selection, keyed "PICKUP" or "Delivery"; the adapter highlights rows whose aid is
     * among its values.
     */
    var hashMapAddress: HashMap<String, String>? = null
    /**
     * Payment selection; only the key "payment" is ever written by this class.
     */
    var hashMapPayment: HashMap<String, String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_addressselect)
        rvaddress.isNestedScrollingEnabled = false
        // Modes are tested in the order payment, PICKUP, Delivery here, in the tvadd listener and
        // in onCancel, so all three agree on one mode. If no extra matches, no adapter is set.
        if (intent.hasExtra("payment")) {
            // The caller's map carries the earlier choice so it shows highlighted. It is null when
            // none was passed, and the adapter then falls back to isDefault.
            hashMapPayment = intent.getSerializableExtra("paymenthashmap") as HashMap<String, String>?
            tvaddress.text = "Payment Type"
            // The "payment" extra is a string that getList turns into ModelCard objects.
            cardList = getList(intent.getStringExtra("payment"), ModelCard::class.java)
            paymentAdapter = PaymentAdapter()
            rvaddress.adapter = paymentAdapter
            paymentAdapter?.notifyDataSetChanged()
            tvadd.text = "+ Add Payment"

        }
        else if (intent.hasExtra("PICKUP")) {
            hashMapAddress = HashMap()
            // Gives the adapter a non-null list until the getListAddress result replaces it.
            addressModel = ArrayList()
            addressAdapter = AddressAdapter()
            rvaddress.adapter = addressAdapter
            tvaddress.text = "Pickup Address"
            addressModel = getListAddress()
            // Replaces the empty map from above with the caller's map, which may be null.
            hashMapAddress = intent.getSerializableExtra("ADDRESS") as HashMap<String, String>?
            if(hashMapAddress!=null) {
                // The highlight test uses containsValue over all entries, so a leftover delivery
                // id would also light up. For example, {PICKUP=a1, Delivery=a2} becomes
                // {PICKUP=a1}, and only a1 is highlighted.
                if(hashMapAddress!!.containsKey("Delivery")) {
                    hashMapAddress!!.remove("Delivery")
                }
            }
            addressAdapter?.notifyDataSetChanged()
            tvadd.text = "+ Add Address"
        } else if (intent.hasExtra("Delivery")) {
            tvaddress.text = "Delivery Address"
            hashMapAddress = HashMap()
            addressModel = ArrayList()
            addressAdapter = AddressAdapter()
            rvaddress.adapter = addressAdapter
            addressModel = getListAddress()
            hashMapAddress = intent.getSerializableExtra("ADDRESS") as HashMap<String, String>?
            if(hashMapAddress!=null) {
                // Mirror of the pickup case: the pickup id is dropped so only the delivery choice
                // is highlighted and returned.
                if(hashMapAddress!!.containsKey("PICKUP")) {
                    hashMapAddress!!.remove("PICKUP")
                }
            }
            addressAdapter?.notifyDataSetChanged()
            tvadd.text = "+ Add Address"
        }
        // Back and the cancel icon both go through onCancel, so leaving this screen never yields
        // RESULT_CANCELED.
        ivcancel.setOnClickListener { onCancel() }
        tvadd.setOnClickListener {

            if (intent.hasExtra("payment")) {
                // The gateway name is matched case-insensitively. A null or any other gateway goes
                // to GarberaStripeAddCardActivity2 instead.
                if (touristLogInTokenModel.paymentGateway != null && touristLogInTokenModel.paymentGateway.equals("Stripe", ignoreCase = true)) {
                    val intent = Intent(this@AddressSelectActivity, GarberaStripeAddCardActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    // Request code 101 is matched in onActivityResult to merge the returned cards.
                    startActivityForResult(intent, 101)
                } else {
                    val intent = Intent(this@AddressSelectActivity, GarberaStripeAddCardActivity2::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.putExtra("true", true)
                    startActivityForResult(intent, 101)

                }


            } else {
                // Request code 123 makes onActivityResult reload the whole address list.
                val intent = Intent(this@AddressSelectActivity, TouristAddreessActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.putExtra("video", false)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.putExtra("hascard", true)
                startActivityForResult(intent, 123)

            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result code leaves both lists and the selections unchanged.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                101 -> {
                    var arrayList: List<ModelCard>? = null
                    // Uses the cards in the result's "payment" string when present, otherwise
                    // getListPayment.
                    if (data != null && data.hasExtra("payment")) {
                        arrayList = getList(data.getStringExtra("payment"), ModelCard::class.java)
                    } else {
                        arrayList = getListPayment()
                    }
                    if (arrayList != null) {
                        // contains relies on ModelCard equality, so cards already shown are
                        // skipped. For example, [A, B] merged with [B, C] gives [A, B, C].
                        for (modelCard in arrayList) {
                            if (cardList == null || !cardList!!.contains(modelCard))
                                cardList!!.add(modelCard)
                        }
                    }
                    paymentAdapter?.notifyDataSetChanged()
                }
                123 -> {
                    // The list is replaced, not merged, and the selection map is left alone, so a
                    // prior pick stays highlighted if its id still appears.
                    addressModel = this@AddressSelectActivity.getListAddress()
                    addressAdapter?.notifyDataSetChanged()

                }
            }

        }


    }

    /**
     * Sends the selection back under the launch key, even if it is null. For example, in PICKUP
     * mode after tapping the row with _id x, the result holds PICKUP={PICKUP=x}.
     */
    private fun onCancel() {
        val intent = Intent()
        if (getIntent().hasExtra("payment")) {
            intent.putExtra("payment", hashMapPayment)
        }
        else if (getIntent().hasExtra("PICKUP")) {
            intent.putExtra("PICKUP", hashMapAddress)
        } else if (getIntent().hasExtra("Delivery")) {
            intent.putExtra("Delivery", hashMapAddress)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
        // Called after finish so the closing screen slides out downward instead of playing the
        // default transition.
        overridePendingTransition(0, R.anim.slide_out_to_bottom)
    }

    override fun onBackPressed() {
        onCancel()
    }


    inner class AddressAdapter : RecyclerView.Adapter<AddressAdapter.AddressVH>() {
        /**
         * Uppercases only the first character of the whole string and lowercases the rest; an
         * empty string gives "". For example, "jOHN, 12 MAIN st" becomes "John, 12 main st".
         */
        fun camelCase(stringToConvert: String): String {
            return if (TextUtils.isEmpty(stringToConvert))
                ""
            else java.lang.Character.toUpperCase(stringToConvert[0]).toString() + stringToConvert.substring(1).toLowerCase()
        }



        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressVH {
            return AddressVH(layoutInflater.inflate(R.layout.inflate_address, parent, false))
        }

        override fun getItemCount(): Int {
            return addressModel!!.size
        }

        override fun onBindViewHolder(holder: AddressVH, position: Int) {
            val model = addressModel!![position]
            // Four cases are tried in order: the id is selected; the map is empty and the row is
            // default; there is no map and the row is default; otherwise plain. The first three
            // all draw the selected style.
            if (hashMapAddress != null && hashMapAddress!!.containsValue(model.aid)) {
                holder.ivleft.setImageResource(R.drawable.address_new)
                holder.ivright.setImageResource(R.drawable.downarrow)
                holder.cvaddress.setBackgroundResource(R.drawable.rect_white_16)
                holder.vline.visibility = View.GONE
                holder.tvaddressname.setTextColor(getColour(R.color.md_black_1000))
            } else if (hashMapAddress != null && hashMapAddress!!.size == 0 && model.isDefault) {
                holder.ivleft.setImageResource(R.drawable.address_new)
                holder.ivright.setImageResource(R.drawable.downarrow)
                holder.cvaddress.setBackgroundResource(R.drawable.rect_white_16)
                holder.vline.visibility = View.GONE
                holder.tvaddressname.setTextColor(getColour(R.color.md_black_1000))
            } else if (hashMapAddress == null && model.isDefault) {
                holder.ivleft.setImageResource(R.drawable.address_new)
                holder.ivright.setImageResource(R.drawable.downarrow)
                holder.cvaddress.setBackgroundResource(R.drawable.rect_white_16)
                holder.vline.visibility = View.GONE
                holder.tvaddressname.setTextColor(getColour(R.color.md_black_1000))
            }

            else {
                // The plain style clears the arrow and background with 0 because recycled holders
                // would otherwise keep an earlier row's highlight.
                holder.ivleft.setImageResource(R.drawable.address_new)
                holder.ivright.setImageResource(0)
                holder.cvaddress.setBackgroundResource(0)
                holder.vline.visibility = View.VISIBLE
                holder.tvaddressname.setTextColor(getColour(R.color.addressinside))
            }
            // Prefers line1 when it is longer than 3 characters, then line2 on the same test, else
            // name and zipcode only. For example, line1 "12" fails the test, so line2 is shown.
            if (model.line1 != null && model.line1.length > 3) {
                holder.tvaddressname.text=camelCase(
                    model.name+", "+
                    model.line1 + " " +
                    model.zipcode
                )

            } else if (model.line2 != null && model.line2.length > 3) {
                holder.tvaddressname.text=camelCase(
                model.name+", "+
                    model.line2 + " " +
                    model.zipcode
                )
            } else {
                holder.tvaddressname.text=camelCase(
                model.name+", "+
                    model.zipcode
                )
            }
            // The position is read at tap time through adapterPosition rather than captured at
            // bind. Storing the id overwrites the previous pick for this mode, and the full
            // refresh clears the old highlight.
            holder.cvaddress.setOnClickListener {
                if (hashMapAddress == null) hashMapAddress = HashMap()
                // Any address mode other than PICKUP writes the Delivery key; payment mode never
                // uses this adapter.
                if (intent.hasExtra("PICKUP"))
                    hashMapAddress!!["PICKUP"] = addressModel!![holder.adapterPosition]._id

                else
                    hashMapAddress!!["Delivery"] = addressModel!![holder.adapterPosition]._id
                notifyDataSetChanged()
            }
        }

        /**
         * Caches the five views of inflate_address, which PaymentVH also inflates.
         */
        inner class AddressVH(view: View) : RecyclerView.ViewHolder(view) {
            var ivleft: AppCompatImageView
            var ivright: AppCompatImageView
            var tvaddressname: AppCompatTextView
            var cvaddress: FrameLayout
            var vline: View

            init {
                ivleft = view.findViewById(R.id.ivleft)
                ivright = view.findViewById(R.id.ivright)
                tvaddressname = view.findViewById(R.id.tvaddressname)
                cvaddress = view.findViewById(R.id.cvaddress)
                vline = view.findViewById(R.id.vline)
            }
        }

    }
    /**
     * Same row layout and the same four-case highlight order as AddressAdapter, driven by
     * hashMapPayment and cardList.
     */
    inner class PaymentAdapter : RecyclerView.Adapter<PaymentAdapter.PaymentVH>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentVH {
            return PaymentVH(layoutInflater.inflate(R.layout.inflate_address, parent, false))
        }

        override fun getItemCount(): Int {
            return cardList!!.size
        }

        override fun onBindViewHolder(holder: PaymentVH, position: Int) {
            val model = cardList!![position]
            // The masked number is also the label. The exact texts "Pay Now" and "CASH ON
            // DELIVERY" (any case) pick built-in icons, and any other card loads cardTypeImage
            // through Glide, with ic_card shown while it loads or if it fails.
            holder.tvaddressname.setText(model.maskedCardNo)
            // The size check comes before containsValue, so an empty map falls through to the
            // isDefault branch below.
            if (hashMapPayment != null && hashMapPayment!!.size > 0 && hashMapPayment!!.containsValue(model._id)) {
                if (model.maskedCardNo.equals("Pay Now", ignoreCase = true)) {
                    holder.ivleft.setImageResource(R.drawable.paynow)
                } else if (model.maskedCardNo.equals("CASH ON DELIVERY", ignoreCase = true)) {
                    holder.ivleft.setImageResource(R.drawable.ic_cash)
                } else {
                    val options = RequestOptions()
                    options.placeholder(R.drawable.ic_card).error(R.drawable.ic_card)
                    GlideApp.with(holder.ivleft).load(model.cardTypeImage).apply(options).into(holder.ivleft)

                }
                holder.ivright.setImageResource(R.drawable.downarrow)
                holder.cvaddress.setBackgroundResource(R.drawable.rect_white_16)
                holder.vline.visibility = View.GONE
                holder.tvaddressname.setTextColor(getColour(R.color.md_black_1000))
            } else if (hashMapPayment != null && hashMapPayment!!.size == 0 && model.isDefault) {
                if (model.maskedCardNo.equals("Pay Now", ignoreCase = true)) {
                    holder.ivleft.setImageResource(R.drawable.paynow)
                } else if (model.maskedCardNo.equals("CASH ON DELIVERY", ignoreCase = true)) {
                    holder.ivleft.setImageResource(R.drawable.ic_cash)
                } else {
                    val options = RequestOptions()
                    options.placeholder(R.drawable.ic_card).error(R.drawable.ic_card)
                    GlideApp.with(holder.ivleft).load(model.cardTypeImage).apply(options).into(holder.ivleft)

                }
                holder.ivright.setImageResource(R.drawable.downarrow)
                holder.cvaddress.setBackgroundResource(R.drawable.rect_white_16)
                holder.tvaddressname.setTextColor(getColour(R.color.md_black_1000))
                holder.vline.visibility = View.GONE
            } else if (hashMapPayment == null && model.isDefault) {
                if (model.maskedCardNo.equals("Pay Now", ignoreCase = true)) {
                    holder.ivleft.setImageResource(R.drawable.paynow)
                } else if (model.maskedCardNo.equals("CASH ON DELIVERY", ignoreCase = true)) {
                    holder.ivleft.setImageResource(R.drawable.ic_cash)
                } else {
                    val options = RequestOptions()
                    options.placeholder(R.drawable.ic_card).error(R.drawable.ic_card)
                    GlideApp.with(holder.ivleft).load(model.cardTypeImage).apply(options).into(holder.ivleft)

                }
                holder.ivright.setImageResource(R.drawable.downarrow)
                holder.cvaddress.setBackgroundResource(R.drawable.rect_white_16)
                holder.tvaddressname.setTextColor(getColour(R.color.md_black_1000))
                holder.vline.visibility = View.GONE
            } else {
                if (model.maskedCardNo.equals("Pay Now", ignoreCase = true)) {
                    holder.ivleft.setImageResource(R.drawable.paynow)
                } else if (model.maskedCardNo.equals("CASH ON DELIVERY", ignoreCase = true)) {
                    holder.ivleft.setImageResource(R.drawable.ic_cash)
                } else {
                    val options = RequestOptions()
                    options.placeholder(R.drawable.ic_card).error(R.drawable.ic_card)
                    GlideApp.with(holder.ivleft).load(model.cardTypeImage).apply(options).into(holder.ivleft)

                }
                // Resets the arrow and background so a recycled holder loses any earlier
                // highlight; the icon is still set per card.
                holder.ivright.setImageResource(0)
                holder.cvaddress.setBackgroundResource(0)
                holder.tvaddressname.setTextColor(getColour(R.color.addressinside))
                holder.vline.visibility = View.VISIBLE
            }
            holder.cvaddress.setOnClickListener {
                    if (hashMapPayment == null) hashMapPayment = HashMap()
                    // With one fixed key, each tap replaces the earlier card, so at most one
                    // payment is selected.
                    hashMapPayment!!["payment"] = cardList!![holder.adapterPosition]._id
                notifyDataSetChanged()
            }
        }

        inner class PaymentVH(view: View) : RecyclerView.ViewHolder(view) {
            var ivleft: AppCompatImageView
            var ivright: AppCompatImageView
            var tvaddressname: AppCompatTextView
            var cvaddress: FrameLayout
            var vline: View

            init {
                ivleft = view.findViewById(R.id.ivleft)
                ivright = view.findViewById(R.id.ivright)
                tvaddressname = view.findViewById(R.id.tvaddressname)
                cvaddress = view.findViewById(R.id.cvaddress)
                vline = view.findViewById(R.id.vline)
            }
        }

    }
}
