/*
 * Lists favorite quotes loaded from DatabaseClass in a RecyclerView, keeping them in the public
 * static favs, which is the same ArrayList that FavoritesAdapterClass edits. Tapping a row opens
 * FullView with that row's position. A left swipe deletes the row through the adapter, and a right
 * swipe puts it back. An empty list shows a dialog whose OK button leads through onBackPressed to
 * FirstPage. Selected positions are kept in sparseBooleanArray, which shareMethod joins into one
 * text; the share menu item is hidden through the menu that onPrepareOptionsMenu stores.
 */
package com.eltavia.qoutes2016;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class Favorites extends MyBaseClass {

    Toolbar toolbar;
    /**
     * Constructed in onCreate before the static DatabaseClass.getFavoriteQuotes call.
     */
    public static DatabaseClass databaseClass;
    /**
     * Reassigned in onCreate to the list returned from the database, and the adapter receives that
     * same reference, so removals made in the adapter also change favs.
     */
    public static ArrayList<FavoriteQuote> favs = new ArrayList<>();
    FavoritesAdapterClass adapter;
    /**
     * A single Paint is reused for every swipe frame.
     */
    private Paint p = new Paint();

    Menu menu;
    /**
     * Keys are adapter positions mapped to true; a missing key means the row is not selected.
     */
    SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();
    RecyclerView recyclerView;

    private AdView favAdView;

    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_favorites);

        toolbar = findViewById(R.id.custom_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationContentDescription("Back Button");
        toolbar.setNavigationIcon(R.drawable.backarrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the superclass directly, so it bypasses this class's onBackPressed
                // override and does not launch FirstPage.
                Favorites.super.onBackPressed();
            }
        });

        setTitle("Select for full view");
        databaseClass = new DatabaseClass(this);
        // Clearing empties the old list object before the reassignment, so anything still holding
        // that object sees it as empty.
        favs.clear();
        favs = DatabaseClass.getFavoriteQuotes();


        sparseBooleanArray.clear();
        adapter = new FavoritesAdapterClass(this, favs, new FavoritesAdapterClass.OnItemClickListener() {
            @Override
            public void onItemClick(FavoriteQuote item, int position, View view) {
                // FLAG_ACTIVITY_NO_HISTORY keeps FullView off the back stack once the user leaves
                // it; the row index is passed as the "position" extra.
                startActivity(new Intent(Favorites.this, FullView.class).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY).putExtra("position", position));

            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView = findViewById(R.id.favorites);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);


        //adding separator to recyclerview.
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(this,
                mLayoutManager.getOrientation());
        recyclerView.addItemDecoration(mDividerItemDecoration);

        // Must run after recyclerView is assigned, because the touch helper attaches to it.
        initSwipe();


        alertOnEmpty();


        favAdView = this.findViewById(R.id.favBan);
        AdRequest adRequest = new AdRequest.Builder().build();
        favAdView.loadAd(adRequest);
        // timedInterstitialAd comes from MyBaseClass.
        timedInterstitialAd();

    }


    private void alertOnEmpty() {
        if (favs.size() == 0) {
            AlertDialog.Builder favEmptyDialog = new AlertDialog.Builder(this);
            favEmptyDialog.setTitle("Oops!");
            favEmptyDialog.setMessage("No Favorited Quotes.");

            favEmptyDialog.setNegativeButton("OK", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface arg0, int arg1) {
                    onBackPressed();
                }
            });

            favEmptyDialog.create();
            favEmptyDialog.show();
        }
    }

    /**
     * Loads a fresh request into mInterstitialAd, which must be assigned before this runs.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);
    }


    /**
     * For example, selecting position 2 and then tapping it again deletes the key, the size drops
     * to 0 and the share item is hidden. This needs menu to be non-null, which holds only after
     * onPrepareOptionsMenu has run.
     */
    private void toggleSelection(int position, View view) {
        if (sparseBooleanArray.get(position)) {
            sparseBooleanArray.delete(position);
            view.setSelected(false);
        } else {
            sparseBooleanArray.append(position, true);
            view.setSelected(true);
        }

        if (sparseBooleanArray.size() == 0) {
            menu.findItem(R.id.sharefav).setVisible(false);
        }
    }

    private void initSwipe() {
        // 0 disables dragging, and both left and right swipes are accepted.
        ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                int position = viewHolder.getAdapterPosition();

                // only a left swipe deletes the quote; any other swipe puts the row back
                if (direction == ItemTouchHelper.LEFT) {
                    adapter.remove(position);
                } else {
                    adapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

                Bitmap icon;
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    View itemView = viewHolder.itemView;
                    float height = itemView.getBottom() - itemView.getTop();
                    // The icon is a square one third of the row height in size; for a 90 px row it
                    // is 30×30, placed 30 px in from the right edge and centered vertically.
                    float width = height / 3;

                    // A negative dX means a leftward swipe, which paints red over the revealed
                    // area from right + dX to the right edge; right swipes draw nothing extra.
                    if (dX < 0) {
                        p.setColor(Color.parseColor("#D32F2F"));
                        RectF background = new RectF(itemView.getRight() + dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                        c.drawRect(background, p);
                        icon = BitmapFactory.decodeResource(getResources(), R.drawable.delete);
                        RectF icon_dest = new RectF(itemView.getRight() - 2 * width, itemView.getTop() + width, itemView.getRight() - width, itemView.getBottom() - width);
                        c.drawBitmap(icon, null, icon_dest, p);
                    }
                }
                // The superclass moves the row itself by dX.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }



    @Override
    public void onBackPressed() {
        // Launches FirstPage with CLEAR_TOP instead of finishing; the empty-list dialog's OK
        // button comes through here.
        startActivity(new Intent(this, FirstPage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        menu.clear();

        // The menu is cleared before inflating so its items are not added twice.
        getMenuInflater().inflate(R.menu.favorites, menu);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        this.menu = menu;
        // Runs each time the menu is prepared, so share starts hidden, and it keeps the menu for
        // toggleSelection.
        menu.findItem(R.id.sharefav).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // After sharing, this falls through to the superclass and returns its result.
        if (id == R.id.sharefav) {
            shareMethod();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * SparseBooleanArray keys come back in ascending order, and the trimmed quotes are joined with
     * no separator, so "A" and "B" become "AB". With nothing selected an empty text is shared. Any
     * exception, such as an index beyond favs, is caught and nothing is shared.
     */
    private void shareMethod() {
        try {
            String quotesToshare = "";
            if (sparseBooleanArray.size() > 0) {
                for (int i = 0; i < sparseBooleanArray.size(); i++) {
                    int position = sparseBooleanArray.keyAt(i);
                    quotesToshare += favs.get(position).getQuote().trim();
                }
            }

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, quotesToshare);
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, "Share"));

        } catch (Exception e) {
        }
    }
}
