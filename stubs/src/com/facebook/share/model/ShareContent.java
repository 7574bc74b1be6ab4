// Stand-in for the Facebook SDK's share content base type that lets the SDK's code run: what a ShareDialog shows.
package com.facebook.share.model;

public abstract class ShareContent {
}
