/*
 * Sorts the device's active network into the bit codes declared below, turns those codes into
 * labels, and maps network failure text to numeric error codes and localized tips. getNetworkType
 * and getNetworkTypeCode read the active NetworkInfo and, for mobile data, the TelephonyManager
 * subtype. isNetworkConnected and getErrorMessage build on getNetworkTypeCode. getErrorCode yields
 * 0 or 1001 to 1011, and getErrorMessage has its own text for 1004 and 1008 to 1011.
 */
package com.welvaren.sdk.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.welvaren.sdk.LocalizedStrings;

import java.util.Calendar;

/**
 * Network codes are single bits (WIFI 1, TYPE_2G 2, TYPE_3G 4, TYPE_4G 8), with NONE 0 for an
 * unknown type and -1 for no usable active network.
 */
public class NetworkUtils {
	private static final int NONE = 0;
	private static final int TYPE_2G = 2;
	private static final int TYPE_3G = 4;
	private static final int TYPE_4G = 8;
	private static final int WIFI = 1;
	private static long startTime = System.currentTimeMillis();
	private static int counter = 0;

	/**
	 * Turns a code from getNetworkType or getNetworkTypeCode into a label: -1 gives "NO_NET", and
	 * 0 or any unlisted value gives "UNKNOWN".
	 */
	public static String getNetworkName(int code) {
		String name;
		switch (code) {
		case WIFI:
			name = "WIFI";
			break;
		case TYPE_2G:
			name = "2G";
			break;
		case TYPE_3G:
			name = "3G";
			break;
		case TYPE_4G:
			name = "4G";
			break;
		case -1:
			name = "NO_NET";
			break;
		default:
			name = "UNKNOWN";
		}
		return name;
	}

	/**
	 * Example: an LTE mobile connection gives code 8 and so the label "4G"; with no active network
	 * the code is -1 and the label "NO_NET".
	 */
	public static String getCurrentNetworkName(Context context) {
		return getNetworkName(getNetworkType(context));
	}

	/**
	 * Starts from NONE. A null or unavailable active network gives -1, Wi-Fi gives WIFI, mobile
	 * data is graded by its subtype, and any other connection type, such as Ethernet, stays NONE.
	 */
	public static int getNetworkType(Context context) {
		int netType = NONE; // unknow network
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();

			if (networkInfo != null && networkInfo.isAvailable()) {

				int nType = networkInfo.getType();

				if (nType == ConnectivityManager.TYPE_WIFI) {
					netType = WIFI;
				} else if (nType == ConnectivityManager.TYPE_MOBILE) {

					int nSubType = ((TelephonyManager) context
							.getSystemService(Context.TELEPHONY_SERVICE))
							.getNetworkType();

					// A subtype not listed here, such as NETWORK_TYPE_UNKNOWN or NETWORK_TYPE_NR,
					// falls to default and reports NONE rather than a mobile code.
					switch (nSubType) {
					case TelephonyManager.NETWORK_TYPE_1xRTT: // ~ 50-100 kbps
					case TelephonyManager.NETWORK_TYPE_CDMA: // ~ 14-64 kbps
					case TelephonyManager.NETWORK_TYPE_EDGE: // ~ 50-100 kbps
					case TelephonyManager.NETWORK_TYPE_IDEN: // ~ 25 kbps
					case TelephonyManager.NETWORK_TYPE_GPRS:
						netType = TYPE_2G;
						break;
					case TelephonyManager.NETWORK_TYPE_EVDO_0: // ~ 400-1000
																// kbps
					case TelephonyManager.NETWORK_TYPE_EVDO_A: // ~ 600-900 kbps
					case TelephonyManager.NETWORK_TYPE_EVDO_B: // ~ 5 Mbps
					case TelephonyManager.NETWORK_TYPE_HSDPA: // ~ 2-14 Mbps
					case TelephonyManager.NETWORK_TYPE_HSPA: // ~ 700-1700 kbps
					case TelephonyManager.NETWORK_TYPE_HSUPA: // ~ 1-23 Mbps
					case TelephonyManager.NETWORK_TYPE_UMTS: // ~ 400-7000 kbps
					case TelephonyManager.NETWORK_TYPE_EHRPD:
					case TelephonyManager.NETWORK_TYPE_HSPAP: // ~ 10-20 Mbps
						netType = TYPE_3G;
						break;
					case TelephonyManager.NETWORK_TYPE_LTE:
						netType = TYPE_4G;
						break;
					default:
						netType = NONE;
						break;
					}
				} else {
					netType = NONE;
				}
			} else {
				netType = -1;
			}

		} catch (Exception e) {
			// Any exception, such as a SecurityException without the network-state permission or a
			// null context, is only printed. netType is still NONE at every call that can throw,
			// so callers get 0 and not -1.
			e.printStackTrace();
		}
		return netType;
	}

	/**
	 * Only -1 counts as disconnected. NONE, which getNetworkTypeCode also returns after an
	 * exception, is reported as connected.
	 */
	public static boolean isNetworkConnected(Context context) {
		int netType = getNetworkTypeCode(context);
		if (netType == -1)
			return false;
		return true;
	}

	/**
	 * Uses the same mapping and the same fallback to NONE on exceptions as getNetworkType.
	 */
	public static int getNetworkTypeCode(Context context) {
		int netType = NONE; // unknow network
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();

			if (networkInfo != null && networkInfo.isAvailable()) {

				int nType = networkInfo.getType();

				if (nType == ConnectivityManager.TYPE_WIFI) {
					netType = WIFI;
				} else if (nType == ConnectivityManager.TYPE_MOBILE) {

					int nSubType = ((TelephonyManager) context
							.getSystemService(Context.TELEPHONY_SERVICE))
							.getNetworkType();

					switch (nSubType) {
					case TelephonyManager.NETWORK_TYPE_1xRTT: // ~ 50-100 kbps
					case TelephonyManager.NETWORK_TYPE_CDMA: // ~ 14-64 kbps
					case TelephonyManager.NETWORK_TYPE_EDGE: // ~ 50-100 kbps
					case TelephonyManager.NETWORK_TYPE_IDEN: // ~ 25 kbps
					case TelephonyManager.NETWORK_TYPE_GPRS:
						netType = TYPE_2G;
						break;
					case TelephonyManager.NETWORK_TYPE_EVDO_0: // ~ 400-1000
																// kbps
					case TelephonyManager.NETWORK_TYPE_EVDO_A: // ~ 600-900 kbps
					case TelephonyManager.NETWORK_TYPE_EVDO_B: // ~ 5 Mbps
					case TelephonyManager.NETWORK_TYPE_HSDPA: // ~ 2-14 Mbps
					case TelephonyManager.NETWORK_TYPE_HSPA: // ~ 700-1700 kbps
					case TelephonyManager.NETWORK_TYPE_HSUPA: // ~ 1-23 Mbps
					case TelephonyManager.NETWORK_TYPE_UMTS: // ~ 400-7000 kbps
					case TelephonyManager.NETWORK_TYPE_EHRPD:
					case TelephonyManager.NETWORK_TYPE_HSPAP: // ~ 10-20 Mbps
						netType = TYPE_3G;
						break;
					case TelephonyManager.NETWORK_TYPE_LTE:
						netType = TYPE_4G;
						break;
					default:
						netType = NONE;
						break;
					}
				} else {
					netType = NONE;
				}
			} else {
				netType = -1;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return netType;
	}

	/**
	 * Tests the lowercased text against fixed phrases in this order and returns the first match,
	 * or 0 when nothing matches. Because matching is by substring, order settles overlaps:
	 * "javax.net.ssl.SSLException ... SocketException" returns 1004, not 1006, and any text
	 * containing "not found", such as "404 Not Found", gives 1011.
	 */
	public static int getErrorCode(String throwableStr) {
		// Concatenating with "" turns a null argument into the text "null", so null returns 0
		// instead of throwing.
		String throwableStrLower = "" + throwableStr;
		throwableStrLower = throwableStrLower.toLowerCase();
		if (throwableStrLower.contains("UnknownHostException".toLowerCase()))
			return 1001;
		if (throwableStrLower.contains("Bad Request".toLowerCase()))
			return 1002;
		if (throwableStrLower.contains("HttpHostConnectException".toLowerCase()))
			return 1003;
		if (throwableStrLower.contains("javax.net.ssl.SSLException".toLowerCase()))
			return 1004;
		if (throwableStrLower
				.contains("NoHttpResponseException".toLowerCase()))
			return 1005;
		if (throwableStrLower.contains("SocketException".toLowerCase()))
			return 1006;
		if (throwableStrLower.contains("ClientProtocolException".toLowerCase()))
			return 1007;
		if (throwableStrLower.contains("SSLHandshakeException".toLowerCase()))
			return 1008;
		if (throwableStrLower.contains("InterruptedIOException".toLowerCase())
				|| throwableStrLower
						.contains("SocketTimeoutException".toLowerCase())
				|| throwableStrLower
						.contains("ConnectTimeoutException".toLowerCase()))
			return 1009;
		if (throwableStrLower.contains("Internal Server Error".toLowerCase()))
			return 1010;
		if (throwableStrLower.contains("Not Found".toLowerCase()))
			return 1011;
		return 0;
	}

	/**
	 * Starts from the general network tip and keeps it when isNetworkConnected is false. Otherwise
	 * the switch replaces it for 1004, 1008, 1010 and 1011, while other codes, including 0, keep
	 * it. The code is always appended: errorCode 1010 while connected gives the server-500 text
	 * followed by " (Error Code: 1010)".
	 */
	public static String getErrorMessage(Context context, int errorCode) {
		String strTips = LocalizedStrings.get("您的网络不给力哦，请重新 打开网络或 换个网络试试！");
		boolean isNetworkConnected = NetworkUtils.isNetworkConnected(context);
		if (!isNetworkConnected) {
			strTips = LocalizedStrings.get("您的网络不给力哦，请重新 打开网络或 换个网络试试！");
		} else {
			switch (errorCode) {
			default:
				break;
			case 1008:
				strTips = LocalizedStrings.get("您的网络不给力哦，请重新 打开网络或 换个网络试试！");
				// A device year before 2017 switches to the tip about checking the phone's time.
				int year = Calendar.getInstance().get(Calendar.YEAR);
				if (year < 2017) {
					strTips = LocalizedStrings.get("网络认证失败，请确认手机时间正确。");
				}
				break;
			case 1004:
				strTips = LocalizedStrings.get("您的网络不给力哦，请重新 打开网络或 换个网络试试！");
				int year2 = Calendar.getInstance().get(Calendar.YEAR);
				// Same clock check as for 1008. With a year of 2017 or later, an SSL failure while
				// getNetworkTypeCode reports WIFI gets the tip about Wi-Fi authentication.
				if (year2 < 2017) {
					strTips = LocalizedStrings.get("网络认证失败，请确认手机时间正确。");
				} else if (getNetworkTypeCode(context) == WIFI) {
					strTips = LocalizedStrings.get("网络认证失败，请检查 Wifi是否认证。");
				}
				break;
			case 1009:
				strTips = LocalizedStrings.get("您的网络不给力哦，请重新 打开网络或 换个网络试试！");
				break;
			case 1010:
				strTips = LocalizedStrings.get("服务器500错误 ");
				break;
			case 1011:
				strTips = LocalizedStrings.get("服务器404错误 ");
			}
		}

		strTips += " (Error Code: " + errorCode + ")";
		return strTips;
	}

}
