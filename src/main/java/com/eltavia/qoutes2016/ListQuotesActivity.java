/*
 * Lists the quotes of one category, whose file name and title arrive as intent extras from
 * FirstPage. The quotes live in the shared static Common.quotes list. LoadQuotes is started only
 * when that list is empty, and updateAdapter, this class's UpdateRecyclerViewListener callback,
 * refreshes the RecyclerView. Back press clears the list so that the next category opened triggers
 * a fresh load. Tapping a row opens DetailsPage with the row position, and the menu offers rating,
 * favorites and a store link.
 */
package com.eltavia.qoutes2016;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.eltavia.Common.Common;
import com.eltavia.helperclasses.InternetConnectionCheck;
import com.eltavia.helperclasses.ListQuotesAdapter;
import com.eltavia.helperclasses.LoadQuotes;

import java.util.ArrayList;

public class ListQuotesActivity extends AppCompatActivity implements LoadQuotes.UpdateRecyclerViewListener {

    private static final String storepathurl = "https://play.google.com/store/apps/developer?id=ExampleStudio";
    public static boolean isConnected;
    private String filename;
    /**
     * Static, so the last category title outlives this activity; it keeps its old value when the
     * intent has no extras.
     */
    public static String title;
    private RecyclerView quotesRecyclerView;
    private LinearLayoutManager mylayoutManager;
    private ListQuotesAdapter listQuotesAdapter;
    private AdView listAdView;
    /**
     * Request code passed to both store intents in rate().
     */
    private int REQUESTCODE = 437;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list_quotes);
        new InternetConnectionCheck().execute();
        Toolbar toolbar = findViewById(R.id.custom_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.backarrow);
        toolbar.setNavigationContentDescription("Go Back");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ListQuotesActivity.this.onBackPressed();
            }
        });
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            filename = bundle.getString("filename");
            title = bundle.getString("title");
        }

        setTitle(title);
        quotesRecyclerView = findViewById(R.id.quotes_recyclerview);
        // Makes sure the shared list exists before its size is read below.
        if (Common.quotes == null) {
            Common.quotes = new ArrayList<>();
        }

        // The load is skipped while the list still holds quotes, for example when this screen is
        // recreated after a rotation, since only a back press empties it.
        if (Common.quotes.size() == 0) {
            // Passes this activity, which implements LoadQuotes.UpdateRecyclerViewListener,
            // together with the category file name.
            LoadQuotes loadQuotes = new LoadQuotes(ListQuotesActivity.this, ListQuotesActivity.this, filename);
            loadQuotes.execute();
        }

        listQuotesAdapter = new ListQuotesAdapter(ListQuotesActivity.this, new ListQuotesAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(QuoteObject itemObject, int position) {
                // The position sent is the tapped row's index in this adapter.
                startActivity(new Intent(ListQuotesActivity.this, DetailsPage.class).putExtra("position", position));
            }
        });
        mylayoutManager = new LinearLayoutManager(ListQuotesActivity.this);
        quotesRecyclerView.setLayoutManager(mylayoutManager);
        quotesRecyclerView.setAdapter(listQuotesAdapter);

        listAdView = findViewById(R.id.listBan);
        AdRequest listRequest = new AdRequest.Builder().build();
        listAdView.loadAd(listRequest);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.list, menu);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.rateme) {
            rate();
            return true;
        } else if (id == R.id.favoritos) {
            startActivity(new Intent(ListQuotesActivity.this, Favorites.class));
            return true;
        } else if (id == R.id.moreapps) {
            moreAppsMethod();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks before opening the developer page in storepathurl; "No, Thanks" only closes the dialog.
     */
    private void moreAppsMethod() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("MORE APPS?");
        builder.setMessage("Check more of ExampleStudio apps");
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

    /**
     * Uses the same market-then-web fallback as goMarket in FirstPage, aimed at this app's own
     * package from getPackageName().
     */
    private void rate() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Rate App");
        builder.setMessage("Thank you deciding to take your time to rate our application!");
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton("RATE APP", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivityForResult(goToMarket, REQUESTCODE);
                } catch (ActivityNotFoundException e) {
                    startActivityForResult(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())), REQUESTCODE);
                }
            }
        });
        builder.create();
        builder.show();
    }

    /**
     * Callback of LoadQuotes.UpdateRecyclerViewListener; notifyDataSetChanged rebinds every row
     * because no item range is given.
     */
    @Override
    public void updateAdapter() {
        listQuotesAdapter.notifyDataSetChanged();
    }

    /**
     * Emptying the shared list makes the size check in onCreate load again for the next category.
     * Without it, the next category would show the previous category's quotes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Common.quotes.clear();
    }

}
