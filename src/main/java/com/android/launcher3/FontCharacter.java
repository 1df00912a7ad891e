package com.android.launcher3;

/** A glyph of a {@link Font}, kept in {@link Composition#fontCharacters} under {@link #hashCode()}. */
public class FontCharacter {
    public final char character;
    public final double size;
    public final double width;
    public final String style;
    public final String fontFamily;

    public FontCharacter(char character, double size, double width, String style, String fontFamily) {
        this.character = character;
        this.size = size;
        this.width = width;
        this.style = style;
        this.fontFamily = fontFamily;
    }

    public static int hashFor(char character, String fontFamily, String style) {
        int result = 31 * character + fontFamily.hashCode();
        return 31 * result + style.hashCode();
    }

    @Override
    public int hashCode() {
        return hashFor(character, fontFamily, style);
    }
}
