/*
 * Launcher screen that lists quote categories and hands the chosen category's file name and title
 * to ListQuotesActivity. On creation it first forwards any notification payload in the launch
 * intent to NotificationActivity. It then subscribes the install to the "dailysms" messaging topic
 * once, and builds the toolbar, the list and the banner ad. Back press is intercepted with an exit
 * dialog whose four promotional tiles share this class's onClick, which opens each app's store
 * page through goMarket. Cancelling that dialog shows the interstitial that MyBaseClass keeps
 * loaded.
 */
package com.eltavia.qoutes2016;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

public class FirstPage extends MyBaseClass implements View.OnClickListener {

    public static final String storepathurl = "https://play.google.com/store/apps/developer?id=ExampleDeveloper";
    /**
     * File name of the last tapped category row, set by the click listener just before it is put
     * into the intent.
     */
    String filename;
    private FirebaseAnalytics mFirebaseAnalytics;
    private AdView firstAdView;
    /**
     * Notification parts assembled by checkIntent; they start empty so the values forwarded to
     * NotificationActivity are never null.
     */
    String title = "", content = "", comment = "";

    /**
     * Mirrors the "neverset" preference, which becomes true after the first topic subscription
     * request.
     */
    boolean neverset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This runs before the layout is set. When the launch intent carries notification extras
        // it starts NotificationActivity, and this screen still finishes building underneath it.
        // A screen remade from saved state (after a rotation) has shown them already.
        if (savedInstanceState == null) {
            checkIntent();
        }
        setContentView(R.layout.activity_first_page);

        neverset = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("neverset", false);

        // The flag is written right after the subscribe request is issued, so later launches skip
        // this block for as long as the app's data is kept.
        if (!neverset) {

            FirebaseMessaging.getInstance().subscribeToTopic("dailysms");
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putBoolean("neverset", true);
            editor.apply();
        }
        Toolbar toolbar = findViewById(R.id.custom_toolbar);
        setSupportActionBar(toolbar);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        FirstPageRowAdapter firstPageRowAdapter = new FirstPageRowAdapter(FirstPage.this, FirstPageRowAdapter.names);
        ListView listView = findViewById(R.id.listView);

        listView.setAdapter(firstPageRowAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // filenames and names are read at the same position, so the two arrays in
                // FirstPageRowAdapter must keep the same order and length.
                filename = FirstPageRowAdapter.filenames[position];
                Intent intent = new Intent(FirstPage.this, ListQuotesActivity.class);
                intent.putExtra("filename", filename);
                intent.putExtra("title", FirstPageRowAdapter.names[position]);
                startActivity(intent);

            }
        });
        firstAdView = findViewById(R.id.firstBan);
        AdRequest firstRequest = new AdRequest.Builder().build();
        firstAdView.loadAd(firstRequest);
    }

    /**
     * Rebuilds a notification's text from the launch extras and opens NotificationActivity with
     * it. The block runs only when "title" or "body" is a string extra. Longer texts come split
     * into numbered keys, body0 to body7 and other0 to other15, which are appended in order with a
     * space after each. A missing key is skipped, while an empty one is appended and then ends the
     * loop. Example: body "A", body0 "B", body1 "" gives "A B  \n".
     */
    private void checkIntent() {

        Intent intent = getIntent();
        if (intent.getStringExtra("title") != null || intent.getStringExtra("body") != null) {
            try {
                // A missing "title", "body" or "other" counts as empty.
                title = intent.getExtras().getString("title", "");
                content = intent.getExtras().getString("body", "");
                content += " ";

                // Runs for i from 0 through 7 inclusive, so eight numbered body keys at most.
                for (int i = 0; i <= 7; i++) {
                    String bodyPiece = intent.getStringExtra("body" + i);
                    if (bodyPiece != null) {
                        content += bodyPiece + " ";
                        if (bodyPiece.isEmpty()) {
                            break;
                        }
                    }

                }
                content += "\n";
                comment = intent.getExtras().getString("other", "");
                comment += " ";
                // Runs for k from 0 through 15 inclusive, so sixteen numbered keys at most;
                // comment gets no trailing newline.
                for (int k = 0; k <= 15; k++) {
                    String otherPiece = intent.getStringExtra("other" + k);
                    if (otherPiece != null) {
                        comment += otherPiece + " ";
                        if (otherPiece.isEmpty()) {
                            break;
                        }
                    }

                }

            } catch (Exception e) {

            }

            // Once the try has reached the space appended after the body, content is not empty, so
            // this test skips the launch only when reading the extras failed before that point.
            if (!content.isEmpty()) {
                Intent notifintent = new Intent(this, NotificationActivity.class);
                notifintent.putExtra("title", title);
                notifintent.putExtra("body", content);
                notifintent.putExtra("other", comment);
                // CLEAR_TOP reuses an existing NotificationActivity in the task and drops what is
                // above it; NO_HISTORY keeps the screen out of the back stack once the user leaves
                // it.
                notifintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                notifintent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(notifintent);

            }
        }
    }

    /**
     * The activity closes only when the exit button calls the superclass handler. Cancel dismisses
     * the dialog and shows the shared interstitial if one has loaded.
     */
    @Override
    public void onBackPressed() {
        LayoutInflater factory = LayoutInflater.from(this);

        final View exitDialogView = factory.inflate(R.layout.exit_modal, null);
        final AlertDialog alert = new AlertDialog.Builder(this).create();
        Button exit = exitDialogView.findViewById(R.id.exitBtn);
        Button cancel = exitDialogView.findViewById(R.id.cancelBtn);

        LinearLayout app1ad = exitDialogView.findViewById(R.id.app1);
        LinearLayout app2ad = exitDialogView.findViewById(R.id.app2);
        LinearLayout app3ad = exitDialogView.findViewById(R.id.app3);
        LinearLayout app4ad = exitDialogView.findViewById(R.id.app4);

        // All four tiles route to onClick below, which picks a store package by view id.
        app1ad.setOnClickListener(this);
        app2ad.setOnClickListener(this);
        app3ad.setOnClickListener(this);
        app4ad.setOnClickListener(this);

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                // FirstPage.super reaches the inherited back handling; calling onBackPressed here
                // would open this dialog again.
                FirstPage.super.onBackPressed();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alert.dismiss();
                showInterstitialAd();
            }
        });

        alert.setView(exitDialogView);
        alert.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The notif and settings branches start their screens but fall through to the superclass
        // call, returning its value instead of true.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.favoritos) {
            // NO_HISTORY drops Favorites from the back stack as soon as the user leaves it.
            startActivity(new Intent(FirstPage.this, Favorites.class).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY));
            return true;
        } else if (id == R.id.notif) {

            startActivity(new Intent(FirstPage.this, NotificationActivity.class));

        } else if (id == R.id.moreapps) {
            moreAppsMethod();
            return true;

        } else if (id == R.id.settings) {
            startActivity(new Intent(this, SettingsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY));

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks before sending the user to the developer page in storepathurl; "No, Thanks" only closes
     * the dialog.
     */
    private void moreAppsMethod() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("MORE APPS?");
        builder.setMessage("Check our other applications");
        builder.setNegativeButton("No, Thanks", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storepathurl));
                startActivity(intent);
            }
        });
        builder.create();
        builder.show();
    }

    //intent to open any app in the android market
    private void goMarket(String packagename) {
        // Tries the market: scheme first; when no installed app handles it, the call throws
        // ActivityNotFoundException and the same package opens as a web page instead. Both
        // attempts use request code 254.
        Uri uri = Uri.parse("market://details?id=" + packagename);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        int REQUESTCODE = 254;
        try {
            startActivityForResult(goToMarket, REQUESTCODE);
        } catch (ActivityNotFoundException e) {
            startActivityForResult(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packagename)), REQUESTCODE);
        }
    }

    // launches market place for each app
    @Override
    public void onClick(View view) {

        // Each tile id maps to one fixed package name; clicks from any other view do nothing.
        switch (view.getId()) {
            case R.id.app1:
                goMarket("com.lovemessagesforgirlfriend.romanticsms.ntwsoft");
                break;
            case R.id.app2:
                goMarket("com.lovemessagesforboyfriend.romanticlovesms.ntwsoft");
                break;
            case R.id.app3:
                goMarket("com.Happybirthdaywishes.Bestwishe.ntwsoft");
                break;
            case R.id.app4:
                goMarket("com.biblepromises.bibletopics.ntwsoft");
                break;
            default:
                break;
        }
    }

}
