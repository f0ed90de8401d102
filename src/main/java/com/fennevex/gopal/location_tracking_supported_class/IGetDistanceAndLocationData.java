package com.fennevex.gopal.location_tracking_supported_class;

import com.fennevex.gopal.XMLparsers.DistanceAndLocationTrackFetchingDataHandler;

/**
 * Callback that receives a parsed handler holding fetched distance and location tracking data.
 */
public interface IGetDistanceAndLocationData {
	public void getDistanceAndLocationData(DistanceAndLocationTrackFetchingDataHandler distanceAndLocationTrackFetchingDataHandler);
}
