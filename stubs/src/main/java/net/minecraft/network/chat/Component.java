// Stand-in for Minecraft's Component: chat and GUI text, literal or translatable.
package net.minecraft.network.chat;

public interface Component extends FormattedText {
    /** literal */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

    /** translatable: with no language loaded its text is its key. */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key);
    }
}
