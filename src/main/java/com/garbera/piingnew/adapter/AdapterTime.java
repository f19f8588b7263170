/*
 * Lists the time slots of one date, chosen by date_selectedpos from a Dates list, for either the
 * pickup or the delivery step of DateSelectActivity. Each row shows the slot label and a discount
 * or surcharge badge. It shows a tick when the slot matches the time stored in the shared
 * MYCOBMODEL, and a Slot Full label when the slot is full. Tapping a slot that isn't full copies
 * its time and its discount and surcharge values into the model through setTime (plus the slot id
 * for delivery), then tells the activity through parseDatetime and redraws. setDate_selectedpos
 * switches the listed date and redraws.
 */
package com.garbera.piingnew.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.com.garbera.model.Dates;
import com.com.garbera.model.MYCOBMODEL;
import com.com.garbera.model.TimeSlots;
import com.garbera.piingnew.R;
import com.garbera.piingnew.piingbooking.DateSelectActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class AdapterTime extends RecyclerView.Adapter<AdapterTime.VH> {
    public Activity context;
    /**
     * Index into datesList of the date whose slots are listed. getItemCount and every bind read
     * it, so it must be a valid index whenever the list is non-empty.
     */
    int date_selectedpos = 0;
    List<Dates> datesList;
    MYCOBMODEL mycobmodel;
    DateSelectActivity dateSelectActivity;
    SimpleDateFormat format1 = new SimpleDateFormat("dd-MM-yyyy");
    boolean isPickup;
    DateFormat format2 = new SimpleDateFormat("dd MMM, EEE");

    public int getDate_selectedpos() {
        return date_selectedpos;
    }

    public void setDate_selectedpos(int date_selectedpos) {
        this.date_selectedpos = date_selectedpos;
        // An empty slot list or a bad index throws inside this try and is dropped, but the redraw
        // below still runs.
        try {
            // a date carrying a message gets its first slot selected automatically
            if (datesList != null && datesList.get(date_selectedpos).getMsg() != null && datesList.get(date_selectedpos).getMsg().trim().length() > 0) {
                setTime(datesList.get(date_selectedpos).getSlots().get(0));
                parseDatetime(true, true);
            }
        } catch (Exception w) {
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike AdapterDate, a null list is stored as is, and getItemCount then returns 0. The
     * context must be a DateSelectActivity or the cast throws.
     */
    public AdapterTime(Context context, List<Dates> datesList, MYCOBMODEL mycobmodel, boolean isPickup) {
        this.context = (Activity) context;
        this.datesList = datesList;
        dateSelectActivity = (DateSelectActivity) context;
        this.mycobmodel = mycobmodel;
        this.isPickup = isPickup;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(context.getLayoutInflater().inflate(R.layout.timeinflate, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final VH holder, final int position) {

        // position indexes the slots of the selected date, not datesList itself.
        final TimeSlots slots = datesList.get(date_selectedpos).getSlots().get(position);


        // A label holding both AM and PM is shown whole. A label holding only one of them loses
        // its first occurrence, so "9-11 AM" is shown as "9-11 ".
        if (slots.getSlot().contains("PM") && slots.getSlot().contains("AM")) {
            holder.text1.setText(slots.getSlot());
        } else if (slots.getSlot().contains("PM")) {
            holder.text1.setText(slots.getSlot().replaceFirst("PM", ""));
        } else if (slots.getSlot().contains("AM")) {
            holder.text1.setText(slots.getSlot().replaceFirst("AM", ""));
        } else {
            holder.text1.setText(slots.getSlot());
        }

        // A discount other than "0" takes precedence and shows the green surge_plusoff badge with
        // the raw value. Otherwise a nonzero surcharge shows the red surge_minus badge with a "+"
        // prefix, so "5" becomes "+5". With neither, the badge is hidden and cleared so a recycled
        // row doesn't keep it.
        if (slots.getDis() != null && !slots.getDis().equalsIgnoreCase("0")) {
            holder.flsurge.setVisibility(View.VISIBLE);
            holder.ivsurge.setImageResource(R.drawable.surge_plusoff);
            holder.tvpercent.setText(slots.getDis().trim());

            holder.tvpercent.setTextColor(ContextCompat.getColor(context, R.color.green_surge));
        } else if (slots.getSe() != null && !(slots.getSe().trim()).equalsIgnoreCase("0")) {
            holder.flsurge.setVisibility(View.VISIBLE);
            holder.ivsurge.setImageResource(R.drawable.surge_minus);
            holder.tvpercent.setText("+" + slots.getSe().trim());

            holder.tvpercent.setTextColor(ContextCompat.getColor(context, R.color.red_surge));
        } else {
            holder.flsurge.setVisibility(View.GONE);
            holder.ivsurge.setImageResource(0);
            holder.tvpercent.setText("");

        }
        // The tick and dark text mark the slot whose label matches the stored time for this step,
        // compared case-insensitively. A null stored time leaves every row unmarked. mycobmodel
        // must not be null here.
        if (isPickup) {
            if (mycobmodel.getPtime() != null) {
                if (slots.getSlot() != null && slots.getSlot().equalsIgnoreCase(mycobmodel.getPtime())) {
                    holder.text1.setTextColor(ContextCompat.getColor(context, R.color.md_black_1000));
                    holder.ivselect.setImageResource(R.drawable.selected_ok);

                } else {
                    holder.text1.setTextColor(ContextCompat.getColor(context, R.color.color_timeslot));
                    holder.ivselect.setImageResource(0);

                }
            } else {
                holder.text1.setTextColor(ContextCompat.getColor(context, R.color.color_timeslot));
                holder.ivselect.setImageResource(0);
            }
        } else {
            if (mycobmodel.getDeliveryTime() != null) {
                if (slots.getSlot() != null && slots.getSlot().equalsIgnoreCase(mycobmodel.getDeliveryTime())) {

                    holder.text1.setTextColor(ContextCompat.getColor(context, R.color.md_black_1000));
                    holder.ivselect.setImageResource(R.drawable.selected_ok);
                } else {
                    holder.text1.setTextColor(ContextCompat.getColor(context, R.color.color_timeslot));
                    holder.ivselect.setImageResource(0);
                }
            } else {
                holder.text1.setTextColor(ContextCompat.getColor(context, R.color.color_timeslot));
                holder.ivselect.setImageResource(0);
            }
        }
        // Runs after the selection styling, so a full slot always ends with grey text even when it
        // is the stored time.
        if (slots.isSf()) {
            holder.tvslotfull.setVisibility(View.VISIBLE);
            holder.tvslotfull.setText("Slot Full");
            holder.tvslotfull.setTextColor(ContextCompat.getColor(context, R.color.md_grey_300));
            holder.text1.setTextColor(ContextCompat.getColor(context, R.color.md_grey_300));

        } else {
            holder.tvslotfull.setText("");
            holder.tvslotfull.setVisibility(View.GONE);
            holder.tvslotfull.setTextColor(ContextCompat.getColor(context, R.color.color_timeslot));

        }
        // The slot is looked up again at tap time from the current date_selectedpos and adapter
        // position, so it reflects a date switched after this row was bound. Taps on full slots do
        // nothing.
        holder.llclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isPickup) {

                    final TimeSlots slots = datesList.get(date_selectedpos).getSlots().get(holder.getAdapterPosition());
                    if (slots != null && !slots.isSf()) {
                        // a pickup time can only be chosen once a pickup date is set
                        if (mycobmodel.getPdate() != null) {
                            setTime(slots);

                            parseDatetime(true, true);
                            notifyDataSetChanged();
                        }
                    }


                } else {
                    // On any exception in this branch, the stored delivery discount and surcharge
                    // are reset to "0".
                    try {
                        final TimeSlots slots = datesList.get(date_selectedpos).getSlots().get(holder.getAdapterPosition());
                        if (slots != null && !slots.isSf()) {
                            setTime(slots);
                            parseDatetime(true, true);
                            notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        mycobmodel.setDeliverydisT("0");
                        mycobmodel.setDeliveryseT("0");
                    }
                }

            }
        });
    }

    /**
     * Missing discount or surcharge values are stored as "0". The pickup branch stores no slot id,
     * while the delivery branch also stores getId.
     */
    private void setTime(TimeSlots slots) {
        try {

            if (isPickup) {
                mycobmodel.setPtime(slots.getSlot());
                if (slots.getDisT() != null) {
                    mycobmodel.setPickUPdisT(slots.getDisT());
                } else {
                    mycobmodel.setPickUPdisT("0");
                }
                if (slots.getSeT() != null) {
                    mycobmodel.setPickUpseT(slots.getSeT());
                } else {
                    mycobmodel.setPickUpseT("0");
                }
            } else {
                mycobmodel.setDeliveryTime(slots.getSlot());
                mycobmodel.setDeliverySlotId(slots.getId());
                if (slots.getDisT() != null) {
                    mycobmodel.setDeliverydisT(slots.getDisT());
                } else {
                    mycobmodel.setDeliverydisT("0");
                }
                if (slots.getSeT() != null) {
                    mycobmodel.setDeliveryseT(slots.getSeT());
                } else {
                    mycobmodel.setDeliveryseT("0");
                }

            }
        } catch (Exception e) {
            mycobmodel.setPickUPdisT("0");
            mycobmodel.setPickUpseT("0");
        }
    }

    /**
     * Forwards to the activity with false as the first argument and this adapter's isPickup. Every
     * caller in this adapter passes isTime as true.
     */
    private void parseDatetime(boolean isTime, boolean isUserAction) {
        dateSelectActivity.parseDatetime(false, isTime, mycobmodel, isPickup, isUserAction);
    }

    @Override
    public int getItemCount() {
        // Checks each link of the chain, so a null or empty list, a null date entry or missing
        // slots gives 0 rows instead of throwing. An out-of-range date_selectedpos still throws.
        if (datesList != null && datesList.size() > 0 && datesList.get(date_selectedpos) != null && datesList.get(date_selectedpos).getSlots() != null && datesList.get(date_selectedpos).getSlots().size() > 0) {
            return datesList.get(date_selectedpos).getSlots().size();
        } else {
            return 0;
        }
    }

    /**
     * Holds the seven views of one slot row, which ButterKnife.bind fills from the inflated row.
     */
    public class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.flsurge)
        FrameLayout flsurge;
        @BindView(R.id.text1)
        AppCompatTextView text1;
        @BindView(R.id.llclick)
        LinearLayout llclick;
        @BindView(R.id.tvslotfull)
        AppCompatTextView tvslotfull;
        @BindView(R.id.ivsurge)
        AppCompatImageView ivsurge;
        @BindView(R.id.ivselect)
        AppCompatImageView ivselect;
        @BindView(R.id.tvpercent)
        AppCompatTextView tvpercent;

        public VH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
