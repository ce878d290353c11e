/*
 * Checks that starting the host registers the mod's content the way Forge loading does. That
 * content is five pad tiers as blocks with matching block items and one shared block entity type,
 * the portable teleporter, the menu type, and a network channel whose thirteen messages keep a
 * fixed id order. It also includes the advancement trigger, the G key mapping, the pad renderer,
 * the menu screen factory, the reload command and the Jade provider. The first test also checks
 * the default layout JSON written at client setup. The second test checks the creative tab's items
 * and title.
 */
package com.example.teleportmod;

import static com.example.teleportmod.TestGame.id;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.example.teleportmod.advancement.UseTeleportPadTrigger;
import com.example.teleportmod.block.ModBlocks;
import com.example.teleportmod.block.TeleportationPadBlock;
import com.example.teleportmod.client.TeleportationPadRenderer;
import com.example.teleportmod.compat.jade.TeleportPadComponentProvider;
import com.example.teleportmod.item.ModItems;
import com.example.teleportmod.item.PortableTeleporterItem;
import com.example.teleportmod.network.NetworkHandler;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import standin.Game;

class LoadModTest {

    @Test
    void theHostLoadsTheModAsForgeDoes() {
        Game game = TestGame.start();

        Map<String, Integer> radii = new LinkedHashMap<>();
        radii.put("teleportation_pad_250", 250);
        radii.put("teleportation_pad", 500);
        radii.put("teleportation_pad_1000", 1000);
        radii.put("teleportation_pad_3000", 3000);
        radii.put("teleportation_pad_5000", 5000);
        // The same id names both the pad block entity type and the standard tier's block.
        BlockEntityType<?> padType = ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(id("teleportation_pad"));
        // Each tier id gives a block reporting its radius, and an item of the same id that must be
        // a BlockItem wrapping that very block.
        radii.forEach((path, radius) -> {
            Block block = ForgeRegistries.BLOCKS.getValue(id(path));
            assertEquals(radius, assertInstanceOf(TeleportationPadBlock.class, block).getSearchRadius());
            assertSame(block, assertInstanceOf(BlockItem.class, ForgeRegistries.ITEMS.getValue(id(path))).m_40614_());
            // padType.m_155262_ must hold for every tier's default state, so a single block entity
            // type serves all five blocks.
            assertTrue(padType.m_155262_(block.m_49966_()), path + " is served by the pad block entity type");
        });
        assertInstanceOf(PortableTeleporterItem.class, ForgeRegistries.ITEMS.getValue(id("portable_teleporter")));
        // Six items in total: the five pad block items and the teleporter.
        assertEquals(6, ForgeRegistries.ITEMS.getValues().size());
        assertEquals(1, ForgeRegistries.BLOCK_ENTITY_TYPES.getValues().size());
        MenuType<?> menuType = ForgeRegistries.MENU_TYPES.getValue(id("teleportation_pad_menu"));

        assertEquals(id("main"), NetworkHandler.INSTANCE.getName());
        // The message ids are 0 to 12 in this registration order, so moving one registration
        // shifts the id of every message after it.
        assertEquals(List.of("SetDestinationPacket", "SetPadNamePacket", "SetPadColorPacket", "SetPadPasswordPacket",
                        "VerifyPadPasswordPacket", "TeleportWithPasswordPacket", "DropPadAsItemPacket",
                        "ToggleFavoritePacket", "RequestFavoritePadsPacket", "FavoritePadsResponsePacket",
                        "TeleportToFavoritePacket", "UnlockPadPacket", "ReloadGuiConfigPacket"),
                NetworkHandler.INSTANCE.messages().values().stream().map(m -> m.type().getSimpleName()).toList());
        assertEquals(List.of(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12), List.copyOf(NetworkHandler.INSTANCE.messages().keySet()));

        // The criterion looked up by use_teleport_pad must be the same INSTANCE that the mod
        // fires.
        assertSame(UseTeleportPadTrigger.INSTANCE, CriteriaTriggers.m_10597_(id("use_teleport_pad")));
        KeyMapping key = game.mod().keyMappings().get(0);
        assertEquals("key.teleportation_pad.reload_gui", key.m_90860_());
        assertEquals(GLFW.GLFW_KEY_G, key.keyCode());
        // The renderer provider registered for padType must produce a TeleportationPadRenderer
        // when given a context built from the game's f_91062_.
        BlockEntityRendererProvider<?> renderer = game.mod().blockEntityRenderers().get(padType);
        assertInstanceOf(TeleportationPadRenderer.class,
                renderer.m_173570_(new BlockEntityRendererProvider.Context(game.minecraft().f_91062_)));
        assertTrue(MenuScreens.hasFactory(menuType));
        assertTrue(game.commands().hasPath("teleportationpad reloadgui"));
        // The Jade provider is bound to the TeleportationPadBlock class, so every tier shares it.
        assertEquals(TeleportationPadBlock.class, game.mod().jade().providers().get(TeleportPadComponentProvider.INSTANCE));

        // The default layout written at setup has width 280, 4 pads per page, the border colour as
        // a "0x" hex string, and a _section_colors key.
        JsonObject layout = JsonParser.parseString(TestGame.guiFileAtSetup).getAsJsonObject();
        assertEquals(280, layout.get("gui_width").getAsInt());
        assertEquals(4, layout.get("pads_per_page").getAsInt());
        assertEquals("0xFF8B5CF6", layout.get("color_border").getAsString());
        assertTrue(layout.has("_section_colors"));
    }

    @Test
    void theCreativeTabListsThePadsInTierOrderThenThePortableTeleporter() {
        TestGame.start();
        CreativeModeTab tab = ForgeRegistry.of(Registries.f_279569_).getValue(id("teleportation_pads"));

        assertEquals(List.of(ModBlocks.TELEPORTATION_PAD_250_ITEM.get(), ModBlocks.TELEPORTATION_PAD_ITEM.get(),
                        ModBlocks.TELEPORTATION_PAD_1000_ITEM.get(), ModBlocks.TELEPORTATION_PAD_3000_ITEM.get(),
                        ModBlocks.TELEPORTATION_PAD_5000_ITEM.get(), ModItems.PORTABLE_TELEPORTER.get()),
                tab.buildDisplayItems().stream().map(ItemStack::m_41720_).toList());
        assertEquals("itemGroup.teleportation_pads", tab.m_40786_().getString());
    }
}
