/*
 * Robolectric tests that drive the home activity through its cards, buttons, back press and update
 * flow, checking the intent or dialog each one produces. Each test builds a fresh activity, clicks
 * a view and runs pending main-looper work. It then reads the next started intent from the
 * activity's shadow, which also removes that intent from the queue. The update test installs a
 * fake update manager through a shadowed factory before the activity is created, so the activity's
 * update check talks to the fake.
 */
package zentelor.panchange.offlineapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import app.R;

@RunWith(RobolectricTestRunner.class)
public class CalendarMainActivityTest {
    private CalendarMainActivity start() {
        // setup runs create, start and resume and makes the window visible, so views are laid out
        // and isShown can be true.
        return Robolectric.buildActivity(CalendarMainActivity.class).setup().get();
    }

    private Intent click(CalendarMainActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs any work the click handler posted before the started intent is read; the
        // result is null when nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void urlExtraIsForwardedAndEmptyUrlShowsHome() {
        Intent link = new Intent(RuntimeEnvironment.getApplication(), CalendarMainActivity.class)
                .putExtra("url", "http://portal.example/news");
        // A non-empty url extra makes the activity pass the link on with ACTION_VIEW and finish
        // without its home layout, which is why start_card is not found.
        CalendarMainActivity forwarder = Robolectric.buildActivity(CalendarMainActivity.class, link).setup().get();
        Intent started = shadowOf(forwarder).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("http://portal.example/news"), started.getData());
        assertTrue(forwarder.isFinishing());
        assertNull(forwarder.findViewById(R.id.start_card));

        // An empty url counts as absent, so the home screen shows and the activity stays open.
        Intent empty = new Intent(RuntimeEnvironment.getApplication(), CalendarMainActivity.class).putExtra("url", "");
        CalendarMainActivity home = Robolectric.buildActivity(CalendarMainActivity.class, empty).setup().get();
        assertFalse(home.isFinishing());
        assertTrue(home.findViewById(R.id.start_card).isShown());
    }

    @Test
    public void startCardOpensCalendar() {
        Intent started = click(start(), R.id.start_card);
        assertEquals(CalendarStartActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void moreAppsDialogOpensStoreSearchOrCloses() {
        CalendarMainActivity activity = start();
        click(activity, R.id.more_apps_card);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This call consumes the store intent, so the later assertNull shows that the negative
        // button started nothing new.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://search?q=pub: Example Apps Studio", store.getDataString());
        // The package pins the intent to the store app rather than to any handler of the market
        // scheme.
        assertEquals("com.android.vending", store.getPackage());

        click(activity, R.id.more_apps_card);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No,Thanks", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void privacyCardOpensPrivacyText() {
        Intent started = click(start(), R.id.privacy_card);
        assertEquals(PrivacyActivity.class.getName(), started.getComponent().getClassName());
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, started).setup().get();
        String policy = privacy.getString(R.string.privacy_policy);
        assertTrue(Screen.read(privacy.getWindow().getDecorView()).contains(policy));
    }

    @Test
    public void websiteButtonOpensPortalInCustomTab() {
        Intent started = click(start(), R.id.website_button);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("http://portal.example"), started.getData());
        // The custom tabs session extra marks the view intent as a custom tab launch rather than a
        // plain browser one.
        assertTrue(started.hasExtra("android.support.customtabs.extra.SESSION"));
    }

    @Test
    public void shareButtonSharesStoreLinkOfOwnPackage() {
        Intent chooser = click(start(), R.id.share_button);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=zentelor.panchange.offlineapp"));
    }

    @Test
    public void backAsksBeforeExit() {
        CalendarMainActivity activity = start();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure to exit ?", shadowOf(dialog).getTitle().toString());
        // Not cancelable, so only the dialog's own buttons can close it.
        assertFalse(shadowOf(dialog).isCancelable());
        // The ads stand-in never loads, so the placeholder stays.
        assertTrue(dialog.findViewById(R.id.exit_ad_placeholder).isShown());
        dialog.findViewById(R.id.exit_no_button).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // This second round does not idle the looper; the dialog from this back press is the
        // latest one, and finishing is checked straight after the click.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.exit_yes_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(shadows = ShadowAppUpdateManagerFactory.class)
    public void downloadedUpdateOffersInstall() {
        // A one-element array lets the anonymous subclass record the launcher, because captured
        // locals must be effectively final.
        ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        FakeAppUpdateManager updates = new FakeAppUpdateManager(RuntimeEnvironment.getApplication()) {
            @Override
            public boolean startUpdateFlowForResult(AppUpdateInfo info, ActivityResultLauncher<IntentSenderRequest> l,
                                                    AppUpdateOptions options) {
                launcher[0] = l;
                // Calls through so the fake still moves into its confirmation state.
                return super.startUpdateFlowForResult(info, l, options);
            }
        };
        // Reports an update with version code 2 as available, so the activity's check at start
        // finds one.
        updates.setUpdateAvailable(2);
        ShadowAppUpdateManagerFactory.updateManager = updates;
        CalendarMainActivity activity = start();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(launcher[0]);
        assertTrue(updates.isConfirmationDialogVisible());

        updates.userAcceptsUpdate();
        updates.downloadStarts();
        // These calls walk the fake through acceptance and download; a completed download should
        // make the activity offer install in a snackbar.
        updates.downloadCompletes();
        shadowOf(Looper.getMainLooper()).idle();
        View content = activity.findViewById(android.R.id.content);
        assertTrue(Screen.read(content).contains("\"New app is ready!\""));
        TextView install = content.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("INSTALL", install.getText().toString());
        install.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping INSTALL completes the update, which the fake reports as its install splash.
        assertTrue(updates.isInstallSplashScreenVisible());
    }
}
