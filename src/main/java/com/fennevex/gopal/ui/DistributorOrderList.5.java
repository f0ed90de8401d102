package com.fennevex.gopal.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import com.fennevex.gopal.dao.DistributorOrderDetailsBean;
import com.fennevex.gopal.errorhandling.ErrorScreen;
import com.fennevex.juju.R;
import java.util.List;

/**
 * Distributor order screen. Shows the order lines with accept, reject and
 * quantity dialogs, and refreshes the combo discount list and invoice total
 * after changes.
 */
public class DistributorOrderList extends Activity {

	/**
	 * These free-item labels are activity-level fields, separate from the per-row ones held in
	 * ViewHolder.
	 */
	TextView txtFreeItemName = null, txtFreeItemCode = null;

	/**
	 * List of distributor order details beans
	 */
	List<DistributorOrderDetailsBean> mOrderDetailsList;

	OrderComboDiscountDetailsListAdapter orderComboDiscountDetailsListAdapter;
	
	/**
	 * mLv-ListView for order details and order combo discount details
	 */
	ListView mLvOrderDetails, mLvOrderComboDiscountDetails;

	/**
	 * These describe the line most recently passed to checkSchemesOfItem. They are reassigned just
	 * before every such call, including the accepted quantity in the dialog paths.
	 */
	String selectedItemId = null, selectedItemQuantity = null,
			selectedDiscountId = null;

	/**
	 * This switches the color dialogs between the small and default pixel sizes, text sizes and
	 * colors-per-row rule.
	 */
	boolean isSmallLayoutActivated = false;

	/**
	 * Adapter for the order detail rows.
	 */
	public class OrderDetailsListAdapter extends
			ArrayAdapter<DistributorOrderDetailsBean> {

		int resource;

		/**
		 * The row layout resource is kept so getView inflates the same layout for every row.
		 */
		public OrderDetailsListAdapter(Context context, int resource,
				List<DistributorOrderDetailsBean> items) {
			super(context, resource, items);
			this.resource = resource;
		}

		class ViewHolder {
			public TextView txtItemName, txtItemCode, txtStatus,
					txtItemTotalPrice;
			public Button btnItemColor, btnItemAccQty, btnAccept, btnReject;
			public LinearLayout layoutScheme;
			public TextView txtFreeItemName, txtFreeItemCode,
					txtFreeItemTotalQuantity, txtFreeItemTotalPrice;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new holder and view are inflated on every call and convertView is never reused.
			// Each row is therefore built fresh, and the listeners below capture this row's
			// position.
			final ViewHolder holder = new ViewHolder();
			LayoutInflater inflater = ((Activity) getContext())
					.getLayoutInflater();
			View view = inflater.inflate(resource, parent, false);
			holder.txtItemName = (TextView) view
					.findViewById(R.id.distributor_order_details_item_txtitemname);
			holder.txtItemCode = (TextView) view
					.findViewById(R.id.distributor_order_details_item_txtitemcode);
			holder.btnItemColor = (Button) view
					.findViewById(R.id.distributor_order_details_item_btn_color);
			holder.btnItemAccQty = (Button) view
					.findViewById(R.id.distributor_order_details_item_btnApprQty);
			holder.txtItemTotalPrice = (TextView) view
					.findViewById(R.id.distributor_order_details_item_txt_total_price);
			holder.txtStatus = (TextView) view
					.findViewById(R.id.distributor_order_details_item_txtstatus);
			holder.btnAccept = (Button) view
					.findViewById(R.id.distributor_order_details_item_btnAccept);
			holder.btnReject = (Button) view
					.findViewById(R.id.distributor_order_details_item_btnReject);

			holder.txtFreeItemName = (TextView) view
					.findViewById(R.id.distributor_order_details_item_txtDisItemname);
			holder.txtFreeItemCode = (TextView) view
					.findViewById(R.id.distributor_order_details_item_txtDisItemcode);
			holder.txtFreeItemTotalQuantity = (TextView) view
					.findViewById(R.id.distributor_order_details_item_txtDisqty);
			holder.txtFreeItemTotalPrice = (TextView) view
					.findViewById(R.id.distributor_order_details_item_txtDisTotalPrice);

			holder.layoutScheme = (LinearLayout) view
					.findViewById(R.id.distributor_order_details_layout_scheme);
			view.setTag(holder);

			holder.txtItemName.setText(getItem(position)
					.getItemName());
			holder.txtItemCode.setText(getItem(position)
					.getItemCode());
			holder.btnItemAccQty
					.setText(getItem(position)
							.getItemQuantityAccepted());

			// Line status codes: "1" shows New, "2" shows Acc and "3" shows Rej. Any other value
			// leaves the label as it was inflated.
			if (getItem(position).getStatus().equals("1")) {
				holder.txtStatus.setText("New");
			} else if (getItem(position).getStatus().equals("2")) {
				holder.txtStatus.setText("Acc");
			} else if (getItem(position).getStatus().equals("3")) {
				holder.txtStatus.setText("Rej");
			}

			// Color types: 1 is a plain quantity, 2 is assorted and 3 is per color. The button
			// shows the ordered quantity in brackets, for example "Assorted\n(12)", and is
			// disabled so it cannot be tapped.
			if (getItem(position).getItemColorType() == 1) {
				holder.btnItemColor.setText("No Color\n("
						+ getItem(position).getItemQuantity()
						+ ")");
				holder.btnItemColor.setEnabled(false);
			} else if (getItem(position).getItemColorType() == 2) {
				holder.btnItemColor.setText("Assorted\n("
						+ getItem(position).getItemQuantity()
						+ ")");
				holder.btnItemColor.setEnabled(false);
			} else if (getItem(position).getItemColorType() == 3) {
				holder.btnItemColor.setText("MultiColor\n("
						+ getItem(position).getItemQuantity()
						+ ")");
				holder.btnItemColor.setEnabled(false);
			}

			// The total is shown with two decimals, so "186.5" becomes "186.50". A null or empty
			// total leaves the field as inflated.
			if (getItem(position).getItemTotalPrice() != null
					&& !getItem(position).getItemTotalPrice()
							.equals("")) {
				holder.txtItemTotalPrice
						.setText(String
								.format(
										"%.2f",
										Double
												.valueOf(Double
														.parseDouble(getItem(position)
																.getItemTotalPrice()
																.toString()))));
			}

			// A rejected line never shows the scheme row, whatever its discount. Otherwise the row
			// appears only when the line has a discount id and discount status "4". Status "5"
			// hides it, and any other status leaves the inflated visibility.
			if (getItem(position).getStatus().equals("3")) {
				holder.layoutScheme.setVisibility(View.GONE);
			} else if (getItem(position).getDiscountId() != null
					&& !getItem(position).getDiscountId()
							.equals("")) {
				if (getItem(position).getDiscountStatus().equals(
						"4")) {
					holder.layoutScheme.setVisibility(View.VISIBLE);
					// Discount type "1" is a percentage, "2" is a fixed amount and "3" is a free
					// item.
					if (String.valueOf(
							getItem(position).getDiscountType())
							.equals("1")) {
						// Discount amount = line total × percentage / 100. For example, 250.00 ×
						// 10 / 100 = 25.00, shown as "-25.00". If either value fails to parse, the
						// amount stays 0 and "-0.00" is shown.
						double percentageDiscountAmount = 0;
						try {
							percentageDiscountAmount = (Double
									.parseDouble(getItem(position)
											.getItemTotalPrice())
									* Double
											.parseDouble(getItem(position)
													.getDiscountPercentage()) / 100);
						} catch (Exception e) {
							e.printStackTrace();
						}
						holder.txtFreeItemCode.setText("-");
						holder.txtFreeItemName.setText((getItem(
								position).getDiscountPercentage() + "% Off"));
						holder.txtFreeItemTotalQuantity.setText("-");
						holder.txtFreeItemTotalPrice.setText("-"
								+ String.format("%.2f", Double
										.valueOf(Double
												.parseDouble(String
														.valueOf(percentageDiscountAmount)))));
					} else if (String.valueOf(
							getItem(position).getDiscountType())
							.equals("2")) {
						holder.txtFreeItemCode.setText("-");
						// The fixed amount is shown twice: as raw text in the name ("Rs. 40 Off")
						// and formatted to two decimals in the price column ("-40.00").
						holder.txtFreeItemName.setText("Rs. "
								+ getItem(position)
										.getTotalDiscountAmount() + " Off");
						holder.txtFreeItemTotalQuantity.setText("-");
						holder.txtFreeItemTotalPrice.setText("-"
								+ String.format("%.2f", Double
										.valueOf(Double
												.parseDouble(getItem(position)
														.getTotalDiscountAmount()
														.toString()))));
					} else if (String.valueOf(
							getItem(position).getDiscountType())
							.equals("3")) {
						// For a free-item scheme the free item's name, code and quantity fill the
						// row, and the price column shows "-".
						holder.txtFreeItemName.setText(getItem(
								position).getFreeItemName());
						holder.txtFreeItemCode.setText(getItem(
								position).getFreeItemCode());
						holder.txtFreeItemTotalQuantity
								.setText(getItem(position)
										.getFreeItemTotalQuantity());
						holder.txtFreeItemTotalPrice.setText("-");
					}
				} else if (getItem(position).getDiscountStatus()
						.equals("5")) {
					holder.layoutScheme.setVisibility(View.GONE);
				}
			} else {
				holder.layoutScheme.setVisibility(View.GONE);
			}

			holder.btnAccept.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Accepting a rejected line restores the full ordered quantity. Total =
					// ordered quantity × unit price, for example 12 × 15.5 = 186.0. Each color is
					// also reset to its full quantity with total = unit price × color quantity,
					// and its accepted tag id and value are cleared.
					if (getItem(position).getStatus().equals("3")) {
						getItem(position).setStatus("2");

						double totalPriceOfParticularItem = 0;
						totalPriceOfParticularItem = (Integer.parseInt(getItem(
								position).getItemQuantity()) * Double
								.parseDouble(getItem(position).getItemPrice()));
						getItem(position).setItemTotalPrice(
								String.valueOf(totalPriceOfParticularItem));

						getItem(position).setItemQuantityAccepted(
								getItem(position).getItemQuantity());

						double colorWiseTotalPrice = 0;
						for (int i = 0; i < getItem(position).getColor()
								.size(); i++) {
							colorWiseTotalPrice = (Double.parseDouble(getItem(
									position).getItemPrice()) * Integer
									.parseInt(getItem(position).getColor()
											.get(i).getColorQuantity()));
							getItem(position).getColor().get(i)
									.setColorWiseTotalPrice(
											String.valueOf(colorWiseTotalPrice));
							getItem(position)
									.getColor()
									.get(i)
									.setColorQuantityAccepted(
											getItem(position).getColor().get(i)
													.getColorQuantity());
							getItem(position).getColor().get(i)
									.setAcceptedTagId("");
							getItem(position).getColor().get(i)
									.setAcceptedTagValue("");

						}

						// The selected* fields are set immediately before checkSchemesOfItem, so
						// they describe this line at the time of the call. The discount status is
						// set to "4" only after that call returns.
						if (getItem(position).getDiscountId() != null
								&& !getItem(position).getDiscountId().equals(
										"")) {
							selectedItemId = getItem(position).getItemId();
							selectedItemQuantity = getItem(position)
									.getItemQuantity();
							selectedDiscountId = getItem(position)
									.getDiscountId();

							checkSchemesOfItem(position);
							getItem(position).setDiscountStatus("4");
						}

						// Order of the refresh: item scheme, then category scheme, then combo
						// schemes. After that the combo adapter is set again and both lists are
						// resized. The invoice total is computed only once every field of the line
						// has been written.
						if (isSelectedItemExistInCategoryWiseList(getItem(
								position).getItemId()) == true) {
							chechCategoryWiseSchemeOnWithoutSchemeAndNotApplicableItem(getItem(
									position).getItemId());
						}
						CheckComboSchemes();
						mLvOrderComboDiscountDetails
								.setAdapter(orderComboDiscountDetailsListAdapter);
						com.fennevex.gopal.utility.Helper.getListViewSize(
								mLvOrderComboDiscountDetails);
						calculateInvoiceAmount();
						notifyDataSetChanged();
						com.fennevex.gopal.utility.Helper.getListViewSize(
								mLvOrderDetails);
					} else {
						getItem(position).setStatus("2");
						notifyDataSetChanged();
						com.fennevex.gopal.utility.Helper.getListViewSize(
								mLvOrderDetails);
					}
				}
			});

			// Rejecting zeroes the line total and every color total, and sets the accepted
			// quantity to "0". For per-color lines the accepted quantity of each color is also set
			// to "0".
			holder.btnReject.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getItem(position).setStatus("3");
					getItem(position).setItemTotalPrice("0.00");

					if (getItem(position).getColor() != null
							&& getItem(position).getColor().size() > 0) {
						for (int i = 0; i < getItem(position).getColor()
								.size(); i++) {
							getItem(position).getColor().get(i)
									.setColorWiseTotalPrice("0.00");
						}
					}

					if (getItem(position).getItemColorType() == 1) {
						getItem(position).setItemQuantityAccepted("0");
					} else if (getItem(position).getItemColorType() == 2) {
						getItem(position).setItemQuantityAccepted("0");
					} else if (getItem(position).getItemColorType() == 3) {
						int totalColorOfParticularItem = getItem(position)
								.getColor().size();
						for (int i = 0; i < totalColorOfParticularItem; i++) {
							getItem(position).setItemQuantityAccepted("0");
							getItem(position).getColor().get(i)
									.setColorQuantityAccepted("0");
						}
					}

					// The disapprove dialog is opened before the scheme updates. The discount
					// status then becomes "5", which hides the scheme row once the list is
					// redrawn.
					showDisapproveDialog(position);
					if (getItem(position).getDiscountId() != null
							&& !getItem(position).getDiscountId().equals("")) {
						selectedItemId = getItem(position).getItemId();
						selectedItemQuantity = getItem(position)
								.getItemQuantity();
						selectedDiscountId = getItem(position).getDiscountId();

						checkSchemesOfItem(position);
						getItem(position).setDiscountStatus("5");
					}

					if (isSelectedItemExistInCategoryWiseList(getItem(position)
							.getItemId()) == true) {
						chechCategoryWiseSchemeOnWithoutSchemeAndNotApplicableItem(getItem(
								position).getItemId());
					}
					CheckComboSchemes();
					mLvOrderComboDiscountDetails
							.setAdapter(orderComboDiscountDetailsListAdapter);
					com.fennevex.gopal.utility.Helper
							.getListViewSize(mLvOrderComboDiscountDetails);
					calculateInvoiceAmount();
					notifyDataSetChanged();
					com.fennevex.gopal.utility.Helper.getListViewSize(mLvOrderDetails);
				}
			});

			// The quantity button opens a different dialog for each color type: type 3 asks per
			// color, type 2 asks for one assorted quantity and type 1 asks for a plain quantity.
			// For a rejected line, each type instead asks whether to accept the line again.
			holder.btnItemAccQty.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (getItem(position).getItemColorType() == 3) {
						if (!getItem(position).getStatus().equals("3")) {
							final Dialog dialog = new Dialog(
									DistributorOrderList.this);
							dialog.setContentView(R.layout.color_dialog);
							dialog.setTitle("Fill Quantity Color Wise");
							dialog.getWindow().setSoftInputMode(
									WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

							LinearLayout lin_layout_color_dialog = (LinearLayout) dialog
									.findViewById(R.id.lin_layout_color_dialog);
							lin_layout_color_dialog
									.setBackgroundColor(getResources()
											.getColor(R.color.bg_color));

							RadioButton rbAssorted = null, rbMultiColor = null;
							LinearLayout layoutAssorted = null, layoutMultiColor = null, layoutRemains = null, layoutTotal = null;
							TextView txtRemains = null, txtTotal = null;

							rbAssorted = (RadioButton) dialog
									.findViewById(R.id.rb_assorted);
							rbMultiColor = (RadioButton) dialog
									.findViewById(R.id.rb_multicolor);

							layoutAssorted = (LinearLayout) dialog
									.findViewById(R.id.linearlayout_assorted);
							layoutMultiColor = (LinearLayout) dialog
									.findViewById(R.id.linearlayout_multicolor);
							layoutRemains = (LinearLayout) dialog
									.findViewById(R.id.color_dialog_ll_remains);
							layoutTotal = (LinearLayout) dialog
									.findViewById(R.id.color_dialog_ll_total);
							txtRemains = (TextView) dialog
									.findViewById(R.id.color_dialog_txt_remains);
							txtTotal = (TextView) dialog
									.findViewById(R.id.color_dialog_txt_total);

							// color_dialog serves every type. This branch hides the radio buttons,
							// the assorted area and the remains and total rows, leaving only the
							// multi-color area visible.
							rbAssorted.setVisibility(View.GONE);
							rbMultiColor.setVisibility(View.GONE);
							layoutAssorted.setVisibility(View.GONE);
							layoutMultiColor.setVisibility(View.VISIBLE);
							layoutRemains.setVisibility(View.GONE);
							layoutTotal.setVisibility(View.GONE);
							txtRemains.setVisibility(View.GONE);
							txtTotal.setVisibility(View.GONE);

							final int totalColorOfParticularItem = getItem(
									position).getColor().size();

							// These three arrays are indexed by color position, 0 to size − 1, and
							// that order matches getColor().
							final LinearLayout[] layout = new LinearLayout[totalColorOfParticularItem];
							final TextView[] txtItemColorName = new TextView[totalColorOfParticularItem];
							final EditText[] edItemColorQuantity = new EditText[totalColorOfParticularItem];

							// The filter rejects any inserted chunk that contains a non-digit by
							// returning "", and returning null keeps the edit as typed. An empty
							// source, as in a deletion, matches the pattern, so deleting is always
							// allowed.
							InputFilter quantity = new InputFilter() {
								@Override
								public CharSequence filter(
										CharSequence source, int start,
										int end, Spanned dest, int dstart,
										int dend) {
									String pattern = "^[0-9]*$";
									if (!source.toString().matches(pattern)) {
										return "";
									} else {
										return null;
									}
								}
							};

							try {
								edItemColorQuantity[totalColorOfParticularItem]
										.setFilters(new InputFilter[] { quantity });
							} catch (Exception e1) {

							}

							int TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;

							LinearLayout layoutForMultiColor = null;
							int multiplicationDigitAccToColorsInSingleRow = 2;
							boolean firstTimeForColorDialogRow = true;
							boolean isColorInNewRow = true;
							for (int i = 0; i < totalColorOfParticularItem; i++) {
								layout[i] = new LinearLayout(
										DistributorOrderList.this);
								layout[i]
										.setLayoutParams(new ViewGroup.LayoutParams(
												ViewGroup.LayoutParams.WRAP_CONTENT,
												ViewGroup.LayoutParams.WRAP_CONTENT));

								LinearLayout.LayoutParams dpi;
								// These sizes are in raw pixels, not dp: the label is 150 px wide
								// on the small layout and 80 px otherwise, and each color has a 20
								// px left margin.
								if (isSmallLayoutActivated) {
									dpi = new LinearLayout.LayoutParams(
											150,
											LinearLayout.LayoutParams.WRAP_CONTENT);// width,height
								} else {
									dpi = new LinearLayout.LayoutParams(
											80,
											LinearLayout.LayoutParams.WRAP_CONTENT);// width,height
								}
								dpi.setMargins(20, 0, 0, 0);// left, top, right,
															// bottom
								txtItemColorName[i] = new TextView(
										DistributorOrderList.this);
								txtItemColorName[i].setLayoutParams(dpi);
								if (isSmallLayoutActivated) {
									txtItemColorName[i].setTextSize(15);
								} else {
									txtItemColorName[i].setTextSize(20);
								}

								edItemColorQuantity[i] = new EditText(
										DistributorOrderList.this);
								edItemColorQuantity[i]
										.setLayoutParams(new ViewGroup.LayoutParams(
												100,
												ViewGroup.LayoutParams.WRAP_CONTENT));
								// The phone keypad is only requested as the keyboard; the
								// digits-only filter is what keeps the value parseable by
								// parseInt.
								edItemColorQuantity[i]
										.setRawInputType(InputType.TYPE_CLASS_PHONE);
								edItemColorQuantity[i].setSingleLine();
								// The color index is stored as the tag so the field can be matched
								// back to its color.
								edItemColorQuantity[i].setTag(i);
								edItemColorQuantity[i].setSingleLine(false);
								// digits only
								InputFilter itemQuantity = new InputFilter() {
									@Override
									public CharSequence filter(
											CharSequence source, int start,
											int end, Spanned dest,
											int dstart, int dend) {
										String pattern = "^[0-9]*$";
										if (!source.toString().matches(pattern)) {
											return "";
										} else {
											return null;
										}
									}
								};

								edItemColorQuantity[i]
										.setFilters(new InputFilter[] { itemQuantity });

								// The label shows the color code with its ordered quantity, such
								// as "RED(5)". The field starts with the quantity already accepted
								// for that color.
								txtItemColorName[i]
										.setText(getItem(position).getColor()
												.get(i).getColorCode()
												+ "("
												+ getItem(position).getColor()
														.get(i)
														.getColorQuantity() + ")");
								edItemColorQuantity[i].setText(getItem(
										position).getColor().get(i)
										.getColorQuantityAccepted());

								layout[i].addView(txtItemColorName[i]);
								layout[i].addView(edItemColorQuantity[i]);

								// start the container for the color rows
								if (firstTimeForColorDialogRow) {
									// focus the first edit text of the dialog
									edItemColorQuantity[0].requestFocus();
									layoutForMultiColor = new LinearLayout(
											DistributorOrderList.this);
									layoutForMultiColor
											.setLayoutParams(new ViewGroup.LayoutParams(
													ViewGroup.LayoutParams.WRAP_CONTENT,
													ViewGroup.LayoutParams.WRAP_CONTENT));
									layoutForMultiColor
											.setOrientation(LinearLayout.VERTICAL);
									firstTimeForColorDialogRow = false;
								}

								// The first four colors share one vertical container. That
								// container is attached when the fourth color is placed, or
								// earlier at the last color if there are fewer than four. For
								// example, with 3 colors it is attached at i == 2.
								if (i < TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG) {
									layoutForMultiColor
											.addView(layout[i]);

									isColorInNewRow = true;
									if (i == (TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG - 1)) {
										layoutMultiColor
												.addView(layoutForMultiColor);
										isColorInNewRow = false;
									}

									if ((i == (totalColorOfParticularItem - 1))
											&& isColorInNewRow == true) {
										layoutMultiColor
												.addView(layoutForMultiColor);
									}

								} else {
									layoutForMultiColor = new LinearLayout(
											DistributorOrderList.this);
									layoutForMultiColor
											.setLayoutParams(new ViewGroup.LayoutParams(
													ViewGroup.LayoutParams.WRAP_CONTENT,
													ViewGroup.LayoutParams.WRAP_CONTENT));
									layoutForMultiColor
											.setOrientation(LinearLayout.VERTICAL);
									layoutForMultiColor
											.addView(layout[i]);
									// On the small layout the threshold becomes 2, 3, 4 and so on,
									// and otherwise 8, 12, 16 and so on. Either way it is
									// recomputed from the growing multiplier after each color.
									if (isSmallLayoutActivated) {
										TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = multiplicationDigitAccToColorsInSingleRow * 1;
									} else {
										TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = multiplicationDigitAccToColorsInSingleRow * 4;
									}
									multiplicationDigitAccToColorsInSingleRow++;
									if (i == (totalColorOfParticularItem - 1)) {
										layoutMultiColor
												.addView(layoutForMultiColor);
									}
								}

								final int index = i;
								// Each watcher receives the row position and color index so edits
								// can be tied to that color of that line.
								edItemColorQuantity[i]
										.addTextChangedListener(new EditTextWatcher(
												position, index));
							}

							Button btnOk = (Button) dialog
									.findViewById(R.id.btn_color_ok);

							btnOk.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									int i;
									boolean colorValid = true;

									for (i = 0; i < totalColorOfParticularItem; i++) {
										// Old errors are cleared first, so only the field found
										// invalid on this pass shows an error.
										edItemColorQuantity[i].setError(null);
									}

									// Checking stops at the first empty field or the first
									// quantity above that color's ordered quantity, and only that
									// field is marked. A number too large for int, or a bad stored
									// quantity, opens the error screen titled "Number error".
									for (i = 0; i < totalColorOfParticularItem; i++) {
										if (edItemColorQuantity[i].getText()
												.toString().equals("")) {
											edItemColorQuantity[i]
													.setError(getErrorString("Pls fill quantity or 0"));
											colorValid = false;
											break;
										}
										try {
											int actualQuantity = Integer
													.parseInt(getItem(position)
															.getColor().get(i)
															.getColorQuantity());
											if (Integer
													.parseInt(edItemColorQuantity[i]
															.getText()
															.toString()) > actualQuantity) {
												edItemColorQuantity[i]
														.setError(getErrorString("Quantity greater than total quantity"));
												colorValid = false;
												break;
											}

										} catch (Exception e) {
											Intent intent = new Intent(
													DistributorOrderList.this,
													ErrorScreen.class);
											intent.putExtra("title",
													"Number error");
											intent
													.putExtra("description",
															"Quantity too large to process");
											intent.putExtra("savedCode", "");
											startActivity(intent);
										}
									}

									// An empty field is stored as "0". Each color total = accepted
									// quantity × unit price. The accepted quantities are summed
									// into the line's total accepted quantity.
									if (colorValid == true) {
										int totalAcceptedQuantityOfParticularItem = 0;
										for (i = 0; i < totalColorOfParticularItem; i++) {
											if (edItemColorQuantity[i]
													.getText().toString()
													.equals("")) {
												getItem(position)
														.getColor()
														.get(i)
														.setColorQuantityAccepted(
																"0");
											} else {
												getItem(position)
														.getColor()
														.get(i)
														.setColorQuantityAccepted(
																edItemColorQuantity[i]
																		.getText()
																		.toString());
											}

											double colorWiseTotalPrice = (Integer
													.parseInt(getItem(position)
															.getColor().get(i)
															.getColorQuantityAccepted()) * Double
													.parseDouble(getItem(
															position)
															.getItemPrice()));
											getItem(position)
													.getColor()
													.get(i)
													.setColorWiseTotalPrice(
															String
																	.valueOf(colorWiseTotalPrice));
											totalAcceptedQuantityOfParticularItem = totalAcceptedQuantityOfParticularItem
													+ Integer
															.parseInt(getItem(
																	position)
																	.getColor()
																	.get(i)
																	.getColorQuantityAccepted());
										}

										// If every color is 0, the user is asked to reject the
										// whole line. Answering NO closes only the prompt, so the
										// quantity dialog stays open for correction.
										if (totalAcceptedQuantityOfParticularItem == 0) {
											AlertDialog.Builder alertDialog = new AlertDialog.Builder(
													DistributorOrderList.this);
											alertDialog
													.setTitle("Confirm...");
											alertDialog
													.setMessage("Do you want to reject this item");
											alertDialog
													.setPositiveButton(
															"YES",
															new DialogInterface.OnClickListener() {
																@Override
																public void onClick(
																		DialogInterface dialogAlert,
																		int which) {

																	// Confirming rejection zeroes the line and color
																	// totals and all accepted quantities, then runs the
																	// same scheme and total refresh as the reject
																	// button, with discount status "5".
																	mOrderDetailsList
																			.get(position)
																			.setStatus(
																					"3");
																	mOrderDetailsList
																			.get(position)
																			.setItemTotalPrice(
																					"0.00");

																	for (int i = 0; i < getItem(
																			position)
																			.getColor()
																			.size(); i++) {
																		getItem(
																				position)
																				.getColor()
																				.get(
																						i)
																				.setColorWiseTotalPrice(
																						"0.00");
																	}
																	int totalColorOfParticularItem = getItem(
																			position)
																			.getColor()
																			.size();
																	for (int i = 0; i < totalColorOfParticularItem; i++) {
																		getItem(
																				position)
																				.setItemQuantityAccepted(
																						"0");
																		getItem(
																				position)
																				.getColor()
																				.get(
																						i)
																				.setColorQuantityAccepted(
																						"0");
																	}

																	showDisapproveDialog(position);
																	if (getItem(
																			position)
																			.getDiscountId() != null
																			&& !getItem(
																					position)
																					.getDiscountId()
																					.equals(
																							"")) {
																		selectedItemId = getItem(
																				position)
																				.getItemId();
																		selectedItemQuantity = getItem(
																				position)
																				.getItemQuantity();
																		selectedDiscountId = getItem(
																				position)
																				.getDiscountId();

																		checkSchemesOfItem(position);
																		getItem(
																				position)
																				.setDiscountStatus(
																						"5");
																	}

																	CheckComboSchemes();
																	mLvOrderComboDiscountDetails
																			.setAdapter(orderComboDiscountDetailsListAdapter);
																	com.fennevex.gopal.utility.Helper
																			.getListViewSize(mLvOrderComboDiscountDetails);
																	calculateInvoiceAmount();
																	notifyDataSetChanged();
																	com.fennevex.gopal.utility.Helper
																			.getListViewSize(mLvOrderDetails);
																	dialog
																			.dismiss();
																}
															});

											alertDialog
													.setNegativeButton(
															"NO",
															new DialogInterface.OnClickListener() {
																@Override
																public void onClick(
																		DialogInterface dialogAlert,
																		int which) {
																	dialogAlert
																			.cancel();
																}
															});
											alertDialog.show();
										} else {
											// With some quantity accepted, the line total = unit
											// price × the sum of the colors. For example, colors
											// 4, 0 and 6 at 12.5 give 10 × 12.5 = 125.0. The
											// discount status is not changed here.
											getItem(position)
													.setItemQuantityAccepted(
															String
																	.valueOf(totalAcceptedQuantityOfParticularItem));
											double itemPrice = Double
													.parseDouble(getItem(
															position)
															.getItemPrice()
															.toString());

											double totalPriceOfItem = (itemPrice * Integer
													.parseInt(getItem(position)
															.getItemQuantityAccepted()));
											getItem(position).setItemTotalPrice(
													String
															.valueOf(totalPriceOfItem));

											selectedItemId = getItem(position)
													.getItemId();
											selectedItemQuantity = String
													.valueOf(totalAcceptedQuantityOfParticularItem);
											selectedDiscountId = getItem(
													position).getDiscountId();
											// The item scheme check runs only when the line
											// carries a discount id. The combo and invoice refresh
											// always runs.
											if (selectedDiscountId != null
													&& !selectedDiscountId
															.equals("")) {
												checkSchemesOfItem(position);
											}

											CheckComboSchemes();
											mLvOrderComboDiscountDetails
													.setAdapter(orderComboDiscountDetailsListAdapter);
											com.fennevex.gopal.utility.Helper
													.getListViewSize(mLvOrderComboDiscountDetails);

											calculateInvoiceAmount();
											notifyDataSetChanged();
											com.fennevex.gopal.utility.Helper
													.getListViewSize(mLvOrderDetails);
											dialog.dismiss();
										}
									}
								}
							});
							dialog.show();
						} else {
							// A rejected per-color line cannot be edited until it is accepted
							// again. Answering YES restores the full ordered quantities, and
							// answering NO leaves the line rejected.
							AlertDialog.Builder alertDialog = new AlertDialog.Builder(
									DistributorOrderList.this);
							alertDialog.setTitle("Rejected Item");
							alertDialog
									.setMessage("Do you want to accept this item");
							alertDialog.setPositiveButton("YES",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialogAlert,
												int which) {

											getItem(position).setStatus("2");

											double totalPriceOfParticularItem = 0;
											totalPriceOfParticularItem = (Integer.parseInt(getItem(
													position).getItemQuantity()) * Double.parseDouble(getItem(
													position).getItemPrice()));
											getItem(position)
													.setItemTotalPrice(
															String.valueOf(totalPriceOfParticularItem));

											getItem(position)
													.setItemQuantityAccepted(
															getItem(position)
																	.getItemQuantity());
											double colorWiseTotalPrice = 0;
											for (int i = 0; i < getItem(
													position).getColor()
													.size(); i++) {
												colorWiseTotalPrice = (Double
														.parseDouble(getItem(
																position)
																.getItemPrice()) * Integer
														.parseInt(getItem(
																position)
																.getColor()
																.get(i)
																.getColorQuantity()));
												getItem(position)
														.getColor()
														.get(i)
														.setColorWiseTotalPrice(
																String
																		.valueOf(colorWiseTotalPrice));
												getItem(position)
														.getColor()
														.get(i)
														.setColorQuantityAccepted(
																getItem(
																		position)
																		.getColor()
																		.get(i)
																		.getColorQuantity());
												getItem(position).getColor()
														.get(i)
														.setAcceptedTagId("");
												getItem(position).getColor()
														.get(i)
														.setAcceptedTagValue("");

											}

											if (getItem(position)
													.getDiscountId() != null
													&& !getItem(position)
															.getDiscountId()
															.equals("")) {
												selectedItemId = getItem(
														position).getItemId();
												selectedItemQuantity = getItem(
														position)
														.getItemQuantity();
												selectedDiscountId = getItem(
														position)
														.getDiscountId();

												checkSchemesOfItem(position);
												getItem(position)
														.setDiscountStatus("4");
											}

											if (isSelectedItemExistInCategoryWiseList(getItem(
													position).getItemId()) == true) {
												chechCategoryWiseSchemeOnWithoutSchemeAndNotApplicableItem(getItem(
														position).getItemId());
											}
											CheckComboSchemes();
											mLvOrderComboDiscountDetails
													.setAdapter(orderComboDiscountDetailsListAdapter);
											com.fennevex.gopal.utility.Helper
													.getListViewSize(mLvOrderComboDiscountDetails);
											calculateInvoiceAmount();
											notifyDataSetChanged();
											com.fennevex.gopal.utility.Helper
													.getListViewSize(mLvOrderDetails);
										}
									});

							alertDialog.setNegativeButton("NO",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialogAlert,
												int which) {
											dialogAlert.cancel();
										}
									});
							alertDialog.show();
						}
					} else if (getItem(position).getItemColorType() == 2) {
						if (!getItem(position).getStatus().equals("3")) {
							final Dialog dialog = new Dialog(
									DistributorOrderList.this);
							dialog.setContentView(R.layout.color_dialog);
							dialog.setTitle("Fill Quantity");
							dialog.getWindow().setSoftInputMode(
									WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

							LinearLayout lin_layout_color_dialog = (LinearLayout) dialog
									.findViewById(R.id.lin_layout_color_dialog);
							lin_layout_color_dialog
									.setBackgroundColor(getResources()
											.getColor(R.color.bg_color));

							RadioButton rbAssorted = null, rbMultiColor = null;
							LinearLayout layoutAssorted = null, layoutMultiColor = null, layoutRemains = null, layoutTotal = null;
							TextView txtRemains = null, txtTotal = null;

							rbAssorted = (RadioButton) dialog
									.findViewById(R.id.rb_assorted);
							rbMultiColor = (RadioButton) dialog
									.findViewById(R.id.rb_multicolor);

							layoutAssorted = (LinearLayout) dialog
									.findViewById(R.id.linearlayout_assorted);
							layoutMultiColor = (LinearLayout) dialog
									.findViewById(R.id.linearlayout_multicolor);
							layoutRemains = (LinearLayout) dialog
									.findViewById(R.id.color_dialog_ll_remains);
							layoutTotal = (LinearLayout) dialog
									.findViewById(R.id.color_dialog_ll_total);
							txtRemains = (TextView) dialog
									.findViewById(R.id.color_dialog_txt_remains);
							txtTotal = (TextView) dialog
									.findViewById(R.id.color_dialog_txt_total);

							rbAssorted.setVisibility(View.GONE);
							rbMultiColor.setVisibility(View.GONE);
							layoutAssorted.setVisibility(View.VISIBLE);
							layoutMultiColor.setVisibility(View.GONE);
							layoutRemains.setVisibility(View.GONE);
							layoutTotal.setVisibility(View.GONE);
							txtRemains.setVisibility(View.GONE);
							txtTotal.setVisibility(View.GONE);

							final TextView txtAssortedColorName = new TextView(
									DistributorOrderList.this);
							if (isSmallLayoutActivated) {
								txtAssortedColorName
										.setLayoutParams(new ViewGroup.LayoutParams(
												180,
												ViewGroup.LayoutParams.WRAP_CONTENT));
								txtAssortedColorName.setTextSize(15);
							} else {
								txtAssortedColorName
										.setLayoutParams(new ViewGroup.LayoutParams(
												150,
												ViewGroup.LayoutParams.WRAP_CONTENT));
								txtAssortedColorName.setTextSize(20);
							}
							// The label shows the ordered quantity, for example "Assorted(12)".
							// The field starts with the quantity already accepted.
							txtAssortedColorName.setText("Assorted("
									+ getItem(position).getItemQuantity()
											.toString() + ")");
							// The text color is set explicitly so the label stays readable on the
							// bg_color background applied to the dialog above.
							txtAssortedColorName.setTextColor(Color.BLACK);
							final EditText edAssortedColorQuantity = new EditText(
									DistributorOrderList.this);
							edAssortedColorQuantity
									.setLayoutParams(new ViewGroup.LayoutParams(
											100,
											ViewGroup.LayoutParams.WRAP_CONTENT));
							edAssortedColorQuantity
									.setRawInputType(InputType.TYPE_CLASS_PHONE);
							edAssortedColorQuantity.setSingleLine();
							edAssortedColorQuantity
									.setText(getItem(position)
											.getItemQuantityAccepted()
											.toString());

							InputFilter quantity = new InputFilter() {
								@Override
								public CharSequence filter(CharSequence source,
										int start, int end, Spanned dest,
										int dstart, int dend) {
									String pattern = "^[0-9]*$";
									if (!source.toString().matches(pattern)) {
										return "";
									} else {
										return null;
									}
								}
							};
							edAssortedColorQuantity
									.setFilters(new InputFilter[] { quantity });
							layoutAssorted.addView(txtAssortedColorName);
							layoutAssorted.addView(edAssortedColorQuantity);

							Button btnOk = (Button) dialog
									.findViewById(R.id.btn_color_ok);
							btnOk.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// A parse failure anywhere in this handler, for example an
									// entry beyond int range, opens the error screen instead of
									// saving anything.
									try {
										int actualQuantity = Integer
												.parseInt(getItem(position)
														.getItemQuantity()
														.toString());
										// -1 marks an empty field. It is never above
										// actualQuantity, never 0 and never above 0, so an empty
										// entry only shows the error, saves nothing and leaves the
										// dialog open.
										int totalAcceptedQuantityOfParticularItem = -1;
										if (edAssortedColorQuantity.getText()
												.toString().equals("")) {
											edAssortedColorQuantity
													.setError(getErrorString("Pls fill quantity or 0"));
										} else {
											totalAcceptedQuantityOfParticularItem = Integer
													.parseInt(edAssortedColorQuantity
															.getText()
															.toString());
										}
										// Anything above the ordered quantity is refused with an
										// error, and the dialog stays open.
										if (totalAcceptedQuantityOfParticularItem > actualQuantity) {
											edAssortedColorQuantity
													.setError(getErrorString("Quantity greater than total quantity"));
										} else {
											// 0 asks whether to reject the line. YES zeroes the
											// line and every color total and sets the discount
											// status to "5"; NO returns to the quantity dialog.
											if (totalAcceptedQuantityOfParticularItem == 0) {
												AlertDialog.Builder alertDialog = new AlertDialog.Builder(
														DistributorOrderList.this);
												alertDialog.setTitle("Confirm...");
												alertDialog
														.setMessage("Do you want to reject this item");
												alertDialog
														.setPositiveButton(
																"YES",
																new DialogInterface.OnClickListener() {
																	@Override
																	public void onClick(
																			DialogInterface dialogAlert,
																			int which) {

																		mOrderDetailsList
																				.get(
																						position)
																				.setStatus(
																						"3");
																		mOrderDetailsList
																				.get(
																						position)
																				.setItemTotalPrice(
																						"0.00");

																		for (int i = 0; i < getItem(
																				position)
																				.getColor()
																				.size(); i++) {
																			getItem(
																					position)
																					.getColor()
																					.get(
																							i)
																					.setColorWiseTotalPrice(
																							"0.00");

																		}
																		getItem(
																				position)
																				.setItemQuantityAccepted(
																						"0");
																		showDisapproveDialog(position);
																		if (getItem(
																				position)
																				.getDiscountId() != null
																				&& !getItem(
																						position)
																						.getDiscountId()
																						.equals(
																								"")) {
																			selectedItemId = getItem(
																					position)
																					.getItemId();
																			selectedItemQuantity = getItem(
																					position)
																					.getItemQuantity();
																			selectedDiscountId = getItem(
																					position)
																					.getDiscountId();
																			checkSchemesOfItem(position);
																			getItem(
																					position)
																					.setDiscountStatus(
																							"5");
																		}

																		CheckComboSchemes();
																		mLvOrderComboDiscountDetails
																				.setAdapter(orderComboDiscountDetailsListAdapter);
																		com.fennevex.gopal.utility.Helper
																				.getListViewSize(mLvOrderComboDiscountDetails);
																		calculateInvoiceAmount();
																		notifyDataSetChanged();
																		com.fennevex.gopal.utility.Helper
																				.getListViewSize(mLvOrderDetails);
																		dialog
																				.dismiss();
																	}
																});

												alertDialog
														.setNegativeButton(
																"NO",
																new DialogInterface.OnClickListener() {
																	@Override
																	public void onClick(
																			DialogInterface dialogAlert,
																			int which) {
																		dialogAlert
																				.cancel();
																	}
																});
												alertDialog.show();
											} else {
												// Line total = unit price × accepted quantity. For
												// example, 8 × 20.0 = 160.0. The accepted quantity
												// is written first and then read back for the
												// multiplication.
												if (totalAcceptedQuantityOfParticularItem > 0) {
													getItem(position)
															.setItemQuantityAccepted(
																	String
																			.valueOf(totalAcceptedQuantityOfParticularItem));
													double itemPrice = Double
															.parseDouble(getItem(
																	position)
																	.getItemPrice()
																	.toString());
													int itemQuantityAccepted = Integer
															.parseInt(getItem(
																	position)
																	.getItemQuantityAccepted());
													double totalPriceOfItem = (itemPrice * itemQuantityAccepted);
													getItem(position)
															.setItemTotalPrice(
																	String
																			.valueOf(totalPriceOfItem));
													selectedItemId = getItem(
															position).getItemId();
													selectedItemQuantity = String
															.valueOf(totalAcceptedQuantityOfParticularItem);
													selectedDiscountId = getItem(
															position)
															.getDiscountId();
													if (selectedDiscountId != null
															&& !selectedDiscountId
																	.equals("")) {
														checkSchemesOfItem(position);

														// The discount status becomes "4" only when the
														// accepted quantity is at least the ordered
														// quantity. For example, ordered 10 and accepted 10
														// sets "4", while ordered 10 and accepted 7 leaves
														// the status as it was. The null and empty checks
														// keep parseInt from throwing on a blank quantity.
														if (getItem(position)
																.getItemQuantity() != null
																&& !getItem(
																		position)
																		.getItemQuantity()
																		.equals(
																				"")
																&& getItem(
																		position)
																		.getItemQuantityAccepted() != null
																&& !getItem(
																		position)
																		.getItemQuantityAccepted()
																		.equals(
																				"")
																&& Integer
																		.parseInt(getItem(
																				position)
																				.getItemQuantity()) <= Integer
																		.parseInt(getItem(
																				position)
																				.getItemQuantityAccepted())) {
															getItem(position)
																	.setDiscountStatus(
																			"4");
														}
													}

													if (isSelectedItemExistInCategoryWiseList(getItem(
															position).getItemId()) == true) {
														chechCategoryWiseSchemeOnWithoutSchemeAndNotApplicableItem(getItem(
																position)
																.getItemId());
													}
													CheckComboSchemes();
													mLvOrderComboDiscountDetails
															.setAdapter(orderComboDiscountDetailsListAdapter);
													com.fennevex.gopal.utility.Helper
															.getListViewSize(mLvOrderComboDiscountDetails);
													calculateInvoiceAmount();
													notifyDataSetChanged();
													com.fennevex.gopal.utility.Helper
															.getListViewSize(mLvOrderDetails);
													dialog.dismiss();
												}
											}
										}
									} catch (Exception e) {
										Intent intent = new Intent(
												DistributorOrderList.this,
												ErrorScreen.class);
										intent.putExtra("title",
												"Number error");
										intent
												.putExtra("description",
														"Quantity too large to process");
										intent.putExtra("savedCode", "");
										startActivity(intent);
									}
								}

							});
							dialog.show();
						} else {
							// A rejected assorted line must be accepted before its quantity can be
							// edited. YES restores the full ordered quantity and recomputes every
							// color total.
							AlertDialog.Builder alertDialog = new AlertDialog.Builder(
									DistributorOrderList.this);
							alertDialog.setTitle("Rejected Item");
							alertDialog
									.setMessage("Do you want to accept this item");
							alertDialog.setPositiveButton("YES",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialogAlert,
												int which) {

											getItem(position).setStatus("2");

											double totalPriceOfParticularItem = 0;
											totalPriceOfParticularItem = (Integer
													.parseInt(getItem(position)
															.getItemQuantity()) * Double
													.parseDouble(getItem(
															position)
															.getItemPrice()));
											getItem(position)
													.setItemTotalPrice(
															String
																	.valueOf(totalPriceOfParticularItem));

											getItem(position)
													.setItemQuantityAccepted(
															getItem(position)
																	.getItemQuantity());
											double colorWiseTotalPrice = 0;
											for (int i = 0; i < getItem(
													position).getColor()
													.size(); i++) {
												colorWiseTotalPrice = (Double
														.parseDouble(getItem(
																position)
																.getItemPrice()) * Integer
														.parseInt(getItem(
																position)
																.getColor()
																.get(i)
																.getColorQuantity()));
												getItem(position)
														.getColor()
														.get(i)
														.setColorWiseTotalPrice(
																String
																		.valueOf(colorWiseTotalPrice));
												getItem(position)
														.getColor()
														.get(i)
														.setColorQuantityAccepted(
																getItem(
																		position)
																		.getColor()
																		.get(i)
																		.getColorQuantity());
												getItem(position).getColor()
														.get(i)
														.setAcceptedTagId("");
												getItem(position).getColor()
														.get(i)
														.setAcceptedTagValue("");
											}

											// Unlike the other accept paths, this one does not run
											// the category scheme check before the combo schemes
											// are checked.
											if (getItem(position)
													.getDiscountId() != null
													&& !getItem(position)
															.getDiscountId()
															.equals("")) {
												selectedItemId = getItem(
														position).getItemId();
												selectedItemQuantity = getItem(
														position)
														.getItemQuantity();
												selectedDiscountId = getItem(
														position)
														.getDiscountId();
												checkSchemesOfItem(position);
												getItem(position)
														.setDiscountStatus("4");
											}

											CheckComboSchemes();
											mLvOrderComboDiscountDetails
													.setAdapter(orderComboDiscountDetailsListAdapter);
											com.fennevex.gopal.utility.Helper
													.getListViewSize(mLvOrderComboDiscountDetails);
											calculateInvoiceAmount();
											notifyDataSetChanged();
											com.fennevex.gopal.utility.Helper
													.getListViewSize(mLvOrderDetails);
										}
									});

							alertDialog.setNegativeButton("NO",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialogAlert,
												int which) {
											dialogAlert.cancel();
										}
									});
							alertDialog.show();
						}
					} else if (getItem(position).getItemColorType() == 1) {
						if (getItem(position).getStatus().equals("3")) {
							AlertDialog.Builder alertDialog = new AlertDialog.Builder(
									DistributorOrderList.this);
							alertDialog.setTitle("Rejected Item");
							alertDialog
									.setMessage("Do you want to accept this item");
							alertDialog.setPositiveButton("YES",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialogAlert,
												int which) {

											getItem(position).setStatus("2");

											double totalPriceOfParticularItem = 0;
											totalPriceOfParticularItem = (Integer
													.parseInt(getItem(position)
															.getItemQuantity()) * Double
													.parseDouble(getItem(
															position)
															.getItemPrice()));
											getItem(position)
													.setItemTotalPrice(
															String
																	.valueOf(totalPriceOfParticularItem));

											getItem(position)
													.setItemQuantityAccepted(
															getItem(position)
																	.getItemQuantity());
											double colorWiseTotalPrice = 0;
											for (int i = 0; i < getItem(
													position).getColor()
													.size(); i++) {
												colorWiseTotalPrice = (Double
														.parseDouble(getItem(
																position)
																.getItemPrice()) * Integer
														.parseInt(getItem(
																position)
																.getColor()
																.get(i)
																.getColorQuantity()));
												getItem(position)
														.getColor()
														.get(i)
														.setColorWiseTotalPrice(
																String
																		.valueOf(colorWiseTotalPrice));
												getItem(position)
														.getColor()
														.get(i)
														.setColorQuantityAccepted(
																getItem(
																		position)
																		.getColor()
																		.get(i)
																		.getColorQuantity());
												getItem(position).getColor()
														.get(i)
														.setAcceptedTagId("");
												getItem(position).getColor()
														.get(i)
														.setAcceptedTagValue("");
											}

											if (getItem(position)
													.getDiscountId() != null
													&& !getItem(position)
															.getDiscountId()
															.equals("")) {
												selectedItemId = getItem(
														position).getItemId();
												selectedItemQuantity = getItem(
														position)
														.getItemQuantity();
												selectedDiscountId = getItem(
														position)
														.getDiscountId();
												checkSchemesOfItem(position);
												getItem(position)
														.setDiscountStatus("4");
											}

											if (isSelectedItemExistInCategoryWiseList(getItem(
													position).getItemId()) == true) {
												chechCategoryWiseSchemeOnWithoutSchemeAndNotApplicableItem(getItem(
														position).getItemId());
											}
											CheckComboSchemes();
											mLvOrderComboDiscountDetails
													.setAdapter(orderComboDiscountDetailsListAdapter);
											com.fennevex.gopal.utility.Helper
													.getListViewSize(mLvOrderComboDiscountDetails);
											calculateInvoiceAmount();
											notifyDataSetChanged();
											com.fennevex.gopal.utility.Helper
													.getListViewSize(mLvOrderDetails);
										}
									});

							alertDialog.setNegativeButton("NO",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialogAlert,
												int which) {
											dialogAlert.cancel();
										}
									});
							alertDialog.show();
						} else {
							final Dialog dialog = new Dialog(
									DistributorOrderList.this);
							dialog.setContentView(R.layout.color_dialog);
							dialog.setTitle("Fill Quantity");
							dialog.getWindow().setSoftInputMode(
									WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

							LinearLayout lin_layout_color_dialog = (LinearLayout) dialog
									.findViewById(R.id.lin_layout_color_dialog);
							lin_layout_color_dialog
									.setBackgroundColor(getResources()
											.getColor(R.color.bg_color));

							RadioButton rbAssorted = null, rbMultiColor = null;
							LinearLayout layoutAssorted = null, layoutMultiColor = null, layoutRemains = null, layoutTotal = null;
							TextView txtRemains = null, txtTotal = null;

							rbAssorted = (RadioButton) dialog
									.findViewById(R.id.rb_assorted);
							rbMultiColor = (RadioButton) dialog
									.findViewById(R.id.rb_multicolor);

							layoutAssorted = (LinearLayout) dialog
									.findViewById(R.id.linearlayout_assorted);
							layoutMultiColor = (LinearLayout) dialog
									.findViewById(R.id.linearlayout_multicolor);
							layoutRemains = (LinearLayout) dialog
									.findViewById(R.id.color_dialog_ll_remains);
							layoutTotal = (LinearLayout) dialog
									.findViewById(R.id.color_dialog_ll_total);
							txtRemains = (TextView) dialog
									.findViewById(R.id.color_dialog_txt_remains);
							txtTotal = (TextView) dialog
									.findViewById(R.id.color_dialog_txt_total);

							rbAssorted.setVisibility(View.GONE);
							rbMultiColor.setVisibility(View.GONE);
							layoutAssorted.setVisibility(View.VISIBLE);
							layoutMultiColor.setVisibility(View.GONE);
							layoutRemains.setVisibility(View.GONE);
							layoutTotal.setVisibility(View.GONE);
							txtRemains.setVisibility(View.GONE);
							txtTotal.setVisibility(View.GONE);

							final TextView txtAssortedColorName = new TextView(
									DistributorOrderList.this);
							if (isSmallLayoutActivated) {
								txtAssortedColorName
										.setLayoutParams(new ViewGroup.LayoutParams(
												180,
												ViewGroup.LayoutParams.WRAP_CONTENT));
								txtAssortedColorName.setTextSize(15);
							} else {
								txtAssortedColorName
										.setLayoutParams(new ViewGroup.LayoutParams(
												150,
												ViewGroup.LayoutParams.WRAP_CONTENT));
								txtAssortedColorName.setTextSize(20);
							}
							// The same assorted area is reused here, labelled "Quantity(n)"
							// instead of "Assorted(n)".
							txtAssortedColorName.setText("Quantity("
									+ getItem(position).getItemQuantity()
											.toString() + ")");
							txtAssortedColorName.setTextColor(Color.BLACK);
							final EditText edAssortedColorQuantity = new EditText(
									DistributorOrderList.this);
							edAssortedColorQuantity
									.setLayoutParams(new ViewGroup.LayoutParams(
											100,
											ViewGroup.LayoutParams.WRAP_CONTENT));
							edAssortedColorQuantity
									.setRawInputType(InputType.TYPE_CLASS_PHONE);
							edAssortedColorQuantity.setSingleLine();
							edAssortedColorQuantity
									.setText(getItem(position)
											.getItemQuantityAccepted()
											.toString());

							// digits only
							InputFilter quantity = new InputFilter() {
								@Override
								public CharSequence filter(CharSequence source,
										int start, int end, Spanned dest,
										int dstart, int dend) {
									String pattern = "^[0-9]*$";
									if (!source.toString().matches(pattern)) {
										return "";
									} else {
										return null;
									}
								}
							};
							edAssortedColorQuantity
									.setFilters(new InputFilter[] { quantity });

							layoutAssorted.addView(txtAssortedColorName);
							layoutAssorted.addView(edAssortedColorQuantity);

							Button btnOk = (Button) dialog
									.findViewById(R.id.btn_color_ok);
							btnOk.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									try {
										int actualQuantity = Integer
												.parseInt(getItem(position)
														.getItemQuantity()
														.toString());
										int totalAcceptedQuantityOfParticularItem = -1;
										if (edAssortedColorQuantity.getText()
												.toString().equals("")) {
											edAssortedColorQuantity
													.setError(getErrorString("Pls fill quantity or 0"));
										} else {
											totalAcceptedQuantityOfParticularItem = Integer
													.parseInt(edAssortedColorQuantity
															.getText()
															.toString());
										}
										if (totalAcceptedQuantityOfParticularItem > actualQuantity) {
											edAssortedColorQuantity
													.setError(getErrorString("Quantity greater than total quantity"));
										} else {
											// 0 asks whether to reject the line. Unlike the
											// assorted path, confirming also runs the category
											// scheme check before the combo schemes.
											if (totalAcceptedQuantityOfParticularItem == 0) {
												AlertDialog.Builder alertDialog = new AlertDialog.Builder(
														DistributorOrderList.this);
												alertDialog.setTitle("Confirm...");
												alertDialog
														.setMessage("Do you want to reject this item");
												alertDialog
														.setPositiveButton(
																"YES",
																new DialogInterface.OnClickListener() {
																	@Override
																	public void onClick(
																			DialogInterface dialogAlert,
																			int which) {

																		mOrderDetailsList
																				.get(
																						position)
																				.setStatus(
																						"3");
																		mOrderDetailsList
																				.get(
																						position)
																				.setItemTotalPrice(
																						"0.00");

																		for (int i = 0; i < getItem(
																				position)
																				.getColor()
																				.size(); i++) {
																			getItem(
																					position)
																					.getColor()
																					.get(
																							i)
																					.setColorWiseTotalPrice(
																							"0.00");
																		}
																		getItem(
																				position)
																				.setItemQuantityAccepted(
																						"0");

																		showDisapproveDialog(position);
																		if (getItem(
																				position)
																				.getDiscountId() != null
																				&& !getItem(
																						position)
																						.getDiscountId()
																						.equals(
																								"")) {
																			selectedItemId = getItem(
																					position)
																					.getItemId();
																			selectedItemQuantity = getItem(
																					position)
																					.getItemQuantity();
																			selectedDiscountId = getItem(
																					position)
																					.getDiscountId();
																			checkSchemesOfItem(position);
																			getItem(
																					position)
																					.setDiscountStatus(
																							"5");
																		}

																		if (isSelectedItemExistInCategoryWiseList(getItem(
																				position)
																				.getItemId()) == true) {
																			chechCategoryWiseSchemeOnWithoutSchemeAndNotApplicableItem(getItem(
																					position)
																					.getItemId());
																		}
																		CheckComboSchemes();
																		mLvOrderComboDiscountDetails
																				.setAdapter(orderComboDiscountDetailsListAdapter);
																		com.fennevex.gopal.utility.Helper
																				.getListViewSize(mLvOrderComboDiscountDetails);
																		calculateInvoiceAmount();
																		notifyDataSetChanged();
																		com.fennevex.gopal.utility.Helper
																				.getListViewSize(mLvOrderDetails);
																		dialog
																				.dismiss();
																	}
																});

												alertDialog
														.setNegativeButton(
																"NO",
																new DialogInterface.OnClickListener() {
																	@Override
																	public void onClick(
																			DialogInterface dialogAlert,
																			int which) {
																		dialogAlert
																				.cancel();
																	}
																});
												alertDialog.show();
											} else {
												// Only a positive quantity up to the ordered
												// quantity gets this far. The total is unit price ×
												// accepted quantity, for example 5 × 30.0 = 150.0,
												// and the dialog is then closed.
												if (totalAcceptedQuantityOfParticularItem > 0) {
													getItem(position)
															.setItemQuantityAccepted(
																	String
																			.valueOf(totalAcceptedQuantityOfParticularItem));
													double itemPrice = Double
															.parseDouble(getItem(
																	position)
																	.getItemPrice()
																	.toString());
													int itemQuantityAccepted = Integer
															.parseInt(getItem(
																	position)
																	.getItemQuantityAccepted());
													double totalPriceOfItem = (itemPrice * itemQuantityAccepted);
													getItem(position)
															.setItemTotalPrice(
																	String
																			.valueOf(totalPriceOfItem));
													selectedItemId = getItem(
															position).getItemId();
													selectedItemQuantity = String
															.valueOf(totalAcceptedQuantityOfParticularItem);
													selectedDiscountId = getItem(
															position)
															.getDiscountId();
													if (selectedDiscountId != null
															&& !selectedDiscountId
																	.equals("")) {
														checkSchemesOfItem(position);

														// The discount status becomes "4" only when the
														// accepted quantity reaches the ordered quantity.
														// For example, ordered 10 and accepted 10 sets "4",
														// while 7 of 10 leaves the previous status
														// untouched.
														if (getItem(position)
																.getItemQuantity() != null
																&& !getItem(
																		position)
																		.getItemQuantity()
																		.equals(
																				"")
																&& getItem(
																		position)
																		.getItemQuantityAccepted() != null
																&& !getItem(
																		position)
																		.getItemQuantityAccepted()
																		.equals(
																				"")
																&& Integer
																		.parseInt(getItem(
																				position)
																				.getItemQuantity()) <= Integer
																		.parseInt(getItem(
																				position)
																				.getItemQuantityAccepted())) {
															getItem(position)
																	.setDiscountStatus(
																			"4");
														}
													}
													if (isSelectedItemExistInCategoryWiseList(getItem(
															position).getItemId()) == true) {
														chechCategoryWiseSchemeOnWithoutSchemeAndNotApplicableItem(getItem(
																position)
																.getItemId());
													}
													CheckComboSchemes();
													mLvOrderComboDiscountDetails
															.setAdapter(orderComboDiscountDetailsListAdapter);
													com.fennevex.gopal.utility.Helper
															.getListViewSize(mLvOrderComboDiscountDetails);
													calculateInvoiceAmount();
													notifyDataSetChanged();
													com.fennevex.gopal.utility.Helper
															.getListViewSize(mLvOrderDetails);
													dialog.dismiss();
												}
											}
										}
									} catch (Exception e) {
										Intent intent = new Intent(
												DistributorOrderList.this,
												ErrorScreen.class);
										intent.putExtra("title",
												"Number error");
										intent
												.putExtra("description",
														"Quantity too large to process");
										intent.putExtra("savedCode", "");
										startActivity(intent);
									}
								}
							});

							dialog.show();
						}
					}
				}
			});
			// The new row view is returned; its tag holds the holder so the views found above can
			// be reached from it.
			return view;
		}
	}

}
