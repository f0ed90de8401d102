/*
 * Builds the distributor-side dispatch XML for orders. writeUsingXMLSerializer writes one odr
 * element under OdrLst whose attributes carry the accepted order-level totals and discount. It
 * then writes odrDtls children for every colour entry of every item, an extra odrDtls for each
 * item that has a discount, and comDtls children for accepted combo discounts.
 * createOrderDispatchXML is a static, smaller variant that sends only order id, bill date, bill
 * number and status from a string array. Both write to an in-memory StringWriter and read it after
 * endDocument.
 */
package com.fennevex.gopal.xmlserializer;

import android.util.Xml;

import com.fennevex.gopal.dao.DistributorOrderDetailsBean;
import com.fennevex.gopal.dao.OrderComboDiscountHistoryDAO;
import com.fennevex.gopal.dao.OrderHistoryDAO;

import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class OrderDistributorXMLSerializer {
    
    /**
     * Generates order dispatch information
     *
     * @param mOrder              contains order information
     * @param mOrderDetailsList   contains order details information
     * @param mOrderComboDiscList contains combo discounts information
     * @return String
     * @throws Exception
     */
    public String writeUsingXMLSerializer(OrderHistoryDAO mOrder, List<DistributorOrderDetailsBean> mOrderDetailsList, List<OrderComboDiscountHistoryDAO> mOrderComboDiscList)
            throws Exception {

        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        xmlSerializer.setOutput(writer);

        xmlSerializer.startDocument("UTF-8", false);
        xmlSerializer.startTag("", "OdrLst");

        xmlSerializer.startTag("", "odr");
        xmlSerializer.attribute("", "odrId", mOrder.getServerOrderId());
        // Bill date and bill number are blank in this message; createOrderDispatchXML is the path
        // that fills them.
        xmlSerializer.attribute("", "bill_date", "");
        xmlSerializer.attribute("", "bill_no", "");
        
        // Each accepted header value that is null is replaced by an empty string, so every header
        // attribute is present; for example, a null discount percentage is written as disPer="".
        xmlSerializer.attribute("", "ttlInvAmt",mOrder.getAcctotalInvoiceAmt() == null ? "" : mOrder.getAcctotalInvoiceAmt());
        
        xmlSerializer.attribute("", "disType", mOrder.getAccDisType() == null ? "" : mOrder.getAccDisType());
        
        xmlSerializer.attribute("", "disAmt",mOrder.getAccDisAmt() == null ? "" : mOrder.getAccDisAmt());
        xmlSerializer.attribute("", "disPer", mOrder.getAccDisPer() == null ? "" : mOrder.getAccDisPer());
        xmlSerializer.attribute("", "frItmId", mOrder.getAccFreeItmId() == null ? "" : mOrder.getAccFreeItmId());
        xmlSerializer.attribute("", "frItmQty", mOrder.getAccFreeItmQty() == null ? "" : mOrder.getAccFreeItmQty());
        xmlSerializer.attribute("", "disId", mOrder.getAccDisId() == null ? "" : mOrder.getAccDisId());
        xmlSerializer.attribute("", "sts", mOrder.getStatus() == null ? "" : mOrder.getStatus());


        // The details list is iterated without a null check, so it must be non-null; an empty list
        // skips straight to the combo section. For each item, the colour rows are written first
        // and the optional discount row after them.
        for (int i = 0; i < mOrderDetailsList.size(); i++) {
            
                // One odrDtls is emitted per colour entry, each identified by that entry's server
                // details id, so an item with no colour entries produces no quantity row at all.
                for(int j=0;j<mOrderDetailsList.get(i).getColor().size();j++){
                    xmlSerializer.startTag("", "odrDtls");                
                  xmlSerializer.attribute("", "odrdtlsId", mOrderDetailsList.get(i).getColor().get(j).getServerOrderDetailsId());
                  //non color coded item
                  if (mOrderDetailsList.get(i).getItemColorType() == 1) {
                      xmlSerializer.attribute("", "qty", mOrderDetailsList.get(i).getItemQuantityAccepted());
                      xmlSerializer.attribute("", "ttl", mOrderDetailsList.get(i).getItemTotalPrice());
                      xmlSerializer.attribute("", "sts", mOrderDetailsList.get(i).getStatus());
                      xmlSerializer.attribute("", "tagId", mOrderDetailsList.get(i).getColor().get(j).getAcceptedTagId());
                  }
                  //item has colour but not tagged
                  else if (mOrderDetailsList.get(i).getItemColorType() == 2) {
                      xmlSerializer.attribute("", "qty", mOrderDetailsList.get(i).getItemQuantityAccepted());
                      xmlSerializer.attribute("", "ttl", mOrderDetailsList.get(i).getItemTotalPrice());
                      xmlSerializer.attribute("", "sts", mOrderDetailsList.get(i).getStatus());
                      xmlSerializer.attribute("", "tagId", mOrderDetailsList.get(i).getColor().get(j).getAcceptedTagId());

                  }
                  //item has colour and tagId 
                  else if (mOrderDetailsList.get(i).getItemColorType() == 3) {
                      xmlSerializer.attribute("", "qty", mOrderDetailsList.get(i).getColor().get(j).getColorQuantityAccepted());
                      xmlSerializer.attribute("", "ttl", mOrderDetailsList.get(i).getColor().get(j).getColorWiseTotalPrice());
                      
                      // A colour quantity of exactly the string "0" forces status 3 in place of
                      // the item status. The comparison is textual, so "0.0" keeps the item
                      // status.
                      if(mOrderDetailsList.get(i).getColor().get(j).getColorQuantityAccepted().equals("0")){
                          xmlSerializer.attribute("", "sts", "3");
                      }
                      else{
                          xmlSerializer.attribute("", "sts", mOrderDetailsList.get(i).getStatus());
                      }
                      
                      xmlSerializer.attribute("", "tagId", mOrderDetailsList.get(i).getColor().get(j).getAcceptedTagId());


                  }

                  // Colour rows always carry blank discount fields, so discount data appears only
                  // on the separate discount row below.
                  xmlSerializer.attribute("", "frItmId", "");
                  xmlSerializer.attribute("", "disId", "");
                  xmlSerializer.attribute("", "disType", "");
                  xmlSerializer.attribute("", "disAmt", "");
                  xmlSerializer.attribute("", "disPer", "");
                  xmlSerializer.attribute("", "ttlFrQty", "");



                  xmlSerializer.endTag("", "odrDtls");
            }
          //discount is applied on item
           
            if (mOrderDetailsList.get(i).getDiscountId() != null && !mOrderDetailsList.get(i).getDiscountId().equals("")) {
                xmlSerializer.startTag("", "odrDtls");				
                xmlSerializer.attribute("", "odrdtlsId", mOrderDetailsList.get(i).getServerOrderDetailsId());
                xmlSerializer.attribute("", "qty", "");
                xmlSerializer.attribute("", "ttl", mOrderDetailsList.get(i).getTotalDiscountAmount());
                xmlSerializer.attribute("", "frItmId", mOrderDetailsList.get(i).getFreeItemId());
                xmlSerializer.attribute("", "disId", mOrderDetailsList.get(i).getDiscountId());
                xmlSerializer.attribute("", "disType", String.valueOf(mOrderDetailsList.get(i).getDiscountType()));
                xmlSerializer.attribute("", "disAmt", mOrderDetailsList.get(i).getDiscountAmount());
                xmlSerializer.attribute("", "disPer", mOrderDetailsList.get(i).getDiscountPercentage());
                // ttlFrQty depends on the discount status: status 4 sends the item's total free
                // quantity, status 5 sends 0, and any other status omits the attribute. The status
                // must be non-null whenever a discount id is present.
                if(mOrderDetailsList.get(i).getDiscountStatus().equals("4")){
                    xmlSerializer.attribute("", "ttlFrQty", mOrderDetailsList.get(i).getFreeItemTotalQuantity());
                }else if(mOrderDetailsList.get(i).getDiscountStatus().equals("5")){
                    xmlSerializer.attribute("", "ttlFrQty", "0");
                }

                xmlSerializer.attribute("", "tagId", "");
                xmlSerializer.attribute("", "sts", mOrderDetailsList.get(i).getDiscountStatus());

                xmlSerializer.endTag("", "odrDtls");
            }
           
        }
        // The combo list may be null, in which case no comDtls is written; each entry becomes one
        // comDtls with the accepted item, amount, discount fields and status.
        if (mOrderComboDiscList != null) {
        for (int i = 0; i < mOrderComboDiscList.size(); i++) {
            xmlSerializer.startTag("", "comDtls");
            xmlSerializer.attribute("", "comdtlsId", mOrderComboDiscList.get(i).getServerOrderComboDiscountDetailsId());
            xmlSerializer.attribute("", "appitmId", mOrderComboDiscList.get(i).getAcceptedItemId());
            xmlSerializer.attribute("", "appAmt", mOrderComboDiscList.get(i).getAcceptedTotalValueOfItems());
            xmlSerializer.attribute("", "disId", mOrderComboDiscList.get(i).getAcceptedDiscountId());
            xmlSerializer.attribute("", "disDesc", mOrderComboDiscList.get(i).getAcceptedDiscountDesc());
            xmlSerializer.attribute("", "disType", mOrderComboDiscList.get(i).getAcceptedDiscountType());
            xmlSerializer.attribute("", "disAmt", mOrderComboDiscList.get(i).getAcceptedDiscountAmount());
            xmlSerializer.attribute("", "disPer", mOrderComboDiscList.get(i).getAcceptedDiscountPercentage());
            xmlSerializer.attribute("", "frItmId", mOrderComboDiscList.get(i).getAcceptedFreeItemId());
            xmlSerializer.attribute("", "ttlFrQty", mOrderComboDiscList.get(i).getAcceptedTotalFreeQuantity());

            xmlSerializer.attribute("", "sts", mOrderComboDiscList.get(i).getStatus());	
            xmlSerializer.endTag("", "comDtls");
        }
        }
        xmlSerializer.endTag("", "odr");
        xmlSerializer.endTag("", "OdrLst");
        xmlSerializer.endDocument();

        return writer.toString();

    }


    /**
     * The array needs at least four entries, read by position: index 0 is the order id, 1 the bill
     * date, 2 the bill number and 3 the status. For example, {"55","d","b","2"} gives an odr with
     * odrId="55", bill_date="d", bill_no="b", sts="2" and no children.
     */
    public static String createOrderDispatchXML(String[] mOrderDetails)throws Exception {

        XmlSerializer xmlSerializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        xmlSerializer.setOutput(writer);

        xmlSerializer.startDocument("UTF-8", false);
        xmlSerializer.startTag("", "OdrLst");

        xmlSerializer.startTag("", "odr");		
        xmlSerializer.attribute("", "odrId", mOrderDetails[0]);
        xmlSerializer.attribute("", "bill_date", mOrderDetails[1]);
        xmlSerializer.attribute("", "bill_no", mOrderDetails[2]);
        xmlSerializer.attribute("", "sts", mOrderDetails[3]);

        xmlSerializer.endTag("", "odr");
        xmlSerializer.endTag("", "OdrLst");
        xmlSerializer.endDocument();

        return writer.toString();
    }
}
