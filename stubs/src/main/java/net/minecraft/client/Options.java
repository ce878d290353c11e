// Stand-in for Minecraft's Options: text backgrounds follow the chat-only default, so the caller's opacity is kept.
package net.minecraft.client;

public class Options {
    /** getBackgroundOpacity */
    public float m_92141_(float opacity) {
        return opacity;
    }
}
