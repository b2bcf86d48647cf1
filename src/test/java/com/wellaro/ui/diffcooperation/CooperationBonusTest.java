/*
 * Opens the cooperation coupon screen, which is ready once the latest coupon has filled the form.
 * It changes type and template through their dialogs, sets the amounts and dates, and publishes.
 * Reopening the screen must show the new coupon, and paying with a coupon of that type must apply
 * the discount. A second test checks that publishing is refused for an empty name and for an end
 * date before the start.
 */
package com.wellaro.ui.diffcooperation;

import android.app.Activity;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.wellaro.AppTest;
import com.wellaro.ui.MainActivity;
import com.zensatec.copborn.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.PayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The latest coupon prefilled (20016), type and template dialogs, dates, checks, publish (20008). */
public class CooperationBonusTest extends AppTest {

	private static Activity open() {
		final Activity a = Robolectric.buildActivity(CooperationBonusActivity.class).setup().get();
		// The screen is ready once the latest coupon's name has been filled in.
		waitFor(() -> text(a, R.id.bonusNameEdit).length() > 0);
		return a;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
		// Idling the main looper runs whatever the click posted, such as showing a dialog.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void pickDate(Activity a, int id, int year, int month, int day) {
		tap(a, id);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		// Months are zero-based here, so 2 is March and later shows as 03月.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void tapInDialog(Activity a, int opener, int option) {
		tap(a, opener);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(option).performClick();
		// Choosing an option must close the dialog.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void publishesAndPrefillsTheNewCoupon() {
		signedIn(PayServer.MANAGER_NAME, PayServer.MANAGER_PASSWORD, 1);
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.id_indicator_two).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.cooperationBonusBtn).performClick();
		// The next started activity is read from the application shadow rather than from the main
		// activity's.
		assertEquals(CooperationBonusActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity().getComponent().getClassName());

		final Activity a = open();
		assertEquals("赠饮", text(a, R.id.bonusNameEdit));
		assertEquals("赠品", text(a, R.id.favourTypeTV));

		tapInDialog(a, R.id.favourTypeLayout, R.id.discountTV);
		tapInDialog(a, R.id.bonusTemplateImage, R.id.template2);
		type(a, R.id.bonusNameEdit, "五七折");
		type(a, R.id.minMoneyLimitEdit, "19.99");
		type(a, R.id.discountEdit, "5.7");
		type(a, R.id.bonusDescEdit, "全场五七折");
		pickDate(a, R.id.startDateEdit, 2020, 2, 1);
		// Month 11 is December, shown as 2037年12月31日.
		pickDate(a, R.id.endDateEdit, 2037, 11, 31);
		tap(a, R.id.publishBtn);
		waitFor(() -> a.isFinishing());
		assertEquals("合作券发布成功！", ShadowToast.getTextOfLatestToast());

		// Reopening must prefill the coupon just published, including type 打折 (chosen through
		// discountTV) and template 2.
		Activity b = open();
		assertEquals("五七折", text(b, R.id.bonusNameEdit));
		assertEquals("打折", text(b, R.id.favourTypeTV));
		assertEquals("19.99", text(b, R.id.minMoneyLimitEdit));
		assertEquals("5.7", text(b, R.id.discountEdit));
		assertEquals("2020年03月01日", text(b, R.id.startDateEdit));
		assertEquals("2037年12月31日", text(b, R.id.endDateEdit));
		assertEquals(R.drawable.bonus_template_2, shadowOf(b.findViewById(R.id.bonusTemplateImage).getBackground()).getCreatedFromResId());

		// a customer pays with it (the fifth coupon type): 57% of ￥26.00 is ￥14.82, of ￥20.50 ￥11.685, cut to ￥11.68
		for (String[] pay : new String[][] { { "2600", "￥14.82" }, { "2050", "￥11.68" } }) {
			// Each round gives customer U000201 a fresh coupon of type 5 and reads the amount to
			// pay.
			assertEquals(pay[1], text(MemberImportTest.memberPay(Integer.parseInt(pay[0]), server.giveCoupon("U000201", "5")), R.id.payMoneyTV));
		}
	}

	@Test
	public void refusesAnEmptyNameAndAnEndBeforeTheStart() {
		signedIn(PayServer.MANAGER_NAME, PayServer.MANAGER_PASSWORD, 1);
		Activity a = open();
		type(a, R.id.bonusNameEdit, "");
		tap(a, R.id.publishBtn);
		assertEquals("券名称不能为空", ShadowToast.getTextOfLatestToast());

		type(a, R.id.bonusNameEdit, "赠饮");
		// Month 5 is June. An end one day before the start must be refused, and the screen stays
		// open.
		pickDate(a, R.id.startDateEdit, 2030, 5, 2);
		pickDate(a, R.id.endDateEdit, 2030, 5, 1);
		tap(a, R.id.publishBtn);
		assertEquals("券有效期结束时间须大于开始时间", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
	}
}
