/*
 * Robolectric tests of the lock flow. They cover MyService starting MainActivity on screen-off,
 * unlocking with the stored pictures, and resetting after wrong ones. They also cover the lockout
 * after five wrong tries, with its wait screen and security-question way out, and hiding the lock
 * during phone calls. Before each test, setPassword stores password "abcd", question "Pet?" and
 * answer "Rex" in the default shared preferences. The screens are checked through their
 * wrapperView field, and whether it is attached to the window tells whether the lock is visible.
 */
package com.lannenex.picpin4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LockTest {

	Application app;
	SharedPreferences preferences;

	@Before
	public void setPassword() throws Exception {
		app = HomeTest.launch().getApplication();
		// Granted so that code listening to the call state is allowed to read it.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		preferences = PreferenceManager.getDefaultSharedPreferences(app);
		// commit writes synchronously, so the values are in place before any screen reads them.
		preferences.edit().putString("password", "abcd").putString("SQ", "Pet?").putString("SQA", "Rex").commit();
	}

	MainActivity lock() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static String pin(MainActivity lock) {
		return ((TextView) lock.wrapperView.findViewById(R.id.edittext_password_la)).getText().toString();
	}

	static void assertShown(MainActivity lock) {
		// Runs the pending main-looper work first, so posted updates such as the clock, the date
		// and window attachment have happened before anything is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(lock.wrapperView.isAttachedToWindow());
		assertFalse(((TextView) lock.wrapperView.findViewById(R.id.timeDisplay)).getText().toString().isEmpty());
		assertFalse(((TextView) lock.wrapperView.findViewById(R.id.date)).getText().toString().isEmpty());
		// Every card must show one of the stored pictures; Cards.shown throws if one does not.
		for (int id : SetPassword.cardButtons)
			Cards.shown(lock.wrapperView.findViewById(id));
	}

	@Test
	public void serviceShowsTheLockScreenWhenTheScreenGoesOff() {
		// create registers the screen-off receiver, and startCommand starts the service the way a
		// caller would.
		ServiceController<MyService> service = Robolectric.buildService(MyService.class).create().startCommand(0, 1);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		MainActivity lock = Robolectric.buildActivity(MainActivity.class, started).setup().get();
		assertShown(lock);
		// A newly started lock screen shows four empty dots.
		assertEquals("○○○○", pin(lock));

		// After destroy the receiver is unregistered, so a second screen-off must start nothing.
		service.destroy();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void thePasswordsPicturesUnlock() {
		MainActivity lock = lock();
		// Pictures are pressed by letter because the card positions are shuffled.
		Cards.press(lock.wrapperView, "ab");
		assertEquals("●●○○", pin(lock));
		// Cancel removes the last pick, so two filled dots drop to one. Pressing "bcd" afterwards
		// completes "abcd".
		lock.wrapperView.findViewById(R.id.cancel).performClick();
		assertEquals("●○○○", pin(lock));
		Cards.press(lock.wrapperView, "bcd");
		assertTrue(lock.isFinishing());
		assertEquals("on", preferences.getString("lock", ""));
	}

	@Test
	public void wrongPicturesResetTheScreen() {
		MainActivity lock = lock();
		// "dcba" uses the right pictures in the wrong order; the dots clear and the screen stays
		// open.
		Cards.press(lock.wrapperView, "dcba");
		assertEquals("○○○○", pin(lock));
		assertFalse(lock.isFinishing());
		Cards.press(lock.wrapperView, "abcd");
		assertTrue(lock.isFinishing());
	}

	@Test
	public void fiveWrongTriesLockOutUntilTheSecurityAnswer() {
		MainActivity lock = lock();
		// Four wrong tries must not start any activity.
		for (int i = 0; i < 4; i++)
			Cards.press(lock.wrapperView, "dcba");
		assertNull(shadowOf(lock).getNextStartedActivity());
		// The fifth wrong try opens MainActivity2, the wait screen.
		Cards.press(lock.wrapperView, "dcba");
		assertEquals(MainActivity2.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());

		MainActivity2 wait = Robolectric.buildActivity(MainActivity2.class).setup().get();
		// After 10 seconds the display must read "Wait 19 seconds", and after 21 more seconds the
		// screen must have closed by itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertTrue(((TextView) wait.wrapperView.findViewById(R.id.tt)).getText().toString().contains("Wait 19 seconds"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
		assertTrue(wait.isFinishing());

		// A new wait screen; the second child of its root layout is clicked to open
		// Security_Answer.
		wait = Robolectric.buildActivity(MainActivity2.class).setup().get();
		((ViewGroup) wait.wrapperView.getChildAt(0)).getChildAt(1).performClick();
		Intent forgot = shadowOf(wait).getNextStartedActivity();
		Security_Answer answer = Robolectric.buildActivity(Security_Answer.class, forgot).setup().get();
		assertEquals("Pet?", ((TextView) answer.wrapperView.findViewById(R.id.tq)).getText().toString());
		EditText sans = answer.wrapperView.findViewById(R.id.sans);
		// A wrong answer shows a toast, clears the field and leaves the wait screen open.
		sans.setText("Max");
		answer.wrapperView.findViewById(R.id.sub).performClick();
		assertEquals("Please Try again", ShadowToast.getTextOfLatestToast());
		assertEquals("", sans.getText().toString());
		assertFalse(wait.isFinishing());
		// The stored answer "Rex" finishes the wait screen, the lock screen and the answer screen
		// together.
		sans.setText("Rex");
		answer.wrapperView.findViewById(R.id.sub).performClick();
		assertTrue(wait.isFinishing() && lock.isFinishing() && answer.isFinishing());

		// Reopens the answer screen with the same intent to check that cancel simply closes it.
		answer = Robolectric.buildActivity(Security_Answer.class, forgot).setup().get();
		answer.wrapperView.findViewById(R.id.can).performClick();
		assertTrue(answer.isFinishing());
	}

	void call(int state) {
		// Sets the call state that the shadow reports and lets listeners run on the main looper.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aCallHidesTheLockScreenUntilItEnds() {
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity lock = screen.get();
		// A ringing call must take the lock view off the window; going back to idle must put it
		// back.
		call(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(lock.wrapperView.isAttachedToWindow());
		call(TelephonyManager.CALL_STATE_IDLE);
		assertShown(lock);

		// The power key is consumed and the lock stays on screen.
		assertTrue(lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_POWER)));
		assertShown(lock);

		// Once the activity is destroyed, call-state changes must no longer bring the view back.
		screen.destroy();
		call(TelephonyManager.CALL_STATE_RINGING);
		call(TelephonyManager.CALL_STATE_IDLE);
		assertFalse(lock.wrapperView.isAttachedToWindow());
	}
}
