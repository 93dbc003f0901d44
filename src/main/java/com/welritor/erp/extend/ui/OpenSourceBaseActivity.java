/*
 * Builds a list with one line per library when created: subclasses supply the title, the library
 * ids and the fields to search, and onCreate turns each id into a row through readString.
 */
package com.welritor.erp.extend.ui;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the open-source libraries the app uses: for each library id the string resources
 * library_&lt;id&gt;_libraryName and library_&lt;id&gt;_author found among the given fields.
 */
public abstract class OpenSourceBaseActivity extends ListActivity {

    protected abstract String getActionBarTitle();

    protected abstract String[] onCreateOpenSourceLibraries();

    protected abstract Field[] onCreateStringFields();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getActionBarTitle());
        Field[] fields = onCreateStringFields();
        List<String> rows = new ArrayList<>();
        for (String library : onCreateOpenSourceLibraries()) {
            String name = readString(fields, "library_" + library + "_libraryName");
            if (name != null) {
                String author = readString(fields, "library_" + library + "_author");
                // A library without a name resource is skipped; without an author it shows only
                // the name, so id abc gives "Name - Author" or just "Name".
                rows.add(author == null ? name : name + " - " + author);
            }
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    private String readString(Field[] fields, String name) {
        for (Field field : fields) {
            if (field.getName().equals(name)) {
                try {
                    // getInt(null) reads a static int field, used as a string resource id; any
                    // read or lookup error yields null, as a missing field does.
                    return getString(field.getInt(null));
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }
}
