/*
 * Shows an item's front and back wireframe images with the marks recorded on them, plus one tab
 * per mark that opens its before and after photos in a bottom sheet. The fragment is built with a
 * split of marks and a login token; the split is also stored as JSON in the arguments so onCreate
 * can restore it after recreation. onViewCreated passes the screen size to both WireFrameViews,
 * wires the bottom sheet, numbers each mark into a tab, and then requests the wireframe URLs.
 * onWireFrameSuccess loads the images with Glide and hands each bitmap and the marks list to its
 * WireFrameView. The fragment posts "opened" and "closed" on the default EventBus as the sheet
 * moves, and it collapses the sheet when it receives "close".
 */
package com.garbera.piingnew.wireframe

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.com.garbera.model.ItemWireFrameRequestModel
import com.com.garbera.model.ItemWireFrameSuccessModel
import com.com.garbera.model.MarksModel
import com.com.garbera.model.SplitMarksModel
import com.com.garbera.model.TouristLogInTokenModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.garbera.piingnew.BaseFragment
import com.garbera.piingnew.GlideApp
import com.garbera.piingnew.IpAddress
import com.garbera.piingnew.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The two constructor models are read directly by onViewCreated and GetWireFrame, so they must
 * hold their real values before the view is created.
 */
class WireFrameFragment(
    split: SplitMarksModel = SplitMarksModel(),
    touristLogIn: TouristLogInTokenModel = TouristLogInTokenModel()
) : BaseFragment() {
    /**
     * Holds wType ("ST" for spots, "RJ" for rejects) and the marks list; onViewCreated writes a
     * spotID into each numbered mark, and the same list object goes to both WireFrameViews.
     */
    var splitMarksModel: SplitMarksModel = split
    /**
     * Supplies uid and t for the wireframe request.
     */
    var touristLogInTokenModel: TouristLogInTokenModel = touristLogIn
    /**
     * Each flag becomes true once a mark with lType "F" (or "B") gets a tab; onWireFrameSuccess
     * shows a side's card only when its flag is true and the response has a URL for that side.
     */
    var isFrontShow = false
    var isBackShow = false
    /**
     * Set in onCreate, which runs before onStart and onStop, so the non-null assertions there
     * hold.
     */
    var eventBus: EventBus? = null
    /**
     * onAttach casts the host context, so this fragment can only be attached to a
     * WireFrameActivity; any other host throws ClassCastException.
     */
    var wireFrameActivity: WireFrameActivity? = null
    /**
     * Assigned in onViewCreated; the EventBus handler that uses it only runs between onStart and
     * onStop, which come after the view exists.
     */
    var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>? = null
    /**
     * Screen size in pixels, taken from the default display in onViewCreated and copied into both
     * WireFrameViews.
     */
    var width = 0
    var height = 0
    /**
     * The pending wireframe request; it is disposed in onDestroyView so that its callbacks never
     * call requireView after the view is gone.
     */
    private var wireFrameDisposable: Disposable? = null


    override fun getFragmentLayout(): Int =
        R.layout.fragment_wireframe

    companion object {
        /**
         * Stores only the split in the arguments, under the key "split" that onCreate reads back;
         * the login token is not saved there.
         */
        fun instanceFrament(
            splitModel: SplitMarksModel,
            touristLogInTokenModel: TouristLogInTokenModel
        ): WireFrameFragment {
            return WireFrameFragment(splitModel, touristLogInTokenModel).apply {
                arguments = Bundle().apply { putString("split", Gson().toJson(splitModel)) }
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        eventBus = EventBus.getDefault()
        // The system recreates this fragment (rotation, process restore) through the constructor's
        // defaults: the split comes back from the arguments and the login is the app's, injected.
        if (savedInstanceState != null) {
            // Rebuilds the split from the JSON that instanceFrament stored, replacing the empty
            // default model the no-argument construction produced.
            splitMarksModel = mGson.fromJson(requireArguments().getString("split"), SplitMarksModel::class.java)
            touristLogInTokenModel = (this as BaseFragment).touristLogInTokenModel
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Keeps the host activity; the cast fails for any host that is not a WireFrameActivity.
        wireFrameActivity = context as WireFrameActivity
    }


    /**
     * Receives every String posted on the default bus, on the main thread. Only "close" acts, and
     * only when the sheet is expanded. The "opened" and "closed" strings this fragment posts
     * itself also arrive here and are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBackORTab(close: String) {
        if (close == "close") {
            if (bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // EventBus throws if the same subscriber is registered twice, so registration is guarded;
        // the matching unregister in onStop keeps events from arriving while the fragment is
        // stopped.
        if (!eventBus!!.isRegistered(this))
            eventBus?.register(this)
    }

    override fun onStop() {
        if (eventBus!!.isRegistered(this))
            eventBus?.unregister(this)
        super.onStop()
    }

    override fun onDestroyView() {
        // Cancels a request still in flight, so onWireFrameSuccess or onWireFrameError cannot run
        // against a destroyed view.
        wireFrameDisposable?.dispose()
        wireFrameDisposable = null
        // Dismisses the progress dialog that GetWireFrame may have left open if the request had
        // not finished.
        hideDialog()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val displayMetrics = DisplayMetrics()
        // Reads the full display size in pixels, not the size of this fragment's container.
        activity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
        height = displayMetrics.heightPixels
        width = displayMetrics.widthPixels
        // Both WireFrameViews receive the same device height and width before any bitmap arrives.
        requireView().findViewById<WireFrameView>(R.id.wireframefront)
            .deviceHeight = height
        requireView().findViewById<WireFrameView>(R.id.wireframeback)
            .deviceHeight = height
        requireView().findViewById<WireFrameView>(R.id.wireframefront).deviceWidth = width
        requireView().findViewById<WireFrameView>(R.id.wireframeback).deviceWidth = width
        // BottomSheetBehavior.from throws unless llbottomsheet has a bottom sheet behavior inside
        // a CoordinatorLayout; the sheet starts collapsed.
        bottomSheetBehavior = BottomSheetBehavior.from(requireView().findViewById(R.id.llbottomsheet))
        bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_COLLAPSED)
        if (bottomSheetBehavior != null) {
            // Sheet state is relayed on the bus: expanded posts "opened" and collapsed posts
            // "closed", while dragging, settling and hidden post nothing.
            bottomSheetBehavior!!.addBottomSheetCallback(object :
                BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    when (newState) {
                        BottomSheetBehavior.STATE_EXPANDED -> {
                            eventBus?.post("opened")
                        }
                        BottomSheetBehavior.STATE_COLLAPSED -> {
                            eventBus?.post("closed")
                        }
                        else -> {
                        }
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
        }
        // The back arrow inside the sheet only collapses it, and the collapse then posts "closed"
        // through the callback above.
        requireView().findViewById<AppCompatImageView>(R.id.ivbackspotimage)
            .setOnClickListener { view ->
                bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_COLLAPSED)
            }
        // Both counters run across front and back together. For example, ST marks with lTypes F,
        // B, F become S1 (front tab), S2 (back tab) and S3 (front tab).
        var spotcount = 0
        var rejectCount = 0
        // Tabs are built only when wType is "ST" or "RJ". For any other or null wType, or a null
        // marks list, no tab is added and both show flags stay false, so both wireframe cards end
        // up hidden.
        if (splitMarksModel.marks != null && splitMarksModel.wType != null) {
            if (splitMarksModel.wType == "ST") {
                if (splitMarksModel.marks != null) {
                    // For ST the spotting value does not change anything here: both branches
                    // number the mark and add a tab the same way, and getSpotView reads spotting
                    // to pick the look.
                    splitMarksModel.marks!!.forEach {
                        // Marks whose lType is neither "F" nor "B" get no tab, no number and no
                        // spotID.
                        if (it.lType == "F") {
                            if (it.spotting != null && it.spotting!!) {
                                isFrontShow = true
                                spotcount++
                                it.spotID = "S$spotcount"
                                // The tab's custom view carries the mark as a tag, which the click
                                // handler built in getSpotView reads.
                                requireView().findViewById<TabLayout>(R.id.tabfront).addTab(
                                    requireView().findViewById<TabLayout>(R.id.tabfront).newTab()
                                        .setCustomView(
                                            getSpotView(
                                                it,
                                                spotcount,
                                                "ST"
                                            )
                                        )
                                )
                            } else {
                                isFrontShow = true
                                spotcount++
                                it.spotID = "S$spotcount"
                                requireView().findViewById<TabLayout>(R.id.tabfront).addTab(
                                    requireView().findViewById<TabLayout>(R.id.tabfront).newTab()
                                        .setCustomView(
                                            getSpotView(
                                                it,
                                                spotcount,
                                                "ST"
                                            )
                                        )
                                )
                            }

                        } else if (it.lType == "B") {
                            if (it.spotting != null && it.spotting!!) {
                                isBackShow = true
                                spotcount++
                                it.spotID = "S$spotcount"
                                requireView().findViewById<TabLayout>(R.id.tabback).addTab(
                                    requireView().findViewById<TabLayout>(R.id.tabback).newTab()
                                        .setCustomView(getSpotView(it, spotcount, "ST"))
                                )
                            } else {
                                isBackShow = true
                                spotcount++
                                it.spotID = "S$spotcount"
                                requireView().findViewById<TabLayout>(R.id.tabback).addTab(
                                    requireView().findViewById<TabLayout>(R.id.tabback).newTab()
                                        .setCustomView(
                                            getSpotView(
                                                it,
                                                spotcount,
                                                "ST"
                                            )
                                        )
                                )
                            }

                        }
                    }
                }
            } else if (splitMarksModel.wType == "RJ") {
                if (splitMarksModel.marks != null) {
                    // For RJ every front or back mark is numbered R1, R2 and so on with its own
                    // counter, whatever its spotting value.
                    splitMarksModel.marks!!.forEach {
                        if (it.lType == "F") {
                            isFrontShow = true
                            rejectCount++
                            it.spotID = "R$rejectCount"
                            requireView().findViewById<TabLayout>(R.id.tabfront).addTab(
                                requireView().findViewById<TabLayout>(R.id.tabfront).newTab()
                                    .setCustomView(getSpotView(it, rejectCount, "RJ"))
                            )
                        } else if (it.lType == "B") {
                            isBackShow = true
                            rejectCount++
                            it.spotID = "R$rejectCount"
                            requireView().findViewById<TabLayout>(R.id.tabback).addTab(
                                requireView().findViewById<TabLayout>(R.id.tabback).newTab()
                                    .setCustomView(getSpotView(it, rejectCount, "RJ"))
                            )
                        }
                    }
                }
            }
        }
        // Runs after the loops above, so isFrontShow and isBackShow are already final when the
        // response arrives.
        GetWireFrame(splitMarksModel.itemCode)
    }

    /**
     * Inflates one tab view for a mark. The container's tag holds the mark for the click handler,
     * and the label's tag holds the text later shown as the bottom sheet title. Besides styling
     * the tab, it also changes views of the fragment itself in the RJ case.
     */
    private fun getSpotView(marksModel: MarksModel, count: Int, wType: String): View {
        val v = layoutInflater.inflate(R.layout.custom_tab_spot, null)
        val tvspot = v.findViewById<AppCompatTextView>(R.id.tvspot)
        val ivspot = v.findViewById<AppCompatImageView>(R.id.ivspotype)
        val clspot = v.findViewById<ConstraintLayout>(R.id.clspot)
        clspot.tag = marksModel
        // A reject label is the mark's spotID followed by its note, e.g. "R2-torn". Without a note
        // it becomes "Reject n", where n is the running reject count.
        if (wType == "RJ") {
            if (marksModel.note != null) {
                tvspot.text = marksModel.spotID + "-" + marksModel.note
            } else {
                tvspot.text = "Reject $count"
            }

            // A check icon appears only when the reject has at least one image; a null or empty
            // list hides the icon.
            if (marksModel.images != null) {
                if (marksModel.images!!.size > 0) {
                    ivspot.setImageResource(R.drawable.spotwhitecheck)
                    ivspot.visibility = View.VISIBLE
                } else {
                    ivspot.setImageResource(0)
                    ivspot.visibility = View.GONE
                }
            } else {
                ivspot.setImageResource(0)
                ivspot.visibility = View.GONE
            }
            // These fragment views are changed once per reject tab built: the after card is hidden
            // and the sheet header text is replaced.
            requireView().findViewById<CardView>(R.id.cvafter).visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.tvprespot).text =
                "Rejected-Image Photo"
            // The tag is read only after the text is final, so the bottom sheet title matches the
            // tab label.
            tvspot.tag = tvspot.text.toString()
        } else {
            if (wType == "ST") {
                tvspot.text = "Spot $count"
                tvspot.tag = tvspot.text.toString()
                // A mark with sType "SNP" gets the SNP style whatever its spot or spotting values
                // are.
                if (marksModel.sType != null && marksModel.sType == "SNP") {
                    tvspot.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.md_black_1000
                        )
                    )
                    clspot.setBackgroundResource(R.drawable.rect_stain_snp)
                    ivspot.setImageResource(R.drawable.snpimg)
                    ivspot.visibility = View.VISIBLE
                } else if (marksModel.spot != null) {
                    if (marksModel.spot!!.removed != null) {
                        // Each removal result "PR", "FR" or "NR" has its own background with a
                        // white check icon. Any other value falls back to the same spotting-based
                        // styling used when there is no removal result.
                        when (marksModel.spot!!.removed) {
                            "PR" -> {
                                tvspot.setTextColor(
                                    ContextCompat.getColor(
                                        requireContext(),
                                        R.color.md_white_1000
                                    )
                                )
                                clspot.setBackgroundResource(R.drawable.rect_stain_pr)
                                ivspot.setImageResource(R.drawable.spotwhitecheck)
                                ivspot.visibility = View.VISIBLE
                            }
                            "FR" -> {
                                tvspot.setTextColor(
                                    ContextCompat.getColor(
                                        requireContext(),
                                        R.color.md_white_1000
                                    )
                                )
                                clspot.setBackgroundResource(R.drawable.rect_stain_fr)
                                ivspot.setImageResource(R.drawable.spotwhitecheck)
                                ivspot.visibility = View.VISIBLE
                            }
                            "NR" -> {
                                tvspot.setTextColor(
                                    ContextCompat.getColor(
                                        requireContext(),
                                        R.color.md_white_1000
                                    )
                                )
                                clspot.setBackgroundResource(R.drawable.rect_stain_nr)
                                ivspot.setImageResource(R.drawable.spotwhitecheck)
                                ivspot.visibility = View.VISIBLE
                            }
                            else -> {
                                // A null spotting gives the outlined style with no icon.
                                if (marksModel.spotting == null) {
                                    clspot.setBackgroundResource(R.drawable.rect_stain_stroke)
                                    tvspot.setTextColor(
                                        ContextCompat.getColor(
                                            requireContext(),
                                            R.color.md_black_1000
                                        )
                                    )
                                    ivspot.setImageResource(0)
                                    ivspot.visibility = View.GONE
                                } else {
                                    if (marksModel.spotting!!) {
                                        // When spotting is true the tab is blue. A checkPoint of 1
                                        // to 3 shows the spotip icon; any other value, such as 0
                                        // or 4, shows the plain spot icon.
                                        if (marksModel.spot!!.checkPoint!! > 0 && marksModel.spot!!.checkPoint!! < 4) {
                                            clspot.setBackgroundResource(R.drawable.rect_stain_blue)
                                            tvspot.setTextColor(
                                                ContextCompat.getColor(
                                                    requireContext(),
                                                    R.color.md_white_1000
                                                )
                                            )
                                            ivspot.setImageResource(R.drawable.spotip)
                                            ivspot.visibility = View.VISIBLE
                                        } else {
                                            clspot.setBackgroundResource(R.drawable.rect_stain_blue)
                                            tvspot.setTextColor(
                                                ContextCompat.getColor(
                                                    requireContext(),
                                                    R.color.md_white_1000
                                                )
                                            )
                                            ivspot.setImageResource(R.drawable.spot)
                                            ivspot.visibility = View.VISIBLE
                                        }
                                    } else {
                                        // When spotting is false the tab is outlined with black
                                        // text and still shows the plain spot icon.
                                        ivspot.setImageResource(R.drawable.spot)
                                        clspot.setBackgroundResource(R.drawable.rect_stain_stroke)
                                        tvspot.setTextColor(
                                            ContextCompat.getColor(
                                                requireContext(),
                                                R.color.md_black_1000
                                            )
                                        )
                                        ivspot.visibility = View.VISIBLE
                                    }
                                }
                            }
                        }
                    } else {
                        // When spot exists but has no removal result, the same three-way spotting
                        // choice applies as in the fallback branch above.
                        if (marksModel.spotting == null) {
                            clspot.setBackgroundResource(R.drawable.rect_stain_stroke)
                            tvspot.setTextColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.md_black_1000
                                )
                            )
                            ivspot.setImageResource(0)
                            ivspot.visibility = View.GONE
                        } else {
                            if (marksModel.spotting!!) {
                                if (marksModel.spot!!.checkPoint!! > 0 && marksModel.spot!!.checkPoint!! < 4) {
                                    clspot.setBackgroundResource(R.drawable.rect_stain_blue)
                                    tvspot.setTextColor(
                                        ContextCompat.getColor(
                                            requireContext(),
                                            R.color.md_white_1000
                                        )
                                    )
                                    ivspot.setImageResource(R.drawable.spotip)
                                    ivspot.visibility = View.VISIBLE
                                } else {
                                    clspot.setBackgroundResource(R.drawable.rect_stain_blue)
                                    tvspot.setTextColor(
                                        ContextCompat.getColor(
                                            requireContext(),
                                            R.color.md_white_1000
                                        )
                                    )
                                    ivspot.setImageResource(R.drawable.spot)
                                    ivspot.visibility = View.VISIBLE
                                }
                            } else {
                                clspot.setBackgroundResource(R.drawable.rect_stain_stroke)
                                tvspot.setTextColor(
                                    ContextCompat.getColor(
                                        requireContext(),
                                        R.color.md_black_1000
                                    )
                                )
                                ivspot.setImageResource(R.drawable.spot)
                                ivspot.visibility = View.VISIBLE
                            }
                        }
                    }
                } else {
                    // When the mark has no spot object, the same choice applies. Here checkPoint
                    // is read with a default of 0, so a missing spot always takes the plain spot
                    // icon branch.
                    if (marksModel.spotting == null) {
                        clspot.setBackgroundResource(R.drawable.rect_stain_stroke)
                        tvspot.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.md_black_1000
                            )
                        )
                        ivspot.setImageResource(0)
                        ivspot.visibility = View.GONE
                    } else {
                        if (marksModel.spotting!!) {
                            if ((marksModel.spot?.checkPoint ?: 0) > 0 && (marksModel.spot?.checkPoint ?: 0) < 4) {
                                clspot.setBackgroundResource(R.drawable.rect_stain_blue)
                                tvspot.setTextColor(
                                    ContextCompat.getColor(
                                        requireContext(),
                                        R.color.md_white_1000
                                    )
                                )
                                ivspot.setImageResource(R.drawable.spotip)
                                ivspot.visibility = View.VISIBLE
                            } else {
                                clspot.setBackgroundResource(R.drawable.rect_stain_blue)
                                tvspot.setTextColor(
                                    ContextCompat.getColor(
                                        requireContext(),
                                        R.color.md_white_1000
                                    )
                                )
                                ivspot.setImageResource(R.drawable.spot)
                                ivspot.visibility = View.VISIBLE
                            }
                        } else {
                            clspot.setBackgroundResource(R.drawable.rect_stain_stroke)
                            tvspot.setTextColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.md_black_1000
                                )
                            )
                            ivspot.setImageResource(R.drawable.spot)
                            ivspot.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }

        // The handler reads the mark back from the tag, hides the before card, and shows the after
        // card only if the mark has at least two images. The image loop below may then show either
        // card again.
        clspot.setOnClickListener(View.OnClickListener { v: View ->
            if (v.tag == null) {
                return@OnClickListener
            }
            var showImageCount = 0

            val marksModelSpotClick = v.tag as MarksModel
            requireView().findViewById<CardView>(R.id.cvbefore).visibility = View.GONE
            if (marksModelSpotClick.images != null) {
                // For example, one "A" image leaves the after card hidden here, but the loop below
                // turns it back on when that image has a URL.
                if (marksModelSpotClick.images!!.size >= 2) {
                    requireView().findViewById<CardView>(R.id.cvafter).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<CardView>(R.id.cvafter).visibility = View.GONE
                }
            } else {
                requireView().findViewById<CardView>(R.id.cvafter).visibility = View.GONE
            }

            if (marksModelSpotClick.images != null) {
                // Only images with a non-empty URL and imgType "B" or "A" count. A later image of
                // the same type loads into the same ImageView, replacing the earlier one.
                marksModelSpotClick.images!!.forEach {

                    if (it.imgUrl != null && it.imgUrl!!.length != 0) {
                        if (it.imgType == "B") {
                            showImageCount++
                            requireView().findViewById<CardView>(R.id.cvbefore).visibility =
                                View.VISIBLE
                            // Glide requests are tied to this fragment's lifecycle and crop the
                            // photo to fill the card.
                            GlideApp.with(this@WireFrameFragment).load(it.imgUrl).centerCrop()
                                .into(requireView().findViewById<ImageView>(R.id.ivbefore))
                        } else if (it.imgType == "A") {
                            showImageCount++
                            requireView().findViewById<CardView>(R.id.cvafter).visibility =
                                View.VISIBLE
                            GlideApp.with(this@WireFrameFragment).load(it.imgUrl).centerCrop()
                                .into(requireView().findViewById<ImageView>(R.id.ivafter))
                        }
                    }
                }
            }

            // If at least one photo was loaded, the sheet title becomes the tab label and the
            // sheet expands, which posts "opened". Otherwise a message explains why there is
            // nothing to show.
            if (showImageCount != 0) {
                if (tvspot.tag != null)
                    requireView().findViewById<AppCompatTextView>(R.id.tvspotcount)
                        .setText(tvspot.tag.toString())
                bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
            } else {
                if (wType == "ST") {
                    // An SNP spot gets its own message instead of the generic no-image one.
                    if (marksModelSpotClick.sType != null && marksModelSpotClick.sType == "SNP") {
                        showMessage("Image", getString(R.string.snp))
                    } else {
                        showMessage("Image", getString(R.string.no_spottingimg))
                    }
                } else if (wType == "RJ") {
                    showMessage("Image", getString(R.string.no_rejectimg))
                }
            }
        })
        return v
    }

    /**
     * Builds the request from the login token and the item code, shows the progress dialog, and
     * subscribes to the API call. A null item code, or "SP", is sent as "FS"; any other code, e.g.
     * "XY", is sent unchanged.
     */
    private fun GetWireFrame(itemType: String?) {
        IpAddress.e("itemType "+itemType)
        val wireFrame = ItemWireFrameRequestModel()
        wireFrame.uid = this.touristLogInTokenModel.uid.toString()
        wireFrame.t = this.touristLogInTokenModel.t.toString()
        if (itemType != null && itemType != "SP") {
            wireFrame.itemType = itemType
        } else {
            wireFrame.itemType = "FS"
        }
        // The dialog is shown before the call, and both callbacks hide it; onDestroyView also
        // hides it if neither callback has run.
        showDialog()
        // The request runs on a new thread and its result is delivered on the main thread, because
        // both callbacks touch views. The disposable is kept so onDestroyView can cancel it.
        wireFrameDisposable = garberaApiService.itemWireFrameGet(wireFrame).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                this::onWireFrameSuccess, this::onWireFrameError
            )

    }

    /**
     * On failure only the dialog is closed, and the cards keep their layout visibility.
     */
    private fun onWireFrameError(throwable: Throwable) {
        hideDialog()
    }


    /**
     * The response is used only when s equals 1 and itemData and wireframe are present. Each side
     * is then handled on its own: the card is shown and its image loaded when a URL exists and
     * that side had tabs, and hidden otherwise.
     */
    fun onWireFrameSuccess(itemWireFrameSuccessModel: ItemWireFrameSuccessModel) {
        if (itemWireFrameSuccessModel.s != null && itemWireFrameSuccessModel.s == 1) {
            if (itemWireFrameSuccessModel.itemData != null) {
                if (itemWireFrameSuccessModel.itemData?.wireframe != null) {
                    // Both conditions are needed: a front URL with no front marks still hides the
                    // card, and so do front marks with no front URL.
                    if (itemWireFrameSuccessModel.itemData?.wireframe?.front != null && isFrontShow) {
                        requireView().findViewById<CardView>(R.id.cvfront).visibility = View.VISIBLE
                        // Loads the image as a Bitmap so it can go both into the ImageView and
                        // into the WireFrameView. Automatic disk caching lets a repeated URL come
                        // from the cache.
                        GlideApp.with(this@WireFrameFragment).asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .load(itemWireFrameSuccessModel.itemData?.wireframe?.front)
                            .into(object : CustomTarget<Bitmap>() {
                                override fun onResourceReady(
                                    resource: Bitmap, transition: Transition<in Bitmap>?
                                ) {
                                    // The bitmap is set first; the WireFrameView then receives the
                                    // ImageView's current width and height in pixels, which are
                                    // the view's size and not the bitmap's own size.
                                    requireView().findViewById<AppCompatImageView>(R.id.imagefront)
                                        .setImageBitmap(resource)
                                    requireView().findViewById<WireFrameView>(R.id.wireframefront)
                                        .bitMapwidth = (
                                            requireView().findViewById<AppCompatImageView>(
                                                R.id.imagefront
                                            ).width
                                        );
                                    requireView().findViewById<WireFrameView>(R.id.wireframefront)
                                        .bitMapheight = (
                                            requireView().findViewById<AppCompatImageView>(
                                                R.id.imagefront
                                            ).height
                                        );
                                    // Both WireFrameViews get the whole marks list, and only lType
                                    // differs between them ("F" here, "B" for the back).
                                    requireView().findViewById<WireFrameView>(R.id.wireframefront)
                                        .lType = "F"
                                    requireView().findViewById<WireFrameView>(R.id.wireframefront)
                                        .bitmap = resource
                                    requireView().findViewById<WireFrameView>(R.id.wireframefront)
                                        .marks = splitMarksModel.marks
                                    // All fields are assigned before invalidate, so the draw it
                                    // schedules sees the new bitmap, sizes and marks together.
                                    requireView().findViewById<WireFrameView>(R.id.wireframefront)
                                        .reDraw = true
                                    requireView().findViewById<WireFrameView>(R.id.wireframefront)
                                        .invalidate()
                                }

                                override fun onLoadCleared(placeholder: Drawable?) {}
                            })
                    } else {
                        // The front card is hidden when there is no front URL or no front mark.
                        requireView().findViewById<CardView>(R.id.cvfront).visibility = View.GONE
                    }
                    // The back side mirrors the front: it uses the back URL, the isBackShow flag,
                    // the imageback and wireframeback views, and lType "B".
                    if (itemWireFrameSuccessModel.itemData?.wireframe?.back != null && isBackShow) {
                        requireView().findViewById<CardView>(R.id.cvback).visibility = View.VISIBLE
                        GlideApp.with(this@WireFrameFragment).asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .load(itemWireFrameSuccessModel.itemData?.wireframe?.back)
                            .into(object : CustomTarget<Bitmap>() {
                                override fun onResourceReady(
                                    resource: Bitmap, transition: Transition<in Bitmap>?
                                ) {
                                    requireView().findViewById<AppCompatImageView>(R.id.imageback)
                                        .setImageBitmap(resource)
                                    // As on the front, this is the back ImageView's current size
                                    // in pixels, taken just after its bitmap is set.
                                    requireView().findViewById<WireFrameView>(R.id.wireframeback)
                                        .bitMapwidth = (
                                            requireView().findViewById<AppCompatImageView>(
                                                R.id.imageback
                                            ).width
                                        );
                                    requireView().findViewById<WireFrameView>(R.id.wireframeback)
                                        .bitMapheight = (
                                            requireView().findViewById<AppCompatImageView>(
                                                R.id.imageback
                                            ).height
                                        );
                                    requireView().findViewById<WireFrameView>(R.id.wireframeback)
                                        .lType = "B"
                                    requireView().findViewById<WireFrameView>(R.id.wireframeback)
                                        .bitmap = resource
                                    // The back view receives the same marks list object as the
                                    // front one.
                                    requireView().findViewById<WireFrameView>(R.id.wireframeback)
                                        .marks = splitMarksModel.marks;
                                    requireView().findViewById<WireFrameView>(R.id.wireframeback)
                                        .reDraw = true
                                    requireView().findViewById<WireFrameView>(R.id.wireframeback)
                                        .invalidate()
                                }

                                override fun onLoadCleared(placeholder: Drawable?) {}
                            })
                    } else {
                        // The back card is hidden when there is no back URL or no back mark.
                        requireView().findViewById<CardView>(R.id.cvback).visibility = View.GONE
                    }
                }
            }
            // The dialog is closed as soon as the Glide loads are started, without waiting for the
            // images to arrive.
            hideDialog()
        } else {
            // When s is not 1, only the dialog closes, and the cards keep their layout visibility.
            hideDialog()
        }
    }
}
