// Stand-in for Forge's ModConfig: only its type is named by the mod.
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type {
        COMMON,
        CLIENT,
        SERVER
    }
}
