/*
 * Requests one runtime permission, or the storage pair, from an Activity and reports the outcome
 * to an SsjjHaiWaiListener as code 0 (granted) or 1 (denied). When isProxyActivityAvailable is
 * true, PermissionRequestBuilder runs the request with rationale and settings dialogs, and
 * PermissionCallbackAdapter reports back. Otherwise checkPermission answers at once for granted
 * permissions. For missing ones, requestPermissionWithRationale shows a dialog or calls
 * ActivityCompat.requestPermissions with request code 8. The system's answer reaches the listener
 * only when the Activity's result is passed to onPermissionResult, which reads the static
 * callback.
 */
package com.welvaren.sdk.base.util.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.sdk.LocalizedStrings;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.ui.DialogBuilder;
import com.welvaren.sdk.base.ui.DialogFactory;
import com.welvaren.utils.Ut;
import com.welvaren.utils.common.permission.core.PermissionRequestBuilder;
import com.welvaren.utils.common.system.SystemUtil;

/**
 * 权限请求辅助类
 */
public class PermissionHelper {
	
	/**
	 * Each request overwrites this, and onPermissionResult reports to whatever listener was stored
	 * last, even if the result belongs to an earlier request.
	 */
	static SsjjHaiWaiListener callback = null;


	/**
	 * A context that is not an Activity is ignored: nothing is requested and the listener is never
	 * called.
	 */
	public static void requestPermission(Context context,String permission, String tipsContent, SsjjHaiWaiListener callback) {
		if (context instanceof Activity) {
			PermissionHelper.callback = callback;
			if (isProxyActivityAvailable()) {
				requestWithDialog((Activity) context, tipsContent, callback, permission);
			} else {
				checkPermission(context,permission, tipsContent, callback);
			}
		}
	}

	/**
	 * requestStoragePermission 特指申请读写权限的封装
	 */
	public static void requestStoragePermission(Context context, String tipsContent, SsjjHaiWaiListener callback) {
		if (context instanceof Activity) {
			PermissionHelper.callback = callback;
			if (isProxyActivityAvailable()) {
				// The builder path asks for both storage permissions together, while the fallback
				// asks only for write access.
				requestWithDialog((Activity) context, tipsContent, callback, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
			} else {
				checkPermission(context,Manifest.permission.WRITE_EXTERNAL_STORAGE, tipsContent, callback);
			}
		}
	}
	/**
	 * The adapter sends code 0 only when the builder reports isAllGranted for all the given
	 * permissions.
	 */
	private static void requestWithDialog(Activity context, String tips, SsjjHaiWaiListener callback,String... permissions){
		new PermissionRequestBuilder()
	            .with(context, permissions)
	            .setShowRationale(true)
	            .setShowSettingsGuide(true)
	            .setRationaleMessage(tips)
	            .setRationaleTitle(LocalizedStrings.get("权限申请"))
	            .setRationaleNegativeText(LocalizedStrings.get("取消"))
	            .setRationalePositiveText(LocalizedStrings.get("确定"))
	            .setSettingsMessage(tips)
	            .setSettingsPositiveText(LocalizedStrings.get("设置"))
	            .setSettingsNegativeText(LocalizedStrings.get("取消"))
	            .setRationaleListener(new PermissionRationaleListener()) //自定义展示rationale
	            .setCallback(new PermissionCallbackAdapter(callback))
	            .build().request();
	}
	/**
	 * 权限申请代理类不可用时 使用以前同意拒绝方式
	 */
	private static void checkPermission(Context context,final String permission, String message, final SsjjHaiWaiListener callback) {
		PermissionHelper.callback = callback;
        // When SystemUtil.needCheckPermission returns false, or permission is null, the listener
        // gets code 0 at once without asking the system.
        if (SystemUtil.needCheckPermission(context)) {
            Log.i("sdk log","start checkPermissions");
            if (permission != null) {
                // Only READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE and RECORD_AUDIO are handled: an
                // already granted one gets code 0, a missing one goes to
                // requestPermissionWithRationale. Any other permission string leads to no request
                // and no callback.
                if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
                    if(ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                            == PackageManager.PERMISSION_GRANTED){
                        if (callback != null) {
                            callback.onCallback(0,"",null);
                        }
                    }else {
                        requestPermissionWithRationale(context, permission, message);
                    }
                } else if(permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if(ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        if (callback != null) {
                            callback.onCallback(0,"",null);
                        }
                    }else {
                        requestPermissionWithRationale(context, permission, message);
                    }
                } else if(permission.equals(Manifest.permission.RECORD_AUDIO)) {
                    if(ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                            == PackageManager.PERMISSION_GRANTED) {
                        if (callback != null) {
                            callback.onCallback(0,"",null);
                        }
                    }else {
                        requestPermissionWithRationale(context, permission, message);
                    }
                }
            }else {
                if (callback != null) {
                    callback.onCallback(0,"",null);
                }
            }
        }else {
            if (callback != null) {
                callback.onCallback(0,"",null);
            }
        }
	}

	private static void requestPermissionWithRationale(Context context, String permission, String message) {
        Log.d("appSdkLog", "Enter requestPermission");
        Log.i("sdk log","start requestPermission");
        // Because of this recheck, an already granted permission returns without a dialog or
        // callback.
        if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            // The system returns true here after an earlier plain denial, and false both when the
            // user was never asked and after never-ask-again. The flag stored below, in a
            // preferences file named after the permission, lets the else branch tell those two
            // false cases apart.
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity)context, permission)) {
                SharedPreferences sharedPreferences;
                SharedPreferences.Editor editor;
                if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
                    sharedPreferences = context.getSharedPreferences(Manifest.permission.READ_PHONE_STATE, Context.MODE_PRIVATE);   //存入数据
                    editor = sharedPreferences.edit();//获取编辑器
                    editor.putBoolean("PHOME_STATE", true);
                    editor.commit();//提交修改
                } else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {  //写
                    sharedPreferences = context.getSharedPreferences(Manifest.permission.WRITE_EXTERNAL_STORAGE, Context.MODE_PRIVATE);   //存入数据
                    editor = sharedPreferences.edit();//获取编辑器
                    editor.putBoolean("WRITE_EXTRE", true);
                    editor.commit();//提交修改
                }else if(permission.equals(android.Manifest.permission.RECORD_AUDIO)) {
                    sharedPreferences = context.getSharedPreferences(Manifest.permission.RECORD_AUDIO, Context.MODE_PRIVATE);   //存入数据
                    editor = sharedPreferences.edit();//获取编辑器
                    editor.putBoolean("RECORD_AUDIO", true);
                    editor.commit();//提交修改
                }
                Log.i("sdk log","shouldShowRequestPermissionRationale");
                // The dialog cannot be dismissed with back or an outside tap, so the user has to
                // pick one of its two buttons.
                Dialog dialog  = DialogFactory.create(context,
                        new DialogBuilder().setTitle(LocalizedStrings.get("权限请求"))
                                .setMessage(message).setPositiveText(LocalizedStrings.get("确定")).setNegativeText(LocalizedStrings.get("取消")).setPositiveListener(new RequestPermissionListener(context, permission))
                                .setNegativeListener(new PermissionDenyListener()));
                dialog.setCancelable(false);
                dialog.show();
            } else {
                Log.i("sdk log","should not ShowRequestPermissionRationale");
                //请求权限  如果用户拒绝并勾选“不再提醒”  就无法调用req权限
                //所以用户要打开应用设置给应用手动    同意权限
                SharedPreferences sharedPreferences;
                //这里用这个判断是为了看用户之前是否拒绝过
                sharedPreferences = context.getSharedPreferences(Manifest.permission.READ_PHONE_STATE, Context.MODE_PRIVATE);
                boolean phoneStateDenied = sharedPreferences.getBoolean("PHOME_STATE", false);
                sharedPreferences = context.getSharedPreferences(Manifest.permission.WRITE_EXTERNAL_STORAGE, Context.MODE_PRIVATE);
                boolean writeStorageDenied = sharedPreferences.getBoolean("WRITE_EXTRE", false);
                sharedPreferences = context.getSharedPreferences(Manifest.permission.RECORD_AUDIO, Context.MODE_PRIVATE);
                boolean recordAudioDenied = sharedPreferences.getBoolean("RECORD_AUDIO", false);
                // A stored flag means the user denied earlier and rationale is now false, so the
                // settings dialog is shown. With no flag, the system request is made directly.
                if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
                    if (phoneStateDenied) {
                        // When WelvarenSDK.isTempLogin is set, a fixed localized text replaces the
                        // caller's message.
                        showSettingsDialog(context, permission, WelvarenSDK.isTempLogin ? LocalizedStrings.get("游客试玩功能需要确保该设备是可识别的设备，请点击设置授予权限") : message);
                    } else {
                        // Request code 8 is the value onPermissionResult accepts as this helper's
                        // own request.
                        ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, 8);
                    }
                }

                else if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (writeStorageDenied) {
                        showSettingsDialog(context, permission, message);
                    } else {
                        ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, 8);
                    }
                } else if (permission.equals(android.Manifest.permission.RECORD_AUDIO)) {
                    if (recordAudioDenied) {
                        showSettingsDialog(context, permission, message);
                    } else {
                        ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, 8);
                    }
                }
            }
        }
    }

    private static void showSettingsDialog(Context context, String permission, String message) {
        Dialog dialog = DialogFactory.create(context,
                new DialogBuilder().setTitle(LocalizedStrings.get("帮助"))
                        .setMessage(message)
                        .setPositiveText(LocalizedStrings.get("设置"))
                        .setNegativeText(LocalizedStrings.get("取消"))
                        .setPositiveListener(new OpenSettingsListener(context, permission))
                        .setNegativeListener(new RetryPermissionListener(permission, context)));
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 打开应用程序信息界面
     */
    static void openAppSettings(Context context) {
        // A failure to start the settings screen is swallowed, so the caller gets no sign that it
        // did not open.
        try {
            Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            i.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(i);
        } catch (Exception e) {
        }
    }

    /**
     * 权限申请回调
     * @param requestCode 请求码
     * @param grantResults 权限申请结果
     */
    public static void onPermissionResult(int requestCode,String permissions[], int[] grantResults) {
        // Only request code 8 and the first grantResults entry count. Code 8 with
        // {PERMISSION_GRANTED} gives 0, while code 8 with {PERMISSION_DENIED}, an empty array or
        // null gives 1. Any other request code gives 1. The static listener is not cleared
        // afterwards.
        Log.i("sdk log","requestCode" + requestCode);
        if (callback != null) {
            if(requestCode == 8){
                // 申请被中断时 grantResults 可能为空
                if (grantResults != null && grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callback.onCallback(0, "",null);  //权限通过
                } else {
                    callback.onCallback(1, "",null);  //权限拒绝
                }
            }else{
                callback.onCallback(1, "",null);  //权限拒绝
            }
        } else {
            Log.i("sdk log","mRequestPermissionListenter null");
        }
    }

	/**
	 * 检查权限申请代理类是否可用
	 */
	private static boolean isProxyActivityAvailable() {
		// A non-null value from Ut.getStaticField for that class and field selects the
		// PermissionRequestBuilder path; null sends requests to checkPermission.
		return Ut.getStaticField("com.welvaren.sdk.GrantActivityProxy", "PEROXY_ACTIVITY_VERSION", null) != null;
	}
	
}
