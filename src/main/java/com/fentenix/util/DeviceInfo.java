/*
 * Static holder for one activity and for device facts that are read lazily. init stores the
 * activity, and the service, looper, package and file helpers return null until it has run. Many
 * getters fill a public static field on their first call and return that field afterwards, so
 * values such as the resolution, the device id and the sign stay fixed for the life of the
 * process. Network values come from NetworkManager.instance. getDeviceSign joins the device id,
 * the system Android id and the mobile IP into one hash.
 */
package com.fentenix.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONObject;

public final class DeviceInfo
{
  /**
   * Set only by init; the helpers below return null while it is unset.
   */
  private static Activity context = null;
  public static String cpuInfo;
  public static JSONObject diskSpace;
  public static String deviceHash;
  public static String deviceId;
  public static String deviceModel;
  /**
   * init sets this to true even when reading the debug flag throws.
   */
  public static boolean initialized = false;
  public static String localIp;
  public static String manufacturer;
  public static String osVersion;
  public static String resolution;
  public static String tag = "Global";
  private static boolean debuggable = false;
  /**
   * A new random UUID is made on each init call, so calling init a second time replaces it.
   */
  public static String uuid = null;

  /**
   * Logs an error but still returns null when init has not run, so callers must check the result.
   */
  public static final Activity getContext()
  {
    if (context == null)
      Log.e(tag, "Global's Context is NULL");
    return context;
  }

  public static final Object getSystemService(String serviceName) {
    if (context != null) {
      return context.getSystemService(serviceName);
    }
    return null;
  }

  /**
   * Stores the activity and reads FLAG_DEBUGGABLE from its application info, falling back to false
   * if that throws. It then marks the class initialized and makes a new UUID; a later call
   * replaces all of these.
   */
  public static final void init(Activity context) {
    DeviceInfo.context = context;
    try {
      debuggable = (ApplicationInfo.FLAG_DEBUGGABLE & context.getApplicationInfo().flags) != 0;
      if (debuggable)
        Log.w("Global", "HEY MAN!! DEBUG is ON");
    }
    catch (Exception e) {
      DeviceInfo.debuggable = false;
    }
    initialized = true;
    uuid = UUID.randomUUID().toString();
  }

  public static final Looper getMainLooper() {
    if (context != null) {
      return context.getMainLooper();
    }
    return null;
  }

  public static final String getPackageName() {
    if (context != null) {
      return context.getPackageName();
    }
    return null;
  }

  public static final File getFilesDir() {
    if (context != null) {
      return context.getFilesDir();
    }
    return null;
  }

  public static final String getUuid() {
    return uuid;
  }

  public static boolean isInitialized() {
    return initialized;
  }

  /**
   * With no context the service is null, and the resulting exception stores "N/A"; a throwing call
   * does the same. That value is then cached for good. A null result from the service is not
   * cached, so the next call asks again.
   */
  public static String getDeviceId()
  {
    if (deviceId != null) {
      return deviceId;
    }

    TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
    try {
      deviceId = tm.getDeviceId();
    } catch (Exception e) {
      deviceId = "N/A";
    }
    return deviceId;
  }

  /**
   * Not cached. Returns an empty string when offline and the mobile network's address on mobile.
   * Otherwise it returns the wlan0 IPv4 address from getWifiIp, which may be null.
   */
  public static String getIpAddress()
  {
    if (NetworkManager.instance.isConnected()) {
      if (NetworkManager.instance.isMobile()) {
        return NetworkManager.instance.mobileNetwork.getIpAddress();
      }
      return getWifiIp();
    }

    return "";
  }

  public static String getResolution()
  {
    if (resolution != null) {
      return resolution;
    }

    WindowManager windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);

    DisplayMetrics metrics = new DisplayMetrics();
    windowManager.getDefaultDisplay().getMetrics(metrics);
    int device_width = metrics.widthPixels;
    int device_height = metrics.heightPixels;
    // A 1080 by 1920 display gives "1080*1920". The pixel sizes follow the orientation at the
    // first call, and that string is kept afterwards.
    resolution = device_width + "*" + device_height;

    return resolution;
  }

  public static String getNetworkInfo() {
    return NetworkManager.instance.getActiveNetwork().getType().getName();
  }

  public static String getSessionId() {
    String sessionId = NetworkManager.instance.getSessionId();
    if (sessionId == null) {
      return "";
    }
    return sessionId;
  }

  /**
   * Reads only the first two lines of /proc/cpuinfo. For example, a first line "Processor : ARMv7
   * rev 1" splits into five fields, and joining fields 2 onward gives "ARMv7 rev 1 " with a
   * trailing space. After an IOException the partial or empty name is still cached, so the file is
   * not read again.
   */
  public static String getCpuInfo()
  {
    if (cpuInfo != null) {
      return cpuInfo;
    }

    String[] cm = { "", "" };
    try {
      FileReader fr = new FileReader("/proc/cpuinfo");
      BufferedReader br = new BufferedReader(fr, 8192);
      // the first line's fields from the third on form the processor name
      String[] firstLine = br.readLine().split("\\s+");
      for (int i = 2; i < firstLine.length; i++)
        cm[0] = cm[0] + firstLine[i] + " ";
      String[] secondLine = br.readLine().split("\\s+");
      cm[1] = cm[1] + secondLine[2];

      br.close();
    } catch (IOException ex) {
      Log.e(tag, "getCpuInfo fail", ex);
    }

    cpuInfo = cm[0];
    return cpuInfo;
  }

  /**
   * Returns the cached object itself, so any change a caller makes to it shows up in later calls.
   * The keys are "external" and "innernal", each holding a StorageInfo.getAvailableSize result.
   */
  public static JSONObject getDiskSpace()
  {
    try {
      if (diskSpace != null) {
        return diskSpace;
      }

      // The object is cached before it is filled; a failure drops it, so a later call reads the disk
      // again.
      diskSpace = new JSONObject();

      StorageInfo externalFileSystem = null;
      String externalStorageStatus = Environment.getExternalStorageState();

      // Mounted and read-only media are both measured; any other state leaves the external value
      // at 0.
      if ((Environment.MEDIA_MOUNTED.equals(externalStorageStatus)) || (Environment.MEDIA_MOUNTED_READ_ONLY.equals(externalStorageStatus)))
      {
        externalFileSystem = StorageInfo.of(Environment.getExternalStorageDirectory());
      }

      long externalSpace = externalFileSystem == null ? 0L : externalFileSystem.getAvailableSize();
      long internalSpace = StorageInfo.of(getFilesDir()).getAvailableSize();

      diskSpace.put("external", externalSpace);
      diskSpace.put("innernal", internalSpace);

      return diskSpace;
    } catch (Exception ex) {
      diskSpace = null;
      Log.e(tag, "get disk space fail", ex);
    }

    return null;
  }

  public static String getModel()
  {
    if (deviceModel != null) {
      return deviceModel;
    }
    deviceModel = Build.MODEL;
    return deviceModel;
  }

  public static String getManufacturer()
  {
    if (manufacturer != null) {
      return manufacturer;
    }
    manufacturer = Build.MANUFACTURER;
    return manufacturer;
  }

  public static String getOsVersion()
  {
    if (osVersion != null) {
      return osVersion;
    }
    // For example "Android 9".
    osVersion = "Android " + Build.VERSION.RELEASE;
    return osVersion;
  }

  public static final String getBuildId() {
    return Build.DISPLAY;
  }

  /**
   * Not cached. Passing false for daylight time gives the standard-time short name even while
   * daylight saving time is in effect.
   */
  public static String getTimeZone()
  {
    return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
  }

  /**
   * Built once from the device id, the Android id and the mobile IP, then hashed by
   * HashUtil.instance and cached. Later changes to any part, such as a new IP, do not change the
   * result.
   */
  public static String getDeviceSign() {
    if (deviceHash != null) {
      return deviceHash;
    }

    // String.valueOf turns a null device id into the text "null" rather than throwing.
    StringBuilder str = new StringBuilder(String.valueOf(getDeviceId()));

    String androidId = "";

    if (context != null) {
      androidId = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
      // An empty string here adds nothing to the builder, while appending a null would add the
      // text "null".
      if (androidId == null) {
        androidId = "";
      }

    }

    str.append(androidId).append(NetworkManager.instance.mobileNetwork.getIpAddress());

    deviceHash = HashUtil.instance.hash(str.toString());
    return deviceHash;
  }

  public static boolean isDebuggable()
  {
    return debuggable;
  }

  /**
   * Returns null unless both location permissions are granted. A missing context, or a cell
   * location that is not GSM and so fails the cast, raises an exception that is printed and turns
   * into null.
   */
  public static GsmCellLocation getCellLocation2()
  {
    try {
      PackageManager pm = context.getPackageManager();

      // Both fine and coarse location must be granted.
      boolean gpsPermission = pm.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, getPackageName()) == PackageManager.PERMISSION_GRANTED;

      boolean networkPermission = pm.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, getPackageName()) == PackageManager.PERMISSION_GRANTED;

      if ((gpsPermission) && (networkPermission)) {
        TelephonyManager manager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);

        return (GsmCellLocation)manager.getCellLocation();
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    return null;
  }

  /**
   * Uses the best enabled provider for a default Criteria and returns its last known fix. Any
   * exception, including one from a missing context, is swallowed and gives null.
   */
  public static Location getLastLocation()
  {
    try {
      PackageManager pm = context.getPackageManager();

      boolean gpsPermission = pm.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, getPackageName()) == PackageManager.PERMISSION_GRANTED;

      boolean networkPermission = pm.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, getPackageName()) == PackageManager.PERMISSION_GRANTED;

      if ((gpsPermission) && (networkPermission)) {
        LocationManager locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);

        return locationManager.getLastKnownLocation(locationManager.getBestProvider(new Criteria(), true));
      }

    }
    catch (Exception e)
    {
    }

    return null;
  }

  /**
   * Returns the first IPv4 address on the interface whose display name is wlan0 and caches it.
   * When none is found the result is null and is not cached, so the next call searches again.
   */
  private static String getWifiIp()
  {
    if (localIp != null) {
      return localIp;
    }
    try {
      for (NetworkInterface netIf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
        if (!netIf.getDisplayName().equals("wlan0"))
          continue;
        for (InetAddress inetAddress : Collections.list(netIf.getInetAddresses())) {
          if (!(inetAddress instanceof Inet4Address)) {
            continue;
          }
          localIp = inetAddress.getHostAddress();
          return localIp;
        }

      }

    }
    catch (SocketException ex)
    {
      Log.e(tag, "getHardwareAddress fail", ex);
    }

    return null;
  }
}
