package com.android.launcher3;

public class FontCharacter {
    public final char character;
    public final String fontFamily;

    public FontCharacter(char character, String fontFamily) {
        this.character = character;
        this.fontFamily = fontFamily;
    }
}
