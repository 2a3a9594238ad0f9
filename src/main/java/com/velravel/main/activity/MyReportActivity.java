/*
 * Shows a report screen whose start button opens a ReportDialogView.
 */
package com.velravel.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.velravel.R;
import com.velravel.main.helper.ReportDialogView;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.model.ToolBarOptions;

public class MyReportActivity extends UI {

    private Button velravel_report_startbtn;
    private ReportDialogView reportDialogView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_report);
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.at_myreport;
        setToolBar(R.id.toolbar, options);

        velravel_report_startbtn = (Button) findView(R.id.velravel_report_startbtn);
        // Each tap builds a new dialog. The listener passed to it dismisses that dialog through
        // the field, which is already assigned by the time the listener can run.
        velravel_report_startbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportDialogView=new ReportDialogView(MyReportActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reportDialogView.dismiss();
                    }
                });
                reportDialogView.show();
            }
        });

    }
}
