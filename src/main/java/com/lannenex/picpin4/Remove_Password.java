/*
 * Shows a grid of sixteen picture buttons in shuffled order and checks a four-picture sequence
 * against the "password" preference; on a match it stops MyService, clears that preference and
 * closes. onCreate reads the stored value, fills pictureList, then calls shuffle and reset so each
 * button shows the image at its list position. Enter handles every button: it first updates the
 * dot display and tap count, then appends the name of the tapped picture. shuffle must always be
 * followed by reset, or the images shown would no longer match the names appended to the password.
 * With no stored password the activity stops the service and finishes at once.
 */
package com.lannenex.picpin4;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;

public class Remove_Password extends Activity {

	String pinBuffer = "";
	/**
	 * Names of the pictures tapped so far, joined together; each name is one letter, so four taps
	 * give four characters.
	 */
	String password = "";
	/**
	 * Set in onCreate only when the preference is non-empty, so it stays "" when there is nothing
	 * to remove.
	 */
	String storedPassword = "";
	boolean passwordSet = false;
	LoadImage loadImage;
	int sdkVersion;

	int index = 0;
	/**
	 * Count of filled dots, 0 to 4; it is also the index of the next dot in the display text.
	 */
	int enteredCount = 0;

	Button buttonA, buttonB, buttonC, buttonD, buttonE, buttonF, buttonG,
			buttonH, buttonI, buttonJ, buttonK, buttonL, buttonM, buttonN,
			buttonO, buttonP;
	Button continueButton, cancelButton;

	/**
	 * Image names, also used as the file names passed to loadImageFromStorage.
	 */
	String[] cardNames = { "a", "b", "c", "d", "e", "f", "g", "h", "i", "j",
			"k", "l", "m", "n", "o", "p" };

	/**
	 * Maps button position to image name: after shuffle, entry 0 is the name shown on buttonA,
	 * entry 1 on buttonB, and so on.
	 */
	ArrayList<String> pictureList = new ArrayList<>(cardNames.length);

	RelativeLayout rootLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_password);

		sdkVersion = Build.VERSION.SDK_INT;

		for (int index = 0; index < cardNames.length; index++) {
			pictureList.add(cardNames[index]);
		}

		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		// This local hides the field; the field is assigned only in the branch below.
		String storedPassword = sharedPreferences.getString("password", "");

		Log.d("bg", "1234");
		// An empty string is treated as no password, the same value the continue branch writes
		// back on removal.
		if (!storedPassword.equals("")) {
			Log.d("bg", "not set");
			passwordSet = true;

			Toast.makeText(getApplicationContext(), "Please Enter Password",
					Toast.LENGTH_LONG).show();

			this.storedPassword = storedPassword;

		} else {

			// finish does not return, so the rest of onCreate still runs and the buttons are still
			// set up.
			stopService(new Intent(this, MyService.class));
			finish();
		}

		loadImage = new LoadImage(this);

		buttonA = (Button) findViewById(R.id.a);
		buttonB = (Button) findViewById(R.id.b);
		buttonC = (Button) findViewById(R.id.c);
		buttonD = (Button) findViewById(R.id.d);
		buttonE = (Button) findViewById(R.id.e);
		buttonF = (Button) findViewById(R.id.f);
		buttonG = (Button) findViewById(R.id.g);
		buttonH = (Button) findViewById(R.id.h);
		buttonI = (Button) findViewById(R.id.i);
		buttonJ = (Button) findViewById(R.id.j);
		buttonK = (Button) findViewById(R.id.k);
		buttonL = (Button) findViewById(R.id.l);
		buttonM = (Button) findViewById(R.id.m);
		buttonN = (Button) findViewById(R.id.n);
		buttonO = (Button) findViewById(R.id.o);
		buttonP = (Button) findViewById(R.id.p);

		// reset needs loadImage and all sixteen buttons assigned first, so this order must stay.
		shuffle();
		reset();

		continueButton = (Button) findViewById(R.id.cont);
		cancelButton = (Button) findViewById(R.id.can);

		Typeface tf = Typeface.createFromAsset(getAssets(), "Gtek.ttf");
		continueButton.setTypeface(tf);
		cancelButton.setTypeface(tf);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Works in two stages that share enteredCount: the first block moves the dots, the second
	 * appends a name only while password is shorter than enteredCount. Example: with two taps
	 * done, a tap on buttonC fills dot 2 and sets enteredCount to 3; password has 2 letters, so
	 * pictureList.get(2) is appended.
	 */
	public void Enter(View view) {

		TextView passwordDisplay = (TextView) findViewById(R.id.edittext_password_la);
		StringBuilder dots = new StringBuilder(
				passwordDisplay.getText());

		// Picture taps after the fourth change nothing, while the cancel button always gets
		// through.
		if (enteredCount < 4 || view.getId() == R.id.can) {
			if (view.getId() == R.id.can) {
				if (enteredCount > 0) {

					// Works as backspace: the pre-decrement hollows the last filled dot, e.g.
					// count 3 clears dot index 2, and the last letter is cut from password.
					dots.setCharAt((--enteredCount), '○');
					password = password.substring(0, password.length() - 1);
					passwordDisplay.setText(dots);
				} else if (enteredCount == 0) {
					// Cancel with nothing entered leaves the screen.
					finish();
				}
			} else {

				dots.setCharAt(enteredCount, '●');
				enteredCount++;
				passwordDisplay.setText(dots);
			}
		}

		// A fifth tap leaves enteredCount at 4, equal to the password length, so no name is
		// appended; continue always enters the switch.
		if (password.length() < enteredCount || view.getId() == R.id.cont) {
			switch (view.getId()) {
			case R.id.a:
				// Appends the picture's name, not the button's: if shuffle put "k" at position 0,
				// tapping buttonA adds "k".
				password += pictureList.get(0);
				break;
			case R.id.b:
				password += pictureList.get(1);
				break;
			case R.id.c:
				password += pictureList.get(2);
				break;
			case R.id.d:
				password += pictureList.get(3);
				break;
			case R.id.e:
				password += pictureList.get(4);
				break;
			case R.id.f:
				password += pictureList.get(5);
				break;
			case R.id.g:
				password += pictureList.get(6);
				break;
			case R.id.h:
				password += pictureList.get(7);
				break;
			case R.id.i:
				password += pictureList.get(8);
				break;
			case R.id.j:
				password += pictureList.get(9);
				break;
			case R.id.k:
				password += pictureList.get(10);
				break;
			case R.id.l:
				password += pictureList.get(11);
				break;
			case R.id.m:
				password += pictureList.get(12);
				break;
			case R.id.n:
				password += pictureList.get(13);
				break;
			case R.id.o:
				password += pictureList.get(14);
				break;
			case R.id.p:
				password += pictureList.get(15);
				break;

			case R.id.cont:
				// passwordSet is only true when storedPassword is non-empty, so both checks agree
				// here.
				if (!storedPassword.equals("") && passwordSet) {

					// Fewer than four taps gives a shorter string, which simply fails this
					// comparison.
					if (password.equals(storedPassword)) {

						// Stop the service
						stopService(new Intent(this, MyService.class));

						SharedPreferences sharedPreferences = PreferenceManager
								.getDefaultSharedPreferences(this);

						SharedPreferences.Editor editor = sharedPreferences
								.edit();
						// Writes an empty string instead of removing the key; onCreate reads that
						// as no password.
						editor.putString("password", "");
						editor.apply();
						Toast.makeText(getApplicationContext(),
								"Password Removed", Toast.LENGTH_LONG).show();
						passwordDisplay.setText("○○○○");
						pinBuffer = "";
						password = "";

						storedPassword = "";
						passwordSet = false;

						finish();
					}

					else {

						Toast.makeText(getApplicationContext(),
								"Password Didn't match", Toast.LENGTH_LONG)
								.show();
						Toast.makeText(getApplicationContext(),
								"Again Enter Password", Toast.LENGTH_LONG)
								.show();
						passwordDisplay.setText("○○○○");
						pinBuffer = "";
						password = "";
						// Clears the entry and deals the pictures into new positions before the
						// next try.
						enteredCount = 0;
						shuffle();
						reset();

					}

				}
				break;

			}
		}
	}

	void shuffle() {
		Collections.shuffle(pictureList);
	}

	/**
	 * Paints each button with the image named at its pictureList position; setBackground exists
	 * only from JELLY_BEAN, so older devices use setBackgroundDrawable.
	 */
	void reset() {

		if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN) {

			buttonA.setBackgroundDrawable(loadImage.loadImageFromStorage(pictureList.get(0)));
			buttonB.setBackgroundDrawable(loadImage.loadImageFromStorage(pictureList.get(1)));
			buttonC.setBackgroundDrawable(loadImage.loadImageFromStorage(pictureList.get(2)));
			buttonD.setBackgroundDrawable(loadImage.loadImageFromStorage(pictureList.get(3)));
			buttonE.setBackgroundDrawable(loadImage.loadImageFromStorage(pictureList.get(4)));
			buttonF.setBackgroundDrawable(loadImage.loadImageFromStorage(pictureList.get(5)));
			buttonG.setBackgroundDrawable(loadImage.loadImageFromStorage(pictureList.get(6)));
			buttonH.setBackgroundDrawable(loadImage.loadImageFromStorage(pictureList.get(7)));
			buttonI.setBackgroundDrawable(loadImage.loadImageFromStorage(pictureList.get(8)));
			buttonJ.setBackgroundDrawable(loadImage.loadImageFromStorage(pictureList.get(9)));
			buttonK.setBackgroundDrawable(loadImage.loadImageFromStorage(pictureList.get(10)));
			buttonL.setBackgroundDrawable(loadImage.loadImageFromStorage(pictureList.get(11)));
			buttonM.setBackgroundDrawable(loadImage.loadImageFromStorage(pictureList.get(12)));
			buttonN.setBackgroundDrawable(loadImage.loadImageFromStorage(pictureList.get(13)));
			buttonO.setBackgroundDrawable(loadImage.loadImageFromStorage(pictureList.get(14)));
			buttonP.setBackgroundDrawable(loadImage.loadImageFromStorage(pictureList.get(15)));

		} else {

			buttonA.setBackground(loadImage.loadImageFromStorage(pictureList.get(0)));
			buttonB.setBackground(loadImage.loadImageFromStorage(pictureList.get(1)));
			buttonC.setBackground(loadImage.loadImageFromStorage(pictureList.get(2)));
			buttonD.setBackground(loadImage.loadImageFromStorage(pictureList.get(3)));
			buttonE.setBackground(loadImage.loadImageFromStorage(pictureList.get(4)));
			buttonF.setBackground(loadImage.loadImageFromStorage(pictureList.get(5)));
			buttonG.setBackground(loadImage.loadImageFromStorage(pictureList.get(6)));
			buttonH.setBackground(loadImage.loadImageFromStorage(pictureList.get(7)));
			buttonI.setBackground(loadImage.loadImageFromStorage(pictureList.get(8)));
			buttonJ.setBackground(loadImage.loadImageFromStorage(pictureList.get(9)));
			buttonK.setBackground(loadImage.loadImageFromStorage(pictureList.get(10)));
			buttonL.setBackground(loadImage.loadImageFromStorage(pictureList.get(11)));
			buttonM.setBackground(loadImage.loadImageFromStorage(pictureList.get(12)));
			buttonN.setBackground(loadImage.loadImageFromStorage(pictureList.get(13)));
			buttonO.setBackground(loadImage.loadImageFromStorage(pictureList.get(14)));
			buttonP.setBackground(loadImage.loadImageFromStorage(pictureList.get(15)));
		}
	}

}
