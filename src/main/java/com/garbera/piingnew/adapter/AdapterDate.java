/*
 * Shows booking dates as selectable rows for either the pickup or the delivery step of
 * DateSelectActivity. Each row turns its dd-MM-yyyy date into a short label, shows a badge when
 * the date carries a discount, and is highlighted when its date matches the one already stored in
 * the shared MYCOBMODEL. A tap writes the tapped date into that model and clears the stored time
 * when the date changes. It then reports to the activity through onTime and parseDatetime and
 * redraws every row.
 */
package com.garbera.piingnew.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.com.garbera.model.Dates;
import com.com.garbera.model.MYCOBMODEL;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.garbera.piingnew.IpAddress;
import com.garbera.piingnew.R;
import com.garbera.piingnew.piingbooking.DateSelectActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AdapterDate extends RecyclerView.Adapter<AdapterDate.VH> {
    public Activity context;
    List<Dates> datesList;
    MYCOBMODEL mycobmodel;
    DateSelectActivity dateSelectActivity;
    /**
     * Adapter position of the last tapped date. It is 0 until a row is tapped or the setter is
     * called.
     */
    int date_selectedpos = 0;
    /**
     * Chooses which model fields this adapter reads and writes: pickup date and time when true,
     * delivery date and time when false.
     */
    boolean isPickup;
    /**
     * Parses the day-month-year strings held by each Dates item. format2 renders the parsed Date
     * as day, short month and short weekday for the row label.
     */
    SimpleDateFormat format1 = new SimpleDateFormat("dd-MM-yyyy");
    DateFormat format2 = new SimpleDateFormat("dd MMM, EEE");
    String selectedDate;

    public int getDate_selectedpos() {
        return date_selectedpos;
    }

    public void setDate_selectedpos(int date_selectedpos) {
        this.date_selectedpos = date_selectedpos;
    }

    /**
     * The list reference is kept, not copied. A null list becomes an empty one, so getItemCount
     * and binding still work. The same context is stored as an Activity for inflation and colors
     * and as a DateSelectActivity for callbacks, so any other Context type throws
     * ClassCastException.
     */
    public AdapterDate(Context context, List<Dates> datesList, MYCOBMODEL mycobmodel, boolean isPickup) {
        this.context = (Activity) context;
        if (datesList == null) {
            this.datesList = new ArrayList<>();
        } else {
            this.datesList = datesList;
        }
        this.mycobmodel = mycobmodel;
        dateSelectActivity = (DateSelectActivity) context;
        this.isPickup = isPickup;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates dateinflate without attaching it to parent, because RecyclerView adds the row
        // itself.
        return new VH(context.getLayoutInflater().inflate(R.layout.dateinflate, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final VH holder, final int position) {

        final Dates dates = datesList.get(position);

        try {
            // If parsing fails, the error is logged and the label is left unchanged, so a recycled
            // row can keep the previous date's text.
            Date date = format1.parse(dates.getDate().trim());

            String data = format2.format(date);
            holder.text1.setText(data);
        } catch (ParseException e) {
            IpAddress.e(e.toString());
        }

        // Any discount other than "0" (trimmed, case-insensitive) shows the off_date badge. The
        // else branch clears the image so a recycled row loses a stale badge, and INVISIBLE keeps
        // the row's layout space.
        if (dates.getDis() != null && !dates.getDis().trim().equalsIgnoreCase("0")) {
            holder.ivpercent.setVisibility(View.VISIBLE);
            holder.ivpercent.setImageResource(R.drawable.off_date);
        } else {
            holder.ivpercent.setImageResource(0);
            holder.ivpercent.setVisibility(View.INVISIBLE);
        }


        // Styling only changes when the model already holds a date for the current step. With no
        // stored date, the text color and background are left as the layout or a recycled row set
        // them. Pickup compares case-insensitively; delivery compares exactly against the trimmed
        // stored date.
        if (isPickup) {
            if (mycobmodel != null && mycobmodel.getPdate() != null) {
                if (dates.getDate().equalsIgnoreCase(mycobmodel.getPdate())) {
                    holder.text1.setTextColor(ContextCompat.getColor(context, R.color.md_black_1000));
                    holder.llclick.setBackgroundResource(R.drawable.color_dateselect);
                } else {
                    holder.text1.setTextColor(ContextCompat.getColor(context, R.color.garbera_textdatecolor));
                    holder.llclick.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        } else {
            if (mycobmodel != null && mycobmodel.getDeliveryDate() != null) {
                if (dates.getDate().equals(mycobmodel.getDeliveryDate().trim())) {
                    holder.text1.setTextColor(ContextCompat.getColor(context, R.color.md_black_1000));
                    holder.llclick.setBackgroundResource(R.drawable.color_dateselect);
                } else {
                    holder.llclick.setBackgroundColor(Color.TRANSPARENT);
                    holder.text1.setTextColor(ContextCompat.getColor(context, R.color.garbera_textdatecolor));
                }
            }
        }
        if (dates.isFull()) {
            holder.tvslotfull.setVisibility(View.GONE);
            holder.tvslotfull.setText(dates.getName());
        } else if (dates.isHoliday()) {
            holder.tvslotfull.setVisibility(View.GONE);
            holder.tvslotfull.setText(dates.getName());
        } else {
            holder.tvslotfull.setVisibility(View.GONE);
        }

        // The listener reads holder.getAdapterPosition at tap time instead of the bound position,
        // so it follows items that have moved since binding.
        holder.llclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isPickup) {
                    if (datesList == null || datesList.size() == 0) {
                        return;
                    }

                    date_selectedpos = holder.getAdapterPosition();
                    // When the tapped date equals the stored pickup date, the same date is written
                    // back and the chosen pickup time is kept.
                    if (mycobmodel != null && mycobmodel.getPdate() != null && mycobmodel.getPdate().equalsIgnoreCase(datesList.get(date_selectedpos).getDate())) {
                        date_selectedpos = holder.getAdapterPosition();

                        selectedDate = datesList.get(date_selectedpos).getDate();
                        mycobmodel.setPdate(datesList.get(date_selectedpos).getDate());
                        onTime(date_selectedpos);
                    } else {
                        // a different pickup date clears the chosen pickup time
                        selectedDate = datesList.get(date_selectedpos).getDate();
                        mycobmodel.setPdate(datesList.get(date_selectedpos).getDate());
                        mycobmodel.setPtime(null);
                        onTime(date_selectedpos);
                    }
                    // Reports a date change (isTime false, as a user action), then redraws every
                    // row so the highlight moves to the tapped date.
                    parseDatetime(false, true);
                    notifyDataSetChanged();

                } else {
                    if (datesList == null || datesList.size() == 0) {

                        return;
                    }
                    try {
                        date_selectedpos = holder.getAdapterPosition();
                        // A null stored delivery date skips the reset, so a first pick leaves any
                        // stored delivery time as is. Only a change from one date to another
                        // clears it.
                        if (mycobmodel.getDeliveryDate() != null && !mycobmodel.getDeliveryDate().equalsIgnoreCase((datesList.get(holder.getAdapterPosition())).getDate())) {

                            mycobmodel.setDeliveryTime(null);

                        }
                        selectedDate = datesList.get(holder.getAdapterPosition()).getDate();
                        mycobmodel.setDeliveryDate((datesList.get(holder.getAdapterPosition()).getDate()));
                        parseDatetime(false, true);
                        notifyDataSetChanged();
                        // Unlike the pickup branch, the activity is told through parseDatetime
                        // before onTime. Any exception in this sequence is recorded with
                        // Crashlytics instead of crashing the app.
                        onTime(date_selectedpos);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            }
        });
    }

    /**
     * Both helpers forward to the activity together with this adapter's isPickup. The first
     * argument of parseDatetime is always false here.
     */
    private void parseDatetime(boolean isTime, boolean isUserAction) {
        dateSelectActivity.parseDatetime(false, isTime, mycobmodel, isPickup, isUserAction);
    }

    private void onTime(int date_selectedpos) {
        dateSelectActivity.onTime(date_selectedpos, isPickup);
    }

    @Override
    public int getItemCount() {
        // datesList is never null, because the constructor replaces a null list.
        return datesList.size();
    }

    /**
     * Holds the four views of one date row, which ButterKnife.bind fills from the inflated row.
     */
    public class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.llclick)
        ConstraintLayout llclick;
        @BindView(R.id.text1)
        AppCompatTextView text1;
        @BindView(R.id.tvslotfull)
        AppCompatTextView tvslotfull;
        @BindView(R.id.ivpercent)
        AppCompatImageView ivpercent;

        public VH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
