/*
 * Holds a release's version code, name and note, and parses an optional bracketed parameter block
 * at the note's end into sequence, label and extras for an update filter to inspect; a note
 * without that ending is flagged as plain.
 */
package update.model;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

public class VersionInfo {
    private int versionCode;

    private String versionName;

    private String releaseNote;

    private int sequence = -1;
    private String label;
    private boolean plainNote = false;
    private List<String> extras;

    public VersionInfo(int versionCode, String versionName, String releaseNote) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.releaseNote = releaseNote;
        // A note may end with "[sequence;label;extra1,extra2,...]"
        if (!TextUtils.isEmpty(releaseNote) && releaseNote.endsWith("]")) {
            // With no "[" lastIndexOf gives -1, so index is 0 and the whole note before the final
            // "]" becomes the block; only the local parameter is cut, and the field keeps the full
            // note.
            int index = releaseNote.lastIndexOf("[") + 1;
            releaseNote = releaseNote.substring(index, releaseNote.length() - 1);
            String[] params = releaseNote.split(";");
            if (params.length >= 2) {
                // A non-numeric first field leaves sequence -1, label and extras null, as with too few fields.
                try {
                    sequence = Integer.parseInt(params[0]);
                } catch (NumberFormatException e) {
                    return;
                }
                label = params[1];
                // For "Fixes[3;beta;a,b]" this gives sequence 3, label "beta" and extras [a, b],
                // while four or more fields leave extras null.
                if (params.length == 3) {
                    extras = Arrays.asList(params[2].split(","));
                }
            }
        } else {
            plainNote = true;
        }
    }

    public String getLabel() {
        return label;
    }

    public List<String> getExtras() {
        return extras;
    }

    public int getSequence() {
        return sequence;
    }


    public boolean isPlainNote() {
        return plainNote;
    }
}
