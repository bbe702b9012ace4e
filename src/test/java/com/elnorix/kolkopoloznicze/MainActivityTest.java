/*
 * Robolectric tests that build a fresh MainActivity before each test and drive its date pickers
 * and weeks-and-days prompt through helpers. Each helper clicks a field, fills the dialog, presses
 * the positive button and idles the main looper, so the activity's work runs before the asserts.
 * The asserts compare field text with dates counted from today. Every date follows from the
 * last-period date at offsets of 14, 84, 182 and 280 days.
 */
package com.elnorix.kolkopoloznicze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Expected text is built with the same dd-MM-yyyy pattern the fields show; Locale.US keeps the
	 * digits Western whatever the machine locale.
	 */
	private final SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
	private MainActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void startsWithTodayAndNoPickerOpen() {
		assertEquals(day(0), text(R.id.etxt_today));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void lastPeriodPickerFillsEveryDateAndTheAge() {
		// 73 days back is 10 weeks and 3 days, hence age(10, 3).
		pick(R.id.etxt_last_period, -73);

		assertDates(-73);
		assertEquals(age(10, 3), text(R.id.etxt_hbd));
	}

	@Test
	public void eachOtherPickerRewritesEveryDateFromItsOwnOffset() {
		int[] fields = {R.id.etxt_poczecie, R.id.etxt_trym_1, R.id.etxt_trym_2, R.id.etxt_pdp};
		int[] offsets = {14, 84, 182, 280};
		for (int i = 0; i < fields.length; i++) {
			// Field i is set to its own offset past a last-period date of -30-i days, so every
			// date should rebuild from -30-i. The age is 30+i days: 4 weeks and 2+i days, e.g. i=3
			// gives 33 days, 4 weeks 5 days.
			pick(fields[i], -30 - i + offsets[i]);

			assertDates(-30 - i);
			assertEquals(age(4, 2 + i), text(R.id.etxt_hbd));
		}
	}

	@Test
	public void examinationPickerMeasuresTheAgeAgainstThePickedDay() {
		pick(R.id.etxt_last_period, -73);
		// The age is measured from the last period to this day: 73-53 = 20 days, 2 weeks 6 days.
		// The other dates keep the last period as their base, so the due date stays at -73+280 =
		// 207.
		pick(R.id.etxt_today, -53);

		assertEquals(day(-53), text(R.id.etxt_today));
		assertEquals(day(-73), text(R.id.etxt_last_period));
		assertEquals(day(207), text(R.id.etxt_pdp));
		assertEquals(age(2, 6), text(R.id.etxt_hbd));
	}

	@Test
	public void weeksAndDaysPromptBackComputesEveryDate() {
		// Surrounding spaces are accepted; 10 weeks 3 days back-computes to 73 days ago.
		prompt(" 10 ", "3");

		assertDates(-73);
		assertEquals(age(10, 3), text(R.id.etxt_hbd));
	}

	@Test
	public void promptRollsDaysIntoWeeksAndRejectsBadNumbers() {
		// Days past seven roll into weeks: 5 weeks 10 days is 45 days, shown as 6 weeks 3 days.
		prompt("5", "10");
		assertEquals(age(6, 3), text(R.id.etxt_hbd));
		assertDates(-45);

		// An empty weeks box counts as zero weeks.
		prompt("", "10");
		assertEquals(age(1, 3), text(R.id.etxt_hbd));

		prompt("4", "");
		assertEquals(age(4, 0), text(R.id.etxt_hbd));

		// Four digits are rejected with a toast, and the fields keep the previous 28-day state.
		prompt("1234", "");
		assertEquals(activity.getString(R.string.wrong_number), ShadowToast.getTextOfLatestToast());
		assertEquals(age(4, 0), text(R.id.etxt_hbd));
		assertDates(-28);

		prompt("", "");
		assertDates(-28);
	}

	@Test
	public void eachLabelShowsItsOwnToast() {
		int[] labels = {R.id.textView7, R.id.textView6, R.id.textView2, R.id.textView};
		int[] toasts = {R.string.hbdText, R.string.pdpText, R.string.last_period_text, R.string.dataBadaniaText};
		for (int i = 0; i < labels.length; i++) {
			activity.findViewById(labels[i]).performClick();
			assertEquals(activity.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void focusingAFieldOpensItsPicker() {
		int[] fields = {R.id.etxt_last_period, R.id.etxt_poczecie, R.id.etxt_trym_1, R.id.etxt_trym_2,
				R.id.etxt_pdp, R.id.etxt_today, R.id.etxt_hbd};
		for (int field : fields) {
			// Clearing the record keeps the next check tied to this field's own dialog.
			ShadowDialog.reset();
			activity.findViewById(field).requestFocus();
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			// The field gives up focus once the dialog opens.
			assertFalse(activity.findViewById(field).hasFocus());
		}
		// The last field, etxt_hbd, opens the weeks-and-days prompt rather than a date picker.
		assertFalse(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
	}

	@Test
	public void lastPeriodInTheFutureGivesANegativeAge() {
		pick(R.id.etxt_last_period, 10);

		// A last period 10 days ahead gives an age of -10 days, and both parts carry the sign: -1
		// weeks, -3 days.
		assertEquals(age(-1, -3), text(R.id.etxt_hbd));
	}

	@Test
	public void validationTakesOneToThreeDigits() {
		EditText field = new EditText(activity);
		String[] accepted = {"7", " 42 ", "280"};
		// Blank, over three digits, letters and a minus sign all fail.
		String[] rejected = {"", "   ", "1234", "4a", "-1"};
		for (String text : accepted) {
			field.setText(text);
			assertTrue(text, Validation.isNumber(field));
		}
		for (String text : rejected) {
			field.setText(text);
			assertFalse(text, Validation.isNumber(field));
		}
		field.setText(" ");
		assertFalse(Validation.hasText(field));
	}

	private void pick(int field, int daysFromToday) {
		activity.findViewById(field).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar date = Calendar.getInstance();
		date.add(Calendar.DAY_OF_MONTH, daysFromToday);
		// DatePickerDialog takes a zero-based month, the same as Calendar.MONTH, so the value
		// passes straight through.
		dialog.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void prompt(String weeks, String days) {
		activity.findViewById(R.id.etxt_hbd).performClick();
		// Clicking etxt_hbd opens a plain AlertDialog with two number boxes, not a date picker.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editTextDialogUserInput1)).setText(weeks);
		((EditText) dialog.findViewById(R.id.editTextDialogUserInput2)).setText(days);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertDates(int lastPeriod) {
		assertEquals(day(0), text(R.id.etxt_today));
		assertEquals(day(lastPeriod), text(R.id.etxt_last_period));
		assertEquals(day(lastPeriod + 14), text(R.id.etxt_poczecie));
		assertEquals(day(lastPeriod + 84), text(R.id.etxt_trym_1));
		assertEquals(day(lastPeriod + 182), text(R.id.etxt_trym_2));
		assertEquals(day(lastPeriod + 280), text(R.id.etxt_pdp));
	}

	private String day(int daysFromToday) {
		Calendar date = Calendar.getInstance();
		date.add(Calendar.DAY_OF_MONTH, daysFromToday);
		return format.format(date.getTime());
	}

	private String age(int weeks, int days) {
		// The parts are joined with no separator beyond the unit strings, matching the field text
		// exactly.
		return weeks + activity.getString(R.string.weeks) + days + activity.getString(R.string.days);
	}

	private String text(int field) {
		return ((EditText) activity.findViewById(field)).getText().toString();
	}
}
