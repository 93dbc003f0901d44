/*
 * A Page2 host that supplies the option list, and one option by index.
 */
package com.welritor.erp.library.ui.input.erp.pages;

import java.util.List;

public interface OptionsPage extends Page2 {

    List<String> getOptions();

    String getOption(int index);

}
