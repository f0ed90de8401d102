package com.fennevex.gopal.XMLparsers;

/**
 * SAX handler for the answer to a salesman or distributor logout: only the Sts code is read, as
 * Locationhandler reads it.
 */
public class LogoutHandler extends Locationhandler {
}
