/*
 * Robolectric tests of setting and removing the picture password, driven through the home grid as
 * a user would drive it. open clicks a home entry and builds the screen that entry started. choose
 * presses cards on SetPassword by picture letter, and security goes on to the Security screen.
 * answer picks a question and submits an answer. The results are checked in the 'password', 'SQ'
 * and 'SQA' preferences.
 */
package com.lannenex.picpin4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

	Activity home;
	SharedPreferences preferences;

	@Before
	public void start() throws Exception {
		home = HomeTest.launch();
		preferences = PreferenceManager.getDefaultSharedPreferences(home);
	}

	<T extends Activity> T open(int entry, Class<T> screen) {
		((GridView) home.findViewById(R.id.gridView1)).performItemClick(null, entry, entry);
		// Builds the activity from the intent the home screen actually started, so any extras in
		// that intent are carried along.
		return Robolectric.buildActivity(screen, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	SetPassword choose(String letters) {
		SetPassword set = open(1, SetPassword.class);
		// Cards are found by their picture, since the set screen shuffles their order.
		Cards.press(set.getWindow().getDecorView(), letters);
		return set;
	}

	Security security(String letters) {
		SetPassword set = choose(letters);
		// cont only goes on when four pictures are chosen, so the set screen is expected to finish
		// here.
		set.findViewById(R.id.cont).performClick();
		assertTrue(set.isFinishing());
		return Robolectric.buildActivity(Security.class, shadowOf(set).getNextStartedActivity()).setup().get();
	}

	static void answer(Security security, int question, String answer) {
		((Spinner) security.findViewById(R.id.spinner1)).setSelection(question);
		// Lets the spinner's selection callback run before the answer is typed and submitted;
		// position 0 counts as no question chosen.
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) security.findViewById(R.id.answer)).setText(answer);
		security.findViewById(R.id.btnSubmit1).performClick();
	}

	@Test
	public void settingStoresThePicturesQuestionAndAnswer() {
		Security security = security("dkap");
		answer(security, 2, "Paris");
		// The pressed letters are stored unchanged, in the order they were pressed.
		assertEquals("dkap", preferences.getString("password", ""));
		assertEquals(home.getResources().getStringArray(R.array.que_arrays)[2], preferences.getString("SQ", ""));
		assertEquals("Paris", preferences.getString("SQA", ""));
		assertEquals("Password Saved", ShadowToast.getTextOfLatestToast());
		// Saving a password must also start MyService.
		assertEquals(MyService.class.getName(), shadowOf(home.getApplication()).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void cancelTakesThePictureBackAndFewerThanFourStay() {
		// "abc" followed by cancel leaves "ab". "p" makes three and cancel removes it again, so
		// cont with only two pictures neither finishes nor starts anything.
		SetPassword set = choose("abc");
		set.findViewById(R.id.can).performClick();
		assertEquals("●●○○", ((TextView) set.findViewById(R.id.edittext_password_la)).getText().toString());
		Cards.press(set.getWindow().getDecorView(), "p");
		set.findViewById(R.id.can).performClick();
		set.findViewById(R.id.cont).performClick();
		assertFalse(set.isFinishing());
		assertNull(shadowOf(set).getNextStartedActivity());
	}

	@Test
	public void securityNeedsAQuestionAndAnAnswer() {
		answer(security("abcd"), 0, "Paris");
		assertEquals("Please fill all fields", ShadowToast.getTextOfLatestToast());
		answer(security("abcd"), 1, "");
		assertEquals("Please fill all fields", ShadowToast.getTextOfLatestToast());
		// Neither failed attempt may store a password.
		assertEquals("", preferences.getString("password", ""));
	}

	@Test
	public void removingNeedsTheSamePictures() {
		answer(security("mnop"), 1, "Rex");
		Remove_Password remove = open(2, Remove_Password.class);
		// "mnoa" differs from the stored "mnop" only in its last picture.
		Cards.press(remove.getWindow().getDecorView(), "mnoa");
		remove.findViewById(R.id.cont).performClick();
		assertTrue(ShadowToast.showedToast("Password Didn't match"));
		assertEquals("○○○○", ((TextView) remove.findViewById(R.id.edittext_password_la)).getText().toString());
		assertEquals("mnop", preferences.getString("password", ""));

		// a fifth picture is not taken
		Cards.press(remove.getWindow().getDecorView(), "mnopa");
		// Only "mnop" was taken, which matches the stored password.
		remove.findViewById(R.id.cont).performClick();
		assertEquals("", preferences.getString("password", ""));
		assertEquals("Password Removed", ShadowToast.getTextOfLatestToast());
		// Removing the password must also stop MyService.
		assertEquals(MyService.class.getName(), shadowOf(home.getApplication()).getNextStoppedService().getComponent().getClassName());
		assertTrue(remove.isFinishing());
	}

	@Test
	public void removeWithNoPasswordClosesAtOnce() {
		// With no password stored, the remove screen finishes as soon as it opens.
		assertTrue(open(2, Remove_Password.class).isFinishing());
	}
}
