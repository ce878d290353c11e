/*
 * Client slider that picks one of ten pad colors. It draws a strip of
 * TeleportationPadBlockEntity.COLOR_VALUES across the track and a handle at the current value. The
 * value in f_93577_ maps to a color index through the same integer segment layout used for
 * drawing. A press sets dragging, and both drags and each rendered frame move the handle with the
 * mouse. The release snaps the handle to its segment's center, sends SetPadColorPacket for padPos
 * and calls onColorSet. Base-class members it cannot reach directly are found once by reflection
 * into static fields shared by every instance, with drawn fallbacks when a lookup fails.
 */
package com.example.teleportmod.screen;

import com.example.teleportmod.blockentity.TeleportationPadBlockEntity;
import com.example.teleportmod.network.NetworkHandler;
import com.example.teleportmod.network.SetPadColorPacket;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.IntConsumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Custom slider widget for color selection with visual color strip.
 * Snaps to color segments when a drag or click ends.
 */
public class ColorSliderWidget extends AbstractSliderButton {
    
    /**
     * Number of color segments; snapping, the segment layout and the index range 0..9 all derive
     * from it.
     */
    private static final int STEPS = 10;
    /**
     * Inset on each side before the track starts, so the handle center travels from m_252754_() +
     * 4 across getTrackLen pixels.
     */
    private static final int VANILLA_MARGIN = 4;
    private static final int VANILLA_HANDLE_WIDTH = 8;
    /**
     * Null when the base class declares no such method; setSliderValue then relies only on its
     * direct field write.
     */
    private static final Method SET_VALUE = getSetValueMethod();
    
    // Slider handle texture (init once at class load)
    private static final ResourceLocation HANDLE_TEXTURE = getSliderTextureLocation();
    /**
     * Null when the method is absent. Both cached Y values then stay at -1, so render draws the
     * gray handle.
     */
    private static final Method GET_HANDLE_TEXTURE_Y = getHandleTextureYMethod();
    
    // Cache normal/highlighted y; resolved once on first render, safely handles null getHandleTextureY
    private static int HANDLE_TEXTURE_Y_NORMAL = -1;
    /**
     * -1 means not yet resolved. Resolution is retried on each render while either value is -1 and
     * the method exists.
     */
    private static int HANDLE_TEXTURE_Y_HIGHLIGHTED = -1;
    /**
     * Guards the one-time resolution, because the cache fields are static and shared across
     * instances.
     */
    private static final Object Y_CACHE_LOCK = new Object();
    
    private final BlockPos padPos;
    private final Runnable onApply;
    private final IntConsumer onColorSet;
    /**
     * True from a press in m_5716_ until m_7691_. While it is set, m_5697_ does nothing and each
     * render follows the mouse.
     */
    private boolean dragging;
    
    public ColorSliderWidget(int x, int y, int width, int height, BlockPos padPos, double value, 
                            Runnable onApply, IntConsumer onColorSet) {
        // The starting value is moved to its step center; for example, 0.37 becomes 0.35. This
        // uses even tenths of the track, not the strip layout that valueForSegmentCenter uses.
        super(x, y, width, height, Component.m_237113_(""), snapToStep(value));
        this.padPos = padPos;
        this.onApply = onApply;
        // A null callback becomes a no-op, so the release and m_5697_ paths can call it without
        // checking.
        this.onColorSet = onColorSet != null ? onColorSet : (i) -> {};
    }
    
    private static Method getSetValueMethod() {
        try {
            Method m = AbstractSliderButton.class.getDeclaredMethod("setValue", double.class);
            m.setAccessible(true);
            return m;
        } catch (NoSuchMethodException ignored) {
            return null;
        }
    }
    
    /** Resolve vanilla slider texture location. Tries fixed field names first, then scans ResourceLocation fields. */
    private static ResourceLocation getSliderTextureLocation() {
        // Each named field is read as a static field. A missing field, an instance field or a
        // value that is not a ResourceLocation simply moves on to the next name.
        for (String name : new String[] { "SLIDER_LOCATION", "WIDGETS_LOCATION" }) {
            try {
                Field f = AbstractSliderButton.class.getDeclaredField(name);
                f.setAccessible(true);
                Object v = f.get(null);
                if (v instanceof ResourceLocation location) return location;
            } catch (Exception ignored) {
            }
        }
        // Fallback scan: the first static ResourceLocation field whose text contains "widget" is
        // used. A null result makes render draw its own handle.
        for (Field f : AbstractSliderButton.class.getDeclaredFields()) {
            if (ResourceLocation.class.equals(f.getType())) {
                try {
                    f.setAccessible(true);
                    Object v = f.get(null);
                    if (v != null && v.toString().contains("widget")) return (ResourceLocation) v;
                } catch (Exception ignored) {
                }
            }
        }
        return null;
    }
    
    private static Method getHandleTextureYMethod() {
        try {
            Method m = AbstractSliderButton.class.getDeclaredMethod("getHandleTextureY");
            m.setAccessible(true);
            return m;
        } catch (NoSuchMethodException ignored) {
            return null;
        }
    }
    
    /** Resolve normal/highlighted y once on first render; invoke with isHovered=false to get normal, then true for highlighted. */
    private void resolveHandleTextureYsIfNeeded() {
        // The same test is repeated inside the lock, so a thread that waited does not resolve the
        // values a second time.
        if (HANDLE_TEXTURE_Y_NORMAL >= 0 && HANDLE_TEXTURE_Y_HIGHLIGHTED >= 0) return;
        if (GET_HANDLE_TEXTURE_Y == null) return;
        synchronized (Y_CACHE_LOCK) {
            if (HANDLE_TEXTURE_Y_NORMAL >= 0 && HANDLE_TEXTURE_Y_HIGHLIGHTED >= 0) return;
            Field hoverField = null;
            // Walks from the runtime class up through its superclasses and stops at the first
            // declared isHovered field.
            for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
                try {
                    hoverField = c.getDeclaredField("isHovered");
                    hoverField.setAccessible(true);
                    break;
                } catch (NoSuchFieldException ignored) {
                }
            }
            if (hoverField == null) {
                try {
                    hoverField = AbstractWidget.class.getDeclaredField("isHovered");
                    hoverField.setAccessible(true);
                } catch (Exception ignored) {
                    return;
                }
            }
            // The hover flag is turned off and then on around two reflective calls, capturing the
            // Y value for each state, and the caller's value is then restored. An exception resets
            // both values to -1, so a later render tries again.
            try {
                boolean orig = hoverField.getBoolean(this);
                hoverField.setBoolean(this, false);
                HANDLE_TEXTURE_Y_NORMAL = (int) GET_HANDLE_TEXTURE_Y.invoke(this);
                hoverField.setBoolean(this, true);
                HANDLE_TEXTURE_Y_HIGHLIGHTED = (int) GET_HANDLE_TEXTURE_Y.invoke(this);
                hoverField.setBoolean(this, orig);
            } catch (Exception e) {
                HANDLE_TEXTURE_Y_NORMAL = HANDLE_TEXTURE_Y_HIGHLIGHTED = -1;
            }
        }
    }
    
    /** Snap value to the center of its step among 10 steps in [0,1]. */
    public static double snapToStep(double value) {
        // Truncation picks the tenth that contains the value, then clamps it. So 1.0 (index 10)
        // becomes 0.95 and -0.2 becomes 0.05.
        int index = (int) (value * STEPS);
        index = Math.max(0, Math.min(index, STEPS - 1));
        return (index + 0.5) / STEPS;
    }
    
    /** Track length = widget width inset by vanilla margins and handle. */
    private double getTrackLen() {
        // For example, a width of 150 gives 150 - 8 - 8 = 134. Narrow widgets can give zero or a
        // negative length, which callers check for.
        return m_5711_() - 2 * VANILLA_MARGIN - VANILLA_HANDLE_WIDTH;
    }

    // Integer segment boundaries in strip coordinates (static helpers for readability)
    private static int getSegmentStart(int stripW, int i) {
        // The remainder is spread over the first segments, one extra pixel each. For stripW 134,
        // base 13 and remainder 4 give starts 0, 14, 28, 42, 56, 69, and segment 10 starts at 134,
        // so the segments tile [0, stripW) with no gap.
        int baseWidth = stripW / STEPS;
        int remainder = stripW % STEPS;
        return i * baseWidth + Math.min(i, remainder);
    }
    private static int getSegmentEnd(int stripW, int i) {
        return getSegmentStart(stripW, i + 1);
    }
    
    /** @return strip layout result {stripOffsetPx, stripW}; strip width centered in track. */
    private double[] getStripLayout() {
        double trackLen = getTrackLen();
        // The track is floored to at least one pixel, and the strip is capped both by
        // GuiConfig.COLOR_STRIP_WIDTH and by the track. For example, a 134-pixel track and a
        // configured width of 100 give stripW 100 and an offset of 17.
        int trackLenI = (int) Math.max(1, trackLen);
        int stripW = Math.max(1, Math.min(GuiConfig.COLOR_STRIP_WIDTH, trackLenI));
        int stripOffsetPx = (stripW < trackLenI) ? (trackLenI - stripW) / 2 : 0;
        return new double[] { stripOffsetPx, stripW };
    }
    
    // Per-segment center offsets in pixels
    private static final int[] SEGMENT_CENTER_X_OFFSET = new int[STEPS];
    private static final int[] SEGMENT_CENTER_Y_OFFSET = new int[STEPS];
    
    /** Slider value [0,1] when handle center is in color segment i. */
    private double valueForSegmentCenter(int i) {
        // Inverse of getColorIndex: turns the segment's pixel center back into a fraction of the
        // track.
        i = Math.max(0, Math.min(i, STEPS - 1));
        double trackLen = getTrackLen();
        // A non-positive track has no pixel layout, so this falls back to the even tenths that
        // snapToStep uses.
        if (trackLen <= 0) {
            return (i + 0.5) / STEPS; // fallback: proportional mapping
        }
        
        double[] layout = getStripLayout();
        int stripW = (int) layout[1];
        double stripOffsetPx = layout[0];
        
        int segStart = getSegmentStart(stripW, i);
        int segEnd = getSegmentEnd(stripW, i);
        // Worked case, before the per-segment offset: track 134, stripW 100, offset 17 and i = 2
        // give segment 20..30. Its center is 25, which is 42 in the track, so the value is 42/134,
        // about 0.313.
        double centerInStrip = (segStart + segEnd) * 0.5;
        double centerInTrack = stripOffsetPx + centerInStrip + SEGMENT_CENTER_X_OFFSET[i];
        double v = centerInTrack / trackLen;
        return Math.max(0, Math.min(1, v));
    }
    
    /** Color index 0–9: segment containing handle center (vanilla: mouse sets center). */
    private int getColorIndex() {
        double trackLen = getTrackLen();
        if (trackLen <= 0) return 0;
        
        double[] layout = getStripLayout();
        double stripOffsetPx = layout[0];
        int stripW = (int) layout[1];
        
        // The handle center is taken in track pixels and then shifted into strip coordinates.
        // Segments are half-open, so a boundary pixel belongs to the right-hand segment. With the
        // layout above, 0.313 gives 41.9 in the track, 24.9 in the strip, and index 2.
        double posInTrack = f_93577_ * trackLen;
        double posInStrip = posInTrack - stripOffsetPx;
        
        for (int i = 0; i < STEPS; i++) {
            if (posInStrip >= getSegmentStart(stripW, i) && posInStrip < getSegmentEnd(stripW, i)) {
                return i;
            }
        }
        // Positions left of the strip map to the first color, and positions at or past its end map
        // to the last.
        return (posInStrip < 0) ? 0 : STEPS - 1;
    }
    
    private void setSliderValue(double v) {
        // The value is clamped, written to f_93577_ directly and, when the setter was found,
        // through it as well. A failing reflective call is ignored because the field is already
        // set.
        v = Math.max(0, Math.min(1, v));
        f_93577_ = v;
        if (SET_VALUE != null) {
            try {
                SET_VALUE.invoke(this, v);
            } catch (Exception ignored) {
            }
        }
        m_5695_();
    }
    
    // Vanilla: mouse X directly (minus trackStart) sets handle center
    private void setValueFromMouse(double mouseX) {
        double trackLen = getTrackLen();
        if (trackLen <= 0) return;
        
        // The mouse x is treated as the handle center. For example, trackLen 134 with the mouse 67
        // pixels past the track start gives 0.5. No snapping happens here.
        double trackStart = m_252754_() + VANILLA_MARGIN;
        double raw = (mouseX - trackStart) / trackLen;
        raw = Math.max(0, Math.min(1, raw));
        setSliderValue(raw);
    }
    
    /** Snap value to the center of the color segment under mouseX and send the new color. */
    private void snapFromMouse(double mouseX) {
        double trackStart = m_252754_() + VANILLA_MARGIN;
        double[] layout = getStripLayout();
        double stripOffsetPx = layout[0];
        int stripW = (int) layout[1];
        
        double stripStart = trackStart + stripOffsetPx;
        double mouseInStrip = mouseX - stripStart;
        
        int index = (mouseInStrip >= stripW) ? STEPS - 1 : 0;
        for (int i = 0; i < STEPS; i++) {
            if (mouseInStrip >= getSegmentStart(stripW, i) && mouseInStrip < getSegmentEnd(stripW, i)) {
                index = i;
                break;
            }
        }
        
        double snapped = valueForSegmentCenter(index);
        if (f_93577_ != snapped) {
            setSliderValue(snapped);
            NetworkHandler.sendToServer(new SetPadColorPacket(padPos, getColorIndex()));
        }
    }
    
    @Override
    public void m_87963_(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        // Following the mouse here as well as in m_7212_ keeps the handle moving on every frame
        // while it is pressed.
        if (dragging) {
            setValueFromMouse(mouseX);
        }

        double trackLen = getTrackLen();
        int trackLenI = (int) Math.max(1, trackLen);
        // This repeats getStripLayout's clamping and centering inline, so the drawn strip matches
        // the index math only while both copies stay the same.
        int stripW = Math.max(1, Math.min(GuiConfig.COLOR_STRIP_WIDTH, trackLenI));
        int stripH = Math.max(1, GuiConfig.COLOR_STRIP_HEIGHT);
        int sx = m_252754_() + VANILLA_MARGIN + ((stripW < trackLenI) ? (trackLenI - stripW) / 2 : 0);
        int sy = m_252907_() + GuiConfig.COLOR_STRIP_Y_OFFSET;
        
        // Draw colored segments
        for (int i = 0; i < STEPS; i++) {
            int segLeft = sx + getSegmentStart(stripW, i);
            int segRight = sx + getSegmentEnd(stripW, i);
            // Segment i is filled with COLOR_VALUES[i], the same index getColorIndex returns, so
            // the color drawn under the handle is the one that gets sent.
            gfx.m_280509_(segLeft, sy, segRight, sy + stripH, TeleportationPadBlockEntity.COLOR_VALUES[i]);
        }

        // Knob position and hover
        double knobCenter = m_252754_() + VANILLA_MARGIN + f_93577_ * trackLen;
        // The handle is centered on the value, to match setValueFromMouse treating the mouse as
        // the handle center.
        int knobLeft = (int) Math.floor(knobCenter - VANILLA_HANDLE_WIDTH / 2.0);
        int knobW = VANILLA_HANDLE_WIDTH;
        int knobH = m_93694_();  // vanilla getHeight()

        // Hover is tested against the handle's box only, not the whole widget.
        boolean isKnobHovered = mouseX >= knobLeft && mouseX < knobLeft + knobW
                && mouseY >= m_252907_() && mouseY < m_252907_() + knobH;
        boolean knobActive = isKnobHovered || dragging;

        // Prefer vanilla handle texture and highlighted v via reflection; fallback to gray rect
        resolveHandleTextureYsIfNeeded();
        // Either cached Y value is enough; if one is missing, the branch below uses the other.
        if (HANDLE_TEXTURE != null && (HANDLE_TEXTURE_Y_NORMAL >= 0 || HANDLE_TEXTURE_Y_HIGHLIGHTED >= 0)) {
            int handleV;
            if (knobActive) {
                handleV = (HANDLE_TEXTURE_Y_HIGHLIGHTED >= 0) ? HANDLE_TEXTURE_Y_HIGHLIGHTED : HANDLE_TEXTURE_Y_NORMAL;
            } else {
                handleV = (HANDLE_TEXTURE_Y_NORMAL >= 0) ? HANDLE_TEXTURE_Y_NORMAL : HANDLE_TEXTURE_Y_HIGHLIGHTED;
            }
            // Draw handle from the widget top
            gfx.m_280163_(HANDLE_TEXTURE, knobLeft, m_252907_(), 0, handleV, knobW, knobH, 256, 256);
        } else {
            int knobTop = m_252907_();
            int knobBottom = m_252907_() + knobH;
            int knobFill = knobActive ? 0xFFCCCCCC : 0xFFAAAAAA;
            int knobBorder = 0xFF555555;
            gfx.m_280509_(knobLeft, knobTop, knobLeft + knobW, knobBottom, knobFill);
            if (knobActive) {
                gfx.m_280509_(knobLeft, knobTop, knobLeft + knobW, knobTop + 1, knobBorder);
                gfx.m_280509_(knobLeft, knobBottom - 1, knobLeft + knobW, knobBottom, knobBorder);
                gfx.m_280509_(knobLeft, knobTop, knobLeft + 1, knobBottom, knobBorder);
                gfx.m_280509_(knobLeft + knobW - 1, knobTop, knobLeft + knobW, knobBottom, knobBorder);
            }
        }

        // Knob outline: active = white 1px border, inactive = black 1px right edge
        int knobTop = m_252907_();
        // The outline is drawn after either handle path, so it lies over the texture or over the
        // gray box.
        int knobRight = knobLeft + knobW;
        int knobBottom = m_252907_() + knobH;
        if (knobActive) {
            int activeOutline = 0xFFFFFFFF;
            gfx.m_280509_(knobLeft, knobTop, knobRight, knobTop + 1, activeOutline);
            gfx.m_280509_(knobLeft, knobBottom - 1, knobRight, knobBottom, activeOutline);
            gfx.m_280509_(knobLeft, knobTop, knobLeft + 1, knobBottom, activeOutline);
            gfx.m_280509_(knobRight - 1, knobTop, knobRight, knobBottom, activeOutline);
        } else {
            int inactiveOutline = 0xFF000000;
            gfx.m_280509_(knobRight - 1, knobTop, knobRight, knobBottom, inactiveOutline);
        }
    }
    
    @Override
    public void m_5716_(double mouseX, double mouseY) {
        // Set first, so the base click's applyValue waits for the release, which sends the colour
        dragging = true;
        super.m_5716_(mouseX, mouseY);
        // The press moves the handle straight to the mouse without snapping; the snap and the send
        // wait for m_7691_.
        setValueFromMouse(mouseX);
    }
    
    @Override
    public void m_7212_(double mouseX, double mouseY, double dragX, double dragY) {
        // A drag only moves the handle; no packet is sent until release.
        setValueFromMouse(mouseX);
    }
    
    public String getColorName() {
        // The index is clamped again against COLOR_NAMES, so a shorter name table is never read
        // past its end.
        int idx = Math.max(0, Math.min(getColorIndex(), TeleportationPadBlockEntity.COLOR_NAMES.length - 1));
        return TeleportationPadBlockEntity.COLOR_NAMES[idx];
    }
    
    @Override
    protected void m_5695_() {
        // Called after every value change, this keeps the widget's message empty.
        m_93666_(Component.m_237113_(""));
    }
    
    @Override
    public void m_7691_(double mouseX, double mouseY) {
        // The flag is read before it is cleared, so the snap and send below run only for a release
        // that ends a press begun in m_5716_.
        boolean wasDragging = dragging;
        dragging = false;
        super.m_7691_(mouseX, mouseY);
        
        if (wasDragging) {
            // The index comes from the unsnapped value, for example 0.313 gives 2. Snapping to
            // that segment's center leaves the index the same, and that same index goes to the
            // server and to onColorSet.
            int index = getColorIndex();
            setSliderValue(valueForSegmentCenter(index));  // ensure drawn handle syncs
            NetworkHandler.sendToServer(new SetPadColorPacket(padPos, index));
            onColorSet.accept(index);
        }
    }
    
    @Override
    protected void m_5697_() {
        // While a press is in progress, the release handler does the snap and send, so this path
        // does nothing.
        if (dragging) return;
        int index = getColorIndex();
        setSliderValue(valueForSegmentCenter(index));  // ensure drawn handle syncs
        NetworkHandler.sendToServer(new SetPadColorPacket(padPos, index));
        onColorSet.accept(index);
    }
}
