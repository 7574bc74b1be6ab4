/*
 * A popup page that puts a vertical list inside a ScrollView in the container it inherits, and
 * drives that list from the shared PayManager. A load shows loading through popupManager,
 * registers this page as PayManager's only config listener, then asks PayConfigManager for the
 * config. When the listener fires, it gathers every channel's pay ways, filters them against the
 * trade money and passes the survivors out through the result callback. Loading and display are
 * therefore separate steps joined by that callback. cancelLoading removes the listener so a late
 * response is ignored.
 */
package com.welvaren.sdk.pay.core.page.channel;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.net.SsjjPurchaseCallBackListener;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.ServerConfig;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.pay.common.SsjjXinmaThaiSsjjEasy2Pay;
import com.welvaren.sdk.pay.config.PayConfigManager;
import com.welvaren.sdk.pay.core.PayManager;
import com.welvaren.sdk.pay.core.callback.ResultCallback;
import com.welvaren.sdk.pay.core.channel.PayChannel;
import com.welvaren.sdk.pay.core.channel.PayWay;
import com.welvaren.sdk.pay.core.constant.DialogType;
import com.welvaren.sdk.pay.core.type.PayProvider;
import com.welvaren.sdk.pay.core.util.TradeInfoChecker;
import com.welvaren.sdk.pay.webview.BasePopup;
import com.welvaren.sdk.pay.webview.ItemCellView;
import com.welvaren.sdk.pay.webview.PayWebDialog;
import com.welvaren.utils.Ut;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择支付方式的页面. 设置交易后请求支付配置, 把金额在限额内的支付方式回报给
 * {@link #setResultCallback 结果回调} ("updateChannelList"), 由 {@link #updateChannelList} 显示成列表.
 * 点击有子渠道的方式以弹出层列出子渠道; Easy2Pay 的方式交给 Easy2Pay 支付; 其余方式打开网页支付页面.
 */
public class ChannelListView extends BasePopup {
    /** 网页支付地址 (相对 ServerConfig.getBaseUrl()) */
    public static String webPayPath = "pay/web/pay";

    /**
     * Filtering and URL building both read this. setTradeInfo sets it, and a sub list copies it
     * from its parent.
     */
    private WelvarenTradeInfo tradeInfo;
    private ResultCallback resultCallback;
    private LinearLayout listLayout;

    public ChannelListView(Context context) {
        super(context);
        ScrollView scrollView = new ScrollView(context);
        listLayout = new LinearLayout(context);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(listLayout);
        // A WRAP_CONTENT height lets a short list take only its own space, while a long one
        // scrolls inside the ScrollView.
        container.addView(scrollView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void refresh() {
        // refresh always requests the config again, even when a list is already shown.
        loadChannels();
    }

    @Override
    protected RelativeLayout createRoot(Context context) {
        RelativeLayout root = new RelativeLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.setBackgroundColor(Color.WHITE);
        return root;
    }

    @Override
    protected void setupExtras(Context context) {
    }

    public void setTradeInfo(WelvarenTradeInfo tradeInfo) {
        this.tradeInfo = tradeInfo;
        // Loads only when TradeInfoChecker accepts the trade. A rejected trade leaves the list
        // empty and sends no request.
        if (TradeInfoChecker.check(tradeInfo)) {
            loadChannels();
        }
    }

    public void setResultCallback(ResultCallback callback) {
        this.resultCallback = callback;
    }

    /**
     * 请求支付配置, 请求结束前显示加载中.
     */
    private void loadChannels() {
        popupManager.showLoading(this);
        // The listener is registered before the fetch starts, so even a fast response reaches this
        // page. It replaces any listener that another page had set.
        PayManager.getInstance().setConfigListener(new Runnable() {
            @Override
            public void run() {
                onConfigLoaded();
            }
        });
        PayConfigManager.getInstance().fetchPayConfig(context);
    }

    @Override
    public void cancelLoading() {
        // Only the listener is cleared, not the request, so a response that arrives later is no
        // longer delivered to this page.
        PayManager.getInstance().setConfigListener(null);
    }

    private void onConfigLoaded() {
        // Flattens the pay ways of all channels into one list, in channel order.
        List<PayWay> ways = new ArrayList<PayWay>();
        for (PayChannel channel : PayManager.getInstance().getChannels()) {
            ways.addAll(channel.getPayWays());
        }
        List<SsjjHaiWaiParams> validList = toValidList(ways);
        // When nothing is valid, the loading view is not hidden; instead a retry action is set
        // that reloads the config when tapped.
        if (validList.isEmpty()) {
            popupManager.setRetryListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadChannels();
                }
            });
            return;
        }
        popupManager.hideLoading();
        // Without a result callback, the valid list is computed but never shown.
        if (resultCallback != null) {
            SsjjHaiWaiParams result = new SsjjHaiWaiParams();
            result.addObj("updateChannelList", validList);
            resultCallback.onResult(result);
        }
    }

    /**
     * 交易金额在限额内的支付方式 (有子渠道时至少一个子渠道可用).
     */
    private List<SsjjHaiWaiParams> toValidList(List<PayWay> ways) {
        List<SsjjHaiWaiParams> list = new ArrayList<SsjjHaiWaiParams>();
        for (PayWay way : ways) {
            // The check is recursive. A way with sub ways is kept if any sub way is kept, at any
            // depth; a leaf is kept when isInRange accepts the trade money for its limits. A
            // parent whose two sub ways both fail is dropped, even though it has no limits of its
            // own.
            boolean valid = way.getSubWays() != null && !way.getSubWays().isEmpty()
                    ? !toValidList(way.getSubWays()).isEmpty()
                    : TradeInfoChecker.isInRange(tradeInfo.money, way.getMinMoney(), way.getMaxMoney());
            if (valid) {
                SsjjHaiWaiParams item = new SsjjHaiWaiParams();
                // Each kept way is stored under the key "payWay", which updateChannelList reads
                // back.
                item.addObj("payWay", way);
                list.add(item);
            }
        }
        return list;
    }

    /**
     * 显示支付方式列表.
     */
    public void updateChannelList(List<SsjjHaiWaiParams> channelList) {
        // Rebuilds the list from scratch, so calling it again replaces the old rows instead of
        // adding to them.
        listLayout.removeAllViews();
        for (SsjjHaiWaiParams item : channelList) {
            final PayWay way = (PayWay) item.getObj("payWay");
            ItemCellView cell = new ItemCellView(context);
            cell.setTitle(way.getName());
            cell.setIcon(way.getLogo());
            // The subtitle is blank only when both limits are empty; otherwise it reads "min ~
            // max", for example "10 ~ 500".
            boolean noRange = Ut.isStringEmpty(way.getMinMoney()) && Ut.isStringEmpty(way.getMaxMoney());
            cell.setSubtitle(noRange ? "" : way.getMinMoney() + " ~ " + way.getMaxMoney());
            cell.setBadge(way.getRebate());
            cell.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(way);
                }
            });
            listLayout.addView(cell.getRoot());
        }
    }

    private void choose(PayWay way) {
        // A way with sub ways opens a new page of this class as a popup. It is filled straight
        // from the filtered sub ways, with no new config request.
        if (way.getSubWays() != null && !way.getSubWays().isEmpty()) {
            ChannelListView subList = new ChannelListView(context);
            // The field is set directly because setTradeInfo would start a config request and take
            // over the shared listener.
            subList.tradeInfo = tradeInfo;
            subList.updateChannelList(toValidList(way.getSubWays()));
            popupManager.showPopup(subList);
            return;
        }
        // Only success is handled here, so a failed or cancelled Easy2Pay payment leaves the pay
        // popups open.
        if (way.getProvider() == PayProvider.EASY2PAY) {
            // 支付成功后关闭支付页面, 与网页支付完成后一样
            SsjjXinmaThaiSsjjEasy2Pay.getInstance().easy2Pay(context, tradeInfo, new SsjjPurchaseCallBackListener() {
                @Override
                public void onPurchaseSuccess() {
                    popupManager.clear();
                }
            });
            return;
        }
        PayWebDialog dialog = new PayWebDialog(context);
        // The full-screen dialog is shown first and then loads the page inside itself.
        popupManager.showDialog(dialog, DialogType.TYPE_FULL_SCREEN);
        dialog.loadPage(context, getPayUrl(way), way.getName());
    }

    /**
     * The base URL and webPayPath are joined by plain concatenation, so the base URL must end with
     * "/". Uri.Builder encodes each query value, and a logged-in current user is needed for
     * oauth_token.
     */
    private String getPayUrl(PayWay way) {
        return Uri.parse(ServerConfig.getBaseUrl() + webPayPath).buildUpon()
                .appendQueryParameter("oauth_token", LoginManager.getInstance().getCurrentUser().oauthToken)
                .appendQueryParameter("payway_id", String.valueOf(way.getPayWayId()))
                .appendQueryParameter("channel_id", way.getChannelId())
                .appendQueryParameter("server_id", tradeInfo.serverId)
                .appendQueryParameter("money", tradeInfo.money)
                .appendQueryParameter("callback_info", tradeInfo.callbackInfo)
                .build().toString();
    }
}
