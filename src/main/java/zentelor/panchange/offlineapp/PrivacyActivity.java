package zentelor.panchange.offlineapp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.R;

/**
 * Shows the app's privacy policy from a string resource.
 */
public class PrivacyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
    }
}
