package com.eldera.android.dk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.eldera.android.dk.activity.LoadingActivity;
import com.eldera.android.dk.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ShellTest extends AppTestBase {

    @Test
    public void splashOpensMainAfterThreeSecondsAndIgnoresBack() throws Exception {
        long start = System.currentTimeMillis();
        LoadingActivity loading = Robolectric.setupActivity(LoadingActivity.class);
        loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertNull(shadowOf(loading).getNextStartedActivity());
        assertFalse(loading.isFinishing());
        waitFor(() -> loading.isFinishing());
        assertTrue(System.currentTimeMillis() - start >= 3000);
        MainActivity main = follow(loading, MainActivity.class);
        assertEquals("贷款大全", main.getString(R.string.app_name));
    }
}
