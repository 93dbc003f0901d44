/*
 * Holds an ordered list of column settings and carries it between Android components through a
 * Parcel. Children are added through addChild, which numbers them in insertion order; sort
 * reorders them by that number, and getChild reads them by list index. writeToParcel and CREATOR
 * share one layout: a count, then for each child its name, its position and two flags written as
 * the ints 1 or 0.
 */
package com.welritor.extend.chart.charts;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * A user's layout of a report grid: for each column (by name) its place, whether it stays fixed
 * at the left and whether it is shown.
 */
public class GridChartTemplate implements Parcelable {

    public static class Child {
        public String name;
        public int position;
        public boolean isFix;
        public boolean enableDisplay;

        Child(String name, int position, boolean isFix, boolean enableDisplay) {
            this.name = name;
            this.position = position;
            this.isFix = isFix;
            this.enableDisplay = enableDisplay;
        }
    }

    public static final Parcelable.Creator<GridChartTemplate> CREATOR = new Parcelable.Creator<GridChartTemplate>() {
        @Override
        public GridChartTemplate createFromParcel(Parcel source) {
            GridChartTemplate template = new GridChartTemplate();
            int count = source.readInt();
            for (int i = 0; i < count; i++) {
                // Java evaluates the arguments left to right, so the reads follow the order of
                // writeToParcel: name, position, isFix, enableDisplay. Any nonzero int reads as
                // true.
                template.childes.add(new Child(source.readString(), source.readInt(), source.readInt() != 0, source.readInt() != 0));
            }
            return template;
        }

        @Override
        public GridChartTemplate[] newArray(int size) {
            return new GridChartTemplate[size];
        }
    };

    private final ArrayList<Child> childes = new ArrayList<>();

    void addChild(String name, boolean isFix, boolean enableDisplay) {
        // The position is the list size before adding, so children added in turn get 0, 1, 2 and
        // so on.
        childes.add(new Child(name, childes.size(), isFix, enableDisplay));
    }

    public void sort() {
        Collections.sort(childes, new Comparator<Child>() {
            @Override
            public int compare(Child a, Child b) {
                // Ascending by position, and Collections.sort is stable, so children with equal
                // positions keep their list order.
                return a.position - b.position;
            }
        });
    }

    public int getChildesCount() {
        return childes.size();
    }

    public Child getChild(int index) {
        return childes.get(index);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The count comes first because createFromParcel reads it to know how many children
        // follow.
        dest.writeInt(childes.size());
        for (Child child : childes) {
            dest.writeString(child.name);
            dest.writeInt(child.position);
            dest.writeInt(child.isFix ? 1 : 0);
            dest.writeInt(child.enableDisplay ? 1 : 0);
        }
    }
}
