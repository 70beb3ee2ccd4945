/*
 * Builds a menu in code and shows it in a dialog at launch: a header text from Defs above four
 * stacked buttons, all inside a ScrollView. Set Wallpaper opens the system live wallpaper chooser,
 * Configure opens MyPreferencesActivity, Google Play opens a store page, and Cancel only closes
 * the menu. Each button cancels the dialog after its action, and the cancel listener then finishes
 * the activity, so the activity lives only as long as its dialog.
 */
package com.melbelio.GLES20MatrixCubes4.livewallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class MainActivity extends Activity {

    /**
     * Created in onCreate and dismissed in onDestroy; every button handler and the cancel listener
     * reach it through this field.
     */
    Dialog dialog;

    @SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ScrollView sv = new ScrollView(getApplicationContext());
        
        // The dialog takes the activity itself as its context, while the views below use the
        // application context.
        dialog = new Dialog(this);
        
        LinearLayout llMain = new LinearLayout(getApplicationContext());
        llMain.setOrientation(LinearLayout.VERTICAL);
        
        TextView tvHead = new TextView( getApplicationContext() );  
        tvHead.setText(Defs.defMainMenuText);  
        tvHead.setTextColor( Color.WHITE );  
        tvHead.setTextSize( 20 );
        tvHead.setPadding(20, 20, 20, 20);
        llMain.addView( tvHead );
        
        LinearLayout llButtons = new LinearLayout(getApplicationContext());
        llButtons.setOrientation(LinearLayout.VERTICAL);
        
        Button buttonSetWallpaper = new Button(getApplicationContext());
        Button buttonCancel = new Button(getApplicationContext());
        
        buttonSetWallpaper.setText("Set Wallpaper");
        buttonCancel.setText("Cancel");
                
        buttonSetWallpaper.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
		         // The chooser is requested before the dialog is cancelled, so finish() runs only
		         // after the new activity has been started.
		         startActivity(		         
			         new Intent(
			        		 WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER)	        		 
						);
		         dialog.cancel();
			}
		});
        
        buttonCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
        
        Button buttonConfigureWallpaper = new Button(getApplicationContext());
        buttonConfigureWallpaper.setText("Configure");
        
        buttonConfigureWallpaper.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
		         startActivity(		         
			         new Intent(MainActivity.this, MyPreferencesActivity.class)	        		 
						);
		         dialog.cancel();
			}
		});
        
        Button buttonGooglePlay = new Button(getApplicationContext());
        buttonGooglePlay.setText("Google Play");
        
        buttonGooglePlay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
		         // Only an installed store app resolves the market scheme; when none is present,
		         // startActivity throws ActivityNotFoundException.
		         Intent intent = new Intent(Intent.ACTION_VIEW)
		         	.setData(Uri.parse("market://details?id=com.example.matrixcubes4.livewallpaper"));
		         
		         try {
		        	 startActivity(intent);
		         } catch (ActivityNotFoundException e) {
		        	 // No store app on this device: the menu just closes.
		         }
		         dialog.cancel();
			}
		});
        
        llButtons.addView(buttonSetWallpaper);
        llButtons.addView(buttonConfigureWallpaper);   
        llButtons.addView(buttonGooglePlay);   
        llButtons.addView(buttonCancel);
        
        // Both containers fill the width and wrap their content's height, so the ScrollView can
        // scroll the menu when it is taller than the screen.
        llMain.addView(llButtons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 
                LinearLayout.LayoutParams.WRAP_CONTENT));

        sv.addView(llMain, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 
                LinearLayout.LayoutParams.WRAP_CONTENT));

		// A back press also cancels the dialog, which reaches the cancel listener and so ends the
		// activity.
		dialog.setCancelable(true);
		// Window features must be requested before setContentView; Dialog throws if a feature is
		// requested after content has been added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(sv,				
				new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, 
					LinearLayout.LayoutParams.WRAP_CONTENT)
					);				
		dialog.show();            
		
		// Registered after show() but still inside onCreate, before any click can be handled, so
		// every cancel, from a button or back press, ends in finish().
		dialog.setOnCancelListener(new OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface arg0) {
				finish();
			}
		});
    }

    @Override
    protected void onDestroy() {
        // A rotation recreates the activity, which shows a new dialog; the old one goes with it.
        dialog.dismiss();
        super.onDestroy();
    }
}
