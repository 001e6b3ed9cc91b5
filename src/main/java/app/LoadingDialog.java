/*
 * Dialog fragment whose whole content is a ProgressBar built in code with the context given to the
 * constructor, so no layout is inflated.
 */
package app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

/**
 * A small spinner shown while an interstitial is about to appear.
 */
public class LoadingDialog extends DialogFragment {
    private final Context context;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new ProgressBar(context);
    }
}
