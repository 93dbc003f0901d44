/*
 * Groups RxJava subscriptions under integer ids so that related requests can be cancelled
 * together. Subclasses register each subscription through addDisposable, which creates a group for
 * an id on first use. dispose cancels one group and forgets it, and disposeAll does the same for
 * every group.
 */
package com.welritor.android.http;

import android.util.SparseArray;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public abstract class HttpClientBaseManager {

    private final SparseArray<CompositeDisposable> disposables = new SparseArray<>();

    private CompositeDisposable findDisposables(int id) {
        if (disposables.indexOfKey(id) >= 0) {
            return disposables.get(id);
        }
        return null;
    }

    protected final void addDisposable(int id, Disposable d) {
        CompositeDisposable disposable = findDisposables(id);
        if (disposable == null) {
            disposable = new CompositeDisposable();
            disposables.put(id, disposable);

        }
        disposable.add(d);
    }

    public final void dispose(int id) {
        CompositeDisposable disposable = findDisposables(id);
        if (disposable != null) {
            disposable.dispose();
            disposables.remove(id);
        }
    }

    public void disposeAll() {
        // The keys are copied first because dispose removes entries from the SparseArray, and that
        // would shift the indices read by keyAt if entries were removed during this loop.
        List<Integer> keys = new ArrayList<>();
        int count = disposables.size();
        for (int i = 0; i < count; i++) {
            keys.add(disposables.keyAt(i));
        }

        for (Integer key : keys) {
            dispose(key);
        }
    }

}
