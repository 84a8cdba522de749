/*
 * Builds a dialog without a title around one quote. Either button closes it. Only Copy first
 * writes the text to the clipboard under the label "quote" and shows a short toast.
 */
package com.eltavia.qoutes2016;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows a quote with a Copy button, which puts it on the clipboard, and a Cancel button.
 */
public class CustomDialogClass extends Dialog implements View.OnClickListener {

    /**
     * The activity gives the clipboard service and the toast their context.
     */
    private Activity activity;
    private String quote;

    public CustomDialogClass(Activity activity, String quote) {
        super(activity);
        this.activity = activity;
        this.quote = quote;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to come before setContentView, because the platform refuses window features
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);
        ((TextView) findViewById(R.id.dialogQuote)).setText(quote);
        findViewById(R.id.copyBtn).setOnClickListener(this);
        findViewById(R.id.dialogCancelBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.copyBtn) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("quote", quote));
            Toast.makeText(activity, "Quote copied", Toast.LENGTH_SHORT).show();
        }
        // Runs for every click, Copy included, so the dialog closes after the copy is done.
        dismiss();
    }
}
