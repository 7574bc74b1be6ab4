/*
 * Result callback for the channel-list page: when a result carries a list under
 * "updateChannelList", it passes that list to the ChannelListView it was built with.
 */
package com.welvaren.sdk.pay.ui;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.pay.core.callback.ResultCallback;
import com.welvaren.sdk.pay.core.page.channel.ChannelListView;

import java.util.List;

class ChannelListCallback implements ResultCallback {
	
	final ChannelListView channelView;
	final PayFlowController owner;
	
	ChannelListCallback(PayFlowController owner, ChannelListView channelView) {
		this.owner = owner;
		this.channelView = channelView;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(SsjjHaiWaiParams result) {
		// instanceof is false for a null entry, so results without a list under that key are
		// ignored.
		if(result.getObj("updateChannelList") instanceof List<?>)
		{
			List<SsjjHaiWaiParams> validChannelList = (List<SsjjHaiWaiParams>) result.getObj("updateChannelList");
			channelView.updateChannelList(validChannelList);
		}
	}
}
