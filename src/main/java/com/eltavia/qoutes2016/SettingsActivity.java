/*
 * Shows a back arrow and one switch tied to the "dailysms" preference. The switch starts checked
 * when the preference was never written, which matches the first-launch subscription. Each change
 * subscribes to or unsubscribes from the messaging topic and then saves the new state, so the next
 * visit shows it.
 */
package com.eltavia.qoutes2016;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * The one setting: whether the app takes the "dailysms" push topic that FirstPage subscribes to on
 * first launch.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        Toolbar toolbar = findViewById(R.id.custom_toolbar);
        setSupportActionBar(toolbar);
        setTitle("Settings");
        toolbar.setNavigationIcon(R.drawable.backarrow);
        toolbar.setNavigationContentDescription("Go Back");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The arrow behaves like the system back key and closes this screen.
                SettingsActivity.this.onBackPressed();
            }
        });

        Switch dailySwitch = findViewById(R.id.dailySwitch);
        dailySwitch.setChecked(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("dailysms", true));
        // The listener is attached after setChecked, so setting the first state does not itself
        // subscribe or unsubscribe.
        dailySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    FirebaseMessaging.getInstance().subscribeToTopic("dailysms");
                } else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("dailysms");
                }
                // apply writes to disk later but updates the in-memory preferences at once, so a
                // screen opened straight after sees the new value.
                PreferenceManager.getDefaultSharedPreferences(SettingsActivity.this).edit()
                        .putBoolean("dailysms", isChecked).apply();
            }
        });
    }
}
