/*
 * Shows the choghadiya screen from its layout and adds a standard-size banner to the banner
 * container. The note text is hidden as soon as the banner either loads or fails, and the banner
 * is destroyed along with the activity.
 */
package zentelor.panchange.offlineapp;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import app.R;

public class GujaratiChoghadiya extends AppCompatActivity {
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choghadiya);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        TextView noteText=findViewById(R.id.note_text);
        //load banner ads
        mAdView = new AdView(this);
        // Uses the fixed BANNER size, unlike the adaptive size computed on the calendar and
        // holiday screens.
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(getString(R.string.ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        adContainer.addView(mAdView);
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Both outcomes hide the note, so it is visible only while the ad request is
                // pending.
                noteText.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                noteText.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the banner created in onCreate before the activity is torn down.
        mAdView.destroy();
        super.onDestroy();
    }
}
