/*
 * Draws single glyphs from one packed texture onto a jPCT FrameBuffer, finding each glyph's source
 * rectangle by its index in a list.
 */
package com.melletor.ripple.utils.text;

import android.graphics.Point;
import android.graphics.Rect;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;

import java.util.List;

public class GlyphAtlas {
    public static boolean useSmoothing = true;
    public static boolean useAlphaBlend = false;
    private Texture texture;
    private static int instanceCount = 0;
    private List<GlyphEntry> entries;
    private Point size = new Point();

    private static class GlyphEntry {
        private Rect bounds;

        @Override
        public String toString() {
            return "Entry: " + bounds;
        }
    }

    /**
     * Throws IllegalStateException until a texture exists; an index outside entries throws from
     * List.get. Each glyph is drawn at its own size.
     */
    public Point drawGlyph(FrameBuffer buffer, int index, int x, int y, int alpha, boolean smooth, RGBColor tint) {
        if(texture == null) {
            throw new IllegalStateException("not packed yet");
        }

        GlyphEntry entry = entries.get(index);
        return blitGlyph(buffer, entry, x, y, entry.bounds.width(), entry.bounds.height(), alpha, smooth, tint);
    }

    /**
     * Returns the shared size point, which every call overwrites, so callers must read it before
     * drawing the next glyph.
     */
    private Point blitGlyph(FrameBuffer buffer, GlyphEntry entry, int x, int y, int w, int h, int alpha, boolean smooth, RGBColor tint) {
        buffer.blit(texture, entry.bounds.left, entry.bounds.top, x, y, entry.bounds.width(), entry.bounds.height(), w, h, alpha, smooth, tint);
        size.set(entry.bounds.width(), entry.bounds.height());
        return size;
    }
}
