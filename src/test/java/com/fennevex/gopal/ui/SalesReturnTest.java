package com.fennevex.gopal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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

/** Goods a retailer gives back: the items with the reason, a photo, saved and sent. */
@RunWith(RobolectricTestRunner.class)
public class SalesReturnTest {

	private GopalServer server;
	private SoloApplication app;

	@Before
	public void syncToday() throws Exception {
		server = VisitSupport.syncToday("11=0", "15=1", "33=1", "35=1", "40=1", "41=1", "42=1", "43=1", "44=1", "45=1",
				"51=1", "52=1");
		app = VisitSupport.app();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private SalesReturn open() throws Exception {
		VisitSupport.providersOn();
		RouteRetailer retailers = VisitSupport.openRetailer(0);
		retailers.findViewById(R.id.sales_return).performClick();
		return VisitSupport.next(retailers, SalesReturn.class);
	}

	private static void type(SalesReturn screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	@Test
	public void aReturnIsSentWithItsReasonAndPhoto() throws Exception {
		SalesReturn salesReturn = open();
		String retailerId = app.getRetailerId();
		VisitSupport.gpsFix(18.5162, 73.8790);

		// the item code fills in the name and price
		type(salesReturn, R.id.input_atxt_item_code, "CC100");
		assertEquals("Choco cream 100 g", ((TextView) salesReturn.findViewById(R.id.input_atxt_item_name)).getText().toString());
		type(salesReturn, R.id.input_ed_item_qty, "2");
		type(salesReturn, R.id.TakeOrder_EditText_Comment, "Torn packs");
		salesReturn.findViewById(R.id.input_btn_add).performClick();
		StartSupport.settle();
		salesReturn.findViewById(R.id.take_order_btn_confirm).performClick();
		StartSupport.settle();
		assertEquals(1, ((ListView) salesReturn.findViewById(R.id.order_category_list)).getAdapter().getCount());

		salesReturn.findViewById(R.id.take_order_btn_confirm_and_send).performClick();
		StartSupport.settle();
		Dialog confirm = VisitSupport.dialogWith(R.id.listview_confirm_order_item);
		assertEquals(1, ((ListView) confirm.findViewById(R.id.listview_confirm_order_item)).getAdapter().getCount());
		confirm.findViewById(R.id.btn_photo_one).performClick();
		VisitSupport.takePhoto(salesReturn);
		confirm.findViewById(R.id.confirm_order_btn_send).performClick();

		Intent message = shadowOf(salesReturn).getNextStartedActivity();
		assertEquals(ErrorScreen.class.getName(), message.getComponent().getClassName());
		assertEquals("Last sales retrun is successfully saved", message.getStringExtra("description"));
		VisitSupport.upload(salesReturn);

		Map<String, String> sent = VisitSupport.last(server, "SalesRet");
		assertEquals(app.getDbManager().getServerRetailerIdByRetailerId(retailerId), sent.get("retId"));
		assertEquals("18.5162", sent.get("lat"));
		Map<String, String> line = VisitSupport.last(server, "odrDtls");
		assertEquals("601", line.get("itmId"));
		assertEquals("2", line.get("qty"));
		assertEquals("Replacements", line.get("reason"));
		assertEquals("Torn packs", line.get("cmnts"));
		assertEquals("8", VisitSupport.last(server, "sendChequeImageAndGetResponse").get("phtType"));
	}

	@Test
	public void aQuantityOfNoneIsRefused() throws Exception {
		SalesReturn salesReturn = open();
		type(salesReturn, R.id.input_atxt_item_code, "CC100");
		type(salesReturn, R.id.input_ed_item_qty, "0");
		salesReturn.findViewById(R.id.input_btn_add).performClick();
		StartSupport.settle();

		assertEquals("Invalid quantity", String.valueOf(((EditText) salesReturn.findViewById(R.id.input_ed_item_qty)).getError()));
		assertEquals(0, ((ListView) salesReturn.findViewById(R.id.order_category_list)).getAdapter().getCount());
		assertTrue(app.getDbManager().getSalesReturnList("0", true).isEmpty());
		assertFalse(salesReturn.isFinishing());
	}
}
