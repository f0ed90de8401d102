package com.fennevex.gopal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.errorhandling.ErrorScreen;
import com.fennevex.host.GopalServer;
import com.fennevex.juju.R;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The stock a retailer holds, counted item by item, saved and sent. */
@RunWith(RobolectricTestRunner.class)
public class OpeningStockTest {

	private GopalServer server;
	private SoloApplication app;

	/** Today's sync with opening stock (feature 44) on or off. */
	private void syncToday(String openingStock) throws Exception {
		server = VisitSupport.syncToday("11=0", "15=1", "33=1", "35=1", "40=1", "41=1", "42=1", "43=1", "44=" + openingStock,
				"45=1", "51=1", "52=1");
		app = VisitSupport.app();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Opened by the retailer screen's Opening Stock button, which feature 44 shows. */
	private OpeningStockActivity open() throws Exception {
		syncToday("1");
		VisitSupport.providersOn();
		RouteRetailer retailers = VisitSupport.openRetailer(0);
		View button = retailers.findViewById(R.id.opening_stock);
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		return VisitSupport.next(retailers, OpeningStockActivity.class);
	}

	@Test
	public void withoutFeature44TheButtonStaysHidden() throws Exception {
		syncToday("0");
		RouteRetailer retailers = VisitSupport.openRetailer(0);
		assertEquals(View.GONE, retailers.findViewById(R.id.opening_stock).getVisibility());
	}

	private static void type(OpeningStockActivity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	@Test
	public void theStockIsSavedAndSent() throws Exception {
		OpeningStockActivity stock = open();
		String retailerId = app.getRetailerId();
		VisitSupport.gpsFix(18.5162, 73.8790);

		type(stock, R.id.input_atxt_item_code, "MD1L");
		type(stock, R.id.input_ed_item_qty, "12");
		stock.findViewById(R.id.input_btn_add).performClick();
		StartSupport.settle();
		stock.findViewById(R.id.take_order_btn_confirm).performClick();
		StartSupport.settle();
		stock.findViewById(R.id.take_order_btn_confirm_and_send).performClick();
		StartSupport.settle();
		Dialog confirm = VisitSupport.dialogWith(R.id.listview_confirm_order_item);
		assertEquals(1, ((ListView) confirm.findViewById(R.id.listview_confirm_order_item)).getAdapter().getCount());
		confirm.findViewById(R.id.confirm_order_btn_send).performClick();

		Intent message = shadowOf(stock).getNextStartedActivity();
		assertEquals(ErrorScreen.class.getName(), message.getComponent().getClassName());
		assertEquals("Last opening stock is successfully saved.", message.getStringExtra("description"));
		VisitSupport.upload(stock);

		Map<String, String> sent = VisitSupport.last(server, "OpStock");
		assertEquals(app.getDbManager().getServerRetailerIdByRetailerId(retailerId), sent.get("retId"));
		assertEquals("R", sent.get("ostype"));
		Map<String, String> line = VisitSupport.last(server, "odrDtls");
		assertEquals("604", line.get("itmId"));
		assertEquals("12", line.get("qty"));
	}

	@Test
	public void nothingCountedIsNotSent() throws Exception {
		OpeningStockActivity stock = open();
		stock.findViewById(R.id.take_order_btn_confirm).performClick();
		StartSupport.settle();

		AlertDialog said = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("No opening stock to send", shadowOf(said).getMessage().toString());
		assertFalse(stock.isFinishing());
	}
}
