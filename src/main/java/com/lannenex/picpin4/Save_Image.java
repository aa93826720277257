/*
 * Lets the user replace any of the 16 card pictures. The cards grid shows each stored picture, and
 * pressing a card opens an image picker. The chosen image is then written over that card's file
 * and shown again. The card's index is sent as the request code, so onActivityResult knows which
 * file, named 'a' to 'p', to overwrite.
 */
package com.lannenex.picpin4;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class Save_Image extends Activity {

	LoadImage loadImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cards);

		loadImage = new LoadImage(this);
		for (int index = 0; index < SetPassword.cardButtons.length; index++) {
			showCard(index);
		}
	}

	void showCard(int index) {
		// Index 0 maps to file 'a', 1 to 'b', and so on up to 15 for 'p'. This follows the order
		// of SetPassword.cardButtons.
		findViewById(SetPassword.cardButtons[index]).setBackgroundDrawable(
				loadImage.loadImageFromStorage(String.valueOf((char) ('a' + index))));
	}

	// A card pressed asks for a new picture for it
	public void Enter(View view) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		// The request code is the card's index from 0 to 15, so pressing card c sends 2.
		startActivityForResult(intent, SetPassword.cardIndex(view.getId()));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick returns here, before data is read, so the stored picture stays as it
		// was.
		if (resultCode != RESULT_OK)
			return;
		try {
			SaveImage saveImage = new SaveImage();
			saveImage.context = this;
			InputStream in = getContentResolver().openInputStream(data.getData());
			// The index sent in Enter comes back as requestCode; for example, 2 becomes file 'c'.
			saveImage.createDirectoryAndSaveFile(BitmapFactory.decodeStream(in),
					String.valueOf((char) ('a' + requestCode)));
			in.close();
			// Reloads the card from storage so that it shows the picture that was just written.
			showCard(requestCode);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
