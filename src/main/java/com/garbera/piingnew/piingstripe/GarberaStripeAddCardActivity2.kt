/*
 * Keeps the whole add-card flow of GarberaStripeAddCardActivity and changes only its two server
 * calls: the key request and the save go to the V2 endpoints with the same arguments.
 */
package com.garbera.piingnew.piingstripe

import com.com.garbera.model.StripePayment
import com.com.garbera.model.SuccessModel
import com.com.garbera.model.SuccessStripeTokenModel

import io.reactivex.Observable

/**
 * The add-card screen on the v2 Stripe endpoints.
 */
class GarberaStripeAddCardActivity2 : GarberaStripeAddCardActivity() {

    override fun stripeGetToken(): Observable<SuccessStripeTokenModel> {
        return garberaApiService.stripeGetTokenV2(touristLogInTokenModel.uid.toString(), touristLogInTokenModel.t.toString())
    }

    override fun stripeSave(stripePayment: StripePayment): Observable<SuccessModel> {
        return garberaApiService.stripeSaveV2(stripePayment)
    }
}
