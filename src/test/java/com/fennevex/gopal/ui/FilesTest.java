package com.fennevex.gopal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.FileCategoryDAO;
import com.fennevex.gopal.dao.FileDAO;
import com.fennevex.gopal.utility.Constants;
import com.fennevex.host.GopalServer;
import com.fennevex.juju.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The Files tile: the file categories, the files of one, and a file opened in a viewer. */
@RunWith(RobolectricTestRunner.class)
public class FilesTest {

	private GopalServer server;

	@Before
	public void startServer() throws Exception {
		server = DashboardScreens.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void theFilesTileListsTheSyncedCategoriesAndOpensAFile() throws Exception {
		// the Dashboard's first start of the day syncs the file categories and files too
		Dashboard dashboard = DashboardScreens.dashboard("9=1", "47=0", "48=0");
		FileCategory categories = DashboardScreens.open(FileCategory.class, DashboardScreens.pressTile(dashboard, "9"));
		ListView list = (ListView) categories.findViewById(R.id.file_category_list);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Price lists", ((TextView) row.findViewById(R.id.category_name)).getText().toString());

		list.performItemClick(row, 0, 0);
		ShowFilesActivity files = DashboardScreens.open(ShowFilesActivity.class, DashboardScreens.next(categories));
		assertEquals("Price lists", ((TextView) files.findViewById(R.id.presentation_propertyTitle)).getText().toString());
		GridView grid = (GridView) files.findViewById(R.id.presentation_gridView);
		assertEquals(1, grid.getAdapter().getCount());
		View cell = grid.getAdapter().getView(0, null, grid);
		assertEquals("price-list.txt", ((TextView) cell.findViewById(R.id.presentation_title)).getText().toString());

		// the file was downloaded into the files folder and opens there in a text viewer
		File downloaded = new File(new File(Constants.SDCARD_BASE_URI, Constants.SDCARD_URI_FILE), "price-list.txt");
		assertEquals(new String(Files.readAllBytes(new File("stubs/server/files/price-list.txt").toPath()), "UTF-8"),
				new String(Files.readAllBytes(downloaded.toPath()), "UTF-8"));
		grid.performItemClick(cell, 0, 0);
		Intent view = DashboardScreens.next(files);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("text/plain", view.getType());
		assertEquals(Uri.fromFile(downloaded), view.getData());
	}

	@Test
	public void fileCategoriesSyncsTheCategoriesItself() throws Exception {
		StartSupport.storeSession("ravi", "ravi@123", "9=1");
		SoloApplication app = (SoloApplication) RuntimeEnvironment.getApplication();
		assertEquals(0, app.getDbManager().getFileCategoriesForSalesman(app.getSalesmanId()).size());

		FileCategories categories = DashboardScreens.open(FileCategories.class, new Intent(app, FileCategories.class));
		StartSupport.waitUntil(() -> ((ListView) categories.findViewById(R.id.file_category_list)).getAdapter() != null);
		ListView list = (ListView) categories.findViewById(R.id.file_category_list);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Price lists", ((FileCategoryDAO) list.getAdapter().getItem(0)).getfCatDesc());
		assertEquals("price-list.txt", app.getDbManager().getFilesForCategoryId("1").get(0).getFileName());

		list.performItemClick(null, 0, 0);
		Intent files = DashboardScreens.next(categories);
		assertEquals(ShowFilesActivity.class.getName(), files.getComponent().getClassName());
		assertEquals("1", files.getStringExtra("CATID"));
		assertEquals("Price lists", files.getStringExtra("CATNAME"));
	}

	@Test
	public void aFileOfAnUnknownTypeIsNotOpened() throws Exception {
		StartSupport.storeSession("ravi", "ravi@123", "9=1");
		SoloApplication app = (SoloApplication) RuntimeEnvironment.getApplication();
		FileDAO file = new FileDAO();
		file.setFileId("1399");
		file.setfCatId("7");
		file.setFileName("route-plan.xyz");
		file.setFileDesc("Route plan");
		file.setFileExt("xyz");
		file.setFileUrl("files/route-plan.xyz");
		file.setLstUpdtSts("New");
		file.setSts("A");
		ArrayList<FileDAO> list = new ArrayList<FileDAO>();
		list.add(file);
		app.getDbManager().insertOrUpdateIntoFile(list);

		Intent intent = new Intent(app, ShowFilesActivity.class);
		intent.putExtra("CATID", "7");
		intent.putExtra("CATNAME", "Plans");
		ShowFilesActivity files = DashboardScreens.open(ShowFilesActivity.class, intent);
		GridView grid = (GridView) files.findViewById(R.id.presentation_gridView);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);

		assertEquals("Unsupported File", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		assertTrue(shadowOf(files).getNextStartedActivity() == null);
	}
}
