/*
 * Lets the user choose a four-picture password from 16 cards shown in shuffled order, then passes
 * it to the Security screen. The password is made of the letters of the stored pictures, not the
 * positions of the buttons. For that reason pictureList records which letter each button shows at
 * the moment. The row of dots in the password display mirrors how many pictures have been chosen.
 */
package com.lannenex.picpin4;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class SetPassword extends Activity {

	/**
	 * Letters chosen so far, in the order they were pressed, at most four (for example "dkap").
	 */
	String password = "";

	/**
	 * Button ids in card order. Index i matches picture letter 'a'+i in Save_Image and in
	 * cardIndex.
	 */
	static final int[] cardButtons = { R.id.a, R.id.b, R.id.c, R.id.d, R.id.e, R.id.f, R.id.g, R.id.h,
			R.id.i, R.id.j, R.id.k, R.id.l, R.id.m, R.id.n, R.id.o, R.id.p };

	/**
	 * Shuffled in onCreate; entry i is the letter of the picture drawn on cardButtons[i].
	 */
	ArrayList<String> pictureList = new ArrayList<>(Arrays.asList("a", "b", "c", "d", "e",
			"f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p"));

	// The place of a card button among the 16
	static int cardIndex(int id) {
		// If id is not one of the 16 buttons, the loop runs past the end and throws
		// ArrayIndexOutOfBoundsException.
		int index = 0;
		while (cardButtons[index] != id)
			index++;
		return index;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_password);

		LoadImage loadImage = new LoadImage(this);
		// The shuffle must happen before the cards are drawn so that button i really shows
		// pictureList.get(i).
		Collections.shuffle(pictureList);
		for (int index = 0; index < cardButtons.length; index++) {
			findViewById(cardButtons[index]).setBackgroundDrawable(
					loadImage.loadImageFromStorage(pictureList.get(index)));
		}

		Typeface tf = Typeface.createFromAsset(getAssets(), "Gtek.ttf");
		((Button) findViewById(R.id.cont)).setTypeface(tf);
		((Button) findViewById(R.id.can)).setTypeface(tf);
	}

	public void Enter(View view) {

		TextView passwordDisplay = (TextView) findViewById(R.id.edittext_password_la);
		// Relies on the display already holding four dot characters; slot n stands for the nth
		// choice.
		StringBuilder dots = new StringBuilder(passwordDisplay.getText());

		if (view.getId() == R.id.can) {
			// With nothing chosen, cancel closes the screen instead of removing a picture.
			if (password.isEmpty()) {
				finish();
				return;
			}
			password = password.substring(0, password.length() - 1);
			// After the last letter is dropped, the new length is the index of the dot to clear.
			// For example, "abc" becomes "ab" and dot 2 turns back to ○.
			dots.setCharAt(password.length(), '○');
		} else if (view.getId() == R.id.cont) {
			// With fewer than four pictures chosen, the screen stays open and only shows a prompt.
			if (password.length() < 4) {
				Toast.makeText(getApplicationContext(), "Please Choose 4 Pictures",
						Toast.LENGTH_LONG).show();
				return;
			}
			Intent intent = new Intent(this, Security.class);
			intent.putExtra("password", password);
			startActivity(intent);
			finish();
			return;
		} else if (password.length() < 4) {
			// The dot index is the count before the letter is added, so the first pick fills slot
			// 0.
			dots.setCharAt(password.length(), '●');
			password += pictureList.get(cardIndex(view.getId()));
		}
		passwordDisplay.setText(dots);
	}
}
