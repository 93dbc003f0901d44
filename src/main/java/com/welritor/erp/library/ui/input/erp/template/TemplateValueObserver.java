/*
 * Observer that ERPDataSelectTemplate.setValue attaches to its CardInputItem; it forwards each new
 * input value to changeValue, which rebuilds the template's selection.
 */
package com.welritor.erp.library.ui.input.erp.template;

import com.welritor.erp.library.ui.bill.edit.CardInputItem;

class TemplateValueObserver implements CardInputItem.CardInputItemObserver {
    final ERPDataSelectTemplate template;

    TemplateValueObserver(ERPDataSelectTemplate template) {
        this.template = template;
    }

    @Override
    public void changeInputValue(String value) {
        template.changeValue(value);
    }
}
