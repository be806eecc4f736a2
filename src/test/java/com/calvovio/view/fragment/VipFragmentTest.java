/*
 * Fills the VIP application form of a signed-in shopper and checks three submits. The first,
 * without a birthday, is refused with a toast. The second, after a birthday is picked, opens a
 * dialog holding R.id.sure and stores the application in Backend. The third gets the toast for an
 * application already made. Stored fields are read back through vipApplication for the current
 * user's id.
 */
package com.calvovio.view.fragment;

import static com.calvovio.Shopper.dialogWith;
import static com.calvovio.Shopper.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.calvovio.Backend;
import com.calvovio.R;
import com.calvovio.Shopper;
import com.calvovio.activity.MainActivity;

import java.text.SimpleDateFormat;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class VipFragmentTest {

	@Test
	public void theApplicationIsSentWhenCompleteStoredAndRefusedTheSecondTime() throws Exception {
		Shopper.signIn("shop-vip");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(Backend.settle(() -> activity.findViewById(R.id.hibvip_layout) != null));
		activity.findViewById(R.id.hibvip_layout).performClick();
		assertTrue(Backend.settle(() -> dialogWith(R.id.vip_name_text) != null));
		View form = dialogWith(R.id.vip_name_text).getWindow().getDecorView();
		type(form, R.id.vip_name_text, "Ivy Wu");
		type(form, R.id.vip_email_text, "ivy@example.com");
		type(form, R.id.vip_phone_text, "13900139000");
		type(form, R.id.vip_address_text, "11 Lake Road");
		form.findViewById(R.id.submit_btn).performClick();
		assertEquals("请完善信息...", ShadowToast.getTextOfLatestToast());

		form.findViewById(R.id.vip_birth_text).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so month 4 is May and the field is expected to read
		// 1990-05-12.
		picker.updateDate(1990, 4, 12);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TextView birthday = (TextView) form.findViewById(R.id.vip_birth_text);
		assertTrue(Backend.settle(() -> "1990-05-12".equals(birthday.getText().toString())));
		form.findViewById(R.id.submit_btn).performClick();

		assertTrue(Backend.settle(() -> dialogWith(R.id.sure) != null));
		JSONObject application = Backend.start().vipApplication(activity.getApp().getCurrentUser().id);
		// Five fields are joined into one string so that a single assert shows all of them. Sex is
		// expected to be 1 even though the test never picks one.
		assertEquals("Ivy Wu 13900139000 ivy@example.com 11 Lake Road 1", application.getString("name") + " "
				+ application.getString("phone") + " " + application.getString("email") + " "
				+ application.getString("address") + " " + application.getString("sex"));
		// The birthday is stored as a millisecond count. It is compared with midnight of that day,
		// as parsed by SimpleDateFormat in the JVM's default time zone.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("1990-05-12").getTime(),
				Long.parseLong(application.getString("birthday")));

		form.findViewById(R.id.submit_btn).performClick();
		assertTrue(Backend.settle(() -> "已经申请国VIP了！".equals(ShadowToast.getTextOfLatestToast())));
	}
}
