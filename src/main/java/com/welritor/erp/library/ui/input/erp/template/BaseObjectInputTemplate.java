/*
 * Generic template base for any SelectableItem: setValue stores the item through InputField, then
 * copies its key, name and enabled flag onto the field.
 */
package com.welritor.erp.library.ui.input.erp.template;

import com.welritor.erp.library.ui.input.actions.SelectableItem;
import com.welritor.erp.library.ui.input.base.InputField;
import com.welritor.erp.library.ui.input.erp.pages.InputHost;

public abstract class BaseObjectInputTemplate<T extends SelectableItem> extends InputField<T> implements InputHost {
    @Override
    public void setValue(T value) {
        super.setValue(value);

        setKey(value.getKey());
        setName(value.getName());
        setEnable(value.isEnable());
    }

}
