/*
 * Lets the user pick one routine plan from a JSON list passed in the "routine" extra and send it
 * on to payment. onCreate parses the list, preselects its first entry, and attaches the inner
 * PlanAdapter, which reads the shared planListList and planModelSelected fields on every bind.
 * Tapping a row rewrites planModelSelected and rebinds all rows, so only rows whose planId matches
 * the selection show the selected styling. The payment button serializes the current selection
 * back to JSON and starts PaymentAddActivity.
 */
package com.garbera.piingnew

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.com.garbera.model.PlanModel
import com.google.gson.reflect.TypeToken

class GarberaRoutinePlanSelectActivity : BaseActivity() {

    /**
     * Rows are matched to this by planId, not by reference; it stays null when the parsed list is
     * empty.
     */
    var planModelSelected: PlanModel? = null
    var planListList: List<PlanModel>? = null
    var planAdapter: PlanAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_piingroutineplanselect)

        // The anonymous TypeToken subclass keeps the generic List<PlanModel> type so Gson builds
        // PlanModel elements rather than raw maps.
        val listType = object : TypeToken<List<PlanModel>>() {

        }.type
        planListList = mGson.fromJson(intent.getStringExtra("routine"), listType)
        // A missing extra makes Gson return null; the empty list keeps getItemCount's non-null
        // assertion from failing and leaves nothing selected.
        if (planListList ==  null) {
            planListList = ArrayList()
        } else {
            planModelSelected = planListList?.firstOrNull()
        }


        findViewById<AppCompatImageView>(R.id.ivback).setOnClickListener {
            onBackPressed()
        }

        findViewById<AppCompatImageView>(R.id.ivcancel).setOnClickListener {
            onBackPressed()
        }

        planAdapter = PlanAdapter()
        findViewById<RecyclerView>(R.id.rvplan).apply {
            adapter = planAdapter
        }

        findViewById<AppCompatButton>(R.id.btpayment).apply {
            // Dimmed until a row is tapped; the alpha is only a visual cue, since the click
            // handler below checks the selection itself.
            alpha = 0.7f
        }.setOnClickListener {
            if (planModelSelected != null) {
                var inents = Intent(this, PaymentAddActivity::class.java)
                inents.putExtra("routine", mGson.toJson(planModelSelected))
                // CLEAR_TOP reuses a PaymentAddActivity already in the back stack and closes the
                // activities above it.
                inents.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(inents)
            }

        }

    }

    inner class PlanAdapter : RecyclerView.Adapter<PlanAdapter.PlanViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanAdapter.PlanViewHolder {
            var view = LayoutInflater.from(parent.context).inflate(R.layout.inflate_routineplan, parent, false)

            return PlanViewHolder(view)
        }

        override fun getItemCount(): Int {
            // Relies on onCreate having replaced a null list with an empty one before this adapter
            // was attached.
            return planListList!!.size
        }

        override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
            var modelplanModel = planListList?.get(position)

            // With two plans sharing a planId, both rows would show as selected.
            if (planModelSelected != null && modelplanModel != null && planModelSelected!!.planId ==  modelplanModel!!.planId) {
                holder.tvsummary.visibility = View.VISIBLE
                holder.clbg.setBackgroundResource(R.drawable.cardroutineselect)
                holder.ivselect.setBackgroundResource(R.drawable.right_selected)
            } else {
                holder.tvsummary.visibility = View.INVISIBLE
                holder.clbg.setBackgroundResource(R.drawable.cardroutine)
                holder.ivselect.setBackgroundResource(R.drawable.right_nonselected)
            }

            holder.clbg.setOnClickListener {
                findViewById<AppCompatButton>(R.id.btpayment).apply {
                    alpha = 1f
                }
                // adapterPosition is read at click time rather than the bound position, so the row
                // the holder shows now is chosen; notifyDataSetChanged then rebinds every row to
                // clear the old highlight.
                planModelSelected =  planListList?.get(holder.adapterPosition)
                notifyDataSetChanged()
            }

            holder.ivselect.setOnClickListener {
                findViewById<AppCompatButton>(R.id.btpayment).apply {
                    alpha = 1f
                }
                planModelSelected =  planListList?.get(holder.adapterPosition)
                notifyDataSetChanged()
            }


            holder.tvplantype.text = modelplanModel?.text
            // The amount is shown through toString with no currency formatting.
            holder.tvprice.text = modelplanModel?.amount.toString()

        }

        inner class PlanViewHolder : RecyclerView.ViewHolder {
            var ivselect: AppCompatImageView
            var tvsummary: AppCompatTextView
            var tvplantype: AppCompatTextView
            var tvprice: AppCompatTextView
            var clbg: ConstraintLayout

            constructor(itemView: View) : super(itemView) {
                ivselect = itemView.findViewById(R.id.ivselect)
                tvsummary = itemView.findViewById(R.id.tvsummary)
                tvplantype = itemView.findViewById(R.id.tvplantype)
                tvprice = itemView.findViewById(R.id.tvprice)
                clbg = itemView.findViewById(R.id.clbg)
            }

        }

    }




}
