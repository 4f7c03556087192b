package at.belsatro.emag.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public enum NetworkType {
    WIFI,
    MOBILE,
    ETHERNET,
    UNKNOWN;

    /**
     * A null NetworkInfo, when there is no active network, gives UNKNOWN.
     */
    public static NetworkType getNetworkType(NetworkInfo info) {
        if (info == null) {
            return UNKNOWN;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return MOBILE;
            case ConnectivityManager.TYPE_ETHERNET:
                return ETHERNET;
            // Every other legacy type constant also maps to UNKNOWN.
            default:
                return UNKNOWN;
        }
    }
}
