package com.fennevex.gopal.XMLparsers;

/**
 * SAX handler for the answer to a start or end attendance upload: only the Sts code is read, as
 * Locationhandler reads it.
 */
public class AttendanceHandler extends Locationhandler {
}
