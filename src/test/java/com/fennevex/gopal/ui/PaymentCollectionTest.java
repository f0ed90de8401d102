package com.fennevex.gopal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.errorhandling.ErrorScreen;
import com.fennevex.host.GopalServer;
import com.fennevex.juju.R;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A payment collected at a retailer: a cheque with its photo, or cash counted note by note. */
@RunWith(RobolectricTestRunner.class)
public class PaymentCollectionTest {

	private GopalServer server;
	private SoloApplication app;

	@Before
	public void syncToday() throws Exception {
		// 25: the cheque photo is asked for
		server = VisitSupport.syncToday("11=0", "15=1", "25=1", "33=1", "35=1", "40=1", "41=1", "42=1", "43=1", "44=1",
				"45=1", "51=1", "52=1");
		app = VisitSupport.app();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private PaymentCollection open() throws Exception {
		RouteRetailer retailers = VisitSupport.openRetailer(0);
		retailers.findViewById(R.id.payment_collection).performClick();
		return VisitSupport.next(retailers, PaymentCollection.class);
	}

	private static void type(PaymentCollection screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	@Test
	public void aChequeIsSentWithItsPhoto() throws Exception {
		PaymentCollection payment = open();
		String retailerId = app.getRetailerId();
		((Spinner) payment.findViewById(R.id.transaction_type_spinner)).setSelection(1);
		StartSupport.settle();
		type(payment, R.id.bank_name_editText, "State Bank");
		type(payment, R.id.cheque_no_editText, "402117");
		type(payment, R.id.cheque_amount_editText, "1250");
		payment.findViewById(R.id.chequePhotoButton).performClick();
		VisitSupport.takePhoto(payment);
		payment.findViewById(R.id.TakeOrder_done).performClick();

		Intent message = shadowOf(payment).getNextStartedActivity();
		assertEquals(ErrorScreen.class.getName(), message.getComponent().getClassName());
		assertEquals("Payment Collection info is successfully saved", message.getStringExtra("description"));
		VisitSupport.upload(payment);

		Map<String, String> sent = VisitSupport.last(server, "payCollect");
		assertEquals(retailerId, sent.get("retailer_id"));
		assertEquals("2", sent.get("trans_type"));
		assertEquals("State Bank", sent.get("iss_bank"));
		assertEquals("402117", sent.get("chq_no"));
		assertEquals("1250", sent.get("amount"));
		Map<String, String> photo = VisitSupport.last(server, "sendChequeImageAndGetResponse");
		assertEquals("7", photo.get("phtType"));
		assertFalse(photo.get("bs64").isEmpty());
	}

	@Test
	public void cashWithoutANoteIsRefused() throws Exception {
		PaymentCollection payment = open();
		payment.findViewById(R.id.TakeOrder_done).performClick();

		assertEquals("Invalid quantity", String.valueOf(((EditText) payment.findViewById(R.id.et_no_hund)).getError()));
		assertNull(shadowOf(payment).getNextStartedActivity());
		assertFalse(payment.isFinishing());

		// a note counted clears the mark and makes the totals
		type(payment, R.id.et_no_hund, "3");
		type(payment, R.id.et_no_ten, "2");
		assertNull(((EditText) payment.findViewById(R.id.et_no_hund)).getError());
		assertEquals("5", ((EditText) payment.findViewById(R.id.et_no_total)).getText().toString());
		assertEquals("320", ((EditText) payment.findViewById(R.id.tot_amount)).getText().toString());
	}
}
