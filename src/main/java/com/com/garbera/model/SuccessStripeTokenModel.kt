package com.com.garbera.model

class SuccessStripeTokenModel : SuccessModel()
