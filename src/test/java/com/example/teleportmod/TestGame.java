package com.example.teleportmod;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Predicate;

import com.example.teleportmod.blockentity.TeleportationPadBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;
import standin.Game;
import standin.Person;

/** Starts a fresh world in the stand-in host; the mod itself loads once per test JVM, as in the game. */
final class TestGame {
    static final Path GAME_DIR = Path.of("target", "test-run");
    static final Path GUI_FILE = GAME_DIR.resolve("config").resolve("teleportation_pad_gui.json");
    /** The GUI layout file as client setup left it. */
    static String guiFileAtSetup;

    private TestGame() {
    }

    static synchronized Game start() {
        if (guiFileAtSetup == null) {
            try {
                Files.deleteIfExists(GUI_FILE);
                Game game = Game.start(GAME_DIR);
                guiFileAtSetup = Files.readString(GUI_FILE);
                return game;
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return Game.start(GAME_DIR);
    }

    static ResourceLocation id(String path) {
        return new ResourceLocation(TeleportMod.MODID, path);
    }

    static TeleportationPadBlockEntity serverPad(Game game, BlockPos pos) {
        return (TeleportationPadBlockEntity) game.serverLevel().m_7702_(pos);
    }

    static TeleportationPadBlockEntity clientPad(Game game, BlockPos pos) {
        return (TeleportationPadBlockEntity) game.clientLevel().m_7702_(pos);
    }

    /** What a comparator reads from the pad at pos. */
    static int comparator(Game game, BlockPos pos) {
        BlockState state = game.serverLevel().m_8055_(pos);
        return state.m_60734_().m_7278_(state) ? state.m_60734_().m_6782_(state, game.serverLevel(), pos) : 0;
    }

    /** The player opens the pad at from and clicks the destination button for to. */
    static void link(Game game, Person player, BlockPos from, BlockPos to) {
        player.rightClick(from);
        game.screen().click(String.format("Pad at %d, %d, %d", to.m_123341_(), to.m_123342_(), to.m_123343_()));
    }

    /** The player places two 500 pads and links the first to the second. */
    static void placeLinked(Game game, Person player, BlockPos from, BlockPos to) {
        place(player, "teleportation_pad", from);
        place(player, "teleportation_pad", to);
        link(game, player, from, to);
    }

    /** The player places a pad of the block registered under this path. */
    static void place(Person player, String padPath, BlockPos pos) {
        Block block = ForgeRegistries.BLOCKS.getValue(id(padPath));
        player.give(new ItemStack(block));
        holdFirst(player, stack -> !stack.m_41619_() && stack.m_41720_() == block.m_5456_());
        player.placeHeld(pos);
    }

    /** Selects the first inventory slot whose stack matches. */
    static void holdFirst(Person player, Predicate<ItemStack> matches) {
        for (int slot = 0; slot < player.server().m_150109_().m_6643_(); slot++) {
            if (matches.test(player.server().m_150109_().m_8020_(slot))) {
                player.hold(slot);
                return;
            }
        }
    }
}
