/*
 * Tests the holiday screen under Robolectric against the bundled holidayList.json asset and the
 * banner's failure path. listOf picks a month through the activity's static setter, builds the
 * activity, drains the main looper and returns the recycler view as text from Screen.read. The
 * first test requires each month's name and holidays to appear there exactly when that month was
 * chosen. The second test builds the screen with no ad server, so the banner load fails once the
 * looper runs.
 */
package zentelor.panchange.offlineapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.facebook.shimmer.ShimmerFrameLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.R;

@RunWith(RobolectricTestRunner.class)
public class HolidayTest {
    /**
     * Entry i of the asset's holidayList array; the tests treat index i as the month that
     * setSelectedIndex(i) picks.
     */
    static JSONObject month(int i) {
        return Screen.asset("holidayList.json").optJSONArray("holidayList").optJSONObject(i);
    }

    private String listOf(int month) {
        GujaratiHolidayActivity.setSelectedIndex(month);
        GujaratiHolidayActivity activity = Robolectric.buildActivity(GujaratiHolidayActivity.class).setup().get();
        // Runs the work posted to the main looper during setup before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        return Screen.read(activity.findViewById(R.id.recycler_view));
    }

    @Test
    public void listsOnlyChosenMonthsHolidays() throws Exception {
        for (int shown : new int[]{2, 7}) {
            String list = listOf(shown);
            for (int i = 0; i < 12; i++) {
                JSONObject month = month(i);
                JSONArray holidays = month.getJSONArray("detail");
                // Presence must equal i == shown, so the check also fails when another month shows
                // up; the whole dump is the failure message.
                assertEquals(list, i == shown, list.contains(month.getString("month_name")));
                for (int h = 0; h < holidays.length(); h++) {
                    JSONObject holiday = holidays.getJSONObject(h);
                    assertEquals(list, i == shown, list.contains(holiday.getString("date") + " "
                            + holiday.getString("day") + " · " + holiday.getString("s_detail")));
                    assertEquals(list, i == shown, list.contains(holiday.getString("f_detail")));
                }
            }
        }
    }

    @Test
    public void failedBannerStopsShimmerAndHidesContainer() {
        GujaratiHolidayActivity activity = Robolectric.buildActivity(GujaratiHolidayActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The idle above delivered the stub banner's posted load failure; both views must be GONE,
        // not merely INVISIBLE.
        assertEquals(View.GONE, activity.findViewById(R.id.ad_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.shimmer_layout).getVisibility());
        assertFalse(((ShimmerFrameLayout) activity.findViewById(R.id.shimmer_layout)).isShimmerStarted());
    }
}
