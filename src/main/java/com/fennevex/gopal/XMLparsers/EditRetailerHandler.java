package com.fennevex.gopal.XMLparsers;

/**
 * SAX handler for the answer to an edited retailer upload: only the Sts code is read, as
 * Locationhandler reads it.
 */
public class EditRetailerHandler extends Locationhandler {
}
