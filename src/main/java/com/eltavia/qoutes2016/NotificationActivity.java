/*
 * Displays the latest push notification's title and body. It starts from the pair saved in default
 * preferences and replaces it with intent extras when present. It saves the shown pair back, so
 * opening it later from FirstPage's menu without extras repeats the last message. An empty body
 * brings up a dialog whose button leaves the screen. Leaving goes back to FirstPage and schedules
 * the shared interstitial.
 */
package com.eltavia.qoutes2016;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class NotificationActivity extends MyBaseClass {

    TextView authorTextView, quoteTextView;
    /**
     * Public static, so the pair last shown stays readable from other classes while the process
     * lives.
     */
    public static String title = "", body = "";
    InterstitialAd mInterstitialAd;

    private LinearLayout linearLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        Toolbar toolbar = findViewById(R.id.custom_toolbar);
        setSupportActionBar(toolbar);
        setTitle("Notification");
        toolbar.setNavigationIcon(R.drawable.backarrow);
        toolbar.setNavigationContentDescription("Back from notification");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NotificationActivity.this.onBackPressed();
            }
        });

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        title = preferences.getString("title", "");
        body = preferences.getString("body", "");

        Bundle bundle = getIntent().getExtras();
        // Extras, when the intent has any, take priority over the saved pair.
        if (bundle != null) {
            title = bundle.getString("title");
            body = bundle.getString("body");
        }

        authorTextView = findViewById(R.id.author);
        quoteTextView = findViewById(R.id.quote);

        // The title is shown as an attribution after a tilde.
        authorTextView.setText(" ~" + title);
        quoteTextView.setText(body);

        // Reached when neither the saved pair nor the extras supply a body.
        if (body.isEmpty()) {

            alertDialog();

        }
        // Saving after display keeps the preferences equal to what was last on screen.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString("title", title);
        editor.putString("body", body);
        editor.apply();


    }

    private void alertDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Notifications Alert");
        builder.setMessage("No notification at the moment. We will show notification at this panel when we send one.");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                // Goes through onBackPressed below, so the dialog also returns to FirstPage and
                // schedules the ad.
                NotificationActivity.this.onBackPressed();

            }
        });
        builder.show();
    }


    private void requestNewInterstitial() {

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Does not call super; CLEAR_TOP finishes this screen along with anything else above an
     * existing FirstPage in the task. The interstitial appears 10 s later if loaded, whichever
     * screen is then in front.
     */
    @Override
    public void onBackPressed() {

        timedInterstitialAd();

        Intent intent = new Intent(NotificationActivity.this, FirstPage.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);

    }

}
