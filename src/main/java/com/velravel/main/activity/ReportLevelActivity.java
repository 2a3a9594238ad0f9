/*
 * Shows the report-level screen by inflating its layout; it reads no extras and keeps no state.
 */
package com.velravel.main.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.velravel.R;

public class ReportLevelActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_level);
    }
}
