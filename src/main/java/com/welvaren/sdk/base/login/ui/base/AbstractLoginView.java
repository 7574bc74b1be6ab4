/*
 * Base for login panels that receive parameter callbacks. It holds the context and the LoginHost
 * given at construction, and subclasses supply onParamsChanged.
 */
package com.welvaren.sdk.base.login.ui.base;

import android.content.Context;

import com.welvaren.sdk.base.login.callback.LoginParamsListener;

public abstract class AbstractLoginView implements LoginParamsListener {

	public Context context;
	protected LoginHost host;
	
	public AbstractLoginView(Context context, LoginHost host){
		this.context = context;
		this.host = host;
	}
	
}
