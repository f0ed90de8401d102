package com.fennevex.gopal.XMLparsers;

/**
 * SAX handler for the answer to a distributor's order update or dispatch: only the Sts code is read,
 * as Locationhandler reads it.
 */
public class DistributorOrderHandler extends Locationhandler {
}
