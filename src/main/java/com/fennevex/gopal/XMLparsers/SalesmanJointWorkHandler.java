package com.fennevex.gopal.XMLparsers;

/**
 * SAX handler for the answer to a joint work upload: only the Sts code is read, as
 * Locationhandler reads it.
 */
public class SalesmanJointWorkHandler extends Locationhandler {
}
