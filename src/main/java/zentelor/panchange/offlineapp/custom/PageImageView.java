package zentelor.panchange.offlineapp.custom;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * One month page of the calendar's view flipper.
 */
public class PageImageView extends AppCompatImageView {
    public PageImageView(Context context) {
        super(context);
    }
}
