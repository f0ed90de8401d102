/*
 * Shows a list of quantity boxes with a keypad row of buttons 0 to 9 and Clear that edit whichever
 * box was last touched. qtyArray holds one string per row and backs the adapter, and each box
 * writes its text back to it as it changes. edCurrentSelectQtyBox is the shared target: touching a
 * box sets it, and the keypad buttons append to or trim its text.
 */
package com.fennevex.gopal.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.fennevex.gopal.log.Log;
import com.fennevex.juju.R;

public class OrderScreen extends Activity {
	protected static final String TAG = "OrderScreen";
	LinearLayout llQtyRoot;
	EditText edCurrentSelectQtyBox;
	/**
	 * One slot per list row; the adapter reads from it and each row's watcher writes to it by
	 * position.
	 */
	String[] qtyArray;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.order_screen);
		
		llQtyRoot = (LinearLayout) findViewById(R.id.order_qty_btn_root);
		ListView lv = (ListView) findViewById(R.id.order_itemList);
		// Must run before the adapter is built, since the adapter wraps qtyArray.
		setDummyArray();
		lv.setAdapter(new OrderItemAdapter(OrderScreen.this, R.layout.order_list_item, R.id.order_qty_btn, qtyArray));
		initializeQtyBtn(llQtyRoot);
		
		super.onCreate(savedInstanceState);
	}

	private void initializeQtyBtn(LinearLayout llQtyRoot) {
		// Ten digit buttons, 0 through 9, inflated from the same layout and added in order; one
		// Clear button follows.
		for (int i = 0; i <= 9; i++) {
			Button btnQty = (Button) getLayoutInflater().inflate(R.layout.order_qty_btn_master, null);
			btnQty.setText(String.valueOf(i));
			btnQty.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View cv) {

					// append the pressed digit to the selected quantity box
					Button btnQty = (Button) cv;
					String strVal = btnQty.getText().toString();
					try {
						if (edCurrentSelectQtyBox != null) {
							edCurrentSelectQtyBox.setText(edCurrentSelectQtyBox.getText().toString() + strVal);
						}
						// The toast shows the pressed digit even when no box is selected.
						Toast.makeText(getBaseContext(), strVal, Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
						Log.i (TAG, e.getMessage());
					}
				}
			});
			llQtyRoot.addView(btnQty);
		}

		Button btnQty = (Button) getLayoutInflater().inflate(R.layout.order_qty_btn_master, null);
		btnQty.setText("Clear");
		btnQty.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View cv) {

				// remove the last digit from the selected quantity box
				Button btnQty = (Button) cv;
				String strVal = btnQty.getText().toString();
				try {
					if (edCurrentSelectQtyBox != null) {
						String currentQty = edCurrentSelectQtyBox.getText().toString();
						// Drops the last character; for example, "125" becomes "12". A
						// one-character or empty box becomes empty.
						if (currentQty.length() > 1) {
							edCurrentSelectQtyBox.setText(currentQty.substring(0, currentQty.length()-1));
						}
						else {
							edCurrentSelectQtyBox.setText("");
						}
					}
				} catch (Exception e) {
					Log.i (TAG, e.getMessage());
				}
			}
		});
		llQtyRoot.addView(btnQty);

	}

	/**
	 * Twenty empty strings, so the list shows 20 empty rows.
	 */
	void setDummyArray() {
		qtyArray = new String[20];
		for (int i = 0; i < 20; i++) {
			qtyArray[i] = "";
		}
	}
	
	class OrderItemAdapter extends ArrayAdapter<String> {

		/**
		 * getView builds its own EditText without calling super, so the row layout and text view
		 * id passed here are not used when rows are drawn.
		 */
		public OrderItemAdapter(Context context, int resource, int textViewResourceId, String[] objects) {
			super(context, resource, textViewResourceId, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A fresh EditText is built on each call rather than reusing convertView; typed
			// text is kept in qtyArray so it comes back when a row scrolls out and back.
			final int pos = position;
			EditText edQty = new EditText(OrderScreen.this.getBaseContext());
			edQty.setSingleLine(true);
			edQty.setTag(Integer.valueOf(pos));
			edQty.setText(getItem(position));
			edQty.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Each change, keypad appends included, writes the box text back to its row's
					// slot; typing 5 then 0 in row 3 leaves qtyArray[3] as "50".
					qtyArray[pos] = s.toString();
				}
			});
			// When the selected box's row is rebuilt, the selection moves to the new EditText at
			// the same position, matched by the Integer tag, so keypad presses keep reaching the
			// visible row.
			if (edCurrentSelectQtyBox != null && Integer.valueOf(pos).equals(edCurrentSelectQtyBox.getTag())) {
				edCurrentSelectQtyBox = edQty;
			}
			edQty.setOnTouchListener( new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					edCurrentSelectQtyBox = (EditText) v;
					Log.i (TAG, edCurrentSelectQtyBox.toString());
					// Returning false lets the EditText handle the touch as usual, so it still
					// takes focus and places the cursor.
					return false;
				}
			});
			return edQty;
		}
		
	}

}
