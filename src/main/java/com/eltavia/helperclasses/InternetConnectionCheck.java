/*
 * Runs a host-name lookup on a background thread, turning any exception into false, and
 * onPostExecute writes the outcome on the main thread. ListQuotesActivity.isConnected keeps its
 * old value until the task finishes.
 */
package com.eltavia.helperclasses;

import android.os.AsyncTask;

import com.eltavia.qoutes2016.ListQuotesActivity;

import java.net.InetAddress;

/**
 * Sets ListQuotesActivity.isConnected from a name lookup. No connection is opened.
 */
public class InternetConnectionCheck extends AsyncTask<Void, Void, Boolean> {

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            InetAddress.getByName("play.google.com");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean connected) {
        ListQuotesActivity.isConnected = connected;
    }
}
