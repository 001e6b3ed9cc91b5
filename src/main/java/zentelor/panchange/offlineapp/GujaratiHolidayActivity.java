/*
 * Lists holidays month by month. onCreate starts an adaptive banner under a shimmer placeholder
 * and sets up a RecyclerView with a HolidayAdapter over the months list and the static
 * selectedIndex. It then parses holidayList.json from assets into HolidayMonth objects that fill
 * that list. The caller chooses the starting month by calling setSelectedIndex before launching;
 * the value is static, so it carries over between launches until it is set again.
 */
package zentelor.panchange.offlineapp;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.R;

import adapters.HolidayAdapter;

import models.holiday.HolidayDetail;
import models.holiday.HolidayMonth;

public class GujaratiHolidayActivity extends AppCompatActivity {
    /**
     * Month position handed to the adapter, 0 to 11 when set from the calendar screen; it is
     * static so it can be set before this activity exists.
     */
    private static int selectedIndex;
    private HolidayMonth currentMonth;
    private HolidayDetail holidayDetail;
    /**
     * Filled by loadHolidays with one HolidayMonth per JSON entry, in file order.
     */
    private ArrayList months = new ArrayList();
    private RecyclerView recyclerView;
    private HolidayAdapter adapter;
    private TextView titleText;
    private LinearLayout titleLayout;
    //ads
    ShimmerFrameLayout shimmerLayout;
    LinearLayout adContainer;
    AdView adView;

    @Override
    protected void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }

    /**
     * Uses the same conversion as the calendar screen: pixel width divided by density gives the
     * width in dp; for example, 720 px at density 2.0 gives 360 dp.
     */
    private AdSize computeAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Expects an object with a holidayList array whose entries have a month_name and a detail
     * array of objects with date, day, s_detail and f_detail strings. A missing key or wrong type
     * throws JSONException, which is caught and printed; months already added stay in the list, so
     * the list stops at the bad entry. Without a holidayList key, nothing is added.
     */
    private void loadHolidays() {
        try {
            JSONObject json = new JSONObject(loadJsonFromAssets());
            if (json.has("holidayList")) {
                JSONArray holidayList = json.getJSONArray("holidayList");
                for (int i = 0; i < holidayList.length(); i++) {
                    // A new month object and new detail objects are created on each pass, so no
                    // two entries in the list share an object.
                    currentMonth = new HolidayMonth();
                    JSONObject month = holidayList.getJSONObject(i);
                    currentMonth.monthName = month.getString("month_name");
                    JSONArray detail = month.getJSONArray("detail");
                    for (int j = 0; j < detail.length(); j++) {
                        holidayDetail = new HolidayDetail();
                        JSONObject info = detail.getJSONObject(j);
                        holidayDetail.date = info.getString("date");
                        holidayDetail.day = info.getString("day");
                        holidayDetail.sDetail = info.getString("s_detail");
                        holidayDetail.fDetail = info.getString("f_detail");
                        currentMonth.details.add(holidayDetail);
                    }
                    months.add(currentMonth);
                    // The adapter is notified after every month, so it must already exist when
                    // this runs.
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void applyBackgrounds() {
        titleLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.button_background));
        titleText.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.button_background));
    }

    public static void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /**
     * Reads the whole asset in one read call, using available() as the buffer size, and decodes it
     * as UTF-8; it returns null when the file cannot be opened or read.
     */
    public String loadJsonFromAssets() {
        String json = null;
        try {
            InputStream is = getApplicationContext().getAssets().open("holidayList.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holiday);
        //ads code start
        shimmerLayout = findViewById(R.id.shimmer_layout);
        adContainer = findViewById(R.id.ad_container);
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.ad_unit_id));
        adContainer.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // On failure the container is hidden rather than emptied, and the placeholder is
                // removed.
                adContainer.setVisibility(View.GONE);
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = computeAdSize();
        // The size is set before loadAd, because the Mobile Ads SDK needs a size before a request
        // is made.
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
        //ads code end
        titleLayout = findViewById(R.id.title_layout);
        titleText = findViewById(R.id.title_text);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets selectedIndex as it stands now, and it must be created before
        // loadHolidays, which notifies it.
        adapter = new HolidayAdapter(this, months, selectedIndex);
        recyclerView.setAdapter(adapter);
        //load holidays
        loadHolidays();
        // Runs last because it needs titleLayout and titleText, which are looked up above.
        applyBackgrounds();
    }
}
