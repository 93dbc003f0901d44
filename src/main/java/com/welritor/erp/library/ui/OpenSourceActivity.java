/*
 * About screen built on OpenSourceBaseActivity. It supplies a fixed title, a list of library
 * identifiers, and the public fields of StringResources (through reflection) for the base class to
 * use.
 */
package com.welritor.erp.library.ui;

import com.welritor.erp.extend.ui.OpenSourceBaseActivity;
import com.welritor.erp.library.StringResources;

import java.lang.reflect.Field;

public class OpenSourceActivity extends OpenSourceBaseActivity {

    @Override
    protected String getActionBarTitle() {
        return "关于";
    }

    @Override
    protected String[] onCreateOpenSourceLibraries() {
        return new String[]{
                "gson", "guava", "aboutlibraries", "materialcalendar", "materialdesign", "mdedittext", "materialfloatingactionbutton"
        };
    }

    @Override
    protected Field[] onCreateStringFields() {
        return StringResources.class.getFields();
    }
}
