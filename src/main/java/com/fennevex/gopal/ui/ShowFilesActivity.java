/*
 * Lists the files of one category in a grid and opens a tapped file in another app. onCreate reads
 * the category id and name from the launching intent, picks the orientation and then starts
 * FetchPresentation. FetchPresentation loads the file list from the database off the main thread,
 * then fills the grid or shows one disabled "No Data Available" cell. On a tap,
 * showmessageToOpenURI maps the extension to a MIME type and stores fileType, title and message in
 * fields. If no app opens the intent, those fields drive a prompt whose Yes button opens a store
 * page for a viewer.
 */
package com.fennevex.gopal.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.fennevex.gopal.adapter.NewPresentationGridAdapter;
import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.FileDAO;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.utility.Constants;
import com.fennevex.juju.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class ShowFilesActivity extends Activity {
	private Logger log;

	GridView gridView;
	SoloApplication app;
	String catId;
	TextView presentation_propertyTitle;
	List<FileDAO> newPresentationList;

	/**
	 * Absolute path of the shared folder built from Constants.SDCARD_BASE_URI and
	 * Constants.SDCARD_URI_FILE. It is set once in onCreate and used by the click handler,
	 * CopyToSDCard and DeleteFile alike.
	 */
	String SDCARD_PATH_PRESENTATION;
	/**
	 * Name of a file that CopyToSDCard copied into the shared folder. onResume deletes that copy
	 * and clears this field, so it is non-null only between a successful copy and the next resume.
	 */
	String selectedPresentationToOpen = null;
	
	/**
	 * Static, so every instance of this activity shares it. Each tap resets it to 0 and assigns it
	 * again, and onAlertDialogYes reads it later to pick the store page.
	 */
	private static int fileType = 0;

	/**
	 * Request code. onActivityResult hands every result to the superclass without checking it.
	 */
	final int OPEN_FILE_REQUEST_CODE = 291;
	/**
	 * title and message are cleared on each tap and filled only for recognised extensions. The
	 * failure prompt appears only when both are non-empty.
	 */
	String title = "";
	String message = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The mask keeps only the screen-size bits. Every branch sets the same layout, and only
		// small and normal screens lock to portrait; large, xlarge and unknown sizes lock to
		// landscape.
		int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			// small screen devices behavior
			setContentView(R.layout.sales_new_presentation);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			// normal screen devices behavior
			setContentView(R.layout.sales_new_presentation);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			// large screen devices behavior
			setContentView(R.layout.sales_new_presentation);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			// tablet devices behavior
			setContentView(R.layout.sales_new_presentation);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

			break;
		default:
			// other screen sizes
			setContentView(R.layout.sales_new_presentation);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

			break;
		}

		log = Logger.getLogger(ShowFilesActivity.class);

		app = (SoloApplication) getApplication();

		// CATID chooses which files FetchPresentation queries, while CATNAME is only shown as the
		// heading. If CATID is absent, catId stays null and that null goes to the query.
		catId = getIntent().getStringExtra("CATID");
		String catName = getIntent().getStringExtra("CATNAME");

		File ltSdcardPresentationPath = new File(Constants.SDCARD_BASE_URI,Constants.SDCARD_URI_FILE);
		String dir = ltSdcardPresentationPath.getAbsolutePath();
		SDCARD_PATH_PRESENTATION = dir;

		TextView txtPropertyTitle = (TextView) findViewById(R.id.presentation_propertyTitle);
		txtPropertyTitle.setText(catName);

		gridView = (GridView) findViewById(R.id.presentation_gridView);

		// Started last because onPostExecute writes to gridView, which must already be found.
		new FetchPresentation().execute();
	}

	@Override
	public void onResume() {

		// Coming back from the viewer after a copy queues deletion of the public copy in the
		// background. The field is then cleared so the same file is not deleted again on a later
		// resume.
		if (selectedPresentationToOpen != null) {
			new DeleteFile().execute(selectedPresentationToOpen);
			selectedPresentationToOpen = null;
		}
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Shows a progress dialog, loads the files for catId on a worker thread, then builds the grid
	 * on the main thread and dismisses the dialog.
	 */
	class FetchPresentation extends AsyncTask<String, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPreExecute() {

			pd = new ProgressDialog(ShowFilesActivity.this);
			pd.setMessage("Loading");
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String... params) {

			DBManager db = app.getDbManager();

			// Stored in the shared field, so the click listener indexes into the same list the
			// adapter displays.
			newPresentationList = db.getFilesForCategoryId(catId);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// A null list and an empty list both take the no-data branch.
			if (newPresentationList != null && newPresentationList.size() != 0) {

				// Two columns of cells built from grid_row_swot_presentation, one cell per FileDAO
				// in the list.
				NewPresentationGridAdapter adapter = new NewPresentationGridAdapter(
						ShowFilesActivity.this,
						R.layout.grid_row_swot_presentation,
						newPresentationList);
				gridView.setNumColumns(2);
				gridView.setAdapter(adapter);

				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int pos, long id) {

						// pos indexes the list handed to the adapter, so the tapped cell and its
						// FileDAO correspond.
						FileDAO swotPresentationBean = newPresentationList
								.get(pos);

						String fileName = swotPresentationBean.getFileName();
						String extn = swotPresentationBean.getFileExt();
						Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
						// The file is looked up in the shared folder under its stored name; for
						// example, report.pdf resolves to a file URI for
						// SDCARD_PATH_PRESENTATION/report.pdf.
						Uri uri = Uri.fromFile(new File(SDCARD_PATH_PRESENTATION, fileName));
						intent = showmessageToOpenURI(extn, uri, intent);
						// 1010 means the extension matched no branch, so the intent has no data
						// and is not started; the user gets an "Unsupported File" alert instead.
						if(fileType != 1010){
						try {
							startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
							if (!title.equals("") && !message.equals(""))
								showAlertDialog(title, message);
						}
						}else {
							// show an alert box with Unsupported file format
							if (ShowFilesActivity.this != null) {

								AlertDialog.Builder b = new AlertDialog.Builder(ShowFilesActivity.this);
								b.setMessage("Unsupported File");
								b.setPositiveButton("OK", null);
								b.show();
							}
						}

					}

				});
			} else {

				List<String> noData = new ArrayList<String>();
				noData.add("No Data Available");
				ArrayAdapter<String> noDataAdapter = new ArrayAdapter<String>(
						ShowFilesActivity.this,
						android.R.layout.simple_list_item_1, noData);
				gridView.setNumColumns(1);
				gridView.setAdapter(noDataAdapter);

				// Clearing the listener and disabling the grid stop the placeholder cell from
				// being treated as a file.
				gridView.setOnItemClickListener(null);
				gridView.setEnabled(false);
			}

			// Errors from dismiss are caught and only printed, so onPostExecute still reaches its
			// super call.
			if (pd != null && pd.isShowing()) {

				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			super.onPostExecute(result);
		}

		/**
		 * The dialog cannot be cancelled, so the user must choose. Yes calls onAlertDialogYes,
		 * which uses the fileType from the latest tap, and No only closes the dialog.
		 */
		protected void showAlertDialog(String title, String message) {

			AlertDialog.Builder _alertDialog = new AlertDialog.Builder(ShowFilesActivity.this);

			// Setting Dialog Title
			_alertDialog.setTitle(title);

			// Setting Dialog Message
			_alertDialog.setMessage(message);

			// dialog can only be closed with its buttons
			_alertDialog.setCancelable(false);

			_alertDialog.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							onAlertDialogYes();
						}
					});

			_alertDialog.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});

			// Showing Alert Message
			_alertDialog.show();

		}

	}
	/**
	 * True when at least one activity matches the intent under MATCH_DEFAULT_ONLY.
	 */
	private boolean isCallable(Intent intent) {
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

	// Sets the MIME type for the extension and prepares the viewer prompt;
	// fileType 1010 marks an unsupported format
	private Intent showmessageToOpenURI(String extn, Uri uri,
			Intent inntent) {

		// Resetting first keeps values from an earlier tap out of this one. For example, after
		// tapping a .pdf and then a .zip, title is empty again, so the failure prompt stays
		// hidden.
		fileType = 0;
		title = "";
		message = "";
		// Comparisons ignore case, so PDF and pdf map alike. Branches are tried in order, so an
		// extension listed in two groups takes the first group that matches.
		if ((extn.equalsIgnoreCase("ppt")) || (extn.equalsIgnoreCase("pptx"))) {
			inntent.setDataAndType(uri,"application/vnd.ms-powerpoint");
			fileType = 1002;
			title = getTitles("PPT");
			message = getMessage("PPT");
		}
		else if (extn.equalsIgnoreCase("txt")) {
			inntent.setDataAndType(uri, "text/plain");
			title = getTitles("TEXT");
			message = getMessage("TEXT");
			fileType = 1008;
		}
		else if ((extn.equalsIgnoreCase("xls"))
				|| (extn.equalsIgnoreCase("xlsx"))) {
			inntent.setDataAndType(uri, "application/vnd.ms-excel");
			fileType = 1003;
			title = getTitles("EXCEL");
			message = getMessage("EXCEL");
		} else if (extn.equalsIgnoreCase("rtf")) {
			inntent.setDataAndType(uri, "application/rtf");
			fileType = 1009;
			title = getTitles("RTF");
			message = getMessage("RTF");
		} else if ((extn.equalsIgnoreCase("doc"))
				|| (extn.equalsIgnoreCase("docx"))) {
			inntent.setDataAndType(uri, "application/msword");
			fileType = 1004;
			title = getTitles("WORD");
			message = getMessage("WORD");
		}
		else if (extn.equalsIgnoreCase("pdf")) {
			inntent.setDataAndType(uri, "application/pdf");
			fileType = 1001;
			title = getTitles("PDF");
			message = getMessage("PDF");
		} else if ((extn.equalsIgnoreCase("jpg"))
				|| (extn.equalsIgnoreCase("gif"))
				|| (extn.equalsIgnoreCase("png"))
				|| (extn.equalsIgnoreCase("bmp"))
				|| (extn.equalsIgnoreCase("webp"))) {
			inntent.setDataAndType(uri, "image/*");
			fileType = 1005;
			title = getTitles("IMAGE");
			message = getMessage("IMAGE");
		} else if ((extn.equalsIgnoreCase("mp3"))
				|| (extn.equalsIgnoreCase("ogg"))
				|| (extn.equalsIgnoreCase("wma"))
				|| (extn.equalsIgnoreCase("m4a")
				|| (extn.equalsIgnoreCase("wav")))) {
			inntent.setDataAndType(uri, "audio/*");
			fileType = 1006;
			title = getTitles("AUDIO");
			message = getMessage("AUDIO");
		} else if ((extn.equalsIgnoreCase("mp4"))
				|| (extn.equalsIgnoreCase("avi"))
				|| (extn.equalsIgnoreCase("webm"))
				|| (extn.equalsIgnoreCase("m4a"))
				|| (extn.equalsIgnoreCase("ogv"))
				|| (extn.equalsIgnoreCase("flv"))
				|| (extn.equalsIgnoreCase("3GP"))
				|| (extn.equalsIgnoreCase("WMV"))
				|| (extn.equalsIgnoreCase("MKV")) 
				|| (extn.equalsIgnoreCase("wma"))) {
			inntent.setDataAndType(uri, "video/*");
			fileType = 1007;
			title = getTitles("VIDEO");
			message = getMessage("VIDEO");
		} else {
			// No data or type is set here, so the returned intent carries only ACTION_VIEW.
			fileType = 1010;
		}
		return inntent;
	}

	public String getTitles(String type) {

		// For example, type PDF gives "No PDF File Viewer".
		String st = "No " + type + " File Viewer";
		return st;
	}

	public String getMessage(String type) {

		// For example, type PDF gives "Unable to open PDF file.Do you want to download PDF
		// viewer?".
		String st = "Unable to open " + type
				+ " file.Do you want to download " + type + " viewer?";
		return st;
	}

	/**
	 * A fileType of 0 does nothing. Types 1005 (image) and 1010 have no case, so the intent has
	 * no data and is not started.
	 */
	private void downlodaViewerFromGoogle(int fileType) {

		// Each handled type sets a store page or a store search as the intent's data.
		final Intent intent = new Intent(android.content.Intent.ACTION_VIEW);

		if (fileType != 0) {
			switch (fileType) {
			case 1003:
				intent.setData(Uri
						.parse("https://play.google.com/store/apps/details?id=cn.wps.moffice_eng&hl=en"));
				break;

			case 1004:
				intent.setData(Uri
						.parse("https://play.google.com/store/apps/details?id=cn.wps.moffice_eng&hl=en"));
				break;

			case 1002:
				intent.setData(Uri
						.parse("https://play.google.com/store/apps/details?id=cn.wps.moffice_eng&hl=en"));
				break;

			case 1006:
				intent.setData(Uri
						.parse("https://play.google.com/store/search?q=audio%20player%20android&c=apps&hl=en"));
				break;

			case 1007:
				intent.setData(Uri
						.parse("https://play.google.com/store/apps/details?id=pl.openrnd.allplayer&hl=en"));
				break;

			case 1001:
				intent.setData(Uri
						.parse("https://play.google.com/store/apps/details?id=com.adobe.reader&hl=en"));
				break;

			case 1008:
				intent.setData(Uri
						.parse("https://play.google.com/store/search?q=text%20file%20viewer&c=apps&hl=en"));
				break;

			case 1009:
				intent.setData(Uri
						.parse("https://play.google.com/store/search?q=rtf%20viewer&c=apps&hl=en"));
				break;
			}
			// Without data set by a case, the intent is not started.
			if (intent.getData() != null)
				startActivity(intent);
		}

	}

	/**
	 * Only type 1002 gives filepath a value, and that string becomes the intent's action. The
	 * method returns true when any activity matches that intent.
	 */
	public static boolean isIntentAvailable(Context context, int fileType) {

		final PackageManager packageManager = context.getPackageManager();
		String filepath = "";
		switch (fileType) {
		case 1002:
			filepath = "application/vnd.ms-powerpoint";
			break;

		}
		final Intent intent = new Intent(filepath);

		List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		return list.size() > 0;
	}

	/**
	 * Copies a file from the app's private storage into the shared folder, then starts the intent
	 * passed to its constructor. The file name is its single parameter.
	 */
	class CopyToSDCard extends AsyncTask<String, Void, Boolean> {

		ProgressDialog pd;
		Intent intent;

		public CopyToSDCard(Intent inntent) {
			this.intent = inntent;
		}

		@Override
		protected void onPreExecute() {

			if (ShowFilesActivity.this != null) {
				pd = new ProgressDialog(ShowFilesActivity.this);
				pd.setMessage("Opening File.. Please wait");
				pd.show();
			}
			super.onPreExecute();
		}


		@Override
		protected Boolean doInBackground(String... filePath) {
			String fileString = filePath[0];
			try {

				// create a File object for the parent directory
				File publicFolder = new File(SDCARD_PATH_PRESENTATION);

				// Creates the shared folder and any missing parents before the output file is
				// opened.
				if (!publicFolder.exists())
					publicFolder.mkdirs();

				// create a File object for the output file
				File publicFile = new File(SDCARD_PATH_PRESENTATION,fileString);

				// copy the private file into the public folder
				InputStream in = openFileInput(fileString);
				OutputStream out = new FileOutputStream(publicFile);

				Log.i("Copy Started", new Date() + "");
				copy(in, out);
				// Recorded only after the copy finishes, so onResume deletes only a file that this
				// task actually wrote.
				selectedPresentationToOpen = fileString;
				Log.i("Copy Ended", new Date() + "");

				return true;

			} catch (FileNotFoundException e) {
				// Both failures fall through to return false, and onPostExecute then shows the
				// resync alert instead of starting the intent.
				log.error("failed!", e);
			} catch (IOException e) {
				log.error("failed!", e);
			}
			return false;
		}

		/**
		 * Copies in chunks of up to 1024 bytes until read returns -1. For example, a 2500-byte
		 * file is written as 1024, 1024 and 452 bytes.
		 */
		private void copy(InputStream is, OutputStream os) throws IOException {
			byte[] buffer = new byte[1024];
			int count;
			while ((count = is.read(buffer)) != -1)
				os.write(buffer, 0, count);
			is.close();
			os.close();
		}

		@Override
		protected void onPostExecute(Boolean result) {

			if (pd != null && pd.isShowing()) {

				try {
					pd.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			try {
				// The null check comes before unboxing the Boolean result.
				if (result != null && result) {
					startActivity(intent);
				} else {
					if (ShowFilesActivity.this != null) {

						AlertDialog.Builder b = new AlertDialog.Builder(
								ShowFilesActivity.this);
						b.setMessage("Can't open the file.. Try to resync in dashboard screen");
						b.setPositiveButton("OK", null);
						b.show();
					}
				}
			} catch (ActivityNotFoundException e) {
				log.error("failed!", e);
			}

			super.onPostExecute(result);
		}

	}

	/**
	 * Deletes the named file from the shared folder off the main thread. A file that does not
	 * exist is skipped, and errors are only logged.
	 */
	class DeleteFile extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... filename) {

			String dir = new File(SDCARD_PATH_PRESENTATION, filename[0]).getPath();
			try {
				File file = new File(dir);
				if (file.exists()) {
					file.delete();
				}
			} catch (Exception e) {

				log.error("failed!", e);

			}

			return null;
		}

	}

	/**
	 * Uses the static fileType left by the latest tap, so the store page matches the file that
	 * failed to open.
	 */
	public void onAlertDialogYes() {
		downlodaViewerFromGoogle(fileType);
	}
}
