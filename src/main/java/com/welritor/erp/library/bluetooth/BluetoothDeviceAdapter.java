/*
 * Flat list adapter over two lists of name and address pairs, paired devices followed by found
 * devices, which BaseSectionAdapter splits into sections with headers. Each setter returns the
 * Section array to install, and each section's start is a position in the combined list. A device
 * whose address is empty is shown without an address line.
 */
package com.welritor.erp.library.bluetooth;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.ui.adapters.BaseSectionAdapter;
import com.welritor.erp.library.ui.adapters.BaseSectionAdapter.Section;

import java.util.ArrayList;
import java.util.List;

public class BluetoothDeviceAdapter extends BaseAdapter {

    private Context context;
    /**
     * Either list may be null, and the counts treat null as empty.
     */
    private List<Pair<String, String>> pairedDevices;
    private List<Pair<String, String>> foundDevices;

    public BluetoothDeviceAdapter(Context context) {
        this.context = context;
    }

    public void addFoundDevice(Pair<String, String> device) {
        if (this.foundDevices == null) {
            this.foundDevices = new ArrayList<Pair<String, String>>();
        }
        this.foundDevices.add(device);
    }

    /**
     * Returns two headers: paired devices from position 0 and found devices from position
     * pairedDevices.size(), so with 2 paired devices the second section starts at 2. When nothing
     * was found, a placeholder entry with an empty address is added, so DeviceClickListener
     * ignores a tap on it.
     */
    public Section[] buildSections() {
        if (foundDevices == null) {
            foundDevices = new ArrayList<Pair<String, String>>();
        }
        if (foundDevices.size() <= 0) {
            foundDevices.add(new Pair<String, String>("未发现其它可用设备", ""));
        }
        List<Section> sections = new ArrayList<Section>();
        sections.add(new Section(0, "可用蓝牙设备"));
        sections.add(new Section(pairedDevices != null ? pairedDevices.size() : 0, "其它蓝牙设备"));

        return sections.toArray(new Section[sections.size()]);
    }

    /**
     * Returns only the first header because the found devices are cleared to null.
     */
    public Section[] setPairedDevices(List<Pair<String, String>> pairedDevices) {
        this.pairedDevices = pairedDevices;
        this.foundDevices = null;
        List<Section> sections = new ArrayList<Section>();
        sections.add(new Section(0, "可用蓝牙设备"));
        return sections.toArray(new Section[sections.size()]);
    }

    /**
     * Unlike setPairedDevices, this leaves foundDevices as an empty list rather than null.
     */
    public BaseSectionAdapter.Section[] resetFoundDevices() {
        foundDevices = new ArrayList<Pair<String, String>>();
        List<Section> sections = new ArrayList<Section>();
        sections.add(new Section(0, "可用蓝牙设备"));
        sections.add(new Section(pairedDevices != null ? pairedDevices.size() : 0, "其它蓝牙设备"));
        return sections.toArray(new Section[sections.size()]);
    }

    @Override
    public int getCount() {
        int pairedDevicesCount = pairedDevices == null ? 0 : pairedDevices.size();
        int foundDevicesCount = foundDevices == null ? 0 : foundDevices.size();
        return pairedDevicesCount + foundDevicesCount;
    }

    @Override
    public Pair<String, String> getItem(int position) {
        // Positions below the paired count index pairedDevices and the rest are offset; with 3
        // paired devices, position 4 maps to foundDevices.get(1).
        int groupFirstCount = pairedDevices == null ? 0 : pairedDevices.size();
        return position < groupFirstCount ? pairedDevices.get(position) : foundDevices.get(position - groupFirstCount);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View returnView = convertView;
        if (returnView == null) {
            returnView = LayoutInflater.from(context).inflate(LayoutIds.list_item_bt, parent, false);
        }

        // ViewHolderHelper caches the two TextViews in the view's tag, so recycled rows skip
        // findViewById.
        ViewHolderHelper.ViewHolder viewHolder = ViewHolderHelper.getViewHolder(returnView);
        Pair<String, String> item = getItem(position);
        viewHolder.nameView.setText(item.first);
        // An empty address hides the address line; the placeholder entry from buildSections takes
        // this path.
        if (TextUtils.isEmpty(item.second)) {
            viewHolder.addressView.setText("");
            viewHolder.addressView.setVisibility(View.GONE);
        } else {
            viewHolder.addressView.setText(item.second);
            viewHolder.addressView.setVisibility(View.VISIBLE);
        }
        return returnView;
    }

    public static class ViewHolderHelper {
        public static ViewHolder getViewHolder(View convertView) {
            ViewHolder holder = (ViewHolder) convertView.getTag();

            if (holder == null) {
                holder = new ViewHolder();

                holder.nameView = (TextView) convertView.findViewById(ViewIds.bt_name);
                holder.addressView = (TextView) convertView.findViewById(ViewIds.bt_address);

                convertView.setTag(holder);
            }

            return holder;
        }

        public static class ViewHolder {
            public TextView nameView;
            public TextView addressView;
        }
    }
}
