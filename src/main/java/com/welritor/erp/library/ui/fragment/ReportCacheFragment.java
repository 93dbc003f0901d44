/*
 * Dialog that shows a report's caption, its cache time and its remaining-row count, all read from
 * the fragment arguments. It also offers a reset row and, while rows remain, a load-more row.
 * buildRows gives each row kind a list position, and CacheAdapter maps positions back to view
 * types and texts. ItemClickListener forwards taps on the two action rows to the CacheListener set
 * by setListener. onCreate must create the adapter before onActivityCreated calls buildRows, which
 * notifies it; until then rowCount is zero and the list is empty.
 */
package com.welritor.erp.library.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.adapter.BaseFragmentAdapter;
import com.welritor.android.ui.cells.HeaderCell;
import com.welritor.android.ui.cells.ShadowSectionCell;
import com.welritor.android.ui.cells.TextDetailSettingsCell;
import com.welritor.android.ui.cells.TextInfoPrivacyCell;
import com.welritor.android.ui.cells.TextSettingsCell;
import com.welritor.erp.library.config2.ThemeColors;
import com.welritor.erp.library.Drawables;

public class ReportCacheFragment extends DialogFragment {
    private String reportCaption;
    private String cacheTime;
    private int surplusRows;

    private ListView listView;

    private CacheAdapter adapter;

    private int rowCount;

    /**
     * Position of each row kind, with loadMoreRow and noteRow set to -1 when absent; resetRow and
     * loadMoreRow are package-private for ItemClickListener.
     */
    private int captionRow;
    private int cacheTimeRow;
    int resetRow;
    private int surplusInfoRow;
    int loadMoreRow;
    private int shadowRow;
    private int noteRow;

    public interface CacheListener {
        void resetCache(DialogFragment fragment);

        void loadSurplusRows(DialogFragment fragment);
    }

    /**
     * Null until setListener is called; taps on the action rows are ignored while it is null.
     */
    CacheListener listener;

    public ReportCacheFragment() {
        rowCount = 0;
    }

    // Assigns list positions; the load-more and note rows exist only while rows remain.
    private void buildRows() {
        // With surplusRows 3, the positions are caption 0, cache time 1, reset 2, shadow 3,
        // surplus info 4, load more 5 and note 6, and rowCount is 7. With 0 or fewer, the count
        // stops at 5, and -1 matches no position.
        rowCount = 0;
        captionRow = rowCount++;
        cacheTimeRow = rowCount++;
        resetRow = rowCount++;
        shadowRow = rowCount++;
        surplusInfoRow = rowCount++;
        if (surplusRows <= 0) {
            loadMoreRow = -1;
            noteRow = -1;
        } else {
            loadMoreRow = rowCount++;
            noteRow = rowCount++;
        }
        adapter.notifyDataSetChanged();
    }

    public void setListener(CacheListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        buildRows();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These arguments are the dialog's only inputs; a missing row count defaults to 0, which
        // hides the load-more and note rows.
        Bundle bundle = getArguments();
        reportCaption = bundle.getString("KEY_REPORT_CATION");
        cacheTime = bundle.getString("KEY_CACHE_TIME");
        surplusRows = bundle.getInt("KEY_CACHE_SURPLUS_ROWS", 0);
        adapter = new CacheAdapter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(AndroidUtilities.dp(16f), AndroidUtilities.dp(8f), AndroidUtilities.dp(16f), AndroidUtilities.dp(8f));

        listView = new ListView(context);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setVerticalScrollBarEnabled(false);
        listView.setSelector(Drawables.list_selector);
        layout.addView(listView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView.setAdapter(adapter);
        // The listener reads resetRow, loadMoreRow and listener straight from this fragment, so
        // positions set later by buildRows are the ones used when a tap happens.
        listView.setOnItemClickListener(new ItemClickListener(this));
    }

    class CacheAdapter extends BaseFragmentAdapter {

        private Context context;

        public CacheAdapter(Context context) {
            super();
            this.context = context;
        }

        /**
         * The list never reports empty, and only the two action rows are enabled; with loadMoreRow
         * at -1, only the reset row can be tapped.
         */
        @Override
        public boolean isEmpty() {
            return false;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return position == resetRow || position == loadMoreRow;
        }

        @Override
        public int getCount() {
            return rowCount;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            if (type == 0) {
                if (convertView == null) {
                    convertView = new TextDetailSettingsCell(context);
                }
                TextDetailSettingsCell cell = (TextDetailSettingsCell) convertView;
                if (position == cacheTimeRow) {
                    cell.setTextAndValue(cacheTime, "当前数据生产日期", true);
                } else if (position == surplusInfoRow) {
                    String surplusString = "加载完成";
                    // With 12 remaining rows, the count 12 is formatted into the text; at zero or
                    // below, the fixed text above is kept.
                    if (surplusRows > 0) {
                        surplusString = String.format("剩余 %d 行数", surplusRows);
                    }
                    cell.setTextAndValue(surplusString, "当前报表分页剩余数据", true);
                }
            } else if (type == 1) {
                if (convertView == null) {
                    convertView = new TextSettingsCell(context);
                }
                TextSettingsCell cell = (TextSettingsCell) convertView;
                cell.setTextColor(ThemeColors.textPrimary);
                if (position == resetRow) {
                    cell.setText("抛弃当前数据，重新查询", true);
                } else if (position == loadMoreRow) {
                    cell.setText("一次性加载剩余数据", true);
                }
            } else if (type == 2) {
                if (convertView == null) {
                    convertView = new TextInfoPrivacyCell(context);
                }
                TextInfoPrivacyCell cell = (TextInfoPrivacyCell) convertView;
                cell.setBackgroundColor(0xfff0f0f0);
                if (position == noteRow) {
                    cell.setText("如果剩余数据量过大，加载数据的时间会有所增加");
                }
            } else if (type == 3) {
                if (convertView == null) {
                    convertView = new ShadowSectionCell(context);
                }
            } else if (type == 4) {
                if (convertView == null) {
                    convertView = new HeaderCell(context);
                }
                HeaderCell cell = (HeaderCell) convertView;
                cell.setTextColor(ThemeColors.textPrimary);
                if (position == captionRow) {
                    cell.setText(reportCaption);
                }
            }
            return convertView;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == cacheTimeRow || position == surplusInfoRow) {
                return 0;
            }
            if (position == resetRow || position == loadMoreRow) {
                return 1;
            } else if (position == noteRow) {
                return 2;
            } else if (position == captionRow) {
                return 4;
            }
            return 3;
        }

        @Override
        public int getViewTypeCount() {
            return 5;
        }
    }
}
