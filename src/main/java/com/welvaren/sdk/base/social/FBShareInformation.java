/*
 * Shares either a link or a local image file to Facebook through the SDK's ShareDialog, holding
 * all state in one process-wide instance. FBShareInit must run first: it stores the activity, the
 * share document, the CallbackManager and the result callback that the later steps read. shareToFB
 * either opens the dialog at once when an access token exists, or starts a login whose success
 * opens it. showDialogWithoutNotificationBar builds link content from doc.link and photo content
 * from doc.imageUrl, prefers the photo, and reports each share outcome to the stored callback and
 * to FBLog.
 */
package com.welvaren.sdk.base.social;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.welvaren.facebook.FBShareCallback;
import com.welvaren.facebook.FBShareDoc;
import com.welvaren.utils.Ut;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class FBShareInformation {

    /**
     * Created lazily by getInstance and never replaced, so every caller shares the same activity,
     * doc and callbacks.
     */
    private static FBShareInformation mFBShareInformation = null;
    public Activity activity = null;
    public CallbackManager callbackManager;
    private ShareDialog shareDialog;
    public FBShareDoc doc;
    private String imageUrl = null;
    FBShareCallback callback;

    private FBShareInformation() {
    }

    public synchronized static FBShareInformation getInstance() {
        if (mFBShareInformation == null) {
            mFBShareInformation = new FBShareInformation();
        }
        return mFBShareInformation;
    }

    /**
     * Each call overwrites the previous settings. doc must be non-null before sharing, because
     * showDialogWithoutNotificationBar reads doc.link without a check.
     */
    public void FBShareInit(Activity activity, FBShareDoc docWrapper, CallbackManager cbManager, FBShareCallback shareCallback) {
        this.activity = activity;
        this.doc = docWrapper;
        this.callbackManager = cbManager;
        this.callback = shareCallback;
        FBLog.getInstance().sendSocialLog(activity, "social_share", "1", "2", "0", "0", "0");
    }

    public void shareToFB() {
        Log.i("sdk log", "start fb share");
        if (AccessToken.getCurrentAccessToken() == null) {
            // 未登录FB
            LoginManager.getInstance().registerCallback(
                    callbackManager, new FacebookCallback<LoginResult>() {
                        @Override
                        public void onSuccess(LoginResult loginResult) {
                            // Sharing continues by itself after login. Cancel and error below only
                            // log, so the stored FBShareCallback hears nothing in those cases.
                            showDialogWithoutNotificationBar();
                            Ut.base_i("FB Share Login 登录成功");
                        }

                        @Override
                        public void onCancel() {
                            Ut.base_i("FB Share Login 登录取消");

                        }

                        @Override
                        public void onError(FacebookException exception) {
                            Ut.base_e("FB Share Login 登录失败" + exception.toString());
                        }
                    });
            LoginManager.getInstance().logInWithReadPermissions(activity, null);

        } else {
            // 已登录FB
            showDialogWithoutNotificationBar();
        }
    }

    public void showDialogWithoutNotificationBar() {
        Ut.base_i("开始进行FB分享...");

        // 已登录FB且可以分享
        if (AccessToken.getCurrentAccessToken() != null && ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent link_content = null;
            SharePhotoContent photo_content = null;
            Log.i("sdk log", "doc.link:" + doc.link);
            if (doc.link != null) {
                link_content = buildShareLinkContent();
            }
            try {
                Log.i("sdk log", "doc.imageUrl:" + doc.imageUrl);
                if (!Ut.isStringEmpty(doc.imageUrl) && !doc.imageUrl.contains("http")) {
                    imageUrl = doc.imageUrl;
                    photo_content = buildSharePhotoContent();
                }
            } catch (NoSuchFieldError e) {
                e.printStackTrace();
            }

            // A new dialog is built on every share, with its callback registered on the same
            // callbackManager.
            shareDialog = new ShareDialog(activity);
            shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    Ut.base_i("FB Share onSuccess1:" + result.toString());
                    if (callback != null)
                        callback.onShareSuccess();
                    FBLog.getInstance().sendSocialLog(activity, "social_share", "1", "2", "1", "0", "1");
                }

                @Override
                public void onCancel() {
                    Ut.base_i("FB Share Cancel");
                    if (callback != null)
                        callback.onShareFail();
                    FBLog.getInstance().sendSocialLog(activity, "social_share", "1", "2", "1", "0", "2");
                }

                @Override
                public void onError(FacebookException error) {
                    Ut.base_i("FB Share error:" + error.getMessage());
                    if (callback != null)
                        callback.onShareFail();

                    FBLog.getInstance().sendSocialLog(activity, "social_share", "1", "2", "1", "0", "2");
                }
            });

            // Photo content takes priority over the link. It is shown only when the package
            // com.facebook.katana is installed; otherwise a toast appears and the link is not used
            // instead.
            if (photo_content != null) {
                try {
                    PackageManager pm = activity.getPackageManager();
                    pm.getApplicationInfo("com.facebook.katana", PackageManager.GET_UNINSTALLED_PACKAGES);
                    shareDialog.show(photo_content, ShareDialog.Mode.AUTOMATIC);
                } catch (PackageManager.NameNotFoundException e) {
                    Ut.log_Toast(activity, "you need install facebook client!");
                }
            } else if (link_content != null)
                shareDialog.show(link_content, ShareDialog.Mode.AUTOMATIC);


            // Sent whenever the token and canShow check passed, including when no dialog was
            // actually shown.
            FBLog.getInstance().sendSocialLog(activity, "social_share", "1", "2", "1", "0", "0");
        }
    }

    /**
     * The content carries only the parsed URL. The null branch returns null after a toast.
     */
    private ShareLinkContent buildShareLinkContent() {
        ShareLinkContent.Builder contentBuilder = new ShareLinkContent.Builder();
        if (doc.link == null) {
            Ut.log_Toast(activity, "link couldn't be null!");
            return null;
        } else {
            if (doc.link != null) {
                contentBuilder.setContentUrl(Uri.parse(doc.link));
            }
            return contentBuilder.build();
        }
    }

    /**
     * Decodes the file at imageUrl into a Bitmap and wraps it as a one-photo content. Any
     * exception (for example, a missing file) produces a toast and a null return, which makes the
     * caller fall back to the link.
     */
    private SharePhotoContent buildSharePhotoContent() {
        SharePhotoContent photo_content = null;
        SharePhotoContent.Builder photoContentBuilder = new SharePhotoContent.Builder();
        if (imageUrl != null) {
            Bitmap local_png_img = null;
            try {
                // try-with-resources closes the stream even when decoding throws.
                try (FileInputStream fin = new FileInputStream(imageUrl)) {
                    local_png_img = BitmapFactory.decodeStream(fin);
                }

                SharePhoto photo = new SharePhoto.Builder()
                        .setBitmap(local_png_img)
                        .build();

                List<SharePhoto> photoList = new ArrayList<SharePhoto>();
                photoList.add(photo);
                photoContentBuilder.setPhotos(photoList);
                Log.i("sdk log", "photoBuilder success");
            } catch (Exception e) {
                Log.i("sdk log", "photoBuilder e" + e);
                Ut.log_Toast(activity, "invalid imageUrl!");
                return photo_content;
            }

            photo_content = photoContentBuilder.build();
        }

        return photo_content;
    }

}
