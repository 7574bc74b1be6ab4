/*
 * Maps a country to a region name through `RegionMap`. It also holds one shared `Region` chosen by
 * `init`, which loads the subclass named "Region" followed by the capitalised region name, or
 * falls back to a plain `Region` with an empty `mainDomain`.
 */
package com.welvaren.sdk.base.push.region;

import android.util.Log;

import com.welvaren.sdk.base.push.PushClient;

public class Region
{
  protected static Region regionObj = null;
  public String mainDomain = "";

  protected Region()
  {
  }

  public static void init(String region)
  {
    // For example, "eu" gives `RegionEu`; an empty or null region throws here, outside the try.
    String className = "com.welvaren.sdk.base.push.region.Region" + region.substring(0, 1).toUpperCase() + region.substring(1);
    try {
      regionObj = (Region)Class.forName(className).newInstance();
    } catch (Exception e) {
      Log.e(PushClient.TAG, "不合法的region");
      e.printStackTrace();
    }
    if (regionObj == null)
      regionObj = new Region();
  }

  public static Region singleton()
  {
    return regionObj;
  }

  public static String getRegion(String country) {
    RegionMap regionMaps = new RegionMap();
    return regionMaps.get(country);
  }
}
