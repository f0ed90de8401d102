package com.fennevex.gopal.XMLparsers;

/**
 * SAX handler for the answer to a distance or location tracking upload: only the Sts code is read, as
 * Locationhandler reads it.
 */
public class DistanceTrackSubmittingingDataHandler extends Locationhandler {
}
