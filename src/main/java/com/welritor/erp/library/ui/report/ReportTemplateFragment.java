/*
 * Lets the user reorder a report's grid columns by dragging, toggle each column's display and
 * fixed flags, and then save the arrangement or remove the stored one. onCreate takes the title,
 * guid and GridChartTemplate from the arguments, and loadTemplate sorts the template and seeds
 * displayOrder with the identity order. Drags and the adapter read and rearrange only
 * displayOrder, a list of child indices, while checkbox changes write straight into the template's
 * children. Saving turns displayOrder into each child's position and persists the template under
 * the guid through ReportTemplateUtils. The callback is told when cancel, save or remove is
 * pressed.
 */
package com.welritor.erp.library.ui.report;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.welritor.erp.extend.widget.listview.dragsortlist.DragSortController;
import com.welritor.erp.extend.widget.listview.dragsortlist.DragSortListView;
import com.welritor.erp.extend.widget.listview.dragsortlist.SimpleFloatViewManager;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.LayoutIds;
import com.welritor.extend.chart.charts.GridChartTemplate;

import java.util.ArrayList;

public class ReportTemplateFragment extends Fragment {

    /**
     * 网格图表模板
     */
    public static final String ARGUMENTS_KEY_REPORT_TEMPLATE = "report_template";
    /**
     * 报表名称
     */
    public static final String ARGUMENTS_KEY_REPORT_TITLE = "report_title";
    /**
     * 报表标识
     */
    public static final String ARGUMENTS_KEY_REPORT_GUID = "report_guid";
    /**
     * Column template taken from the arguments; its children keep their indices, and only
     * displayOrder changes while the user drags.
     */
    private GridChartTemplate template;
    private ColumnAdapter columnAdapter;
    private DragSortListView listView;
    private ReportTemplateCallback callback;
    private String reportTitle;
    private String reportGuid;
    /**
     * displayOrder.get(row) is the index of the template child shown at that list row; for
     * example, [2,0,1] shows child 2 first.
     */
    private final ArrayList<Integer> displayOrder = new ArrayList<>();

    public ReportTemplateFragment() {

    }

    /**
     * Sorts the template, then fills displayOrder with 0..count-1, so the list starts in the
     * sorted child order.
     */
    private void loadTemplate(GridChartTemplate template) {
        this.template = template;
        this.template.sort();
        displayOrder.clear();
        int count = this.template.getChildesCount();
        for (int i = 0; i < count; i++) {
            displayOrder.add(i);
        }
    }

    /**
     * Writes each list row number as the position of the child shown there: with displayOrder
     * [2,0,1], child 2 gets position 0, child 0 gets 1 and child 1 gets 2. It then stores the
     * whole template, including display and fix flags, under reportGuid.
     */
    private void saveDisplayOrder() {
        int count = displayOrder.size();
        for (int i = 0; i < count; i++) {
            int fromPosition = displayOrder.get(i);
            template.getChild(fromPosition).position = i;
        }
        ReportTemplateUtils.saveGridChartTemplate(getActivity(), reportGuid, template);
    }

    /**
     * Moves the entry at row from to row to and returns whether it moved. Moving up, a non-fixed
     * column may not land on a row holding a fixed one; moving down, a fixed column may not land
     * on a non-fixed row. Only the child at the target row is checked: with rows 0-1 fixed,
     * dragging row 3 to row 1 is refused, but dragging it to row 2 is allowed.
     */
    private boolean moveColumn(int from, int to) {
        int moveChildPosition = displayOrder.get(from);
        if (from > to) {
            int otherChildPosition = displayOrder.get(to);
            if ((!template.getChild(moveChildPosition).isFix) && (template.getChild(otherChildPosition).isFix)) {
                return false;
            }
        } else {
            int otherChildPosition = displayOrder.get(to);
            if (template.getChild(moveChildPosition).isFix && (!template.getChild(otherChildPosition).isFix)) {
                return false;
            }
        }
        // remove(int) takes out the entry by index and returns it; add then inserts it, so the
        // rows in between shift by one: [0,1,2,3] with from 3 and to 1 becomes [0,3,1,2].
        int moveInChildPosition = displayOrder.remove(from);
        displayOrder.add(to, moveInChildPosition);
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is built here because it takes the activity as its context.
        columnAdapter = new ColumnAdapter(getActivity());
        listView.setDropListener(dropListener);
        listView.setAdapter(columnAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        reportTitle = args.getString(ARGUMENTS_KEY_REPORT_TITLE);
        reportGuid = args.getString(ARGUMENTS_KEY_REPORT_GUID);
        // The arguments must hold the template as a Parcelable, because loadTemplate calls sort on
        // it directly.
        GridChartTemplate gridChartTemplate = args.getParcelable(ARGUMENTS_KEY_REPORT_TEMPLATE);
        loadTemplate(gridChartTemplate);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragment_report_column_sort, container, false);
        listView = (DragSortListView) rootView.findViewById(android.R.id.list);

        // Setup Drag listen
        SimpleFloatViewManager controller = new DragSortController(listView);
        controller.setBackgroundColor(Color.WHITE);
        listView.setFloatViewManager(controller);

        rootView.findViewById(ViewIds.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onCanceled();
                }
            }
        });
        // Save first persists the current order and flags, then notifies the callback's onOk.
        rootView.findViewById(ViewIds.save_report_template).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveDisplayOrder();
                if (callback != null) {
                    callback.onOk();
                }
            }
        });

        // Remove deletes the stored template for this guid and, like save, reports onOk rather
        // than onCanceled.
        rootView.findViewById(ViewIds.remove_report_template).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReportTemplateUtils.removeColTemplates(getActivity(), reportGuid);
                if (callback != null) {
                    callback.onOk();
                }
            }
        });
        return rootView;
    }

    public void setReportTemplateCallback(ReportTemplateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Drops onto the same row are ignored, and the adapter is notified only when moveColumn
     * accepts the move.
     */
    private DragSortListView.DropListener dropListener = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            if (from != to) {
                boolean successDrap = moveColumn(from, to);
                if (successDrap) {
                    columnAdapter.notifyDataSetChanged();
                }
            }
        }
    };


    /**
     * Receives the outcome of the buttons; every call is null-checked, so the fragment also works
     * with no callback set.
     */
    public interface ReportTemplateCallback {
        void onOk();

        void onCanceled();
    }

    /**
     * Maps list rows through displayOrder to template children, so reordering displayOrder alone
     * changes what each row shows.
     */
    class ColumnAdapter extends BaseAdapter {
        private final LayoutInflater inflater;

        public ColumnAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return displayOrder.size();
        }

        @Override
        public GridChartTemplate.Child getItem(int position) {
            return template.getChild(displayOrder.get(position));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(LayoutIds.list_item_report_column_sort, parent, false);
            }
            GridChartTemplate.Child childTemplate = getItem(position);
            CheckBox enableDisplay = (CheckBox) convertView.findViewById(ViewIds.report_column_display);
            // The listener is removed before setChecked so that binding a recycled row does not
            // fire the previous row's listener and write to another child's flag.
            enableDisplay.setOnCheckedChangeListener(null);
            enableDisplay.setChecked(childTemplate.enableDisplay);
            enableDisplay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Looks up the child again at change time by the bound position, through the
                    // current displayOrder.
                    getItem(position).enableDisplay = isChecked;
                }
            });

            CheckBox fixCheckBox = (CheckBox) convertView.findViewById(ViewIds.report_column_fix);
            fixCheckBox.setOnCheckedChangeListener(null);
            fixCheckBox.setChecked(childTemplate.isFix);
            fixCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Finds the first row whose child is not fixed, which marks the end of the
                    // leading fixed block. The search runs before this child's flag changes. If
                    // every row is fixed, the boundary stays at this row's own position and
                    // nothing moves.
                    int fixPosition = position;
                    for (int i = 0; i < getCount(); i++) {
                        GridChartTemplate.Child templateChild = getItem(i);
                        if (!templateChild.isFix) {
                            fixPosition = i;
                            break;
                        }
                    }
                    // The flag is set before the move, so moveColumn judges this child by its new
                    // state.
                    GridChartTemplate.Child fixChild = getItem(position);
                    fixChild.isFix = isChecked;

                    if (position != fixPosition) {
                        // Moving down, the target is one row before the boundary, because removing
                        // the entry shifts the later rows up. Unfixing row 0 with rows 0-2 fixed
                        // gives boundary 3 and target 2, after the remaining fixed rows. Fixing
                        // row 4 with rows 0-1 fixed gives boundary 2, so row 4 moves up to row 2.
                        int toPosition = position < fixPosition ? fixPosition - 1 : fixPosition;
                        if (moveColumn(position, toPosition)) {
                            notifyDataSetChanged();
                        }
                    }
                }
            });

            TextView columnNames = (TextView) convertView.findViewById(ViewIds.report_cell_name);
            columnNames.setText(childTemplate.name);

            return convertView;
        }
    }
}
