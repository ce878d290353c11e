// Stand-in for Minecraft's MenuScreens: the screen factory for each menu type.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    /** register */
    public static <M extends AbstractContainerMenu, U extends Screen & MenuAccess<M>> void m_96206_(
            MenuType<? extends M> type, ScreenConstructor<M, U> factory) {
        if (SCREENS.putIfAbsent(type, factory) != null) {
            throw new IllegalStateException("Duplicate attempt to register a screen for " + type);
        }
    }

    public static boolean hasFactory(MenuType<?> type) {
        return SCREENS.containsKey(type);
    }

    /** Builds the screen registered for the menu's type and shows it, as the client does when a menu opens. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void open(MenuType<?> type, AbstractContainerMenu menu, Minecraft minecraft, Component title) {
        ScreenConstructor factory = SCREENS.get(type);
        // A missing factory throws here, unlike Minecraft, which logs a warning and opens no
        // screen.
        if (factory == null) {
            throw new IllegalStateException("No screen registered for menu type " + type);
        }
        minecraft.f_91074_.f_36096_ = menu;
        minecraft.m_91152_((Screen) factory.m_96214_(menu, minecraft.f_91074_.m_150109_(), title));
    }

    @FunctionalInterface
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U m_96214_(T menu, Inventory playerInventory, Component title);
    }
}
