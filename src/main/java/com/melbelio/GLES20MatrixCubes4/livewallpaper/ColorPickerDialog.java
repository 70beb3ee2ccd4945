/*
 * A dialog with four seek bars for alpha, red, green and blue. onCreate seeds the bars from the
 * comma-separated start string, mirrors each bar's value in its text view, and repaints a preview
 * swatch on every change. The bars array is the state shared by the preview, value and the OK
 * handler, so onCreate must fill it before any of them runs. OK reports the values and dismisses
 * the dialog; Cancel closes it without calling the listener.
 */
package com.melbelio.GLES20MatrixCubes4.livewallpaper;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Picks a colour with one 0..255 bar per channel. The start colour comes as "a,r,g,b"; the alpha
 * row shows only when showAlpha is true. OK hands the four values to the listener.
 */
public class ColorPickerDialog extends Dialog {

	public interface OnColorChangedListener {
		void colorChanged(int a, int r, int g, int b);
	}

	private OnColorChangedListener listener;
	private String startColor;
	private boolean showAlpha;
	/**
	 * Indexed by channel (0 alpha, 1 red, 2 green, 3 blue), matching both the start string and the
	 * listener's argument order.
	 */
	private SeekBar[] bars = new SeekBar[4];

	public ColorPickerDialog(Context context, OnColorChangedListener listener, String startColor, boolean showAlpha) {
		super(context);
		this.listener = listener;
		this.startColor = startColor;
		this.showAlpha = showAlpha;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.color_layout);
		int[] barIds = { R.id.alpha_bar, R.id.red_bar, R.id.green_bar, R.id.blue_bar };
		int[] textIds = { R.id.alpha_text, R.id.red_text, R.id.green_text, R.id.blue_text };
		// The start string needs at least four comma-separated integers; trim allows spaces after
		// the commas, as in 255, 0, 0, 0.
		String[] start = startColor.split(",");
		for (int c = 0; c < 4; c++) {
			// Declared final so the anonymous listener below can update this bar's own label.
			final TextView text = (TextView) findViewById(textIds[c]);
			bars[c] = (SeekBar) findViewById(barIds[c]);
			bars[c].setProgress(Integer.parseInt(start[c].trim()));
			// Reads the value back from the bar rather than using the parsed number, so the label
			// shows what the bar actually holds.
			text.setText(Integer.toString(bars[c].getProgress()));
			// Attached after the start value is set, so the preview is painted once all bars exist.
			bars[c].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override public void onStopTrackingTouch(SeekBar seekBar) {}
				@Override public void onStartTrackingTouch(SeekBar seekBar) {}
				@Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					text.setText(Integer.toString(progress));
					paintPreview();
				}});
		}
		// GONE rather than INVISIBLE frees the alpha row's space; the hidden bar keeps its start
		// value, which OK still reports.
		int alphaVisibility = showAlpha ? View.VISIBLE : View.GONE;
		findViewById(R.id.alpha_label).setVisibility(alphaVisibility);
		findViewById(R.id.alpha_bar).setVisibility(alphaVisibility);
		findViewById(R.id.alpha_text).setVisibility(alphaVisibility);
		// Paints the start colour, since no change event has fired yet.
		paintPreview();

		findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The values are read from the bars when OK is clicked, so they reflect the last
				// drag.
				listener.colorChanged(value(0), value(1), value(2), value(3));
				dismiss();
			}
		});
		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Goes through the dialog's cancel path, and the colour listener is not called.
				cancel();
			}
		});
	}

	private void paintPreview() {
		// Color.argb packs the four 0..255 values into one int; for example, 255, 255, 0, 0 gives
		// opaque red.
		findViewById(R.id.color_preview).setBackgroundColor(Color.argb(value(0), value(1), value(2), value(3)));
	}

	private int value(int channel) {
		return bars[channel].getProgress();
	}
}
