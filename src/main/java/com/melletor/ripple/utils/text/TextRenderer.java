/*
 * Draws a string from left to right by mapping each character to a glyph index through charMap and
 * moving x right by each drawn glyph's width.
 */
package com.melletor.ripple.utils.text;

import android.graphics.Point;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

public class TextRenderer {
    public static final String germanChars = new String(new char[]{0xC4, 0xD6, 0xDC, 0xE4, 0xF6, 0xFC, 0xDF});

    public static final String frenchChars = new String(new char[]{
            0xc0, 0xc2, 0xc6, 0xc8, 0xc9,
            0xca, 0xcb, 0xce, 0xcf, 0xd4,
            0x152, 0xd9, 0xdb, 0xdc, 0x178,
            0xc7, 0xe0, 0xe2, 0xe6, 0xe8,
            0xe9, 0xea, 0xeb, 0xee, 0xef,
            0xf4, 0x153, 0xf9, 0xfb, 0xfc, 0xff, 0xe7});

    public static final String turkishChars = new String(new char[]{
            0xe7, 0xc7, 0x011f, 0x011e, 0x131, 0x130, 0xf6, 0xd6, 0x015f, 0x015e,
            0xfc, 0xdc});

    public GlyphAtlas glyphs;
    public String charMap;

    private int baseline;

    public void drawText(FrameBuffer buffer, String text, int x, int y, int alpha, RGBColor tint) {
        // Moves the origin up by baseline once, before any glyph is placed.
        y = y - baseline;
        for(int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int index = charMap.indexOf(c);
            // Unknown characters fall back to '?'; if charMap has no '?', the character is skipped
            // and x stays put. Example: charMap "AB?" with text "AC" draws glyphs 0 and 2.
            if(index == -1) {
                index = charMap.indexOf('?');
            }

            if(index != -1) {
                Point size = glyphs.drawGlyph(buffer, index, x, y, alpha, false, tint);
                x += size.x;
            }
        }
    }
}
