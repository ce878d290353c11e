// Stand-in for Minecraft's RenderType: a named kind of buffer.
package net.minecraft.client.renderer;

public class RenderType {
    private static final RenderType LIGHTNING = new RenderType("lightning");
    private final String name;

    private RenderType(String name) {
        this.name = name;
    }

    public static RenderType m_110466_() {
        return LIGHTNING;
    }

    @Override
    public String toString() {
        return name;
    }
}
