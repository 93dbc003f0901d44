/*
 * Keeps child cards in insertion order and makes itself their parent, so a change in any child
 * reaches this group's notifyChanged. findPreference and flatten both walk the tree depth first in
 * that order: one looks a card up by key, the other lists the rows to show. Removal preparation is
 * passed down to every descendant.
 */
package com.welritor.erp.library.ui.card;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A card holding child cards, like android.preference.PreferenceGroup.
 */
public class CardPreferenceGroup extends CardPreference {

    private final List<CardPreference> mPreferences = new ArrayList<>();

    public CardPreferenceGroup(Context context) {
        super(context);
    }

    public boolean addPreference(CardPreference preference) {
        // Duplicates are not checked: adding the same card twice lists it twice, and the result is
        // true either way. A card already in another group only has its parent pointer moved here.
        mPreferences.add(preference);
        preference.mParent = this;
        notifyChanged();
        return true;
    }

    public boolean removePreference(CardPreference preference) {
        // CardPreference defines no equals, so removal matches the same instance. A card not in
        // this group gives false, and nothing else happens.
        boolean removed = mPreferences.remove(preference);
        if (removed) {
            // The card is prepared for removal while it still has its parent.
            preference.onPrepareForRemoval();
            preference.mParent = null;
            notifyChanged();
        }
        return removed;
    }

    public void removeAll() {
        // Iterates over a copy because removePreference changes mPreferences; iterating the list
        // itself would throw ConcurrentModificationException.
        for (CardPreference preference : new ArrayList<>(mPreferences)) {
            removePreference(preference);
        }
    }

    public int getPreferenceCount() {
        return mPreferences.size();
    }

    public CardPreference getPreference(int index) {
        return mPreferences.get(index);
    }

    /** Searches this group and its subgroups, depth first. */
    public CardPreference findPreference(CharSequence key) {
        for (CardPreference preference : mPreferences) {
            // The key is checked before descending, so a group whose own key matches wins over its
            // children. A null key matches cards that have no key.
            if (TextUtils.equals(key, preference.getKey())) {
                return preference;
            }
            if (preference instanceof CardPreferenceGroup) {
                CardPreference found = ((CardPreferenceGroup) preference).findPreference(key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Adds the cards to show, in order: a group shows itself (as a header) and then its children. */
    void flatten(List<CardPreference> out) {
        for (CardPreference preference : mPreferences) {
            // For example, a category C with children A and B, followed by a card D, flattens to
            // C, A, B, D.
            out.add(preference);
            if (preference instanceof CardPreferenceGroup) {
                ((CardPreferenceGroup) preference).flatten(out);
            }
        }
    }

    @Override
    public void onPrepareForRemoval() {
        super.onPrepareForRemoval();
        // Nested groups repeat this override, so the whole subtree is prepared after the group
        // itself.
        for (CardPreference preference : mPreferences) {
            preference.onPrepareForRemoval();
        }
    }
}
