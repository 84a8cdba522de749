/*
 * Base activity owning one interstitial ad shared by every subclass through a static field. The
 * first onCreate in the process creates and loads it, and its listener reloads it after each
 * close. Subclasses display it through showInterstitialAd, or timedInterstitialAd for a delayed
 * attempt.
 */
package com.eltavia.qoutes2016;

import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MyBaseClass extends AppCompatActivity {

    protected static InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadInterstitialAd();
    }

    protected void loadInterstitialAd() {
        // Later activities find the field already set and reuse the same ad.
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    // Requests the next ad as soon as one is closed, so a later show call has one
                    // ready.
                    refreshInterstitialAd();
                }
            });

            AdRequest adRequest = new AdRequest.Builder().build();

            interstitialAd.loadAd(adRequest);
        }
    }

    protected void refreshInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        interstitialAd.loadAd(adRequest);
    }

    protected void showInterstitialAd() {
        // Does nothing when no ad has loaded yet.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    protected void timedInterstitialAd() {

        // Counts down 10000 ms with 1000 ms ticks; onTick does nothing, so the only effect is one
        // show attempt when it finishes.
        CountDownTimer countDownTimer = new CountDownTimer(10000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                showInterstitialAd();
            }
        }.start();
    }
}
