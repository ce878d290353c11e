/*
 * Drives the pad's core loop through the game host: placing each tier, opening a pad's panel,
 * linking a destination with network packets, and stepping on a pad so that the next tick moves
 * the player. JUnit creates a fresh instance for each test, so each test starts a new Game and
 * player Steve from the field initialisers. Each test also works with the fixed positions home and
 * away. assertAt and assertStandingOn fix the expected player position after a teleport and while
 * left on a pad, and particlesNear counts one particle type around a point. Tests change
 * TeleportCommonConfig values inside their own bodies.
 */
package com.example.teleportmod;

import static com.example.teleportmod.TestGame.clientPad;
import static com.example.teleportmod.TestGame.comparator;
import static com.example.teleportmod.TestGame.id;
import static com.example.teleportmod.TestGame.link;
import static com.example.teleportmod.TestGame.place;
import static com.example.teleportmod.TestGame.placeLinked;
import static com.example.teleportmod.TestGame.serverPad;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import com.example.teleportmod.config.TeleportCommonConfig;
import com.example.teleportmod.network.NetworkHandler;
import com.example.teleportmod.network.SetDestinationPacket;
import com.example.teleportmod.network.SetPadNamePacket;
import com.example.teleportmod.screen.TeleportationPadScreen;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import standin.Game;
import standin.Person;

class CoreLoopTest {
    /**
     * A field initialiser, so JUnit's per-test instances give each test its own game instead of
     * sharing one.
     */
    private final Game game = TestGame.start();
    private final Person steve = game.join("Steve");
    private final BlockPos home = new BlockPos(100, 64, 100);
    private final BlockPos away = new BlockPos(140, 70, 80);

    /**
     * Expected position after a teleport: the pad's three coordinates plus 0.5, 1.5 and 0.5. The
     * comparison goes through toString, so it depends on Vec3's printed form.
     */
    private void assertAt(BlockPos pad, Vec3 position) {
        assertEquals(new Vec3(pad.m_123341_() + 0.5, pad.m_123342_() + 1.5, pad.m_123343_() + 0.5).toString(), position.toString());
    }

    /**
     * Expected position of a player left on the pad. It differs from assertAt only in adding 0.125
     * to the second component instead of 1.5, which tells a moved player from one who stayed.
     */
    private void assertStandingOn(BlockPos pad) {
        assertEquals(new Vec3(pad.m_123341_() + 0.5, pad.m_123342_() + 0.125, pad.m_123343_() + 0.5).toString(),
                steve.position().toString());
    }

    /**
     * Counts the server level's particles of type f_123760_ whose p.x() and p.z() are each within
     * 0.5 of the point's f_82479_ and f_82481_. No third coordinate is compared.
     */
    private long particlesNear(ServerLevel level, Vec3 at) {
        return level.particles.stream().filter(p -> p.type() == ParticleTypes.f_123760_)
                .filter(p -> Math.abs(p.x() - at.f_82479_) <= 0.5 && Math.abs(p.z() - at.f_82481_) <= 0.5).count();
    }

    @Test
    void eachPlacedTierGetsItsScaledRangeAndJoinsTheRegistryUntilReplaced() {
        String[] tiers = {"teleportation_pad_250", "teleportation_pad", "teleportation_pad_1000",
                "teleportation_pad_3000", "teleportation_pad_5000"};
        int[] radii = {250, 500, 1000, 3000, 5000};
        for (int i = 0; i < tiers.length; i++) {
            BlockPos pos = home.m_7918_(i * 3, 0, 0);
            place(steve, tiers[i], pos);
            assertEquals(radii[i], serverPad(game, pos).getSearchRadius());
            assertTrue(TeleportPadRegistry.getPadsNear(Game.OVERWORLD, pos.m_7918_(0, 0, 1), 1).contains(pos));
        }
        // The multiplier scales the reported radius: the tier-250 pad at home reads 250 × 0.1 =
        // 25. After setSearchRadius(3) it reads 1, where 3 × 0.1 would be 0.3.
        TeleportCommonConfig.SEARCH_RADIUS_MULTIPLIER.set(0.1);
        assertEquals(25, serverPad(game, home).getSearchRadius());
        serverPad(game, home).setSearchRadius(3);
        assertEquals(1, serverPad(game, home).getSearchRadius());

        // Replacing the block at home with Blocks.f_50069_'s default state must remove both the
        // block entity and the registry entry.
        game.serverLevel().m_46597_(home, Blocks.f_50069_.m_49966_());
        assertNull(game.serverLevel().m_7702_(home));
        assertFalse(TeleportPadRegistry.getPadsNear(Game.OVERWORLD, home.m_7918_(0, 0, 1), 1).contains(home));
    }

    @Test
    void rightClickingAPadOpensItsPanelWithThePadsInRange() {
        BlockPos named = home.m_7918_(-300, 0, 200);
        BlockPos tooFar = home.m_7918_(400, 0, 400);
        place(steve, "teleportation_pad", home);
        place(steve, "teleportation_pad_250", away);
        place(steve, "teleportation_pad_5000", named);
        place(steve, "teleportation_pad", tooFar);
        steve.rightClick(named);
        // named's panel is opened before the name packet is sent, and the panel listing later
        // shows the name "Market".
        NetworkHandler.sendToServer(new SetPadNamePacket(named, "Market"));

        steve.rightClick(home);

        TeleportationPadScreen screen = assertInstanceOf(TeleportationPadScreen.class, game.screen().current());
        assertEquals(home, screen.m_6262_().getBlockEntity().m_58899_());
        List<String> text = game.screen().text();
        // home has no name, so it shows "(Unnamed)". Its two destinations are away, listed by
        // coordinates, and named, listed as "Market".
        assertTrue(text.containsAll(List.of("This pad: ", "(Unnamed)", "Destinations: 2")), text.toString());
        List<String> labels = game.screen().labels();
        assertTrue(labels.contains("➤ Pad at 140, 70, 80") && labels.contains("➤ Market"), labels.toString());
        assertFalse(labels.toString().contains("Pad at 500, 64, 500"), labels.toString());

        // Multiplier 10 turns named's 5000 into 50000, so it now sees all three others: home, away
        // and tooFar.
        TeleportCommonConfig.SEARCH_RADIUS_MULTIPLIER.set(10.0);
        steve.rightClick(named);
        assertTrue(game.screen().text().contains("Destinations: 3"), game.screen().text().toString());
        // A tier-250 pad at west, with a second pad placed from it by m_7918_(60000, 0, 0). The
        // test expects the none-found message naming 500 blocks.
        BlockPos west = new BlockPos(-29990, 64, 100);
        place(steve, "teleportation_pad_250", west);
        place(steve, "teleportation_pad", west.m_7918_(60000, 0, 0));
        steve.rightClick(west);
        assertTrue(game.screen().text().contains("No other pads found within 500 blocks"), game.screen().text().toString());
    }

    @Test
    void aPadWithNoOtherPadInRangeSaysSo() {
        place(steve, "teleportation_pad", home);
        steve.rightClick(home);
        assertTrue(game.screen().text().contains("No other pads found within 500 blocks"));
    }

    @Test
    void clickingADestinationLinksAPadOfAnyTierOnServerAndClient() {
        place(steve, "teleportation_pad", home);
        place(steve, "teleportation_pad_5000", away);

        link(game, steve, home, away);

        assertEquals(away, serverPad(game, home).getDestination());
        assertEquals(away, clientPad(game, home).getDestination());
        assertNull(game.screen().current());
        assertEquals("Destination linked! Step on pad to teleport.", steve.lastMessage());
    }

    @Test
    void aDestinationThatHoldsNoPadOrAPlayerOutOfReachIsRefused() {
        place(steve, "teleportation_pad", home);
        steve.rightClick(home);
        NetworkHandler.sendToServer(new SetDestinationPacket(home, away));
        assertNull(serverPad(game, home).getDestination());

        place(steve, "teleportation_pad", away);
        steve.moveTo(109.5, 64, 100.5);
        NetworkHandler.sendToServer(new SetDestinationPacket(home, away));
        assertNull(serverPad(game, home).getDestination());
    }

    @Test
    void steppingOnALinkedPadTeleportsWithSignalEffectsAndAdvancement() {
        place(steve, "teleportation_pad", home);
        place(steve, "teleportation_pad_1000", away);
        link(game, steve, home, away);

        steve.standOn(home);
        Vec3 from = steve.position();
        game.tick();

        assertAt(away, steve.position());
        assertEquals(15, comparator(game, home));
        assertEquals(15, comparator(game, away));
        // Exactly 56 particles are expected where he stood. Near the arrival point the count only
        // needs to be at least 56.
        assertEquals(56, particlesNear(game.serverLevel(), from));
        assertTrue(particlesNear(game.serverLevel(), steve.position()) >= 56);
        // Sound f_11852_ is recorded first at the destination and then at the departure pad.
        assertEquals(List.of(away, home), game.serverLevel().sounds.stream()
                .filter(s -> s.sound() == SoundEvents.f_11852_).map(Level.Sound::pos).toList());
        assertEquals("Teleported via pad", steve.lastMessage());
        assertTrue(steve.hasAdvancement(id("use_teleport_pad")));
        game.tick(19);
        assertEquals(15, comparator(game, home));
        game.tick();
        assertEquals(2, comparator(game, home));
        assertEquals(3, comparator(game, away));
    }

    @Test
    void theCooldownHoldsBackAStayOrAQuickReturnUntilItHasPassed() {
        placeLinked(game, steve, home, away);
        link(game, steve, away, home);
        steve.standOn(home);
        game.tick();

        steve.standOn(away);
        game.tick(59);
        assertStandingOn(away);
        game.tick();
        assertAt(home, steve.position());
    }

    @Test
    void aSneakingPlayerIsNotMoved() {
        placeLinked(game, steve, home, away);
        steve.sneak(true);
        steve.standOn(home);
        game.tick();
        assertStandingOn(home);
    }

    @Test
    void theTollChecksXpAndPearlsBeforeTakingEither() {
        placeLinked(game, steve, home, away);
        TeleportCommonConfig.ENABLE_TELEPORT_TOLL.set(true);
        TeleportCommonConfig.TELEPORT_TOLL_XP_LEVELS.set(2);
        TeleportCommonConfig.TELEPORT_TOLL_ENDER_PEARLS.set(3);
        ItemStack pearls = new ItemStack(Items.f_42584_, 2);
        steve.server().m_150109_().m_6836_(5, pearls);
        steve.server().f_36078_ = 1;
        steve.standOn(home);

        game.tick();
        // With f_36078_ at 1 of 2 the XP message comes first. With 5 the pearl message follows,
        // and neither value is reduced, so both are checked before anything is taken.
        assertEquals("Not enough XP levels to teleport.", steve.lastMessage());
        steve.server().f_36078_ = 5;
        game.tick();
        assertEquals("Not enough Ender Pearls to teleport.", steve.lastMessage());
        assertStandingOn(home);
        assertEquals(5, steve.server().f_36078_);
        assertEquals(2, pearls.m_41613_());

        // With m_41764_(4) the tick teleports. f_36078_ goes from 5 to 3 and the stack reads 4 − 3
        // = 1.
        pearls.m_41764_(4);
        game.tick();
        assertAt(away, steve.position());
        assertEquals(3, steve.server().f_36078_);
        assertEquals(1, pearls.m_41613_());
    }

    @Test
    void aPadWithoutADestinationOrWhoseDestinationIsGoneMovesNobody() {
        place(steve, "teleportation_pad", home);
        place(steve, "teleportation_pad", away);
        steve.standOn(home);
        game.tick();
        assertStandingOn(home);

        link(game, steve, home, away);
        steve.standOn(home);
        game.serverLevel().m_46597_(away, Blocks.f_50069_.m_49966_());
        game.tick();
        assertStandingOn(home);
    }

    @Test
    void effectsActionBarAndLogFollowTheConfig() {
        placeLinked(game, steve, home, away);
        TeleportCommonConfig.ENABLE_TELEPORT_PARTICLES.set(false);
        TeleportCommonConfig.ENABLE_TELEPORT_SOUNDS.set(false);
        TeleportCommonConfig.SHOW_TELEPORT_ACTIONBAR.set(false);
        TeleportCommonConfig.ENABLE_TELEPORT_LOGGING.set(true);
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            steve.standOn(home);
            game.tick();
        } finally {
            System.setErr(err);
        }

        assertAt(away, steve.position());
        assertTrue(game.serverLevel().particles.isEmpty());
        assertTrue(game.serverLevel().sounds.isEmpty());
        assertFalse(steve.messageTexts().contains("Teleported via pad"));
        // The log line has the form "Teleport [pad_step] player=<name> from=<pos> to=<pos>".
        assertTrue(log.toString().contains("Teleport [pad_step] player=Steve from=" + home + " to=" + away), log.toString());
    }
}
