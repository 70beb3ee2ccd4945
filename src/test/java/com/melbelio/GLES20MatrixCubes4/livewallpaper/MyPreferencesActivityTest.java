/*
 * Drives the preferences screen under Robolectric and checks that each control writes its value to
 * the default SharedPreferences as soon as it changes, with no save step. Each test gets a freshly
 * set-up activity from open. The colour tests go through the picker dialog and check its bars and
 * preview, then the stored channel keys and the background of the matching swatch.
 */
package com.melbelio.GLES20MatrixCubes4.livewallpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyPreferencesActivityTest {
	private MyPreferencesActivity activity;
	private SharedPreferences prefs;

	@Before
	public void open() {
		activity = Robolectric.buildActivity(MyPreferencesActivity.class).setup().get();
		prefs = PreferenceManager.getDefaultSharedPreferences(activity);
	}

	/**
	 * Reads the colour a swatch shows, assuming its background is a ColorDrawable; any other
	 * background fails the cast.
	 */
	private int swatch(int id) {
		return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
	}

	@Test
	public void controlsStoreTheirKeys() {
		((SeekBar) activity.findViewById(R.id.resolution)).setProgress(321);
		assertEquals(321, prefs.getInt("resolution", 0));
		((CheckBox) activity.findViewById(R.id.cGlowActive)).performClick();
		// The fallback is true, so false can only come from a value written by the click.
		assertFalse(prefs.getBoolean("glowActive", true));
		activity.findViewById(R.id.radioShader6).performClick();
		// The sixth radio button is stored as 5, a zero-based number; fallback 1 keeps a missing
		// key from passing.
		assertEquals(5, prefs.getInt("Shader", 1));
	}

	@Test
	public void setPresetStoresThePaletteAndStaticColorMethod() {
		((Spinner) activity.findViewById(R.id.spPresets)).setSelection(2);
		// Spinner selection callbacks run through the main looper, so it is drained before the
		// preset button reads the selection.
		shadowOf(getMainLooper()).idle();
		activity.findViewById(R.id.btSetPreset).performClick();
		assertEquals(36, prefs.getInt("CubeColorR", 0));
		assertEquals(66, prefs.getInt("Spec2ColorR", 0));
		assertEquals(3, prefs.getInt("ColorMethod", 0));
		assertTrue(((RadioButton) activity.findViewById(R.id.radioStaticColor)).isChecked());
		assertEquals(Color.argb(255, 36, 159, 191), swatch(R.id.vCubeColor));
		assertEquals(Color.argb(255, 66, 169, 176), swatch(R.id.vSpecColor2));
	}

	@Test
	public void colourPickerOkStoresAndRepaints() {
		activity.findViewById(R.id.bSpecularColor2).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		SeekBar red = picker.findViewById(R.id.red_bar);
		// With nothing stored yet, the red bar opens at this colour's default.
		assertEquals(Defs.defSpec2ColorR, red.getProgress());
		assertEquals(View.VISIBLE, picker.findViewById(R.id.alpha_bar).getVisibility());
		red.setProgress(10);
		((SeekBar) picker.findViewById(R.id.alpha_bar)).setProgress(128);
		// The preview follows the bars before OK: alpha 128, red 10, green and blue at their
		// defaults.
		assertEquals(Color.argb(128, 10, Defs.defSpec2ColorG, Defs.defSpec2ColorB),
				((ColorDrawable) picker.findViewById(R.id.color_preview).getBackground()).getColor());
		picker.findViewById(R.id.ok).performClick();
		assertFalse(picker.isShowing());
		assertEquals(10, prefs.getInt("Spec2ColorR", 0));
		assertEquals(128, prefs.getInt("Spec2ColorA", 0));
		assertEquals(Defs.defSpec2ColorG, prefs.getInt("Spec2ColorG", 0));
		assertEquals(Color.argb(128, 10, Defs.defSpec2ColorG, Defs.defSpec2ColorB), swatch(R.id.vSpecColor2));
	}

	@Test
	public void colourPickerCancelStoresNothing() {
		activity.findViewById(R.id.bCubeColor).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		((SeekBar) picker.findViewById(R.id.green_bar)).setProgress(10);
		picker.findViewById(R.id.cancel).performClick();
		assertFalse(picker.isShowing());
		// Green was moved before cancel, yet its key is absent, so cancel wrote nothing.
		assertFalse(prefs.contains("CubeColorG"));
	}

	@Test
	public void buyStartsTheMarketView() {
		activity.findViewById(R.id.buy).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The buy button opens an ACTION_VIEW intent whose URI uses the market scheme.
		assertEquals("market", intent.getData().getScheme());
	}
}
