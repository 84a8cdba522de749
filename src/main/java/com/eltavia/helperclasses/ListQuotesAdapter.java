/*
 * Binds each entry of the shared Common.quotes list to a platform single-line row and reports taps
 * through OnItemClickListener. The adapter keeps no copy of its own, so its count and its rows
 * follow Common.quotes each time the RecyclerView asks. Code that changes that list must tell the
 * adapter before the next layout, or the view's idea of the row count falls out of step with the
 * list.
 */
package com.eltavia.helperclasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltavia.Common.Common;
import com.eltavia.qoutes2016.QuoteObject;

/**
 * Rows of ListQuotesActivity, read straight from Common.quotes so that a redraw shows what
 * LoadQuotes has added.
 */
public class ListQuotesAdapter extends RecyclerView.Adapter<ListQuotesAdapter.QuoteViewHolder> {

    private Context context;
    private OnItemClickListener listener;

    public ListQuotesAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public QuoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new QuoteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QuoteViewHolder holder, int position) {
        // Only the quote text is shown in the row; the author from getTitle is not used here.
        holder.quote.setText(Common.quotes.get(position).getDescription());
    }

    @Override
    public int getItemCount() {
        return Common.quotes.size();
    }

    public class QuoteViewHolder extends RecyclerView.ViewHolder {

        TextView quote;

        public QuoteViewHolder(View view) {
            super(view);
            quote = view.findViewById(android.R.id.text1);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so a recycled holder reports the
                    // quote it shows now and not the one it was first bound to.
                    int position = getAdapterPosition();
                    // Both the quote and its index are passed, so the listener can step through
                    // Common.quotes from that place.
                    listener.OnItemClick(Common.quotes.get(position), position);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(QuoteObject itemObject, int position);
    }
}
