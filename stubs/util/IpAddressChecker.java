// Stand-in for the HTTP DNS SDK's IP checker (util.IpAddressChecker), not available here: tells IP literals from host names.
package util;

import android.content.Context;

import java.util.regex.Pattern;

public final class IpAddressChecker {
    private static final Pattern IPV4 = Pattern.compile("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");

    private IpAddressChecker() {}

    /** Nothing to prepare here: the checks below read only the host string. */
    public static void init(Context ctx) {
    }

    public static boolean isIpv4(String host) {
        return IPV4.matcher(host).matches();
    }

    /** Looks like an IPv6 literal: host names never hold a colon. */
    public static boolean isIpv6(String host) {
        return host.indexOf(':') >= 0;
    }
}
