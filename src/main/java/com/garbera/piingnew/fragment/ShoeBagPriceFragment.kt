/*
 * Loads the price list for one shoe or bag cleaning service and shows it as two rows of tabs above
 * an add-on list. onViewCreated builds a request from the logged-in token and the fragment
 * arguments, runs it on an IO thread and hands the body to onSuccessPricing or onErrorPricing on
 * the main thread. onSuccessPricing groups the parsed models by category, fills the upper tab row
 * with categories and the lower row with the models of the chosen category. Each tab change sets
 * pricingModel and attaches a new AddOnAdapter, which reads pricingModel while binding rows.
 */
package com.garbera.piingnew.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.com.garbera.model.AddOn
import com.com.garbera.model.PricingGetModel
import com.com.garbera.model.PricingModel
import com.google.android.material.tabs.TabLayout
import com.google.gson.reflect.TypeToken
import com.garbera.piingnew.BaseFragment
import com.garbera.piingnew.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import org.json.JSONObject

class ShoeBagPriceFragment : BaseFragment() {

    /**
     * Category key to its parsed models; only non-empty lists are stored, so a category tab can
     * have no entry here.
     */
    var pricingModelHashMap: HashMap<String, MutableList<PricingModel>?>? = null
    /**
     * Every non-image category key in response order, added even when its list is empty.
     */
    var keys: MutableList<String?>? = null
    var addOnAdapter: AddOnAdapter? = null
    var addOnList: MutableList<AddOn?>? = null

    /**
     * Model whose add-ons the adapter lists; when null the list shows only the service row.
     */
    var pricingModel: PricingModel? = null

    /**
     * Category whose models currently fill the lower tab row; the lower-row listener uses it to
     * find the chosen model.
     */
    var parentTag: String? = null
    /**
     * Index of the chosen model within the parentTag category, kept as a string and parsed back
     * with toInt.
     */
    var childTag: String? = null

    /**
     * Kept so onDestroyView can stop a pending request from calling back after the view is gone.
     */
    private var pricingDisposable: Disposable? = null

    override fun getFragmentLayout(): Int {
        return R.layout.fragment_shoebagfragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Recreated on each view creation, so a recreated view starts empty instead of appending
        // to earlier results.
        keys = ArrayList()
        pricingModelHashMap = HashMap()
        addOnList = ArrayList()
        // Hidden again by both the success and the error callback.
        showDialog()
        val pricingGet = PricingGetModel()
        pricingGet.uid = touristLogInTokenModel.uid.toString()
        pricingGet.t = touristLogInTokenModel.t.toString()
        // These argument keys must match the ones written by getInstance.
        pricingGet.orderType = arguments?.getString("orderSpeed")
        pricingGet.serviceType = arguments?.getString("servicetype")
        pricingDisposable = garberaApiService.garberaPricingGet(pricingGet)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ this.onSuccessPricing(it) }, { this.onErrorPricing(it) })
    }

    override fun onDestroyView() {
        // Without this, a late response would reach onSuccessPricing, whose view!! lookups would
        // throw once the view is gone.
        pricingDisposable?.dispose()
        pricingDisposable = null
        super.onDestroyView()
    }

    /**
     * On failure only the dialog is closed; no tabs or list are built.
     */
    private fun onErrorPricing(it: Throwable) {
        hideDialog()
    }

    private fun onSuccessPricing(it: ResponseBody) {
        hideDialog()
        // The body can be read only once. Nothing is shown unless "s" is 1, and a missing "s"
        // throws.
        val jsonObject = JSONObject(it.string())
        val status = jsonObject.getInt("s")
        if (status == 1) {
            val jsonArray1 = jsonObject.getJSONArray("prices")

            // Each element of "prices" maps category names to arrays of models, plus the two image
            // keys that are skipped.
            for (a in 0 until jsonArray1.length()) {
                val jsonObject = jsonArray1.getJSONObject(a)
                val keys = jsonObject.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    // Image paths are not price categories
                    if (key == "imgpath" || key == "imgpathblue") {

                    } else {
                        val jsonArray = jsonObject.getJSONArray(key)
                        // The TypeToken keeps the generic element type so Gson builds PricingModel
                        // objects rather than maps.
                        val pricingModels = mGson.fromJson<MutableList<PricingModel>>(
                            jsonArray.toString(),
                            object : TypeToken<List<PricingModel>>() {
                            }.type
                        )
                        this.keys?.add(key)
                        if (pricingModels != null && pricingModels.size > 0) {
                            pricingModelHashMap?.put(key, pricingModels)
                            for (model in pricingModels) {

                            }
                        }
                    }
                }
            }

            // The key is both label and tag; the tag is used later to look up the category's
            // models.
            if (this.keys != null) {
                for (key in this.keys!!) {
                    view?.findViewById<TabLayout>(R.id.tabnames)!!
                        .addTab(view?.findViewById<TabLayout>(R.id.tabnames)!!.newTab()
                            .setText(key)
                            .setTag(key))
                }
            }

            // Registered after the category tabs are added, so the automatic selection of the
            // first added tab does not reach it; that first state is built by hand below.
            view?.findViewById<TabLayout>(R.id.tabnames)!!
                .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        // Adding tabs to the emptied row auto-selects its first tab, which fires
                        // the lower-row listener.
                        view?.findViewById<TabLayout>(R.id.tabtypes)!!.removeAllTabs()

                        val pricingModels =
                            pricingModelHashMap?.get(tab?.tag.toString())
                        if (pricingModels != null) {
                            for ((count, model: PricingModel) in pricingModels.withIndex()) {
                                // Set before each addTab so the lower-row listener, fired by the
                                // first added tab, already sees the new category.
                                parentTag = tab?.tag.toString()
                                view?.findViewById<TabLayout>(R.id.tabtypes)!!.addTab(
                                    view?.findViewById<TabLayout>(R.id.tabtypes)!!
                                        .newTab()
                                        .setText(model.n.split("^^")[1])
                                        .setTag(count)
                                )
                            }
                        }

                        // Matches the lower row's auto-selected first tab, index 0.
                        pricingModel =
                            pricingModelHashMap?.get(tab?.tag.toString())?.get(0)
                        addOnAdapter = AddOnAdapter()
                        view?.findViewById<RecyclerView>(R.id.rvaddons)!!.adapter =
                            addOnAdapter
                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) {

                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {

                    }

                })

            view?.findViewById<TabLayout>(R.id.tabtypes)!!.removeAllTabs()

            // Expects at least one category key; get(0) throws on an empty list.
            val pricingModels = pricingModelHashMap?.get(keys?.get(0))
            if (pricingModels != null) {
                for ((count, model: PricingModel) in pricingModels.withIndex()) {

                    parentTag = keys?.get(0)

                    view?.findViewById<TabLayout>(R.id.tabtypes)!!.addTab(
                        view?.findViewById<TabLayout>(R.id.tabtypes)!!
                            .newTab()
                            .setText(model.n.split("^^")[1])
                            .setTag(count)
                    )
                }
            }

            // Registered after the initial lower tabs, so it fires only on later selections.
            view?.findViewById<TabLayout>(R.id.tabtypes)!!
                .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {

                        childTag = tab?.tag.toString()
                        val pricingModels1 = pricingModelHashMap
                        val pricingModels = pricingModels1?.get(parentTag)
                        // Looks up the model at the tab's index inside the current category; null
                        // if the category has no models.
                        pricingModel =
                            if (pricingModels1 != null && pricingModels != null) pricingModels1.get(
                                parentTag
                            )?.get(childTag?.toInt()!!) else null
                        addOnAdapter = AddOnAdapter()
                        view?.findViewById<RecyclerView>(R.id.rvaddons)!!.adapter =
                            addOnAdapter
                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) {

                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {

                    }

                })

            // Starting state equals what selecting the first category and its first model would
            // give.
            pricingModel = pricingModelHashMap?.get(keys?.get(0))?.get(0)
            addOnAdapter = AddOnAdapter()
            view?.findViewById<RecyclerView>(R.id.rvaddons)!!.adapter =
                addOnAdapter
        }
    }

    companion object {
        /**
         * Stores the service and order type read later by onViewCreated and by the adapter's first
         * row.
         */
        fun getInstance(position: Int, serviceType: String, orderType: String): Fragment {
            val fragment: Fragment = ShoeBagPriceFragment()
            val bundle = Bundle()
            bundle.putInt("pos", position)
            bundle.putString("servicetype", serviceType)
            bundle.putString("orderSpeed", orderType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Row 0 names the service; row n shows add-on n-1 of pricingModel.
     */
    inner class AddOnAdapter : RecyclerView.Adapter<AddOnAdapter.AddOnVH>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddOnVH {
            return AddOnVH(layoutInflater.inflate(R.layout.inflate_addonholder, parent, false))
        }

        override fun onBindViewHolder(holder: AddOnVH, position: Int) {
            // The first row names the service itself, the rest are its add-ons
            if (position == 0) {
                // Any other service type leaves the first row's name untouched.
                if (arguments?.get("servicetype") == "BAG") {
                    holder.tvname.text = "Bag Cleaning"
                } else if (arguments?.get("servicetype") == "SHOECL") {
                    holder.tvname.text = "Shoe Cleaning"
                } else if (arguments?.get("servicetype") == "SHOEPO") {
                    holder.tvname.text = "Shoe Polishing"
                }
            } else
                holder.tvname.text = pricingModel?.addOn?.get(position - 1)?.name
        }

        override fun getItemCount(): Int {
            // For example, three add-ons give four rows, while a null or empty add-on list gives
            // just the service row.
            return if (pricingModel?.addOn != null && (pricingModel?.addOn!!.size > 0))
                pricingModel?.addOn!!.size + 1
            else
                1
        }

        /**
         * Looks up its row's views once, when the row is inflated.
         */
        inner class AddOnVH(view: View) : RecyclerView.ViewHolder(view) {
            var tvname: AppCompatTextView
            var tvaddplus: AppCompatTextView
            var tvaddminus: AppCompatTextView
            var tvcount: AppCompatTextView

            init {
                tvname = view.findViewById(R.id.tvname)
                tvaddplus = view.findViewById(R.id.tvaddplus)
                tvaddminus = view.findViewById(R.id.tvaddminus)
                tvcount = view.findViewById(R.id.tvcount)
            }
        }
    }
}
