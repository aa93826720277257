/*
 * Fills the whole screen with one padded text view that shows the how-it-works string resource. No
 * layout file is used.
 */
package com.lannenex.picpin4;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class How_it_works extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setPadding(32, 32, 32, 32);
		text.setText(R.string.how_it_works);
		setContentView(text);
	}
}
