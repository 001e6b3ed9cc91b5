/*
 * Shows the main calendar screen, with the twelve month images stacked in a ViewFlipper that opens
 * on the current month and moves with the arrow icons. The header shows today's date in Gujarati,
 * and an adaptive banner loads under a shimmer placeholder. onCreate looks up the views, starts
 * the icon animations, builds the pages and then calls setupClickListeners, which registers every
 * tap handler. The calendar, holiday and choghadiya icons share one flow: if the static
 * AdManager.interstitialAd is ready, a loading dialog shows for 2.5 seconds, then the interstitial
 * shows, and the next screen opens once the ad closes or fails to show; otherwise the screen opens
 * at once. The month on screen reaches the next activity through a static setter read from the
 * flipper's displayed child, not through intent extras.
 */
package zentelor.panchange.offlineapp;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.AdManager;
import app.LoadingDialog;
import app.R;

import zentelor.panchange.offlineapp.custom.PageImageView;
import zentelor.panchange.offlineapp.custom.ShakeInterpolator;

public class CalendarStartActivity extends AppCompatActivity {

    /**
     * Holds one page per month in pageIds order, so child index 0 is January and the child index
     * is the month index passed to the holiday and day-detail screens.
     */
    private ViewFlipper flipper;
    private LinearLayout rootLayout;
    private Button leftButton, rightButton;
    private Button menuButton;
    private ImageView shareButton;
    private ImageView nextArrow, previousArrow;
    private ImageView calendarButton, holidayButton, choghadiyaButton, rateButton;
    private RelativeLayout headerLayout;
    private TextView dateText;
    /**
     * Month images in calendar order; each position must match Calendar.MONTH, which counts
     * January as 0, because onCreate opens the flipper at that index.
     */
    private static int[] pageIds = {
            R.drawable.january, R.drawable.february, R.drawable.march,
            R.drawable.april, R.drawable.may, R.drawable.june,
            R.drawable.july, R.drawable.august, R.drawable.september,
            R.drawable.october, R.drawable.november, R.drawable.december
    };
    /**
     * Counter moved by the arrow handlers and reset to 0 on back; the page that is showing is read
     * from the flipper itself, never from this field.
     */
    private int pageIndex = 0;
    //ads
    private LinearLayout adContainer;
    /**
     * Placeholder shimmer that stays visible until the banner either loads or fails.
     */
    private ShimmerFrameLayout shimmerLayout;
    /**
     * Adaptive banner, created in onCreate and released in onDestroy.
     */
    private AdView adView;

    /**
     * Dialog shown during the 2.5-second wait before an interstitial is displayed.
     */
    private LoadingDialog loadingDialog;
    /**
     * Handler bound to the main looper, so the delayed dialog dismissal and ad display run on the
     * UI thread.
     */
    private Handler handler;

    /**
     * Keeps one view per month, filled by addPage at the same index as pageIds.
     */
    private ImageView[] pageViews;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Re-runs setupClickListeners after any permission result, which restarts the side-button
        // animations; setOnClickListener replaces the previous listener, so the handlers are not
        // stacked.
        setupClickListeners();
    }

    /**
     * Plays the entrance animations of the two side buttons; it is called from
     * setupClickListeners, so it runs on create and again after each permission result.
     */
    private void startButtonAnimations() {
        //left button animation
        Animation leftButtonAnimation = AnimationUtils.loadAnimation(this, R.anim.left_button_anim);
        leftButton.startAnimation(leftButtonAnimation);
        //right button animation
        Animation rightButtonAnimation = AnimationUtils.loadAnimation(this, R.anim.right_button_anim);
        rightButton.startAnimation(rightButtonAnimation);
    }

    /**
     * Converts the screen width from pixels to density-independent pixels, the unit the adaptive
     * banner API takes, and asks AdMob for an anchored banner sized for that width in the current
     * orientation; for example, 1080 px at density 3.0 gives 360 dp.
     */
    private AdSize computeAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The cast drops the fraction; for example, 1080 / 2.625 = 411.43 becomes 411.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    protected void onDestroy() {
        // Releases the banner's resources before the activity is torn down; adView is always
        // assigned in onCreate.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_start);
        loadingDialog = new LoadingDialog(this);
        handler = new Handler(Looper.getMainLooper());
        //ads code start
        shimmerLayout = findViewById(R.id.shimmer_layout);
        adContainer = findViewById(R.id.ad_container);
        // The shimmer stands in for the banner until one of the listener callbacks below stops it.
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();

        adView = new AdView(this);

        // The size and unit id are set before loadAd, because the Mobile Ads SDK needs both before
        // a request is made.
        AdSize adSize = computeAdSize();
        adView.setAdSize(adSize);
        adView.setAdUnitId(getString(R.string.ad_unit_id));
        // Create an Ad Request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Add the AdView to the view hierarchy.
        adContainer.addView(adView);
        // Start loading the ad in the background.
        adView.loadAd(adRequest);

        // Add AdListener to monitor the ad's lifecycle
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // On success the placeholder is removed and the real banner is shown in its place.
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // On failure the empty AdView is removed from the container and the shimmer is
                // hidden, so no ad area content remains.
                adContainer.removeAllViews();
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
        });
        //ads code end
        rootLayout = findViewById(R.id.root_layout);
        headerLayout = findViewById(R.id.header_layout);
        dateText = findViewById(R.id.date_text);
        leftButton = findViewById(R.id.left_button);
        rightButton = findViewById(R.id.right_button);
        shareButton = findViewById(R.id.share_button);
        menuButton = findViewById(R.id.menu_button);
        previousArrow = findViewById(R.id.previous_arrow);
        calendarButton = findViewById(R.id.calendar_button);
        nextArrow = findViewById(R.id.next_arrow);
        holidayButton = findViewById(R.id.holiday_button);
        choghadiyaButton = findViewById(R.id.choghadiya_button);
        rateButton = findViewById(R.id.rate_button);
        flipper = findViewById(R.id.view_flipper);

        final Animation zoom_Animation = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        // The custom interpolator replaces the one from the zoom_in resource, so the calendar
        // icon's zoom follows its curve.
        ShakeInterpolator interpolator = new ShakeInterpolator(0.2, 20.0);
        zoom_Animation.setInterpolator(interpolator);
        calendarButton.startAnimation(zoom_Animation);

        // One Animation object is started on four icons, so any change to it affects all four.
        Animation bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.icon_anim);
        holidayButton.startAnimation(bounceAnimation);
        shareButton.startAnimation(bounceAnimation);
        choghadiyaButton.startAnimation(bounceAnimation);
        rateButton.startAnimation(bounceAnimation);

        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based (January = 0), which lines up with positions in pageIds.
        int currentMonthIndex = calendar.get(Calendar.MONTH);

        // Formats today with the Gujarati locale, so the month and weekday names come out in
        // Gujarati: a two-digit day, the full month name and a four-digit year, then the full
        // weekday after a comma.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMMM-yyyy, EEEE", new Locale("gu"));
        String currentDate = dateFormat.format(new java.util.Date());
        dateText.setText(currentDate);

        // The loop fills the flipper in pageIds order; each addPage call also re-selects the
        // current month.
        pageViews = new ImageView[pageIds.length];
        for (int i = 0; i < pageIds.length; i++) {
            addPage(pageIds[i], i, currentMonthIndex);
        }
        // Both calls dereference the view fields, so they must come after every findViewById
        // above.
        applyBackgrounds();
        setupClickListeners();
    }

    /**
     * Calls AdManager.init with this activity and the status bar colour, then gives the two side
     * buttons, the menu button, the header and the root layout the same button_background
     * drawable; it runs once on create and again after each arrow tap.
     */
    private void applyBackgrounds() {
        AdManager.init(this, R.color.status_bar);

        leftButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.button_background));
        rightButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.button_background));
        menuButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.button_background));
        headerLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.button_background));
        rootLayout.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.button_background));
    }

    /**
     * Adds a page to the view flipper.
     *
     * @param pageId             The ID of the page image resource.
     * @param index              The index of the page in the pageViews array.
     * @param currentMonthIndex the index of the current month.
     */
    private void addPage(int pageId, int index, int currentMonthIndex) {
        // Create a new PageImageView and load the page image using Glide
        PageImageView imageView = new PageImageView(this);
        // Glide loads the month drawable into the view asynchronously, with both disk and memory
        // caching turned off, so each image is decoded from the resource rather than kept in
        // Glide's caches.
        Glide.with(this).load(pageId).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imageView);
        // Set the scale type of the PageImageView to fit the width and height of the view
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Add the PageImageView to the view flipper
        flipper.addView(imageView);
        // Set the current displayed child of the view flipper to the current month index
        flipper.setDisplayedChild(currentMonthIndex);
        // Add the PageImageView to the pageViews array at the specified index
        pageViews[index] = imageView;
    }

    /**
     * Registers the tap handler of each icon and restarts the side-button animations; every view
     * field must already be looked up, and calling it again replaces the listeners rather than
     * adding more.
     */
    private void setupClickListeners() {
        startButtonAnimations();

        nextArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageIndex++;
                if (pageIndex == 5) {
                    pageIndex = 0;
                }
                // showNext moves to the next child and wraps from the last page (December) back to
                // the first (January).
                flipper.showNext();
                applyBackgrounds();
            }
        });

        previousArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageIndex++;
                if (pageIndex == 5) {
                    pageIndex = 0;
                }
                // showPrevious wraps from the first page (January) back to the last (December).
                flipper.showPrevious();
                applyBackgrounds();
            }
        });

        choghadiyaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Show loading dialog
                if (AdManager.interstitialAd != null) {
                    loadingDialog.show(getSupportFragmentManager(), "loadingDialog");
                    // Show ad after 2.5 sec
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Close loading dialog
                            loadingDialog.dismiss();
                            // Shows the interstitial that was ready at click time; the callback
                            // attached to it decides when the choghadiya screen opens.
                            AdManager.interstitialAd.show(CalendarStartActivity.this);
                            AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Clears the shared flag on CalendarMainActivity, opens the
                                    // choghadiya screen, then asks AdManager for the next
                                    // interstitial so that a later tap can show one.
                                    CalendarMainActivity.interstitialShowing = false;
                                    Intent intent = new Intent(CalendarStartActivity.this, GujaratiChoghadiya.class);
                                    startActivity(intent);
                                    AdManager.loadAd(CalendarStartActivity.this);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // If the ad cannot be shown, the choghadiya screen still
                                    // opens, just without the ad.
                                    Intent intent = new Intent(CalendarStartActivity.this, GujaratiChoghadiya.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Marks an interstitial as on screen and drops the static
                                    // reference, so the same ad object is not shown again from
                                    // this or another handler.
                                    CalendarMainActivity.interstitialShowing = true;
                                    AdManager.interstitialAd = null;
                                    Log.d("TAG", "The ad was shown.");
                                }
                            });
                        }
                    }, 2500);
                } else {
                    // No interstitial is ready, so this asks AdManager for one for next time and
                    // opens the screen at once.
                    AdManager.loadAd(CalendarStartActivity.this);
                    Intent intent = new Intent(CalendarStartActivity.this, GujaratiChoghadiya.class);
                    startActivity(intent);
                }
            }
        });

        calendarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Show loading dialog
                if (AdManager.interstitialAd != null) {
                    loadingDialog.show(getSupportFragmentManager(), "loadingDialog");
                    // Show ad after 2.5 sec
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Close loading dialog
                            loadingDialog.dismiss();
                            AdManager.interstitialAd.show(CalendarStartActivity.this);
                            AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    CalendarMainActivity.interstitialShowing = false;
                                    AdManager.loadAd(CalendarStartActivity.this);
                                    Intent intent = new Intent(CalendarStartActivity.this, CalendarDayInfoDetailActivity.class);
                                    // The month on screen, 0 to 11, is handed over through a
                                    // static setter before startActivity; it is read from the
                                    // flipper's displayed child, not from pageIndex.
                                    CalendarDayInfoDetailActivity.setCurrentMonthIndex(flipper.indexOfChild(flipper.getCurrentView()));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    Intent intent = new Intent(CalendarStartActivity.this, CalendarDayInfoDetailActivity.class);
                                    CalendarDayInfoDetailActivity.setCurrentMonthIndex(flipper.indexOfChild(flipper.getCurrentView()));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    CalendarMainActivity.interstitialShowing = true;
                                    AdManager.interstitialAd = null;
                                    Log.d("TAG", "The ad was shown.");
                                }
                            });
                        }
                    }, 2500);
                } else {
                    // No interstitial is ready, so the day-detail screen opens directly with the
                    // month on screen.
                    Intent intent = new Intent(CalendarStartActivity.this, CalendarDayInfoDetailActivity.class);
                    CalendarDayInfoDetailActivity.setCurrentMonthIndex(flipper.indexOfChild(flipper.getCurrentView()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
                // The shared text carries a Play Store link built from this app's package name, so
                // the link follows whatever package id the build uses.
                String app_url = "\nLet me recommend you Gujarati Calendar application\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName() + " \n\n";
                shareIntent.putExtra(Intent.EXTRA_TEXT, app_url);
                // createChooser makes the system ask for the target app each time instead of using
                // a default.
                startActivity(Intent.createChooser(shareIntent, "choose one"));
            }
        });

        holidayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Show loading dialog
                if (AdManager.interstitialAd != null) {
                    loadingDialog.show(getSupportFragmentManager(), "loadingDialog");
                    // Show ad after 2.5 sec
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Close loading dialog
                            loadingDialog.dismiss();
                            AdManager.interstitialAd.show(CalendarStartActivity.this);
                            AdManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    CalendarMainActivity.interstitialShowing = false;
                                    AdManager.loadAd(CalendarStartActivity.this);
                                    //start activity after ad close
                                    int index = flipper.indexOfChild(flipper.getCurrentView());

                                    Intent intent = new Intent(CalendarStartActivity.this, GujaratiHolidayActivity.class);
                                    GujaratiHolidayActivity.setSelectedIndex(index);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    int index = flipper.indexOfChild(flipper.getCurrentView());

                                    Intent intent = new Intent(CalendarStartActivity.this, GujaratiHolidayActivity.class);
                                    GujaratiHolidayActivity.setSelectedIndex(index);
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    CalendarMainActivity.interstitialShowing = true;
                                    AdManager.interstitialAd = null;
                                    Log.d("TAG", "The ad was shown.");
                                }
                            });
                        }
                    }, 2500);
                } else {
                    // No interstitial is ready, so this requests one for later and opens the
                    // holiday list at the month on screen.
                    AdManager.loadAd(CalendarStartActivity.this);
                    int index = flipper.indexOfChild(flipper.getCurrentView());

                    Intent intent = new Intent(CalendarStartActivity.this, GujaratiHolidayActivity.class);
                    GujaratiHolidayActivity.setSelectedIndex(index);
                    startActivity(intent);
                }
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(CalendarStartActivity.this);
                dialog.setMessage("If You Enjoy playing this app, Would you mind taking a moment to rate it? it won't take more than a minute.Thanks for your Support!");
                dialog.setPositiveButton("RATE IT NOW", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The market scheme opens the store app's page for this package; if no
                        // installed app handles it, startActivity throws
                        // ActivityNotFoundException, which is caught and only printed, so the tap
                        // does nothing visible.
                        Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        // NO_HISTORY keeps the store activity out of the history stack once the
                        // user leaves it.
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                });

                dialog.setNegativeButton("NO,THANKS", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = dialog.create();
                alertDialog.show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Resets the arrow counter after the default back handling.
        pageIndex = 0;
    }
}
