// Stand-in for Forge's NetworkHooks: opens a menu on the server and its screen on the player's client.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class NetworkHooks {
    private static int containerCounter;

    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        int windowId = containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.m_7208_(windowId, player.m_150109_(), player);
        if (menu == null) {
            return;
        }
        FriendlyByteBuf extraData = new FriendlyByteBuf(Unpooled.buffer());
        extraData.m_130064_(pos);
        player.f_36096_ = menu;
        MenuType<?> type = menu.m_6772_();
        Component title = provider.m_5446_();
        // The screen opens by running the work directly on the client, with no open-screen packet
        // sent as Forge does.
        player.f_8906_.f_9742_.runOnClient(() -> {
            Minecraft minecraft = Minecraft.m_91087_();
            MenuScreens.open(type, type.create(windowId, minecraft.f_91074_.m_150109_(), extraData), minecraft, title);
        });
    }
}
