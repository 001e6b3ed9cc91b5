/*
 * Robolectric tests for the calendar start screen: a flipper of twelve month pages, arrows that
 * wrap around the year, and buttons that open the day, holiday and choghadiya screens. They also
 * cover the store links and the interstitial path through the shared AdManager field. JUnit
 * creates a new instance for each test method, so the field initialisers give every test a freshly
 * set-up activity. Page images load off the main thread, so page checks poll until a drawable
 * appears and then compare its top-left pixel with the decoded month resource.
 */
package zentelor.panchange.offlineapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.AdManager;
import app.R;
import zentelor.panchange.offlineapp.custom.ShakeInterpolator;

@RunWith(RobolectricTestRunner.class)
public class CalendarStartActivityTest {
    /**
     * Indexed like Calendar.MONTH, with 0 for January, which matches the flipper's child index.
     */
    private static final int[] MONTH_PAGES = {
            R.drawable.january, R.drawable.february, R.drawable.march, R.drawable.april, R.drawable.may,
            R.drawable.june, R.drawable.july, R.drawable.august, R.drawable.september, R.drawable.october,
            R.drawable.november, R.drawable.december
    };

    private final CalendarStartActivity activity =
            Robolectric.buildActivity(CalendarStartActivity.class).setup().get();
    private final ViewFlipper flipper = activity.findViewById(R.id.view_flipper);

    @After
    public void dropInterstitial() {
        // The interstitial is a static field shared across tests; clearing it stops an ad set in
        // one test from diverting clicks in another.
        AdManager.interstitialAd = null;
    }

    /** Glide loads the shown page off the main thread; returns the colour that it shows. */
    private int shownPageColour() throws InterruptedException {
        ImageView page = (ImageView) flipper.getCurrentView();
        // Polls at most 100 times with 50 ms sleeps, about five seconds, idling the looper each
        // time so the image load can deliver. A page that never loads ends in a
        // NullPointerException below.
        for (int wait = 0; wait < 100 && page.getDrawable() == null; wait++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return ((BitmapDrawable) page.getDrawable()).getBitmap().getPixel(0, 0);
    }

    private int monthColour(int month) {
        // Pages are identified by this one pixel of each month's own drawable.
        return BitmapFactory.decodeResource(activity.getResources(), MONTH_PAGES[month]).getPixel(0, 0);
    }

    private Intent click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensOnCurrentMonthWithGujaratiDate() throws Exception {
        int month = Calendar.getInstance().get(Calendar.MONTH);
        assertEquals(12, flipper.getChildCount());
        assertEquals(month, flipper.getDisplayedChild());
        assertEquals(monthColour(month), shownPageColour());
        String today = new SimpleDateFormat("dd-MMMM-yyyy, EEEE", new Locale("gu")).format(new Date());
        assertEquals(today, ((TextView) activity.findViewById(R.id.date_text)).getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.status_bar), activity.getWindow().getStatusBarColor());
    }

    @Test
    public void arrowsStepThroughAllTwelveMonthsAndWrap() throws Exception {
        int month = flipper.getDisplayedChild();
        for (int step = 1; step <= 12; step++) {
            click(R.id.next_arrow);
            // Example: starting at month 9, the third next click shows (9 + 3) % 12 = 0, January.
            assertEquals((month + step) % 12, flipper.getDisplayedChild());
            assertEquals(monthColour((month + step) % 12), shownPageColour());
        }
        for (int step = 1; step <= 12; step++) {
            click(R.id.previous_arrow);
            // Adding 12 keeps the value non-negative: from month 2, step 5 gives (2 + 12 - 5) % 12
            // = 9.
            assertEquals((month + 12 - step) % 12, flipper.getDisplayedChild());
        }
    }

    @Test
    public void buttonsOpenScreensOfShownMonthAtOnce() {
        int shown = 5;
        // The do-while always clicks at least once, so starting on month 5 already takes a full
        // twelve clicks to come back to it.
        do {
            click(R.id.next_arrow);
        } while (flipper.getDisplayedChild() != shown);

        Intent detail = click(R.id.calendar_button);
        // Building the screen from the button's intent checks that it shows the asset month at the
        // flipper's index.
        CalendarDayInfoDetailActivity days = Robolectric.buildActivity(CalendarDayInfoDetailActivity.class, detail)
                .setup().get();
        assertTrue(Screen.read(days.getWindow().getDecorView()).contains(DayDetailTest.month(shown).optString("month")));

        Intent holidays = click(R.id.holiday_button);
        GujaratiHolidayActivity list = Robolectric.buildActivity(GujaratiHolidayActivity.class, holidays).setup().get();
        assertTrue(Screen.read(list.getWindow().getDecorView()).contains(HolidayTest.month(shown).optString("month_name")));

        assertEquals(GujaratiChoghadiya.class.getName(), click(R.id.choghadiya_button).getComponent().getClassName());
    }

    @Test
    public void shareAndRateOpenStoreLinks() {
        Intent chooser = click(R.id.share_button);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Let me recommend you Gujarati Calendar application"
                + "\n\nhttps://play.google.com/store/apps/details?id=zentelor.panchange.offlineapp"));

        click(R.id.rate_button);
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("RATE IT NOW", rate.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=zentelor.panchange.offlineapp", market.getDataString());

        click(R.id.rate_button);
        rate = (AlertDialog) ShadowDialog.getLatestDialog();
        rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rate.isShowing());
    }

    @Test
    public void heldInterstitialShowsAfterLoadingThenOpensScreen() {
        AdManager.interstitialAd = new InterstitialAd();
        // Holding an ad makes the button show the loading dialog first, so no screen has started
        // at the click.
        assertNull(click(R.id.holiday_button));
        DialogFragment loading = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("loadingDialog");
        assertTrue(loading.getDialog().isShowing());

        // Advances the looper clock 2.5 seconds so the delayed steps run: the dialog goes, the
        // held ad is consumed, the flag drops, and then the holiday screen starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("loadingDialog"));
        assertNull(AdManager.interstitialAd);
        assertFalse(CalendarMainActivity.interstitialShowing);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GujaratiHolidayActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void zoomShakeStartsAtZeroSwingsPastOneAndSettles() {
        // Worked numbers: at t = 0 the value is 1 - 1 = 0. The first cosine trough at t = π/20 ≈
        // 0.157 gives 1 + e^(-0.785) ≈ 1.46, above 1.2. At t = 1, e^(-5) ≈ 0.0067 leaves the value
        // within 0.01 of 1.
        ShakeInterpolator shake = new ShakeInterpolator(0.2, 20.0);
        float highest = 0;
        // Adding 0.01f repeatedly accumulates rounding, so the loop may stop just short of 1; the
        // end point is checked on its own below.
        for (float time = 0; time <= 1; time += 0.01f) {
            highest = Math.max(highest, shake.getInterpolation(time));
        }
        assertEquals(0f, shake.getInterpolation(0f), 1e-6);
        assertTrue(highest > 1.2f);
        assertEquals(1f, shake.getInterpolation(1f), 0.01);
    }

    @Test
    public void choghadiyaNoteHidesWhenBannerLoadEnds() {
        // Only create runs, so the note is checked before queued work; idling then delivers the
        // banner's end, which hides it.
        ActivityController<GujaratiChoghadiya> choghadiya = Robolectric.buildActivity(GujaratiChoghadiya.class).create();
        View note = choghadiya.get().findViewById(R.id.note_text);
        assertEquals(View.VISIBLE, note.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, note.getVisibility());
    }
}
