/*
 * A settings screen that mirrors widget state into the app's default SharedPreferences. onCreate
 * inflates one layout, then handles each control it finds by id in turn: it loads the stored value
 * (or a Defs default) into the widget and attaches a listener that writes each change straight
 * back under a fixed key with commit(). A spinner records a preset id, and a separate button
 * copies that preset's color channels into the prefs, sets ColorMethod to 3 and repaints three
 * swatch views. Three buttons open ColorPickerDialog seeded with the current channels and store
 * what it reports. Anything reading these settings must use the same key strings.
 */
package com.melbelio.GLES20MatrixCubes4.livewallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;

/**
 * There is no save or cancel step: each slider move, click or picker result is committed
 * immediately by the listener that received it.
 */
public class MyPreferencesActivity extends Activity {

	Button buyButton 				= null;
	Button butSpecularPicker 		= null;
	Button butCubeColPicker			= null;
	SeekBar sekSpeed				= null;
	RadioGroup rgColorMethod		= null;
	/**
	 * Shared by every listener below; it is assigned at the top of onCreate, before any listener
	 * is created, so the anonymous classes always find it set.
	 */
	SharedPreferences prefs 		= null;
	/**
	 * Scratch reference reused for one radio button after another. The listeners use their View
	 * argument rather than this field, so reassigning it does not redirect earlier listeners.
	 */
	RadioButton tmp 				= null;
	CheckBox cDomeActive 			= null;
	CheckBox cTouchActive 			= null;
	SeekBar sekTouchSensivity 		= null;
	SeekBar sekDomeBrightness		= null;
	Spinner spinnerTmp 				= null;
	CheckBox checkEnableFrameRate 	= null;
	SeekBar seekFrameRate 			= null;
	SeekBar sekCameraDistance		= null;
	/**
	 * Scratch slider reference reused for several bars; as with tmp, no listener reads it.
	 */
	SeekBar seekBarTmp				= null;
	/**
	 * Color swatch views. They are assigned before the Set Preset listener is built and again
	 * later with the same ids, and that listener reads these fields when it repaints.
	 */
	View vCubeColor					= null, vSpecColor = null, vSpec2Color = null;
	RadioButton rbRadioStaticColor 	= null;
	/**
	 * Id last reported by the preset spinner, read by the Set Preset button. It stays 0 until the
	 * spinner's listener fires, so pressing the button before any selection applies preset 0.
	 */
	int presetSelect = 0;
	Button buttonTmp = null;
	
    /**
     * Each block looks up one widget and is skipped when the layout lacks it; otherwise it loads
     * the stored value and attaches a listener that commits changes. The key read and the key
     * written must be the same string, or the widget would show one setting and save another.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy);
        
        // Default preferences of the application context: the single store that every listener in
        // this class writes to.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		prefs.edit();
		
		// The camera bars attach the listener before setProgress, so restoring the stored value
		// can fire onProgressChanged and commit that value back. setProgress clamps to the bar's
		// range, so a stored value above the bar's max is rewritten as the max. The listeners
		// don't read sekCameraDistance, so reusing the field for the next bars does not affect
		// them.
		sekCameraDistance = (SeekBar) findViewById(R.id.cameraDistanceX); 
		if ( null != sekCameraDistance ) {
			sekCameraDistance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override public void onStopTrackingTouch(SeekBar seekBar) {}
				@Override public void onStartTrackingTouch(SeekBar seekBar) {}
				@Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					SharedPreferences.Editor prefsEditor = prefs.edit();
					prefsEditor.putInt("cameraDistanceX", progress);
					prefsEditor.commit();
				}});
			sekCameraDistance.setProgress(prefs.getInt("cameraDistanceX", Defs.defCameraDistanceX));
		}
		
		// Same pattern for the Y axis; only the key and the Defs default differ.
		sekCameraDistance = (SeekBar) findViewById(R.id.cameraDistanceY); 
		if ( null != sekCameraDistance ) {
			sekCameraDistance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override public void onStopTrackingTouch(SeekBar seekBar) {}
				@Override public void onStartTrackingTouch(SeekBar seekBar) {}
				@Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					SharedPreferences.Editor prefsEditor = prefs.edit();
					prefsEditor.putInt("cameraDistanceY", progress);
					prefsEditor.commit();
				}});
			sekCameraDistance.setProgress(prefs.getInt("cameraDistanceY", Defs.defCameraDistanceY));
		}
		
		// Same pattern for the Z axis.
		sekCameraDistance = (SeekBar) findViewById(R.id.cameraDistanceZ); 
		if ( null != sekCameraDistance ) {
			sekCameraDistance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override public void onStopTrackingTouch(SeekBar seekBar) {}
				@Override public void onStartTrackingTouch(SeekBar seekBar) {}
				@Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					SharedPreferences.Editor prefsEditor = prefs.edit();
					prefsEditor.putInt("cameraDistanceZ", progress);
					prefsEditor.commit();
				}});
			sekCameraDistance.setProgress(prefs.getInt("cameraDistanceZ", Defs.defCameraDistanceZ));
		}
		
		// Only the raw progress integer is stored; this class applies no scaling to any camera
		// value.
		sekCameraDistance = (SeekBar) findViewById(R.id.cameraDistanceMax); 
		if ( null != sekCameraDistance ) {
			sekCameraDistance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override public void onStopTrackingTouch(SeekBar seekBar) {}
				@Override public void onStartTrackingTouch(SeekBar seekBar) {}
				@Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					SharedPreferences.Editor prefsEditor = prefs.edit();
					prefsEditor.putInt("cameraDistanceMax", progress);
					prefsEditor.commit();
				}});
			sekCameraDistance.setProgress(prefs.getInt("cameraDistanceMax", Defs.defCameraDistanceIntMax));
		}
		
		// The checked state is restored before the click listener exists. A click toggles the box
		// before onClick runs, so isChecked already reports the new state.
		checkEnableFrameRate = (CheckBox) findViewById(R.id.checkEnableFrameRate); 
		if ( null != checkEnableFrameRate ) {
			checkEnableFrameRate.setChecked( prefs.getBoolean("checkFrameRate", false) );
			checkEnableFrameRate.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
				CheckBox c = (CheckBox)v;
				SharedPreferences.Editor prefsEditor = prefs.edit();
				prefsEditor.putBoolean("checkFrameRate", c.isChecked() );
				prefsEditor.commit();
			}});
		}
		
		
		// From here the order flips: setProgress runs before the listener is attached, so
		// restoring resolution and the bars after it writes nothing to prefs; only later changes
		// are committed.
		seekBarTmp = (SeekBar) findViewById(R.id.resolution); 
		if ( null != seekBarTmp ) {
			seekBarTmp.setProgress(prefs.getInt("resolution", Defs.defResolution));
			seekBarTmp.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override public void onStopTrackingTouch(SeekBar seekBar) {}
				@Override public void onStartTrackingTouch(SeekBar seekBar) {}
				@Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					SharedPreferences.Editor prefsEditor = prefs.edit();
					prefsEditor.putInt("resolution", progress);
					prefsEditor.commit();
				}});
		}
		
		seekBarTmp = (SeekBar) findViewById(R.id.cubeAlpha); 
		if ( null != seekBarTmp ) {
			seekBarTmp.setProgress(prefs.getInt("cubeAlpha", Defs.defCubeAlpha));
			seekBarTmp.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override public void onStopTrackingTouch(SeekBar seekBar) {}
				@Override public void onStartTrackingTouch(SeekBar seekBar) {}
				@Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					SharedPreferences.Editor prefsEditor = prefs.edit();
					prefsEditor.putInt("cubeAlpha", progress);
					prefsEditor.commit();
				}});
		}
		
		// Glow alpha, glow blur, specular alpha and glow density all use this restore-then-listen
		// order, each with its own Defs default.
		seekBarTmp = (SeekBar) findViewById(R.id.glowAlpha); 
		if ( null != seekBarTmp ) {
			seekBarTmp.setProgress(prefs.getInt("glowAlpha", Defs.defGlowAlpha));
			seekBarTmp.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override public void onStopTrackingTouch(SeekBar seekBar) {}
				@Override public void onStartTrackingTouch(SeekBar seekBar) {}
				@Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					SharedPreferences.Editor prefsEditor = prefs.edit();
					prefsEditor.putInt("glowAlpha", progress);
					prefsEditor.commit();
				}});
		}
		
		seekBarTmp = (SeekBar) findViewById(R.id.glowBlur); 
		if ( null != seekBarTmp ) {
			seekBarTmp.setProgress(prefs.getInt("glowBlur", Defs.defGlowBlur));
			seekBarTmp.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override public void onStopTrackingTouch(SeekBar seekBar) {}
				@Override public void onStartTrackingTouch(SeekBar seekBar) {}
				@Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					SharedPreferences.Editor prefsEditor = prefs.edit();
					prefsEditor.putInt("glowBlur", progress);
					prefsEditor.commit();
				}});
		}
		
		seekBarTmp = (SeekBar) findViewById(R.id.specularAlpha); 
		if ( null != seekBarTmp ) {
			seekBarTmp.setProgress(prefs.getInt("specularAlpha", Defs.defSpecularAlpha));
			seekBarTmp.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override public void onStopTrackingTouch(SeekBar seekBar) {}
				@Override public void onStartTrackingTouch(SeekBar seekBar) {}
				@Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					SharedPreferences.Editor prefsEditor = prefs.edit();
					prefsEditor.putInt("specularAlpha", progress);
					prefsEditor.commit();
				}});
		}
				
		// The frame-rate bar defaults to a literal 30 rather than a Defs constant. Its key
		// seekFrameRate is stored apart from the checkFrameRate toggle, and this class never
		// combines the two.
		seekFrameRate = (SeekBar) findViewById(R.id.seekFrameRate); 
		if ( null != seekFrameRate ) {
			seekFrameRate.setProgress(prefs.getInt("seekFrameRate", 30));
			seekFrameRate.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override public void onStopTrackingTouch(SeekBar seekBar) {}
				@Override public void onStartTrackingTouch(SeekBar seekBar) {}
				@Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					SharedPreferences.Editor prefsEditor = prefs.edit();
					prefsEditor.putInt("seekFrameRate", progress);
					prefsEditor.commit();
				}});
		}
		
		seekBarTmp = (SeekBar) findViewById(R.id.glowDensity); 
		if ( null != seekBarTmp ) {
			seekBarTmp.setProgress(prefs.getInt("glowDensity", Defs.defGlowDensity));
			seekBarTmp.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override public void onStopTrackingTouch(SeekBar seekBar) {}
				@Override public void onStartTrackingTouch(SeekBar seekBar) {}
				@Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					SharedPreferences.Editor prefsEditor = prefs.edit();
					prefsEditor.putInt("glowDensity", progress);
					prefsEditor.commit();
				}});
		}
		
		// The dome toggle defaults to true when the key has never been written.
		cDomeActive = (CheckBox) findViewById(R.id.cDomeActive); 
		if ( null != cDomeActive ) {
			cDomeActive.setChecked( prefs.getBoolean("DomeActive", true) );
			cDomeActive.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
				CheckBox c = (CheckBox)v;
				SharedPreferences.Editor prefsEditor = prefs.edit();
				prefsEditor.putBoolean("DomeActive", c.isChecked() );
				prefsEditor.commit();
			}});
		}
		
		// More Glow
		cDomeActive = (CheckBox) findViewById(R.id.checkEnableMoreGlow); 
		// The cDomeActive field is reused for the moreGlow and glowActive boxes. Each listener
		// casts its own View argument, so it writes its own key whatever the field holds later.
		if ( null != cDomeActive ) {
			// moreGlow takes its default from Defs.defGlow2x, while DomeActive and glowActive
			// default to a literal true.
			cDomeActive.setChecked( prefs.getBoolean("moreGlow", Defs.defGlow2x) );
			cDomeActive.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
				CheckBox c = (CheckBox)v;
				SharedPreferences.Editor prefsEditor = prefs.edit();
				prefsEditor.putBoolean("moreGlow", c.isChecked() );
				prefsEditor.commit();
			}});
		}		
		
		// Glow Active
		cDomeActive = (CheckBox) findViewById(R.id.cGlowActive); 
		if ( null != cDomeActive ) {
			cDomeActive.setChecked( prefs.getBoolean("glowActive", true) );
			cDomeActive.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
				CheckBox c = (CheckBox)v;
				SharedPreferences.Editor prefsEditor = prefs.edit();
				prefsEditor.putBoolean("glowActive", c.isChecked() );
				prefsEditor.commit();
			}});
		}
		
		// Preset
		spinnerTmp = (Spinner) findViewById(R.id.spPresets);
		// The swatches are fetched here so that the Set Preset listener below can repaint them.
		// They are looked up again later with the same ids.
		vCubeColor = (View) findViewById(R.id.vCubeColor);  
		vSpecColor = findViewById(R.id.vSpecColor);
		vSpec2Color = findViewById(R.id.vSpecColor2);
		// The initial selection comes from spPreset, and setSelection runs before the listener is
		// attached.
		if(spinnerTmp != null) {
			rbRadioStaticColor = (RadioButton) findViewById(R.id.radioStaticColor);
			spinnerTmp.setSelection(prefs.getInt("spPreset", 0));
			spinnerTmp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
						long selectedId) {
					SharedPreferences.Editor prefsEditor = prefs.edit();
					// Stores the row id, not the position arg2. The preset branches match on this
					// id, so the adapter's ids must be the preset numbers.
					prefsEditor.putInt("spPreset", (int)selectedId );
					// Kept in the field because the Set Preset button applies the colors, not this
					// listener; choosing a preset on its own changes no color keys.
					presetSelect = (int)selectedId;
					prefsEditor.commit();
				}				
				@Override public void onNothingSelected(AdapterView<?> arg0) {}
			});
		}
		
		// Brightness Slider
		sekDomeBrightness = (SeekBar) findViewById(R.id.domeBrightness); 
		// The brightness bar follows the camera pattern: listener first, then setProgress, so the
		// restore can commit the stored value back.
		if ( null != sekDomeBrightness ) {
			sekDomeBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override public void onStopTrackingTouch(SeekBar seekBar) {}
				@Override public void onStartTrackingTouch(SeekBar seekBar) {}
				@Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					SharedPreferences.Editor prefsEditor = prefs.edit();
					prefsEditor.putInt("DomeBrightness", progress);
					prefsEditor.commit();
				}});
			sekDomeBrightness.setProgress(prefs.getInt("DomeBrightness", Defs.defDomeBrightness));
		}
		
		// Set Preset button
		rbRadioStaticColor = (RadioButton) findViewById(R.id.radioStaticColor);
		buttonTmp = (Button) findViewById(R.id.btSetPreset);
		if ( null != buttonTmp ) {
			// Writes one preset through a single editor and commits once. Each branch sets all
			// four channels of CubeColor, SpecColor and Spec2Color. Every preset stores 255 for
			// each alpha and for all SpecColor channels, so presets differ only in their CubeColor
			// and Spec2Color RGB values. An id with no branch (outside 0 to 13) writes no colors,
			// but ColorMethod is still set and the swatches repaint from the existing values.
			buttonTmp.setOnClickListener(new Button.OnClickListener() { public void onClick(View v) {
				SharedPreferences.Editor prefsEditor = prefs.edit();
				// Example: preset 0 stores cube channels A=255, R=0, G=71, B=224, which the
				// repaint below turns into Color.argb(255, 0, 71, 224), that is 0xFF0047E0.
				if(presetSelect == 0) {
					prefsEditor.putInt("CubeColorR", 0    );
					prefsEditor.putInt("CubeColorG", 71   );
					prefsEditor.putInt("CubeColorB", 224  );
					prefsEditor.putInt("CubeColorA", 255   );
					prefsEditor.putInt("SpecColorR", 255      );
					prefsEditor.putInt("SpecColorG", 255       );
					prefsEditor.putInt("SpecColorB", 255      );
					prefsEditor.putInt("SpecColorA", 255 );
					prefsEditor.putInt("Spec2ColorR", 51   );
					prefsEditor.putInt("Spec2ColorG", 160   );
					prefsEditor.putInt("Spec2ColorB", 186    );
					prefsEditor.putInt("Spec2ColorA", 255 );
				}
				
				else if(presetSelect == 1) {
					prefsEditor.putInt("CubeColorR", 152   );
					prefsEditor.putInt("CubeColorG", 145  );
					prefsEditor.putInt("CubeColorB", 143   );
					prefsEditor.putInt("CubeColorA", 255  );
					prefsEditor.putInt("SpecColorR", 255      );
					prefsEditor.putInt("SpecColorG", 255        );
					prefsEditor.putInt("SpecColorB", 255     );
					prefsEditor.putInt("SpecColorA", 255 );
					prefsEditor.putInt("Spec2ColorR", 211   );
					prefsEditor.putInt("Spec2ColorG", 116   );
					prefsEditor.putInt("Spec2ColorB", 77     );
					prefsEditor.putInt("Spec2ColorA", 255 );
				}
				
				else if(presetSelect == 2) {
					prefsEditor.putInt("CubeColorR", 36    );
					prefsEditor.putInt("CubeColorG", 159  );
					prefsEditor.putInt("CubeColorB", 191  );
					prefsEditor.putInt("CubeColorA", 255  );
					prefsEditor.putInt("SpecColorR", 255      );
					prefsEditor.putInt("SpecColorG", 255       );
					prefsEditor.putInt("SpecColorB", 255     );
					prefsEditor.putInt("SpecColorA", 255 );
					prefsEditor.putInt("Spec2ColorR", 66    );
					prefsEditor.putInt("Spec2ColorG", 169   );
					prefsEditor.putInt("Spec2ColorB", 176    );
					prefsEditor.putInt("Spec2ColorA", 255 );
				}
				
				else if(presetSelect == 3) {
					prefsEditor.putInt("CubeColorR", 135    );
					prefsEditor.putInt("CubeColorG", 143   );
					prefsEditor.putInt("CubeColorB", 159   );
					prefsEditor.putInt("CubeColorA", 255   );
					prefsEditor.putInt("SpecColorR", 255      );
					prefsEditor.putInt("SpecColorG", 255        );
					prefsEditor.putInt("SpecColorB", 255      );
					prefsEditor.putInt("SpecColorA", 255 );
					prefsEditor.putInt("Spec2ColorR", 187   );
					prefsEditor.putInt("Spec2ColorG", 62    );
					prefsEditor.putInt("Spec2ColorB", 156    );
					prefsEditor.putInt("Spec2ColorA", 255 );
				}
				
				else if(presetSelect == 4) {
					prefsEditor.putInt("CubeColorR", 216    );
					prefsEditor.putInt("CubeColorG", 46   );
					prefsEditor.putInt("CubeColorB", 79  );
					prefsEditor.putInt("CubeColorA", 255    );
					prefsEditor.putInt("SpecColorR", 255       );
					prefsEditor.putInt("SpecColorG", 255        );
					prefsEditor.putInt("SpecColorB", 255      );
					prefsEditor.putInt("SpecColorA", 255 );
					prefsEditor.putInt("Spec2ColorR", 47    );
					prefsEditor.putInt("Spec2ColorG", 61   );
					prefsEditor.putInt("Spec2ColorB", 235  );
					prefsEditor.putInt("Spec2ColorA", 255 );
				}
				
				else if(presetSelect == 13) {
					prefsEditor.putInt("CubeColorR", 68    );
					prefsEditor.putInt("CubeColorG", 220    );
					prefsEditor.putInt("CubeColorB", 95   );
					prefsEditor.putInt("CubeColorA", 255    );
					prefsEditor.putInt("SpecColorR", 255       );
					prefsEditor.putInt("SpecColorG", 255       );
					prefsEditor.putInt("SpecColorB", 255       );
					prefsEditor.putInt("SpecColorA", 255  );
					prefsEditor.putInt("Spec2ColorR", 6    );
					prefsEditor.putInt("Spec2ColorG", 28    );
					prefsEditor.putInt("Spec2ColorB", 235   );
					prefsEditor.putInt("Spec2ColorA", 255 );
				}
				
				else if(presetSelect == 5) {
					prefsEditor.putInt("CubeColorR", 160   );
					prefsEditor.putInt("CubeColorG", 193    );
					prefsEditor.putInt("CubeColorB", 21   );
					prefsEditor.putInt("CubeColorA", 255    );
					prefsEditor.putInt("SpecColorR", 255       );
					prefsEditor.putInt("SpecColorG", 255        );
					prefsEditor.putInt("SpecColorB", 255      );
					prefsEditor.putInt("SpecColorA", 255 );
					prefsEditor.putInt("Spec2ColorR", 196   );
					prefsEditor.putInt("Spec2ColorG", 36    );
					prefsEditor.putInt("Spec2ColorB", 145    );
					prefsEditor.putInt("Spec2ColorA", 255 );
				}
				
				else if(presetSelect == 6) {
					prefsEditor.putInt("CubeColorR", 0    );
					prefsEditor.putInt("CubeColorG", 100   );
					prefsEditor.putInt("CubeColorB", 255  );
					prefsEditor.putInt("CubeColorA", 255    );
					prefsEditor.putInt("SpecColorR", 255       );
					prefsEditor.putInt("SpecColorG", 255        );
					prefsEditor.putInt("SpecColorB", 255        );
					prefsEditor.putInt("SpecColorA", 255  );
					prefsEditor.putInt("Spec2ColorR", 233   );
					prefsEditor.putInt("Spec2ColorG", 19    );
					prefsEditor.putInt("Spec2ColorB", 52    );
					prefsEditor.putInt("Spec2ColorA", 255 );
				}
				
				else if(presetSelect == 7) {
					prefsEditor.putInt("CubeColorR", 104    );
					prefsEditor.putInt("CubeColorG", 95   );
					prefsEditor.putInt("CubeColorB", 171   );
					prefsEditor.putInt("CubeColorA", 255    );
					prefsEditor.putInt("SpecColorR", 255       );
					prefsEditor.putInt("SpecColorG", 255        );
					prefsEditor.putInt("SpecColorB", 255     );
					prefsEditor.putInt("SpecColorA", 255 );
					prefsEditor.putInt("Spec2ColorR", 48   );
					prefsEditor.putInt("Spec2ColorG", 10    );
					prefsEditor.putInt("Spec2ColorB", 246    );
					prefsEditor.putInt("Spec2ColorA", 255 );
				}
				
				else if(presetSelect == 8) {
					prefsEditor.putInt("CubeColorR", 235   );
					prefsEditor.putInt("CubeColorG", 78    );
					prefsEditor.putInt("CubeColorB", 14    );
					prefsEditor.putInt("CubeColorA", 255    );
					prefsEditor.putInt("SpecColorR", 255       );
					prefsEditor.putInt("SpecColorG", 255       );
					prefsEditor.putInt("SpecColorB", 255      );
					prefsEditor.putInt("SpecColorA", 255 );
					prefsEditor.putInt("Spec2ColorR", 129  );
					prefsEditor.putInt("Spec2ColorG", 152   );
					prefsEditor.putInt("Spec2ColorB", 75    );
					prefsEditor.putInt("Spec2ColorA", 255 );
				}
				
				else if(presetSelect == 9) {
					prefsEditor.putInt("CubeColorR", 19    );
					prefsEditor.putInt("CubeColorG", 249   );
					prefsEditor.putInt("CubeColorB", 4    );
					prefsEditor.putInt("CubeColorA", 255    );
					prefsEditor.putInt("SpecColorR", 255       );
					prefsEditor.putInt("SpecColorG", 255        );
					prefsEditor.putInt("SpecColorB", 255  );
					prefsEditor.putInt("SpecColorA", 255 );
					prefsEditor.putInt("Spec2ColorR", 182  );
					prefsEditor.putInt("Spec2ColorG", 175  );
					prefsEditor.putInt("Spec2ColorB", 3    );
					prefsEditor.putInt("Spec2ColorA", 255 );
				}
				
				else if(presetSelect == 10) {
					prefsEditor.putInt("CubeColorR", 1    );
					prefsEditor.putInt("CubeColorG", 196    );
					prefsEditor.putInt("CubeColorB", 144   );
					prefsEditor.putInt("CubeColorA", 255    );
					prefsEditor.putInt("SpecColorR", 255       );
					prefsEditor.putInt("SpecColorG", 255        );
					prefsEditor.putInt("SpecColorB", 255        );
					prefsEditor.putInt("SpecColorA", 255  );
					prefsEditor.putInt("Spec2ColorR", 1   );
					prefsEditor.putInt("Spec2ColorG", 250  );
					prefsEditor.putInt("Spec2ColorB", 36  );
					prefsEditor.putInt("Spec2ColorA", 255 );
				}
				
				else if(presetSelect == 11) {
					prefsEditor.putInt("CubeColorR", 136    );
					prefsEditor.putInt("CubeColorG", 189   );
					prefsEditor.putInt("CubeColorB", 27    );
					prefsEditor.putInt("CubeColorA", 255    );
					prefsEditor.putInt("SpecColorR", 255       );
					prefsEditor.putInt("SpecColorG", 255        );
					prefsEditor.putInt("SpecColorB", 255        );
					prefsEditor.putInt("SpecColorA", 255  );
					prefsEditor.putInt("Spec2ColorR", 146 );
					prefsEditor.putInt("Spec2ColorG", 180  );
					prefsEditor.putInt("Spec2ColorB", 73  );
					prefsEditor.putInt("Spec2ColorA", 255 );
				}
				
				else if(presetSelect == 12) {
					prefsEditor.putInt("CubeColorR", 92   );
					prefsEditor.putInt("CubeColorG", 216    );
					prefsEditor.putInt("CubeColorB", 15    );
					prefsEditor.putInt("CubeColorA", 255    );
					prefsEditor.putInt("SpecColorR", 255       );
					prefsEditor.putInt("SpecColorG", 255        );
					prefsEditor.putInt("SpecColorB", 255     );
					prefsEditor.putInt("SpecColorA", 255 );
					prefsEditor.putInt("Spec2ColorR", 62 );
					prefsEditor.putInt("Spec2ColorG", 90   );
					prefsEditor.putInt("Spec2ColorB", 202   );
					prefsEditor.putInt("Spec2ColorA", 255 );
				}
				
				// Applying any preset sets ColorMethod to 3, replacing whatever color mode the
				// radio buttons last saved.
				prefsEditor.putInt("ColorMethod", 3);
				prefsEditor.commit();
				
				// Update UI
				if(rbRadioStaticColor != null) {
					// setChecked does not call the radio's OnClickListener. This line only updates
					// the UI; it does not write ColorMethod a second time.
					rbRadioStaticColor.setChecked(true);
				}

				// The swatches are repainted from prefs, not from the preset literals. commit has
				// already updated the in-memory values, so these reads return the new channels. A
				// Defs default is used only for a key that no branch wrote and that was never
				// stored before.
				if(vCubeColor != null)
					vCubeColor.setBackgroundColor(Color.argb(prefs.getInt("CubeColorA", Defs.defCubeColorA), prefs.getInt("CubeColorR", Defs.defCubeColorR),  prefs.getInt("CubeColorG", Defs.defCubeColorG),  prefs.getInt("CubeColorB", Defs.defCubeColorB)));
				if(vSpecColor != null)
					vSpecColor.setBackgroundColor(Color.argb(prefs.getInt("SpecColorA", Defs.defSpecColorA), prefs.getInt("SpecColorR", Defs.defSpecColorR),  prefs.getInt("SpecColorG", Defs.defSpecColorG),  prefs.getInt("SpecColorB", Defs.defSpecColorB)));
				if(vSpec2Color != null)
					vSpec2Color.setBackgroundColor(Color.argb(prefs.getInt("Spec2ColorA", Defs.defSpec2ColorA), prefs.getInt("Spec2ColorR", Defs.defSpec2ColorR),  prefs.getInt("Spec2ColorG", Defs.defSpec2ColorG), prefs.getInt("Spec2ColorB", Defs.defSpec2ColorB)));
		
		}});
		}
		
				
      
        // The speed bar attaches its listener before restoring, like the camera bars, so the
        // restore can write the value back.
        sekSpeed = (SeekBar) findViewById(R.id.speed); 
		if ( null != sekSpeed ) {
			sekSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override public void onStopTrackingTouch(SeekBar seekBar) {}
				@Override public void onStartTrackingTouch(SeekBar seekBar) {}
				@Override public void onProgressChanged(SeekBar seekBar,
														int progress, 
														boolean fromUser) {
					SharedPreferences.Editor prefsEditor = prefs.edit();
					prefsEditor.putInt("Speed", progress);
					prefsEditor.commit();
				}
			});
			sekSpeed.setProgress(prefs.getInt("Speed", Defs.defSpeed));
		}
		
		// The color-variation speed reuses the sekSpeed field and defaults to a literal 500.
		sekSpeed = (SeekBar) findViewById(R.id.skVaryColSpeed); 
		if ( null != sekSpeed ) {
			sekSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override public void onStopTrackingTouch(SeekBar seekBar) {}
				@Override public void onStartTrackingTouch(SeekBar seekBar) {}
				@Override public void onProgressChanged(SeekBar seekBar,
														int progress, 
														boolean fromUser) {
					SharedPreferences.Editor prefsEditor = prefs.edit();
					prefsEditor.putInt("skVaryColSpeed", progress);
					prefsEditor.commit();
				}
			});
			sekSpeed.setProgress(prefs.getInt("skVaryColSpeed", 500));
		}
		
		

		// Shader radio buttons: each button's tag holds its shader number as a string. A click
		// parses the tag and commits it under Shader. At startup a button is checked when its tag
		// equals the stored Shader, which defaults to 1. Integer.valueOf throws
		// NumberFormatException for a missing or non-numeric tag, which would end onCreate with an
		// exception.
		tmp = (RadioButton) findViewById(R.id.radioShader1); 
		if ( null != tmp ) {
			tmp.setOnClickListener(new View.OnClickListener() { 
				public void onClick(View v) {
					RadioButton r = (RadioButton)v;
					String s = (String)r.getTag();
					Integer i = Integer.valueOf(s);
					SharedPreferences.Editor prefsEditor = prefs.edit();
					prefsEditor.putInt("Shader", i.intValue() );
					prefsEditor.commit();
				    // Logs the clicked view's resource id under CUBESLOG; it does not affect
				    // prefs.
				    Log.d("CUBESLOG"," "+Integer.valueOf( ((RadioButton) v).getId() ) );
				}
			});
			String s = (String)tmp.getTag();
			Integer i = Integer.valueOf(s);
			// i is unboxed here, so this compares the tag's number with the stored int, not two
			// object references.
			if ( i == prefs.getInt("Shader", 1) )
				tmp.setChecked(true);
		}
		
		
		// The blocks for the second through eighth shader buttons differ only in the view id.
		tmp = (RadioButton) findViewById(R.id.radioShader2); 
		if ( null != tmp ) {
			tmp.setOnClickListener(new View.OnClickListener() { 
				public void onClick(View v) {
					RadioButton r = (RadioButton)v;
					String s = (String)r.getTag();
					Integer i = Integer.valueOf(s);
					SharedPreferences.Editor prefsEditor = prefs.edit();
					prefsEditor.putInt("Shader", i.intValue() );
					prefsEditor.commit();
				    Log.d("CUBESLOG"," "+Integer.valueOf( ((RadioButton) v).getId() ) );
				}
			});
			String s = (String)tmp.getTag();
			Integer i = Integer.valueOf(s);
			if ( i == prefs.getInt("Shader", 1) )
				tmp.setChecked(true);
		}
		
		
		tmp = (RadioButton) findViewById(R.id.radioShader3); 
		if ( null != tmp ) {
			tmp.setOnClickListener(new View.OnClickListener() { 
				public void onClick(View v) {
					RadioButton r = (RadioButton)v;
					String s = (String)r.getTag();
					Integer i = Integer.valueOf(s);
					SharedPreferences.Editor prefsEditor = prefs.edit();				
					prefsEditor.putInt("Shader", i.intValue() );
					prefsEditor.commit();
				    Log.d("CUBESLOG"," "+Integer.valueOf( ((RadioButton) v).getId() ) );
				}
			});
			String s = (String)tmp.getTag();
			Integer i = Integer.valueOf(s);
			if ( i == prefs.getInt("Shader", 1) )
				tmp.setChecked(true);
		}
		
		
		tmp = (RadioButton) findViewById(R.id.radioShader4); 
		if ( null != tmp ) {
			tmp.setOnClickListener(new View.OnClickListener() { 
				public void onClick(View v) {
					RadioButton r = (RadioButton)v;
					String s = (String)r.getTag();
					Integer i = Integer.valueOf(s);
					SharedPreferences.Editor prefsEditor = prefs.edit();
					prefsEditor.putInt("Shader", i.intValue() );
					prefsEditor.commit();
				    Log.d("CUBESLOG"," "+Integer.valueOf( ((RadioButton) v).getId() ) );
				}
			});
			String s = (String)tmp.getTag();
			Integer i = Integer.valueOf(s);
			if ( i == prefs.getInt("Shader", 1) )
				tmp.setChecked(true);
		}
		
		
		tmp = (RadioButton) findViewById(R.id.radioShader5); 
		if ( null != tmp ) {
			tmp.setOnClickListener(new View.OnClickListener() { 
				public void onClick(View v) {
					RadioButton r = (RadioButton)v;
					String s = (String)r.getTag();
					Integer i = Integer.valueOf(s);
					SharedPreferences.Editor prefsEditor = prefs.edit();
					prefsEditor.putInt("Shader", i.intValue() );
					prefsEditor.commit();
				    Log.d("CUBESLOG"," "+Integer.valueOf( ((RadioButton) v).getId() ) );
				}
			});
			String s = (String)tmp.getTag();
			Integer i = Integer.valueOf(s);
			if ( i == prefs.getInt("Shader", 1) )
				tmp.setChecked(true);
		}
		
		
		tmp = (RadioButton) findViewById(R.id.radioShader6); 
		if ( null != tmp ) {
			tmp.setOnClickListener(new View.OnClickListener() { 
				public void onClick(View v) {
					RadioButton r = (RadioButton)v;
					String s = (String)r.getTag();
					Integer i = Integer.valueOf(s);
					SharedPreferences.Editor prefsEditor = prefs.edit();
					prefsEditor.putInt("Shader", i.intValue() );
					prefsEditor.commit();
				    Log.d("CUBESLOG"," "+Integer.valueOf( ((RadioButton) v).getId() ) );
				}
			});
			String s = (String)tmp.getTag();
			Integer i = Integer.valueOf(s);
			if ( i == prefs.getInt("Shader", 1) )
				tmp.setChecked(true);
		}
		
		tmp = (RadioButton) findViewById(R.id.radioShader7); 
		if ( null != tmp ) {
			tmp.setOnClickListener(new View.OnClickListener() { 
				public void onClick(View v) {
					RadioButton r = (RadioButton)v;
					String s = (String)r.getTag();
					Integer i = Integer.valueOf(s);
					SharedPreferences.Editor prefsEditor = prefs.edit();
					prefsEditor.putInt("Shader", i.intValue() );
					prefsEditor.commit();
				    Log.d("CUBESLOG"," "+Integer.valueOf( ((RadioButton) v).getId() ) );
				}
			});
			String s = (String)tmp.getTag();
			Integer i = Integer.valueOf(s);
			if ( i == prefs.getInt("Shader", 1) )
				tmp.setChecked(true);
		}
	
		
		tmp = (RadioButton) findViewById(R.id.radioShader8); 
		if ( null != tmp ) {
			tmp.setOnClickListener(new View.OnClickListener() { 
				public void onClick(View v) {
					RadioButton r = (RadioButton)v;
					String s = (String)r.getTag();
					Integer i = Integer.valueOf(s);
					SharedPreferences.Editor prefsEditor = prefs.edit();
					prefsEditor.putInt("Shader", i.intValue() );
					prefsEditor.commit();
				    Log.d("CUBESLOG"," "+Integer.valueOf( ((RadioButton) v).getId() ) );
				}
			});
			String s = (String)tmp.getTag();
			Integer i = Integer.valueOf(s);
			if ( i == prefs.getInt("Shader", 1) )
				tmp.setChecked(true);
		}
		
		// Varying Both
		tmp = (RadioButton) findViewById(R.id.radioVaryingBoth);
		// The color-method radios use the same tag scheme, but they write ColorMethod and use
		// Defs.defColorMethod as the default. The Set Preset handler writes 3 and checks the
		// static-color button, so that button's tag and the stored value agree only if the tag is
		// 3.
		if ( null != tmp ) {
			tmp.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					RadioButton r = (RadioButton)v;
					String s = (String)r.getTag();
					Integer i = Integer.valueOf(s);
					SharedPreferences.Editor prefsEditor = prefs.edit();
					prefsEditor.putInt("ColorMethod", i.intValue() );
					prefsEditor.commit();
				    Log.d("CUBESLOG"," "+Integer.valueOf( ((RadioButton) v).getId() ) );
				}
			});
			String s = (String)tmp.getTag();
			Integer i = Integer.valueOf(s);
			if ( i == prefs.getInt("ColorMethod", Defs.defColorMethod) )
				tmp.setChecked(true);
		}
		
		// Varying Cube Color Only 
		tmp = (RadioButton) findViewById(R.id.radioVaryingCube);
		// Varying-cube button: same tag-driven handling as the other color-method radios.
		if ( null != tmp ) {
			tmp.setOnClickListener(new View.OnClickListener() { 
				public void onClick(View v) {
					RadioButton r = (RadioButton)v;
					String s = (String)r.getTag();
					Integer i = Integer.valueOf(s);
					SharedPreferences.Editor prefsEditor = prefs.edit();
					prefsEditor.putInt("ColorMethod", i.intValue() );
					prefsEditor.commit();
				    Log.d("CUBESLOG"," "+Integer.valueOf( ((RadioButton) v).getId() ) );
				}
			});
			String s = (String)tmp.getTag();
			Integer i = Integer.valueOf(s);
			if ( i == prefs.getInt("ColorMethod", Defs.defColorMethod) )
				tmp.setChecked(true);
		}
		
		// Varying Specular Color Only
		tmp = (RadioButton) findViewById(R.id.radioVaryingSpec);
		// Varying-specular button: same tag-driven handling as the other color-method radios.
		if ( null != tmp ) {
			tmp.setOnClickListener(new View.OnClickListener() { 
				public void onClick(View v) {
					RadioButton r = (RadioButton)v;
					String s = (String)r.getTag();
					Integer i = Integer.valueOf(s);
					SharedPreferences.Editor prefsEditor = prefs.edit();
					prefsEditor.putInt("ColorMethod", i.intValue() );
					prefsEditor.commit();
				    Log.d("CUBESLOG"," "+Integer.valueOf( ((RadioButton) v).getId() ) );
				}
			});
			String s = (String)tmp.getTag();
			Integer i = Integer.valueOf(s);
			if ( i == prefs.getInt("ColorMethod", Defs.defColorMethod) )
				tmp.setChecked(true);
		}
		
		// Static Color
		tmp = (RadioButton) findViewById(R.id.radioStaticColor);
		// Static color button: the one the Set Preset handler checks from code.
		if ( null != tmp ) {
			tmp.setOnClickListener(new View.OnClickListener() { 
				public void onClick(View v) {
					RadioButton r = (RadioButton)v;
					String s = (String)r.getTag();
					Integer i = Integer.valueOf(s);
					SharedPreferences.Editor prefsEditor = prefs.edit();
					prefsEditor.putInt("ColorMethod", i.intValue() );
					prefsEditor.commit();
				    Log.d("CUBESLOG"," "+Integer.valueOf( ((RadioButton) v).getId() ) );
				}
			});
			String s = (String)tmp.getTag();
			Integer i = Integer.valueOf(s);
			if ( i == prefs.getInt("ColorMethod", Defs.defColorMethod) )
				tmp.setChecked(true);
		}
		
		
		
		// Set background color in THIS UI
		vCubeColor = (View) findViewById(R.id.vCubeColor);  
		// Each channel falls back to its own Defs default, so a color that is only partly stored
		// mixes stored and default channels.
		if(vCubeColor != null)
			vCubeColor.setBackgroundColor(Color.argb(prefs.getInt("CubeColorA", Defs.defCubeColorA), prefs.getInt("CubeColorR", Defs.defCubeColorR),  prefs.getInt("CubeColorG", Defs.defCubeColorG),  prefs.getInt("CubeColorB", Defs.defCubeColorB)));

		// Set background color in THIS UI
		vSpecColor = findViewById(R.id.vSpecColor);
		// Initial specular swatch, built with the same per-channel fallback as the cube swatch.
		if(vSpecColor != null)
			vSpecColor.setBackgroundColor(Color.argb(prefs.getInt("SpecColorA", Defs.defSpecColorA), prefs.getInt("SpecColorR", Defs.defSpecColorR),  prefs.getInt("SpecColorG", Defs.defSpecColorG),  prefs.getInt("SpecColorB", Defs.defSpecColorB)));
		
		// Set background color in THIS UI
		vSpec2Color = findViewById(R.id.vSpecColor2);
		// Initial second specular swatch, built the same way from the Spec2Color keys.
		if(vSpec2Color != null)
			vSpec2Color.setBackgroundColor(Color.argb(prefs.getInt("Spec2ColorA", Defs.defSpec2ColorA), prefs.getInt("Spec2ColorR", Defs.defSpec2ColorR),  prefs.getInt("Spec2ColorG", Defs.defSpec2ColorG), prefs.getInt("Spec2ColorB", Defs.defSpec2ColorB)));
		
		
		
		
		
		// Opens a market URI for the package id in the string through an ACTION_VIEW intent.
		// startActivity throws ActivityNotFoundException if no app on the device handles that
		// scheme.
		buyButton = (Button) findViewById(R.id.buy);
		buyButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				  Intent intent = new Intent(Intent.ACTION_VIEW)
				  	.setData(Uri.parse("market://details?id=com.example.GLES20MatrixCubes3.livewallpaper"));
				  startActivity(intent);					
			}
		});
		

		

		
	
		// Cube color picker: the dialog is seeded with the current channels joined as an "A,R,G,B"
		// string. For example, stored values 255, 0, 71 and 224 give "255,0,71,224". The callback
		// receives the channels as separate ints, commits them under the CubeColor keys and
		// repaints the swatch.
		butCubeColPicker = (Button) findViewById(R.id.bCubeColor);
		if(butCubeColPicker != null)
			butCubeColPicker.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					new ColorPickerDialog(MyPreferencesActivity.this, new ColorPickerDialog.OnColorChangedListener() {
						// The parameters arrive in a, r, g, b order, the same order Color.argb
						// takes. The swatch is looked up again by id in a local that shadows the
						// vCubeColor field.
						@Override public void colorChanged(int a, int r, int g, int b) {
							SharedPreferences.Editor prefsEditor = prefs.edit();
							prefsEditor.putInt("CubeColorR", r); 
							prefsEditor.putInt("CubeColorG", g);
							prefsEditor.putInt("CubeColorB", b);
							prefsEditor.putInt("CubeColorA", a);
							prefsEditor.commit();
						
							View vCubeColor = findViewById(R.id.vCubeColor); 
							if(vCubeColor != null)
								vCubeColor.setBackgroundColor(Color.argb(a, r, g, b));
						
					}}, prefs.getInt("CubeColorA", Defs.defCubeColorA)+","+
						prefs.getInt("CubeColorR", Defs.defCubeColorR)+","+
						prefs.getInt("CubeColorG", Defs.defCubeColorG)+","+
						prefs.getInt("CubeColorB", Defs.defCubeColorB), true).show();
			}
		});
		
		

		// Specular Color
		butSpecularPicker = (Button) findViewById(R.id.bSpecularColor);
		// Specular picker: the same flow, using the SpecColor keys and the vSpecColor swatch.
		if(butSpecularPicker != null)
		butSpecularPicker.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new ColorPickerDialog(MyPreferencesActivity.this, new ColorPickerDialog.OnColorChangedListener() {
					@Override public void colorChanged(int a, int r, int g, int b) {
						SharedPreferences.Editor prefsEditor = prefs.edit();
						prefsEditor.putInt("SpecColorR", r); 
						prefsEditor.putInt("SpecColorG", g);
						prefsEditor.putInt("SpecColorB", b);
						prefsEditor.putInt("SpecColorA", a);
						prefsEditor.commit();
						
						View vSpecColor = findViewById(R.id.vSpecColor);	
						if(vSpecColor != null)
							vSpecColor.setBackgroundColor(Color.argb(a, r, g, b));
				}}, prefs.getInt("SpecColorA", Defs.defSpecColorA)+","+
					prefs.getInt("SpecColorR", Defs.defSpecColorR)+","+
					prefs.getInt("SpecColorG", Defs.defSpecColorG)+","+
					prefs.getInt("SpecColorB", Defs.defSpecColorB), true).show();
				
			}
		});
		
		
		// Specular Color 2
		butSpecularPicker = (Button) findViewById(R.id.bSpecularColor2);
		// This block reuses butSpecularPicker. The first button's listener was bound when it was
		// set, so reassigning the field leaves it in place. This callback writes the Spec2Color
		// keys and repaints the vSpecColor2 view.
		if(butSpecularPicker != null)
		butSpecularPicker.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new ColorPickerDialog(MyPreferencesActivity.this, new ColorPickerDialog.OnColorChangedListener() {
					@Override public void colorChanged(int a, int r, int g, int b) {
						SharedPreferences.Editor prefsEditor = prefs.edit();
						prefsEditor.putInt("Spec2ColorR", r); 
						prefsEditor.putInt("Spec2ColorG", g);
						prefsEditor.putInt("Spec2ColorB", b);
						prefsEditor.putInt("Spec2ColorA", a);
						prefsEditor.commit();
						
						View vSpecColor = findViewById(R.id.vSpecColor2);		
						if(vSpecColor != null)
							vSpecColor.setBackgroundColor(Color.argb(a, r, g, b));
				}}, prefs.getInt("Spec2ColorA", Defs.defSpec2ColorA)+","+
					prefs.getInt("Spec2ColorR", Defs.defSpec2ColorR)+","+
					prefs.getInt("Spec2ColorG", Defs.defSpec2ColorG)+","+
					prefs.getInt("Spec2ColorB", Defs.defSpec2ColorB), true).show();
				
			}
		});
    }

}
