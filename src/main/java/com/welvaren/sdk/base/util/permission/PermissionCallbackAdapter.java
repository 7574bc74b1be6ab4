/*
 * Turns a PermissionResultCallback result into one SsjjHaiWaiListener call. When every permission
 * is granted, it sends code 0 with the granted list under "key_grant_permission". Otherwise it
 * sends code 1 with both the granted list and the denied list, the latter under
 * "key_deny_permission". A null listener drops the result.
 */
package com.welvaren.sdk.base.util.permission;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.utils.common.permission.callback.PermissionResultCallback;

import java.util.List;

final class PermissionCallbackAdapter implements PermissionResultCallback {
    final SsjjHaiWaiListener listener;

    PermissionCallbackAdapter(final SsjjHaiWaiListener listener){
        this.listener = listener;
    }
    @Override
    public void onResult(final boolean isAllGranted, List grantedList, List deniedList) {
        if (isAllGranted) {
            if (listener != null ) {
                SsjjHaiWaiParams params = new SsjjHaiWaiParams();
                params.addObj("key_grant_permission", grantedList);
                listener.onCallback(0, "", params);  //权限通过
            }
        } else {
            if (listener != null ) {
                //取消权限   grantedList 和 deniedList 中参数均可用
                //向外抛出 权限申请整理过的 用于自定义面板处理
                SsjjHaiWaiParams params = new SsjjHaiWaiParams();
                params.addObj("key_grant_permission", grantedList);
                params.addObj("key_deny_permission", deniedList);
                listener.onCallback(1, "", params); //权限拒绝
            }
        }
    }
}
