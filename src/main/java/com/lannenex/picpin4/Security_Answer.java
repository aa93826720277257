/*
 * Recovery screen: reads the stored question and answer and shows them in a view added straight to
 * the WindowManager as a system window with the wallpaper as background. A correct answer closes
 * MainActivity.fa, MainActivity2.fa when MainActivity2.status is true, and this activity. addView
 * must run before the views are looked up, and onDestroy removes the window again.
 */
package com.lannenex.picpin4;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class Security_Answer extends ActionBarActivity {

	TextView questionView;
	String securityQuestion, securityAnswer;
	EditText answerEdit;

	WindowManager.LayoutParams layoutParams;
	public RelativeLayout wrapperView;
	public WindowManager winManager;

	/**
	 * Set to 1 after a correct answer; nothing in this class reads it.
	 */
	int answered = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.security__answer);

		SharedPreferences sharedPreferences=PreferenceManager.getDefaultSharedPreferences(this);
		securityQuestion = sharedPreferences.getString("SQ", "");
		securityAnswer = sharedPreferences.getString("SQA", "");

		Toast.makeText(this,"Please fill all fields:"+securityQuestion, Toast.LENGTH_LONG).show();
		Log.d("SQ:sdsadsad",securityQuestion+"1234");
		addView();

		// The views are taken from wrapperView, not from the activity content, because the system
		// window is what the user types into.
		questionView = (TextView)wrapperView.findViewById(R.id.tq);
		answerEdit = (EditText)wrapperView.findViewById(R.id.sans);

		questionView.setText(securityQuestion);

	}

	void addView() {

		WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
		Drawable wallpaperDrawable = wallpaperManager.getDrawable();

		// TYPE_SYSTEM_ERROR puts the window above other windows, and adding it needs the system
		// alert window permission.
		layoutParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
				PixelFormat.OPAQUE);

		winManager = (WindowManager) getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);

		wrapperView = new RelativeLayout(getBaseContext());

		// The same layout is inflated a second time here, so the question shows in the window the
		// user can see.
		LayoutInflater.from(this).inflate(R.layout.security__answer, wrapperView);

		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			wrapperView.setBackgroundDrawable(wallpaperDrawable);
		else
			wrapperView.setBackground(wallpaperDrawable);

		winManager.addView(wrapperView, layoutParams);

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_security__answer, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	public void check(View view) {

		// Cancel closes the activity, and onDestroy then removes the window.
		if(view.getId() == R.id.can)
			finish();

		if(view.getId() == R.id.sub) {
			String currentAnswer = answerEdit.getText().toString();
			// Exact, case-sensitive match against the stored "SQA" value.
			if (currentAnswer.equals(securityAnswer)) {

				answered = 1;
				// MainActivity2.fa is finished only when status is true.
				if (MainActivity2.status) {
					MainActivity2.fa.finish();
				}
				MainActivity.fa.finish();
				finish();

			} else {
				Toast.makeText(this, "Please Try again", Toast.LENGTH_LONG).show();
				answerEdit.setText("");
			}

		}
	}

	@Override
	public void onDestroy(){
		// The window is removed before super.onDestroy so it does not stay on screen after the
		// activity is gone.
		winManager.removeView(wrapperView);
		wrapperView.removeAllViews();
		super.onDestroy();
	}
}
