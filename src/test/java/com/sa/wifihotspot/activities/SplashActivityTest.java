/*
 * Checks that the launcher entry is SplashActivity and that its root shows the logo and then the
 * title in a non-default typeface. After four seconds of main-looper time, the splash must start
 * StartHotspot and finish.
 */
package com.sa.wifihotspot.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sa.wifihotspot.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void launcherShowsTitleAndLogoThenOpensHomeAfterFourSeconds() {
        String launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.sa.wifihotspot").getComponent().getClassName();
        assertEquals(SplashActivity.class.getName(), launcher);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // The content frame's first child is the splash layout's root. The checks below need the
        // logo at child 0 and the title at child 1, so reordering the layout breaks them.
        ViewGroup root = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        TextView title = (TextView) root.getChildAt(1);
        assertEquals("Mobile Hotspot Router", title.getText().toString());
        assertNotEquals(Typeface.DEFAULT, title.getTypeface());
        assertEquals(R.drawable.wifi_icon, shadowOf(((ImageView) root.getChildAt(0)).getDrawable()).getCreatedFromResId());
        // Until the delay runs out, the splash must stay open.
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(StartHotspot.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
