/*
 * Manages the SDK's visible layers inside one container ViewGroup. These are a LinkedList of pages
 * where only the last one is attached, a loading state that swaps a page's content for its loading
 * view, centered and full-screen dialogs, and a lazily built bottom popup. setContainer must be
 * called before push or pop, since attaching a page replaces the container's children. Pages
 * receive this object as their host when pushed or shown, and clear() tears everything down.
 */
package com.welvaren.sdk.pay.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.welvaren.sdk.LocalizedStrings;
import com.welvaren.sdk.base.ui.dialog.CenterDialogs;
import com.welvaren.sdk.base.ui.dialog.FullScreenDialogs;
import com.welvaren.sdk.base.ui.popup.PopupBuilder;
import com.welvaren.sdk.base.ui.popup.view.PopupView;
import com.welvaren.sdk.pay.core.constant.DialogType;
import com.welvaren.sdk.pay.core.ui.PayPageHost;
import com.welvaren.sdk.pay.webview.BasePopup;

import java.util.LinkedList;

/**
 * 一个管理 SDK 视图层的管理类。这个类有一个 {@link #container 布局容器对象}用来增删视图、
 * 一个{@link BasePopup BasePopup 视图栈}记录视图栈内容。
 *
 *
 */
class PayPageStack implements PayPageHost {

	/** 实际activity对象 */
	private Activity activity;
	private ViewGroup container;
	
	/**
	 * Pages in push order; the last element is the one shown in the container.
	 */
	private LinkedList<BasePopup> pageStack;
	
	private PopupView popupView;
	/**
	 * True between showLoading and either hideLoading or setRetryListener; handleBack and both
	 * popup listeners check it.
	 */
	private boolean loading = false;
	
	/**
	 * Page whose content is replaced by the loading view; set by showLoading and nulled by
	 * hideLoading.
	 */
	BasePopup currentPage;
	
	private Dialog fullScreenDialog;
	private Dialog centerDialog;
	
	public PayPageStack(Activity activity) {
		this.activity = activity;
		pageStack = new LinkedList<BasePopup>();
		init();
	}
	
	/**
	 * 一般做为 {@link com.welvaren.sdk.pay.core.page.base.PayViewBase 支付界面} 的根视图.
	 */
	public void setContainer(ViewGroup container){
		this.container = container;
	}
	
	/**
	 * Removes the views, empties the stack, dismisses and drops both dialogs, and releases the
	 * popup, so the next showPopup builds a new one.
	 */
	@Override
	public void clear() {
		if (container != null) {
			container.removeAllViews();
		}
		if (pageStack != null) {
			pageStack.clear();
		}
		if (fullScreenDialog != null && fullScreenDialog.isShowing()) {
			fullScreenDialog.dismiss();
		}
		fullScreenDialog = null;
		if (centerDialog != null && centerDialog.isShowing()) {
			centerDialog.dismiss();
		}
		centerDialog = null;
		if (popupView != null) {
			popupView.release();
			popupView = null;
		}
	}

	public void push(BasePopup page) {
		if (page != null) {
			attachPage(page);
			pageStack.add(page);
			page.attachHost(this);
		}
	}
	
	public void pop() {
		// The bottom page is never popped, so with one page this does nothing. For example, with
		// three pages the third is removed and the second is re-added to the container.
		if (pageStack != null && pageStack.size() > 1) {
			pageStack.removeLast();
			attachPage(pageStack.getLast());
		}
	}
	
	@Override
	public void showLoading(BasePopup page) {
		showLoading(page, LocalizedStrings.get("加载中..."));
	}
	
	public void showLoading(BasePopup page, String message) {
		loading = true;
		
		currentPage = page;
		// Removing the content first leaves only the loading view in the page's content container.
		currentPage.getContentContainer().removeAllViews();
		page.getContentContainer().addView(page.getLoadingView().getView());
		page.getLoadingView().start(message);
	}
	
	@Override
	public void hideLoading() {
		loading = false;
		if (currentPage != null) {
			currentPage.getLoadingView().stop();
			currentPage.getContentContainer().removeAllViews();
			// Restores the content view that showLoading removed.
			currentPage.getContentContainer().addView(currentPage.getContentView());
			currentPage = null;
		}
	}
	
	@Override
	public void setRetryListener(View.OnClickListener listener) {
		// A failed load ends the loading state but keeps currentPage, so the retry view stays on
		// screen.
		loading = false;
		if (currentPage != null) {
			currentPage.getLoadingView().stop();
			currentPage.getLoadingView().showRetry(listener);
		}
	}

	@Override
	public void onLoadComplete(com.welvaren.xutils.http.HttpHandler handler) {
		if (handler != null) {
			handler.cancel();
		}
		// hideLoading runs only while loading, so a handler that completes after a retry leaves
		// the retry view in place.
		if (loading) {
			hideLoading();
		}
	}
	
	@Override
	public void showDialog(BasePopup page, DialogType dialogType) {
		if (dialogType == DialogType.TYPE_FULL_SCREEN) {
			fullScreenDialog = FullScreenDialogs.create(activity, page.getView());
			fullScreenDialog.show();
		} else if (dialogType == DialogType.TYPE_CENTER) {
			// Both center types share centerDialog; the flag is true for TYPE_CENTER and false for
			// TYPE_CENTER_WITHOUT_MASK.
			centerDialog = CenterDialogs.create(this.activity, page.getView(), true);
			centerDialog.show();
		} else if (dialogType == DialogType.TYPE_CENTER_WITHOUT_MASK) {
			centerDialog = CenterDialogs.create(this.activity, page.getView(), false);
			centerDialog.show();
		}
		page.attachHost(this);
	}

	@Override
	public void dismissDialog(DialogType dialogType) {
		if (dialogType == DialogType.TYPE_FULL_SCREEN) {
			if (fullScreenDialog != null && fullScreenDialog.isShowing()) {
				fullScreenDialog.dismiss();
			}
		} else {
			if (centerDialog != null && centerDialog.isShowing()) {
				centerDialog.dismiss();
			}
		}
	}
	
	@Override
	public void showPopup(BasePopup page) {
		// The popup is built once and reused until clear() releases it.
		if (popupView == null) {
			popupView = PopupBuilder.with(this.activity)
					.setCancelCallback(new PopupCancelListener(this))
					.setDismissCallback(new PopupDismissListener(this))
					.build();
		}
		popupView.showAt(page.getView(), container, Gravity.BOTTOM);
		page.attachHost(this);
		page.onShown();
	}
	
	@Override
	public void dismissPopup() {
		if (popupView != null && popupView.isShowing()) {
			popupView.dismiss();
		}
	}
	
	public boolean isPopupShowing() {
		return popupView != null ? popupView.isShowing() : false;
	}
	
	@Override
	public boolean isLoading() {
		return loading;
	}
	
	public boolean hasPreviousPage() {
		return pageStack != null && pageStack.size() > 1;
	}
	
	public BasePopup getCurrentPage() {
		return currentPage;
	}
	
	private void init() {
	}
	
	private void attachPage(BasePopup page) {
		ViewGroup.LayoutParams params = page.getView().getLayoutParams();
		if (params == null) {
			params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		addPage(page, params);
	}
	
	private void addPage(BasePopup page, ViewGroup.LayoutParams params) {
		container.removeAllViews();
		container.addView(page.getView(), params);
	}
}
