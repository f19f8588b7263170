/*
 * Shows an item's wireframe marks as swipeable pages with matching tabs, one fragment per entry in
 * the shared `split` list. onCreate sets the header from the "wType" extra, wires the pager and
 * tab mediator to an initially empty list, then fetches marks if the network is up. A successful
 * response rebuilds `split` and refreshes the adapter, which reads that list live. Bottom-sheet
 * state arrives as String events on EventBus and drives `isOpen`, which in turn gates paging, tab
 * touches and back handling. The bus is registered in onStart and unregistered in onStop, and the
 * request is disposed in onDestroy.
 */
package com.garbera.piingnew.wireframe

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.com.garbera.model.ItemWireFrameMarkRequestModel
import com.com.garbera.model.ItemWireFrameMarksSuccessModel
import com.com.garbera.model.SplitMarksModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.garbera.piingnew.BaseActivity
import com.garbera.piingnew.IpAddress
import com.garbera.piingnew.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WireFrameActivity : BaseActivity(), TabLayoutMediator.TabConfigurationStrategy {

    var wireFrameAdapter: WireFrameAdapter? = null
    /**
     * Starts empty, so the pager and tabs show nothing until marks load. Each entry becomes one
     * fragment, and its tab is titled by its name.
     */
    var split: MutableList<SplitMarksModel>? = ArrayList<SplitMarksModel>()
    /**
     * Set only by "opened" and "closed" events.
     */
    var isOpen:Boolean=false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wireframe)

        // Must be assigned before onStart, which dereferences it with !!.
        eventBus = EventBus.getDefault()
        findViewById<AppCompatImageView>(R.id.ivclose).setOnClickListener {
            this.onBackPressed()
        }
        // Any other wType, or none, shows "Spotting". Getmarks sends "ST" when the extra is
        // absent.
        if (intent.hasExtra("wType") && intent.getStringExtra("wType") == "RJ"){
            findViewById<AppCompatTextView>(R.id.tvwtype).setText("Rejection")
        }else{
            findViewById<AppCompatTextView>(R.id.tvwtype).setText("Spotting")
        }
        wireFrameAdapter = WireFrameAdapter(this)
        findViewById<ViewPager2>(R.id.viewpagerwireframe).adapter = wireFrameAdapter
        findViewById<ViewPager2>(R.id.viewpagerwireframe).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

            }
        })
        // Titles are read at bind time. After notifyDataSetChanged, the mediator rebuilds the tabs
        // from the new list.
        TabLayoutMediator(findViewById<TabLayout>(R.id.tab_layout), findViewById<ViewPager2>(R.id.viewpagerwireframe)) { tab, position ->
            tab.text = split?.get(position)?.name
        }.attach()

        // Without a network no request is made, and the pager stays empty without any message.
        if (isNetworkAvailableNoMessage()) Getmarks()
    }

    var eventBus: EventBus? = null
    private var marksDisposable: Disposable? = null
    public override fun onStart() {
        super.onStart()
        // The guard prevents registering twice, which EventBus rejects with an exception.
        if (!eventBus!!.isRegistered(this)) {
            eventBus?.register(this)
        }
    }
    /**
     * Receives every String posted on the bus, on the main thread. Only "closed" and "opened" have
     * an effect, so the "close" this activity posts itself is ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBottomSheetOpenClose(state: String) {
        if (state.equals("closed")) {
            isOpen=false
            findViewById<ViewPager2>(R.id.viewpagerwireframe).isUserInputEnabled=true
        }
        else if (state.equals("opened")){
            findViewById<ViewPager2>(R.id.viewpagerwireframe).isUserInputEnabled=false
            isOpen=true
        }

    }

    public override fun onStop() {
        if (eventBus!!.isRegistered(this)) {
            eventBus?.unregister(this)
        }
        super.onStop()
    }

    override fun onDestroy() {
        // Prevents a pending result from reaching a destroyed activity.
        marksDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * While the sheet is open, back asks the sheet to close and stays on this screen. Otherwise it
     * finishes with the slide-out animation.
     */
    override fun onBackPressed() {
        if (isOpen){
            eventBus?.post("close")
        }
        else{
            super.onBackPressed()
            overridePendingTransition(0, R.anim.slide_out_to_bottom)
        }
    }

    /**
     * Only dismisses the progress dialog. `split` and the pages stay as they were.
     */
    private fun onWireFrameError(throwable: Throwable) {
        hideDialog()

    }

    inner class WireFrameAdapter(context: AppCompatActivity) :
        FragmentStateAdapter(context) {

        override fun getItemCount(): Int {
            return split!!.size
        }

        override fun createFragment(position: Int): Fragment {
            // Falls back to the ItemCode extra when the model has none. This mutates the shared
            // list entry.
            var curSplitMarksModel = split!!.get(position)
            if (curSplitMarksModel.itemCode == null)
                curSplitMarksModel.itemCode = intent.getStringExtra(IpAddress.ItemCode)
            return WireFrameFragment.instanceFrament(curSplitMarksModel, touristLogInTokenModel);

        }

    }

    private fun Getmarks() {
        // Every outcome hides this dialog again, through either the success or the error handler.
        showDialog()
        val iwirem = ItemWireFrameMarkRequestModel()
        iwirem.uid = touristLogInTokenModel.uid.toString()
        iwirem.t = touristLogInTokenModel.t.toString()
        iwirem.itemId = intent.getStringExtra(IpAddress.ItemId)

        if (intent.hasExtra("wType"))
            iwirem.wType = intent.getStringExtra("wType")
        else iwirem.wType = "ST"

        // The request runs on a new thread and results are delivered on the main thread.
        marksDisposable = garberaApiService.itemWireFrameMarkGet(iwirem)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                onWireFrameMarksSuccess(result)
            }, {
               onWireFrameError(it)
            })

    }

    /**
     * Only status 1 changes the data, and any other value just hides the dialog. Three sources
     * apply in order. For example, split [A,B], itemWireFrames [W] and accessory [X] yield pages
     * [W,X], with W titled by the ItemName extra.
     */
    fun onWireFrameMarksSuccess(
        itemWireFrameMarksSuccessModel:
        ItemWireFrameMarksSuccessModel
    ) {

        hideDialog()
        when (itemWireFrameMarksSuccessModel.s) {
            1 -> {
                if (itemWireFrameMarksSuccessModel.split != null && itemWireFrameMarksSuccessModel.split!!.isNotEmpty()) {
                    split = itemWireFrameMarksSuccessModel.split?.toMutableList()

                    // Pairs entries by equal non-null itemId. A split entry with no match keeps
                    // its server-supplied name and code.
                    itemWireFrameMarksSuccessModel.splitItem?.forEach { splitItemModel ->
                        split?.forEach { splitModel ->
                            if (splitModel.itemId != null && splitItemModel.itemId != null && splitModel.itemId == splitItemModel.itemId) {
                                splitModel.itemCode = splitItemModel.itemType
                                splitModel.name = splitItemModel.name
                            }
                        }

                    }
                }

                if (itemWireFrameMarksSuccessModel.itemWireFrames != null && itemWireFrameMarksSuccessModel.itemWireFrames!!.isNotEmpty()) {
                    // Replaces the list built above entirely, whenever wireframes are present.
                    split = itemWireFrameMarksSuccessModel.itemWireFrames?.toMutableList()
                    if (split != null && split!!.isNotEmpty()) {
                        val sp = split!!.get(0)
                        sp.name = intent.getStringExtra(IpAddress.ItemName)
                    }
                }

                if (itemWireFrameMarksSuccessModel.accessory != null && itemWireFrameMarksSuccessModel.accessory!!.isNotEmpty()) {
                    val accessoryModel =
                        itemWireFrameMarksSuccessModel.accessory
                    // Each accessory is appended once, whether or not it matched. With several
                    // matching accessory items the last one wins, and a null itemType becomes
                    // "Accessories".
                    accessoryModel?.forEach { accessoryModel ->
                        itemWireFrameMarksSuccessModel.accessoryItem?.forEach { accessoryItemModel ->
                            if (accessoryModel.itemId != null && accessoryItemModel.itemId != null && accessoryModel.itemId == accessoryItemModel.itemId) {
                                if (accessoryItemModel.itemType != null)
                                    accessoryModel.itemCode = accessoryItemModel.itemType
                                else accessoryModel.itemCode = "Accessories"
                                accessoryModel.name = accessoryItemModel.name

                            }
                        }
                        split?.add(accessoryModel)
                    }
                }


                wireFrameAdapter?.notifyDataSetChanged()
                // Runs after the refresh so it reaches the tab views just rebuilt. Listeners sit
                // on those views only.
                blockTabTouchesWhileOpen()
            }
        }
    }

    private fun blockTabTouchesWhileOpen() {
        // Block tab clicks while the bottom sheet is open
        val tabStrip = findViewById<TabLayout>(R.id.tab_layout).getChildAt(0) as LinearLayout
        for (i in 0 until tabStrip.childCount) {
            tabStrip.getChildAt(i).setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    // Returning true consumes the touch so no tab can be selected. Returning false
                    // leaves normal handling intact.
                    return if (isOpen) {
                        return true
                    }else false

                }

            })
        }
    }

    /**
     * The mediator uses the lambda above instead, so tabs never reach this method.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {

    }

}
