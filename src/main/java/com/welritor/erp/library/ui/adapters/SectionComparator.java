/*
 * Orders BaseSectionAdapter sections by ascending firstPosition, which setSections needs to
 * compute header positions. Equal values compare as 0, and the raw compare casts both arguments to
 * Section.
 */
package com.welritor.erp.library.ui.adapters;

import java.util.Comparator;

class SectionComparator implements Comparator {

    final BaseSectionAdapter adapter;

    SectionComparator(BaseSectionAdapter adapter) {
        this.adapter = adapter;
    }

    public int compareSections(BaseSectionAdapter.Section lhs, BaseSectionAdapter.Section rhs) {
        final int lhsFirstPosition = lhs.firstPosition;
        final int rhsFirstPosition = rhs.firstPosition;
        return (lhsFirstPosition == rhsFirstPosition) ? 0 : ((lhsFirstPosition < rhsFirstPosition) ? -1 : 1);
    }

    @Override
    public int compare(Object o, Object o1) {
        return compareSections(((BaseSectionAdapter.Section) o), (BaseSectionAdapter.Section) o1);
    }
}
