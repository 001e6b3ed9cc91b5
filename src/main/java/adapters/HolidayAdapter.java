/*
 * Lists the holidays of one chosen month, one row per holiday. The item count is that month's
 * holiday count. Each bound row takes its month by the fixed index and its holiday by the row
 * position. The month name is set on every row but shown only on the first, so it reads as a
 * header.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.R;

import models.holiday.HolidayDetail;
import models.holiday.HolidayMonth;

/**
 * Lists the holidays of the month at selectedIndex; the first row also carries the month's name.
 */
public class HolidayAdapter extends RecyclerView.Adapter<HolidayAdapter.HolidayHolder> {
    private final Context context;
    private final ArrayList months;
    /**
     * Fixed for the adapter's life, so showing another month needs a new adapter.
     */
    private final int selectedIndex;

    public HolidayAdapter(Context context, ArrayList months, int selectedIndex) {
        this.context = context;
        this.months = months;
        this.selectedIndex = selectedIndex;
    }

    @NonNull
    @Override
    public HolidayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HolidayHolder(LayoutInflater.from(context).inflate(R.layout.item_holiday, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HolidayHolder holder, int position) {
        HolidayMonth month = (HolidayMonth) months.get(selectedIndex);
        HolidayDetail holiday = month.details.get(position);
        holder.monthNameText.setText(month.monthName);
        // Holders are recycled, so visibility must be set both ways; otherwise a row reused from
        // position 0 would keep showing the name further down.
        holder.monthNameText.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.titleText.setText(context.getString(R.string.holiday_format, holiday.date, holiday.day, holiday.sDetail));
        holder.detailText.setText(holiday.fDetail);
    }

    @Override
    public int getItemCount() {
        // An index past the list gives zero rows, so onBindViewHolder is never called with it.
        return selectedIndex < months.size() ? ((HolidayMonth) months.get(selectedIndex)).details.size() : 0;
    }

    static class HolidayHolder extends RecyclerView.ViewHolder {
        final TextView monthNameText;
        final TextView titleText;
        final TextView detailText;

        HolidayHolder(View itemView) {
            super(itemView);
            monthNameText = itemView.findViewById(R.id.month_name_text);
            titleText = itemView.findViewById(R.id.holiday_title_text);
            detailText = itemView.findViewById(R.id.holiday_detail_text);
        }
    }
}
