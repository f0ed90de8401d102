package com.fennevex.gopal.XMLparsers;

/**
 * SAX handler for the answer to a salesman location upload: only the Sts code is read, as
 * Locationhandler reads it.
 */
public class LocationIdHandler extends Locationhandler {
}
