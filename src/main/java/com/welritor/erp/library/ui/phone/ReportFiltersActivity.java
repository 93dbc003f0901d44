/*
 * Shows the report filter screen. The extras set the action bar title and become the fragment's
 * arguments. This activity registers itself as the fragment's listener. When the user searches, it
 * opens ReportContentActivity with the bundle the fragment builds.
 */
package com.welritor.erp.library.ui.phone;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ui.BaseActivity;
import com.welritor.erp.library.ui.report.ReportFilterFragment;

/**
 * Hosts ReportFilterFragment (extras report_title, report_guid); a search opens the report's
 * content with the chosen filters.
 */
public class ReportFiltersActivity extends BaseActivity implements ReportFilterFragment.ReportFilterListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.layout_base_fragment);
        // Must not be null; the title is read from it straight away.
        Bundle extras = getIntent().getExtras();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(extras.getString(ReportFilterFragment.EXTRA_REPORT_TITLE));
        ReportFilterFragment filterFragment = new ReportFilterFragment();
        filterFragment.setArguments(extras);
        // The listener is set directly, so a fragment recreated by the system would not have it
        // until this method runs again.
        filterFragment.setReportFilterListener(this);
        getSupportFragmentManager().beginTransaction().replace(ViewIds.container, filterFragment).commit();
    }

    @Override
    public void onReportFilterSearch(Bundle bundle) {
        Intent intent = new Intent(this, ReportContentActivity.class);
        intent.putExtras(bundle);
        // This activity is not finished, so Back from the report content returns here with the
        // filters still in place.
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
