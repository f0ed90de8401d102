package com.fennevex.gopal.invoice;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import com.fennevex.gopal.dao.OrderOfParticularCategoryBean;
import com.fennevex.gopal.dao.SubCategoryBean;
import com.fennevex.gopal.errorhandling.ErrorScreen;
import com.fennevex.juju.R;

/**
 * Order-taking screen whose invoice list rows can edit quantity and colour split per item. It also
 * shows the discount or free item attached to each row.
 */
public class TakeOrderConfigurableInvoice extends TakeOrderInvoice
{
    /**
     * When true, colour names in the multicolour dialog are labelled with stock counts, for
     * example "RED(12)", instead of the bare colour code.
     */
    private boolean _isStockApplicable = false;

    /**
     * List adapter for order rows. Each row can open a no-colour, assorted or multicolour quantity
     * dialog, delete its scheme, or delete the item. Only one of these dialogs can be open at a
     * time, across all rows of this adapter.
     */
    class OrderCategoryListWithoutStockAdapter extends OrderCategoryListAdatper
    {
        // true while no quantity/color dialog of this adapter is open
        private boolean is_Color_dialog_open_or_not = true;

        /**
         * Shared by every row. It holds the most recently opened quantity/colour dialog, which the
         * row listeners below dismiss and retitle.
         */
        Dialog dialog = null;

        /**
         * Binds one order row and installs its click listeners. The listeners capture `position`
         * and look the bean up again with getItem(position) when they fire, so they act on
         * whatever bean sits at that position at click time.
         */
        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent)
        {
            View row = convertView;
            ViewHolder holder = null;

            // Inflates a new row only when there is no recycled view. Otherwise the cached holder
            // is reused, so findViewById runs once per row view.
            if (row == null)
            {

                holder = new ViewHolder();
                LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();

                row = inflater.inflate(resource, parent, false);

                holder.txtItemName = (TextView) row.findViewById(R.id.list_item_txt_name);
                holder.txtItemCode = (TextView) row.findViewById(R.id.list_item_txt_code);
                holder.btnItemColor = (Button) row.findViewById(R.id.list_item_btn_color);
                // The colour button is always shown in this adapter; the base layout may hide it.
                holder.btnItemColor.setVisibility(View.VISIBLE);
                holder.btnItemQty = (Button) row.findViewById(R.id.list_item_btn_qty);
                holder.txtItemTotalPrice = (TextView) row.findViewById(R.id.list_item_txt_total_price);

                holder.btnDelete = (Button) row.findViewById(R.id.list_item_btn_delete);

                // Scheme/Invoice ids
                holder.txtFreeItemName = (TextView) row.findViewById(R.id.free_list_item_txt_name);
                holder.txtFreeItemCode = (TextView) row.findViewById(R.id.free_list_item_txt_code);
                holder.txtFreeItemTotalQuantity = (TextView) row.findViewById(R.id.free_list_item_txt_total_qty);
                holder.txtFreeItemTotalPrice = (TextView) row.findViewById(R.id.free_list_item_txt_total_price);
                holder.btnSchemeDelete = (Button) row.findViewById(R.id.free_list_item_btn_delete);
                holder.layoutScheme = (LinearLayout) row.findViewById(R.id.layout_scheme);

                // Caches the holder so a recycled row can skip the lookups in the branch above.
                row.setTag(holder);

            }
            else
            {

                holder = (ViewHolder) row.getTag();
            }
            // Every field is set on each bind, because a recycled row still carries the previous
            // item's text.
            holder.txtItemName.setText(((OrderOfParticularCategoryBean) getItem(position)).getItemName());
            holder.txtItemCode.setText(((OrderOfParticularCategoryBean) getItem(position)).getItemCode());
            holder.btnItemQty.setText(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity());
            
            // An empty total price leaves the previous text in place instead of failing in
            // parseDouble. A non-empty value is shown with two decimals, for example "37.5"
            // becomes "37.50".
            if(!((OrderOfParticularCategoryBean) getItem(position)).getItemTotalPrice().equals("")){
            	   holder.txtItemTotalPrice.setText(String.format("%.2f",Double.valueOf( Double.parseDouble(((OrderOfParticularCategoryBean) getItem(position)).getItemTotalPrice().toString()))));
            	  	
            }
         
            
            // A null discount id means no scheme applies, and the scheme sub-row is hidden. Any
            // non-null id shows it, even when the discount type matches none of 1, 2 or 3.
            if (((OrderOfParticularCategoryBean) getItem(position)).getDiscountId() == null)
            {
                holder.layoutScheme.setVisibility(View.GONE);

            }
            else
            {
                holder.layoutScheme.setVisibility(View.VISIBLE);

                // FOR PERCENTAGE
                if (String.valueOf(((OrderOfParticularCategoryBean) getItem(position)).getDiscountType()).equals("1"))
                {

                    // Throws NumberFormatException when the total price is empty. The earlier
                    // empty check only guards the main price text.
                    double itemCompleteTotalPrice = Double.parseDouble(((OrderOfParticularCategoryBean) getItem(position)).getItemTotalPrice());

                    double percentageDiscountAmount = Double.parseDouble(((OrderOfParticularCategoryBean) getItem(position)).getDiscountPercentage()) * itemCompleteTotalPrice / 100;

                    // START MAKING FREE ITEM ROW
                    // code field
                    holder.txtFreeItemCode.setText(((OrderOfParticularCategoryBean) getItem(position)).getDiscountPercentage() + "% Off");

                    // name field
                    holder.txtFreeItemName.setText("-");

                    // qty field
                    holder.txtFreeItemTotalQuantity.setText("-");

                    // price field

                    holder.txtFreeItemTotalPrice.setText("-"+ String.format("%.2f",Double.valueOf(Double.parseDouble(String.valueOf(percentageDiscountAmount)))));
                }
                else if (String.valueOf(((OrderOfParticularCategoryBean) getItem(position)).getDiscountType()).equals("2"))
                {
                    // code field
                    holder.txtFreeItemCode.setText("Rs. "+ ((OrderOfParticularCategoryBean) getItem(position)).getTotalDiscountAmount() + " Off");

                    // name field
                    holder.txtFreeItemName.setText("-");

                    // qty field
                    holder.txtFreeItemTotalQuantity.setText("-");

                    // price field
                    holder.txtFreeItemTotalPrice.setText("-"
                            + String.format("%.2f",Double.valueOf(Double.parseDouble(((OrderOfParticularCategoryBean) getItem(position)).getTotalDiscountAmount()
                            .toString()))));

                }
                else if (String.valueOf(((OrderOfParticularCategoryBean) getItem(position)).getDiscountType()).equals("3"))
                {
                    // The free item's name, code and quantity come straight from the bean.
                    holder.txtFreeItemName.setText(((OrderOfParticularCategoryBean) getItem(position)).getFreeItemName());
                    holder.txtFreeItemCode.setText(((OrderOfParticularCategoryBean) getItem(position)).getFreeItemCode());
                    holder.txtFreeItemTotalQuantity.setText(((OrderOfParticularCategoryBean) getItem(position)).getFreeItemTotalQuantity());
                    // price field

                    holder.txtFreeItemTotalPrice.setText("-");

                }
            }

            // Removing the scheme deletes it from the database and then reloads the list. The
            // in-memory bean is not edited here; the reload rebuilds the rows.
            holder.btnSchemeDelete.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {

                    // A failed delete is only logged; the reload below still runs.
                    try
                    {
                        db.deleteSchemeOfParticularItemByItemId(((OrderOfParticularCategoryBean) getItem(position)).getItemId());
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    // When the order confirmation dialog is open, the lists of schemes queued for
                    // sending are cleared before all distributors' orders are refetched. Otherwise
                    // only the current category is refetched.
                    if (dialogOpenOrNot)
                    {
                        // Cleared before the fetch so the refetch does not keep schemes from
                        // before the delete.
                        comboSchemeListForAllOrderToSend.clear();
                        invoiceSchemeListForAllOrderToSend.clear();
                        new FetchOrderListOfAllDistributor().execute();
                    }
                    else
                    {
                        new FetchOrderListOfParticularCategory().execute(selectedCategoryId);
                    }

                }
            });

            // Colour type 1 is a single fixed colour, 2 is assorted and 3 is multicolour. Any
            // other value leaves the button text as the recycled row had it.
            if (((OrderOfParticularCategoryBean) getItem(position)).getItemColorType() == 1)
            {
                holder.btnItemColor.setText("No Color");
            }
            else if (((OrderOfParticularCategoryBean) getItem(position)).getItemColorType() == 2)
            {
                holder.btnItemColor.setText("Assorted");
            }
            else if (((OrderOfParticularCategoryBean) getItem(position)).getItemColorType() == 3)
            {
                holder.btnItemColor.setText("MultiColor");
            }

            // Opens the quantity dialog that matches the item's colour type: a plain quantity box
            // for type 1, or the assorted/multicolour dialog for types 2 and 3.
            holder.btnItemColor.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {

                    // Records which distributor and item are being edited in the enclosing
                    // screen's fields before any dialog opens.
                    selectedDistributorId = ((OrderOfParticularCategoryBean) getItem(position)).getDistributorId();
                    selecteditemId = ((OrderOfParticularCategoryBean) getItem(position)).getItemId();

                    // Open the color dialog only once even if the user
                    // clicks several times.
                    if (is_Color_dialog_open_or_not)
                    {
                        // Cleared here and set back to true only in the dismiss listener at the
                        // end of this handler, so further taps are ignored while a dialog is up.
                        is_Color_dialog_open_or_not = false;

                        // if item color is fixed(no color)type
                        if (((OrderOfParticularCategoryBean) getItem(position)).getItemColorType() == 1)
                        {
                            // Single-colour item: only a total quantity is asked for.
                            dialog = new Dialog(TakeOrderConfigurableInvoice.this);
                            dialog.setContentView(R.layout.no_color_dialog);
                            dialog.setTitle("Fill Quantity");

                            final EditText edNoColorQuantity = (EditText) dialog.findViewById(R.id.no_color_quantity);
                            // Prefilled with the current quantity, so pressing OK unchanged saves
                            // the same value again.
                            edNoColorQuantity.setText(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString());
                            // The keyboard offers signed decimal input, but the value is later
                            // read with Integer.parseInt. Anything the input filters let through
                            // that is not a whole number throws in the OK handler.
                            edNoColorQuantity.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                            edNoColorQuantity.setFilters(filters);
                            Button btnNoColorOk = (Button) dialog.findViewById(R.id.btn_no_color_ok);
                            btnNoColorOk.setOnClickListener(new OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {

                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemQuantity(edNoColorQuantity.getText().toString());

                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemTotalPrice(String.valueOf(Integer.parseInt(edNoColorQuantity.getText().toString())
                                            * Double.parseDouble(((OrderOfParticularCategoryBean) getItem(position)).getItemPrice().toString())));

                                    // Taken before the delete, so the save below can file the item
                                    // under the same category.
                                    final String categoryId = ((OrderOfParticularCategoryBean) getItem(position)).getCategoryId();
                                    try
                                    {
                                        // The item's temporary order row is removed first.
                                        // CheckSchemesAndSaveInDB then writes it again with the
                                        // new quantity, together with any scheme that now applies.
                                        // If the delete fails, the save still runs.
                                        db.deleteCurrentOrderTempByItemId(((OrderOfParticularCategoryBean) getItem(position)).getItemId());
                                    }
                                    catch (Exception e)
                                    {

                                        e.printStackTrace();
                                    }

                                    // "existing" marks this as an edit of an item already on the
                                    // order.
                                    CheckSchemesAndSaveInDB(((OrderOfParticularCategoryBean) getItem(position)).getItemId(), edNoColorQuantity.getText().toString(), "existing", categoryId);

                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                            // ASSORTED COLOR DIALOG LOGIC
                        }
                        else if (((OrderOfParticularCategoryBean) getItem(position)).getItemColorType() == 2)
                        {

                            // Sets how many colours fit on the first dialog row: 1 on small
                            // screens, 4 otherwise. The build loop below raises this as it starts
                            // new rows.
                            if (isSmallLayoutActivated)
                            {
                                TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
                            }
                            else
                            {
                                TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;
                            }

                            // The assorted/multicolour dialog is built only when the item has at
                            // least one colour. With none, nothing is shown, yet the open-dialog
                            // flag was already cleared.
                            if (((OrderOfParticularCategoryBean) getItem(position)).getColor() != null && ((OrderOfParticularCategoryBean) getItem(position)).getColor().size() != 0)
                            {

                                // Every per-colour array and loop in this dialog, including those
                                // inside listeners, is sized by this shared field. It is
                                // overwritten whenever another colour dialog opens.
                                totalColorOfParticularItem = ((OrderOfParticularCategoryBean) getItem(position)).getColor().size();

                                dialog = new Dialog(TakeOrderConfigurableInvoice.this);
                                dialog.setContentView(R.layout.color_dialog);
                                // Resizes the dialog when the keyboard appears, so the lower
                                // colour fields stay reachable.
                                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                                final LinearLayout lin_layout_color_dialog = (LinearLayout) dialog.findViewById(R.id.lin_layout_color_dialog);
                                lin_layout_color_dialog.setBackgroundColor(getResources().getColor(R.color.bg_color));
                                final RadioButton rbAssorted = (RadioButton) dialog.findViewById(R.id.rb_assorted);
                                final RadioButton rbMultiColor = (RadioButton) dialog.findViewById(R.id.rb_multicolor);
                                final LinearLayout layoutAssorted = (LinearLayout) dialog.findViewById(R.id.linearlayout_assorted);
                                final LinearLayout layoutMultiColor = (LinearLayout) dialog.findViewById(R.id.linearlayout_multicolor);
                                final LinearLayout layoutRemains = (LinearLayout) dialog.findViewById(R.id.color_dialog_ll_remains);
                                final LinearLayout layoutTotal = (LinearLayout) dialog.findViewById(R.id.color_dialog_ll_total);
                                final TextView txtRemains = (TextView) dialog.findViewById(R.id.color_dialog_txt_remains);
                                final TextView txtTotal = (TextView) dialog.findViewById(R.id.color_dialog_txt_total);

                                // Starts in assorted mode: only the single assorted quantity field
                                // is visible, and the remaining/total counters are hidden.
                                rbAssorted.setChecked(true);
                                layoutAssorted.setVisibility(View.VISIBLE);
                                layoutMultiColor.setVisibility(View.GONE);
                                dialog.setTitle("Fill Quantity");
                                layoutRemains.setVisibility(View.GONE);
                                layoutTotal.setVisibility(View.GONE);

                                // Applies the stored colour type to the radio buttons. In this
                                // branch the type is always 2, so assorted stays checked.
                                if (((OrderOfParticularCategoryBean) getItem(position)).getItemColorType() == 2)
                                {
                                    rbAssorted.setChecked(true);
                                }
                                else if (((OrderOfParticularCategoryBean) getItem(position)).getItemColorType() == 3)
                                {
                                    rbMultiColor.setChecked(true);
                                }

                                // Brings visibility, colorType and the title in line with
                                // whichever radio button ended up checked.
                                if (rbAssorted.isChecked())
                                {
                                    colorType = 2;

                                    layoutAssorted.setVisibility(View.VISIBLE);
                                    layoutMultiColor.setVisibility(View.GONE);
                                    layoutRemains.setVisibility(View.GONE);
                                    layoutTotal.setVisibility(View.GONE);
                                    dialog.setTitle("Fill Quantity");

                                }
                                else if (rbMultiColor.isChecked())
                                {
                                    colorType = 3;

                                    layoutAssorted.setVisibility(View.GONE);
                                    layoutMultiColor.setVisibility(View.VISIBLE);
                                    layoutRemains.setVisibility(View.VISIBLE);
                                    layoutTotal.setVisibility(View.VISIBLE);
                                    // In multicolour mode the title shows remaining and total,
                                    // both taken from the screen's quantity input field rather
                                    // than from this item.
                                    dialog.setTitle(getColorDialogTitle(inputItemQty.getText().toString(), inputItemQty.getText().toString()));

                                }

                                // Switching to assorted shows only the single quantity field and
                                // drops the remaining/total counters.
                                rbAssorted.setOnClickListener(new OnClickListener()
                                {

                                    @Override
                                    public void onClick(View v)
                                    {

                                        colorType = 2;

                                        layoutAssorted.setVisibility(View.VISIBLE);
                                        layoutMultiColor.setVisibility(View.GONE);
                                        layoutRemains.setVisibility(View.GONE);
                                        layoutTotal.setVisibility(View.GONE);
                                        dialog.setTitle("Fill Quantity");

                                    }
                                });

                                // Switching to multicolour shows the per-colour grid and counters.
                                // The title starts with remaining equal to the full item quantity,
                                // as if no colour were filled yet.
                                rbMultiColor.setOnClickListener(new OnClickListener()
                                {

                                    @Override
                                    public void onClick(View v)
                                    {
                                        colorType = 3;

                                        layoutAssorted.setVisibility(View.GONE);
                                        layoutMultiColor.setVisibility(View.VISIBLE);
                                        layoutRemains.setVisibility(View.VISIBLE);
                                        layoutTotal.setVisibility(View.VISIBLE);
                                        dialog.setTitle(getColorDialogTitle(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString(),
                                                ((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()));
                                    }
                                });

                                // Hidden again because assorted is the starting mode here.
                                layoutRemains.setVisibility(View.GONE);
                                layoutTotal.setVisibility(View.GONE);

                                // assorted row
                                TextView txtAssortedColorName = new TextView(TakeOrderConfigurableInvoice.this);

                                // The label gets 150 px on small layouts and 100 px otherwise.
                                if (isSmallLayoutActivated)
                                {

                                    txtAssortedColorName.setLayoutParams(new LayoutParams(150, LayoutParams.WRAP_CONTENT));
                                }
                                else
                                {

                                    txtAssortedColorName.setLayoutParams(new LayoutParams(100, LayoutParams.WRAP_CONTENT));
                                }

                                txtAssortedColorName.setTextSize(17);
                                txtAssortedColorName.setText("Assorted");
                                txtAssortedColorName.setTextColor(Color.BLACK);
                                final EditText edAssortedColorQuantity = new EditText(TakeOrderConfigurableInvoice.this);
                                edAssortedColorQuantity.setLayoutParams(new LayoutParams(100, LayoutParams.WRAP_CONTENT));

                                edAssortedColorQuantity.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                edAssortedColorQuantity.setFilters(filters);
                                edAssortedColorQuantity.setSingleLine();
                                // Prefilled with the whole item quantity, so choosing assorted and
                                // pressing OK keeps the current total.
                                edAssortedColorQuantity.setText(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString());

                                layoutAssorted.addView(txtAssortedColorName);
                                layoutAssorted.addView(edAssortedColorQuantity);

                                // multicolor rows
                                final LinearLayout[] layout = new LinearLayout[totalColorOfParticularItem];
                                final TextView[] txtItemColorName = new TextView[totalColorOfParticularItem];
                                final EditText[] edItemColorQuantity = new EditText[totalColorOfParticularItem];

                                // Before any edits, the total and the remaining count both equal
                                // the item quantity.
                                txtTotal.setText(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString());
                                txtRemains.setText(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString());

                                // multicolor
                                LinearLayout layoutRow = null;
                                // The first pass creates the first horizontal row container. Later
                                // rows are created in the overflow branch below.
                                boolean firstTimeForColorDialogRow = true;
                                // MAIN FOR LOOP

                                int multiplicationDigitAccToColorsInSingleRow = 2;
                                // Builds one label and one quantity field per colour and packs
                                // them into rows. Large layouts get 4 per row: indices 0–3 form
                                // row 1; at i = 4 a new row starts and the limit becomes 8, so
                                // indices 4–7 form row 2, and so on. Small layouts get 1 per row.
                                for (int i = 0; i < totalColorOfParticularItem; i++)
                                {
                                    layout[i] = new LinearLayout(TakeOrderConfigurableInvoice.this);
                                    layout[i].setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                                    final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(80, LayoutParams.WRAP_CONTENT);
                                    params.setMargins(20, 0, 0, 0);

                                    txtItemColorName[i] = new TextView(TakeOrderConfigurableInvoice.this);
                                    txtItemColorName[i].setLayoutParams(params);

                                    if (isSmallLayoutActivated)
                                    {

                                        txtItemColorName[i].setTextSize(17);
                                    }
                                    else
                                    {
                                        txtItemColorName[i].setTextSize(20);
                                    }

                                    edItemColorQuantity[i] = new EditText(TakeOrderConfigurableInvoice.this);
                                    edItemColorQuantity[i].setLayoutParams(new LayoutParams(100, LayoutParams.WRAP_CONTENT));
                                    edItemColorQuantity[i].setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                    edItemColorQuantity[i].setSingleLine();
                                    edItemColorQuantity[i].setFilters(filters);

                                    // The tag stores the colour index, so the key listener knows
                                    // which field comes next.
                                    edItemColorQuantity[i].setTag(i);
                                    // Undoes the single-line setting made two lines above, so
                                    // Enter reaches the key listener below instead of being
                                    // consumed as an editor action.
                                    edItemColorQuantity[i].setSingleLine(false);
                                    edItemColorQuantity[i].setOnKeyListener(new OnKeyListener()
                                    {

                                        @Override
                                        public boolean onKey(View v, int keyCode, KeyEvent event)
                                        {

                                            // Only key-down is handled; key-up falls through so
                                            // each press is processed once.
                                            if (event.getAction() != KeyEvent.ACTION_DOWN)
                                                return false;
                                            switch (keyCode)
                                            {
                                                case KeyEvent.KEYCODE_DPAD_CENTER:
                                                case KeyEvent.KEYCODE_ENTER:
                                                    // On Enter in any field except the last, focus moves
                                                    // on and the keyboard is forced open. Enter in the
                                                    // last field submits the dialog, the same as the OK
                                                    // button.
                                                    int currentTag = (Integer) v.getTag();
                                                    if (currentTag < totalColorOfParticularItem - 1)
                                                    {
                                                        // move to the next color field
                                                        edItemColorQuantity[currentTag + 1].requestFocus();
                                                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                                        inputMethodManager.showSoftInput(edItemColorQuantity[currentTag + 1], InputMethodManager.SHOW_FORCED);
                                                    }
                                                    else
                                                    {
                                                        if (rbAssorted.isChecked())
                                                        {
                                                            // An empty or literal "0" assorted quantity is
                                                            // rejected with an inline error and the dialog stays
                                                            // open. Values such as "00" pass this check.
                                                            if (edAssortedColorQuantity.getText().toString().equals(""))
                                                            {
                                                                edAssortedColorQuantity.setError(getErrorString("Please fill quantity"));
                                                            }
                                                            else if (edAssortedColorQuantity.getText().toString().equals("0"))
                                                            {
                                                                edAssortedColorQuantity.setError(getErrorString("Invalid quantity"));

                                                            }
                                                            else
                                                            {

                                                                // Integer.parseInt failing on the entered text, for
                                                                // example a value too large for an int, jumps to the
                                                                // catch. The bean's quantity has already been set by
                                                                // then.
                                                                try
                                                                {
                                                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemQuantity(edAssortedColorQuantity.getText().toString());
                                                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemTotalPrice(String.valueOf(Integer.parseInt(edAssortedColorQuantity.getText().toString())
                                                                            * Double.parseDouble(((OrderOfParticularCategoryBean) getItem(position)).getItemPrice().toString())));
                                                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemColorType(2);

                                                                    // Choosing assorted clears every per-colour
                                                                    // quantity, so no earlier multicolour split is kept.
                                                                    for (int i = 0; i < totalColorOfParticularItem; i++)
                                                                    {
                                                                        ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).setColorQuantity("");
                                                                    }

                                                                    final String categoryId = ((OrderOfParticularCategoryBean) getItem(position)).getCategoryId();
                                                                    try
                                                                    {
                                                                        db.deleteCurrentOrderTempByItemId(((OrderOfParticularCategoryBean) getItem(position)).getItemId());
                                                                    }
                                                                    catch (Exception e)
                                                                    {
                                                                        e.printStackTrace();
                                                                    }

                                                                    CheckSchemesAndSaveInDB(((OrderOfParticularCategoryBean) getItem(position)).getItemId(), edAssortedColorQuantity.getText().toString(), "existing", categoryId);

                                                                    dialog.dismiss();
                                                                    return true;

                                                                }
                                                                catch (Exception e)
                                                                {

                                                                    // After a failed parse, the field is cleared and a
                                                                    // separate error screen is opened; the dialog itself
                                                                    // stays open.
                                                                    edAssortedColorQuantity.setText("");
                                                                    Intent intent = new Intent(TakeOrderConfigurableInvoice.this, ErrorScreen.class);
                                                                    intent.putExtra("title", "Number error");
                                                                    intent.putExtra("description", "Quantity too large to process");
                                                                    intent.putExtra("savedCode", "");

                                                                    startActivity(intent);
                                                                }

                                                            }
                                                        }
                                                        else if (rbMultiColor.isChecked())
                                                        {

                                                            // Only positive per-colour entries are summed. Empty
                                                            // fields also clear that colour's stored quantity. A
                                                            // "0" entry is skipped without clearing.
                                                            selectedItemQuantity = 0;
                                                            for (int i = 0; i < totalColorOfParticularItem; i++)
                                                            {

                                                                if (!edItemColorQuantity[i].getText().toString().equals(""))
                                                                {
                                                                    if (Integer.parseInt(edItemColorQuantity[i].getText().toString()) > 0)
                                                                    {
                                                                        selectedItemQuantity += Integer.parseInt(edItemColorQuantity[i].getText().toString());
                                                                    }
                                                                }
                                                                else if (edItemColorQuantity[i].getText().toString().equals("") || Integer.parseInt(edItemColorQuantity[i].getText().toString()) == 0)
                                                                {
                                                                    ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).setColorQuantity("");
                                                                }
                                                            }

                                                            // A multicolour split must cover at least one piece.
                                                            if (selectedItemQuantity == 0)
                                                            {

                                                                Toast.makeText(TakeOrderConfigurableInvoice.this, "Please fill quantity in any color or choose assorted type", Toast.LENGTH_LONG).show();
                                                                return true;
                                                            }

                                                            else if (!String.valueOf(selectedItemQuantity).equals(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()))
                                                            {

                                                                // Check if color quantity is
                                                                // not equal to Total
                                                                // Quantity
                                                                Toast.makeText(TakeOrderConfigurableInvoice.this, "Multi color quantity not equal to total quantity", Toast.LENGTH_LONG).show();

                                                                return true;
                                                            }
                                                            else
                                                            {

                                                                // The raw field text, which may be empty, is stored
                                                                // per colour only after the split has been
                                                                // validated.
                                                                for (int i = 0; i < totalColorOfParticularItem; i++)
                                                                {
                                                                    ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).setColorQuantity(edItemColorQuantity[i].getText().toString());

                                                                }

                                                                ((OrderOfParticularCategoryBean) getItem(position)).setItemQuantity(String.valueOf(selectedItemQuantity));
                                                                ((OrderOfParticularCategoryBean) getItem(position)).setItemTotalPrice(String.valueOf(selectedItemQuantity
                                                                        * Double.parseDouble(((OrderOfParticularCategoryBean) getItem(position)).getItemPrice().toString())));

                                                                ((OrderOfParticularCategoryBean) getItem(position)).setItemColorType(3);
                                                                // Dismissed before the database work; the dismiss
                                                                // listener reopens the dialog gate right away.
                                                                dialog.dismiss();
                                                                final String categoryId = ((OrderOfParticularCategoryBean) getItem(position)).getCategoryId();
                                                                try
                                                                {
                                                                    db.deleteCurrentOrderTempByItemId(((OrderOfParticularCategoryBean) getItem(position)).getItemId());
                                                                }
                                                                catch (Exception e)
                                                                {
                                                                    e.printStackTrace();
                                                                }

                                                                CheckSchemesAndSaveInDB(((OrderOfParticularCategoryBean) getItem(position)).getItemId(), String.valueOf(selectedItemQuantity), "existing", categoryId);

                                                                // Redraws the list so the row shows the new quantity
                                                                // and total.
                                                                notifyDataSetChanged();

                                                                return true;
                                                            }

                                                        }
                                                    }
                                                    // Enter is always reported as consumed, even when
                                                    // validation failed, so it never inserts a newline.
                                                    return true;

                                            }
                                            return false;
                                        }
                                    });

                                    // With stock tracking on, each colour is labelled with its
                                    // stock. The count comes from the first matching entry in
                                    // mSelectedItemModifyStockList whose size code equals the
                                    // colour code. With no match, or with no list, the code is
                                    // taken from mSubCategoryList at index
                                    // selectedObjectNumberOfSubCategory, followed by "(0)".
                                    if (_isStockApplicable)
                                    {
                                        if (mSelectedItemModifyStockList != null && mSelectedItemModifyStockList.size() > 0)
                                        {
                                            boolean isStockChanged = false;
                                            for (int j = 0; j < mSelectedItemModifyStockList.size(); j++)
                                            {
                                                // Every match overwrites the label, so if several
                                                // entries share a code, the last one wins.
                                                if (mSelectedItemModifyStockList.get(j).getSizeCodeStock().equals(((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).getColorCode()))
                                                {
                                                    String colorStock = ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).getColorCode() + "(" + mSelectedItemModifyStockList.get(j).getStockTotalQuantity() + ")";
                                                    txtItemColorName[i].setText(colorStock);
                                                    isStockChanged = true;
                                                }
                                            }
                                            if (!isStockChanged)
                                            {
                                                // Indexes the subcategory's colours with the same i,
                                                // which assumes both colour lists are in the same
                                                // order and at least this long.
                                                txtItemColorName[i].setText(((SubCategoryBean.Color) mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i)).getColorCode() + "(0)");
                                            }
                                        }
                                        else
                                        {
                                            txtItemColorName[i].setText(((SubCategoryBean.Color) mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i)).getColorCode() + "(0)");
                                        }
                                    }
                                    else
                                    {
                                        txtItemColorName[i].setText(((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).getColorCode());
                                    }
                                    // Prefills each field with the stored quantity for that
                                    // colour. An empty stored value leaves the field blank.
                                    edItemColorQuantity[i].setText(((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).getColorQuantity());

                                    layout[i].addView(txtItemColorName[i]);
                                    layout[i].addView(edItemColorQuantity[i]);

                                    // The first-colour setup runs once. It puts initial focus on
                                    // the first quantity field and creates row 1.
                                    if (firstTimeForColorDialogRow)
                                    {
                                        edItemColorQuantity[0].requestFocus();
                                        layoutRow = new LinearLayout(TakeOrderConfigurableInvoice.this);
                                        layoutRow.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                                        firstTimeForColorDialogRow = false;

                                    }

                                    // The colour still fits in the current row. The row is
                                    // attached when it becomes full or when this is the last
                                    // colour.
                                    if (i < TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG)
                                    {
                                        layoutRow.addView(layout[i]);

                                        // for those colors which are less than total
                                        // colors in single row
                                        boolean canExecute = true;
                                        // The row is full. canExecute stops the same row from
                                        // being attached twice when the last colour also fills it
                                        // exactly.
                                        if (i == TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG - 1)
                                        {
                                            layoutMultiColor.addView(layoutRow);
                                            canExecute = false;
                                        }

                                        if (i == totalColorOfParticularItem - 1 && canExecute)
                                        {

                                            layoutMultiColor.addView(layoutRow);
                                        }

                                    }
                                    else
                                    {
                                        // Overflow: a new row starts with this colour, and the row
                                        // limit moves on by one row's width (×1 small, ×4 large).
                                        layoutRow = new LinearLayout(TakeOrderConfigurableInvoice.this);
                                        layoutRow.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                                        layoutRow.addView(layout[i]);

                                        if (isSmallLayoutActivated)
                                        {
                                            TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = multiplicationDigitAccToColorsInSingleRow * 1;
                                        }
                                        else
                                        {
                                            TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = multiplicationDigitAccToColorsInSingleRow * 4;
                                        }

                                        multiplicationDigitAccToColorsInSingleRow++;

                                        if (i == totalColorOfParticularItem - 1)
                                        {
                                            layoutMultiColor.addView(layoutRow);
                                        }
                                        else if (isSmallLayoutActivated)
                                        {
                                            // On small layouts each row holds one colour, so it is
                                            // attached immediately.
                                            layoutMultiColor.addView(layoutRow);
                                        }

                                    }

                                    // Recomputes the remaining count on every edit: item quantity
                                    // minus the sum of all filled colour fields. For example, 10 −
                                    // (4 + 3) gives 3.
                                    edItemColorQuantity[i].addTextChangedListener(new TextWatcher()
                                    {

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count)
                                        {
                                        }

                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after)
                                        {
                                        }

                                        @Override
                                        public void afterTextChanged(Editable s)
                                        {

                                            int totalQuantityOfMultipleColor = 0;

                                            for (int i = 0; i < totalColorOfParticularItem; i++)
                                            {
                                                // Null for fields not yet created while the build
                                                // loop is still running, since setText in the loop
                                                // fires this watcher.
                                                if (edItemColorQuantity[i] != null)
                                                {
                                                    if (!edItemColorQuantity[i].getText().toString().equals(""))
                                                    {
                                                        try
                                                        {
                                                            totalQuantityOfMultipleColor = totalQuantityOfMultipleColor + Integer.parseInt(edItemColorQuantity[i].getText().toString());
                                                        }
                                                        catch (Exception e)
                                                        {
                                                            // An unparseable entry is cleared, which fires this
                                                            // watcher again. The remaining count and title are
                                                            // reset to that colour's stored quantity, and the
                                                            // error screen opens.
                                                            edItemColorQuantity[i].setText("");

                                                            txtRemains.setText(((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).getColorQuantity());
                                                            dialog.setTitle(getColorDialogTitle(((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).getColorQuantity(), ((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()));

                                                            Intent intent = new Intent(TakeOrderConfigurableInvoice.this, ErrorScreen.class);
                                                            intent.putExtra("title", "Number error");
                                                            intent.putExtra("description", "Quantity too large to process");
                                                            intent.putExtra("savedCode", "");

                                                            startActivity(intent);

                                                        }
                                                    }
                                                }
                                            }

                                            try
                                            {
                                                // Negative when more than the item quantity has been
                                                // entered, and shown as such.
                                                int remains = Integer.parseInt(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()) - totalQuantityOfMultipleColor;
                                                txtRemains.setText(String.valueOf(remains));
                                                dialog.setTitle(getColorDialogTitle(String.valueOf(remains), ((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()));
                                            }
                                            catch (Exception e)
                                            {
                                                Intent intent = new Intent(TakeOrderConfigurableInvoice.this, ErrorScreen.class);
                                                intent.putExtra("title", "Number error");
                                                intent.putExtra("description", "Quantity too large to process");
                                                intent.putExtra("savedCode", "");

                                                startActivity(intent);

                                            }

                                        }
                                    });

                                }

                                // OK runs the same assorted and multicolour validation and save as
                                // Enter in the last field.
                                Button btnColorOk = (Button) dialog.findViewById(R.id.btn_color_ok);
                                btnColorOk.setOnClickListener(new OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {

                                        // Reset here so a total from an earlier dialog is not
                                        // carried into this one.
                                        selectedItemQuantity = 0;
                                        if (rbAssorted.isChecked())
                                        {
                                            colorType = 2;

                                            if (edAssortedColorQuantity.getText().toString().equals(""))
                                            {

                                                edAssortedColorQuantity.setError(getErrorString("Please fill quantity"));
                                            }
                                            else if (edAssortedColorQuantity.getText().toString().equals("0"))
                                            {
                                                edAssortedColorQuantity.setError(getErrorString("Invalid quantity"));

                                            }
                                            else
                                            {

                                                try
                                                {
                                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemQuantity(edAssortedColorQuantity.getText().toString());
                                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemTotalPrice(String.valueOf(Integer.parseInt(edAssortedColorQuantity.getText().toString())
                                                            * Double.parseDouble(((OrderOfParticularCategoryBean) getItem(position)).getItemPrice().toString())));
                                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemColorType(2);

                                                    for (int i = 0; i < totalColorOfParticularItem; i++)
                                                    {
                                                        ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).setColorQuantity("");
                                                    }

                                                    final String categoryId = ((OrderOfParticularCategoryBean) getItem(position)).getCategoryId();
                                                    try
                                                    {
                                                        db.deleteCurrentOrderTempByItemId(((OrderOfParticularCategoryBean) getItem(position)).getItemId());
                                                    }
                                                    catch (Exception e)
                                                    {
                                                        e.printStackTrace();
                                                    }

                                                    CheckSchemesAndSaveInDB(((OrderOfParticularCategoryBean) getItem(position)).getItemId(), edAssortedColorQuantity.getText().toString(), "existing", categoryId);

                                                    dialog.dismiss();

                                                }
                                                catch (Exception e)
                                                {

                                                    edAssortedColorQuantity.setText("");
                                                    Intent intent = new Intent(TakeOrderConfigurableInvoice.this, ErrorScreen.class);
                                                    intent.putExtra("title", "Number error");
                                                    intent.putExtra("description", "Quantity too large to process");
                                                    intent.putExtra("savedCode", "");

                                                    startActivity(intent);
                                                }

                                            }
                                        }
                                        else if (rbMultiColor.isChecked())
                                        {
                                            colorType = 3;

                                            selectedItemQuantity = 0;
                                            for (int i = 0; i < totalColorOfParticularItem; i++)
                                            {

                                                if (!edItemColorQuantity[i].getText().toString().equals(""))
                                                {
                                                    if (Integer.parseInt(edItemColorQuantity[i].getText().toString()) > 0)
                                                    {
                                                        selectedItemQuantity += Integer.parseInt(edItemColorQuantity[i].getText().toString());
                                                    }
                                                }
                                                else if (edItemColorQuantity[i].getText().toString().equals("") || Integer.parseInt(edItemColorQuantity[i].getText().toString()) == 0)
                                                {
                                                    ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).setColorQuantity("");
                                                }
                                            }

                                            if (selectedItemQuantity == 0)
                                            {

                                                Toast.makeText(TakeOrderConfigurableInvoice.this, "Please fill quantity in any color or choose assorted type", Toast.LENGTH_LONG).show();
                                                // Returning keeps the dialog open so the user can
                                                // correct the split.
                                                return;
                                            }

                                            // Check if color quantity is not equal to
                                            // Total Quantity
                                            else if (!String.valueOf(selectedItemQuantity).equals(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()))
                                            {
                                                // CASE 1 TOTALQUANTITY IS GREATER THEN
                                                // COLOR QUANTITY
                                                // CASE 2 TOTALQUANTITY IS SMALLER THEN
                                                // COLOR QUANTITY
                                                Toast.makeText(TakeOrderConfigurableInvoice.this, "Multi color quantity not equal to total quantity", Toast.LENGTH_LONG).show();
                                                return;
                                            }
                                            else
                                            {

                                                for (int i = 0; i < totalColorOfParticularItem; i++)
                                                {
                                                    ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).setColorQuantity(edItemColorQuantity[i].getText().toString());

                                                }

                                                ((OrderOfParticularCategoryBean) getItem(position)).setItemQuantity(String.valueOf(selectedItemQuantity));
                                                ((OrderOfParticularCategoryBean) getItem(position)).setItemTotalPrice(String.valueOf(selectedItemQuantity
                                                        * Double.parseDouble(((OrderOfParticularCategoryBean) getItem(position)).getItemPrice().toString())));

                                                ((OrderOfParticularCategoryBean) getItem(position)).setItemColorType(3);
                                                dialog.dismiss();

                                                final String categoryId = ((OrderOfParticularCategoryBean) getItem(position)).getCategoryId();
                                                try
                                                {
                                                    db.deleteCurrentOrderTempByItemId(((OrderOfParticularCategoryBean) getItem(position)).getItemId());
                                                }
                                                catch (Exception e)
                                                {

                                                    e.printStackTrace();
                                                }
                                                CheckSchemesAndSaveInDB(((OrderOfParticularCategoryBean) getItem(position)).getItemId(), String.valueOf(selectedItemQuantity), "existing", categoryId);

                                                notifyDataSetChanged();
                                            }
                                        }

                                    }
                                });

                                // The dialog is shown only after every row and listener is in
                                // place.
                                dialog.show();
                            }

                        }
                        else if (((OrderOfParticularCategoryBean) getItem(position)).getItemColorType() == 3)
                        {

                            // Multicolour item: the same dialog is built, but it starts in
                            // multicolour mode.
                            if (isSmallLayoutActivated)
                            {
                                TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
                            }
                            else
                            {
                                TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;
                            }

                            if (((OrderOfParticularCategoryBean) getItem(position)).getColor() != null && ((OrderOfParticularCategoryBean) getItem(position)).getColor().size() != 0)
                            {

                                totalColorOfParticularItem = ((OrderOfParticularCategoryBean) getItem(position)).getColor().size();

                                dialog = new Dialog(TakeOrderConfigurableInvoice.this);
                                dialog.setContentView(R.layout.color_dialog);

                                final LinearLayout lin_layout_color_dialog = (LinearLayout) dialog.findViewById(R.id.lin_layout_color_dialog);
                                lin_layout_color_dialog.setBackgroundColor(getResources().getColor(R.color.bg_color));

                                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                                final RadioButton rbAssorted = (RadioButton) dialog.findViewById(R.id.rb_assorted);
                                final RadioButton rbMultiColor = (RadioButton) dialog.findViewById(R.id.rb_multicolor);
                                final LinearLayout layoutAssorted = (LinearLayout) dialog.findViewById(R.id.linearlayout_assorted);
                                final LinearLayout layoutMultiColor = (LinearLayout) dialog.findViewById(R.id.linearlayout_multicolor);
                                final LinearLayout layoutRemains = (LinearLayout) dialog.findViewById(R.id.color_dialog_ll_remains);
                                final LinearLayout layoutTotal = (LinearLayout) dialog.findViewById(R.id.color_dialog_ll_total);
                                final TextView txtRemains = (TextView) dialog.findViewById(R.id.color_dialog_txt_remains);
                                final TextView txtTotal = (TextView) dialog.findViewById(R.id.color_dialog_txt_total);

                                // Starts with the colour grid and counters visible, and the title
                                // showing 0 remaining.
                                rbMultiColor.setChecked(true);
                                layoutAssorted.setVisibility(View.GONE);
                                layoutMultiColor.setVisibility(View.VISIBLE);
                                dialog.setTitle(getColorDialogTitle("0", ((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()));
                                layoutRemains.setVisibility(View.VISIBLE);
                                layoutTotal.setVisibility(View.VISIBLE);

                                // In this branch the type is always 3, so multicolour stays
                                // checked.
                                if (((OrderOfParticularCategoryBean) getItem(position)).getItemColorType() == 2)
                                {
                                    rbAssorted.setChecked(true);
                                }
                                else if (((OrderOfParticularCategoryBean) getItem(position)).getItemColorType() == 3)
                                {
                                    rbMultiColor.setChecked(true);
                                }

                                if (rbAssorted.isChecked())
                                {
                                    colorType = 2;

                                    layoutAssorted.setVisibility(View.VISIBLE);
                                    layoutMultiColor.setVisibility(View.GONE);
                                    layoutRemains.setVisibility(View.GONE);
                                    layoutTotal.setVisibility(View.GONE);
                                    dialog.setTitle("Fill Quantity");
                                }

                                else if (rbMultiColor.isChecked())
                                {
                                    colorType = 3;

                                    layoutAssorted.setVisibility(View.GONE);
                                    layoutMultiColor.setVisibility(View.VISIBLE);
                                    layoutRemains.setVisibility(View.VISIBLE);
                                    layoutTotal.setVisibility(View.VISIBLE);
                                    // As in the assorted branch, the initial title takes its
                                    // numbers from the screen's quantity input.
                                    dialog.setTitle(getColorDialogTitle(inputItemQty.getText().toString(), inputItemQty.getText().toString()));
                                }

                                rbAssorted.setOnClickListener(new OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        colorType = 2;

                                        layoutAssorted.setVisibility(View.VISIBLE);
                                        layoutMultiColor.setVisibility(View.GONE);
                                        layoutRemains.setVisibility(View.GONE);
                                        layoutTotal.setVisibility(View.GONE);
                                        dialog.setTitle("Fill Quantity");

                                    }
                                });

                                rbMultiColor.setOnClickListener(new OnClickListener()
                                {

                                    @Override
                                    public void onClick(View v)
                                    {
                                        colorType = 3;

                                        layoutAssorted.setVisibility(View.GONE);
                                        layoutMultiColor.setVisibility(View.VISIBLE);
                                        layoutRemains.setVisibility(View.VISIBLE);
                                        layoutTotal.setVisibility(View.VISIBLE);
                                        dialog.setTitle(getColorDialogTitle("0", ((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()));
                                    }
                                });

                                // assorted row
                                TextView txtAssortedColorName = new TextView(TakeOrderConfigurableInvoice.this);

                                if (isSmallLayoutActivated)
                                {
                                    txtAssortedColorName.setLayoutParams(new LayoutParams(150, LayoutParams.WRAP_CONTENT));
                                    txtAssortedColorName.setTextSize(17);
                                }
                                else
                                {
                                    txtAssortedColorName.setLayoutParams(new LayoutParams(100, LayoutParams.WRAP_CONTENT));
                                    txtAssortedColorName.setTextSize(20);
                                }

                                txtAssortedColorName.setText("Assorted");
                                txtAssortedColorName.setTextColor(Color.BLACK);
                                final EditText edAssortedColorQuantity = new EditText(TakeOrderConfigurableInvoice.this);
                                edAssortedColorQuantity.setLayoutParams(new LayoutParams(100, LayoutParams.WRAP_CONTENT));
                                edAssortedColorQuantity.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                edAssortedColorQuantity.setSingleLine();
                                edAssortedColorQuantity.setText(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString());
                                edAssortedColorQuantity.setFilters(filters);
                                layoutAssorted.addView(txtAssortedColorName);
                                layoutAssorted.addView(edAssortedColorQuantity);

                                // multicolor rows
                                final LinearLayout[] layout = new LinearLayout[totalColorOfParticularItem];
                                final TextView[] txtItemColorName = new TextView[totalColorOfParticularItem];
                                final EditText[] edItemColorQuantity = new EditText[totalColorOfParticularItem];

                                txtTotal.setText(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString());
                                // The remaining count starts at "0" here, on the assumption that
                                // the stored per-colour split already matches the total.
                                txtRemains.setText("0");
                                // This title is replaced as soon as setText on the colour fields
                                // fires the watcher.
                                dialog.setTitle(getColorDialogTitle(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString(), ((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()));

                                // multicolor
                                LinearLayout layoutRow = null;
                                boolean firstTimeForColorDialogRow = true;
                                // MAIN FOR LOOP

                                int multiplicationDigitAccToColorsInSingleRow = 2;
                                for (int i = 0; i < totalColorOfParticularItem; i++)
                                {
                                    layout[i] = new LinearLayout(TakeOrderConfigurableInvoice.this);
                                    layout[i].setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                                    final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(80, LayoutParams.WRAP_CONTENT);
                                    params.setMargins(20, 0, 0, 0);

                                    txtItemColorName[i] = new TextView(TakeOrderConfigurableInvoice.this);
                                    txtItemColorName[i].setLayoutParams(params);

                                    if (isSmallLayoutActivated)
                                    {
                                        // Resizes the assorted label on each pass; the colour
                                        // labels are fixed at 17 just below.
                                        txtAssortedColorName.setTextSize(17);
                                    }
                                    else
                                    {
                                        txtAssortedColorName.setTextSize(20);
                                    }
                                    txtItemColorName[i].setTextSize(17);

                                    edItemColorQuantity[i] = new EditText(TakeOrderConfigurableInvoice.this);
                                    edItemColorQuantity[i].setLayoutParams(new LayoutParams(100, LayoutParams.WRAP_CONTENT));
                                    edItemColorQuantity[i].setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                    edItemColorQuantity[i].setSingleLine();
                                    edItemColorQuantity[i].setFilters(filters);
                                    edItemColorQuantity[i].setTag(i);
                                    // As above, this lets Enter reach the key listener.
                                    edItemColorQuantity[i].setSingleLine(false);
                                    edItemColorQuantity[i].setOnKeyListener(new OnKeyListener()
                                    {

                                        @Override
                                        public boolean onKey(View v, int keyCode, KeyEvent event)
                                        {

                                            if (event.getAction() != KeyEvent.ACTION_DOWN)
                                                return false;
                                            switch (keyCode)
                                            {
                                                case KeyEvent.KEYCODE_DPAD_CENTER:
                                                case KeyEvent.KEYCODE_ENTER:
                                                    int currentTag = (Integer) v.getTag();
                                                    if (currentTag < totalColorOfParticularItem - 1)
                                                    {
                                                        // move to the next color field
                                                        edItemColorQuantity[currentTag + 1].requestFocus();
                                                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                                        inputMethodManager.showSoftInput(edItemColorQuantity[currentTag + 1], InputMethodManager.SHOW_FORCED);
                                                    }
                                                    else
                                                    {
                                                        if (rbAssorted.isChecked())
                                                        {
                                                            if (edAssortedColorQuantity.getText().toString().equals(""))
                                                            {

                                                                edAssortedColorQuantity.setError(getErrorString("Please fill quantity"));
                                                            }
                                                            else if (edAssortedColorQuantity.getText().toString().equals("0"))
                                                            {
                                                                edAssortedColorQuantity.setError(getErrorString("Invalid quantity"));

                                                            }
                                                            else
                                                            {

                                                                try
                                                                {
                                                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemQuantity(edAssortedColorQuantity.getText().toString());
                                                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemTotalPrice(String.valueOf(Integer.parseInt(edAssortedColorQuantity.getText().toString())
                                                                            * Double.parseDouble(((OrderOfParticularCategoryBean) getItem(position)).getItemPrice().toString())));
                                                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemColorType(2);

                                                                    for (int i = 0; i < totalColorOfParticularItem; i++)
                                                                    {
                                                                        ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).setColorQuantity("");
                                                                    }

                                                                    final String categoryId = ((OrderOfParticularCategoryBean) getItem(position)).getCategoryId();
                                                                    try
                                                                    {
                                                                        db.deleteCurrentOrderTempByItemId(((OrderOfParticularCategoryBean) getItem(position)).getItemId());
                                                                    }
                                                                    catch (Exception e)
                                                                    {
                                                                        e.printStackTrace();
                                                                    }

                                                                    CheckSchemesAndSaveInDB(((OrderOfParticularCategoryBean) getItem(position)).getItemId(), edAssortedColorQuantity.getText().toString(), "existing", categoryId);

                                                                    dialog.dismiss();
                                                                    return true;

                                                                }
                                                                catch (Exception e)
                                                                {

                                                                    edAssortedColorQuantity.setText("");
                                                                    Intent intent = new Intent(TakeOrderConfigurableInvoice.this, ErrorScreen.class);
                                                                    intent.putExtra("title", "Number error");
                                                                    intent.putExtra("description", "Quantity too large to process");
                                                                    intent.putExtra("savedCode", "");

                                                                    startActivity(intent);
                                                                }

                                                            }
                                                        }
                                                        else if (rbMultiColor.isChecked())
                                                        {

                                                            selectedItemQuantity = 0;
                                                            for (int i = 0; i < totalColorOfParticularItem; i++)
                                                            {

                                                                if (!edItemColorQuantity[i].getText().toString().equals(""))
                                                                {
                                                                    if (Integer.parseInt(edItemColorQuantity[i].getText().toString()) > 0)
                                                                    {
                                                                        selectedItemQuantity += Integer.parseInt(edItemColorQuantity[i].getText().toString());
                                                                    }
                                                                }
                                                                else if (edItemColorQuantity[i].getText().toString().equals("") || Integer.parseInt(edItemColorQuantity[i].getText().toString()) == 0)
                                                                {
                                                                    ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).setColorQuantity("");
                                                                }
                                                            }

                                                            if (selectedItemQuantity == 0)
                                                            {

                                                                Toast.makeText(TakeOrderConfigurableInvoice.this, "Please fill quantity in any color or choose assorted type", Toast.LENGTH_LONG).show();
                                                                return true;
                                                            }

                                                            // Check if color quantity is not equal to Total
                                                            // Quantity
                                                            else if (!String.valueOf(selectedItemQuantity).equals(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()))
                                                            {// CASE 1 TOTALQUANTITY IS
                                                             // GREATER THEN COLOR QUANTITY
                                                             // CASE 2 TOTALQUANTITY IS
                                                             // SMALLER THEN COLOR QUANTITY
                                                                Toast.makeText(TakeOrderConfigurableInvoice.this, "Multi color quantity not equal to total quantity", Toast.LENGTH_LONG).show();
                                                                return true;
                                                            }

                                                            else
                                                            {

                                                                for (int i = 0; i < totalColorOfParticularItem; i++)
                                                                {
                                                                    ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).setColorQuantity(edItemColorQuantity[i].getText().toString());

                                                                }

                                                                ((OrderOfParticularCategoryBean) getItem(position)).setItemQuantity(String.valueOf(selectedItemQuantity));
                                                                ((OrderOfParticularCategoryBean) getItem(position)).setItemTotalPrice(String.valueOf(selectedItemQuantity
                                                                        * Double.parseDouble(((OrderOfParticularCategoryBean) getItem(position)).getItemPrice().toString())));

                                                                ((OrderOfParticularCategoryBean) getItem(position)).setItemColorType(3);
                                                                dialog.dismiss();

                                                                final String categoryId = ((OrderOfParticularCategoryBean) getItem(position)).getCategoryId();
                                                                try
                                                                {
                                                                    db.deleteCurrentOrderTempByItemId(((OrderOfParticularCategoryBean) getItem(position)).getItemId());
                                                                }
                                                                catch (Exception e)
                                                                {

                                                                    e.printStackTrace();
                                                                }

                                                                CheckSchemesAndSaveInDB(((OrderOfParticularCategoryBean) getItem(position)).getItemId(), String.valueOf(selectedItemQuantity), "existing", categoryId);

                                                                notifyDataSetChanged();

                                                                return true;
                                                            }

                                                        }
                                                    }
                                                    return true;

                                            }
                                            return false;
                                        }
                                    });

                                    if (_isStockApplicable)
                                    {
                                        if (mSelectedItemModifyStockList != null && mSelectedItemModifyStockList.size() > 0)
                                        {
                                            boolean isStockChanged = false;
                                            for (int j = 0; j < mSelectedItemModifyStockList.size(); j++)
                                            {
                                                if (mSelectedItemModifyStockList.get(j).getSizeCodeStock().equals(((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).getColorCode()))
                                                {
                                                    String colorStock = ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).getColorCode() + "(" + mSelectedItemModifyStockList.get(j).getStockTotalQuantity() + ")";
                                                    txtItemColorName[i].setText(colorStock);
                                                    isStockChanged = true;
                                                }
                                            }
                                            if (!isStockChanged)
                                            {
                                                txtItemColorName[i].setText(((SubCategoryBean.Color) mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i)).getColorCode() + "(0)");
                                            }
                                        }
                                        else
                                        {
                                            txtItemColorName[i].setText(((SubCategoryBean.Color) mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i)).getColorCode() + "(0)");
                                        }
                                    }
                                    else
                                    {
                                        txtItemColorName[i].setText(((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).getColorCode());
                                    }

                                    edItemColorQuantity[i].setText(((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).getColorQuantity());

                                    layout[i].addView(txtItemColorName[i]);
                                    layout[i].addView(edItemColorQuantity[i]);

                                    if (firstTimeForColorDialogRow)
                                    {
                                        edItemColorQuantity[0].requestFocus();
                                        layoutRow = new LinearLayout(TakeOrderConfigurableInvoice.this);
                                        layoutRow.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                                        firstTimeForColorDialogRow = false;
                                    }
                                    // Row packing is the same as in the assorted-type dialog
                                    // above.
                                    if (i < TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG)
                                    {
                                        layoutRow.addView(layout[i]);

                                        boolean canExecute = true;
                                        if (i == TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG - 1)
                                        {
                                            layoutMultiColor.addView(layoutRow);
                                            canExecute = false;
                                        }

                                        if (i == totalColorOfParticularItem - 1 && canExecute)
                                        {
                                            layoutMultiColor.addView(layoutRow);
                                        }

                                    }
                                    else
                                    {
                                        layoutRow = new LinearLayout(TakeOrderConfigurableInvoice.this);
                                        layoutRow.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                                        layoutRow.addView(layout[i]);

                                        if (isSmallLayoutActivated)
                                        {
                                            TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = multiplicationDigitAccToColorsInSingleRow * 1;
                                        }
                                        else
                                        {
                                            TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = multiplicationDigitAccToColorsInSingleRow * 4;
                                        }

                                        multiplicationDigitAccToColorsInSingleRow++;

                                        if (i == totalColorOfParticularItem - 1)
                                        {
                                            layoutMultiColor.addView(layoutRow);
                                        }
                                        else if (isSmallLayoutActivated)
                                        {
                                            layoutMultiColor.addView(layoutRow);
                                        }
                                    }
                                    edItemColorQuantity[i].addTextChangedListener(new TextWatcher()
                                    {

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count)
                                        {
                                        }

                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after)
                                        {
                                        }

                                        @Override
                                        public void afterTextChanged(Editable s)
                                        {
                                            // Recomputes the remaining count from all colour
                                            // fields on each edit.
                                            int totalQuantityOfMultipleColor = 0;

                                            for (int i = 0; i < totalColorOfParticularItem; i++)
                                            {

                                                if (edItemColorQuantity[i] != null)
                                                {
                                                    if (!edItemColorQuantity[i].getText().toString().equals(""))
                                                    {

                                                        try
                                                        {
                                                            totalQuantityOfMultipleColor = totalQuantityOfMultipleColor + Integer.parseInt(edItemColorQuantity[i].getText().toString());
                                                        }
                                                        catch (Exception e)
                                                        {

                                                            edItemColorQuantity[i].setText("");

                                                            txtRemains.setText(((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).getColorQuantity());
                                                            dialog.setTitle(getColorDialogTitle(((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).getColorQuantity(), ((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()));

                                                            Intent intent = new Intent(TakeOrderConfigurableInvoice.this, ErrorScreen.class);
                                                            intent.putExtra("title", "Number error");
                                                            intent.putExtra("description", "Quantity too large to process");
                                                            intent.putExtra("savedCode", "");

                                                            startActivity(intent);

                                                        }
                                                    }
                                                }
                                            }

                                            try
                                            {
                                                int remains = Integer.parseInt(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()) - totalQuantityOfMultipleColor;
                                                txtRemains.setText(String.valueOf(remains));
                                                dialog.setTitle(getColorDialogTitle(String.valueOf(remains), ((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()));
                                            }
                                            catch (Exception e)
                                            {
                                                Intent intent = new Intent(TakeOrderConfigurableInvoice.this, ErrorScreen.class);
                                                intent.putExtra("title", "Number error");
                                                intent.putExtra("description", "Quantity too large to process");
                                                intent.putExtra("savedCode", "");

                                                startActivity(intent);
                                            }

                                        }
                                    });

                                }

                                Button btnColorOk = (Button) dialog.findViewById(R.id.btn_color_ok);
                                btnColorOk.setOnClickListener(new OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {

                                        if (rbAssorted.isChecked())
                                        {

                                            if (edAssortedColorQuantity.getText().toString().equals(""))
                                            {

                                                edAssortedColorQuantity.setError(getErrorString("Please fill quantity"));
                                            }
                                            else if (edAssortedColorQuantity.getText().toString().equals("0"))
                                            {
                                                edAssortedColorQuantity.setError(getErrorString("Invalid quantity"));

                                            }
                                            else
                                            {

                                                try
                                                {
                                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemQuantity(edAssortedColorQuantity.getText().toString());
                                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemTotalPrice(String.valueOf(Integer.parseInt(edAssortedColorQuantity.getText().toString())
                                                            * Double.parseDouble(((OrderOfParticularCategoryBean) getItem(position)).getItemPrice().toString())));
                                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemColorType(2);

                                                    for (int i = 0; i < totalColorOfParticularItem; i++)
                                                    {
                                                        ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).setColorQuantity("");
                                                    }

                                                    final String categoryId = ((OrderOfParticularCategoryBean) getItem(position)).getCategoryId();
                                                    try
                                                    {
                                                        db.deleteCurrentOrderTempByItemId(((OrderOfParticularCategoryBean) getItem(position)).getItemId());
                                                    }
                                                    catch (Exception e)
                                                    {
                                                        e.printStackTrace();
                                                    }

                                                    CheckSchemesAndSaveInDB(((OrderOfParticularCategoryBean) getItem(position)).getItemId(), edAssortedColorQuantity.getText().toString(), "existing", categoryId);

                                                    dialog.dismiss();

                                                }
                                                catch (Exception e)
                                                {

                                                    edAssortedColorQuantity.setText("");
                                                    Intent intent = new Intent(TakeOrderConfigurableInvoice.this, ErrorScreen.class);
                                                    intent.putExtra("title", "Number error");
                                                    intent.putExtra("description", "Quantity too large to process");
                                                    intent.putExtra("savedCode", "");

                                                    startActivity(intent);
                                                }

                                            }
                                        }
                                        else if (rbMultiColor.isChecked())
                                        {
                                            // This OK handler stores each positive colour quantity
                                            // while summing, before the total is checked. On a
                                            // mismatch those values stay on the bean.
                                            selectedItemQuantity = 0;
                                            for (int i = 0; i < totalColorOfParticularItem; i++)
                                            {

                                                if (!edItemColorQuantity[i].getText().toString().equals(""))
                                                {
                                                    if (Integer.parseInt(edItemColorQuantity[i].getText().toString()) > 0)
                                                    {
                                                        ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).setColorQuantity(edItemColorQuantity[i].getText().toString());
                                                        selectedItemQuantity += Integer.parseInt(edItemColorQuantity[i].getText().toString());
                                                    }
                                                }
                                                else if (edItemColorQuantity[i].getText().toString().equals("") || Integer.parseInt(edItemColorQuantity[i].getText().toString()) == 0)
                                                {
                                                    ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).setColorQuantity("");
                                                }
                                            }

                                            // An empty split is refused and the dialog stays open.
                                            if (selectedItemQuantity == 0)
                                            {

                                                Toast.makeText(TakeOrderConfigurableInvoice.this, "Please fill quantity in any color or choose assorted type", Toast.LENGTH_LONG).show();
                                                return;
                                            }

                                            // Check if color quantity is not equal to Total
                                            // Quantity
                                            else if (!String.valueOf(selectedItemQuantity).equals(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()))
                                            {
                                                // CASE 1 TOTALQUANTITY IS GREATER THEN COLOR
                                                // QUANTITY
                                                // CASE 2 TOTALQUANTITY IS SMALLER THEN COLOR
                                                // QUANTITY
                                                Toast.makeText(TakeOrderConfigurableInvoice.this, "Multi color quantity not equal to total quantity", Toast.LENGTH_LONG).show();
                                                return;
                                            }
                                            else
                                            {

                                                ((OrderOfParticularCategoryBean) getItem(position)).setItemQuantity(String.valueOf(selectedItemQuantity));
                                                ((OrderOfParticularCategoryBean) getItem(position)).setItemTotalPrice(String.valueOf(selectedItemQuantity
                                                        * Double.parseDouble(((OrderOfParticularCategoryBean) getItem(position)).getItemPrice().toString())));

                                                ((OrderOfParticularCategoryBean) getItem(position)).setItemColorType(3);
                                                dialog.dismiss();

                                                final String categoryId = ((OrderOfParticularCategoryBean) getItem(position)).getCategoryId();
                                                try
                                                {
                                                    db.deleteCurrentOrderTempByItemId(((OrderOfParticularCategoryBean) getItem(position)).getItemId());
                                                }
                                                catch (Exception e)
                                                {
                                                    e.printStackTrace();
                                                }
                                                CheckSchemesAndSaveInDB(((OrderOfParticularCategoryBean) getItem(position)).getItemId(), String.valueOf(selectedItemQuantity), "existing", categoryId);
                                                notifyDataSetChanged();
                                            }
                                        }

                                    }
                                });

                                dialog.show();
                            }

                        }

                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
                        {
                            @Override
                            public void onDismiss(DialogInterface dialog)
                            {
                                // allow the dialog to be opened again
                                is_Color_dialog_open_or_not = true;
                            }
                        });

                    } // End of "if" of is_Color_dialog_open_or_not ---> boolean value

                }
            });

            // The quantity button opens the same dialogs as the colour button, behind the same
            // one-dialog gate.
            holder.btnItemQty.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {

                    if (is_Color_dialog_open_or_not)
                    {
                        is_Color_dialog_open_or_not = false;
                        // Reset to the first-row width before any colour dialog is built.
                        if (isSmallLayoutActivated)
                        {
                            TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
                        }
                        else
                        {
                            TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;
                        }
                        selectedDistributorId = ((OrderOfParticularCategoryBean) getItem(position)).getDistributorId();
                        selecteditemId = ((OrderOfParticularCategoryBean) getItem(position)).getItemId();

                        if (((OrderOfParticularCategoryBean) getItem(position)).getItemColorType() == 1)
                        {

                            // The no-colour dialog opened from this button sets no input type or
                            // filters on the field.
                            dialog = new Dialog(TakeOrderConfigurableInvoice.this);
                            dialog.setContentView(R.layout.no_color_dialog);
                            dialog.setTitle("Fill Quantity");
                            final EditText edNoColorQuantity = (EditText) dialog.findViewById(R.id.no_color_quantity);
                            edNoColorQuantity.setText(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString());

                            Button btnNoColorOk = (Button) dialog.findViewById(R.id.btn_no_color_ok);
                            btnNoColorOk.setOnClickListener(new OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {

                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemQuantity(edNoColorQuantity.getText().toString());
                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemTotalPrice(String.valueOf(Integer.parseInt(edNoColorQuantity.getText().toString())
                                            * Double.parseDouble(((OrderOfParticularCategoryBean) getItem(position)).getItemPrice().toString())));

                                    final String categoryId = ((OrderOfParticularCategoryBean) getItem(position)).getCategoryId();

                                    try
                                    {
                                        // The delete comes before the save, as in the
                                        // colour-button path.
                                        db.deleteCurrentOrderTempByItemId(((OrderOfParticularCategoryBean) getItem(position)).getItemId());
                                    }
                                    catch (Exception e)
                                    {

                                        e.printStackTrace();
                                    }

                                    CheckSchemesAndSaveInDB(((OrderOfParticularCategoryBean) getItem(position)).getItemId(), edNoColorQuantity.getText().toString(), "existing", categoryId);

                                    dialog.dismiss();
                                }
                            });
                            dialog.show();

                        }
                        else if (((OrderOfParticularCategoryBean) getItem(position)).getItemColorType() == 2)
                        {
                            if (isSmallLayoutActivated)
                            {
                                TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
                            }
                            else
                            {
                                TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;
                            }

                            if (((OrderOfParticularCategoryBean) getItem(position)).getColor() != null && ((OrderOfParticularCategoryBean) getItem(position)).getColor().size() != 0)
                            {

                                totalColorOfParticularItem = ((OrderOfParticularCategoryBean) getItem(position)).getColor().size();

                                dialog = new Dialog(TakeOrderConfigurableInvoice.this);
                                dialog.setContentView(R.layout.color_dialog);
                                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                                // These views are not declared final but are read inside the
                                // listeners below, so they are effectively final.
                                LinearLayout lin_layout_color_dialog = (LinearLayout) dialog.findViewById(R.id.lin_layout_color_dialog);
                                lin_layout_color_dialog.setBackgroundColor(getResources().getColor(R.color.bg_color));
                                RadioButton rbAssorted = (RadioButton) dialog.findViewById(R.id.rb_assorted);
                                RadioButton rbMultiColor = (RadioButton) dialog.findViewById(R.id.rb_multicolor);
                                LinearLayout layoutAssorted = (LinearLayout) dialog.findViewById(R.id.linearlayout_assorted);
                                LinearLayout layoutMultiColor = (LinearLayout) dialog.findViewById(R.id.linearlayout_multicolor);
                                LinearLayout layoutRemains = (LinearLayout) dialog.findViewById(R.id.color_dialog_ll_remains);
                                LinearLayout layoutTotal = (LinearLayout) dialog.findViewById(R.id.color_dialog_ll_total);
                                TextView txtRemains = (TextView) dialog.findViewById(R.id.color_dialog_txt_remains);
                                TextView txtTotal = (TextView) dialog.findViewById(R.id.color_dialog_txt_total);

                                // if assorted is selected earlier
                                if (((OrderOfParticularCategoryBean) getItem(position)).getItemColorType() == 2)
                                {
                                    rbAssorted.setChecked(true);
                                }

                                else if (((OrderOfParticularCategoryBean) getItem(position)).getItemColorType() == 3)
                                {
                                    rbMultiColor.setChecked(true);
                                }

                                if (rbAssorted.isChecked())
                                {
                                    colorType = 2;

                                    layoutAssorted.setVisibility(View.VISIBLE);
                                    layoutMultiColor.setVisibility(View.GONE);
                                    layoutRemains.setVisibility(View.GONE);
                                    layoutTotal.setVisibility(View.GONE);
                                    dialog.setTitle("Fill Quantity");

                                }
                                else if (rbMultiColor.isChecked())
                                {
                                    colorType = 3;

                                    layoutAssorted.setVisibility(View.GONE);
                                    layoutMultiColor.setVisibility(View.VISIBLE);
                                    layoutRemains.setVisibility(View.VISIBLE);
                                    layoutTotal.setVisibility(View.VISIBLE);
                                    dialog.setTitle(getColorDialogTitle(inputItemQty.getText().toString(), inputItemQty.getText().toString()));

                                }

                                rbAssorted.setOnClickListener(new OnClickListener()
                                {

                                    @Override
                                    public void onClick(View v)
                                    {
                                        colorType = 2;

                                        layoutAssorted.setVisibility(View.VISIBLE);
                                        layoutMultiColor.setVisibility(View.GONE);
                                        layoutRemains.setVisibility(View.GONE);
                                        layoutTotal.setVisibility(View.GONE);
                                        dialog.setTitle("Fill Quantity");

                                    }
                                });

                                rbMultiColor.setOnClickListener(new OnClickListener()
                                {

                                    @Override
                                    public void onClick(View v)
                                    {
                                        colorType = 3;

                                        layoutAssorted.setVisibility(View.GONE);
                                        layoutMultiColor.setVisibility(View.VISIBLE);
                                        layoutRemains.setVisibility(View.VISIBLE);
                                        layoutTotal.setVisibility(View.VISIBLE);
                                        dialog.setTitle(getColorDialogTitle(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString(), ((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()));
                                    }
                                });

                                // Assorted is the starting mode for a type-2 item, so the counters
                                // are hidden.
                                layoutRemains.setVisibility(View.GONE);
                                layoutTotal.setVisibility(View.GONE);

                                // assorted row
                                TextView txtAssortedColorName = new TextView(TakeOrderConfigurableInvoice.this);

                                if (isSmallLayoutActivated)
                                {
                                    txtAssortedColorName.setLayoutParams(new LayoutParams(150, LayoutParams.WRAP_CONTENT));
                                    txtAssortedColorName.setTextSize(17);
                                }
                                else
                                {
                                    txtAssortedColorName.setLayoutParams(new LayoutParams(100, LayoutParams.WRAP_CONTENT));
                                    txtAssortedColorName.setTextSize(20);
                                }

                                txtAssortedColorName.setText("Assorted");
                                txtAssortedColorName.setTextColor(Color.BLACK);
                                EditText edAssortedColorQuantity = new EditText(TakeOrderConfigurableInvoice.this);
                                edAssortedColorQuantity.setLayoutParams(new LayoutParams(100, LayoutParams.WRAP_CONTENT));
                                edAssortedColorQuantity.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                edAssortedColorQuantity.setSingleLine();
                                edAssortedColorQuantity.setText(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString());

                                edAssortedColorQuantity.setFilters(filters);
                                layoutAssorted.addView(txtAssortedColorName);
                                layoutAssorted.addView(edAssortedColorQuantity);

                                // multicolor rows
                                LinearLayout[] layout = new LinearLayout[totalColorOfParticularItem];
                                TextView[] txtItemColorName = new TextView[totalColorOfParticularItem];
                                EditText[] edItemColorQuantity = new EditText[totalColorOfParticularItem];

                                txtTotal.setText(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString());
                                txtRemains.setText(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString());

                                // multicolor
                                LinearLayout layoutRow = null;
                                boolean firstTimeForColorDialogRow = true;
                                // MAIN FOR LOOP

                                int multiplicationDigitAccToColorsInSingleRow = 2;
                                // Same row packing: 4 colours per row on large layouts, 1 on
                                // small.
                                for (int i = 0; i < totalColorOfParticularItem; i++)
                                {
                                    layout[i] = new LinearLayout(TakeOrderConfigurableInvoice.this);
                                    layout[i].setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                                    final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(80, LayoutParams.WRAP_CONTENT);
                                    params.setMargins(20, 0, 0, 0);

                                    txtItemColorName[i] = new TextView(TakeOrderConfigurableInvoice.this);
                                    txtItemColorName[i].setLayoutParams(params);
                                    if (isSmallLayoutActivated)
                                    {

                                        txtAssortedColorName.setTextSize(17);
                                    }
                                    else
                                    {

                                        txtAssortedColorName.setTextSize(20);
                                    }

                                    edItemColorQuantity[i] = new EditText(TakeOrderConfigurableInvoice.this);
                                    edItemColorQuantity[i].setLayoutParams(new LayoutParams(100, LayoutParams.WRAP_CONTENT));
                                    edItemColorQuantity[i].setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                    edItemColorQuantity[i].setSingleLine();
                                    edItemColorQuantity[i].setFilters(filters);
                                    edItemColorQuantity[i].setTag(i);
                                    edItemColorQuantity[i].setSingleLine(false);
                                    edItemColorQuantity[i].setOnKeyListener(new OnKeyListener()
                                    {

                                        @Override
                                        public boolean onKey(View v, int keyCode, KeyEvent event)
                                        {

                                            if (event.getAction() != KeyEvent.ACTION_DOWN)
                                                return false;
                                            switch (keyCode)
                                            {
                                                case KeyEvent.KEYCODE_DPAD_CENTER:
                                                case KeyEvent.KEYCODE_ENTER:
                                                    int currentTag = (Integer) v.getTag();
                                                    if (currentTag < totalColorOfParticularItem - 1)
                                                    {
                                                        // move to the next color field
                                                        edItemColorQuantity[currentTag + 1].requestFocus();
                                                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                                        inputMethodManager.showSoftInput(edItemColorQuantity[currentTag + 1], InputMethodManager.SHOW_FORCED);
                                                    }
                                                    else
                                                    {
                                                        if (rbAssorted.isChecked())
                                                        {
                                                            if (edAssortedColorQuantity.getText().toString().equals(""))
                                                            {

                                                                edAssortedColorQuantity.setError(getErrorString("Please fill quantity"));
                                                            }
                                                            else if (edAssortedColorQuantity.getText().toString().equals("0"))
                                                            {
                                                                edAssortedColorQuantity.setError(getErrorString("Invalid quantity"));

                                                            }
                                                            else
                                                            {

                                                                try
                                                                {
                                                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemQuantity(edAssortedColorQuantity.getText().toString());
                                                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemTotalPrice(String.valueOf(Integer.parseInt(edAssortedColorQuantity.getText().toString())
                                                                            * Double.parseDouble(((OrderOfParticularCategoryBean) getItem(position)).getItemPrice().toString())));
                                                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemColorType(2);

                                                                    for (int i = 0; i < totalColorOfParticularItem; i++)
                                                                    {
                                                                        ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).setColorQuantity("");
                                                                    }

                                                                    final String categoryId = ((OrderOfParticularCategoryBean) getItem(position)).getCategoryId();

                                                                    try
                                                                    {
                                                                        db.deleteCurrentOrderTempByItemId(((OrderOfParticularCategoryBean) getItem(position)).getItemId());
                                                                    }
                                                                    catch (Exception e)
                                                                    {

                                                                        e.printStackTrace();
                                                                    }

                                                                    CheckSchemesAndSaveInDB(((OrderOfParticularCategoryBean) getItem(position)).getItemId(), edAssortedColorQuantity.getText().toString(), "existing", categoryId);

                                                                    dialog.dismiss();
                                                                    return true;

                                                                }
                                                                catch (Exception e)
                                                                {

                                                                    edAssortedColorQuantity.setText("");
                                                                    Intent intent = new Intent(TakeOrderConfigurableInvoice.this, ErrorScreen.class);
                                                                    intent.putExtra("title", "Number error");
                                                                    intent.putExtra("description", "Quantity too large to process");
                                                                    intent.putExtra("savedCode", "");

                                                                    startActivity(intent);
                                                                }

                                                            }
                                                        }
                                                        else if (rbMultiColor.isChecked())
                                                        {

                                                            selectedItemQuantity = 0;
                                                            for (int i = 0; i < totalColorOfParticularItem; i++)
                                                            {

                                                                if (!edItemColorQuantity[i].getText().toString().equals(""))
                                                                {
                                                                    if (Integer.parseInt(edItemColorQuantity[i].getText().toString()) > 0)
                                                                    {
                                                                        selectedItemQuantity += Integer.parseInt(edItemColorQuantity[i].getText().toString());
                                                                    }
                                                                }
                                                                else if (edItemColorQuantity[i].getText().toString().equals("") || Integer.parseInt(edItemColorQuantity[i].getText().toString()) == 0)
                                                                {
                                                                    ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).setColorQuantity("");
                                                                }
                                                            }

                                                            if (selectedItemQuantity == 0)
                                                            {

                                                                Toast.makeText(TakeOrderConfigurableInvoice.this, "Please fill quantity in any color or choose assorted type", Toast.LENGTH_LONG).show();
                                                                return true;
                                                            }

                                                            else if (!String.valueOf(selectedItemQuantity).equals(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()))
                                                            {

                                                                // Check if color quantity is not equal to Total
                                                                // Quantity
                                                                Toast.makeText(TakeOrderConfigurableInvoice.this, "Multi color qua+-ntity not equal to total quantity", Toast.LENGTH_LONG).show();

                                                                return true;
                                                            }
                                                            else
                                                            {

                                                                for (int i = 0; i < totalColorOfParticularItem; i++)
                                                                {
                                                                    ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).setColorQuantity(edItemColorQuantity[i].getText().toString());

                                                                }

                                                                ((OrderOfParticularCategoryBean) getItem(position)).setItemQuantity(String.valueOf(selectedItemQuantity));
                                                                ((OrderOfParticularCategoryBean) getItem(position)).setItemTotalPrice(String.valueOf(selectedItemQuantity
                                                                        * Double.parseDouble(((OrderOfParticularCategoryBean) getItem(position)).getItemPrice().toString())));

                                                                ((OrderOfParticularCategoryBean) getItem(position)).setItemColorType(3);
                                                                dialog.dismiss();
                                                                final String categoryId = ((OrderOfParticularCategoryBean) getItem(position)).getCategoryId();
                                                                try
                                                                {
                                                                    db.deleteCurrentOrderTempByItemId(((OrderOfParticularCategoryBean) getItem(position)).getItemId());
                                                                }
                                                                catch (Exception e)
                                                                {

                                                                    e.printStackTrace();
                                                                }

                                                                CheckSchemesAndSaveInDB(((OrderOfParticularCategoryBean) getItem(position)).getItemId(), String.valueOf(selectedItemQuantity), "existing", categoryId);

                                                                notifyDataSetChanged();

                                                                return true;
                                                            }

                                                        }
                                                    }
                                                    return true;

                                            }
                                            return false;
                                        }
                                    });

                                    // Stock labels work as in the colour-button dialog, with one
                                    // difference: if the stock list is null or empty, the label is
                                    // left blank.
                                    if (_isStockApplicable)
                                    {

                                        if (mSelectedItemModifyStockList != null && mSelectedItemModifyStockList.size() > 0)
                                        {
                                            boolean isStockChanged = false;
                                            for (int j = 0; j < mSelectedItemModifyStockList.size(); j++)
                                            {
                                                if (mSelectedItemModifyStockList.get(j).getSizeCodeStock().equals(((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).getColorCode()))
                                                {
                                                    String colorStock = ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).getColorCode() + "(" + mSelectedItemModifyStockList.get(j).getStockTotalQuantity() + ")";

                                                    txtItemColorName[i].setText(colorStock);
                                                    isStockChanged = true;
                                                }
                                            }
                                            if (!isStockChanged)
                                            {
                                                txtItemColorName[i].setText(((SubCategoryBean.Color) mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i)).getColorCode() + "(0)");
                                            }
                                        }
                                    }
                                    else
                                    {

                                        txtItemColorName[i].setText(((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).getColorCode());
                                    }

                                    edItemColorQuantity[i].setText(((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).getColorQuantity());

                                    layout[i].addView(txtItemColorName[i]);
                                    layout[i].addView(edItemColorQuantity[i]);

                                    if (firstTimeForColorDialogRow)
                                    {
                                        edItemColorQuantity[0].requestFocus();
                                        layoutRow = new LinearLayout(TakeOrderConfigurableInvoice.this);
                                        layoutRow.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                                        firstTimeForColorDialogRow = false;

                                    }

                                    if (i < TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG)
                                    {
                                        layoutRow.addView(layout[i]);

                                        // for those colors which are less than total
                                        // colors in single row
                                        boolean canExecute = true;
                                        if (i == TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG - 1)
                                        {
                                            layoutMultiColor.addView(layoutRow);
                                            canExecute = false;
                                        }

                                        if (i == totalColorOfParticularItem - 1 && canExecute)
                                        {

                                            layoutMultiColor.addView(layoutRow);
                                        }

                                    }
                                    else
                                    {
                                        layoutRow = new LinearLayout(TakeOrderConfigurableInvoice.this);
                                        layoutRow.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                                        layoutRow.addView(layout[i]);

                                        if (isSmallLayoutActivated)
                                        {
                                            TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = multiplicationDigitAccToColorsInSingleRow * 1;
                                        }
                                        else
                                        {
                                            TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = multiplicationDigitAccToColorsInSingleRow * 4;
                                        }

                                        multiplicationDigitAccToColorsInSingleRow++;

                                        if (i == totalColorOfParticularItem - 1)
                                        {
                                            layoutMultiColor.addView(layoutRow);
                                        }
                                        else if (isSmallLayoutActivated)
                                        {
                                            layoutMultiColor.addView(layoutRow);
                                        }
                                    }
                                    // The remaining counter follows each edit, using the same
                                    // formula as above.
                                    edItemColorQuantity[i].addTextChangedListener(new TextWatcher()
                                    {

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count)
                                        {
                                        }

                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after)
                                        {
                                        }

                                        @Override
                                        public void afterTextChanged(Editable s)
                                        {

                                            int totalQuantityOfMultipleColor = 0;

                                            for (int i = 0; i < totalColorOfParticularItem; i++)
                                            {
                                                if (edItemColorQuantity[i] != null)
                                                {
                                                    if (!edItemColorQuantity[i].getText().toString().equals(""))
                                                    {
                                                        try
                                                        {
                                                            totalQuantityOfMultipleColor = totalQuantityOfMultipleColor + Integer.parseInt(edItemColorQuantity[i].getText().toString());
                                                        }
                                                        catch (Exception e)
                                                        {
                                                            edItemColorQuantity[i].setText("");

                                                            txtRemains.setText(((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).getColorQuantity());
                                                            dialog.setTitle(getColorDialogTitle(((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).getColorQuantity(), ((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()));

                                                            Intent intent = new Intent(TakeOrderConfigurableInvoice.this, ErrorScreen.class);
                                                            intent.putExtra("title", "Number error");
                                                            intent.putExtra("description", "Quantity too large to process");
                                                            intent.putExtra("savedCode", "");

                                                            startActivity(intent);

                                                        }
                                                    }
                                                }
                                            }

                                            try
                                            {
                                                int remains = Integer.parseInt(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()) - totalQuantityOfMultipleColor;
                                                txtRemains.setText(String.valueOf(remains));
                                                dialog.setTitle(getColorDialogTitle(String.valueOf(remains), ((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()));
                                            }
                                            catch (Exception e)
                                            {
                                                Intent intent = new Intent(TakeOrderConfigurableInvoice.this, ErrorScreen.class);
                                                intent.putExtra("title", "Number error");
                                                intent.putExtra("description", "Quantity too large to process");
                                                intent.putExtra("savedCode", "");

                                                startActivity(intent);

                                            }

                                        }
                                    });

                                }

                                Button btnColorOk = (Button) dialog.findViewById(R.id.btn_color_ok);
                                btnColorOk.setOnClickListener(new OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        if (rbAssorted.isChecked())
                                        {

                                            if (edAssortedColorQuantity.getText().toString().equals(""))
                                            {

                                                edAssortedColorQuantity.setError(getErrorString("Please fill quantity"));
                                            }
                                            else if (edAssortedColorQuantity.getText().toString().equals("0"))
                                            {
                                                edAssortedColorQuantity.setError(getErrorString("Invalid quantity"));

                                            }
                                            else
                                            {

                                                try
                                                {
                                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemQuantity(edAssortedColorQuantity.getText().toString());
                                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemTotalPrice(String.valueOf(Integer.parseInt(edAssortedColorQuantity.getText().toString())
                                                            * Double.parseDouble(((OrderOfParticularCategoryBean) getItem(position)).getItemPrice().toString())));
                                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemColorType(2);

                                                    for (int i = 0; i < totalColorOfParticularItem; i++)
                                                    {
                                                        ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).setColorQuantity("");
                                                    }

                                                    final String categoryId = ((OrderOfParticularCategoryBean) getItem(position)).getCategoryId();

                                                    try
                                                    {
                                                        db.deleteCurrentOrderTempByItemId(((OrderOfParticularCategoryBean) getItem(position)).getItemId());
                                                    }
                                                    catch (Exception e)
                                                    {

                                                        e.printStackTrace();
                                                    }

                                                    CheckSchemesAndSaveInDB(((OrderOfParticularCategoryBean) getItem(position)).getItemId(), edAssortedColorQuantity.getText().toString(), "existing", categoryId);

                                                    dialog.dismiss();

                                                }
                                                catch (Exception e)
                                                {

                                                    edAssortedColorQuantity.setText("");
                                                    Intent intent = new Intent(TakeOrderConfigurableInvoice.this, ErrorScreen.class);
                                                    intent.putExtra("title", "Number error");
                                                    intent.putExtra("description", "Quantity too large to process");
                                                    intent.putExtra("savedCode", "");

                                                    startActivity(intent);
                                                }

                                            }
                                        }
                                        else if (rbMultiColor.isChecked())
                                        {
                                            selectedItemQuantity = 0;
                                            for (int i = 0; i < totalColorOfParticularItem; i++)
                                            {

                                                if (!edItemColorQuantity[i].getText().toString().equals(""))
                                                {
                                                    if (Integer.parseInt(edItemColorQuantity[i].getText().toString()) > 0)
                                                    {
                                                        selectedItemQuantity += Integer.parseInt(edItemColorQuantity[i].getText().toString());
                                                    }
                                                }
                                                else if (edItemColorQuantity[i].getText().toString().equals("") || Integer.parseInt(edItemColorQuantity[i].getText().toString()) == 0)
                                                {
                                                    ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).setColorQuantity("");
                                                }
                                            }

                                            if (selectedItemQuantity == 0)
                                            {

                                                Toast.makeText(TakeOrderConfigurableInvoice.this, "Please fill quantity in any color or choose assorted type", Toast.LENGTH_LONG).show();
                                                return;
                                            }

                                            // Check if color quantity is not equal to Total
                                            // Quantity
                                            else if (!String.valueOf(selectedItemQuantity).equals(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()))
                                            {
                                                // CASE 1 TOTALQUANTITY IS GREATER THEN COLOR
                                                // QUANTITY
                                                // CASE 2 TOTALQUANTITY IS SMALLER THEN COLOR
                                                // QUANTITY
                                                Toast.makeText(TakeOrderConfigurableInvoice.this, "Multi color quantity not equal to total quantity", Toast.LENGTH_LONG).show();
                                                return;
                                            }
                                            else
                                            {

                                                for (int i = 0; i < totalColorOfParticularItem; i++)
                                                {
                                                    ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).setColorQuantity(edItemColorQuantity[i].getText().toString());

                                                }

                                                ((OrderOfParticularCategoryBean) getItem(position)).setItemQuantity(String.valueOf(selectedItemQuantity));
                                                ((OrderOfParticularCategoryBean) getItem(position)).setItemTotalPrice(String.valueOf(selectedItemQuantity
                                                        * Double.parseDouble(((OrderOfParticularCategoryBean) getItem(position)).getItemPrice().toString())));

                                                ((OrderOfParticularCategoryBean) getItem(position)).setItemColorType(3);
                                                dialog.dismiss();

                                                final String categoryId = ((OrderOfParticularCategoryBean) getItem(position)).getCategoryId();

                                                try
                                                {
                                                    db.deleteCurrentOrderTempByItemId(((OrderOfParticularCategoryBean) getItem(position)).getItemId());
                                                }
                                                catch (Exception e)
                                                {

                                                    e.printStackTrace();
                                                }

                                                CheckSchemesAndSaveInDB(((OrderOfParticularCategoryBean) getItem(position)).getItemId(), String.valueOf(selectedItemQuantity), "existing", categoryId);

                                                notifyDataSetChanged();
                                            }
                                        }

                                    }
                                });

                                dialog.show();
                            }

                        }
                        else if (((OrderOfParticularCategoryBean) getItem(position)).getItemColorType() == 3)
                        {

                            if (isSmallLayoutActivated)
                            {
                                TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 1;
                            }
                            else
                            {
                                TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = 4;
                            }

                            if (((OrderOfParticularCategoryBean) getItem(position)).getColor() != null && ((OrderOfParticularCategoryBean) getItem(position)).getColor().size() != 0)
                            {

                                totalColorOfParticularItem = ((OrderOfParticularCategoryBean) getItem(position)).getColor().size();

                                dialog = new Dialog(TakeOrderConfigurableInvoice.this);
                                dialog.setContentView(R.layout.color_dialog);

                                LinearLayout lin_layout_color_dialog = (LinearLayout) dialog.findViewById(R.id.lin_layout_color_dialog);
                                lin_layout_color_dialog.setBackgroundColor(getResources().getColor(R.color.bg_color));

                                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                                RadioButton rbAssorted = (RadioButton) dialog.findViewById(R.id.rb_assorted);
                                RadioButton rbMultiColor = (RadioButton) dialog.findViewById(R.id.rb_multicolor);
                                LinearLayout layoutAssorted = (LinearLayout) dialog.findViewById(R.id.linearlayout_assorted);
                                LinearLayout layoutMultiColor = (LinearLayout) dialog.findViewById(R.id.linearlayout_multicolor);
                                LinearLayout layoutRemains = (LinearLayout) dialog.findViewById(R.id.color_dialog_ll_remains);
                                LinearLayout layoutTotal = (LinearLayout) dialog.findViewById(R.id.color_dialog_ll_total);
                                TextView txtRemains = (TextView) dialog.findViewById(R.id.color_dialog_txt_remains);
                                TextView txtTotal = (TextView) dialog.findViewById(R.id.color_dialog_txt_total);

                                // A type-3 item opens in multicolour mode.
                                rbMultiColor.setChecked(true);
                                layoutAssorted.setVisibility(View.GONE);
                                layoutMultiColor.setVisibility(View.VISIBLE);

                                dialog.setTitle(getColorDialogTitle("0", ((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()));
                                layoutRemains.setVisibility(View.VISIBLE);
                                layoutTotal.setVisibility(View.VISIBLE);

                                if (((OrderOfParticularCategoryBean) getItem(position)).getItemColorType() == 2)
                                {
                                    rbAssorted.setChecked(true);
                                }

                                else if (((OrderOfParticularCategoryBean) getItem(position)).getItemColorType() == 3)
                                {
                                    rbMultiColor.setChecked(true);
                                }

                                if (rbAssorted.isChecked())
                                {
                                    colorType = 2;

                                    layoutAssorted.setVisibility(View.VISIBLE);
                                    layoutMultiColor.setVisibility(View.GONE);
                                    layoutRemains.setVisibility(View.GONE);
                                    layoutTotal.setVisibility(View.GONE);
                                    dialog.setTitle("Fill Quantity");
                                }

                                else if (rbMultiColor.isChecked())
                                {
                                    colorType = 3;

                                    layoutAssorted.setVisibility(View.GONE);
                                    layoutMultiColor.setVisibility(View.VISIBLE);
                                    layoutRemains.setVisibility(View.VISIBLE);
                                    layoutTotal.setVisibility(View.VISIBLE);
                                    dialog.setTitle(getColorDialogTitle(inputItemQty.getText().toString(), inputItemQty.getText().toString()));
                                }

                                rbAssorted.setOnClickListener(new OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        colorType = 2;

                                        layoutAssorted.setVisibility(View.VISIBLE);
                                        layoutMultiColor.setVisibility(View.GONE);
                                        layoutRemains.setVisibility(View.GONE);
                                        layoutTotal.setVisibility(View.GONE);
                                        dialog.setTitle("Fill Quantity");

                                    }
                                });

                                rbMultiColor.setOnClickListener(new OnClickListener()
                                {

                                    @Override
                                    public void onClick(View v)
                                    {
                                        colorType = 3;

                                        layoutAssorted.setVisibility(View.GONE);
                                        layoutMultiColor.setVisibility(View.VISIBLE);
                                        layoutRemains.setVisibility(View.VISIBLE);
                                        layoutTotal.setVisibility(View.VISIBLE);
                                        dialog.setTitle(getColorDialogTitle("0", ((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()));
                                    }
                                });

                                // assorted row
                                TextView txtAssortedColorName = new TextView(TakeOrderConfigurableInvoice.this);

                                if (isSmallLayoutActivated)
                                {
                                    txtAssortedColorName.setLayoutParams(new LayoutParams(150, LayoutParams.WRAP_CONTENT));
                                    txtAssortedColorName.setTextSize(17);
                                }
                                else
                                {
                                    txtAssortedColorName.setLayoutParams(new LayoutParams(100, LayoutParams.WRAP_CONTENT));
                                    txtAssortedColorName.setTextSize(20);
                                }
                                txtAssortedColorName.setText("Assorted");
                                txtAssortedColorName.setTextColor(Color.BLACK);
                                EditText edAssortedColorQuantity = new EditText(TakeOrderConfigurableInvoice.this);
                                edAssortedColorQuantity.setLayoutParams(new LayoutParams(100, LayoutParams.WRAP_CONTENT));
                                edAssortedColorQuantity.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                edAssortedColorQuantity.setSingleLine();
                                edAssortedColorQuantity.setText(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString());
                                edAssortedColorQuantity.setFilters(filters);
                                layoutAssorted.addView(txtAssortedColorName);
                                layoutAssorted.addView(edAssortedColorQuantity);

                                // multicolor rows
                                final LinearLayout[] layout = new LinearLayout[totalColorOfParticularItem];
                                final TextView[] txtItemColorName = new TextView[totalColorOfParticularItem];
                                final EditText[] edItemColorQuantity = new EditText[totalColorOfParticularItem];

                                txtTotal.setText(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString());
                                // Starts from 0 remaining, assuming the saved split already covers
                                // the quantity.
                                txtRemains.setText("0");
                                dialog.setTitle(getColorDialogTitle(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString(), ((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()));

                                // multicolor
                                LinearLayout layoutRow = null;
                                boolean firstTimeForColorDialogRow = true;
                                // MAIN FOR LOOP

                                int multiplicationDigitAccToColorsInSingleRow = 2;
                                for (int i = 0; i < totalColorOfParticularItem; i++)
                                {
                                    layout[i] = new LinearLayout(TakeOrderConfigurableInvoice.this);
                                    // The colour cell is FILL_PARENT wide here, while the other
                                    // dialogs use WRAP_CONTENT.
                                    layout[i].setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                                    final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(80, LayoutParams.WRAP_CONTENT);
                                    params.setMargins(20, 0, 0, 0);

                                    txtItemColorName[i] = new TextView(TakeOrderConfigurableInvoice.this);
                                    txtItemColorName[i].setLayoutParams(params);
                                    if (isSmallLayoutActivated)
                                    {

                                        txtAssortedColorName.setTextSize(17);
                                    }
                                    else
                                    {

                                        txtAssortedColorName.setTextSize(20);
                                    }

                                    edItemColorQuantity[i] = new EditText(TakeOrderConfigurableInvoice.this);
                                    edItemColorQuantity[i].setLayoutParams(new LayoutParams(100, LayoutParams.WRAP_CONTENT));
                                    edItemColorQuantity[i].setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                                    edItemColorQuantity[i].setSingleLine();
                                    edItemColorQuantity[i].setFilters(filters);
                                    edItemColorQuantity[i].setTag(i);
                                    edItemColorQuantity[i].setSingleLine(false);
                                    edItemColorQuantity[i].setOnKeyListener(new OnKeyListener()
                                    {

                                        @Override
                                        public boolean onKey(View v, int keyCode, KeyEvent event)
                                        {

                                            if (event.getAction() != KeyEvent.ACTION_DOWN)
                                                return false;
                                            switch (keyCode)
                                            {
                                                case KeyEvent.KEYCODE_DPAD_CENTER:
                                                case KeyEvent.KEYCODE_ENTER:
                                                    int currentTag = (Integer) v.getTag();
                                                    if (currentTag < totalColorOfParticularItem - 1)
                                                    {
                                                        // move to the next color field
                                                        edItemColorQuantity[currentTag + 1].requestFocus();
                                                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                                        inputMethodManager.showSoftInput(edItemColorQuantity[currentTag + 1], InputMethodManager.SHOW_FORCED);
                                                    }
                                                    else
                                                    {
                                                        if (rbAssorted.isChecked())
                                                        {
                                                            if (edAssortedColorQuantity.getText().toString().equals(""))
                                                            {

                                                                edAssortedColorQuantity.setError(getErrorString("Please fill quantity"));
                                                            }
                                                            else if (edAssortedColorQuantity.getText().toString().equals("0"))
                                                            {
                                                                edAssortedColorQuantity.setError(getErrorString("Invalid quantity"));

                                                            }
                                                            else
                                                            {

                                                                try
                                                                {
                                                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemQuantity(edAssortedColorQuantity.getText().toString());
                                                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemTotalPrice(String.valueOf(Integer.parseInt(edAssortedColorQuantity.getText().toString())
                                                                            * Double.parseDouble(((OrderOfParticularCategoryBean) getItem(position)).getItemPrice().toString())));
                                                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemColorType(2);

                                                                    for (int i = 0; i < totalColorOfParticularItem; i++)
                                                                    {
                                                                        ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).setColorQuantity("");
                                                                    }

                                                                    final String categoryId = ((OrderOfParticularCategoryBean) getItem(position)).getCategoryId();

                                                                    try
                                                                    {
                                                                        db.deleteCurrentOrderTempByItemId(((OrderOfParticularCategoryBean) getItem(position)).getItemId());
                                                                    }
                                                                    catch (Exception e)
                                                                    {

                                                                        e.printStackTrace();
                                                                    }

                                                                    CheckSchemesAndSaveInDB(((OrderOfParticularCategoryBean) getItem(position)).getItemId(), edAssortedColorQuantity.getText().toString(), "existing", categoryId);

                                                                    dialog.dismiss();
                                                                    return true;

                                                                }
                                                                catch (Exception e)
                                                                {

                                                                    edAssortedColorQuantity.setText("");
                                                                    Intent intent = new Intent(TakeOrderConfigurableInvoice.this, ErrorScreen.class);
                                                                    intent.putExtra("title", "Number error");
                                                                    intent.putExtra("description", "Quantity too large to process");
                                                                    intent.putExtra("savedCode", "");

                                                                    startActivity(intent);
                                                                }

                                                            }
                                                        }
                                                        else if (rbMultiColor.isChecked())
                                                        {

                                                            selectedItemQuantity = 0;
                                                            for (int i = 0; i < totalColorOfParticularItem; i++)
                                                            {

                                                                if (!edItemColorQuantity[i].getText().toString().equals(""))
                                                                {
                                                                    if (Integer.parseInt(edItemColorQuantity[i].getText().toString()) > 0)
                                                                    {
                                                                        selectedItemQuantity += Integer.parseInt(edItemColorQuantity[i].getText().toString());
                                                                    }
                                                                }
                                                                else if (edItemColorQuantity[i].getText().toString().equals("") || Integer.parseInt(edItemColorQuantity[i].getText().toString()) == 0)
                                                                {
                                                                    ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).setColorQuantity("");
                                                                }
                                                            }

                                                            if (selectedItemQuantity == 0)
                                                            {

                                                                Toast.makeText(TakeOrderConfigurableInvoice.this, "Please fill quantity in any color or choose assorted type", Toast.LENGTH_LONG).show();
                                                                return true;
                                                            }

                                                            // Check if color quantity is not equal to Total
                                                            // Quantity
                                                            else if (!String.valueOf(selectedItemQuantity).equals(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()))
                                                            {// CASE 1 TOTALQUANTITY IS
                                                             // GREATER THEN COLOR QUANTITY
                                                             // CASE 2 TOTALQUANTITY IS
                                                             // SMALLER THEN COLOR QUANTITY
                                                                Toast.makeText(TakeOrderConfigurableInvoice.this, "Multi color quantity not equal to total quantity", Toast.LENGTH_LONG).show();
                                                                return true;
                                                            }

                                                            else
                                                            {

                                                                for (int i = 0; i < totalColorOfParticularItem; i++)
                                                                {
                                                                    ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).setColorQuantity(edItemColorQuantity[i].getText().toString());

                                                                }

                                                                ((OrderOfParticularCategoryBean) getItem(position)).setItemQuantity(String.valueOf(selectedItemQuantity));
                                                                ((OrderOfParticularCategoryBean) getItem(position)).setItemTotalPrice(String.valueOf(selectedItemQuantity
                                                                        * Double.parseDouble(((OrderOfParticularCategoryBean) getItem(position)).getItemPrice().toString())));

                                                                ((OrderOfParticularCategoryBean) getItem(position)).setItemColorType(3);
                                                                dialog.dismiss();

                                                                final String categoryId = ((OrderOfParticularCategoryBean) getItem(position)).getCategoryId();

                                                                try
                                                                {
                                                                    db.deleteCurrentOrderTempByItemId(((OrderOfParticularCategoryBean) getItem(position)).getItemId());
                                                                }
                                                                catch (Exception e)
                                                                {

                                                                    e.printStackTrace();
                                                                }

                                                                CheckSchemesAndSaveInDB(((OrderOfParticularCategoryBean) getItem(position)).getItemId(), String.valueOf(selectedItemQuantity), "existing", categoryId);

                                                                notifyDataSetChanged();

                                                                return true;
                                                            }

                                                        }
                                                    }
                                                    return true;

                                            }
                                            return false;
                                        }
                                    });

                                    if (_isStockApplicable)
                                    {
                                        if (mSelectedItemModifyStockList != null && mSelectedItemModifyStockList.size() > 0)
                                        {
                                            boolean isStockChanged = false;
                                            for (int j = 0; j < mSelectedItemModifyStockList.size(); j++)
                                            {
                                                if (mSelectedItemModifyStockList.get(j).getSizeCodeStock().equals(((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).getColorCode()))
                                                {
                                                    String colorStock = ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).getColorCode() + "(" + mSelectedItemModifyStockList.get(j).getStockTotalQuantity() + ")";
                                                    txtItemColorName[i].setText(colorStock);
                                                    isStockChanged = true;
                                                }
                                            }
                                            if (!isStockChanged)
                                            {
                                                txtItemColorName[i].setText(((SubCategoryBean.Color) mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i)).getColorCode() + "(0)");
                                            }
                                        }
                                        else
                                        {
                                            txtItemColorName[i].setText(((SubCategoryBean.Color) mSubCategoryList.get(Integer.parseInt(selectedObjectNumberOfSubCategory)).getColor().get(i)).getColorCode() + "(0)");
                                        }
                                    }
                                    else
                                    {
                                        txtItemColorName[i].setText(((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).getColorCode());
                                    }

                                    edItemColorQuantity[i].setText(((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).getColorQuantity());

                                    layout[i].addView(txtItemColorName[i]);
                                    layout[i].addView(edItemColorQuantity[i]);

                                    if (firstTimeForColorDialogRow)
                                    {
                                        edItemColorQuantity[0].requestFocus();
                                        layoutRow = new LinearLayout(TakeOrderConfigurableInvoice.this);
                                        layoutRow.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                                        firstTimeForColorDialogRow = false;

                                    }
                                    if (i < TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG)
                                    {
                                        layoutRow.addView(layout[i]);

                                        boolean canExecute = true;
                                        if (i == TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG - 1)
                                        {
                                            layoutMultiColor.addView(layoutRow);
                                            canExecute = false;
                                        }

                                        if (i == totalColorOfParticularItem - 1 && canExecute)
                                        {
                                            layoutMultiColor.addView(layoutRow);
                                        }

                                    }
                                    else
                                    {
                                        layoutRow = new LinearLayout(TakeOrderConfigurableInvoice.this);
                                        layoutRow.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                                        layoutRow.addView(layout[i]);

                                        if (isSmallLayoutActivated)
                                        {
                                            TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = multiplicationDigitAccToColorsInSingleRow * 1;
                                        }
                                        else
                                        {
                                            TOTAL_COLORS_IN_SINGLE_ROW_IN_COLOR_DIALOG = multiplicationDigitAccToColorsInSingleRow * 4;
                                        }

                                        multiplicationDigitAccToColorsInSingleRow++;

                                        if (i == totalColorOfParticularItem - 1)
                                        {
                                            layoutMultiColor.addView(layoutRow);
                                        }
                                        else if (isSmallLayoutActivated)
                                        {
                                            layoutMultiColor.addView(layoutRow);
                                        }
                                    }
                                    edItemColorQuantity[i].addTextChangedListener(new TextWatcher()
                                    {

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count)
                                        {
                                        }

                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after)
                                        {
                                        }

                                        @Override
                                        public void afterTextChanged(Editable s)
                                        {
                                            int totalQuantityOfMultipleColor = 0;

                                            for (int i = 0; i < totalColorOfParticularItem; i++)
                                            {

                                                if (edItemColorQuantity[i] != null)
                                                {
                                                    if (!edItemColorQuantity[i].getText().toString().equals(""))
                                                    {

                                                        try
                                                        {
                                                            totalQuantityOfMultipleColor = totalQuantityOfMultipleColor + Integer.parseInt(edItemColorQuantity[i].getText().toString());
                                                        }
                                                        catch (Exception e)
                                                        {

                                                            edItemColorQuantity[i].setText("");

                                                            txtRemains.setText(((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).getColorQuantity());
                                                            dialog.setTitle(getColorDialogTitle(((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).getColorQuantity(), ((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()));

                                                            Intent intent = new Intent(TakeOrderConfigurableInvoice.this, ErrorScreen.class);
                                                            intent.putExtra("title", "Number error");
                                                            intent.putExtra("description", "Quantity too large to process");
                                                            intent.putExtra("savedCode", "");

                                                            startActivity(intent);

                                                        }
                                                    }
                                                }
                                            }

                                            try
                                            {
                                                int remains = Integer.parseInt(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()) - totalQuantityOfMultipleColor;
                                                txtRemains.setText(String.valueOf(remains));
                                                dialog.setTitle(getColorDialogTitle(String.valueOf(remains), ((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()));
                                            }
                                            catch (Exception e)
                                            {
                                                Intent intent = new Intent(TakeOrderConfigurableInvoice.this, ErrorScreen.class);
                                                intent.putExtra("title", "Number error");
                                                intent.putExtra("description", "Quantity too large to process");
                                                intent.putExtra("savedCode", "");

                                                startActivity(intent);
                                            }

                                        }
                                    });

                                }

                                Button btnColorOk = (Button) dialog.findViewById(R.id.btn_color_ok);
                                btnColorOk.setOnClickListener(new OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {

                                        if (rbAssorted.isChecked())
                                        {

                                            if (edAssortedColorQuantity.getText().toString().equals(""))
                                            {

                                                edAssortedColorQuantity.setError(getErrorString("Please fill quantity"));
                                            }
                                            else if (edAssortedColorQuantity.getText().toString().equals("0"))
                                            {
                                                edAssortedColorQuantity.setError(getErrorString("Invalid quantity"));

                                            }
                                            else
                                            {

                                                try
                                                {
                                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemQuantity(edAssortedColorQuantity.getText().toString());
                                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemTotalPrice(String.valueOf(Integer.parseInt(edAssortedColorQuantity.getText().toString())
                                                            * Double.parseDouble(((OrderOfParticularCategoryBean) getItem(position)).getItemPrice().toString())));
                                                    ((OrderOfParticularCategoryBean) getItem(position)).setItemColorType(2);

                                                    for (int i = 0; i < totalColorOfParticularItem; i++)
                                                    {
                                                        ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).setColorQuantity("");
                                                    }

                                                    final String categoryId = ((OrderOfParticularCategoryBean) getItem(position)).getCategoryId();
                                                    try
                                                    {
                                                        db.deleteCurrentOrderTempByItemId(((OrderOfParticularCategoryBean) getItem(position)).getItemId());
                                                    }
                                                    catch (Exception e)
                                                    {
                                                        e.printStackTrace();
                                                    }

                                                    CheckSchemesAndSaveInDB(((OrderOfParticularCategoryBean) getItem(position)).getItemId(), edAssortedColorQuantity.getText().toString(), "existing", categoryId);

                                                    dialog.dismiss();

                                                }
                                                catch (Exception e)
                                                {

                                                    edAssortedColorQuantity.setText("");
                                                    Intent intent = new Intent(TakeOrderConfigurableInvoice.this, ErrorScreen.class);
                                                    intent.putExtra("title", "Number error");
                                                    intent.putExtra("description", "Quantity too large to process");
                                                    intent.putExtra("savedCode", "");

                                                    startActivity(intent);
                                                }

                                            }
                                        }
                                        else if (rbMultiColor.isChecked())
                                        {
                                            selectedItemQuantity = 0;
                                            for (int i = 0; i < totalColorOfParticularItem; i++)
                                            {

                                                if (!edItemColorQuantity[i].getText().toString().equals(""))
                                                {
                                                    if (Integer.parseInt(edItemColorQuantity[i].getText().toString()) > 0)
                                                    {
                                                        selectedItemQuantity += Integer.parseInt(edItemColorQuantity[i].getText().toString());
                                                    }
                                                }
                                                else if (edItemColorQuantity[i].getText().toString().equals("") || Integer.parseInt(edItemColorQuantity[i].getText().toString()) == 0)
                                                {
                                                    ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).setColorQuantity("");
                                                }
                                            }

                                            if (selectedItemQuantity == 0)
                                            {

                                                Toast.makeText(TakeOrderConfigurableInvoice.this, "Please fill quantity in any color or choose assorted type", Toast.LENGTH_LONG).show();
                                                return;
                                            }

                                            // Check if color quantity is not equal to Total
                                            // Quantity
                                            else if (!String.valueOf(selectedItemQuantity).equals(((OrderOfParticularCategoryBean) getItem(position)).getItemQuantity().toString()))
                                            {
                                                // CASE 1 TOTALQUANTITY IS GREATER THEN COLOR
                                                // QUANTITY
                                                // CASE 2 TOTALQUANTITY IS SMALLER THEN COLOR
                                                // QUANTITY
                                                Toast.makeText(TakeOrderConfigurableInvoice.this, "Multi color quantity not equal to total quantity", Toast.LENGTH_LONG).show();
                                                return;
                                            }
                                            else
                                            {

                                                for (int i = 0; i < totalColorOfParticularItem; i++)
                                                {
                                                    ((OrderOfParticularCategoryBean.Color) ((OrderOfParticularCategoryBean) getItem(position)).getColor().get(i)).setColorQuantity(edItemColorQuantity[i].getText().toString());

                                                }

                                                ((OrderOfParticularCategoryBean) getItem(position)).setItemQuantity(String.valueOf(selectedItemQuantity));
                                                ((OrderOfParticularCategoryBean) getItem(position)).setItemTotalPrice(String.valueOf(selectedItemQuantity
                                                        * Double.parseDouble(((OrderOfParticularCategoryBean) getItem(position)).getItemPrice().toString())));

                                                ((OrderOfParticularCategoryBean) getItem(position)).setItemColorType(3);
                                                dialog.dismiss();

                                                final String categoryId = ((OrderOfParticularCategoryBean) getItem(position)).getCategoryId();
                                                try
                                                {
                                                    db.deleteCurrentOrderTempByItemId(((OrderOfParticularCategoryBean) getItem(position)).getItemId());
                                                }
                                                catch (Exception e)
                                                {

                                                    e.printStackTrace();
                                                }
                                                CheckSchemesAndSaveInDB(((OrderOfParticularCategoryBean) getItem(position)).getItemId(), String.valueOf(selectedItemQuantity), "existing", categoryId);
                                                notifyDataSetChanged();
                                            }
                                        }

                                    }
                                });

                                dialog.show();
                            }

                        }
                        // Reopens the gate when any dialog from this button is dismissed, whether
                        // by OK or by cancelling.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
                        {
                            @Override
                            public void onDismiss(DialogInterface dialog)
                            {
                                // allow the dialog to be opened again
                                is_Color_dialog_open_or_not = true;
                            }
                        });

                    }// End of "if" of is_Color_dialog_open_or_not ---> boolean value

                }
            });

            // Asks for confirmation, then removes the item from the database and from the list
            // behind this adapter.
            holder.btnDelete.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(TakeOrderConfigurableInvoice.this);
                    alertDialog.setTitle("Confirm Delete...");
                    alertDialog.setMessage("Are you sure want to delete ?");
                    alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {

                            try
                            {
                                // A failed database delete is only logged, and the item is still
                                // removed from the list.
                                db.deleteCurrentOrderTempByItemId(((OrderOfParticularCategoryBean) getItem(position)).getItemId());
                            }
                            catch (Exception e)
                            {

                                e.printStackTrace();
                            }

                            // Removal by position relies on the list still having the same order
                            // it had when this row was bound.
                            mOrderOfParticularCategory.remove(position);

                            notifyDataSetChanged();

                            // With the confirmation dialog open, it is closed and the distributor
                            // list is refetched. Otherwise only the current category is reloaded.
                            if (dialogOpenOrNot)
                            {
                                dialogOrderConfirm.dismiss();
                                new FetchDistinctDistributorDataListOfOrder().execute();

                            }
                            else
                            {
                                new FetchOrderListOfParticularCategory().execute(selectedCategoryId);

                            }

                        }
                    });

                    alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Cancelling leaves the item untouched.
                            dialog.cancel();
                        }
                    });
                    alertDialog.show();

                }
            });

            return row;
        }
    }

    /**
     * Runs order validation through the UI thread and, when the result is true, moves on to the
     * distributor order confirmation.
     */
    class ValidateAndAddOrderAsynTask extends AsyncTask<Void, Void, Boolean>
    {
        /**
         * Starts true. doInBackground returns this field's value at the moment it returns.
         */
        boolean validAndAddOrder = true;

        @Override
        protected Boolean doInBackground(final Void... params)
        {
            // validateAndAddOrder touches views, so it is posted to the UI thread, not run on the
            // worker thread.
            runOnUiThread(new Runnable()
            {

                @Override
                public void run()
                {
                    validAndAddOrder = validateAndAddOrder();
                }
            });

            System.out.println("MyAsynTask is :" + validAndAddOrder);

            return validAndAddOrder;
        }

        @Override
        protected void onPostExecute(Boolean result)
        {
            super.onPostExecute(result);
            // Nothing happens on false; any feedback to the user comes from validateAndAddOrder
            // itself.
            if (result)
            {
                fetchDistinctDistributorDataListOfOrderConfirm();
            }
        }

    }
}
