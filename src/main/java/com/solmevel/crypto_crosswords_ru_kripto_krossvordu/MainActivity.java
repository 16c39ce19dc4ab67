/*
 * Builds a one-button screen for exercising AdsManager: creation starts an interstitial load, each
 * tap asks to show it, and each resume asks to flush an ad loaded in another orientation.
 */
package com.solmevel.crypto_crosswords_ru_kripto_krossvordu;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import name.garvilix.cordova.admob.AdsManager;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the load below, since GoogleAds.LoadInterstitial reads this static field on
        // each load.
        AdsManager.INTERSTITIAL = "ca-app-pub-3940256099942544/1033173712";
        AdsManager.Get(this);
        AdsManager.LoadInterstitialIfPossible(this);

        Button button = new Button(this);
        button.setText("Show ad");
        button.setOnClickListener(view -> AdsManager.ShowInterstitialIfPossible(this));
        setContentView(button);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdsManager.FlushAdIfOrientationIsWrong(this);
    }
}
