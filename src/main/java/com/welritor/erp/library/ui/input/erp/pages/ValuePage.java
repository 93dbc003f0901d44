/*
 * A Page2 host exposing a value map, an extras bundle, a type string, a value and whether empty
 * input is allowed.
 */
package com.welritor.erp.library.ui.input.erp.pages;

import android.os.Bundle;

import java.util.HashMap;

public interface ValuePage extends Page2 {
    HashMap<String, String> getValues();

    Bundle getExtras();

    String getType();

    String getValue3();

    boolean isAllowEmpty();
}
