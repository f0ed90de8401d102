package com.fennevex.gopal.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.GridView;
import android.widget.ListView;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.OrderDetailsTempDAO;
import com.fennevex.gopal.dao.OrderTempDAO;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.network.SyncManager;
import com.fennevex.gopal.service.Upload;
import com.fennevex.gopal.utility.Utility;
import com.fennevex.host.GopalServer;
import com.fennevex.juju.R;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the tests of a retailer visit's screens share: today's data synced from the server's
 * stand-in, the route's retailers open as the route tile opens them, a location fix, and the
 * upload service run as the screens start it.
 */
class VisitSupport {

	/**
	 * Starts the server, stores the salesman's session with the features given (as
	 * StartSupport.storeSession takes them) and runs the daily sync as the Dashboard does.
	 */
	static GopalServer syncToday(String... features) throws Exception {
		GopalServer server = StartSupport.startServer();
		SoloApplication app = app();
		app.setDbManager(new DBManager(app));
		StartSupport.storeSession("ravi", "ravi@123", features);
		SyncManager sync = SyncManager.getInstance();
		sync.initialize(app);
		assertEquals(0, sync.dailySync(1, null));
		// the sync's own start of the tracking upload is not the screens' doing
		shadowOf(app).clearStartedServices();
		return server;
	}

	static SoloApplication app() {
		return (SoloApplication) RuntimeEnvironment.getApplication();
	}

	/**
	 * Today's route picked on the route screen, and the retailer at the position given picked on
	 * the retailer screen that follows.
	 */
	static RouteRetailer openRetailer(int position) throws Exception {
		RouteActivity routes = Robolectric.buildActivity(RouteActivity.class, new Intent()).setup().get();
		StartSupport.settle();
		((GridView) routes.findViewById(R.id.route_list)).performItemClick(null, 0, 0);
		Intent next = shadowOf(routes).getNextStartedActivity();
		RouteRetailer retailers = Robolectric.buildActivity(RouteRetailer.class, next).setup().get();
		StartSupport.settle();
		((ListView) retailers.findViewById(R.id.listView_route_retailer)).performItemClick(null, position, position);
		StartSupport.settle();
		return retailers;
	}

	/** The next activity the one given started, built and set up as Android starts it. */
	static <A extends Activity> A next(Activity from, Class<A> type) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		A activity = Robolectric.buildActivity(type, next).setup().get();
		StartSupport.settle();
		return activity;
	}

	/** The GPS and network providers on, as the screens' location checks want them. */
	static LocationManager providersOn() {
		LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		return lm;
	}

	/** A GPS fix at the place given, to the listeners of the location provider. */
	static void gpsFix(double latitude, double longitude) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setAccuracy(8f);
		fix.setTime(System.currentTimeMillis());
		shadowOf(providersOn()).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the upload service that the activity given started, to its end. */
	static void upload(Activity from) throws Exception {
		Intent service = shadowOf(from).getNextStartedService();
		assertEquals(Upload.class.getName(), service.getComponent().getClassName());
		Robolectric.buildIntentService(Upload.class, service).create().handleIntent();
	}

	/** The last record of the kind given that the server holds. */
	static Map<String, String> last(GopalServer server, String tag) {
		List<Map<String, String>> held = server.records(tag);
		return held.isEmpty() ? null : held.get(held.size() - 1);
	}

	/**
	 * Takes the photo that the activity given asked CameraActivity for, on the shadow camera:
	 * the preview surface appears, the picture is taken and kept, and CameraActivity's result goes
	 * back to the activity given.
	 */
	static void takePhoto(Activity from) throws Exception {
		Intent request = shadowOf(from).getNextStartedActivityForResult().intent;
		assertEquals(CameraActivity.class.getName(), request.getComponent().getClassName());
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
		CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, request).setup().get();
		SurfaceView preview = (SurfaceView) camera.findViewById(R.id.camerapreview);
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(preview.getHolder());
			callback.surfaceChanged(preview.getHolder(), 0, 320, 470);
		}
		camera.findViewById(R.id.takepicture).performClick();
		StartSupport.waitUntil(() -> {
			Dialog shown = ShadowDialog.getLatestDialog();
			return shown != null && shown.isShowing() && !(shown instanceof ProgressDialog);
		});
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_photo_save).performClick();
		shadowOf(from).receiveResult(request, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
		StartSupport.settle();
	}

	/** The dialog showing that holds the view given. */
	static Dialog dialogWith(int id) {
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog.isShowing() && dialog.findViewById(id) != null)
				return dialog;
		throw new AssertionError("no dialog showing with view " + id);
	}

	/**
	 * An order of today for the retailer given, of one line of Choco cream 100 g (item 601) from
	 * the distributor of the retailer's state, stored as the order screens store one and sent by
	 * the app's own upload; returns the order's number on the server.
	 */
	static String orderSent(String retailerId, int quantity) throws Exception {
		DBManager db = app().getDbManager();
		String distributorId = db.getAllDistributorMasterList(null, db.getRetailerDetail(retailerId).getStateId()).get(0)
				.getDistributorId();
		String total = String.format(Locale.ROOT, "%.2f", quantity * 24.0);
		OrderTempDAO order = visit(retailerId, "Yes");
		order.setDistributorId(distributorId);
		order.setStatus("A");
		order.setTagValue("");
		order.setTagId("");
		order.setComments("");
		order.setTotalInvoiceAmount(total);
		String orderId = String.valueOf(db.insertIntoOrderTempTable(order));
		OrderDetailsTempDAO line = new OrderDetailsTempDAO();
		line.setOrderId(orderId);
		line.setItemId("601");
		line.setItemCode("CC100");
		line.setItemName("Choco cream 100 g");
		line.setCategoryId("51");
		line.setDistributorId(distributorId);
		line.setQuantity(String.valueOf(quantity));
		line.setPriceValue("24.00");
		line.setTotal(total);
		line.setStatus("1");
		line.setPriceType("1");
		line.setType("1");
		line.setColorId("");
		line.setColorType("1");
		line.setFreeItemId("");
		line.setDisDescription("");
		line.setUserSchemeDesc("");
		line.setDiscountId("");
		line.setDiscountType("");
		line.setDiscountAmount("");
		line.setDiscountPercentage("");
		line.setTotalFreeQuantity("");
		db.insertIntoOrderDetailsTempTable(Arrays.asList(line));
		sendVisits();
		List<String[]> sent = db.getOrderHistoryOrderIdList(app().getSalesmanId());
		return sent.get(sent.size() - 1)[0];
	}

	/** A no order of today for the retailer given, with its reason and comment, sent the same way. */
	static void noOrderSent(String retailerId, String tagId, String reason, String comment) throws Exception {
		OrderTempDAO noOrder = visit(retailerId, "No");
		noOrder.setDistributorId("");
		noOrder.setStatus("");
		noOrder.setTagId(tagId);
		noOrder.setTagValue(reason);
		noOrder.setComments(comment);
		noOrder.setTotalInvoiceAmount("");
		app().getDbManager().insertIntoOrderTempTable(noOrder);
		sendVisits();
	}

	private static OrderTempDAO visit(String retailerId, String type) {
		OrderTempDAO visit = new OrderTempDAO();
		visit.setSalesmanId(app().getSalesmanId());
		visit.setRetailerId(retailerId);
		visit.setServerRetailerId(app().getDbManager().getServerRetailerIdByRetailerId(retailerId));
		visit.setDateOfOrder(Utility.getTodayDate());
		visit.setTimeOfOrder("10:15");
		visit.setStartTimeOfOrder("10:05");
		visit.setLatitude("18.5162");
		visit.setLongitude("73.8790");
		visit.setAccuracyLevel("12");
		visit.setOrderType(type);
		visit.setLocationProvider("gps");
		visit.setDisType("");
		visit.setDisAmount("");
		visit.setDisPercentage("");
		visit.setDisDescription("");
		visit.setFreeItemId("");
		visit.setFreeItemQty("");
		visit.setDiscountId("");
		return visit;
	}

	private static void sendVisits() throws Exception {
		SyncManager sync = SyncManager.getInstance();
		sync.initialize(app());
		assertEquals(0, sync.autoSyncSurvey());
		shadowOf(app()).clearStartedServices();
	}
}
