// Stand-in for Minecraft's FormattedText: text that a font can measure.
package net.minecraft.network.chat;

public interface FormattedText {
    String getString();
}
