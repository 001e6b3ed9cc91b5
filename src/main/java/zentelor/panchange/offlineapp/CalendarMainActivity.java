/*
 * Home screen of the app. If it is launched with a url extra it forwards that url and finishes.
 * Otherwise it sets up the layout and a banner, starts an in-app update check, and wires cards and
 * buttons that open the start screen, a store search dialog, the privacy screen, the website in a
 * custom tab and a share chooser. Back presses show a non-cancelable exit dialog with its own ad;
 * the exitDialog field links onBackPressed to the two button handlers that dismiss it. For
 * updates, checkForUpdate may start a flexible flow through updateLauncher, and installListener
 * sends install states to handleInstallState, which offers an install snackbar once the download
 * is done.
 */
package zentelor.panchange.offlineapp;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import app.LoadingDialog;
import app.R;

public class CalendarMainActivity extends AppCompatActivity {
    CardView startCard, moreAppsCard;
    CardView privacyCard;

    private LoadingDialog loadingDialog;
    private Handler handler;
    /**
     * Public and static; the website button opens this address through openInChromeTab.
     */
    public static String websiteUrl = "http://portal.example";
    /**
     * Replaced on each back press, so the yes and no handlers always dismiss the most recently
     * shown dialog.
     */
    AlertDialog exitDialog;

    /**
     * Calls super.onBackPressed rather than onBackPressed, because the override would only show
     * another exit dialog instead of leaving.
     */
    private void onExitConfirmed(View view) {
        exitDialog.dismiss();
        super.onBackPressed();
    }

    private void onExitCancelled(View view) {
        exitDialog.dismiss();
    }

    /**
     * Static, so it needs only a Context. The url is parsed as given and opened as a custom tab,
     * with the package pinned to com.android.chrome only when that app is installed and enabled.
     */
    public static void openInChromeTab(Context context, String url) {
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();

        // Check if Chrome is installed and enabled
        try {
            if (context.getPackageManager().getApplicationInfo("com.android.chrome", 0).enabled) {
                customTabsIntent.intent.setPackage("com.android.chrome"); // Force Chrome
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Chrome not installed, fallback to default browser
        }

        customTabsIntent.launchUrl(context, Uri.parse(url));
    }

    @Override
    public void onBackPressed() {
        // Inflated with no parent and not attached, because setView on the builder supplies the
        // dialog's container.
        LayoutInflater inflater
                = LayoutInflater.from(CalendarMainActivity.this);
        final View dialogView = inflater
                .inflate(
                        R.layout.dialog_exit,
                        null, false);

        dialogView.findViewById(R.id.exit_yes_button).setOnClickListener(this::onExitConfirmed);

        dialogView.findViewById(R.id.exit_no_button).setOnClickListener(this::onExitCancelled);


        AlertDialog.Builder builder
                = new AlertDialog.Builder(this);

        builder.setTitle("Are you sure to exit ?");
        builder.setView(dialogView);
        // Back presses and outside touches do not close the dialog, so only the yes and no buttons
        // end it.
        builder.setCancelable(false);
        exitDialog = builder.create();
        exitDialog.show();
        // A new medium rectangle AdView is created on every back press. The placeholder is hidden
        // only when the ad loads; on failure it stays visible.
        LinearLayout adContainer = dialogView.findViewById(R.id.exit_ad_container);
        // Create and configure AdView
        AdView adView = new AdView(this);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adContainer.addView(adView);
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                dialogView.findViewById(R.id.exit_ad_placeholder).setVisibility(View.GONE);
            }
        });
    }


    private AppUpdateManager updateManager;
    private AdView mAdView;


    /**
     * Registered in a field initializer, before the activity starts, which
     * registerForActivityResult requires. The callback is empty, so the result of the update
     * prompt, accepted or declined, is not acted on here.
     */
    private ActivityResultLauncher<IntentSenderRequest> updateLauncher =
            registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {

                        }
                    });
    /**
     * Kept in a field so that onDestroy can unregister the same instance that checkForUpdate
     * registered.
     */
    private InstallStateUpdatedListener installListener = state -> {
        handleInstallState(state);
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-empty "url" extra is opened with ACTION_VIEW, when an app handles it, and the
        // activity finishes before setContentView. The return keeps the layout, ads and update
        // check from being set up in that case.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String value = extras.getString("url", "");
            if (!TextUtils.isEmpty(value)) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(value)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                finish();
                return;
            }
        }
        setContentView(R.layout.activity_calendar_main);
        // The manager must exist before checkForUpdate, which queries it and registers the install
        // listener on it.
        updateManager = AppUpdateManagerFactory.create(this);
        checkForUpdate();
        // Unlike the day detail screen, this banner comes from the layout and already has its size
        // and ad unit.
        mAdView = findViewById(R.id.banner_ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        loadingDialog = new LoadingDialog(this);
        handler = new Handler(Looper.getMainLooper());

        startCard = findViewById(R.id.start_card);
        moreAppsCard = findViewById(R.id.more_apps_card);
        privacyCard = findViewById(R.id.privacy_card);
        startCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CalendarMainActivity.this, CalendarStartActivity.class);
                startActivity(intent);
            }
        });
        moreAppsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CalendarMainActivity.this);
                builder.setMessage("If Enjoy playing this app, you choose Our other more application,if download our Other app Then go to Store.Thanks for your Support!");
                builder.setPositiveButton("More App Now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // A store search intent pinned to the com.android.vending package; the
                        // NO_HISTORY and MULTIPLE_TASK flags keep the store from remaining in this
                        // app's back stack. If no app handles it, the ActivityNotFoundException is
                        // caught and only logged.
                        Uri uridirect = Uri.parse("market://search?q=pub: Example Apps Studio");
                        Intent directintent = new Intent(Intent.ACTION_VIEW, uridirect);
                        directintent.setPackage("com.android.vending");
                        directintent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            startActivity(directintent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });
                builder.setNegativeButton("No,Thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.create().show();
            }
        });

        findViewById(R.id.privacy_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), PrivacyActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.website_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openInChromeTab(CalendarMainActivity.this, CalendarMainActivity.websiteUrl);
            }
        });

        findViewById(R.id.share_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends a fixed text ending in a store details link built from this app's package
                // name, typed text/html, through a chooser so the user picks the target app.
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);

                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "*તમારા મિત્રો ને પણ શેર કરો ગુજરાતી કેલેન્ડર - પંચાંગ*\n\nદરેક ગુજરાતીના મોબાઈલમાં આ એપ્લિકેશન તો હોવી જ જોઈએ. \nhttps://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                sharingIntent.setType("text/html");
                sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(sharingIntent, "send"));
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Both stay null when the activity only forwarded a url extra.
        if (updateManager != null) {
            updateManager.unregisterListener(installListener);
            mAdView.destroy();
        }
        super.onDestroy();
    }


    public static boolean interstitialShowing = false;

    /**
     * Only flexible updates are requested, and only when one is available and that type is
     * allowed. The install listener is registered whatever the query returns, once per onCreate,
     * and unregistered in onDestroy.
     */
    private void checkForUpdate() {
        Task<AppUpdateInfo> appUpdateInfoTask = updateManager.getAppUpdateInfo();

        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            // Needs both conditions: an update must be available and the flexible type allowed;
            // otherwise nothing is started and failures are ignored.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                    appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                updateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        updateLauncher,
                        AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE)
                                .setAllowAssetPackDeletion(true)
                                .build()
                );
            }
        }).addOnFailureListener(e -> {
        });
        updateManager.registerListener(installListener);
    }

    /**
     * Only the DOWNLOADED status acts; all other install states pass through without effect.
     */
    private void handleInstallState(InstallState state) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateSnackbar();
        }
    }

    /**
     * LENGTH_INDEFINITE keeps the snackbar up until it is dismissed or its action is tapped;
     * INSTALL calls completeUpdate to install the flexible update that has already downloaded.
     */
    private void showUpdateSnackbar() {
        Snackbar snackbar = Snackbar.make(
                findViewById(android.R.id.content),
                "New app is ready!",
                Snackbar.LENGTH_INDEFINITE
        );
        snackbar.setAction("INSTALL", view -> updateManager.completeUpdate());
        snackbar.show();
    }

}
