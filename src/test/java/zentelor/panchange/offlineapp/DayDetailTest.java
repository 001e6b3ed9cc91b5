/*
 * Robolectric tests for the month detail screen, comparing what its recycler shows with the
 * bundled day asset read separately as JSON. The starting month is set through a static setter
 * before the activity is built. The next and previous buttons then step that month with
 * wraparound.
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
public class DayDetailTest {
    /** Month i of the bundled asset, read apart from the screen. */
    static JSONObject month(int i) {
        // optJSONArray and optJSONObject return null instead of throwing, so a bad index shows up
        // later as a NullPointerException in the caller.
        return Screen.asset("day_information_2025.json").optJSONArray("dayList").optJSONObject(i);
    }


    private CalendarDayInfoDetailActivity open(int month) {
        // Set before buildActivity so the index is in place when the activity is created.
        CalendarDayInfoDetailActivity.setCurrentMonthIndex(month);
        return Robolectric.buildActivity(CalendarDayInfoDetailActivity.class).setup().get();
    }

    private void assertShowsMonth(CalendarDayInfoDetailActivity activity, int i) throws Exception {
        // Idling runs pending work so the recycler's text reflects the latest month.
        shadowOf(Looper.getMainLooper()).idle();
        String screen = Screen.read(activity.findViewById(R.id.month_recycler_view));
        JSONObject month = month(i);
        // Passing screen as the message prints the whole captured text when a check fails.
        assertTrue(screen, screen.contains("month_name_text \"" + month.getString("month") + "\""));
        JSONArray days = month.getJSONArray("detais");
        for (int d = 0; d < days.length(); d++) {
            JSONObject day = days.getJSONObject(d);
            assertTrue(screen, screen.contains(day.getString("date") + " " + day.getString("fullday")));
            assertTrue(screen, screen.contains(day.getString("detail")));
            assertTrue(screen, screen.contains("વિક્રમ સંવત " + day.getString("vikramsavant")));
        }
    }

    @Test
    public void showsChosenMonthOfAsset() throws Exception {
        assertShowsMonth(open(4), 4);
        assertShowsMonth(open(9), 9);
    }

    @Test
    public void buttonsStepMonthsAndWrap() throws Exception {
        CalendarDayInfoDetailActivity activity = open(10);
        activity.findViewById(R.id.next_button).performClick();
        // Example: from 10, next gives 11 and then wraps to 0; previous goes back from 0 to 11 and
        // then to 10.
        assertShowsMonth(activity, 11);
        activity.findViewById(R.id.next_button).performClick();
        assertShowsMonth(activity, 0);
        activity.findViewById(R.id.previous_button).performClick();
        assertShowsMonth(activity, 11);
        activity.findViewById(R.id.previous_button).performClick();
        assertShowsMonth(activity, 10);
    }

    @Test
    public void failedBannerStopsShimmerAndHidesContainer() {
        CalendarDayInfoDetailActivity activity = open(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Once idling lets the banner load end without an ad, the container and the shimmer
        // placeholder are both gone and the shimmer is stopped.
        assertEquals(View.GONE, activity.findViewById(R.id.ad_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.shimmer_container).getVisibility());
        assertFalse(((ShimmerFrameLayout) activity.findViewById(R.id.shimmer_container)).isShimmerStarted());
    }
}
