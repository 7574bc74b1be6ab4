/*
 * Collects device details for push registration: mobile carrier, model, OS release and first IPv4
 * address. It also offers MD5 hex hashing and a blank-string test that the push request code uses.
 */
package com.welvaren.sdk.base.push;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

import com.welvaren.sdk.base.util.Logger;

/**
 *
 * 推送SDK获取设备参数
 *
 */
public class PushDeviceInfo {

    /**
     * 获取本地的《电话服务商标》号
     *
     * @param context
     *            上下文信息
     * @return 本地的《电话服务商标》号
     */
    public static String getCarrierName(Context context) {
        // A null context yields "unknown"; with a context, the result is null unless the
        // subscriber ID starts with one of the listed prefixes.
        if (context == null) {
            return "unknown";
        } else {
            String carrierName = null;
            try {
                TelephonyManager tm = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                String operator = tm.getSubscriberId();
                // An empty or null subscriber ID, an unmatched prefix, or any exception, such as a
                // missing telephony permission, all leave the result null.
                if (operator != null
                        && !operator.equals("")) {
                    // 46000,46002为中国移动
                    if (operator.startsWith("46000")
                            || operator.startsWith("46002")) {
                        carrierName = "中国移动";
                        // 46001为中国联通
                    } else if (operator.startsWith("46001")) {
                        carrierName = "中国联通";
                        // 46003为中国电信
                    } else if (operator.startsWith("46003")) {
                        carrierName = "中国电信";
                        // 46020为中国铁通
                    } else if (operator.startsWith("46020")) {
                        carrierName = "中国铁通";
                    } else {
                        carrierName = null;
                    }
                }

            } catch (Exception e) {
                carrierName = null;
            }
            return carrierName;
        }

    }

    /**
     * 获取当前的 设备机型信息
     *
     * @return 当前的 设备机型信息
     *
     */
    public static String getDeviceModel() {
        return  Build.MODEL;
    }

    /**
     * 获取当前的 系统版本信息
     *
     * @return 当前的 系统版本信息
     *
     */
    public static String getOsVersion() {
        return  Build.VERSION.RELEASE;
    }

    /**
     * 获取本机ip地址
     *
     * @return 本机ip地址
     */
    public static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> networkInterfaceEnumeration = NetworkInterface
                    .getNetworkInterfaces();
            // Walks interfaces and their addresses in the order the system lists them and returns
            // the first IPv4 address that is not loopback. IPv6 addresses are skipped.
            while (networkInterfaceEnumeration.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaceEnumeration
                        .nextElement();
                Enumeration<InetAddress> inetAddressEnumeration = networkInterface
                        .getInetAddresses();
                while (inetAddressEnumeration.hasMoreElements()) {
                    InetAddress inetAddress = inetAddressEnumeration
                            .nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        String ipaddressString = inetAddress.getHostAddress();
                        if (InetAddressUtils.isIPv4Address(ipaddressString)) {
                            return ipaddressString;
                        }
                    }
                }
            }
        } catch (SocketException e) {
            Logger.log("", "获取本地ip地址失败");
            e.printStackTrace();
        }
        // An empty string means no such address was found or the interfaces could not be listed.
        return "";
    }
    /**
     * 获取md5加密字符串
     *
     * @param str
     *            需要加密的字符串
     * @return md5加密字符串
     */
    public static String md5(String str) {
        MessageDigest md5;
        String strDes = null;

        // Uses the platform default charset, so the same text hashes the same only where that
        // charset agrees for its characters.
        byte[] bt = str.getBytes();
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.update(bt);
            strDes = bytes2Hex(md5.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // Returns null only when no MD5 provider exists; otherwise it returns 32 lowercase hex
        // characters.
        return strDes;
    }

    private static String bytes2Hex(byte[] bts) {
        String des = "";
        String tmp = null;
        for (int i = 0; i < bts.length; i++) {
            // Masking with 0xFF stops sign extension: byte -1 becomes "ff", not a long negative
            // form, and byte 10 becomes "a", which is padded to "0a" below.
            tmp = (Integer.toHexString(bts[i] & 0xFF));
            if (tmp.length() == 1) {
                des += "0";
            }
            des += tmp;
        }
        return des;
    }


    /**
     * 判断字符串是否为空
     *
     * @param str
     *            testing string
     *
     * @return true if string is empty else false
     */
    public static boolean isEmpty(String str) {
        // True for null, for whitespace-only text and for the word "null" in any case. The "null"
        // check does not trim, so " null" counts as not empty.
        return !(str != null && str.trim().length() != 0 && !"null".equalsIgnoreCase(str));
    }
}
