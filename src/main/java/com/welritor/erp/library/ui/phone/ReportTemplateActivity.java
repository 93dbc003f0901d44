/*
 * Hosts the report template editor and reports its outcome to the caller. The fragment gets the
 * intent extras as arguments and this activity as its callback. onOk ends with RESULT_OK and
 * onCanceled with RESULT_CANCELED. A caller started for result can therefore tell whether the
 * templates changed.
 */
package com.welritor.erp.library.ui.phone;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ui.BaseActivity;
import com.welritor.erp.library.ui.report.ReportTemplateFragment;

/**
 * Hosts ReportTemplateFragment (extras report_title, report_guid, report_template); a saved or
 * removed template ends with RESULT_OK, cancel with RESULT_CANCELED.
 */
public class ReportTemplateActivity extends BaseActivity implements ReportTemplateFragment.ReportTemplateCallback {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.layout_base_fragment);
        Bundle extras = getIntent().getExtras();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(extras.getString(ReportTemplateFragment.ARGUMENTS_KEY_REPORT_TITLE));
        ReportTemplateFragment templateFragment = new ReportTemplateFragment();
        templateFragment.setArguments(extras);
        // Without this callback the fragment could not end the activity with a result.
        templateFragment.setReportTemplateCallback(this);
        getSupportFragmentManager().beginTransaction().replace(ViewIds.container, templateFragment).commit();
    }

    @Override
    public void onOk() {
        // The result must be set before finish so it reaches the caller.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onCanceled() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes without calling setResult, so the caller receives RESULT_CANCELED, the
            // Android default.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
