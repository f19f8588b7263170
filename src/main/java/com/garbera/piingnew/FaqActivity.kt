/*
 * In FAQ mode, builds an empty list and an adapter, then fetches the pass settings and, on
 * success, replaces the list and notifies the adapter. The adapter keeps no copy and reads
 * faqModelList on each call, so reassigning the field is enough to show new data. Terms mode only
 * sets the title, leaving the list and adapter null. The adapter tracks a single open answer.
 */
package com.garbera.piingnew

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.com.garbera.model.FaqModel
import com.com.garbera.model.GarberaPassSettingsModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The FAQ, or with the extra TERMS=true the terms and conditions. The questions are the ones the
 * server sends with the pass settings (fq); the code holds no terms text, so the terms page has
 * its title only.
 */
open class FaqActivity : BaseActivity() {

    var faqModelList: List<FaqModel>? = null
    var faqAdapter: FaqAdaper? = null

    /**
     * Open so a subclass can force terms mode without the extra.
     */
    open fun isTerms(): Boolean {
        return intent.getBooleanExtra("TERMS", false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_faq)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (isTerms()) {
            title = "Terms & Conditions"
        } else {
            title = "FAQ"
            // Starts empty, not null, because getItemCount uses !!; the list shows no rows until
            // the fetch returns.
            faqModelList = ArrayList()
            faqAdapter = FaqAdaper()
            val rvfaqs = findViewById<RecyclerView>(R.id.rvfaqs)
            rvfaqs.layoutManager = LinearLayoutManager(this)
            rvfaqs.adapter = faqAdapter
            trackEventAppsFlyer(this, "AF_FAQ_SCREEN")
            getFaqs()
        }
    }

    private fun getFaqs() {
        if (isNetworkAvailable()) {
            showDialog()
            // An error only hides the dialog and leaves the list empty; while offline nothing is
            // requested.
            garberaApiService.piingpassSettings(touristLogInTokenModel.uid, touristLogInTokenModel.t)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ settingsModel -> onFaqSuccess(settingsModel) }) { hideDialog() }
        }
    }

    /**
     * Only s == 1 with a question list fills the page; otherwise it stays empty. Opened before
     * sign-in there is no session, so no status here logs out.
     */
    private fun onFaqSuccess(settingsModel: GarberaPassSettingsModel) {
        hideDialog()
        if (settingsModel.s == 1 && settingsModel.em?.fq != null) {
            // Reassigns the list the adapter reads, then redraws every row.
            faqModelList = settingsModel.em!!.fq
            faqAdapter?.notifyDataSetChanged()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the finish, so the screen slides out to the right.
        overridePendingTransition(R.anim.slideinright, R.anim.slideoutright)
    }

    inner class FaqAdaper : RecyclerView.Adapter<FaqAdaper.FaqVH>() {
        /**
         * -1 means every answer is collapsed; otherwise the position of the one open answer.
         */
        var pos_open = -1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqVH {
            return FaqVH(layoutInflater.inflate(R.layout.inflate_faqs, parent, false))
        }

        override fun getItemCount(): Int {
            return faqModelList!!.size
        }

        override fun onBindViewHolder(holder: FaqVH, position: Int) {
            val faqModel = faqModelList?.get(position)
            // Numbering is 1-based: position 0 shows as "Q1. ".
            holder.tvq.text = "Q" + (position + 1) + ". " + faqModel?.q
            holder.tva.text = faqModel?.a
            if (pos_open == position) {
                holder.tva.visibility = View.VISIBLE
                // The arrow turns 90 degrees on the open answer and returns to 0 on every other
                // row.
                holder.ivquestion.rotation = 90f
            } else {
                holder.tva.visibility = View.GONE
                holder.ivquestion.rotation = 0f
            }
            holder.clquestion.setOnClickListener {
                // Reads adapterPosition at tap time, because the listener survives rebinding to
                // other rows. Tapping the open row closes it; tapping another opens that one, and
                // the full rebind collapses the old one.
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
