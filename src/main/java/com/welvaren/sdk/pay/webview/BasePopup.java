/*
 * Base class for payment pages. The constructor calls createRoot, wraps the returned layout in a
 * FrameLayout root and then calls setupExtras. Both hooks therefore run before the subclass's own
 * field initializers and constructor body. A host is attached afterwards through attachHost and
 * can swap the content for the lazily built loading view inside the same root.
 */
package com.welvaren.sdk.pay.webview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.welvaren.sdk.pay.core.ui.PayPageHost;

/**
 * 支付页面基类. 子类在 {@link #createRoot} 中建出内容布局 {@link #container}; 它放在外层
 * {@link #getView() 根视图} 里，加载中时由宿主换成 {@link #getLoadingView() 加载视图}.
 */
public abstract class BasePopup {

    protected Context context;
    /** 页面内容布局, 由 createRoot 创建 */
    protected RelativeLayout container;
    /** 显示本页面的宿主, 由 attachHost 设置 */
    protected PayPageHost popupManager;

    /**
     * Wraps container; getView and getContentContainer both return this same frame.
     */
    private final FrameLayout rootView;
    /**
     * Created on the first getLoadingView call and reused afterwards.
     */
    private PopupLoadingView loadingView;

    public BasePopup(Context context) {
        this.context = context;
        // createRoot must return a non-null layout, because its layout params are read and it is
        // added to the root below.
        container = createRoot(context);
        rootView = new FrameLayout(context);
        // If createRoot set no params, rootView is left without explicit layout params.
        ViewGroup.LayoutParams params = container.getLayoutParams();
        if (params != null) {
            // 根视图与内容同样大小 (对话框按根视图的大小显示)
            rootView.setLayoutParams(new ViewGroup.LayoutParams(params.width, params.height));
        }
        rootView.addView(container);
        // Runs last, after container is inside rootView, so the hook can reach both views.
        setupExtras(context);
    }

    public abstract void refresh();

    protected abstract RelativeLayout createRoot(Context context);

    protected abstract void setupExtras(Context context);

    public void attachHost(PayPageHost host) {
        this.popupManager = host;
    }

    /** 页面的根视图 */
    public View getView() {
        return rootView;
    }

    /** 放内容或加载视图的容器 */
    public ViewGroup getContentContainer() {
        return rootView;
    }

    /** 页面内容 */
    public View getContentView() {
        return container;
    }

    /**
     * Every call returns the same instance, built with this page's context.
     */
    public PopupLoadingView getLoadingView() {
        if (loadingView == null) {
            loadingView = new PopupLoadingView(context);
        }
        return loadingView;
    }

    /** 用户在加载中取消 (返回键或关闭弹出层) 时调用 */
    public void cancelLoading() {
    }

    /** 以弹出层显示后调用 */
    public void onShown() {
    }
}
