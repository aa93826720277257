/*
 * Robolectric tests of replacing a card picture. pressCardC opens the do-it-yourself screen from
 * the home grid, presses card c and keeps the picker intent. Each test then sends back either a
 * picked image or a cancellation. The pictures are stored in the app's imageDir as a.png to p.png,
 * and card c is index 2.
 */
package com.lannenex.picpin4;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.GridView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaveImageTest {

	Activity home;
	File dir;
	Save_Image save;
	Intent picker;

	@Before
	public void pressCardC() throws Exception {
		home = HomeTest.launch();
		dir = home.getDir("imageDir", Context.MODE_PRIVATE);
		((GridView) home.findViewById(R.id.gridView1)).performItemClick(null, 3, 3);
		save = Robolectric.buildActivity(Save_Image.class, shadowOf(home).getNextStartedActivity()).setup().get();
		save.findViewById(R.id.c).performClick();
		// The picker intent is kept so the result can later be delivered to this same request.
		picker = shadowOf(save).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
		assertEquals("image/*", picker.getType());
	}

	@Test
	public void aPickedImageBecomesTheCardsPicture() throws Exception {
		// Saves the bytes of every file so the test can prove that only c.png changed.
		byte[][] before = new byte[16][];
		for (int i = 0; i < 16; i++)
			before[i] = Files.readAllBytes(new File(dir, (char) ('a' + i) + ".png").toPath());
		Uri picked = Uri.parse("content://gallery/hammer");
		// The content resolver shadow serves the hammer drawable's bytes for this uri, so
		// openInputStream in Save_Image reads the hammer image.
		shadowOf(home.getContentResolver()).registerInputStream(picked, home.getResources().openRawResource(R.drawable.hammer));
		shadowOf(save).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));

		// Pictures are compared by the single pixel that Cards.colour reads.
		int hammer = Cards.colour(((BitmapDrawable) home.getResources().getDrawable(R.drawable.hammer)).getBitmap());
		assertEquals(hammer, Cards.colour(new File(dir, "c.png")));
		// Index 2 is c.png; every other file must stay byte for byte the same.
		for (int i = 0; i < 16; i++)
			if (i != 2)
				assertArrayEquals(before[i], Files.readAllBytes(new File(dir, (char) ('a' + i) + ".png").toPath()));
		assertEquals(hammer, Cards.colour(save.findViewById(R.id.c)));

		// Both password screens load their pictures from storage, so the new picture must appear
		// on some card of each, wherever the shuffle placed it.
		SetPassword set = Robolectric.buildActivity(SetPassword.class).setup().get();
		MainActivity lock = Robolectric.buildActivity(MainActivity.class).setup().get();
		boolean onSet = false, onLock = false;
		for (int id : SetPassword.cardButtons) {
			onSet |= Cards.colour(set.findViewById(id)) == hammer;
			onLock |= Cards.colour(lock.wrapperView.findViewById(id)) == hammer;
		}
		assertTrue(onSet && onLock);
	}

	@Test
	public void aCancelledPickChangesNothing() throws Exception {
		byte[] before = Files.readAllBytes(new File(dir, "c.png").toPath());
		// RESULT_CANCELED returns before the null data is touched, so c.png must keep its bytes.
		shadowOf(save).receiveResult(picker, Activity.RESULT_CANCELED, null);
		assertArrayEquals(before, Files.readAllBytes(new File(dir, "c.png").toPath()));
	}
}
