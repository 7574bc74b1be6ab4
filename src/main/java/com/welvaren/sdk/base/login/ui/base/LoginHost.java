/*
 * Empty abstract type; AbstractLoginView keeps one as its host.
 */
package com.welvaren.sdk.base.login.ui.base;

public abstract class LoginHost {
	
}
