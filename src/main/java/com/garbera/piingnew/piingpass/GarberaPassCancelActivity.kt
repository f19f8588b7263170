package com.garbera.piingnew.piingpass

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import com.com.garbera.model.GarberaPassSavingModel
import com.com.garbera.model.GarberaPassStatusModel
import com.com.garbera.model.GarberaSModel
import com.garbera.piingnew.BaseActivity
import com.garbera.piingnew.IpAddress
import com.garbera.piingnew.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.TimeZone

class GarberaPassCancelActivity : BaseActivity() {

    var garberaPassStatusModel: GarberaPassStatusModel? = null
    var totalSavings = 0.0
    var totalSavingsPercentage = 0.0
    var decimalFormat: DecimalFormat? = null
    private val compositeDisposable = CompositeDisposable()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_piingpasscancel)

        decimalFormat = DecimalFormat("#.##")

        garberaPassStatusModel =
            mGson.fromJson(
                intent.getStringExtra("piingpassstatus"),
                GarberaPassStatusModel::class.java
            )


        if (garberaPassStatusModel != null) {

            try {
                if (garberaPassStatusModel!!.plan != null && garberaPassStatusModel!!.plan!!.size > 0) {
                    findViewById<AppCompatTextView>(R.id.tvmonth).text =
                        garberaPassStatusModel?.plan?.get(0)?.text.toString() + " Subscription"
                }

                val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                format.timeZone = TimeZone.getTimeZone("UTC")
                val format1 = SimpleDateFormat("MMM dd, yyyy")

                findViewById<AppCompatTextView>(R.id.tvrenew).text =
                    "Renew on ${format1.format(format.parse(garberaPassStatusModel?.rt?.rDate))}"


            } catch (e: Exception) {
                findViewById<AppCompatTextView>(R.id.tvrenew).text =
                    "Renew on ${garberaPassStatusModel?.rt?.rDate}"

            }
        }



        findViewById<AppCompatImageView>(R.id.ivback).setOnClickListener {
            onBackPressed()
        }

        findViewById<AppCompatTextView>(R.id.tvcancelpiingpass).setOnClickListener {
            showUpdateMessage()
        }



        garberaPassHistory()


    }

    override fun onDestroy() {
        compositeDisposable.dispose()
        super.onDestroy()
    }

    private fun getColoredSpanned(text: String?, color: String): String {
        return "<font color=$color>$text</font>"
    }


    fun showUpdateMessage() {

        if (setAlert() != null) {
            mAlertDialog.setTitle("Cancel Membership")
            mAlertDialog.setMessage("Are you sure, do you want to cancel your garbera! pass membership")
            mAlertDialog.setCancelable(false)

            mAlertDialog.setPositiveButton(
                "OK"
            ) { dialog, id ->

                if (isNetworkAvailableNoMessage()) {

                    showDialog()
                    compositeDisposable.add(garberaApiService.garberaPassCancel(
                        touristLogInTokenModel.uid.toString(),
                        touristLogInTokenModel.t.toString()
                    )
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            onCancelSubscriptionSuccess(it)
                        }, {
                            onCancelError(it)
                        }))
                }
            }

            mAlertDialog.setNegativeButton(
                "CANCEL"
            ) { dialog, id ->
                dialog?.dismiss()
            }

            mAlertDialog.show()


        }

    }

    private fun garberaPassHistory() {

        if (isNetworkAvailableToast()) {
            showDialog()

            compositeDisposable.add(garberaApiService.garberaPassHistory(
                touristLogInTokenModel.uid.toString(),
                touristLogInTokenModel.t.toString()
            )
                .subscribeOn(Schedulers.newThread())
                .map(this::onMapSavings)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onGarberaPassHistorySuccess, this::onError))

        }
    }


    fun onMapSavings(garberaPassSavingModel: GarberaPassSavingModel): GarberaPassSavingModel {
        if (garberaPassSavingModel.s == 1) {
            var orderPrice = 0.0
            garberaPassSavingModel.ods?.forEach {
                totalSavings =
                    totalSavings + (it.passDiscount!! + it.passDiff!!)
                orderPrice = orderPrice + it.billAmount!!
            }

            if (totalSavings > 0 && orderPrice > 0) {
                totalSavingsPercentage = (totalSavings / orderPrice) * 100
            }


        }

        return garberaPassSavingModel

    }

    fun onGarberaPassHistorySuccess(garberaPassSavingModel: GarberaPassSavingModel) {
        hideDialog()
        if (garberaPassSavingModel.s == 1) {

            try {
                if (totalSavings > 0) {
                    findViewById<AppCompatTextView>(R.id.tvorder)!!.text = HtmlCompat.fromHtml(
                        "You have saved  $${getColoredSpanned(
                            decimalFormat?.format(totalSavings),
                            getString(R.string.yello246)
                        )} so far", HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                } else {
                    findViewById<AppCompatTextView>(R.id.tvorder)!!.text = HtmlCompat.fromHtml(
                        "You have saved ${getColoredSpanned(
                            " $" + decimalFormat?.format(totalSavings),
                            getString(R.string.yello246)
                        )} so far",
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                }
            } catch (e: Exception) {

                findViewById<AppCompatTextView>(R.id.tvorder)!!.text = HtmlCompat.fromHtml(
                    "You have saved ${getColoredSpanned(
                        " $" + totalSavings,
                        getString(R.string.yello246)
                    )} so far",
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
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


    fun onCancelSubscriptionSuccess(successModel: GarberaSModel) {
        hideDialog()
        if (successModel.s == 1) {

            showToast("${successModel.msg}")
            setResult(Activity.RESULT_OK)
            finish()

        } else if (successModel.s == 0) {
            showMessage(null, "${successModel.error}")
        } else if (successModel.s == 100) {
            logout()
        }

    }

    fun onCancelError(throwable: Throwable) {
        hideDialog()
        IpAddress.e(throwable.toString())
        showMessage(null, throwable.toString())
    }


}
