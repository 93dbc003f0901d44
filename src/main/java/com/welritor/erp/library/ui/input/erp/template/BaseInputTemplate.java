/*
 * Base for card-input templates built from a CardInputItem. setValue copies the item's required
 * flag and mask string, then derives a KeywordIndex from the mask, and getValidator returns that
 * index. isEditable and parseKeywordIndex both read the mask, so they only reflect the item after
 * setValue has run. showSelector sends an ExecBillEditItemCmd request and passes the reply to a
 * CommandResultCallback, which reports to the given ValueChangeListener. onUpdateValue forwards
 * extras to the registered UpdateListener, but only once a value is set.
 */
package com.welritor.erp.library.ui.input.erp.template;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.welritor.erp.library.protocol.FacadeProtocol2;
import com.welritor.erp.library.protocol.ProtocolSender;
import com.welritor.erp.library.ui.bill.edit.CardInputItem;
import com.welritor.erp.library.ui.card.input.CardInputUtils;
import com.welritor.erp.library.ui.input.actions.KeywordIndex;
import com.welritor.erp.library.ui.input.actions.ValueChangeListener;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseInputTemplate extends BaseObjectInputTemplate<CardInputItem> {

    private boolean required = false;

    private String maskString;
    private KeywordIndex keywordIndex;

    private UpdateListener updateListener;

    @Override
    public void showSelector(Context context, String key, String column, String inputInfo, String cmdName,
            HashMap<String, String> cmdArgs, ValueChangeListener listener) {
        // The three fixed keys are put first, so an entry in cmdArgs with the same key overwrites
        // them.
        HashMap params = new HashMap();
        params.put("COLUMN", column);
        params.put("INPUTINFO", inputInfo);
        params.put("CMDNAME", cmdName);
        params.putAll(cmdArgs);

        // The reply arrives asynchronously, and CommandResultCallback turns it into a single
        // onValueChanged call on the listener.
        ProtocolSender.sendWithFacade(context, key, FacadeProtocol2.createForKey(key, "CloudBaseFacade",
                "ExecBillEditItemCmd", params), new CommandResultCallback(this, listener));
    }

    protected void notifyUpdate(Bundle extras) {
        // The field is read once into a local, so the null check and the call use the same
        // listener.
        UpdateListener listener = updateListener;
        if (listener != null) {
            listener.onTemplateResult(this, extras);
        }
    }

    @Override
    public void setValue(CardInputItem value) {
        super.setValue(value);
        this.required = value.isMust;
        this.maskString = value.maskString;
        // This must come after the maskString assignment, because parseKeywordIndex reads the mask
        // through isEditable.
        this.keywordIndex = parseKeywordIndex();
    }

    public void setUpdateListener(UpdateListener listener) {
        this.updateListener = listener;
    }

    @Override
    public boolean isRequired() {
        return required;
    }

    @Override
    public KeywordIndex getValidator() {
        return keywordIndex;
    }

    @Override
    public CharSequence getDescription() {
        return null;
    }

    @Override
    public boolean isEditable() {
        // Only a mask beginning with "CMD:" makes the field editable; a null or empty mask does
        // not.
        if (!TextUtils.isEmpty(maskString)) {
            return maskString.startsWith("CMD:");
        }
        return false;
    }

    @Override
    public void onUpdateValue(Bundle extras) {
        // Updates that arrive before any value is set are dropped.
        if (value != null) {
            notifyUpdate(extras);
        }
    }

    public CharSequence getTitle() {
        // The title stays empty until a value is set.
        return value == null ? "" : CardInputUtils.formatCardInputTitle(value);
    }

    // Mask format: "CMD:<key>(<column>,<column>...)"
    protected KeywordIndex parseKeywordIndex() {
        // Example: "CMD:K1(A,B)" gives key "K1" with columns ["A","B"], and "CMD:K1()" gives "K1"
        // with no columns. With no "(", indexOf returns -1, substring throws, and the catch
        // returns null. "CMD:(A)" has an empty key and also ends in null.
        if (isEditable()) {
            try {
                int splitIndex = maskString.indexOf(":");
                int splitIndex1 = maskString.indexOf("(");
                String cmdKey = maskString.substring(splitIndex + 1, splitIndex1);
                if (!TextUtils.isEmpty(cmdKey)) {
                    // The match is non-greedy, so only the first parenthesised group supplies
                    // column names.
                    Matcher matcher = Pattern.compile("\\((.*?)\\)").matcher(maskString);
                    String[] columnNames;
                    if (matcher.find()) {
                        String columns = matcher.group(1);
                        if (!TextUtils.isEmpty(columns)) {
                            columnNames = columns.split(",");
                        } else {
                            columnNames = new String[0];
                        }
                    } else {
                        columnNames = new String[0];
                    }
                    return new KeywordIndex(cmdKey, columnNames);
                }
            } catch (Exception ex) {
                // malformed mask: no keyword index
                return null;
            }
        }
        return null;
    }

    public interface UpdateListener {
        void onTemplateResult(BaseInputTemplate inputTemplate, Bundle extras);
    }
}
