/*
 * Robolectric tests of the home screen. They launch the app the way the launcher does and check
 * the four menu entries. They also check that the first start writes the 16 card pictures and sets
 * the 'save' preference, and that a later start leaves the pictures alone. Further tests check
 * that each entry opens its own screen and that How_it_works explains the app. The other test
 * classes use launch as their starting point.
 */
package com.lannenex.picpin4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/** Starts the app as Android does: the manifest's MAIN/LAUNCHER activity. */
	static Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Takes the launcher activity from the manifest instead of naming a class, so the test
		// follows whatever the manifest declares.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(launcher, intent).setup().get();
	}

	@Test
	public void startShowsTheMenuAndWritesTheCardsOnce() throws Exception {
		Activity home = launch();
		GridView grid = home.findViewById(R.id.gridView1);
		// Measuring and laying out the grid makes the adapter create its child views. Without this
		// step getChildCount would be 0.
		grid.measure(0, 0);
		grid.layout(0, 0, 1000, 2000);
		String[] titles = { "how it works?", "set password", "remove password", "do it yourself!!" };
		assertEquals(titles.length, grid.getChildCount());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], ((TextView) grid.getChildAt(i).findViewById(R.id.title)).getText());
			assertNotNull(((ImageView) grid.getChildAt(i).findViewById(R.id.icon)).getDrawable());
		}
		// Every one of a.png to p.png must exist and be non-empty after the first start.
		File dir = home.getDir("imageDir", Context.MODE_PRIVATE);
		for (char c = 'a'; c <= 'p'; c++)
			assertTrue(new File(dir, c + ".png").length() > 0);
		assertEquals("set", PreferenceManager.getDefaultSharedPreferences(home).getString("save", ""));

		// Deleting one picture and launching again shows that pictures are written only once: the
		// second start must not create a.png again.
		new File(dir, "a.png").delete();
		launch();
		assertFalse(new File(dir, "a.png").exists());
	}

	@Test
	public void eachEntryOpensItsScreen() throws Exception {
		Activity home = launch();
		GridView grid = home.findViewById(R.id.gridView1);
		Class<?>[] screens = { How_it_works.class, SetPassword.class, Remove_Password.class, Save_Image.class };
		for (int i = 0; i < screens.length; i++) {
			// Item i is clicked with both position and id set to i. Each click must start the
			// matching screen, which is read off in the order the screens were started.
			grid.performItemClick(null, i, i);
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void howItWorksTellsHowTheAppIsUsed() {
		ViewGroup content = Robolectric.setupActivity(How_it_works.class).findViewById(android.R.id.content);
		String shown = ((TextView) content.getChildAt(0)).getText().toString();
		// Checks for phrases rather than the exact text, so the string resource can be reworded as
		// long as these phrases stay.
		assertTrue(shown.contains("4 pictures"));
		assertTrue(shown.contains("security question"));
	}
}
