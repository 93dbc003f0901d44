/*
 * Shows a vertical list of bar and line charts for one menu code and starts loading them once the
 * view exists. onCreateView builds a RecyclerView whose MultiTypeAdapter wraps the shared items
 * list, and onViewCreated reads the menu code and calls loadChartList. The load callback fills
 * items and notifies the adapter, and a message item's retry provider calls loadChartList again.
 * onCreateView runs before onViewCreated, so the adapter exists before any result can arrive.
 */
package com.welritor.erp.library.chart;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.base.BaseFragment;
import com.welritor.erp.library.chart.data.ChartDataLoader;
import com.welritor.erp.library.chart.provider.BarChartViewBinder;
import com.welritor.erp.library.chart.provider.LineChartViewBinder;
import com.welritor.erp.library.chart.series.BarChartData;
import com.welritor.erp.library.chart.series.LineChartData;
import com.welritor.erp.library.ui.multitype.item.MessageItem;
import com.welritor.erp.library.ui.multitype.provider.RetryItemProvider;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class ChartListFragment extends BaseFragment {

    /**
     * Package-visible so the load callback can replace and extend it. The adapter reads this same
     * list, so every change must be followed by a notify on the adapter.
     */
    Items items = new Items();
    MultiTypeAdapter adapter;
    private String menuCode;

    private void registerViewBinders() {
        adapter.register(BarChartData.class, new BarChartViewBinder());
        adapter.register(LineChartData.class, new LineChartViewBinder());
        // Message items get a retry provider whose refresh goes back through loadChartList.
        adapter.register(MessageItem.class, new RetryItemProvider(new ChartFragmentReloadCallback(this)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);

        RecyclerView recyclerView = new RecyclerView(getActivity());
        layout.addView(recyclerView, LayoutHelper.createLinear(-1, -1, 4, 4, 4, 4));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Converted once and reused for all four sides of every item.
        int spacing = AndroidUtilities.dp(4);
        recyclerView.addItemDecoration(new ItemSpacingDecoration(this, spacing));
        adapter = new MultiTypeAdapter(items);
        // Must follow the adapter's creation, because it registers binders on the adapter field.
        registerViewBinders();
        recyclerView.setAdapter(adapter);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Missing arguments or a missing key give an empty menu code, which is still sent rather
        // than skipping the load.
        menuCode = arguments == null ? "" : arguments.getString("MENU_CODE", "");
        loadChartList();
    }

    final void loadChartList() {
        // Each call uses a new loader and a new callback whose replaced flag starts false, so a
        // reload's first successful report clears the old charts before adding its own.
        new ChartDataLoader().loadChartsByMenu(classGuid, menuCode, new ChartListCallback(this));
    }
}
