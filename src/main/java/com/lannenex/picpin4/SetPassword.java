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

	String password = "";
	int enteredCount = 0;

	static final int[] cardButtons = { R.id.a, R.id.b, R.id.c, R.id.d, R.id.e, R.id.f, R.id.g, R.id.h,
			R.id.i, R.id.j, R.id.k, R.id.l, R.id.m, R.id.n, R.id.o, R.id.p };

	ArrayList<String> pictureList = new ArrayList<>(Arrays.asList("a", "b", "c", "d", "e",
			"f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p"));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_password);

		LoadImage loadImage = new LoadImage(this);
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
		StringBuilder tempBuilder = new StringBuilder(passwordDisplay.getText());

		if (view.getId() == R.id.can) {
			if (enteredCount == 0) {
				finish();
				return;
			}
			tempBuilder.setCharAt(--enteredCount, '○');
			password = password.substring(0, password.length() - 1);
		} else if (view.getId() == R.id.cont) {
			if (enteredCount < 4) {
				Toast.makeText(getApplicationContext(), "Please Choose 4 Pictures",
						Toast.LENGTH_LONG).show();
				return;
			}
			Intent intent = new Intent(this, Security.class);
			intent.putExtra("password", password);
			startActivity(intent);
			finish();
			return;
		} else if (enteredCount < 4) {
			tempBuilder.setCharAt(enteredCount++, '●');
			for (int index = 0; index < cardButtons.length; index++) {
				if (cardButtons[index] == view.getId())
					password += pictureList.get(index);
			}
		}
		passwordDisplay.setText(tempBuilder);
	}
}
