// Stand-in for Minecraft's Font: 9 px lines and 6 px a character (§ codes not counted); keeps the text drawn in the world.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;

public class Font {
    /** Text drawn in the world this frame, with the transform it was drawn under. */
    public record WorldText(String text, float x, float y, int color, int backgroundColor, Matrix4f pose) {
    }

    private static final int CHAR_WIDTH = 6;
    public final int f_92710_ = 9;
    public final List<WorldText> drawnInWorld = new ArrayList<>();

    /** Text without its § formatting codes. */
    public static String plain(String text) {
        return text.replaceAll("\u00A7.", "");
    }

    /** width */
    public int m_92895_(String text) {
        return plain(text).length() * CHAR_WIDTH;
    }

    /** width */
    public int m_92852_(FormattedText text) {
        return m_92895_(text.getString());
    }

    /** drawInBatch */
    public int m_272077_(Component text, float x, float y, int color, boolean shadow, Matrix4f pose,
                         MultiBufferSource buffers, DisplayMode mode, int backgroundColor, int packedLight) {
        drawnInWorld.add(new WorldText(text.getString(), x, y, color, backgroundColor, new Matrix4f(pose)));
        return (int) x + m_92852_(text);
    }

    public enum DisplayMode {
        NORMAL,
        SEE_THROUGH,
        POLYGON_OFFSET
    }
}
