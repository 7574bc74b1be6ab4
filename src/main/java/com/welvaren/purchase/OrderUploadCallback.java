/*
 * Handles the HTTP response of an order upload task and reports the outcome to the task's
 * callback. A response whose JSON "code" field is the string "0" counts as success. A non-zero or
 * missing code, an unparsable body, or a transport failure counts as failure and passes on the raw
 * body or error message. Each outcome also logs a stats event keyed by time plus "---1003" when a
 * response arrived or "---1004" on transport failure, with the order info or "null".
 */
package com.welvaren.purchase;

import com.welvaren.sdk.StatsTracker;
import com.welvaren.sdk.pay.common.google.GooglePayUtils;

import org.json.JSONObject;

class OrderUploadCallback extends com.welvaren.xutils.http.callback.RequestCallBack {
	
	final OrderUploadTask uploadTask;
    
    OrderUploadCallback(OrderUploadTask uploadTask) {
    	this.uploadTask = uploadTask;
    }

	@Override
	public void onSuccess(com.welvaren.xutils.http.ResponseInfo response) {
		// The result is cast to String, so the request must deliver its body as a String.
		String body = (String)response.result;
		try {
			JSONObject json = new JSONObject(body);
			// A missing or null "code" field fails this check and is reported as a failure.
			if(json != null && !json.isNull("code") 
				&& "0".equals(json.getString("code"))) {
					uploadTask.callback.onUploadSuccess(uploadTask.order);
					StatsTracker.reportEvent(uploadTask.owner.context
							, GooglePayUtils.getTime() + "---1003", "發送訂單到平臺成功，储值成功",
							uploadTask.order == null ? "null" : uploadTask.order.getOrderInfo(),
									true);
			} else {
				uploadTask.callback.onUploadFailure(body);
				StatsTracker.reportEvent(uploadTask.owner.context
						, GooglePayUtils.getTime() + "---1003", "發送訂單到平臺成功，储值失败",
						uploadTask.order == null ? "null" : uploadTask.order.getOrderInfo(),
								true);
			}
		} catch (Exception e) {
			// Malformed JSON lands here and is reported the same way as a non-zero code, with the
			// raw body.
			uploadTask.callback.onUploadFailure(body);
			StatsTracker.reportEvent(uploadTask.owner.context
					, GooglePayUtils.getTime() + "---1003", "發送訂單到平臺成功，储值失败",
					uploadTask.order == null ? "null" : uploadTask.order.getOrderInfo(),
							true);
		}
	}

	@Override
	public void onFailure(com.welvaren.xutils.exception.HttpException error, String msg) {
		// Only the message string reaches the callback; the HttpException itself is dropped.
		uploadTask.callback.onUploadFailure(msg);
		StatsTracker.reportEvent(uploadTask.owner.context
				, GooglePayUtils.getTime() + "---1004", "發送訂單到平臺失敗，原因respose：" + msg + "--and:google wallet token 401",
				uploadTask.order == null ? "null" : uploadTask.order.getOrderInfo(),
						true);
	}
}
