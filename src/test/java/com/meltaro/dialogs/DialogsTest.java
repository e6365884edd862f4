/*
 * Robolectric tests for the AppAlert constructors. Each test builds an anonymous AppAlert over a
 * started activity and overrides only the callbacks it expects. It then drives the most recently
 * shown dialog, and every callback that fires is appended to calls. JUnit makes a new instance for
 * each test, so the list starts empty, and comparing the whole list checks both which callbacks
 * ran and their order.
 */
package com.meltaro.dialogs;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.meltaro.AppActivity;
import com.meltaro.AppActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
	private final List<String> calls = new ArrayList<>();

	/**
	 * AppAlert shows its dialog during construction, so the latest dialog is the one just built.
	 */
	private AlertDialog shown() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void click(int button) {
		shown().getButton(button).performClick();
		// Idling runs the posted click handling, so the callback has fired before calls is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertShown(String title, String message) {
		assertEquals(title, shadowOf(shown()).getTitle().toString());
		assertEquals(message, shadowOf(shown()).getMessage().toString());
		// Every AppAlert variant must keep the user from dismissing it without choosing.
		assertFalse(shadowOf(shown()).isCancelable());
	}

	@Test
	public void messageDialogOkCallsOkClickListener() throws Exception {
		new AppAlert(AppActivityTest.start().get(), "Saved") {
			public void okClickListener() {
				calls.add("ok");
			}
		};
		assertShown("I Love You Gallery", "Saved");
		click(BUTTON_POSITIVE);
		assertEquals(List.of("ok"), calls);
	}

	@Test
	public void confirmationDialogsCallOkOnYesAndCancelOnNo() throws Exception {
		AppActivity activity = AppActivityTest.start().get();
		new AppAlert(activity, "Remove?", true) {
			public void okClickListener() {
				calls.add("yes");
			}
		};
		assertShown("I Love You Gallery", "Remove?");
		click(BUTTON_POSITIVE);
		new AppAlert(activity, "Favorites", "Remove?", true) {
			public void cancelClickListener() {
				calls.add("no");
			}
		};
		// With a subtitle, the title is the app name and the subtitle joined by " : ".
		assertShown("I Love You Gallery : Favorites", "Remove?");
		click(BUTTON_NEGATIVE);
		assertEquals(List.of("yes", "no"), calls);
	}

	@Test
	public void onlyTheNumberDialogHandsOnItsFiveCharacterInput() throws Exception {
		AppActivity activity = AppActivityTest.start().get();
		AppAlert number = new AppAlert(activity, "How many?", AppAlert.TYPE_INPUT_NUMBER) {
			public void okClickListener(String inputStr) {
				calls.add(inputStr);
			}
		};
		// Seven digits are typed but "12345" arrives, so the number field keeps at most five
		// characters.
		number.input.setText("1234567");
		click(BUTTON_POSITIVE);
		AppAlert other = new AppAlert(activity, "Name?", "Text") {
			public void okClickListener() {
				calls.add("ok");
			}
		};
		// The two-string form builds no input field, and its OK reaches the no-argument
		// okClickListener.
		assertNull(other.input);
		click(BUTTON_POSITIVE);
		assertEquals(List.of("12345", "ok"), calls);
	}

	private void showChoices(AppActivity activity) {
		new AppAlert(activity, "Photo", new String[] { "Open", "Share" }) {
			public void okClickListener(int position) {
				calls.add("item " + position);
			}

			public void cancelClickListener() {
				calls.add("cancel");
			}
		};
	}

	@Test
	public void choiceListHandsOnTheIndexOrCancels() throws Exception {
		AppActivity activity = AppActivityTest.start().get();
		showChoices(activity);
		// The row's index, 1, is passed on, not its label.
		shadowOf(shown()).clickOnItem(1);
		showChoices(activity);
		// Back on the list dialog counts as cancel and reaches cancelClickListener rather than an
		// item callback.
		shown().onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("item 1", "cancel"), calls);
	}
}
