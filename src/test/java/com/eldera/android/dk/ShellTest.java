/*
 * Robolectric tests of the app shell. The first test checks that the splash activity swallows the
 * back key, finishes after at least three seconds and leads to the main activity. The second
 * checks that the main activity's tabs swap which single fragment is visible in the main
 * container, and that the home "more" button brings up the product grid titled with the app name.
 * Both tests rely on the waitFor and follow helpers of the base class.
 */
package com.eldera.android.dk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.TextView;

import com.eldera.android.dk.activity.LoadingActivity;
import com.eldera.android.dk.activity.MainActivity;
import com.eldera.android.dk.fragment.IndexFragment;
import com.eldera.android.dk.fragment.MeFragment;
import com.eldera.android.dk.fragment.ProductGridFragment;
import com.eldera.android.dk.utils.Storage;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ShellTest extends AppTestBase {

    @Test
    public void splashOpensMainAfterThreeSecondsAndIgnoresBack() throws Exception {
        // The clock starts before setup, so the three-second check covers the activity's whole
        // life, including its creation.
        long start = System.currentTimeMillis();
        LoadingActivity loading = Robolectric.setupActivity(LoadingActivity.class);
        // A full press (down then up) is sent. Finding no started activity and no finishing
        // afterwards shows that back neither leaves nor skips the splash.
        loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertNull(shadowOf(loading).getNextStartedActivity());
        assertFalse(loading.isFinishing());
        waitFor(() -> loading.isFinishing());
        // The activity finished only after the wait. For example, finishing at 2999 ms would fail
        // this check.
        assertTrue(System.currentTimeMillis() - start >= 3000);
        MainActivity main = follow(loading, MainActivity.class);
        assertEquals("贷款大全", main.getString(R.string.app_name));
    }

    /**
     * Returns the one fragment in main_layout that is not hidden, or null when none is. The
     * assertNull inside the loop fails the test as soon as a second visible fragment turns up, so
     * the result also proves that exactly one fragment is shown.
     */
    private static Fragment shown(MainActivity main) {
        Fragment shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.main_layout && !fragment.isHidden()) {
                assertNull(shown);
                shown = fragment;
            }
        }
        return shown;
    }

    @Test
    public void tabsSwitch_andHomeMoreShowsProductList() {
        // A login_key is stored before the activity is created, so the tabs are exercised with a
        // key already present.
        Storage.saveString(RuntimeEnvironment.getApplication(), "login_key", "key");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertTrue(shown(main) instanceof IndexFragment);
        main.findViewById(R.id.tab_me).performClick();
        assertTrue(shown(main) instanceof MeFragment);
        main.findViewById(R.id.tab_index).performClick();
        main.findViewById(R.id.more_btn).performClick();
        // The grid is polled for rather than asserted at once, so the check does not depend on the
        // click swapping fragments synchronously.
        waitFor(() -> shown(main) instanceof ProductGridFragment);
        // The grid's title view must read the same text as the app_name string checked in the
        // splash test.
        assertEquals("贷款大全", ((TextView) main.findViewById(R.id.type_name)).getText().toString());
    }
}
