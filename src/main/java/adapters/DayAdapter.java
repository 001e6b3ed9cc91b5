/*
 * Renders one month of day information as a single RecyclerView item. The adapter keeps the whole
 * list of months and an index, and reports one item while the index is within the list. Binding
 * fills that item with the month's name and one inflated text row per day. updateMonth switches
 * months by rebinding the same item instead of moving the list.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.R;

import models.DayInfo;
import models.HolidayMonth;

/**
 * Shows one page: the month at monthIndex, with its name and its days. The page scrolls inside
 * itself, so every day can be reached while the list around it does not scroll.
 */
public class DayAdapter extends RecyclerView.Adapter<DayAdapter.MonthHolder> {
    private final Context context;
    /**
     * Raw list whose elements are cast to models.HolidayMonth at bind time, so any other element
     * type fails there with ClassCastException.
     */
    private final ArrayList months;
    private int monthIndex;

    public DayAdapter(Context context, ArrayList months, int monthIndex) {
        this.context = context;
        this.months = months;
        this.monthIndex = monthIndex;
    }

    public void updateMonth(int monthIndex) {
        this.monthIndex = monthIndex;
        // The item count stays at one across months, so only a full data-set change makes
        // onBindViewHolder redraw the page with the new month.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MonthHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MonthHolder(LayoutInflater.from(context).inflate(R.layout.item_month, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MonthHolder holder, int position) {
        HolidayMonth month = (HolidayMonth) months.get(monthIndex);
        holder.monthNameText.setText(month.getMonthName());
        // Keeps the month name, the first child, and replaces the day rows.
        holder.daysLayout.removeViews(1, holder.daysLayout.getChildCount() - 1);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (DayInfo day : month.getDays()) {
            TextView dayText = (TextView) inflater.inflate(R.layout.item_day, holder.daysLayout, false);
            // Fifteen values fill R.string.day_format in this fixed order, so reordering these
            // getters or that string's placeholders moves text between slots.
            dayText.setText(context.getString(R.string.day_format, day.getDate(), day.getFullDay(),
                    day.getFullDate(), day.getDetail(), day.getSunriseTime(), day.getSunsetTime(),
                    day.getChandraDayTime(), day.getChandraSetTime(), day.getVikramSavant(),
                    day.getMonthName(), day.getPaksh(), day.getTitihi(), day.getNakshtra(), day.getYog(),
                    day.getChandraashi_latters()));
            holder.daysLayout.addView(dayText);
        }
    }

    @Override
    public int getItemCount() {
        // Example: with 12 months, indexes 0 to 11 give one item and 12 gives none, so
        // onBindViewHolder is never asked to read past the list.
        return monthIndex < months.size() ? 1 : 0;
    }

    static class MonthHolder extends RecyclerView.ViewHolder {
        final TextView monthNameText;
        final LinearLayout daysLayout;

        MonthHolder(View itemView) {
            super(itemView);
            monthNameText = itemView.findViewById(R.id.month_name_text);
            daysLayout = itemView.findViewById(R.id.days_layout);
        }
    }
}
