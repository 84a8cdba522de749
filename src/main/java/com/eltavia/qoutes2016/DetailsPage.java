/*
 * Shows one quote at a time from the shared Common.quotes list, with index_position as the cursor
 * that the buttons, the swipes and a numeric skip dialog move. Each move goes through setTexts,
 * which fills the quote, author and counter views, sets previous/next button visibility through
 * buttonShow, and calls showInterstitialAd on every ninth position past zero. desc and author hold
 * the current quote for the options menu actions: sharing it, adding it to favorites through
 * DatabaseClass, opening Favorites, or opening store pages. Advancing past position 5 triggers a
 * one-time rating prompt, recorded in the "rated" preferences file.
 */
package com.eltavia.qoutes2016;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.eltavia.Common.Common;
import com.eltavia.helperclasses.OnSwipeTouchListener;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Builds on MyBaseClass, which provides the showInterstitialAd call used by setTexts.
 */
public class DetailsPage extends MyBaseClass {
    /**
     * Launch extras; only the "position" key is read from them.
     */
    Bundle                  getBund;
    /**
     * Set by setTexts on each successful load and read later by copyClick, shareMethod and
     * favMethod; both are null until a quote has loaded.
     */
    String 					   desc,
                            author;

    ImageButton             nextImageButton,
                            previousImageButton,
                            copyImageButton,
                            skipImageButton;
    /**
     * txtView and textView are both found from R.id.textView, so they are the same view: setTexts
     * writes through txtView, while scrolling and swiping use textView.
     */
    TextView txtView,
            authorTV,
            textView,
            itemNumber;

    ImageButton     nbutton,
            pbutton;

    /**
     * index_position is the zero-based index into Common.quotes and stays 0 when no extras arrive;
     * REQUESTCODE tags the store launches so that onActivityResult can recognize their results.
     */
    int index_position,
        REQUESTCODE  = 299;
    private ScrollView scrollView;
    /**
     * Assigned near the end of onCreate, after the first setTexts; nextItem reads it only in
     * response to user input, which comes after onCreate returns.
     */
    SharedPreferences       settings;

    private AdView      detailsAdView;

    /**
     * Opened by the Yes button in moreAppsMethod.
     */
    public static final String storepathurl = "https://play.google.com/store/apps/developer?id=SampleStudio";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_details_page);


        Toolbar myToolbar = findViewById(R.id.custom_toolbar);
        setSupportActionBar(myToolbar);
        myToolbar.setNavigationIcon(R.drawable.backarrow);
        myToolbar.setNavigationContentDescription("Go Back");
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // getExtras returns null when the activity is started without extras, so the null check
        // keeps the default position 0.
        getBund = getIntent().getExtras();

        if (getBund != null) {
            index_position = getBund.getInt("position");
        }

        // The title comes from the static ListQuotesActivity.title, not from the intent.
        this.setTitle(ListQuotesActivity.title);

        nbutton = findViewById(R.id.nextButton);
        pbutton = findViewById(R.id.previousButton);

        //implements swipe for next and prev items
        scrollView = findViewById(R.id.scrollView);
        // Swiping right moves to the previous quote and swiping left moves to the next one, the
        // same mapping that is set on textView below.
        scrollView.setOnTouchListener(new OnSwipeTouchListener(this) {

            @Override
            public void onSwipeRight() {
                previousItem();
            }

            @Override
            public void onSwipeLeft() {
                nextItem();
            }
        });

        // nextImageButton and previousImageButton are the same views as nbutton and pbutton.
        // Listeners go on the former, and buttonShow changes visibility through the latter.
        nextImageButton = findViewById(R.id.nextButton);
        previousImageButton = findViewById(R.id.previousButton);
        copyImageButton = findViewById(R.id.menuImageButton);
        skipImageButton = findViewById(R.id.moreImageButton);


        previousImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previousItem();
            }
        });

        nextImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextItem();
            }
        });


        copyImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyClick(v);
            }
        });


        skipImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipToNumber(v);
            }
        });



        txtView = findViewById(R.id.textView);
        authorTV = findViewById(R.id.authorTV);
        textView = findViewById(R.id.textView);
        itemNumber = findViewById(R.id.indexNumberTV);
        TextView listSize = findViewById(R.id.textViewListSize);


        // Writes "/N" beside the one-based counter, for example "/120" for 120 quotes; an empty
        // list leaves this label unset.
        if (Common.quotes != null) {
            if (Common.quotes.size() > 0) {
                listSize.setText("/"+Common.quotes.size());
            }
        } else {
            super.onBackPressed();
        }


        // Shows the starting quote before the swipe listener and the preferences are set up.
        setTexts(index_position);

        // Lets a quote that is longer than the view scroll inside textView.
        textView.setMovementMethod(new ScrollingMovementMethod());

        //implements swipe for next and prev items
        textView.setOnTouchListener(new OnSwipeTouchListener(this) {

            @Override
            public void onSwipeRight() {
                previousItem();
            }

            @Override
            public void onSwipeLeft() {
                nextItem();
            }
        });



        // The presence of the key "rated" in this file means the one-time rating prompt has
        // already been shown.
        settings = getSharedPreferences("rated", MODE_PRIVATE);

        detailsAdView = this.findViewById(R.id.detailsBan);
        AdRequest adRequest = new AdRequest.Builder().build();
        detailsAdView.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }


    /**
     * At the last index nothing advances and only the scroll reset runs; for example, with 10
     * quotes at index 9 the check 9 < 9 fails. The rating prompt fires on the first advance to
     * index 6 or beyond while the key is absent.
     */
    public void nextItem() {
        if (index_position < Common.quotes.size() -1) {
            index_position++;

            setTexts(index_position);

            if (index_position > 5) {
                if (!settings.contains("rated")) {
                    askOnceToRate();
                }
            }
        }
        // The scroll reset is posted to run 600 ms later, and it also runs when no move happened.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0,0);
            }
        }, 600);
    }


    /**
     * Previous is hidden at index 0 and next at the last index, and each is shown again away
     * from its end. With a one-quote list, position 0 is also last, so next ends hidden and
     * previous visible.
     */
    private void buttonShow(int position) {

        // Both buttons are shown only in the middle; with 10 quotes that means positions 1 through
        // 8.
        if (position>0 && position<Common.quotes.size()-1){
            pbutton.setVisibility(View.VISIBLE);
            nbutton.setVisibility(View.VISIBLE);
        }
        if (position==0){
            pbutton.setVisibility(View.GONE);
            nbutton.setVisibility(View.VISIBLE);
        }

        if (position==(Common.quotes.size()-1)){
            nbutton.setVisibility(View.GONE);
            pbutton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The counter shows position + 1, so index 0 displays "1". When getTitle is null the author
     * label keeps its previous text. Any exception thrown while loading, such as an out-of-range
     * index, is caught, the views stay as they were, and the ad check below still runs.
     */
    private void setTexts(int position){
        try{
            QuoteObject quoteObject = Common.quotes.get(position);
            desc = quoteObject.getDescription();
            author = quoteObject.getTitle();
            txtView.setText(desc);
            itemNumber.setText(position + 1+"");

            buttonShow(position);

            if (quoteObject.getTitle()!=null){
                authorTV.setText("~"+author);
            }

        }catch (Exception e){

        }

        // Fires at indexes 9, 18, 27 and so on (displayed as 10, 19, 28); index 0 is excluded by
        // the inner check. Because the skip dialog also calls setTexts, jumping straight to one of
        // these positions fires it as well.
        if (position %9 ==0){
            if (position>0){
                showInterstitialAd();
            }
        }
    }

    /**
     * At index 0 nothing changes. textView is scrolled to the top at once, unlike nextItem, which
     * scrolls scrollView after a delay.
     */
    public void previousItem(){
        if (index_position > 0){
            index_position--;
            setTexts(index_position);
        }
        textView.scrollTo(0, 0);
    }

    /**
     * An input of "5" selects index 4 when the list holds at least 5 quotes. Numbers at or above
     * the list size show a toast. TYPE_CLASS_NUMBER without the signed flag keeps a minus sign off
     * the keyboard, and a value too large for int makes parseInt throw, which the catch swallows.
     */
    private void skipToNumber(View v) {

        AlertDialog.Builder  builder = new AlertDialog.Builder(this);
        final EditText edittext = new EditText(this);
        edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
        builder.setMessage("Please enter number to skip to ");
        builder.setTitle("To Skip Quotes");

        builder.setView(edittext);

        builder.setPositiveButton("Skip", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                try {
                    // An empty text short-circuits this check before parseInt can throw on it.
                    if (!edittext.getText().toString().isEmpty() && Integer.parseInt(edittext.getText().toString()) > 0) {
                        int number = Integer.parseInt(edittext.getText().toString()) - 1;
                        if (number < Common.quotes.size()) {
                            index_position = number;
                            setTexts(index_position);
                        } else {
                            Toast.makeText(DetailsPage.this,
                                    "You have entered a number greater than number of quotes. TRY AGAIN", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(DetailsPage.this, "You cannot enter a zero (0) or leave the space blank. TRY AGAIN", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                }

            }

        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

            }

        });

        builder.show();

    }

    /**
     * Hands the current desc to CustomDialogClass; the transparent window background means only
     * the dialog's own layout is drawn.
     */
    private void copyClick(View v) {
        CustomDialogClass cdc = new CustomDialogClass(this, desc);
        cdc.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //transparent background
        cdc.show();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.detailspage, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Each handled item returns true; any other item goes to the superclass.
        if (id == R.id.share) {
            shareMethod();
            return true;
        }

        if (id == R.id.rateme) {
            rate();
            return true;
        }
        if (id == R.id.favoritos) {
            Intent newScreen = new Intent(this, Favorites.class);
            startActivity(newScreen);
            return true;
        }
        if (id == R.id.addtofav) {
            favMethod();
            return true;
        }
        if (id == R.id.moreapps) {
            moreAppsMethod();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * When DatabaseClass.checkIfExists(desc) returns true, the quote and its author are inserted
     * and the "added" message is shown; otherwise only the "already favorited" message appears.
     */
    private void favMethod() {

        DatabaseClass dc = new DatabaseClass(this);

        if (DatabaseClass.checkIfExists(desc)) {
            dc.addQuote(desc, author);
            showAlert("Quote added to Favorites list");
        } else {
            showAlert("Quote ALREADY favorited");
        }
    }


    /**
     * The TimerTask runs on the Timer's own background thread after 3000 ms; timer.cancel ends
     * that thread after its single run.
     */
    private void showAlert(String text) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Info:");
        builder.setMessage(text);
        builder.setCancelable(true);

        final AlertDialog closedialog = builder.create();
        closedialog.show();


        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                closedialog.dismiss();
                timer.cancel();
            }
        }, 3000); // dismiss the dialog after 3 seconds
    }


    private void moreAppsMethod() {

        AlertDialog.Builder moreAppsDialog = new AlertDialog.Builder(this);
        moreAppsDialog.setTitle("MORE APPS?");
        moreAppsDialog.setMessage("Check more of SampleStudio apps");

        moreAppsDialog.setNegativeButton("No, Thanks", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface arg0, int arg1) {
            }
        });
        moreAppsDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storepathurl));
                startActivity(intent);
            }
        });
        moreAppsDialog.create();
        moreAppsDialog.show();
    }


    /**
     * Tries the market: URI first and falls back to the http store page when no app can handle it;
     * both launches use REQUESTCODE so that onActivityResult can match them.
     */
    private void humbleRequest(){

        AlertDialog.Builder humbleRequestDialog = new AlertDialog.Builder(this);
        humbleRequestDialog.setTitle("HUMBLE REQUEST to Rate App");
        humbleRequestDialog.setMessage("We have interrupted your app usage to humbly request you to rate our application. This is a one-time request irrespective of option you take below. Click RATE APP now to rate application.");

        humbleRequestDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface arg0, int arg1) {
            }
        });
        humbleRequestDialog.setPositiveButton("RATE APP", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);


                try {
                    startActivityForResult(goToMarket, REQUESTCODE);
                } catch (ActivityNotFoundException e) {
                    startActivityForResult(new Intent (Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id="+getPackageName())),REQUESTCODE);
                }
            }
        });
        humbleRequestDialog.create();
        humbleRequestDialog.show();
    }


    /**
     * Uses the same store launch as humbleRequest but is opened on demand from the menu and leaves
     * the "rated" preference untouched.
     */
    private void rate() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Rate App");
        dialog.setMessage("Thank you deciding to take your time to rate our application!");

        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface arg0, int arg1) {
            }
        });
        dialog.setPositiveButton("RATE APP", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivityForResult(goToMarket, REQUESTCODE);
                } catch (ActivityNotFoundException e) {
                    startActivityForResult(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id="+getPackageName())),REQUESTCODE);
                }

            }
        });
        dialog.create();
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
        // The thank-you toast is shown only for REQUESTCODE together with RESULT_OK; every other
        // result is ignored.
        if (requestCode == REQUESTCODE && resultCode == RESULT_OK) {
            Toast.makeText(this, "Thank you for rating this application", Toast.LENGTH_LONG).show();
        } else {
            return;
        }

    }


    /**
     * Sends the current desc as plain text through the system chooser.
     */
    private void shareMethod() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, desc);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "Share"));
    }

    //ask the user once to rate the app
    private void askOnceToRate() {
        humbleRequest();

        SharedPreferences.Editor editor = settings.edit();

        editor.putString("rated", "rated");

        editor.commit();

    }
}
