/*
 * Tracks the device's connection for the analytics helpers. Each query reads the active
 * NetworkInfo again, and getActiveNetwork maps it to one of three shared Network instances, or to
 * a fresh one for other types, so callers can compare by identity. getSessionId builds on that: it
 * keeps the last connected type name and its UUID, and makes a new id only when the type changes.
 * The IP address lookup walks the interfaces directly and ignores which Network it is called on.
 */
package com.fentenix.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.UUID;

/**
 * The device's connection, read from the ConnectivityManager of DeviceInfo's context.
 */
public final class NetworkManager
{
  public static final NetworkManager instance = new NetworkManager();

  public final Network mobileNetwork = new Network(new NetworkType("mobile"));
  private final Network noNetwork = new Network(new NetworkType("none"));
  private final Network wifiNetwork = new Network(new NetworkType("wifi"));

  private String sessionType;
  private String sessionId;

  private NetworkManager() {
  }

  /**
   * Returns null both when the service is unavailable and when no connection is active or it is
   * still connecting, so every caller treats those cases alike.
   */
  private NetworkInfo getActiveNetworkInfo() {
    ConnectivityManager manager = (ConnectivityManager)DeviceInfo.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (manager == null)
      return null;
    NetworkInfo info = manager.getActiveNetworkInfo();
    if (info == null || !info.isConnected())
      return null;
    return info;
  }

  public boolean isConnected() {
    return getActiveNetworkInfo() != null;
  }

  public boolean isMobile() {
    NetworkInfo info = getActiveNetworkInfo();
    return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
  }

  /** The current connection; the "none" network while disconnected. */
  public Network getActiveNetwork() {
    NetworkInfo info = getActiveNetworkInfo();
    if (info == null)
      return noNetwork;
    if (info.getType() == ConnectivityManager.TYPE_MOBILE)
      return mobileNetwork;
    if (info.getType() == ConnectivityManager.TYPE_WIFI)
      return wifiNetwork;
    // Types other than mobile and wifi get a new Network on each call, named by the lower-cased
    // type name; String.valueOf turns a null name into "null".
    return new Network(new NetworkType(String.valueOf(info.getTypeName()).toLowerCase()));
  }

  /** Null while disconnected; a new id each time the connection type changes. */
  public synchronized String getSessionId() {
    Network network = getActiveNetwork();
    // Identity works here because getActiveNetwork hands back the noNetwork field itself while
    // disconnected.
    if (network == noNetwork)
      return null;
    String type = network.getType().getName();
    // sessionType starts null, so the first connected call always makes an id. Mobile then wifi
    // gives a new id, while mobile, disconnect, mobile keeps the old one, since disconnecting
    // leaves sessionType untouched.
    if (!type.equals(sessionType)) {
      sessionType = type;
      sessionId = UUID.randomUUID().toString();
    }
    return sessionId;
  }

  public static final class NetworkType
  {
    private final String name;

    NetworkType(String name) {
      this.name = name;
    }

    public String getName() {
      return name;
    }
  }

  public static final class Network
  {
    private final NetworkType type;

    Network(NetworkType type) {
      this.type = type;
    }

    public NetworkType getType() {
      return type;
    }

    /** The first IPv4 address of an interface that is neither loopback nor wlan0, or "". */
    public String getIpAddress() {
      try {
        for (NetworkInterface netIf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
          if (netIf.isLoopback() || netIf.getDisplayName().equals("wlan0"))
            continue;
          for (InetAddress inetAddress : Collections.list(netIf.getInetAddresses())) {
            if (inetAddress instanceof Inet4Address)
              return inetAddress.getHostAddress();
          }
        }
      } catch (SocketException ex) {
        Log.e(DeviceInfo.tag, "getIpAddress fail", ex);
      }
      return "";
    }
  }
}
