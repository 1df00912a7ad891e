/*
 * Creates an EditText for plain text that capitalizes the first letter of each word.
 */
package com.android.launcher3;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

/** View binding of the name dialog (new drawer tab): a text field. */
public final class LocationUpdateCallback {
    public final EditText editText;

    public LocationUpdateCallback(Context context) {
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
    }
}
