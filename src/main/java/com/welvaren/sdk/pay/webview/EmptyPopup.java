/*
 * Declares a package-private class with no fields or methods.
 */
package com.welvaren.sdk.pay.webview;

class EmptyPopup {
}
