/*
 * Wait screen shown after repeated failed unlocks. It adds its own TYPE_SYSTEM_ERROR overlay,
 * inflated from activity_main_activity2, and runs a 30-second countdown that rewrites a message
 * every second and then finishes the activity. onDestroy removes the overlay and clears the static
 * status flag, which is true only while an instance is between onCreate and onDestroy.
 */
package com.lannenex.picpin4;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MainActivity2 extends Activity {
	public static Activity fa;
	WindowManager.LayoutParams localLayoutParams;
	WindowManager.LayoutParams localLayoutParams1;
	  public WindowManager winManager;
	public RelativeLayout wrapperView;
	TextView mTextField;
	/**
	 * True from onCreate until onDestroy, and readable by other classes because it is public and
	 * static.
	 */
	public static boolean status=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addView(); 
		mTextField=(TextView) wrapperView.findViewById(R.id.tt);
		status=true;
		fa = this;
		// Ticks every 1000 ms over 30000 ms; integer division shows whole seconds, so 29500 ms
		// left displays "Wait 29 seconds".
		new CountDownTimer(30000, 1000) {

		     public void onTick(long millisUntilFinished) {
		         mTextField.setText("You have incorrectly entered password 5 times.\n"
		         +"Wait " + millisUntilFinished / 1000+" seconds.");
		     }

		     public void onFinish() {
		         finish();
		     }
		  }.start();
	}
	
	/**
	 * Builds and attaches the overlay; mTextField can only be found after this has run.
	 */
	void addView()
	{
		 WallpaperManager wManager  = WallpaperManager.getInstance(this);
		  wManager.getDrawable();
		 localLayoutParams=new WindowManager.LayoutParams(
	             WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
	             WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
	             PixelFormat.TRANSPARENT);
	 winManager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
		wrapperView=new RelativeLayout(getBaseContext());
		wrapperView.setGravity(31);
		wrapperView.setPadding(150, 50, 50, 50);
			View.inflate(this,R.layout.activity_main_activity2, wrapperView);
			
			winManager.addView(wrapperView, localLayoutParams);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main_activity2, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
	    }
		
		return super.onOptionsItemSelected(item);
				}
	/**
	 * Clears status and removes the overlay added in addView; finishing from the timer also ends
	 * up here.
	 */
	@Override
	public void onDestroy()
	{
		status=false;
		winManager.removeView(wrapperView);
		wrapperView.removeAllViews();
		super.onDestroy();
	}
	
/**
 * Click handler that opens Security_Answer; this activity is not finished, so its countdown keeps
 * running.
 */
public void Enter1(View view){
	startActivity(new Intent(this,Security_Answer.class));
}
}
