// Stand-in for Minecraft's Items: the ender pearl the toll takes.
package net.minecraft.world.item;

public class Items {
    public static final Item f_42584_ = new Item(new Item.Properties().m_41487_(16)) {
        @Override
        public String toString() {
            return "minecraft:ender_pearl";
        }
    };
}
