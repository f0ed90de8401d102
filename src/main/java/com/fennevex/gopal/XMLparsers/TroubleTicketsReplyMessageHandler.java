package com.fennevex.gopal.XMLparsers;

/**
 * SAX handler for the answer to a trouble ticket reply upload: only the Sts code is read, as
 * Locationhandler reads it.
 */
public class TroubleTicketsReplyMessageHandler extends Locationhandler {
}
