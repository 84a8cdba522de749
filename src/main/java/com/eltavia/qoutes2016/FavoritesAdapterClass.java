/*
 * Binds FavoriteQuote rows into a RecyclerView and holds the caller's list by reference, so
 * removals made here change that same list. Each bound row gets a click handler that reports the
 * quote and its current adapter position to the OnItemClickListener. remove deletes a row from the
 * database by id, then drops it from the list and notifies the view.
 */
package com.eltavia.qoutes2016;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class FavoritesAdapterClass extends RecyclerView.Adapter<FavoritesAdapterClass.MyViewHolder> {


    ArrayList<FavoriteQuote> favlist;

    private OnItemClickListener listener;

    Context context;


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       // Inflates with the parent for layout parameters but does not attach, because RecyclerView
       // adds the view itself.
       View view = LayoutInflater.from(context).inflate(R.layout.favorite_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Each bind replaces the row's click listener so it refers to the quote now shown.
        holder.bind(favlist.get(position), listener);
        FavoriteQuote q = favlist.get(position);
        holder.quote.setText(q.getQuote());
    }


    public FavoritesAdapterClass(Context context, ArrayList<FavoriteQuote> favList, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.listener = onItemClickListener;
        this.favlist = favList;
    }


    @Override
    public int getItemCount() {
        return favlist.size();
    }

    public void remove(int position) {
        // The id is read before the list removal, while the entry is still at this position.
        DatabaseClass.deleteQuote(favlist.get(position).getId());
        favlist.remove(position);
        notifyItemRemoved(position);
        // Rebinds every row from the removed position onward so their contents match the shifted
        // list.
        notifyItemRangeChanged(position, favlist.size());
    }

    public class MyViewHolder extends  RecyclerView.ViewHolder {

        TextView quote , author;

        public MyViewHolder(View view) {
            super(view);
            quote = view.findViewById(R.id.tv_quote);
        }


        public void bind(final  FavoriteQuote favoriteQuote, final OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it reflects earlier removals; it can
                    // be NO_POSITION while a row is being removed.
                    listener.onItemClick(favoriteQuote, getAdapterPosition(), v);
                }
            });
        }

    }


    public interface OnItemClickListener{
        void onItemClick(FavoriteQuote item, int position, View view);
    }
}
