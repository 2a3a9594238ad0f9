/*
 * A dialog with two buttons. One opens the report level screen itself; the other runs whatever
 * listener the caller passed in, so closing or any other action is up to the caller.
 */
package com.velravel.main.helper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velravel.R;
import com.velravel.main.activity.ReportLevelActivity;

/**
 * My level report: a way to the report level screen, and a button that the caller handles.
 */
public class ReportDialogView extends Dialog {
    /**
     * Supplied at construction and attached in onCreate, after the dialog's content view exists.
     */
    private final View.OnClickListener closeListener;

    public ReportDialogView(Context context, View.OnClickListener closeListener) {
        super(context);
        this.closeListener = closeListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_dialog);
        findViewById(R.id.report_dialog_level).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the level screen from the dialog's context but leaves the dialog open.
                getContext().startActivity(new Intent(getContext(), ReportLevelActivity.class));
            }
        });
        findViewById(R.id.report_dialog_close).setOnClickListener(closeListener);
    }
}
