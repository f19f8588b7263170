/*
 * Shows the pass savings: the total amount saved, that total as a percentage of order bills, and a
 * list of each order's saving. onCreate attaches an adapter to an empty list and starts the
 * history request. onMapSavings computes the totals on a background thread, then
 * onGarberaPassHistorySuccess shows them on the main thread and replaces the ods list. The inner
 * adapter reads the activity's ods field directly, so replacing that field and calling
 * notifyDataSetChanged is what refreshes the rows. The single request's Disposable is disposed in
 * onDestroy.
 */
package com.garbera.piingnew.piingpass

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.com.garbera.model.GarberaPassOrderModel
import com.com.garbera.model.GarberaPassSavingModel
import com.garbera.piingnew.BaseActivity
import com.garbera.piingnew.IpAddress
import com.garbera.piingnew.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.text.DecimalFormat
import java.text.SimpleDateFormat

class GarberaPassSavingsActivity : BaseActivity() {

    /**
     * Written by onMapSavings off the main thread and read in onGarberaPassHistorySuccess after
     * observeOn.
     */
    var totalSavings = 0.0
    var totalSavingsPercentage = 0.0
    var decimalFormat = DecimalFormat("#.##")

    var orderAdapter: OrderAdapter? = null
    /**
     * The list OrderAdapter reads by position; null counts as zero rows.
     */
    var ods: List<GarberaPassOrderModel>? = null
    private var historyDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.actiivty_piingpasssavings)

        findViewById<AppCompatImageView>(R.id.ivback).setOnClickListener {
            onBackPressed()
        }

        // Starts empty so the adapter reports zero items until the response arrives.
        ods = mutableListOf()
        orderAdapter = OrderAdapter()
        findViewById<RecyclerView>(R.id.rvorders).adapter = orderAdapter

        garberaPassHistory()


    }

    override fun onDestroy() {
        historyDisposable?.dispose()
        super.onDestroy()
    }

    private fun garberaPassHistory() {

        if (isNetworkAvailableToast()) {
            showDialog()

            historyDisposable = garberaApiService.garberaPassHistory(
                touristLogInTokenModel.uid.toString(),
                touristLogInTokenModel.t.toString()
            )

                .subscribeOn(Schedulers.newThread())
                .map(this::onMapSavings)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onGarberaPassHistorySuccess, this::onError)

        }
    }

    /**
     * Totals are reset first, so each response is summed from zero. Example: per-order savings of
     * 3 and 3 over bills of 20 and 20 give 6 and 15.0, shown as "6" and "15% in savings". A null
     * field makes !! throw, and the error goes to onError.
     */
    fun onMapSavings(garberaPassSavingModel: GarberaPassSavingModel): GarberaPassSavingModel {
        totalSavings = 0.0
        totalSavingsPercentage = 0.0
        if (garberaPassSavingModel.s == 1) {
            var orderPrice = 0.0
            garberaPassSavingModel.ods?.forEach {
                totalSavings =
                    totalSavings + (it.passDiscount!! + it.passDiff!!)
                orderPrice = orderPrice + it.billAmount!!
            }

            // The guard avoids dividing by a zero bill total; the percentage then stays 0.
            if (totalSavings > 0 && orderPrice > 0) {
                totalSavingsPercentage = (totalSavings / orderPrice) * 100
            }


        }

        return garberaPassSavingModel
    }

    fun onGarberaPassHistorySuccess(garberaPassSavingModel: GarberaPassSavingModel) {
        hideDialog()
        if (garberaPassSavingModel.s == 1) {
            IpAddress.e("piingpass $totalSavings % $totalSavingsPercentage")
            if (totalSavings > 0) {
                findViewById<AppCompatTextView>(R.id.tvsavingsamount).text =
                    decimalFormat?.format(totalSavings)
            } else {
                findViewById<AppCompatTextView>(R.id.tvsavingsamount).text =
                    "0"
                findViewById<AppCompatTextView>(R.id.tvsavingsamount).text =
                    decimalFormat?.format(totalSavings)
            }

            // A percentage of zero shows the fixed text "0% in savings".
            if (totalSavingsPercentage > 0) {
                findViewById<AppCompatTextView>(R.id.tvpercent).text =
                    "${decimalFormat?.format(totalSavingsPercentage)}% in savings"
            } else {
                findViewById<AppCompatTextView>(R.id.tvpercent).text =
                    "0% in savings"
            }

            // The adapter sees the new reference through the shared field; a null list from the
            // response yields zero rows.
            ods = garberaPassSavingModel.ods
            if (orderAdapter != null) {
                orderAdapter!!.notifyDataSetChanged()
            }


        } else if (garberaPassSavingModel.s == 0) {
            showMessage(null, garberaPassSavingModel)
        } else if (garberaPassSavingModel.s == 100) {
            logout()
        }
    }

    fun onError(throwable: Throwable) {
        hideDialog()
        IpAddress.e(throwable.toString())
        showMessage(null, throwable.toString())
    }

    inner class OrderAdapter() : RecyclerView.Adapter<OrderAdapter.OrderVH>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderVH {
            val view = layoutInflater.inflate(R.layout.inflate_oid, parent, false)

            return OrderVH(view)
        }

        override fun getItemCount(): Int {
            // the response may carry no order list
            return ods?.size ?: 0
        }

        override fun onBindViewHolder(holder: OrderVH, position: Int) {
            val orderModel = ods?.get(position)

            holder.tvoid.text = "OID #${orderModel?.oid}"
            // The raw date is set first, so it stays if parsing below throws.
            holder.tvodate.text = orderModel?.deliveryDate
            try {
                val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                val format1 = SimpleDateFormat("dd/MM/yyyy")
                holder.tvodate.text = format1.format(format.parse(orderModel?.deliveryDate))
                // Only row 0 sets the "From <date>" header, which sits outside the row. The header
                // therefore follows the first order in list order, and it changes only when that
                // row binds and parses.
                if (position == 0) {
                    findViewById<AppCompatTextView>(R.id.tvsorry2).text =
                        "From ${format1.format(format.parse(orderModel?.deliveryDate))}"
                }
            } catch (e: Exception) {
                holder.tvodate.text = orderModel?.deliveryDate
            }





            // The row saving is passDiff + passDiscount, the same per-order term summed into
            // totalSavings; for example, 1 + 2 shows "$3".
            holder.tvprice.text = "$" + decimalFormat.format(
                (orderModel?.passDiff?.plus(
                    orderModel?.passDiscount!!
                ))
            )

        }


        /**
         * Looks up each row's views once per inflated row, so binding doesn't repeat findViewById.
         */
        inner class OrderVH(view: View) : RecyclerView.ViewHolder(view) {
            var ivpass: AppCompatImageView
            var tvoid: AppCompatTextView
            var tvodate: AppCompatTextView
            var tvprice: AppCompatTextView
            var tvsavings: AppCompatTextView

            init {
                ivpass = view.findViewById(R.id.ivpass)
                tvoid = view.findViewById(R.id.tvoid)
                tvodate = view.findViewById(R.id.tvodate)
                tvprice = view.findViewById(R.id.tvprice)
                tvsavings = view.findViewById(R.id.tvsavings)

            }

        }

    }

}
