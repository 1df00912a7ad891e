/*
 * An AlertDialog builder that remembers its message so it can be read back through text. Only
 * text.setMessage updates that copy; calling the builder's own setMessage bypasses it.
 */
package com.android.launcher3;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public final class DialogBuilder extends AlertDialog.Builder {
    public final Text text = new Text();
    private CharSequence message;

    public DialogBuilder(Context context) {
        super(context);
    }

    public final class Text {
        public CharSequence getMessage() {
            return message;
        }

        public void setMessage(CharSequence text) {
            message = text;
            DialogBuilder.this.setMessage(text);
        }
    }
}
