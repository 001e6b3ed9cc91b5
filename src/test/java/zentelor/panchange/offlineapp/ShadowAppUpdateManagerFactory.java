/*
 * Robolectric shadow for AppUpdateManagerFactory: create ignores its context and returns whatever
 * a test stored in updateManager, which is null until one is set.
 */
package zentelor.panchange.offlineapp;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Hands the home screen the update manager that a test sets, the library's own fake.
 */
@Implements(AppUpdateManagerFactory.class)
public class ShadowAppUpdateManagerFactory {
    static AppUpdateManager updateManager;

    @Implementation
    public static AppUpdateManager create(Context context) {
        return updateManager;
    }
}
