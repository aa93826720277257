/*
 * Works out which stored picture a card shows by comparing the colour of one pixel. This lets
 * tests press cards by picture letter however the screen has shuffled them. shown matches a card's
 * background against each letter's file in imageDir. press then clicks, for each letter in turn,
 * the card that shows it.
 */
package com.lannenex.picpin4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import java.io.File;

/** Reads the cards as a user does: by the picture each one shows. */
class Cards {

	static int colour(Bitmap picture) {
		// Relies on every picture being larger than 48 pixels and on the 16 pictures differing at
		// this pixel. Otherwise shown returns the first letter that matches.
		return picture.getPixel(48, 48);
	}

	static int colour(File picture) {
		return colour(BitmapFactory.decodeFile(picture.getPath()));
	}

	static int colour(View card) {
		// The screens set card backgrounds as BitmapDrawable; any other drawable type would fail
		// this cast.
		return colour(((BitmapDrawable) card.getBackground()).getBitmap());
	}

	/** The letter of the imageDir picture that a card shows. */
	static char shown(View card) {
		int colour = colour(card);
		File dir = card.getContext().getDir("imageDir", Context.MODE_PRIVATE);
		for (char c = 'a'; c <= 'p'; c++)
			if (colour(new File(dir, c + ".png")) == colour)
				return c;
		// Reached only when no letter from 'a' to 'p' has a file whose pixel matches.
		throw new AssertionError("the card shows no card picture");
	}

	/** Presses the cards that show the pictures of these letters. */
	static void press(View screen, String letters) {
		for (char letter : letters.toCharArray())
			for (int id : SetPassword.cardButtons)
				if (shown(screen.findViewById(id)) == letter) {
					screen.findViewById(id).performClick();
					// Only the first matching card is clicked, so each letter gives exactly one
					// press.
					break;
				}
	}
}
