/*
 * Abstract base for filter inputs that wrap a field object, storing it through the template's
 * setValue. Filters are never required, have no description, and ignore result bundles unless a
 * subclass overrides onUpdateValue. Each subclass turns its current state into a FilterValue.
 */
package com.welritor.erp.library.ui.input.filter;

import android.os.Bundle;

import com.welritor.erp.library.model.FilterValue;
import com.welritor.erp.library.ui.input.filter.field.FilterField2;
import com.welritor.erp.library.ui.input.erp.pages.InputField;
import com.welritor.erp.library.ui.input.erp.template.BaseObjectInputTemplate;

public abstract class BaseFilter2<T extends FilterField2, V>
        extends BaseObjectInputTemplate<T> implements InputField {

    @Override
    public boolean isRequired() {
        return false;
    }

    @Override
    public CharSequence getDescription() {
        return null;
    }

    @Override
    public void onUpdateValue(Bundle params) {

    }

    /**
     * Subclasses override this to reload options or defaults, so bindSource reaches their override
     * as well.
     */
    public void setField(T field) {
        setValue(field);
    }

    public void bindSource(T field) {
        setField(field);
    }

    public abstract FilterValue toFilterValue();
}
