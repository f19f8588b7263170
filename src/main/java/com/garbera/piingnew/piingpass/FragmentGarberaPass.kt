/*
 * Shows a subscription pass screen built from a settings model and a plan model, which newInstance
 * stores in the fragment arguments as JSON. onViewCreated decodes the settings and fills the price
 * and text views. It then splits the garment price list across two tab rows, loads the FAQs into
 * an inner adapter, and wires the subscribe button. That button opens a payment activity with the
 * plan JSON under request code 455, and an OK result for that code makes the host activity refresh
 * its adapter. The FAQ adapter reads faqModelList from the fragment, so that list must be non-null
 * before the adapter is asked for its count.
 */
package com.garbera.piingnew.piingpass

import android.app.Activity
import android.content.Intent
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.com.garbera.model.FaqModel
import com.com.garbera.model.ItemPriceModel
import com.com.garbera.model.GarberaPassSettings
import com.com.garbera.model.GarberaPassSettingsModel
import com.com.garbera.model.GarberaPassStatusModel
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.garbera.piingnew.BaseFragment
import com.garbera.piingnew.GlideApp
import com.garbera.piingnew.R
import com.garbera.piingnew.ViewPager_MainActivity
import java.text.DecimalFormat

class FragmentGarberaPass : BaseFragment() {
    /**
     * Decoded from the arguments in onViewCreated, and null when the stored JSON is missing or
     * itself null.
     */
    var garberaPassSettings: GarberaPassSettings? = null

    /**
     * Read by FaqAdaper for both its count and its rows. It is set to an empty list before the
     * adapter is attached, so the non-null assertion in getItemCount holds.
     */
    var faqModelList: List<FaqModel>? = null
    var faqAdapter: FaqAdaper? = null

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_piingpass
    }
    companion object{
        /**
         * Both models travel as JSON strings in the argument bundle, so the fragment can be
         * rebuilt from its arguments alone.
         */
        fun newInstance(garberaPassSettingsModel: GarberaPassSettingsModel, mGson: Gson, garberaPassStatusModel: GarberaPassStatusModel): FragmentGarberaPass {
            val fragmentGarberaPass = FragmentGarberaPass()
            val bundle = Bundle()
            // Only em is stored, and it is read back as GarberaPassSettings. The plan model is
            // passed on unchanged as JSON.
            bundle.putString("piingpasssettings", mGson.toJson(garberaPassSettingsModel.em))
            bundle.putString("planmodel", mGson.toJson(garberaPassStatusModel))
            fragmentGarberaPass.arguments = bundle
            return fragmentGarberaPass
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        faqModelList = ArrayList()
        faqAdapter = FaqAdaper()
        view.findViewById<RecyclerView>(R.id.rvfaqs).adapter = faqAdapter

        garberaPassSettings = mGson.fromJson(arguments?.getString("piingpasssettings"), GarberaPassSettings::class.java)

        // Cleared first so the price stays blank when the settings or perPiece are null.
        view.findViewById<AppCompatTextView>(R.id.tvpassprice).text = ""
        garberaPassSettings?.let {
            if (it.perPiece != null) {
                view.findViewById<AppCompatTextView>(R.id.tvpassprice).text = it.perPiece.toString()
            }
            view.findViewById<AppCompatTextView>(R.id.tvsavings).text = it.title3
            view.findViewById<AppCompatTextView>(R.id.tvtext1).text = it.seServiceText1
            view.findViewById<AppCompatTextView>(R.id.tvsubtext1).text = it.seServiceText2
            view.findViewById<AppCompatTextView>(R.id.tvtext2).text = it.freeDelivery1
            view.findViewById<AppCompatTextView>(R.id.tvsubtext2).text = it.freeDelivery2
            // Joins the service types with " | " and leaves out the separator after the last one,
            // so ["Wash", "Iron"] becomes "Wash | Iron".
            val size = it.serviceTypes?.size
            view.findViewById<AppCompatTextView>(R.id.tvservicetypes).text = ""
            var count = 0
            it.serviceTypes?.forEach { service ->
                count++
                if(size==null||size!=count){
                    view.findViewById<AppCompatTextView>(R.id.tvservicetypes).append("$service | ")
                }else{
                    view.findViewById<AppCompatTextView>(R.id.tvservicetypes).append(service)
                }
            }
            view.findViewById<AppCompatTextView>(R.id.tvforjust).text = it.subForText

        }
        // Spans the gradient over the measured width of the price text and the text size in
        // height. The four colours are spaced evenly because positions is null, and CLAMP repeats
        // the edge colours beyond that box.
        val radialGradient = LinearGradient(
            0f, 0f, view.findViewById<AppCompatTextView>(R.id.tvpassprice).paint.measureText(garberaPassSettings?.perPiece.toString().trim()),
            view.findViewById<AppCompatTextView>(R.id.tvpassprice).textSize,
            intArrayOf(
                getColour(R.color.color_1),
                getColour(R.color.color_2),
                getColour(R.color.color_3),
                getColour(R.color.color_4)
            ),
            null,
            Shader.TileMode.CLAMP
        )
        view.findViewById<AppCompatTextView>(R.id.tvpassprice).paint.setShader(radialGradient);

        view.findViewById<AppCompatTextView>(R.id.tvperpiece).text = "/Piece"
        // Missing settings or a missing garment list count as no garments.
        val size = garberaPassSettings?.garmentList?.size ?: 0
        // Integer division puts the extra item of an odd count in the second row: 5 garments give
        // 2 tabs in row one and indices 2 to 4 in row two.
        val half = size / 2
        view.findViewById<TabLayout>(R.id.tabpricing1).removeAllTabs()
        view.findViewById<TabLayout>(R.id.tabpricing2).removeAllTabs()
        // first half of the garments goes to the first tab row, the rest to the second
        garberaPassSettings?.let { p->
            p.garmentList?.forEachIndexed { index, itemPriceModel ->
                if (index < half) {
                    view.findViewById<TabLayout>(R.id.tabpricing1)
                        .addTab(view.findViewById<TabLayout>(R.id.tabpricing1).newTab().setCustomView(getTabView(itemPriceModel)))
                }
            }
        }

        // subList takes indices half up to size. It is null when the settings or garment list are
        // null, which leaves the second row empty.
        val sublist = garberaPassSettings?.garmentList?.subList(half, size)
        sublist?.forEach {
            view.findViewById<TabLayout>(R.id.tabpricing2)
                .addTab(
                    view.findViewById<TabLayout>(R.id.tabpricing2).newTab()
                        .setCustomView(getTabView(it))
                )
        }
        // The FAQs replace the empty list only when fq is non-null. The notify call below then
        // makes the already attached adapter rebind.
        garberaPassSettings?.fq?.let { faqs->
            faqModelList = faqs
        }
        faqAdapter?.notifyDataSetChanged()
        view.findViewById<LinearLayout>(R.id.llsubscribe).setOnClickListener {
            // Null settings mean the arguments could not be decoded, so an error is shown instead
            // of opening payment.
            when (garberaPassSettings) {
                null -> {
                    showMessage(null, getString(R.string.someerror))
                }
                else -> {
                    val intent = Intent(activity, GarberaPassPaymentActivity::class.java)
                    // The plan JSON is forwarded exactly as newInstance stored it.
                    intent.putExtra("planmodel",arguments?.getString("planmodel"))
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    // This request code must match the check in onActivityResult.
                    startActivityForResult(intent,455)
                    activity?.overridePendingTransition(R.anim.slide_in_from_bottom, 0)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for this fragment's payment request triggers the refresh. The host
        // activity must be a ViewPager_MainActivity for the cast to succeed.
        if(resultCode==Activity.RESULT_OK&&requestCode==455){
            (activity as ViewPager_MainActivity).refreshAdapter(true)
        }
    }

    /**
     * Accordion-style FAQ list in which only the question at pos_open shows its answer. It is an
     * inner class so it can use the fragment's list and layoutInflater.
     */
    inner class FaqAdaper() :
        RecyclerView.Adapter<FaqAdaper.FaqVH>() {
        /**
         * Starts at 0, so the first question is expanded when the list first binds.
         */
        var pos_open = 0
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqVH {
            val view = layoutInflater.inflate(R.layout.inflate_faq, parent, false)
            return FaqVH(view)
        }

        override fun getItemCount(): Int {
            return faqModelList!!.size
        }

        override fun onBindViewHolder(holder: FaqVH, position: Int) {
            val faqModel = faqModelList?.get(position)
            // Numbering is 1-based, so position 0 is labelled "Q1.".
            holder.tvq.text = "Q${position+1}. ${faqModel?.q}"
            holder.tva.text=faqModel?.a
            // The open row shows its answer and turns the question icon 90 degrees. Every other
            // row hides its answer and resets the icon.
            if (pos_open == position) {
                holder.tva.visibility = View.VISIBLE
                holder.ivquestion.rotation = 90f
            } else {
                holder.tva.visibility=View.GONE
                holder.ivquestion.rotation = 0f
            }
            holder.clquestion.setOnClickListener {
                // The position is read at click time rather than captured at bind time. The full
                // rebind then collapses the previously open row, and tapping the open question
                // leaves it open.
                pos_open = holder.adapterPosition
                notifyDataSetChanged()
            }
        }

        inner class FaqVH(view: View) : RecyclerView.ViewHolder(view) {
            var tvq=view.findViewById<AppCompatTextView>(R.id.tvq)
            var tva=view.findViewById<AppCompatTextView>(R.id.tva)
            var ivquestion=view.findViewById<AppCompatImageView>(R.id.ivquestion)
            var clquestion=view.findViewById<ConstraintLayout>(R.id.clquestion)
        }
    }

    /**
     * Builds one tab's custom view for a garment: image, name, discount label, dip as the first
     * price and ip as the second, struck-through price.
     */
    fun getTabView(itemPriceModel: ItemPriceModel): View {
        // Inflated without a parent because setCustomView attaches it to the tab later.
        val view = layoutInflater.inflate(R.layout.inflate_tabpricing, null)
        val tvprice2 = view.findViewById<AppCompatTextView>(R.id.tvprice2)
        val tvpricediscount = view.findViewById<AppCompatTextView>(R.id.tvpricediscount)
        val tvitemname = view.findViewById<AppCompatTextView>(R.id.tvitemname)
        val tvprice1 = view.findViewById<AppCompatTextView>(R.id.tvprice1)
        val ivprice = view.findViewById<AppCompatImageView>(R.id.ivprice)
        // Refers to the same view as tvpricediscount.
        val off_dis=view.findViewById<AppCompatTextView>(R.id.tvpricediscount)

        // OR-ing the flag adds the strike-through and keeps the existing paint flags.
        tvprice2.paintFlags = tvprice2.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        GlideApp.with(ivprice).load(itemPriceModel.img).into(ivprice)
        tvitemname.text = itemPriceModel.n

        try {
            // The "###.#" pattern keeps at most one decimal, so 20.0 gives "20%" and 33.33 gives
            // "33.3%", with "OFF" on a second line. If formatting throws, the raw value is printed
            // instead.
            off_dis.text="${df.format(itemPriceModel.dis)}%\nOFF"
        } catch (e: java.lang.Exception) {
            off_dis.text = "${itemPriceModel.dis}%\nOFF"
        }

        // The safe call leaves the text empty when a price is missing.
        tvprice1.text=itemPriceModel.dip?.toString()
        tvprice2.text=itemPriceModel.ip?.toString()
        return view
    }

    /**
     * Initialised when the fragment is constructed, so it is ready before any tab view is built.
     */
    var df = DecimalFormat("###.#")
}
