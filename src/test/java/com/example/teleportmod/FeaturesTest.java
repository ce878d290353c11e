/*
 * Checks the features around the core loop: the portable teleporter's favourite list and its
 * teleport, the GUI layout file and its reload by command and by key, world name labels, Jade
 * lines, comparator output, idle particles, save and reload, and password-protected destinations.
 * Each test gets a fresh Game, its ScreenDriver and player Steve. After every test the layout file
 * is rewritten and reloaded, so static GuiConfig values do not carry over. Helpers edit one layout
 * key, read the Drop button's position, mark a pad as favourite and optionally name it, and give
 * and use a portable teleporter.
 */
package com.example.teleportmod;

import static com.example.teleportmod.TestGame.clientPad;
import static com.example.teleportmod.TestGame.comparator;
import static com.example.teleportmod.TestGame.id;
import static com.example.teleportmod.TestGame.link;
import static com.example.teleportmod.TestGame.place;
import static com.example.teleportmod.TestGame.serverPad;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import com.example.teleportmod.config.TeleportCommonConfig;
import com.example.teleportmod.item.ModItems;
import com.example.teleportmod.network.NetworkHandler;
import com.example.teleportmod.network.SetPadNamePacket;
import com.example.teleportmod.network.ToggleFavoritePacket;
import com.example.teleportmod.network.VerifyPadPasswordPacket;
import com.example.teleportmod.screen.GuiConfig;
import com.example.teleportmod.screen.GuiConfigLoader;
import com.example.teleportmod.screen.PortableTeleporterScreen;
import com.example.teleportmod.screen.TeleportationPadScreen;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import standin.Game;
import standin.Person;
import standin.ScreenDriver;

class FeaturesTest {
    private final Game game = TestGame.start();
    private final ScreenDriver screen = game.screen();
    private final Person steve = game.join("Steve");
    private final BlockPos home = new BlockPos(600, 64, -600);
    private final BlockPos away = new BlockPos(640, 64, -570);

    /** The layout file and GuiConfig go back to the defaults that client setup wrote. */
    @AfterEach
    void restoreLayout() throws IOException {
        // The file is written before load, because load reads the file into the static GuiConfig
        // fields that the next test's screens use.
        Files.writeString(TestGame.GUI_FILE, TestGame.guiFileAtSetup);
        GuiConfigLoader.load();
    }

    /**
     * Parses the whole layout, adds or replaces one key with the parsed JSON value, and writes it
     * back. Open screens change only after a reload.
     */
    private void editLayout(String key, String jsonValue) throws IOException {
        JsonObject layout = JsonParser.parseString(Files.readString(TestGame.GUI_FILE)).getAsJsonObject();
        layout.add(key, JsonParser.parseString(jsonValue));
        Files.writeString(TestGame.GUI_FILE, layout.toString());
    }

    /**
     * The Drop widget's m_252754_ serves as the probe for layout changes. The tests expect half of
     * any gui_width change: 280 to 300 moves it by +10, and 280 to 260 by −10.
     */
    private int dropButtonX() {
        return screen.widget("Drop").m_252754_();
    }

    /**
     * The pad's panel is opened before the packets are sent. The name packet goes out only when a
     * name is given, so null leaves the pad unnamed.
     */
    private void favourite(BlockPos pad, String name) {
        steve.rightClick(pad);
        NetworkHandler.sendToServer(new ToggleFavoritePacket(pad));
        if (name != null) {
            NetworkHandler.sendToServer(new SetPadNamePacket(pad, name));
        }
    }

    /**
     * Each call gives a new teleporter and uses it, so the favourite list is requested again and
     * reflects the current pads and config.
     */
    private void useTeleporter() {
        steve.give(new ItemStack(ModItems.PORTABLE_TELEPORTER.get()));
        steve.useHeldItem();
    }

    @Test
    void thePortableTeleporterListsNearbyFavouritesAndTeleportsToOne() {
        String[] names = {null, "A pad with a very long name", "C", "D", "E", "F"};
        for (int i = 0; i < names.length; i++) {
            BlockPos pad = home.m_7918_(10 * (i + 1), 0, 0);
            place(steve, "teleportation_pad", pad);
            favourite(pad, names[i]);
        }
        place(steve, "teleportation_pad", home.m_7918_(5, 0, 0));
        place(steve, "teleportation_pad", home.m_7918_(700, 0, 0));
        favourite(home.m_7918_(700, 0, 0), "Far");
        steve.moveTo(600.5, 65, -599.5);

        useTeleporter();

        assertInstanceOf(PortableTeleporterScreen.class, screen.current());
        assertTrue(screen.text().contains("★ Found 6 favorite pad(s) nearby"), screen.text().toString());
        // Four entries fit on a page. The unnamed pad shows its coordinates, and the long name is
        // cut after 17 characters and ends in "...".
        assertEquals(List.of("★ 610, 64, -600 | 10 blocks", "★ A pad with a very... | 20 blocks", "★ C | 30 blocks",
                "★ D | 40 blocks", "Next ►", "Close"), screen.labels());
        screen.click("Next");
        // The second page of six entries shows C to F, the last four, not only E and F.
        assertEquals(List.of("★ C | 30 blocks", "★ D | 40 blocks", "★ E | 50 blocks", "★ F | 60 blocks", "◄ Prev", "Close"),
                screen.labels());
        screen.click("★ E");

        assertNull(screen.current());
        // The landing point is E's pad coordinates plus 0.5, 1.0 and 0.5, lower than the 1.5 that
        // a pad-step teleport adds in the second component.
        assertEquals(new Vec3(650.5, 65.0, -599.5).toString(), steve.position().toString());
        assertTrue(steve.messageTexts().containsAll(List.of("✓ Teleported to E!", "Favorite teleport complete")));
        assertEquals(15, comparator(game, home.m_7918_(50, 0, 0)));
        assertEquals(1, game.serverLevel().sounds.size());
        assertTrue(steve.hasAdvancement(id("use_teleport_pad")));

        // The list range follows PORTABLE_MAX_DISTANCE. At 2000 it reaches "Far" and counts 7.
        TeleportCommonConfig.PORTABLE_MAX_DISTANCE.set(2000);
        useTeleporter();
        assertTrue(screen.text().contains("★ Found 7 favorite pad(s) nearby"), screen.text().toString());
    }

    @Test
    void aFavouriteTooFarGoneOrUnfavouritedIsRefusedAndNoneSaysSo() {
        useTeleporter();
        assertTrue(screen.text().contains("No favorite pads within 500 blocks"));

        place(steve, "teleportation_pad", home.m_7918_(30, 0, 0));
        place(steve, "teleportation_pad", away);
        favourite(home.m_7918_(30, 0, 0), "Near");
        favourite(away, "Away");
        steve.moveTo(600.5, 65, -599.5);
        useTeleporter();
        serverPad(game, away).setFavorited(false);
        TeleportCommonConfig.PORTABLE_MAX_DISTANCE.set(35);
        screen.click("Away");
        assertEquals("✗ Pad is too far away! (Max: 35 blocks)", steve.lastMessage());

        useTeleporter();
        serverPad(game, home.m_7918_(30, 0, 0)).setFavorited(false);
        screen.click("Near");
        // Near is within 35 blocks but no longer favourited, so it is refused and the player's
        // first moveTo value of 600.5 stays.
        assertEquals("✗ Pad not found or not favorited!", steve.lastMessage());
        assertEquals(600.5, steve.position().f_82479_);
    }

    @Test
    void aFavouriteTeleportStartsTheCooldownAndPaysTheToll() {
        place(steve, "teleportation_pad", home);
        place(steve, "teleportation_pad", away);
        link(game, steve, away, home);
        favourite(away, "Away");
        TeleportCommonConfig.ENABLE_TELEPORT_TOLL.set(true);
        TeleportCommonConfig.TELEPORT_TOLL_XP_LEVELS.set(1);
        steve.moveTo(600.5, 65, -599.5);

        useTeleporter();
        screen.click("Away");
        assertEquals("Not enough XP levels to teleport.", steve.lastMessage());
        steve.server().f_36078_ = 1;
        useTeleporter();
        screen.click("Away");
        assertEquals(0, steve.server().f_36078_);

        // Right after the favourite teleport, standing on away, which links to home, does not move
        // him. The reading stays at away's −570 + 0.5, so the cooldown started by the favourite
        // teleport holds.
        steve.standOn(away);
        game.tick();
        assertEquals(-570 + 0.5, steve.position().f_82481_);
    }

    @Test
    void theReloadCommandReloadsTheLayoutAndRebuildsTheOpenPanel() throws Exception {
        place(steve, "teleportation_pad", home);
        steve.rightClick(home);
        Screen before = screen.current();
        int defaultDropX = dropButtonX();
        editLayout("gui_width", "300");

        assertThrows(CommandSyntaxException.class, () -> game.runCommand(steve, "teleportationpad reloadgui", 1));
        assertEquals(1, game.runCommand(steve, "teleportationpad reloadgui", 2));

        assertEquals("GUI config reload requested. Reopen the pad GUI to see changes.", steve.lastMessage());
        assertNotSame(before, screen.current());
        assertEquals(defaultDropX + 10, dropButtonX());
    }

    @Test
    void keyGReloadsTheLayoutOrSaysItFailed() throws Exception {
        place(steve, "teleportation_pad", home);
        steve.rightClick(home);
        int defaultDropX = dropButtonX();
        editLayout("gui_width", "260");

        game.pressKey(GLFW.GLFW_KEY_G);
        assertEquals("GUI config reloaded. Reopen the GUI to see changes.", steve.lastMessage());
        assertInstanceOf(TeleportationPadScreen.class, screen.current());
        assertEquals(defaultDropX - 10, dropButtonX());

        // A JSON array at the root makes the reload fail, and the key reports the failure.
        Files.writeString(TestGame.GUI_FILE, "[]");
        game.pressKey(GLFW.GLFW_KEY_G);
        assertEquals("Failed to reload GUI config. Check logs.", steve.lastMessage());
    }

    @Test
    void theLayoutFileIsWrittenWhenMissingAppliedWhenEditedAndRefusedWhenMalformed() throws Exception {
        Files.delete(TestGame.GUI_FILE);
        assertTrue(GuiConfigLoader.load());
        assertEquals(TestGame.guiFileAtSetup, Files.readString(TestGame.GUI_FILE));

        Files.writeString(TestGame.GUI_FILE,
                "{\"gui_width\": 320, \"button_text_teleport\": \"Go!\", \"color_border\": \"0xFF00FF00\"}");
        assertTrue(GuiConfigLoader.load());
        assertEquals(320, GuiConfig.GUI_WIDTH);
        assertEquals("Go!", GuiConfig.BUTTON_TEXT_TELEPORT);
        JsonObject rewritten = JsonParser.parseString(Files.readString(TestGame.GUI_FILE)).getAsJsonObject();
        assertEquals(JsonParser.parseString(TestGame.guiFileAtSetup).getAsJsonObject().keySet(), rewritten.keySet());
        assertEquals("0xFF00FF00", rewritten.get("color_border").getAsString());
        place(steve, "teleportation_pad", home);
        steve.rightClick(home);
        GuiGraphics frame = game.renderScreen(0, 0);
        // The panel is centred on the given width, so the fill of the border colour must end at
        // left + 320, where left = (guiWidth − 320) / 2.
        int left = (game.minecraft().guiWidth - 320) / 2;
        assertTrue(frame.fills.stream().anyMatch(f -> f.color() == 0xFF00FF00 && f.x1() == left + 320), frame.fills.toString());

        // A non-object root and a string gui_width both make load return false, and the earlier
        // GUI_WIDTH of 320 stays.
        Files.writeString(TestGame.GUI_FILE, "[320]");
        assertFalse(GuiConfigLoader.load());
        Files.writeString(TestGame.GUI_FILE, "{\"gui_width\": \"wide\"}");
        assertFalse(GuiConfigLoader.load());
        assertEquals(320, GuiConfig.GUI_WIDTH);
    }

    @Test
    void aNamedPadShowsItsNameAboveItInItsColourAndAnUnnamedOneNothing() {
        place(steve, "teleportation_pad", home);
        place(steve, "teleportation_pad", away);
        steve.rightClick(home);
        NetworkHandler.sendToServer(new SetPadNamePacket(home, "Spawn"));
        steve.moveTo(610, 65, -590);
        serverPad(game, home).setNameColor(1);

        List<Font.WorldText> labels = game.renderWorld();

        assertEquals(1, labels.size());
        Font.WorldText label = labels.get(0);
        assertEquals("Spawn", label.text());
        assertEquals(-15.0F, label.x());
        assertEquals(-16718337, label.color());
        // The label's pose places it at 600.5 and 65.3, home's 600 plus 0.5 and 64 plus 1.3.
        assertEquals(600.5F, label.pose().m30());
        assertEquals(65.3F, label.pose().m31(), 1e-4);
    }

    @Test
    void jadeShowsNameLockDestinationAndRange() {
        place(steve, "teleportation_pad_3000", home);
        place(steve, "teleportation_pad", away);
        assertEquals(List.of("Pad: (Unnamed)", "Locked: No", "Destination: Not set", "Range: 3000 blocks"), game.lookAt(home));

        link(game, steve, home, away);
        NetworkHandler.sendToServer(new SetPadNamePacket(home, "Tower"));
        assertEquals(List.of("Pad: Tower", "Locked: No", "Destination: Set", "Range: 3000 blocks"), game.lookAt(home));
    }

    @Test
    void aComparatorReadsTheTierWhileIdleAndFifteenForTwentyTicksFromATeleport() {
        String[] tiers = {"teleportation_pad_250", "teleportation_pad", "teleportation_pad_1000",
                "teleportation_pad_3000", "teleportation_pad_5000"};
        for (int i = 0; i < tiers.length; i++) {
            place(steve, tiers[i], home.m_7918_(0, 0, 4 * i));
            assertEquals(i + 1, comparator(game, home.m_7918_(0, 0, 4 * i)));
        }
        link(game, steve, home, home.m_7918_(0, 0, 16));
        steve.standOn(home);
        game.tick();
        assertEquals(15, comparator(game, home));
        assertEquals(15, comparator(game, home.m_7918_(0, 0, 16)));
        game.tick(20);
        assertEquals(1, comparator(game, home));
        assertEquals(5, comparator(game, home.m_7918_(0, 0, 16)));
    }

    /**
     * Counts particles of one type in the client level within less than 1 of the pad's centre on
     * both compared axes.
     */
    private long particles(BlockPos pad, SimpleParticleType type) {
        return game.clientLevel().particles.stream().filter(p -> p.type() == type)
                .filter(p -> Math.abs(p.x() - pad.m_123341_() - 0.5) < 1 && Math.abs(p.z() - pad.m_123343_() - 0.5) < 1).count();
    }

    @Test
    void idlePadsGiveOffAmbientParticlesByTierButNotWhileActiveOrDisabled() {
        BlockPos tier5 = home.m_7918_(6, 0, 0);
        place(steve, "teleportation_pad_250", home);
        place(steve, "teleportation_pad_5000", tier5);
        link(game, steve, home, tier5);
        steve.moveTo(603, 65, -590);
        game.tick(400);
        long tier1Portal = particles(home, ParticleTypes.f_123760_);
        assertTrue(tier1Portal > 0 && particles(tier5, ParticleTypes.f_123760_) > 2 * tier1Portal);
        assertEquals(0, particles(home, ParticleTypes.f_123771_));
        assertTrue(particles(tier5, ParticleTypes.f_123771_) > 0);

        steve.standOn(home);
        game.tick();
        steve.moveTo(603, 65, -590);
        // The particle list is cleared after the teleport so that the 19 ticks count only new
        // particles. Neither the departure pad nor the arrival pad gives any in that time.
        game.clientLevel().particles.clear();
        game.tick(19);
        assertEquals(0, particles(home, ParticleTypes.f_123760_) + particles(tier5, ParticleTypes.f_123760_));
        game.tick(400);
        assertTrue(particles(home, ParticleTypes.f_123760_) > 0);
        assertTrue(particles(tier5, ParticleTypes.f_123760_) > 0);

        // With ENABLE_PASSIVE_PARTICLES off, 100 ticks add no particles at all.
        TeleportCommonConfig.ENABLE_PASSIVE_PARTICLES.set(false);
        game.clientLevel().particles.clear();
        game.tick(100);
        assertTrue(game.clientLevel().particles.isEmpty());
    }

    @Test
    void savingAndReloadingKeepsEveryPadSettingAndTheClientNeverSeesThePassword() {
        place(steve, "teleportation_pad_1000", home);
        place(steve, "teleportation_pad", away);
        link(game, steve, home, away);
        NetworkHandler.sendToServer(new SetPadNamePacket(home, "Base"));
        favourite(home, null);
        serverPad(game, home).setNameColor(3);
        serverPad(game, home).setPassword("sesame", steve.server().m_20148_());

        // The registry is cleared before reloading, so finding home afterwards shows that loading
        // the pad registered it again.
        TeleportPadRegistry.clear();
        game.saveAndReload();

        var pad = serverPad(game, home);
        assertEquals(away, pad.getDestination());
        assertEquals("Base", pad.getPadName());
        assertEquals(3, pad.getNameColor());
        assertTrue(pad.checkPassword("sesame") && pad.isOwner(steve.server().m_20148_()));
        assertTrue(pad.isFavorited());
        assertEquals(1000, pad.getSearchRadius());
        assertTrue(TeleportPadRegistry.getPadsNear(Game.OVERWORLD, away, 100).contains(home));
        // The client copy knows the pad is protected but fails checkPassword with the right
        // password, so the password itself does not reach the client.
        assertTrue(clientPad(game, home).isPasswordProtected());
        assertFalse(clientPad(game, home).checkPassword("sesame"));
        assertEquals("Base", clientPad(game, home).getPadName());
    }

    @Test
    void linkingToAProtectedDestinationNeedsItsPasswordOrItsOwner() {
        Person alex = game.join("Alex");
        BlockPos other = away.m_7918_(5, 0, 5);
        place(steve, "teleportation_pad", home);
        place(steve, "teleportation_pad", away);
        place(steve, "teleportation_pad", other);
        serverPad(game, away).setPassword("sesame", steve.server().m_20148_());

        steve.rightClick(home);
        NetworkHandler.sendToServer(new VerifyPadPasswordPacket(home, away, ""));
        assertEquals("✓ Destination linked!", steve.lastMessage());
        assertEquals(away, serverPad(game, home).getDestination());

        // game.play switches the acting player to Alex. A request naming home while Alex has
        // other's panel open leaves home linked to away.
        game.play(alex);
        alex.rightClick(other);
        NetworkHandler.sendToServer(new VerifyPadPasswordPacket(home, other, ""));
        assertEquals(away, serverPad(game, home).getDestination());
        NetworkHandler.sendToServer(new VerifyPadPasswordPacket(other, away, "guess"));
        // A wrong password is refused with a message and other stays unlinked. The right one links
        // it on both the server and the client.
        assertEquals("✗ Incorrect password!", alex.lastMessage());
        assertNull(serverPad(game, other).getDestination());
        NetworkHandler.sendToServer(new VerifyPadPasswordPacket(other, away, "sesame"));
        assertEquals(away, serverPad(game, other).getDestination());
        assertEquals(away, clientPad(game, other).getDestination());
    }
}
