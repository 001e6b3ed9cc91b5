/*
 * Shows a year of day details one month at a time, with an ad banner above them. onCreate first
 * shows a shimmer placeholder and starts an adaptive banner; the banner's listener swaps the
 * shimmer for the ad, or hides both if loading fails. It then wires a grid RecyclerView, which
 * cannot scroll and whose layout is frozen, to a DayAdapter that holds the same months list.
 * loadDays fills that list by parsing the bundled JSON that readJsonAsset returns, so the adapter
 * must exist first. The static currentMonthIndex, which can be set through setCurrentMonthIndex
 * before launch, picks the first month shown, and the previous and next buttons step it around
 * 0..11.
 */
package zentelor.panchange.offlineapp;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import zentelor.panchange.offlineapp.custom.CustomGridLayoutManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.R;

import adapters.DayAdapter;

import models.DayInfo;
import models.HolidayMonth;

public class CalendarDayInfoDetailActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private Button prevButton, nextButton;
    private DayAdapter adapter;
    /**
     * The DayAdapter constructor receives this same object, and loadDays clears and refills it in
     * place, so the adapter sees the parsed months without being handed a new list.
     */
    private ArrayList months = new ArrayList();
    /**
     * Scratch value for the button handlers; currentMonthIndex holds the month actually committed.
     */
    private int monthIndex = 0;
    private DayInfo currentDay;
    /**
     * Static, so a value set through setCurrentMonthIndex before the activity exists reaches
     * onCreate, and the last month shown is still there when the screen is opened again.
     */
    private static int currentMonthIndex;
    private HolidayMonth currentMonth;
    ShimmerFrameLayout shimmerLayout;
    LinearLayout adContainer;
    AdView mAdView;

    /**
     * Converts the screen width from pixels to dp by dividing by density and truncating, e.g. 1080
     * px at density 2.75 gives 392.7, so 392 dp, and asks for an anchored adaptive banner of that
     * width in the current orientation.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Rebuilds months from scratch, with one HolidayMonth per dayList entry in file order, so a list
     * index is a month position. Without "dayList" the list stays empty. A missing key inside an
     * entry or day throws, and that is rethrown as a RuntimeException out of onCreate.
     */
    private void loadDays() {
        months.clear();
        try {
            JSONObject parentObject = new JSONObject(readJsonAsset());
            if (parentObject.has("dayList")) {
                JSONArray parentJsonArray = parentObject.getJSONArray("dayList");
                for (int i = 0; i < parentJsonArray.length(); i++) {
                    currentMonth = new HolidayMonth();
                    JSONObject finalObject = parentJsonArray.getJSONObject(i);
                    currentMonth.setId(finalObject.getString("month_no"));
                    currentMonth.setMonthName(finalObject.getString("month"));
                    JSONArray jsonArray = finalObject.getJSONArray("detais");

                    for (int j = 0; j < jsonArray.length(); j++) {
                        currentDay = new DayInfo();
                        JSONObject jsonObject = jsonArray.getJSONObject(j);
                        currentDay.setLiveDateTime(jsonObject.getString("livedate"));
                        currentDay.setDate(jsonObject.getString("date"));
                        currentDay.setDetail(jsonObject.getString("detail"));
                        currentDay.setFullDate(jsonObject.getString("fulldate"));
                        currentDay.setFullDay(jsonObject.getString("fullday"));
                        currentDay.setSunriseTime(jsonObject.getString("suryoday"));
                        currentDay.setSunsetTime(jsonObject.getString("suryast"));
                        currentDay.setChandraDayTime(jsonObject.getString("chandroday"));
                        currentDay.setChandraSetTime(jsonObject.getString("chandrast"));
                        currentDay.setVikramSavant(jsonObject.getString("vikramsavant"));
                        currentDay.setMonthName(jsonObject.getString("monthName"));
                        currentDay.setTitihi(jsonObject.getString("tithi"));
                        currentDay.setNakshtra(jsonObject.getString("nakshtra"));
                        currentDay.setPaksh(jsonObject.getString("paksh"));
                        currentDay.setYog(jsonObject.getString("yog"));
                        currentDay.setChandraashi_latters(jsonObject.getString("chandraashi_latter"));
                        currentMonth.appendDays(currentDay);
                    }
                    System.out.println("xfkgjlfkjglksfjgkl== " + months.size());
                    months.add(currentMonth);

                    // Runs once for each month appended, so adapter must already be non-null;
                    // onCreate creates it before calling loadDays.
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Puts the same month drawable back on the list and on both buttons, after the first load and
     * after each step.
     */
    private void applyButtonBackground() {
        recyclerView.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.month_background));
        prevButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.month_background));
        nextButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.month_background));
    }

    public static void setCurrentMonthIndex(int position) {
        currentMonthIndex = position;
    }

    /**
     * Reads the whole asset into a buffer sized by available() and decodes it as UTF-8; on
     * IOException the stack trace is printed and null is returned to the caller.
     */
    public String readJsonAsset() {
        String json = null;
        try {
            InputStream inputStream = getApplicationContext().getAssets().open("day_information_2025.json");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    protected void onDestroy() {
        // mAdView is created on every pass through onCreate, so it is set by the time this runs.
        mAdView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_day_info_detail);
        shimmerLayout = findViewById(R.id.shimmer_container);
        adContainer = findViewById(R.id.ad_container);
        // The shimmer stays visible until the ad listener reports success or failure.
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
        mAdView = new AdView(this);
        mAdView.setAdSize(getAdSize());
        mAdView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        adContainer.addView(mAdView);
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // On failure the whole ad container is removed from layout, so no empty ad space
                // remains.
                adContainer.setVisibility(View.GONE);
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                adContainer.setVisibility(View.VISIBLE);

            }
        });
        recyclerView = findViewById(R.id.month_recycler_view);
        prevButton = findViewById(R.id.previous_button);
        nextButton = findViewById(R.id.next_button);

        // With scrolling disabled and the layout frozen, the user cannot swipe between months;
        // only scrollToPosition from the buttons changes the month shown.
        recyclerView.setHasFixedSize(true);
        CustomGridLayoutManager gridLayoutManager = new CustomGridLayoutManager(this);
        gridLayoutManager.setScrollEnabled(false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setLayoutFrozen(true);
        // The adapter starts with the still empty list and the starting index; loadDays fills it
        // on the next line.
        adapter = new DayAdapter(this, months, currentMonthIndex);
        recyclerView.setAdapter(adapter);
        loadDays();
        // Runs after loadDays, so the target position already has data behind it.
        recyclerView.scrollToPosition(currentMonthIndex);
        applyButtonBackground();
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps past the last month, e.g. from 11 the value 12 is over 11, so it becomes
                // 0. The bounds are fixed at 0 and 11 rather than taken from months.size().
                monthIndex = currentMonthIndex + 1;
                if (monthIndex > 11) {
                    monthIndex = 0;
                }
                currentMonthIndex = monthIndex;
                recyclerView.scrollToPosition(currentMonthIndex);
                adapter.updateMonth(currentMonthIndex);
                applyButtonBackground();
            }
        });
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps below the first month: from 0 the value -1 becomes 11. Both branches
                // commit the index, scroll and update the adapter; only the order of the last two
                // calls differs.
                monthIndex = currentMonthIndex - 1;
                if (monthIndex < 0) {
                    monthIndex = 11;
                    currentMonthIndex = monthIndex;
                    adapter.updateMonth(currentMonthIndex);
                    recyclerView.scrollToPosition(currentMonthIndex);
                } else {
                    currentMonthIndex = monthIndex;
                    recyclerView.scrollToPosition(currentMonthIndex);
                    adapter.updateMonth(currentMonthIndex);
                }
                applyButtonBackground();
            }
        });
    }
}
