/*
 * Checks that each button in MainActivity's menu dialog starts the right screen and that the
 * activity finishes after the click. findButton walks the dialog's view tree depth-first, looking
 * for a Button whose text matches exactly. click builds a new activity each time, presses the
 * button, runs pending main-looper work, and returns the next intent that was started.
 */
package com.melbelio.GLES20MatrixCubes4.livewallpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static Button findButton(View view, String text) {
		if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
			return (Button) view;
		}
		// Children are searched in order and the first match is returned, so with duplicate labels
		// the earliest button wins; the result is null when nothing matches.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button found = findButton(((ViewGroup) view).getChildAt(i), text);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** Clicks a menu button and returns what it started; the activity must finish. */
	private Intent click(String text) {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		findButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
		// Idling the looper runs any work the click posted before the finish is checked.
		shadowOf(getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void eachMenuButtonStartsItsScreenAndFinishes() {
		assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, click("Set Wallpaper").getAction());
		assertEquals(MyPreferencesActivity.class.getName(), click("Configure").getComponent().getClassName());
		Intent market = click("Google Play");
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market", market.getData().getScheme());
		// Cancel starts nothing, so no intent is recorded.
		assertNull(click("Cancel"));
		// With no store app to take the market link, the menu still just closes.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		click("Google Play");
	}
}
