package com.welvaren.sdk.base.util;

import android.Manifest;
import android.content.Context;

import androidx.annotation.Nullable;

import com.welvaren.utils.Ut;

import java.io.File;

/**
 * 项目中外部存储根路径 通过此path获取
 */
public class StoragePathUtils {

    /**
     * Returned unchanged when context is null.
     */
    private static String defaultPath = "";

    public static String getStoragePath(@Nullable Context context){
        return getStoragePathIn(context,"");
    }

    /**
     * @param dirName 目录名
     * @return 给出参数就是传入的目录名（文件夹名） 结尾不带/
     * 先判断scope 如果scope 那么 获取应用内部路径使用
     * 如果非scope 再判断 读写是否拒绝或者没权限 拒绝或者没权限 使用应用内部路径
     * 同意且有权限的情况下 使用外部根路径
     */
    public static String getStoragePathIn(@Nullable Context context, String dirName){
        String path = defaultPath;
        if (null != context){
            boolean scopeStorage = Ut.isOpenScopeStorage(context);
            // The shared root is used only when Ut.isOpenScopeStorage is false and
            // Ut.hasPermissions reports write access. dirName is applied only in the app-private
            // branch.
            if (!scopeStorage && (Ut.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                // 读写申请通过，使用外部公共存储区域，外部根路径
                path = Ut.getExStorageRootPath(context);
            }else {
                // 读写申请被永久拒绝或没通过 不使用外部任何路径，使用自己的私有app下的主目录，自带
                path = getExternalFilesPath(context, dirName);
            }
        }
        return path;
    }

    /**
     * @param dirName 传入的一层嵌套的路径 无后缀/
     * @return 应用外部私有目录下 dirName 的绝对路径，获取不到目录时返回 null；context 或 dirName 为空时返回空串
     */
    public static String getExternalFilesPath(@Nullable Context context, String dirName){
        String path = "";
        // Callers must handle three outcomes: a path, "" for a null context or dirName, or null
        // when no external files directory is returned.
        if (null != context && null != dirName){
            File extFile = context.getExternalFilesDir(dirName);
            if (null != extFile) {
                path = extFile.getAbsolutePath();
            } else {
                path = null;
            }
        }
        return path;
    }

}
