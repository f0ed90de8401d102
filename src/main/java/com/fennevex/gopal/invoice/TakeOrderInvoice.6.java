package com.fennevex.gopal.invoice;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Spinner;
import com.fennevex.gopal.dao.CurrentOrderTempBean;
import com.fennevex.gopal.dao.DistributorCategoryBean;
import com.fennevex.gopal.dao.DistributorMasterBean;
import com.fennevex.gopal.dao.DistributorMasterCategoryBean;
import com.fennevex.gopal.dao.DistributorRetailerCategoryBean;
import com.fennevex.gopal.dao.OrderOfParticularCategoryBean;
import com.fennevex.gopal.data.DBManager;
import com.fennevex.gopal.log.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Order-taking screen: builds temp order rows for one item at a time and keeps a distributor
 * spinner whose selection decides the distributor written into each row.
 */
public class TakeOrderInvoice extends Activity {

    Spinner spinnerChangeDistributor;

    List<OrderOfParticularCategoryBean> mOrderOfParticularCategory = null;
    List<DistributorMasterCategoryBean> mDistributorMasterCategoryList = null;
    List<DistributorMasterCategoryBean> mDistributorMasterCategoryListOfParticularCategory = null;
    List<DistributorRetailerCategoryBean> mDefaultDistributorCategoryList = null;
    List<DistributorMasterBean> mDistributorMasterList = null;
    List<DistributorCategoryBean> mDistributorCategory = null;

    String defaultDistributorId;
    public String selectedDistributorId;
    String selectedDistributorIdForAllCategory = "";
    String retailerId;
    String selectedCategoryId = "";
    int priceType;
    boolean firstTimeSpinner = true;
    int positionOfdefaultDistributorId;

    boolean isSmallLayoutActivated = false;
    boolean checkForAllCategory;
    int whichLayoutOpen = 1;
    DBManager db = null;

    /**
     * Turns the item matching itemId in mOrderOfParticularCategory into temp rows and hands them
     * to db in one call; does nothing when that list is null or empty.
     */
    public void UpdateSelectedItemInDB(int itemId, String categoryId) {
        updateDistributorId();
        int UpdateId = 0;

        // If no entry matches itemId, UpdateId stays 0 and the first item in the list is written
        // instead of skipping.
        if (mOrderOfParticularCategory != null
                && mOrderOfParticularCategory.size() != 0) {
            for (int i = 0; i < mOrderOfParticularCategory.size(); i++) {
                if (mOrderOfParticularCategory.get(i).getItemId()
                        .equals(String.valueOf(itemId))) {
                    UpdateId = i;
                    break;
                }
            }

            List<CurrentOrderTempBean> mCurrentOrderTempList = new ArrayList<CurrentOrderTempBean>();

            // A non-null colour list, even an empty one, takes this branch; an empty list adds no
            // rows, so an empty list is still passed to db.
            if (mOrderOfParticularCategory.get(UpdateId)
                    .getColor() != null) {

                // one temp row per colour of the item
                for (int k = 0; k < mOrderOfParticularCategory
                        .get(UpdateId).getColor().size(); k++) {

                        CurrentOrderTempBean mCurrentOrderTemp = new CurrentOrderTempBean();

                        mCurrentOrderTemp.setCategoryId(categoryId);
                        mCurrentOrderTemp
                                .setItemId(mOrderOfParticularCategory.get(
                                        UpdateId).getItemId());

                        mCurrentOrderTemp.setItemName(mOrderOfParticularCategory
                                .get(UpdateId).getItemName());

                        mCurrentOrderTemp.setItemCode(mOrderOfParticularCategory
                                .get(UpdateId).getItemCode());

                        mCurrentOrderTemp.setColorId(mOrderOfParticularCategory
                                .get(UpdateId).getColor().get(k).getColorId());

                        mCurrentOrderTemp
                                .setColorCode(mOrderOfParticularCategory
                                        .get(UpdateId).getColor().get(k)
                                        .getColorCode());

                        // colorquantity and colortotalprice
                        mCurrentOrderTemp
                                .setColorQuantity(mOrderOfParticularCategory
                                        .get(UpdateId).getColor().get(k)
                                        .getColorQuantity());

                        mCurrentOrderTemp.setColorType(String
                                .valueOf(mOrderOfParticularCategory.get(
                                        UpdateId).getItemColorType()));



                        // The per-colour total is price times quantity, e.g. price "12.5" and
                        // quantity "4" give "50.0"; a null or empty quantity leaves it as "". The
                        // price must parse as a double and the quantity as an int, or parsing
                        // throws and nothing is inserted.
                        if (mOrderOfParticularCategory.get(UpdateId)
                                .getColor().get(k).getColorQuantity() == null) {
                            mCurrentOrderTemp
                            .setColorWiseTotalPrice("");
                        } else if (!mOrderOfParticularCategory.get(UpdateId)
                                .getColor().get(k).getColorQuantity()
                                .equals("")) {
                            mCurrentOrderTemp
                                    .setColorWiseTotalPrice(String
                                            .valueOf(Double.parseDouble(mOrderOfParticularCategory
                                                    .get(UpdateId)
                                                    .getItemPrice().toString())
                                                    * Integer.parseInt(mOrderOfParticularCategory
                                                            .get(UpdateId)
                                                            .getColor()
                                                            .get(k)
                                                            .getColorQuantity()
                                                            .toString())));
                        } else {

                            mCurrentOrderTemp
                                    .setColorWiseTotalPrice("");
                        }


                        // Every row of the item carries the same colour count, so a reader can
                        // tell how many rows belong to one item.
                        mCurrentOrderTemp.setTotalColorsOfParticularItem(String
                                .valueOf(mOrderOfParticularCategory.get(
                                        UpdateId).getColor().size()));

                        mCurrentOrderTemp
                                .setTotalQuantity(mOrderOfParticularCategory
                                        .get(UpdateId).getItemQuantity());

                        mCurrentOrderTemp
                                .setItemNorms(mOrderOfParticularCategory.get(
                                        UpdateId).getItemNorms());

                        mCurrentOrderTemp
                                .setItemStocks(mOrderOfParticularCategory.get(
                                        UpdateId).getItemStocks());

                        mCurrentOrderTemp.setPrice(mOrderOfParticularCategory
                                .get(UpdateId).getItemPrice());

                        mCurrentOrderTemp
                                .setTotalPrice(mOrderOfParticularCategory.get(
                                        UpdateId).getItemTotalPrice());

                        mCurrentOrderTemp.setPriceType(String
                                .valueOf(priceType));                       

                        mCurrentOrderTemp.setType(1);

                        // In all-category mode the distributor comes from the first
                        // mDistributorCategory entry whose category matches the categoryId
                        // argument; "0" means none matched, and then the all-category selection is
                        // used.
                        if (checkForAllCategory) {
                            String distributorId = "0";
                            for (int m = 0; m < mDistributorCategory
                                    .size(); m++) {
                                if (mDistributorCategory.get(m)
                                        .getCategoryId().equals(categoryId)) {
                                    distributorId = mDistributorCategory.get(m)
                                            .getDistributorId();
                                    break;
                                }
                            }
                            // When nothing matched and selectedDistributorIdForAllCategory is
                            // null, the distributor id is left unset on the bean.
                            if (!distributorId.equals("0")) {
                                mCurrentOrderTemp.setDistributorId(distributorId);
                            } else if (selectedDistributorIdForAllCategory != null) {
                                mCurrentOrderTemp
                                        .setDistributorId(selectedDistributorIdForAllCategory);
                            }
                        } else {
                            // In single-category mode the lookup uses the field
                            // selectedCategoryId, not the categoryId argument; if nothing matches,
                            // "0" is stored as the distributor id.
                            if (!selectedDistributorId.equals("0")) {
                                String distributorId = "0";
                                for (int m = 0; m < mDistributorCategory
                                        .size(); m++) {
                                    if (mDistributorCategory.get(m)
                                            .getCategoryId()
                                            .equals(selectedCategoryId)) {
                                        distributorId = mDistributorCategory.get(m)
                                                .getDistributorId();
                                        break;
                                    }
                                }
                                mCurrentOrderTemp
                                        .setDistributorId(distributorId);
                            } else if (selectedDistributorIdForAllCategory != null) {
                                mCurrentOrderTemp
                                        .setDistributorId(selectedDistributorIdForAllCategory);
                            }

                        }

                        // Discount and free-item fields start empty for every new row.
                        mCurrentOrderTemp.setDiscountDesc("");                       
                        mCurrentOrderTemp.setFreeItemId("");
                        mCurrentOrderTemp.setDiscountId("");
                        mCurrentOrderTemp.setUserSchemeDesc("");
                        mCurrentOrderTemp.setDiscountType("");
                        mCurrentOrderTemp.setDiscountAmount("");
                        mCurrentOrderTemp.setDiscountPercentage("");
                        mCurrentOrderTemp.setFreeQuantity("");
                        mCurrentOrderTemp.setTotalFreeQuantity("");                        

                        mCurrentOrderTempList.add(mCurrentOrderTemp);
                }

            } else {
                CurrentOrderTempBean mCurrentOrderTemp = new CurrentOrderTempBean();

                mCurrentOrderTemp.setCategoryId(categoryId);
                mCurrentOrderTemp.setItemId(mOrderOfParticularCategory.get(
                        UpdateId).getItemId());

                mCurrentOrderTemp.setItemName(mOrderOfParticularCategory.get(
                        UpdateId).getItemName());

                mCurrentOrderTemp.setItemCode(mOrderOfParticularCategory.get(
                        UpdateId).getItemCode());

                mCurrentOrderTemp.setColorId("");

                mCurrentOrderTemp.setColorCode("");

                mCurrentOrderTemp.setColorQuantity("");

                mCurrentOrderTemp.setColorType(String
                        .valueOf(mOrderOfParticularCategory.get(UpdateId)
                                .getItemColorType()));

                mCurrentOrderTemp.setColorWiseTotalPrice("");

                mCurrentOrderTemp.setTotalColorsOfParticularItem("");

                mCurrentOrderTemp.setTotalQuantity(mOrderOfParticularCategory
                        .get(UpdateId).getItemQuantity());

                mCurrentOrderTemp.setPrice(mOrderOfParticularCategory
                        .get(UpdateId).getItemPrice());

                mCurrentOrderTemp.setTotalPrice(mOrderOfParticularCategory
                        .get(UpdateId).getItemTotalPrice());

                mCurrentOrderTemp.setPriceType(String.valueOf(priceType));

                mCurrentOrderTemp.setType(1);

                // Same distributor rule as the coloured branch, except that the all-category id is
                // stored here even when it is null.
                if (checkForAllCategory) {
                    String distributorId = "0";
                    for (int m = 0; m < mDistributorCategory.size(); m++) {
                        if (mDistributorCategory.get(m).getCategoryId()
                                .equals(categoryId)) {
                            distributorId = mDistributorCategory.get(m)
                                    .getDistributorId();
                            break;
                        }
                    }
                    if (!distributorId.equals("0")) {
                        mCurrentOrderTemp.setDistributorId(distributorId);
                    } else {
                        if (selectedDistributorIdForAllCategory != null){}
                        mCurrentOrderTemp
                                .setDistributorId(selectedDistributorIdForAllCategory);
                    }
                } else {
                    // Uses the field selectedCategoryId, matching the coloured branch.
                    if (!selectedDistributorId.equals("0")) {
                        String distributorId = "0";
                        for (int m = 0; m < mDistributorCategory.size(); m++) {
                            if (mDistributorCategory.get(m).getCategoryId()
                                    .equals(selectedCategoryId)) {
                                distributorId = mDistributorCategory.get(m)
                                        .getDistributorId();
                                break;
                            }
                        }
                        mCurrentOrderTemp.setDistributorId(distributorId);
                    } else {
                        if (selectedDistributorIdForAllCategory != null){}
                        mCurrentOrderTemp
                                .setDistributorId(selectedDistributorIdForAllCategory);
                    }

                }                
                
                mCurrentOrderTemp.setDiscountDesc("");
                
                mCurrentOrderTemp.setFreeItemId("");
                mCurrentOrderTemp.setDiscountId("");
                mCurrentOrderTemp.setUserSchemeDesc("");
                mCurrentOrderTemp.setDiscountType("");
                mCurrentOrderTemp.setDiscountAmount("");
                mCurrentOrderTemp.setDiscountPercentage("");
                mCurrentOrderTemp.setFreeQuantity("");
                mCurrentOrderTemp.setTotalFreeQuantity("");
                

                mCurrentOrderTempList.add(mCurrentOrderTemp);

            }

            // The checkForAllCategory flag is passed along with the rows so db can treat
            // all-category orders differently.
            db.insertIntoCurrentOrderTempTable(mCurrentOrderTempList,
                    checkForAllCategory);
        }
    }

    /**
     * Rebuilds the distributor spinner for the current category and selects the retailer's default
     * distributor; shows a dialog when there are no distributors at all.
     */
    public void fillSpinner() {

        try {
            // Reset before setAdapter and setSelection, which can trigger the spinner's selection
            // callback.
            firstTimeSpinner = true;
            if (mDistributorMasterCategoryList != null
                    && mDistributorMasterCategoryList.size() != 0) {

                mDistributorMasterCategoryListOfParticularCategory = new ArrayList<DistributorMasterCategoryBean>();

                // This placeholder, with id "0", is built but never added to the spinner list in
                // this method.
                DistributorMasterCategoryBean objectForDefaultDistributorCategory = new DistributorMasterCategoryBean();

                objectForDefaultDistributorCategory.setDistributorId("0");
                objectForDefaultDistributorCategory
                        .setDistributorName("Select Distributor");
                objectForDefaultDistributorCategory.setDistributorAddress("");

                boolean doAddNewRow = true;
                // Makes sure a retailer/category default row exists, using distributor "0" when
                // none is set, so the default lookup further down always finds a row for
                // selectedCategoryId.
                if ((mDefaultDistributorCategoryList != null && mDefaultDistributorCategoryList
                        .size() != 0)) {
                    for (int i = 0; i < mDefaultDistributorCategoryList.size(); i++) {
                        if (mDefaultDistributorCategoryList.get(i)
                                .getRetailerId().equals(retailerId)
                                && mDefaultDistributorCategoryList.get(i)
                                        .getCategoryId()
                                        .equals(selectedCategoryId)) {
                            doAddNewRow = false;
                        }
                    }
                }

                else {

                    DistributorRetailerCategoryBean objectForDefaultDistributorRetailerCategory = new DistributorRetailerCategoryBean();

                    objectForDefaultDistributorRetailerCategory
                            .setRetailerId(retailerId);
                    objectForDefaultDistributorRetailerCategory
                            .setCategoryId(selectedCategoryId);
                    objectForDefaultDistributorRetailerCategory
                            .setDistributorId("0");

                    mDefaultDistributorCategoryList
                            .add(objectForDefaultDistributorRetailerCategory);
                }

                // On the else path doAddNewRow is still true, so a second placeholder row for the
                // same pair is added.
                if (doAddNewRow) {
                    DistributorRetailerCategoryBean objectForDefaultDistributorRetailerCategory = new DistributorRetailerCategoryBean();

                    objectForDefaultDistributorRetailerCategory
                            .setRetailerId(retailerId);
                    objectForDefaultDistributorRetailerCategory
                            .setCategoryId(selectedCategoryId);
                    objectForDefaultDistributorRetailerCategory
                            .setDistributorId("0");

                    mDefaultDistributorCategoryList
                            .add(objectForDefaultDistributorRetailerCategory);
                }
                // All-category mode lists every distributor from the master list; otherwise only
                // the distributors linked to selectedCategoryId are listed.
                if (checkForAllCategory) {
                    if (mDistributorMasterList != null
                            && mDistributorMasterList.size() != 0) {
                        for (int i = 0; i < mDistributorMasterList.size(); i++) {
                            DistributorMasterCategoryBean object = new DistributorMasterCategoryBean();

                            object.setDistributorId(mDistributorMasterList
                                    .get(i).getDistributorId());
                            object.setDistributorName(mDistributorMasterList
                                    .get(i).getName());
                            object.setDistributorAddress(mDistributorMasterList
                                    .get(i).getAddress());

                            mDistributorMasterCategoryListOfParticularCategory
                                    .add(object);
                        }
                    }
                } else {
                    for (int i = 0; i < mDistributorMasterCategoryList.size(); i++) {

                        // An empty selectedCategoryId matches nothing, so no category-specific
                        // distributor is added.
                        if (!selectedCategoryId.equals("")
                                && mDistributorMasterCategoryList.get(i)
                                        .getCategoryId() != null
                                && mDistributorMasterCategoryList.get(i)
                                        .getCategoryId()
                                        .equals(selectedCategoryId)) {
                            DistributorMasterCategoryBean object = new DistributorMasterCategoryBean();

                            object.setDistributorId(mDistributorMasterCategoryList
                                    .get(i).getDistributorId());
                            object.setDistributorName(mDistributorMasterCategoryList
                                    .get(i).getDistributorName());
                            object.setDistributorAddress(mDistributorMasterCategoryList
                                    .get(i).getDistributorAddress());

                            mDistributorMasterCategoryListOfParticularCategory
                                    .add(object);

                        }
                    }
                }

                // The whole category list is then appended as well, so distributors can appear
                // more than once; lookups below take the first match.
                for (int i = 0; i < mDistributorMasterCategoryList.size(); i++) {

                    mDistributorMasterCategoryListOfParticularCategory
                            .add(mDistributorMasterCategoryList.get(i));

                }

                spinnerChangeDistributor
                        .setAdapter(new DistributorAdapter(
                                this,
                                android.R.layout.simple_spinner_item,
                                mDistributorMasterCategoryListOfParticularCategory));

                // In all-category mode the previously chosen all-category distributor becomes the
                // current one. If it is null, equals throws and the catch handler skips the
                // selection.
                if (checkForAllCategory) {
                    selectedDistributorId = selectedDistributorIdForAllCategory;

                    // If no entry matches, positionOfdefaultDistributorId keeps its earlier value,
                    // which can point at a stale or out-of-range row.
                    for (int k = 0; k < mDistributorMasterCategoryListOfParticularCategory
                            .size(); k++) {
                        if (mDistributorMasterCategoryListOfParticularCategory
                                .get(k).getDistributorId()
                                .equals(selectedDistributorId)) {
                            positionOfdefaultDistributorId = k;
                            break;
                        }
                    }
                    spinnerChangeDistributor
                            .setSelection(positionOfdefaultDistributorId);
                } else {

                    // There is no break here, so the last matching default row wins, including a
                    // "0" placeholder added above.
                    for (int j = 0; j < mDefaultDistributorCategoryList.size(); j++) {
                        if (mDefaultDistributorCategoryList.get(j)
                                .getCategoryId().equals(selectedCategoryId)) {
                            defaultDistributorId = mDefaultDistributorCategoryList
                                    .get(j).getDistributorId();

                            selectedDistributorId = defaultDistributorId;
                        }
                    }

                    // No match keeps the earlier position as well.
                    for (int k = 0; k < mDistributorMasterCategoryListOfParticularCategory
                            .size(); k++) {
                        if (mDistributorMasterCategoryListOfParticularCategory
                                .get(k).getDistributorId()
                                .equals(defaultDistributorId)) {
                            positionOfdefaultDistributorId = k;
                            break;
                        }
                    }
                }
                // In all-category mode the selection is set twice, which has the same effect as
                // setting it once.
                spinnerChangeDistributor
                        .setSelection(positionOfdefaultDistributorId);
            } else {
                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                        this);
                alertDialog.setTitle("Please contact administrator");
                alertDialog.setMessage("No distributor found");
                alertDialog.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog,
                                    final int which) {
                                try {
                                    dialog.dismiss();
                                } catch (final Exception e) {

                                    e.printStackTrace();
                                }
                            }
                        });
                alertDialog.show();
            }
        } catch (final Exception e) {

            e.printStackTrace();
            // Any failure while building the list is logged and the spinner keeps its old adapter.
            Log.printStackTrack(e);
        }

    }

    /**
     * Dialog whose OK button closes the whole activity, not just the dialog.
     */
    public void showDialog(final String title, final String message) {

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog,
                            final int which) {
                        try {
                            finish();
                        } catch (final Exception e) {

                            e.printStackTrace();
                        }
                    }
                });
        alertDialog.show();
    }

    /**
     * When the compact layout is active, back steps 3 to 2 to 1 and only discards the temp order
     * from layout 1; any other whichLayoutOpen value does nothing. Without the compact layout,
     * back always discards the temp order.
     */
    @Override
    public void onBackPressed() {
        if (isSmallLayoutActivated) {
            if (whichLayoutOpen == 1) {
                destroyTempOrder();
            } else if (whichLayoutOpen == 2) {
                setLayoout(1);
            } else if (whichLayoutOpen == 3) {
                setLayoout(2);
            }
        } else {
            destroyTempOrder();
        }
    }

}
