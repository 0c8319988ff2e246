/*
 * Checks that the package's launch intent opens Login_page and that the page shows its username,
 * password and login controls under AppTheme with no action bar.
 */
package com.peldalix.in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.peldalix.in.activity.Login_page;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LauncherTest extends BackendTestBase {

    @Test
    public void launcherOpensLoginWithItsFieldsUnderTheAppTheme() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage("com.peldalix.in");
        // The launcher entry must resolve to Login_page itself, not to an intermediate screen.
        assertEquals(Login_page.class.getName(), launch.getComponent().getClassName());

        // Builds the activity from the real launch intent so it starts the same way the launcher
        // would start it.
        Login_page page = Robolectric.buildActivity(Login_page.class, launch).setup().get();
        assertTrue(page.findViewById(R.id.et_username) instanceof EditText);
        assertTrue(page.findViewById(R.id.et_password) instanceof EditText);
        assertTrue(page.findViewById(R.id.tv_login).isShown());
        ActivityInfo info = pm.getActivityInfo(page.getComponentName(), 0);
        assertEquals(R.style.AppTheme, info.getThemeResource());
        // The page must have no support action bar under AppTheme.
        assertTrue(page.getSupportActionBar() == null);
    }
}
