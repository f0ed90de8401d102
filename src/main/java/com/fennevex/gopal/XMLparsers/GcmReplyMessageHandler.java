package com.fennevex.gopal.XMLparsers;

/**
 * SAX handler for the answer to a push message reply upload: only the Sts code is read, as
 * Locationhandler reads it.
 */
public class GcmReplyMessageHandler extends Locationhandler {
}
