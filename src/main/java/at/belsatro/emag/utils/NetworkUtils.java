/*
 * Wraps the system ConnectivityManager for the default network's info and online state. It also
 * owns the one network changed signal that the broadcast receiver dispatches on. Because the class
 * is a singleton, every subscriber shares that signal.
 */
package at.belsatro.emag.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import at.belsatro.emag.signal.Signal;
import at.belsatro.emag.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Connectivity facts. The network changed signal is dispatched by ConnectivityBroadcastReceiver.
 */
@Singleton
public class NetworkUtils {
    private final ConnectivityManager _connectivityManager;
    private final Signal<NetworkInfo> _networkChangedSignal;

    @Inject
    public NetworkUtils(ConnectivityManager connectivityManager, SignalFactory signalFactory) {
        _connectivityManager = connectivityManager;
        // Created once per instance, so handlers added here receive every dispatch the receiver
        // makes.
        _networkChangedSignal = signalFactory.createSignal();
    }

    public NetworkInfo getNetworkInfo() {
        return _connectivityManager.getActiveNetworkInfo();
    }

    public boolean isOnline() {
        NetworkInfo info = getNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, and that counts as
        // offline.
        return info != null && info.isConnected();
    }

    public Signal<NetworkInfo> getNetworkChangedSignal() {
        return _networkChangedSignal;
    }
}
