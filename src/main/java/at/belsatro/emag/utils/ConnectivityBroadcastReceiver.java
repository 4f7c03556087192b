package at.belsatro.emag.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import javax.inject.Inject;

/**
 * Registered by MainApplication for connectivity broadcasts; passes each change on through
 * NetworkUtils' network changed signal.
 */
public class ConnectivityBroadcastReceiver extends BroadcastReceiver {
    private final NetworkUtils _networkUtils;

    @Inject
    public ConnectivityBroadcastReceiver(NetworkUtils networkUtils) {
        _networkUtils = networkUtils;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        _networkUtils.getNetworkChangedSignal().dispatch(_networkUtils.getNetworkInfo());
    }
}
