/*
 * Maps list positions to groups from counts fixed at construction. The start of each section is
 * precomputed as a running sum. A position is then found by walking forward to the last section
 * whose start does not pass it.
 */
package com.welritor.erp.library.ui.base;

import android.widget.SectionIndexer;

/**
 * Sections of consecutive groups: section i holds counts[i] rows and starts after the rows of all
 * the sections before it.
 */
public class GroupSectionIndexer implements SectionIndexer {

    private final String[] sections;
    private final int[] positions;
    private final int count;

    /**
     * For example, counts {3, 2, 4} give positions {0, 3, 5} and count 9. A null entry in counts
     * would fail on unboxing.
     */
    public GroupSectionIndexer(String[] sections, Integer[] counts) {
        this.sections = sections;
        this.positions = new int[counts.length];
        int position = 0;
        for (int i = 0; i < counts.length; i++) {
            positions[i] = position;
            position += counts[i];
        }
        this.count = position;
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    @Override
    public int getPositionForSection(int section) {
        if (section < 0 || section >= positions.length) {
            return -1;
        }
        return positions[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= count) {
            return -1;
        }
        int section = 0;
        // Position 4 stops at section 1, because start 5 exceeds it. With counts {2, 0, 3},
        // position 2 lands in section 2, so empty sections are skipped.
        while (section + 1 < positions.length && positions[section + 1] <= position) {
            section++;
        }
        return section;
    }
}
