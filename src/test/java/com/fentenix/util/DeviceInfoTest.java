/*
 * Checks DeviceInfo against what Robolectric's shadows report. After init it answers device,
 * build, screen, time zone and disk questions, signs the device, follows the connection through
 * NetworkManager, and gives locations only with both location permissions. Its static caches are
 * reset before each init so no test sees another's values.
 */
package com.fentenix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;

import com.cytabex.pushcoin.yyh.MainActivity;
import com.cytabex.pushcoin.yyh.TestApp;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

	private MainActivity main;
	private TelephonyManager phone;

	@Before
	public void start() {
		main = TestApp.startMain("");
		phone = (TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE);
		DeviceInfo.deviceId = null;
		DeviceInfo.deviceHash = null;
		DeviceInfo.resolution = null;
		DeviceInfo.diskSpace = null;
		DeviceInfo.init(main);
	}

	private void connect(int type) {
		// A negative type marks the info disconnected, which NetworkManager treats as no
		// connection at all.
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
						type < 0 ? NetworkInfo.State.DISCONNECTED : NetworkInfo.State.CONNECTED));
	}

	@Test
	public void answersFromTheDeviceAfterInit() throws Exception {
		shadowOf(phone).setDeviceId("86001");
		String uuid = DeviceInfo.getUuid();
		// init runs again after the id is set, and each run also makes a new uuid.
		DeviceInfo.init(main);
		assertNotEquals(uuid, DeviceInfo.getUuid());
		assertEquals("86001", DeviceInfo.getDeviceId());
		assertEquals(Build.MODEL, DeviceInfo.getModel());
		assertEquals(Build.MANUFACTURER, DeviceInfo.getManufacturer());
		assertEquals("Android " + Build.VERSION.RELEASE, DeviceInfo.getOsVersion());
		assertEquals(Build.DISPLAY, DeviceInfo.getBuildId());
		DisplayMetrics metrics = main.getResources().getDisplayMetrics();
		assertEquals(metrics.widthPixels + "*" + metrics.heightPixels, DeviceInfo.getResolution());
		assertEquals(TimeZone.getDefault().getDisplayName(false, 0), DeviceInfo.getTimeZone());
		assertNotNull(DeviceInfo.getCpuInfo());
		assertEquals(false, DeviceInfo.isDebuggable());
		// The keys are spelled as DeviceInfo writes them; the external entry is 0 here.
		assertEquals(0L, DeviceInfo.getDiskSpace().getLong("external"));
		assertTrue(DeviceInfo.getDiskSpace().getLong("innernal") > 0);

		String mobileIp = NetworkManager.instance.mobileNetwork.getIpAddress();
		byte[] md5 = MessageDigest.getInstance("MD5").digest(("86001" + mobileIp).getBytes(StandardCharsets.UTF_8));
		// %032x keeps the leading zeros that BigInteger drops, giving the same 32 hex digits
		// HashUtil writes.
		String sign = String.format("%032x", new BigInteger(1, md5));
		assertEquals(sign, DeviceInfo.getDeviceSign());
		connect(ConnectivityManager.TYPE_WIFI);
		// The sign stays the same on wifi, because Network.getIpAddress scans the same interfaces
		// whatever the network type.
		assertEquals(sign, DeviceInfo.getDeviceSign());
	}

	@Test
	public void anUnreadableDeviceIdIsNA() {
		shadowOf(phone).setReadPhoneStatePermission(false);
		assertEquals("N/A", DeviceInfo.getDeviceId());
	}

	@Test
	public void networkFollowsTheConnection() {
		connect(ConnectivityManager.TYPE_MOBILE);
		assertEquals("mobile", DeviceInfo.getNetworkInfo());
		assertEquals(NetworkManager.instance.mobileNetwork.getIpAddress(), DeviceInfo.getIpAddress());
		String mobileSession = DeviceInfo.getSessionId();
		// 36 is the length of a UUID's text form; asking again on the same type returns the same
		// id.
		assertEquals(36, mobileSession.length());
		assertEquals(mobileSession, DeviceInfo.getSessionId());

		connect(ConnectivityManager.TYPE_WIFI);
		assertEquals("wifi", DeviceInfo.getNetworkInfo());
		String wifiSession = DeviceInfo.getSessionId();
		// Switching to wifi changes the type name and so makes a new id.
		assertNotEquals(mobileSession, wifiSession);
		assertEquals(36, wifiSession.length());

		connect(-1);
		assertEquals("none", DeviceInfo.getNetworkInfo());
		assertEquals("", DeviceInfo.getIpAddress());
		// While disconnected the IP and the session come back as empty strings, though
		// NetworkManager's own session id is null then.
		assertEquals("", DeviceInfo.getSessionId());
	}

	@Test
	public void locationNeedsBothLocationPermissions() {
		LocationManager locations = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(31.2);
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		GsmCellLocation cell = new GsmCellLocation();
		cell.setLacAndCid(12, 34);
		shadowOf(phone).setCellLocation(cell);
		assertEquals(31.2, DeviceInfo.getLastLocation().getLatitude(), 0);
		assertEquals(34, DeviceInfo.getCellLocation2().getCid());

		// Only the coarse permission is left requested, and both lookups, which succeeded above,
		// now return null.
		shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).requestedPermissions =
				new String[] { Manifest.permission.ACCESS_COARSE_LOCATION };
		assertNull(DeviceInfo.getLastLocation());
		assertNull(DeviceInfo.getCellLocation2());
	}
}
