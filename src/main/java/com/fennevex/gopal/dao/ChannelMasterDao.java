/*
 * Holds one channel record, its id, name and sts string, through plain getters and setters that do
 * no checks.
 */
package com.fennevex.gopal.dao;

public class ChannelMasterDao {

	//ChannelMaster	
		String channelId,sts,channelName;

		public String getChannelId() {
			return channelId;
		}

		public void setChannelId(String channelId) {
			this.channelId = channelId;
		}

		public String getSts() {
			return sts;
		}

		public void setSts(String sts) {
			this.sts = sts;
		}

		
		public String getChannelName() {
			return channelName;
		}

		public void setChannelName(String channelName) {
			this.channelName = channelName;
		}
	
}
