/*
 * Forwards every broadcast it receives to the receiver passed to its constructor, if there is one.
 */
package com.welvaren.sdk.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 包装另一个 BroadcastReceiver 的接收器: 收到的广播先交给被包装的接收器, 子类再处理自己的部分.
 */
public class ReceiverWrapper extends BroadcastReceiver {
	private final BroadcastReceiver receiverProxy;

	public ReceiverWrapper(BroadcastReceiver receiverProxy) {
		this.receiverProxy = receiverProxy;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A null proxy makes this method do nothing, leaving the broadcast to any override.
		if (receiverProxy != null) {
			receiverProxy.onReceive(context, intent);
		}
	}
}
