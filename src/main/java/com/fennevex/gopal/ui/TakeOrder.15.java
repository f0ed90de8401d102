package com.fennevex.gopal.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.fennevex.gopal.dao.ComboSchemeBean;
import com.fennevex.gopal.dao.InvoiceSchemeBean;
import com.fennevex.gopal.dao.OrderOfParticularCategoryBean;
import com.fennevex.gopal.dao.StockBean;
import com.fennevex.gopal.dao.SubCategoryBean;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.errorhandling.ErrorScreen;
import com.fennevex.gopal.log.Log;
import com.fennevex.juju.R;
import java.util.List;

public class TakeOrder extends Activity {
	int TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG;
	EditText inputItemQty;
	TextView txtItemCode;
	TextView txtItemName;
	public boolean is_Color_dialog_open_or_not = true;
	Dialog dialogOrderConfirm;
	protected boolean isDialogOpenFirstTime = true;
	List<SubCategoryBean> mSubCategoryList = null;
	List<OrderOfParticularCategoryBean> mOrderOfParticularCategory = null;
	String selectedCategoryId = "";
	String selecteditemId = null;
	boolean dialogOpenOrNot = false;
	List<InvoiceSchemeBean> invoiceSchemeListForAllOrderToSend = null;
	List<ComboSchemeBean> comboSchemeListForAllOrderToSend = null;
	boolean isSmallLayoutActivated = false;
	String selectedDistributorId;
	List<StockBean> mSelectedItemModifyStockList = null;
	boolean confirmOrderScreenShouldOpen = true;
	int countforOrder = 0;
	boolean isOpenOrder = false;
	String selectedObjectNumberOfSubCategory;
	private boolean _isStockApplicable = false;
	InputFilter[] filters = new InputFilter[2];
	DBManager db = null;

	@SuppressLint("ResourceAsColor")
	public class OrderCategoryListAdatper extends
			ArrayAdapter<OrderOfParticularCategoryBean> {
		Dialog dialog = null;

		int resource;
		List<OrderOfParticularCategoryBean> mOrderOfParticularCategoryBean;

		public OrderCategoryListAdatper(Context context, int textViewResourceId,
				List<OrderOfParticularCategoryBean> listFromDrinks) {
			super(context, textViewResourceId, listFromDrinks);

			this.resource = textViewResourceId;

			this.mOrderOfParticularCategoryBean = listFromDrinks;

		}

		class ViewHolder {
			public TextView txtItemName;

			public TextView txtItemCode;

			public Button btnItemColor;

			public Button btnItemQty;

			public TextView txtItemTotalPrice;

			public Button btnDelete;

			public Button btnItemNorms;

			public Button btnItemStocks;

			public TextView txtFreeItemName;

			public TextView txtFreeItemCode;

			public TextView txtFreeItemTotalQuantity;

			public TextView txtFreeItemTotalPrice;

			public Button btnSchemeDelete;
			public LinearLayout layoutScheme;
			public TextView txtColor;
		}

		@Override
		@SuppressLint("ResourceAsColor")
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			if (convertView == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = ((Activity) getContext())
						.getLayoutInflater();
				convertView = inflater.inflate(resource, parent, false);

				// set item widget
				holder.txtItemName = (TextView) convertView
						.findViewById(R.id.list_item_txt_name);
				holder.txtItemCode = (TextView) convertView
						.findViewById(R.id.list_item_txt_code);
				holder.btnItemColor = (Button) convertView
						.findViewById(R.id.list_item_btn_color);
				holder.btnItemColor.setVisibility(View.GONE);
				holder.btnItemQty = (Button) convertView
						.findViewById(R.id.list_item_btn_qty);
				holder.txtItemTotalPrice = (TextView) convertView
						.findViewById(R.id.list_item_txt_total_price);
				holder.btnDelete = (Button) convertView
						.findViewById(R.id.list_item_btn_delete);

				// set free item widget
				holder.txtFreeItemName = (TextView) convertView
						.findViewById(R.id.free_list_item_txt_name);
				holder.txtFreeItemCode = (TextView) convertView
						.findViewById(R.id.free_list_item_txt_code);
				holder.txtFreeItemTotalQuantity = (TextView) convertView
						.findViewById(R.id.free_list_item_txt_total_qty);
				holder.txtFreeItemTotalPrice = (TextView) convertView
						.findViewById(R.id.free_list_item_txt_total_price);
				holder.btnSchemeDelete = (Button) convertView
						.findViewById(R.id.free_list_item_btn_delete);

				holder.layoutScheme = (LinearLayout) convertView
						.findViewById(R.id.layout_scheme);

				holder.btnItemNorms = (Button) convertView
						.findViewById(R.id.list_item_btn_norms);
				holder.btnItemStocks = (Button) convertView
						.findViewById(R.id.list_item_btn_stocks);
				holder.btnItemStocks.setVisibility(View.GONE);

				holder.txtColor = (TextView) convertView
						.findViewById(R.id.txt_color);

				holder.txtColor.setVisibility(View.GONE);

				convertView.setTag(holder);

				setTakeOrderListitemBackgrond(convertView);
			}

			holder = (ViewHolder) convertView.getTag();

			// Any lookup failure is swallowed, so the row still renders with whatever stock list
			// the field held before, possibly one from another row.
			try {
				// This writes the activity-wide field on every row render, so the list a dialog
				// sees is the one from the last row drawn or the last button pressed.
				mSelectedItemModifyStockList = db
						.getStockListByItemIdAndDistributorId(
								getItem(position).getItemId(),
								getItem(position).getDistributorId());

				// A null result is left as is, and only an empty list falls back to the stock rows
				// stored under distributor id "0".
				if (mSelectedItemModifyStockList != null
						&& mSelectedItemModifyStockList.size() == 0) {
					// no stock for this distributor: fall back to common stock
					mSelectedItemModifyStockList = db
							.getStockListByItemIdAndDistributorId(getItem(
									position).getItemId(), "0");
				}

				Log.i("Adapter", "" + mSelectedItemModifyStockList);

			} catch (Exception e) {
			}

			holder.txtItemName.setText(getItem(position).getItemName());
			holder.txtItemCode.setText(getItem(position).getItemCode());
			// Set when any colour's ordered quantity is above its stock total, or when a colour
			// has a positive quantity but no stock row at all; open orders never set it.
			boolean isColorQuantityExceedToTotalStock = false;
			if (getItem(position).getColor() != null) {
				/* colour loop for the selected item: check each colour against stock */
				for (int i = 0; i < getItem(position).getColor().size(); i++) {
					boolean isStockAvailable = false;

					if (mSelectedItemModifyStockList != null
							&& mSelectedItemModifyStockList.size() != 0) {

						/*
						 * stock rows exist for this item; match each colour
						 * against them
						 */
						for (int j = 0; j < mSelectedItemModifyStockList.size(); j++) {
							// A colour is matched to stock by comparing its colour id with the
							// stock row's size id.
							if (getItem(position)
									.getColor()
									.get(i)
									.getColorId()
									.equals(mSelectedItemModifyStockList.get(j)
											.getSizeIdStock())) {
								isStockAvailable = true;
								try {

									if (!isOpenOrder) {
										// A quantity or stock total that is not a whole number
										// makes parseInt throw, and the catch then treats that
										// colour as within stock.
										if (Integer
												.parseInt(getItem(position)
														.getColor().get(i)
														.getColorQuantity()) > Integer
												.parseInt(mSelectedItemModifyStockList
														.get(j)
														.getStockTotalQuantity()))
										{
											isColorQuantityExceedToTotalStock = true;
										}
									}
								} catch (Exception e) {
								}
							}
						}
						// A colour with no stock row gets a zero-stock placeholder added to the
						// cached list, so later lookups on that list find a row for it.
						if (!isStockAvailable) {

							StockBean object = new StockBean();

							object.setDistributorIdStock(getItem(position)
									.getDistributorId());

							object.setItemIdStock(getItem(position).getItemId());
							object.setCategoryIdStock(getItem(position)
									.getCategoryId());
							object.setSizeIdStock(getItem(position).getColor()
									.get(i).getColorId());
							object.setSizeCodeStock(getItem(position)
									.getColor().get(i).getColorCode());
							object.setNdcStockQunatity("0");
							object.setDistributorStockQuantity("0");
							object.setStockTotalQuantity("0");
							mSelectedItemModifyStockList.add(object);

							try {
								// The != 0 test is already covered by > 0; only a positive
								// quantity on an unstocked colour counts as over stock.
								if ((Integer.parseInt(getItem(position).getColor()
										.get(i).getColorQuantity()) != 0)
										&& Integer.parseInt(getItem(position)
												.getColor().get(i)
												.getColorQuantity()) > 0 && !isOpenOrder) {
									isColorQuantityExceedToTotalStock = true;
								}

							} catch (Exception e) {
							}
						}

					} else {

						// With no stock rows at all, every colour gets a zero-stock placeholder;
						// if the lookup returned null, this add throws.
						StockBean object = new StockBean();

						object.setDistributorIdStock(getItem(position)
								.getDistributorId());

						object.setItemIdStock(getItem(position).getItemId());
						object.setCategoryIdStock(getItem(position)
								.getCategoryId());
						object.setSizeIdStock(getItem(position).getColor()
								.get(i).getColorId());
						object.setSizeCodeStock(getItem(position).getColor()
								.get(i).getColorCode());
						object.setNdcStockQunatity("0");
						object.setDistributorStockQuantity("0");
						object.setStockTotalQuantity("0");
						mSelectedItemModifyStockList.add(object);

						try {
							if ((Integer.parseInt(getItem(position).getColor()
									.get(i).getColorQuantity()) != 0)
									&& Integer.parseInt(getItem(position)
											.getColor().get(i)
											.getColorQuantity()) > 0 && !isOpenOrder) {
								isColorQuantityExceedToTotalStock = true;
							}

						} catch (Exception e) {
						}
					}
				}
			}
			if (isColorQuantityExceedToTotalStock) {
				holder.btnItemQty.setBackgroundColor(Color.RED);

				// Leading zeros are stripped for display only; the regex keeps a lone "0", so
				// "007" shows as "7" and "000" shows as "0".
				holder.btnItemQty.setText(getItem(position).getItemQuantity()
						.replaceFirst("^0+(?!$)", ""));
				// This branch calls equals on norms and stocks without a null check, unlike the
				// other branch, so a null value throws here.
				if (getItem(position).getItemNorms().equals("")) {

					// An empty norms value is saved back to the bean as "0", so rendering changes
					// the order data.
					getItem(position).setItemNorms("0");
					holder.btnItemNorms.setText(getItem(position)
							.getItemNorms().replaceFirst("^0+(?!$)", ""));
				} else {
					holder.btnItemNorms.setText(getItem(position)
							.getItemNorms().replaceFirst("^0+(?!$)", ""));
				}
				if (getItem(position).getItemStocks().equals("")) {
					getItem(position).setItemStocks("0");
					holder.btnItemStocks.setText(getItem(position)
							.getItemStocks().replaceFirst("^0+(?!$)", ""));
				} else {
					holder.btnItemStocks.setText(getItem(position)
							.getItemStocks().replaceFirst("^0+(?!$)", ""));
				}
				// Any over-stock row blocks the confirm screen; nothing in this adapter sets the
				// flag back to true.
				confirmOrderScreenShouldOpen = false;
				// The counter keeps growing across rows and redraws, so the error screen opens
				// only for the first over-stock row seen while the count is still zero.
				if (countforOrder == 0) {
					Intent intent = new Intent(TakeOrder.this, ErrorScreen.class);
					intent.putExtra("title", "");
					intent.putExtra(
							"description",
							"Quantity entered is more than available stock\n Please check RED quantity Button");
					intent.putExtra("savedCode", "");
					startActivity(intent);

				}
				countforOrder++;
			} else {
				holder.btnItemQty.setText(getItem(position).getItemQuantity()
						.replaceFirst("^0+(?!$)", ""));
				if (getItem(position).getItemNorms() == null
						|| getItem(position).getItemNorms().equals("")) {
					getItem(position).setItemNorms("0");
					holder.btnItemNorms.setText(getItem(position)
							.getItemNorms().replaceFirst("^0+(?!$)", ""));
				} else {
					holder.btnItemNorms.setText(getItem(position)
							.getItemNorms().replaceFirst("^0+(?!$)", ""));
				}
				if (getItem(position).getItemStocks() != null
						&& !getItem(position).getItemStocks().equals("")) {
					holder.btnItemStocks.setText(getItem(position)
							.getItemStocks().replaceFirst("^0+(?!$)", ""));
				} else {
					getItem(position).setItemStocks("0");
					holder.btnItemStocks.setText(getItem(position)
							.getItemStocks().replaceFirst("^0+(?!$)", ""));
				}
			}

			// An empty total price leaves the recycled view's old text in place; a non-numeric
			// value makes parseDouble throw.
			if (!getItem(position).getItemTotalPrice().equals("")) {
				holder.txtItemTotalPrice.setText(String.format("%.2f", Double
						.parseDouble(getItem(position).getItemTotalPrice()
								.toString())));
			}
			/* set for scheme display */
			if (getItem(position).getDiscountId() == null) {
				holder.layoutScheme.setVisibility(View.GONE);

			} else {
				/* And Display Scheme against particular Item */
				holder.layoutScheme.setVisibility(View.VISIBLE);

				// Discount type "1" is a percentage of the item total; for example, a total of
				// 250.00 at 10 gives 25.00, shown as "-25.00".
				if (String.valueOf(getItem(position).getDiscountType())
						.equals("1")) {
					double parseDouble = Double.parseDouble(getItem(position)
							.getItemTotalPrice());
					double parseDouble2 = Double.parseDouble(getItem(position)
							.getDiscountPercentage());
					double percentageDiscountAmount = (parseDouble * parseDouble2) / 100;

					holder.txtFreeItemCode.setText(getItem(position)
							.getDiscountPercentage() + "% Off");
					holder.txtFreeItemName.setText("-");
					holder.txtFreeItemTotalQuantity.setText("-");
					holder.txtFreeItemTotalPrice.setText("-"
							+ String.format("%.2f", Double
									.parseDouble(String
											.valueOf(percentageDiscountAmount))));
				} else if (String.valueOf(getItem(position).getDiscountType())
						.equals("2")) {
					holder.txtFreeItemCode.setText("Rs. "
							+ getItem(position).getTotalDiscountAmount()
							+ " Off");
					holder.txtFreeItemName.setText("-");
					holder.txtFreeItemTotalQuantity.setText("-");
					holder.txtFreeItemTotalPrice.setText("-"
							+ String.format("%.2f", Double
									.parseDouble(getItem(position)
											.getTotalDiscountAmount()
											.toString())));
				} else if (String.valueOf(getItem(position).getDiscountType())
						.equals("3")) {
					holder.txtFreeItemName.setText(getItem(position)
							.getFreeItemName());
					holder.txtFreeItemCode.setText(getItem(position)
							.getFreeItemCode());
					holder.txtFreeItemTotalQuantity.setText(getItem(position)
							.getFreeItemTotalQuantity());
					holder.txtFreeItemTotalPrice.setText("-");
				}
			}
			// position is read when the click happens, and a new listener is set on every render,
			// so a recycled view always acts on its current row.
			holder.btnSchemeDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					try {
						db.deleteSchemeOfParticularItemByItemId(getItem(
								position).getItemId());
					} catch (Exception e) {
						e.printStackTrace();
					}
					// In the all-distributor dialog, the scheme lists are cleared before the
					// reload so the fetch rebuilds them rather than adding duplicates.
					if (dialogOpenOrNot) {
						comboSchemeListForAllOrderToSend.clear();
						invoiceSchemeListForAllOrderToSend.clear();
						new FetchOrderListOfAllDistributor().execute();
					} else {

						new FetchOrderListOfParticularCategory()
								.execute(selectedCategoryId);
					}

				}
			});

			/* take particular item order */
			if (getItem(position).getItemColorType() == 1) {
				holder.btnItemColor.setText("No Color");
			} else if (getItem(position).getItemColorType() == 2) {
				holder.btnItemColor.setText("Assorted");
			} else if (getItem(position).getItemColorType() == 3) {
				holder.btnItemColor.setText("MultiColor");
			}

			holder.btnItemColor
					.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {
							selecteditemId = getItem(position).getItemId();
							String selectedDistributor = getItem(position)
									.getDistributorId();
							selectedDistributorId = getItem(position)
									.getDistributorId();
							/* GET STOCKLIST HERE */

							mSelectedItemModifyStockList = db
									.getStockListByItemIdAndDistributorId(
											selecteditemId,
											selectedDistributor);

							if (mSelectedItemModifyStockList != null
									&& mSelectedItemModifyStockList.size() == 0) {
								mSelectedItemModifyStockList = db
										.getStockListByItemIdAndDistributorId(
												selecteditemId, "0");
							}

							// The shared flag lets only one dialog open at a time; it is cleared
							// here and must be set back to true when the dialog closes, or later
							// taps do nothing.
							if (is_Color_dialog_open_or_not) {
								is_Color_dialog_open_or_not = false;

								Log.i("getStock",
										"" + mSelectedItemModifyStockList);

								/* here we check for color type */
								if (getItem(position).getItemColorType() == 1) {
									/*
									 * here quantity edittext for entering
									 * quantity against no color
									 */
									new ColorDialogController()
											.showNoColorDialog(TakeOrder.this,
													db, position,
													mOrderOfParticularCategoryBean,
													filters);
								} else if (getItem(position).getItemColorType() == 2) {
									/* assorted color dialog show */
									new ColorDialogController()
											.showAssortedDialog(
													TakeOrder.this,
													db,
													position,
													position,
													mOrderOfParticularCategoryBean,
													filters,
													isSmallLayoutActivated,
													inputItemQty,
													OrderCategoryListAdatper.this,
													_isStockApplicable,
													mSelectedItemModifyStockList,
													mSubCategoryList,
													selectedObjectNumberOfSubCategory,
													isOpenOrder);
								} else if (getItem(position).getItemColorType() == 3) {
									/* multi color dialog show */
									new ColorDialogController()
											.showMultiColorDialog(
													TakeOrder.this,
													db,
													position,
													position,
													mOrderOfParticularCategoryBean,
													filters,
													isSmallLayoutActivated,
													inputItemQty,
													OrderCategoryListAdatper.this,
													_isStockApplicable,
													mSelectedItemModifyStockList,
													mSubCategoryList,
													selectedObjectNumberOfSubCategory,
													selecteditemId,
													selectedCategoryId,
													selectedDistributorId,
													isOpenOrder);
								}
							}

						}
					});
			holder.btnItemQty.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// The quantity, norms and stock buttons all share this open-once flag with the
					// colour button.
					if (is_Color_dialog_open_or_not) {
						is_Color_dialog_open_or_not = false;

						if (isSmallLayoutActivated) {
							// This sets how many colour cells go in one row of the colour dialog,
							// 1 for the small layout and 4 otherwise.
							TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
						} else {
							TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;
						}

						selecteditemId = getItem(position).getItemId();
						String selectedDistributor = getItem(position)
								.getDistributorId();
						/* GET STOCKLIST HERE */

						mSelectedItemModifyStockList = db
								.getStockListByItemIdAndDistributorId(
										selecteditemId, selectedDistributor);

						if (mSelectedItemModifyStockList != null
								&& mSelectedItemModifyStockList.size() == 0) {
							mSelectedItemModifyStockList = db
									.getStockListByItemIdAndDistributorId(
											selecteditemId, "0");
						}

						Log.i("getStock", "" + mSelectedItemModifyStockList);

						/* here we check for color type */
						if (getItem(position).getItemColorType() == 1) {
							/*
							 * here quantity edittext for entering quantity
							 * against no color
							 */
							new ColorDialogController().showNoColorDialog(
									TakeOrder.this, db, position,
									mOrderOfParticularCategoryBean, filters);
						} else if (getItem(position).getItemColorType() == 2) {
							/* assorted color dialog show */
							new ColorDialogController().showAssortedDialog(
									TakeOrder.this,
									db,
									position,
									position,
									mOrderOfParticularCategoryBean,
									filters,
									isSmallLayoutActivated,
									inputItemQty,
									OrderCategoryListAdatper.this,
									_isStockApplicable,
									mSelectedItemModifyStockList,
									mSubCategoryList,
									selectedObjectNumberOfSubCategory,
									isOpenOrder);
						} else if (getItem(position).getItemColorType() == 3) {
							/* multi color dialog show */
							new ColorDialogController().showMultiColorDialog(
									TakeOrder.this,
									db,
									position,
									position,
									mOrderOfParticularCategoryBean,
									filters,
									isSmallLayoutActivated,
									inputItemQty,
									OrderCategoryListAdatper.this,
									_isStockApplicable,
									mSelectedItemModifyStockList,
									mSubCategoryList,
									selectedObjectNumberOfSubCategory,
									selecteditemId, selectedCategoryId,
									selectedDistributorId, isOpenOrder);
						}

					}

				}
			});

			/* take particular item norms */

			holder.btnItemNorms.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					if (is_Color_dialog_open_or_not) {
						is_Color_dialog_open_or_not = false;

						if (isSmallLayoutActivated) {
							TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
						} else {
							TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;
						}

						selecteditemId = getItem(position).getItemId();
						String selectedDistributor = getItem(position)
								.getDistributorId();
						/* GET STOCKLIST HERE */

						mSelectedItemModifyStockList = db
								.getStockListByItemIdAndDistributorId(
										selecteditemId, selectedDistributor);

						if (mSelectedItemModifyStockList != null
								&& mSelectedItemModifyStockList.size() == 0) {
							mSelectedItemModifyStockList = db
									.getStockListByItemIdAndDistributorId(
											selecteditemId, "0");
						}

						Log.i("getStock", "" + mSelectedItemModifyStockList);

						/* here we check for color type */
						if (getItem(position).getItemColorType() == 1) {
							/*
							 * here quantity edittext for entering norms
							 * against no color
							 */
							new ColorDialogController()
									.showNoColorDialogForNorms(TakeOrder.this,
											db, position,
											mOrderOfParticularCategoryBean,
											filters);
						}

					}

				}
			});

			/* take particular item stock */

			holder.btnItemStocks.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					if (is_Color_dialog_open_or_not) {
						is_Color_dialog_open_or_not = false;

						if (isSmallLayoutActivated) {
							TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
						} else {
							TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;
						}
						selecteditemId = getItem(position).getItemId();
						String selectedDistributor = getItem(position)
								.getDistributorId();
						/* GET STOCKLIST HERE */

						mSelectedItemModifyStockList = db
								.getStockListByItemIdAndDistributorId(
										selecteditemId, selectedDistributor);

						if (mSelectedItemModifyStockList != null
								&& mSelectedItemModifyStockList.size() == 0) {
							mSelectedItemModifyStockList = db
									.getStockListByItemIdAndDistributorId(
											selecteditemId, "0");
						}

						Log.i("getStock", "" + mSelectedItemModifyStockList);

						/* here we check for color type */
						if (getItem(position).getItemColorType() == 1) {
							/*
							 * here quantity edittext for entering stock
							 * against no color
							 */
							new ColorDialogController()
									.showNoColorDialogForStocks(TakeOrder.this,
											db, position,
											mOrderOfParticularCategoryBean,
											filters);
						}

					}

				}
			});

			holder.btnDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					AlertDialog.Builder alertDialog = new AlertDialog.Builder(
							TakeOrder.this);
					alertDialog.setTitle("Confirm Delete...");
					alertDialog.setMessage("Are you sure want to delete ?");
					alertDialog.setPositiveButton("YES",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									try {
										// The temp-order row is deleted before the list entry is
										// removed, and a delete failure is only logged, so the
										// screen can drop a row the database still holds.
										db.deleteCurrentOrderTempByItemId(getItem(
												position).getItemId());
									} catch (Exception e) {
										e.printStackTrace();
									}

									// This removes from the activity's list by adapter position,
									// which assumes the adapter is backed by that same list.
									mOrderOfParticularCategory.remove(position);
									notifyDataSetChanged();

									if (dialogOpenOrNot) {
										// In dialog mode, the confirm dialog is closed and the
										// distributor list is fetched again, since the removal may
										// leave a distributor with no items.
										dialogOrderConfirm.dismiss();
										new FetchDistinctDistributorDataListOfOrder()
												.execute();
									} else {

										// Clearing this flag marks the category reload as a
										// refresh and not a first open.
										isDialogOpenFirstTime = false;
										new FetchOrderListOfParticularCategory()
												.execute(selectedCategoryId);
									}
								}
							});
					alertDialog.setNegativeButton("NO",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {

									dialog.cancel();

								}
							});
					alertDialog.show();

				}
			});

			return convertView;
		}
	}

}
