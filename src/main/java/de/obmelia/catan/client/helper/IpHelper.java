package de.obmelia.catan.client.helper;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Hilfsklasse für die IP Adressen dieses Rechners.
 *
 */
public class IpHelper {

	/**
	 * Liefert die IPv4 Adressen aller Netzwerkschnittstellen.
	 * 
	 * @return
	 */
	public static List<String> getInterfaceIPs() {
		List<String> ips = new ArrayList<>();
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (address instanceof Inet4Address) {
						ips.add(address.getHostAddress());
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return ips;
	}

	/**
	 * Liefert die Adresse, unter der andere Rechner diesen erreichen.
	 * 
	 * @return
	 */
	public static String getPublicIP() {
		try {
			return InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException e) {
			return InetAddress.getLoopbackAddress().getHostAddress();
		}
	}
}
