/*
 * Tracks network connectivity while the fragment is resumed. onResume registers a receiver for
 * connectivity broadcasts and checks the state at once, and onPause unregisters it. Each check
 * compares the active network with the stored flag and calls the overridable connectionStateChange
 * hook only when the value flips.
 */
package com.drametor.cricviz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;

public class ConnectionFragment extends Fragment {

    /**
     * Starts as true, so a first check that finds a network fires no callback, while one that
     * finds none does.
     */
    public boolean connection = true;

    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {

        @Override
        public final void onReceive(Context context, Intent intent) {
            updateConnectionState();
        }

    };

    @Override
    public void onResume() {
        super.onResume();

        getActivity().registerReceiver(
                connectivityReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        updateConnectionState();
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(connectivityReceiver);
    }

    /**
     * A network that is still connecting counts as connected, and a null active network counts as
     * disconnected.
     */
    private void updateConnectionState() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        boolean connected;

        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            connected = true;
        } else {
            connected = false;
        }

        if (connected != this.connection) {
            this.connection = connected;
            this.connectionStateChange(this.connection);
        }

    }

    /**
     * Empty hook for subclasses; it is called only on a change and receives the new state.
     */
    public void connectionStateChange(boolean connection) {
    }

    public boolean isConnectionAvailable() {
        return this.connection;
    }

}
