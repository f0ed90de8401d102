/*
 * Records one payment collected from a retailer, either as cash counted note by note or as a
 * cheque, and stores it in the local database before starting the upload service. onCreate binds
 * the views through init, wires the watchers and buttons through initListener, and the transaction
 * spinner switches between the cash panel and the cheque panel. Each cash count edit recomputes
 * that denomination's amount, then the total note count and the grand total. Submitting through
 * the done button or the Enter key in the one-unit field runs sendPaymentData, which validates the
 * active panel, inserts the payment row and, for a cheque with photo enabled, an image row keyed
 * by the payment row id. It then opens the message screen and finishes. The cheque photo comes
 * back from CameraActivity through onActivityResult as bytes that are kept as Base64 text until
 * the save.
 */
package com.fennevex.gopal.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevex.gopal.application.SoloApplication;
import com.fennevex.gopal.dao.ChequeImageBean;
import com.fennevex.gopal.dao.PaymentCollectionBean;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.log.Log;
import com.fennevex.gopal.service.Upload;
import com.fennevex.gopal.utility.ProjectUtil;
import com.fennevex.juju.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class PaymentCollection extends Activity {
	/**
	 * Cheque panel inputs; they are read only when the spinner shows "Cheque", and any edit in
	 * them clears all three error markers.
	 */
	EditText bankName, chequeNo, chequeAmount;
	/**
	 * Note count inputs, one per denomination, plus et_no_total, which holds the sum of all counts
	 * and is rewritten by setNoOfTotalCurrency rather than typed.
	 */
	EditText et_no_thousand, et_no_five_hund, et_no_hund, et_no_fifty,
			et_no_twenty, et_no_ten, et_no_five, et_no_one, et_no_two,
			et_no_total;
	EditText tot_amount;
	/**
	 * Per-denomination amounts, each the count times the face value, written by the count watchers
	 * and read back by setTotalAmount to build tot_amount.
	 */
	TextView tot_thousand, tot_fiv_hund, tot_hund, tot_fifty, tot_twenty,
			tot_ten, tot_five, tot_two, tot_one;
	Spinner transactionSpinner;
	/**
	 * The labels are compared as literal strings in print and sendPaymentData, so renaming an
	 * entry here means changing those comparisons too.
	 */
	String[] paymentType = { "Cash", "Cheque" };
	ScrollView scrollView;
	Button TakeOrder_done;
	RelativeLayout firstLayout;
	LinearLayout secondLayout;
	/**
	 * Request code passed to the camera screen; onActivityResult does not compare against it and
	 * takes any returned "data" extra as the photo.
	 */
	public final int CAMERA_PIC_TAKE_PHOTO_OF_CHEQUE = 199;
	/**
	 * Base64 text of the last cheque photo; the empty string means no photo has arrived, which
	 * sendPaymentData uses to block a cheque save when a photo is required.
	 */
	String img_str_base64 = "";
	Button chequePhotoButton;

	SoloApplication app;
	/**
	 * Screen option flags; this empty map is replaced in onCreate by the flags loaded for screen
	 * 10005.
	 */
	HashMap<String, Boolean> parameters = new LinkedHashMap<String, Boolean>();
	/**
	 * Set in onCreate from option "25"; when true a cheque save needs a photo and also writes a
	 * ChequeImageBean row.
	 */
	private boolean _ischeckphotoornot=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Masks out only the size bits of screenLayout. Small and normal screens are locked to
		// portrait; large and every other value, including extra large, fall to landscape. All
		// branches inflate the same layout.
		int screenSize = getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		System.out.println("Screen Size value is:" + screenSize);
		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			setContentView(R.layout.payment_collection);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;

		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			setContentView(R.layout.payment_collection);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			setContentView(R.layout.payment_collection);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			setContentView(R.layout.payment_collection);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}

		// setContentView already ran above, so the layout exists before init looks up its views.
		super.onCreate(savedInstanceState);
		
		app = (SoloApplication) getApplication();
		// init must come before initListener and before the code below, since both dereference the
		// view fields it fills.
		init();
		initListener();
		

		firstLayout = (RelativeLayout) findViewById(R.id.first_layout);
		secondLayout = (LinearLayout) findViewById(R.id.second_layout);
		scrollView = (ScrollView) findViewById(R.id.TakeOrder_listView);
		// FOCUS_BEFORE_DESCENDANTS lets the ScrollView take focus itself before any child;
		// together with the touch listener, touching the scroll area pulls focus off the current
		// EditText. Returning false from onTouch leaves the touch unconsumed so scrolling still
		// works.
		scrollView.setDescendantFocusability(ScrollView.FOCUS_BEFORE_DESCENDANTS);
		scrollView.setFocusable(true);
		scrollView.setFocusableInTouchMode(true);
		scrollView.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				v.requestFocusFromTouch();
				return false;
			}
		});

		// Shows the cash panel first, which matches "Cash" as the spinner's first entry.
		setLayout(1);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.simple_spinner_item, paymentType);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		DBManager db = app.getDbManager();
		// The returned map is assumed to hold a Boolean under key "25", since its value is unboxed
		// directly in the test below.
		parameters = ProjectUtil.getScreenIds(db.getViewConfiguration(), 10005);
		
		
		// the cheque photo is required only when configured for this screen
		chequePhotoButton.setVisibility(View.GONE);
		if (parameters.get("25")) {
			chequePhotoButton.setVisibility(View.VISIBLE);
			_ischeckphotoornot = true;
		}
		
		// Selecting an entry, including the initial selection the spinner reports after it gets
		// its adapter, routes through print to swap the visible panel.
		transactionSpinner.setAdapter(adapter);
		transactionSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				print();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		

		RelativeLayout rel_payment_collection_activity = (RelativeLayout) findViewById(R.id.rel_payment_collection_activity);
		rel_payment_collection_activity.setBackgroundColor(getResources()
				.getColor(R.color.bg_color));

		// Enter or the D-pad centre key, on key down only, submits the form from the last cash
		// field; returning true consumes the press so the key is not also handled as text input.
		et_no_one.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_CENTER:
					case KeyEvent.KEYCODE_ENTER:
						sendPaymentData();
						return true;
					default:
						break;
					}
				}
				return false;
			}
		});
	}

	/**
	 * Maps the spinner label to a panel number for setLayout: "Cash" gives 1, "Cheque" gives 2;
	 * any other label leaves the panels as they are.
	 */
	private void print() {
		if (transactionSpinner.getSelectedItem().toString().equals("Cash")) {
			setLayout(1);
		}

		if (transactionSpinner.getSelectedItem().toString().equals("Cheque")) {
			setLayout(2);
		}
	}

	/**
	 * Exactly one of the two panels is visible after case 1 or 2; GONE rather than INVISIBLE also
	 * frees the hidden panel's space.
	 */
	private void setLayout(int layout) {

		switch (layout) {
		case 1:
			firstLayout.setVisibility(View.VISIBLE);
			secondLayout.setVisibility(View.GONE);
			break;
		case 2:
			firstLayout.setVisibility(View.GONE);
			secondLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Binds every widget field from the content view; it returns nulls if called before
	 * setContentView.
	 */
	public void init() {
		et_no_thousand = (EditText) findViewById(R.id.et_no_thousand);
		et_no_five_hund = (EditText) findViewById(R.id.et_no_five_hund);
		et_no_hund = (EditText) findViewById(R.id.et_no_hund);
		et_no_fifty = (EditText) findViewById(R.id.et_no_fifty);
		et_no_twenty = (EditText) findViewById(R.id.et_no_twenty);
		et_no_ten = (EditText) findViewById(R.id.et_no_ten);
		et_no_five = (EditText) findViewById(R.id.et_no_five);
		et_no_two = (EditText) findViewById(R.id.et_no_two);
		et_no_one = (EditText) findViewById(R.id.et_no_one);
		et_no_total = (EditText) findViewById(R.id.et_no_total);
		tot_amount = (EditText) findViewById(R.id.tot_amount);
		tot_thousand = (TextView) findViewById(R.id.tot_thousand);
		tot_fiv_hund = (TextView) findViewById(R.id.tot_fiv_hund);
		tot_hund = (TextView) findViewById(R.id.tot_hund);
		tot_fifty = (TextView) findViewById(R.id.tot_fifty);
		tot_twenty = (TextView) findViewById(R.id.tot_twenty);
		tot_ten = (TextView) findViewById(R.id.tot_ten);
		tot_five = (TextView) findViewById(R.id.tot_five);
		tot_two = (TextView) findViewById(R.id.tot_two);
		tot_one = (TextView) findViewById(R.id.tot_one);
		TakeOrder_done = (Button) findViewById(R.id.TakeOrder_done);

		transactionSpinner = (Spinner) findViewById(R.id.transaction_type_spinner);
		bankName = (EditText) findViewById(R.id.bank_name_editText);
		chequeNo = (EditText) findViewById(R.id.cheque_no_editText);
		chequeAmount = (EditText) findViewById(R.id.cheque_amount_editText);
		chequePhotoButton=(Button) findViewById(R.id.chequePhotoButton);

	}

	/**
	 * Attaches a watcher to each count field that follows the same steps: parse the count, write
	 * count times face value to the matching total view, then recompute the note count, the grand
	 * total and clear cash errors. The cheque fields only clear cheque errors, and the two buttons
	 * open the camera and submit.
	 */
	public void initListener() {
		et_no_thousand.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				try {

					// An empty field counts as zero: its amount view is set to "0" so
					// setTotalAmount still finds a number there.
					if (!et_no_thousand.getText().toString().equals("")) {
						try {
							int totalPrice = Integer.parseInt(et_no_thousand
									.getText().toString());
							// Example: typing 3 gives 3 * 1000 = 3000 in tot_thousand. Input
							// beyond the int range makes parseInt throw and takes the catch branch
							// below.
							tot_thousand.setText(String.valueOf(totalPrice*1000));
						} catch (Exception e) {
							// Clearing the field calls this same watcher again before the next
							// line runs; that nested pass takes the empty branch and writes "0",
							// after which the next line overwrites the amount view with "". The
							// error screen is then opened on top of this activity.
							et_no_thousand.setText("");
							tot_thousand.setText("");
							Intent intent = new Intent(
									PaymentCollection.this,
									com.fennevex.gopal.errorhandling.ErrorScreen.class);
							intent.putExtra("title", "Number error");
							intent.putExtra("description",
									"Quantity too large to process");
							intent.putExtra("savedCode", "");
							startActivity(intent);
						}

					} else {
						// Writing "0" rather than leaving the amount blank keeps tot_amount
						// consistent after a field is emptied.
						tot_thousand.setText("0");

					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				// These run on every change, even after a parse failure, so the note count and
				// grand total always reflect the fields as they now stand.
				setNoOfTotalCurrency();
				setTotalAmount();
				setCashErrornull();

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});

		// Same steps as the thousand watcher with a face value of 500: a count of 4 gives 2000.
		et_no_five_hund.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				Integer totalPrice = 0;
				try {

					if (!et_no_five_hund.getText().toString().equals("")) {
						try {
							totalPrice = Integer.parseInt(et_no_five_hund
									.getText().toString());
							tot_fiv_hund.setText(String
									.valueOf(totalPrice * 500));
						} catch (Exception e) {
							et_no_five_hund.setText("");
							tot_fiv_hund.setText("");
							Intent intent = new Intent(
									PaymentCollection.this,
									com.fennevex.gopal.errorhandling.ErrorScreen.class);
							intent.putExtra("title", "Number error");
							intent.putExtra("description",
									"Amount too large to process");
							intent.putExtra("savedCode", "");
							startActivity(intent);
						}

					} else {
						tot_fiv_hund.setText("0");
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				setNoOfTotalCurrency();
				setTotalAmount();
				setCashErrornull();

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});

		et_no_hund.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				Integer totalPrice = 0;
				try {

					if (!et_no_hund.getText().toString().equals("")) {
						try {
							totalPrice = Integer.parseInt(et_no_hund.getText()
									.toString());
							tot_hund.setText(String.valueOf(totalPrice * 100));
						} catch (Exception e) {
							et_no_hund.setText("");
							tot_hund.setText("");
							Intent intent = new Intent(
									PaymentCollection.this,
									com.fennevex.gopal.errorhandling.ErrorScreen.class);
							intent.putExtra("title", "Number error");
							intent.putExtra("description",
									"Amount too large to process");
							intent.putExtra("savedCode", "");
							startActivity(intent);
						}

					} else {
						tot_hund.setText("0");
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				setNoOfTotalCurrency();
				setTotalAmount();
				setCashErrornull();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});

		et_no_fifty.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				Integer totalPrice = 0;
				try {

					if (!et_no_fifty.getText().toString().equals("")) {
						try {
							totalPrice = Integer.parseInt(et_no_fifty.getText()
									.toString());
							tot_fifty.setText(String.valueOf(totalPrice * 50));
						} catch (Exception e) {
							et_no_fifty.setText("");
							tot_fifty.setText("");
							Intent intent = new Intent(
									PaymentCollection.this,
									com.fennevex.gopal.errorhandling.ErrorScreen.class);
							intent.putExtra("title", "Number error");
							intent.putExtra("description",
									"Amount too large to process");
							intent.putExtra("savedCode", "");
							startActivity(intent);
						}

					} else {
						tot_fifty.setText("0");
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				setNoOfTotalCurrency();
				setTotalAmount();
				setCashErrornull();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});

		et_no_twenty.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				Integer totalPrice = 0;

				try {

					if (!et_no_twenty.getText().toString().equals("")) {
						try {
							totalPrice = Integer.parseInt(et_no_twenty
									.getText().toString());
							tot_twenty.setText(String.valueOf(totalPrice * 20));
						} catch (Exception e) {
							et_no_twenty.setText("");
							tot_twenty.setText("");
							Intent intent = new Intent(
									PaymentCollection.this,
									com.fennevex.gopal.errorhandling.ErrorScreen.class);
							intent.putExtra("title", "Number error");
							intent.putExtra("description",
									"Amount too large to process");
							intent.putExtra("savedCode", "");
							startActivity(intent);
						}

					} else {
						tot_twenty.setText("0");
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				setNoOfTotalCurrency();
				setTotalAmount();
				setCashErrornull();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});

		et_no_ten.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Integer totalPrice = 0;

				try {

					if (!et_no_ten.getText().toString().equals("")) {
						try {
							totalPrice = Integer.parseInt(et_no_ten.getText()
									.toString());
							tot_ten.setText(String.valueOf(totalPrice * 10));
						} catch (Exception e) {
							et_no_ten.setText("");
							tot_ten.setText("");
							Intent intent = new Intent(
									PaymentCollection.this,
									com.fennevex.gopal.errorhandling.ErrorScreen.class);
							intent.putExtra("title", "Number error");
							intent.putExtra("description",
									"Amount too large to process");
							intent.putExtra("savedCode", "");
							startActivity(intent);
						}

					} else {
						tot_ten.setText("0");
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				setNoOfTotalCurrency();
				setTotalAmount();
				setCashErrornull();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});

		et_no_five.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				Integer totalPrice = 0;

				try {

					if (!et_no_five.getText().toString().equals("")) {
						try {
							totalPrice = Integer.parseInt(et_no_five.getText()
									.toString());
							tot_five.setText(String.valueOf(totalPrice * 5));
						} catch (Exception e) {
							et_no_five.setText("");
							tot_five.setText("");
							Intent intent = new Intent(
									PaymentCollection.this,
									com.fennevex.gopal.errorhandling.ErrorScreen.class);
							intent.putExtra("title", "Number error");
							intent.putExtra("description",
									"Amount too large to process");
							intent.putExtra("savedCode", "");
							startActivity(intent);
						}

					} else {
						tot_five.setText("0");
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				setNoOfTotalCurrency();
				setTotalAmount();
				setCashErrornull();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});

		et_no_two.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Integer totalPrice = 0;

				try {

					if (!et_no_two.getText().toString().equals("")) {
						try {
							totalPrice = Integer.parseInt(et_no_two.getText()
									.toString());
							tot_two.setText(String.valueOf(totalPrice * 2));
						} catch (Exception e) {
							et_no_two.setText("");
							tot_two.setText("");
							Intent intent = new Intent(
									PaymentCollection.this,
									com.fennevex.gopal.errorhandling.ErrorScreen.class);
							intent.putExtra("title", "Number error");
							intent.putExtra("description",
									"Amount too large to process");
							intent.putExtra("savedCode", "");
							startActivity(intent);
						}

					} else {
						tot_two.setText("0");
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				setNoOfTotalCurrency();
				setTotalAmount();
				setCashErrornull();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});

		// Editing any cheque field clears the error markers on all three, so a stale "Invalid"
		// hint disappears as soon as the user starts correcting.
		bankName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				setChequeErrorNull();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});

		chequeNo.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				setChequeErrorNull();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});

		chequeAmount.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				setChequeErrorNull();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});

		// Face value one, so the amount shown equals the count itself, with no multiplication.
		et_no_one.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				Integer totalPrice = 0;
				try {

					if (!et_no_one.getText().toString().equals("")) {
						try {
							totalPrice = Integer.parseInt(et_no_one.getText()
									.toString());
							tot_one.setText(String.valueOf(totalPrice));
						} catch (Exception e) {
							et_no_one.setText("");
							tot_one.setText("");
							Intent intent = new Intent(
									PaymentCollection.this,
									com.fennevex.gopal.errorhandling.ErrorScreen.class);
							intent.putExtra("title", "Number error");
							intent.putExtra("description",
									"Amount too large to process");
							intent.putExtra("savedCode", "");
							startActivity(intent);
						}

					} else {
						tot_one.setText("0");
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				setNoOfTotalCurrency();
				setTotalAmount();
				setCashErrornull();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});

		// Asks CameraActivity for a resized photo and hides the keyboard so it does not stay over
		// the camera screen; the result arrives in onActivityResult.
		chequePhotoButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent cameraIntent = new Intent(PaymentCollection.this,
						CameraActivity.class);
				cameraIntent.putExtra(CameraActivity.KEY_PHOTO_RESIZED_OR_NOT,
						true);
				startActivityForResult(cameraIntent,
						CAMERA_PIC_TAKE_PHOTO_OF_CHEQUE);
				ProjectUtil.hideSoftKeyboard(PaymentCollection.this);
			}
		});

		// Same submit path as the Enter key on the one-unit field.
		TakeOrder_done.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sendPaymentData();
			}
		});
	}

	/**
	 * Validates and saves the panel chosen in the spinner. Cash is rejected only when the note
	 * count reads exactly "0". Cheque checks bank name, cheque number and amount in that order and
	 * marks only the first failing field. On success it inserts a PaymentCollectionBean, then
	 * opens the message screen, which finishes this activity, and starts the upload service.
	 */
	private void sendPaymentData() {
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
		// 12-hour clock with an AM/PM marker, for example a quarter past two in the afternoon
		// formats as "02:15 PM".
		SimpleDateFormat sdfTime = new SimpleDateFormat("hh:mm a");
		String date = sdfDate.format(new Date());
		String time = sdfTime.format(new Date());

		if (transactionSpinner.getSelectedItem().toString().equals("Cash")) {
			// All nine count fields get the same error so the user sees that at least one count is
			// needed; the watchers clear them again on the next edit.
			if (et_no_total.getText().toString().equals("0")) {
				et_no_thousand.setError(getErrorString("Invalid quantity"));
				et_no_five_hund.setError(getErrorString("Invalid quantity"));
				et_no_hund.setError(getErrorString("Invalid quantity"));
				et_no_fifty.setError(getErrorString("Invalid quantity"));
				et_no_twenty.setError(getErrorString("Invalid quantity"));
				et_no_ten.setError(getErrorString("Invalid quantity"));
				et_no_five.setError(getErrorString("Invalid quantity"));
				et_no_two.setError(getErrorString("Invalid quantity"));
				et_no_one.setError(getErrorString("Invalid quantity"));
			} else {
				
				// Cash rows store the raw text of each count field, so an untouched field is saved
				// as an empty string, and the cheque fields are saved empty.
				PaymentCollectionBean mPaymentCollectionBean = new PaymentCollectionBean();
				mPaymentCollectionBean.setPaySalesmanId(app.getSalesmanId());
				mPaymentCollectionBean.setPayRetailerId(app.getRetailerId());
				// "1" marks a cash row and "2" a cheque row, matching the two spinner entries.
				mPaymentCollectionBean.setPayType("1");

				mPaymentCollectionBean.setPayThousand(et_no_thousand.getText()
						.toString() + "");

				mPaymentCollectionBean
						.setPayFiveHundred(et_no_five_hund.getText().toString()
								+ "");
				mPaymentCollectionBean.setPayHundred(et_no_hund.getText()
						.toString() + "");
				mPaymentCollectionBean.setPayFifty(et_no_fifty.getText()
						.toString() + "");
				mPaymentCollectionBean.setPayTwenty(et_no_twenty.getText()
						.toString() + "");
				mPaymentCollectionBean
						.setPayTen(et_no_ten.getText().toString() + "");
				mPaymentCollectionBean.setPayFive(et_no_five.getText()
						.toString() + "");
				mPaymentCollectionBean
						.setPayTwo(et_no_two.getText().toString() + "");
				mPaymentCollectionBean
						.setPayOne(et_no_one.getText().toString() + "");
				mPaymentCollectionBean.setPayDate(date + "");
				mPaymentCollectionBean.setPayTime(time + "");
				mPaymentCollectionBean.setPayBankName("");
				mPaymentCollectionBean.setPayChequeNo("");
				mPaymentCollectionBean.setPayChequeAmount("");

				DBManager db = app.getDbManager();
				long rowId = db
						.insertIntoPaymentCollectionTable(mPaymentCollectionBean);
				/* show message that the payment has been saved */
				showMessage("Payment Collection info is successfully saved",
						"10001");
				// Runs after the save is committed, so the service starts with the new row already
				// in the table.
				startUploadService();
				System.out.print(rowId);

			}
		}

		// Checked independently of the cash branch; only one label can be selected, so at most one
		// branch runs.
		if (transactionSpinner.getSelectedItem().toString().equals("Cheque")) {
			// Only emptiness is checked here; a name of spaces passes.
			if (bankName.getText().toString().equals("")) {
				bankName.setError(getErrorString("Invalid Name"));
			} else if (chequeNo.getText().toString().equals("")) {
				chequeNo.setError(getErrorString("Invalid cheque No."));
			} else if (chequeAmount.getText().toString().equals("")
					|| isZeroOrInvalidAmount(chequeAmount.getText().toString())) {
				chequeAmount.setError(getErrorString("Invalid Amount"));
			} else {
				 // With the photo option on and no photo taken yet, only a toast is shown and
				 // nothing is written; with the option off the photo is not needed.
				 if(img_str_base64.equals("")&& _ischeckphotoornot){
					 Toast.makeText(PaymentCollection.this, "Please take photo of cheque", Toast.LENGTH_LONG).show();
				 }
				 else{
				PaymentCollectionBean mPaymentCollectionBean = new PaymentCollectionBean();
				mPaymentCollectionBean.setPaySalesmanId(app.getSalesmanId());
				mPaymentCollectionBean.setPayRetailerId(app.getRetailerId());
				// Cheque rows leave every denomination count empty and carry the bank name, number
				// and amount as typed.
				mPaymentCollectionBean.setPayType("2");

				mPaymentCollectionBean.setPayThousand("");
				mPaymentCollectionBean.setPayFiveHundred("");
				mPaymentCollectionBean.setPayHundred("");
				mPaymentCollectionBean.setPayFifty("");
				mPaymentCollectionBean.setPayTwenty("");
				mPaymentCollectionBean.setPayTen("");
				mPaymentCollectionBean.setPayFive("");
				mPaymentCollectionBean.setPayTwo("");
				mPaymentCollectionBean.setPayOne("");
				mPaymentCollectionBean.setPayDate(date + "");
				mPaymentCollectionBean.setPayTime(time + "");
				mPaymentCollectionBean.setPayBankName(bankName.getText()
						.toString() + "");
				mPaymentCollectionBean
						.setPayChequeNo(chequeNo.getText().toString() + "");
				mPaymentCollectionBean.setPayChequeAmount(chequeAmount.getText()
						.toString() + "");

				DBManager db = app.getDbManager();
				long rowId = db
						.insertIntoPaymentCollectionTable(mPaymentCollectionBean);

				 // The image row must be inserted after the payment row because it stores that
				 // row's id as its link; reordering would lose the link.
				 if (_ischeckphotoornot) {
				ChequeImageBean mChequeImageBean = new ChequeImageBean();
				mChequeImageBean.setImageTranId(rowId + "");
				mChequeImageBean.setImageDate(date + "");
				mChequeImageBean.setImageTime(time + "");
				mChequeImageBean.setImageBase64(img_str_base64 + "");
				mChequeImageBean.setImageType("7");
				long rowIdImage = db.insertIntoChequeImageTable(mChequeImageBean);
				System.out.print(rowIdImage);
				 }
				/* show message that the payment has been saved */
				showMessage("Payment Collection info is successfully saved",
						"10001");
				startUploadService();
			 }
			}
		}
	}

	/**
	 * Opens the message screen with the given text and code, then finishes this activity at once,
	 * so the user returns to whatever screen opened this one.
	 */
	public void showMessage(String message, String code) {
		Intent intent = new Intent(PaymentCollection.this,
				com.fennevex.gopal.errorhandling.ErrorScreen.class);
		intent.putExtra("title", "Message");
		intent.putExtra("description", message);
		intent.putExtra("savedCode", code);
		startActivityForResult(intent, 10001);
		finish();
	}

	/**
	 * Adds up the counts in all nine fields; empty fields and text that fails to parse add
	 * nothing. Example: 2 in thousands and 3 in fifties gives 5.
	 */
	public void setNoOfTotalCurrency() {
		Integer countTotalCurrency = 0;

		if (!et_no_thousand.getText().toString().equals("")) {

			try {
				countTotalCurrency = countTotalCurrency
						+ Integer.parseInt(et_no_thousand.getText().toString());
			} catch (Exception e) {
			}

		}
		if (!et_no_five_hund.getText().toString().equals("")) {

			try {
				countTotalCurrency = countTotalCurrency
						+ Integer.parseInt(et_no_five_hund.getText().toString());
			} catch (Exception e) {
			}

		}

		if (!et_no_hund.getText().toString().equals("")) {

			try {
				countTotalCurrency = countTotalCurrency
						+ Integer.parseInt(et_no_hund.getText().toString());
			} catch (Exception e) {
			}

		}

		if (!et_no_fifty.getText().toString().equals("")) {

			try {
				countTotalCurrency = countTotalCurrency
						+ Integer.parseInt(et_no_fifty.getText().toString());
			} catch (Exception e) {
			}

		}

		if (!et_no_twenty.getText().toString().equals("")) {

			try {
				countTotalCurrency = countTotalCurrency
						+ Integer.parseInt(et_no_twenty.getText().toString());
			} catch (Exception e) {
			}

		}

		if (!et_no_ten.getText().toString().equals("")) {

			try {
				countTotalCurrency = countTotalCurrency
						+ Integer.parseInt(et_no_ten.getText().toString());
			} catch (Exception e) {
			}

		}

		if (!et_no_five.getText().toString().equals("")) {

			try {
				countTotalCurrency = countTotalCurrency
						+ Integer.parseInt(et_no_five.getText().toString());
			} catch (Exception e) {
			}

		}

		if (!et_no_two.getText().toString().equals("")) {

			try {
				countTotalCurrency = countTotalCurrency
						+ Integer.parseInt(et_no_two.getText().toString());
			} catch (Exception e) {
			}

		}

		if (!et_no_one.getText().toString().equals("")) {

			try {
				countTotalCurrency = countTotalCurrency
						+ Integer.parseInt(et_no_one.getText().toString());
			} catch (Exception e) {
			}

		}

		// The result is written as text, so sendPaymentData can test the string "0" directly.
		try {
			et_no_total.setText(countTotalCurrency + "");
		} catch (Exception e) {
		}
	}

	/**
	 * Sums the nine per-denomination amounts into tot_amount, skipping blanks and unparsable text.
	 * Example: 2 thousands and 3 fifties give 2000 + 150 = 2150.
	 */
	public void setTotalAmount() {
		Integer countTotalAmount = 0;

		if (!tot_thousand.getText().toString().equals("")) {

			try {
				countTotalAmount = countTotalAmount
						+ Integer.parseInt(tot_thousand.getText().toString());
			} catch (Exception e) {
			}

		}
		if (!tot_fiv_hund.getText().toString().equals("")) {

			try {
				countTotalAmount = countTotalAmount
						+ Integer.parseInt(tot_fiv_hund.getText().toString());
			} catch (Exception e) {
			}

		}

		if (!tot_hund.getText().toString().equals("")) {

			try {
				countTotalAmount = countTotalAmount
						+ Integer.parseInt(tot_hund.getText().toString());
			} catch (Exception e) {
			}

		}

		if (!tot_fifty.getText().toString().equals("")) {

			try {
				countTotalAmount = countTotalAmount
						+ Integer.parseInt(tot_fifty.getText().toString());
			} catch (Exception e) {
			}

		}

		if (!tot_twenty.getText().toString().equals("")) {

			try {
				countTotalAmount = countTotalAmount
						+ Integer.parseInt(tot_twenty.getText().toString());
			} catch (Exception e) {
			}

		}

		if (!tot_ten.getText().toString().equals("")) {

			try {
				countTotalAmount = countTotalAmount
						+ Integer.parseInt(tot_ten.getText().toString());
			} catch (Exception e) {
			}

		}

		if (!tot_five.getText().toString().equals("")) {

			try {
				countTotalAmount = countTotalAmount
						+ Integer.parseInt(tot_five.getText().toString());
			} catch (Exception e) {
			}

		}

		if (!tot_two.getText().toString().equals("")) {

			try {
				countTotalAmount = countTotalAmount
						+ Integer.parseInt(tot_two.getText().toString());
			} catch (Exception e) {
			}

		}

		if (!tot_one.getText().toString().equals("")) {

			try {
				countTotalAmount = countTotalAmount
						+ Integer.parseInt(tot_one.getText().toString());
			} catch (Exception e) {
			}

		}

		try {
			tot_amount.setText(countTotalAmount + "");
		} catch (Exception e) {
		}

	}

	/**
	 * Clears the error marker on every count field; each count watcher calls it so one edit
	 * dismisses the whole group of "Invalid quantity" hints.
	 */
	public void setCashErrornull() {
		et_no_thousand.setError(null);
		et_no_five_hund.setError(null);
		et_no_hund.setError(null);
		et_no_fifty.setError(null);
		et_no_twenty.setError(null);
		et_no_ten.setError(null);
		et_no_five.setError(null);
		et_no_two.setError(null);
		et_no_one.setError(null);
	}

	/**
	 * Same for the three cheque fields, called by their watchers.
	 */
	private void setChequeErrorNull() {
		bankName.setError(null);
		chequeNo.setError(null);
		chequeAmount.setError(null);
	}

	/**
	 * Rejects zero and anything that does not parse as an int. Examples: "0" and "00" give true,
	 * "abc" gives true, "150" gives false. A value beyond the int range throws
	 * NumberFormatException and so also counts as invalid.
	 */
	private boolean isZeroOrInvalidAmount(String text) {
		try {
			// Integer.valueOf returns an Integer, which is unboxed for the comparison with 0.
			return Integer.valueOf(text) == 0;
		} catch (NumberFormatException e) {
			return true;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu comes entirely from the payment_collection menu resource; no item handling is
		// defined in this activity.
		getMenuInflater().inflate(R.menu.payment_collection, menu);
		return true;
	}

	/**
	 * Handles two kinds of result. Any returned intent with a "data" extra is treated as a photo
	 * byte array and stored as Base64. A cancelled result for request code 10001 ends this
	 * activity as cancelled too.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		byte[] img = null;
		// A result without an intent or extras leaves img_str_base64 unchanged, so an earlier
		// photo is kept.
		if (data != null && data.getExtras() != null) {
			Object obj=data.getExtras().get("data");
			img = (byte[]) obj;
			try {
				// Base64.DEFAULT inserts line breaks into long output; that text is what ends up
				// in the image row.
				img_str_base64 = Base64.encodeToString(img, Base64.DEFAULT);
			} catch (Exception e) {
				e.printStackTrace();
				Log.printStackTrack(e);
			}
		}
		
		
		// 10001 is the request code used by showMessage, and 0 equals RESULT_CANCELED.
		if (requestCode == 10001 && resultCode == 0) {
			setResult(Activity.RESULT_CANCELED);
			finish();

		}

	}

	/**
	 * Started after each successful save; starting it while it already runs hands the new intent
	 * to the same service.
	 */
	private void startUploadService() {
		Intent uploadserviceIntent = new Intent(this, Upload.class);
		startService(uploadserviceIntent);
	}

	/**
	 * Builds an error text shown in black.
	 * @param title
	 * @return
	 */
	SpannableStringBuilder getErrorString(String title) {
		// Applies one black foreground span across the whole text so the error popup renders in
		// that colour. It returns null if building the span fails.
		SpannableStringBuilder ssbuilder = null;
		try {
			ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.BLACK);
			
			
			String estring = title;
			 ssbuilder = new SpannableStringBuilder(estring);
			ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
		} catch (Exception e) {
		e.printStackTrace();
		}
		return ssbuilder;
	}
	
	


	@Override
	public void onBackPressed() {
		// Sets the shared flags on RouteRetailer before the default back handling finishes this
		// activity. On screens not flagged as large, the retailer detail scroll view is made
		// visible again when a RouteRetailer instance exists.
		RouteRetailer.isBackPressedCalledFromParentCategoryList = true;
		if (!RouteRetailer.isScreenIsLarge) {
			if (RouteRetailer.getInstance() != null) {
				RouteRetailer.getInstance().getScroll_retailer_detail()
						.setVisibility(View.VISIBLE);
			}

		}
		super.onBackPressed();
	}
}
