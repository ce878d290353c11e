/*
 * Drives the teleportation pad's screens the way a player would and then checks the results on the
 * server and client block entities, chat messages, sounds, particles and positions. A player
 * right-clicks a pad, clicks buttons by their text, types into text boxes by index and drags
 * widgets. JUnit creates a new instance for each test, so the fields start a new game every time,
 * with the pads placed at home and away. Tests switch the acting player with game.play before
 * sending packets straight through NetworkHandler. The helpers star, slider and colourX read
 * whatever screen is current, so the right screen must already be open when they are called.
 */
package com.example.teleportmod;

import static com.example.teleportmod.TestGame.clientPad;
import static com.example.teleportmod.TestGame.comparator;
import static com.example.teleportmod.TestGame.holdFirst;
import static com.example.teleportmod.TestGame.id;
import static com.example.teleportmod.TestGame.link;
import static com.example.teleportmod.TestGame.place;
import static com.example.teleportmod.TestGame.placeLinked;
import static com.example.teleportmod.TestGame.serverPad;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.example.teleportmod.block.ModBlocks;
import com.example.teleportmod.blockentity.TeleportationPadBlockEntity;
import com.example.teleportmod.menu.TeleportationPadMenu;
import com.example.teleportmod.network.NetworkHandler;
import com.example.teleportmod.network.SetDestinationPacket;
import com.example.teleportmod.network.SetPadColorPacket;
import com.example.teleportmod.network.SetPadNamePacket;
import com.example.teleportmod.network.SetPadPasswordPacket;
import com.example.teleportmod.network.TeleportWithPasswordPacket;
import com.example.teleportmod.network.ToggleFavoritePacket;
import com.example.teleportmod.screen.ColorSliderWidget;
import com.example.teleportmod.screen.GuiConfig;
import com.example.teleportmod.screen.TeleportationPadScreen;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import standin.Game;
import standin.Person;
import standin.ScreenDriver;

class PanelTest {
    /**
     * TestGame.start sets up the GUI layout file only on its first call, and later tests reuse
     * that result.
     */
    private final Game game = TestGame.start();
    private final ScreenDriver screen = game.screen();
    private final Person steve = game.join("Steve");
    private final BlockPos home = new BlockPos(-200, 64, 300);
    private final BlockPos away = new BlockPos(-150, 64, 330);

    private void assertAbove(BlockPos pad, Person player) {
        // Comparing the toString forms means any difference in the doubles, even in the last
        // digit, fails the assertion. The expected point is the pad's block values offset by 0.5,
        // 1.5 and 0.5.
        assertEquals(new Vec3(pad.m_123341_() + 0.5, pad.m_123342_() + 1.5, pad.m_123343_() + 0.5).toString(),
                player.position().toString());
    }

    private void openSettings(BlockPos pad, Person player) {
        // The right-click opens the pad's main screen, and the "⚙" button on it leads to settings.
        // Clicking "⚙" before the right-click would find no such button.
        player.rightClick(pad);
        screen.click("⚙");
    }

    /** Steve opens his pad's settings and locks it with a password: he is its owner from then on. */
    private void lockAsSteve(String password) {
        openSettings(home, steve);
        // On the settings screen, box 0 holds the pad name and box 1 the password.
        screen.typeInto(screen.textBoxes().get(1), password);
        screen.click("🔒");
    }

    /** A player opens a protected pad and gets past its password screen. */
    private void unlock(Person player, BlockPos pad, String password) {
        player.rightClick(pad);
        // On the password screen, box 0 is the only field used.
        screen.typeInto(screen.textBoxes().get(0), password);
        screen.click("Confirm");
    }

    private AbstractWidget star() {
        // Returns the first Button whose message is empty, which in these tests is the favourite
        // star; the star shows a texture instead of text. It throws if no such button exists,
        // which fails the test.
        return screen.widgets().stream()
                .filter(w -> w instanceof Button && w.m_6035_().getString().isEmpty()).findFirst().orElseThrow();
    }

    private ColorSliderWidget slider() {
        return (ColorSliderWidget) screen.widgets().stream()
                .filter(ColorSliderWidget.class::isInstance).findFirst().orElseThrow();
    }

    /** The x on the colour slider's track at the middle of colour index. */
    private double colourX(int index) {
        // The track starts 4 in from the slider's m_252754_ and spans its m_5711_ minus 16, split
        // into ten equal segments. For a width of 116 and index 1, that is 4 + 100 * 1.5 / 10 = 19
        // past the slider's start.
        return slider().m_252754_() + 4 + (slider().m_5711_() - 16) * (index + 0.5) / 10;
    }

    @Test
    void theTeleportButtonNamesTheDestinationAndTeleportsLikeSteppingOn() {
        placeLinked(game, steve, home, away);
        steve.rightClick(home);

        AbstractWidget teleport = screen.widget("⚡ To");
        // The "§a" colour code is stripped so that only the visible label is compared.
        assertEquals("⚡ To -150, 64, 330", teleport.m_6035_().getString().replace("§a", ""));
        // The text rendered at a point one past the button's m_252754_ and m_252907_ values must
        // include the tooltip with the full destination.
        assertTrue(screen.text(teleport.m_252754_() + 1, teleport.m_252907_() + 1).contains("Teleport to -150, 64, 330"));
        screen.click(teleport);

        assertNull(screen.current());
        assertAbove(away, steve);
        // Passing messageTexts as the failure message shows every chat line when the check fails.
        assertTrue(steve.messageTexts().containsAll(List.of("✦ Teleporting...", "Pad teleport complete")), steve.messageTexts().toString());
        // Both the source and the destination pad must read 15 on a comparator after a teleport.
        assertEquals(15, comparator(game, home));
        assertEquals(15, comparator(game, away));
        assertEquals(2, game.serverLevel().sounds.size());
        // The expected count is written as two batches of 56.
        assertEquals(56 + 56, game.serverLevel().particles.size());
        assertTrue(steve.hasAdvancement(id("use_teleport_pad")));
    }

    @Test
    void aLongDestinationNameIsCutAndWithoutDestinationTheSlotIsInactive() {
        place(steve, "teleportation_pad", home);
        place(steve, "teleportation_pad", away);
        steve.rightClick(home);
        // The "No destination" button's f_93623_ flag is false while the pad has no link.
        assertFalse(screen.widget("No destination").f_93623_);

        openSettings(away, steve);
        screen.typeInto(screen.textBoxes().get(0), "Northern Watchtower Outpost");
        screen.click("Save");
        steve.rightClick(home);
        screen.click("Northern Watchtower Outpost");
        // The screen is reopened so the teleport button is built from the destination just saved.
        steve.rightClick(home);
        // The 27-character name is cut to its first 23 characters and gets "..." appended.
        assertEquals("⚡ To Northern Watchtower Out...", screen.widget("⚡ To").m_6035_().getString().replace("§a", ""));
    }

    @Test
    void onAProtectedPadTheOwnerNeedsNoPasswordAndAnotherPlayerTheRightOne() {
        Person alex = game.join("Alex");
        placeLinked(game, steve, home, away);
        lockAsSteve("sesame");
        // "Back" returns from settings to the main screen without a new right-click, so no
        // password screen comes up for Steve.
        screen.click("Back");
        screen.click("⚡ To");
        assertAbove(away, steve);

        game.play(alex);
        // Alex has not moved to the pad yet, so even the correct password leaves his first
        // position component at 0.0.
        NetworkHandler.sendToServer(new TeleportWithPasswordPacket(home, "sesame"));
        assertEquals(0.0, alex.position().f_82479_);
        alex.standOn(home);
        // Once Alex stands on the pad, a wrong password gets an explicit refusal instead of
        // silence.
        NetworkHandler.sendToServer(new TeleportWithPasswordPacket(home, "guess"));
        assertEquals("✗ Incorrect password!", alex.lastMessage());
        unlock(alex, home, "sesame");
        screen.click("⚡ To");
        assertAbove(away, alex);
        assertTrue(alex.messageTexts().contains("✓ Password correct! Teleporting..."), alex.messageTexts().toString());
    }

    @Test
    void savingANameRenamesThePadAndAnEmptyNameClearsIt() {
        place(steve, "teleportation_pad", home);
        place(steve, "teleportation_pad", away);
        openSettings(home, steve);
        screen.typeInto(screen.textBoxes().get(0), "Spawn");
        screen.click("Save");
        assertEquals("Spawn", serverPad(game, home).getPadName());
        assertEquals("Spawn", clientPad(game, home).getPadName());
        assertEquals("Pad renamed: Spawn", steve.lastMessage());


        screen.click(screen.textBoxes().get(0));
        // One backspace per character of "Spawn" empties the box; the click first puts the focus
        // there.
        for (int i = 0; i < "Spawn".length(); i++) {
            screen.key(ScreenDriver.KEY_BACKSPACE);
        }
        screen.click("Save");
        assertEquals("", serverPad(game, home).getPadName());
        assertEquals("Pad name cleared", steve.lastMessage());
        steve.rightClick(away);
        // An unnamed pad is listed by its coordinates on other pads' screens.
        assertTrue(screen.labels().contains("➤ Pad at -200, 64, 300"), screen.labels().toString());
        // A bare packet sent at this point does not rename the pad.
        NetworkHandler.sendToServer(new SetPadNamePacket(home, "Spawn"));
        assertEquals("", serverPad(game, home).getPadName());
    }

    @Test
    void clickingOrDraggingTheColourSliderSetsTheNameColour() {
        place(steve, "teleportation_pad", home);
        openSettings(home, steve);
        // The drag and click points are 5 below the slider's m_252907_, inside its height.
        double y = slider().m_252907_() + 5;

        screen.clickAt(colourX(1), y, 0);
        assertEquals(1, serverPad(game, home).getNameColor());
        assertTrue(screen.text().contains("Nametag Color: Cyan"), screen.text().toString());

        // Dragging from segment 1 to segment 8 leaves the colour at the segment where the drag
        // ends.
        screen.drag(colourX(1), y, colourX(8), y);
        assertEquals(8, serverPad(game, home).getNameColor());
        assertTrue(screen.text().contains("Nametag Color: Gray"), screen.text().toString());
        // From -190, ten off home's -200 in the first coordinate, the colour packet is ignored and
        // the colour stays 8.
        steve.moveTo(-190, 64, 300);
        NetworkHandler.sendToServer(new SetPadColorPacket(home, 2));
        assertEquals(8, serverPad(game, home).getNameColor());
    }

    @Test
    void theOwnerSetsAndRemovesThePasswordAndNobodyElseMayChangeIt() {
        Person alex = game.join("Alex");
        place(steve, "teleportation_pad", home);
        game.play(alex);
        // Alex's packet is refused because the pad was placed by Steve, so the pad stays
        // unprotected.
        NetworkHandler.sendToServer(new SetPadPasswordPacket(home, "mine", true));
        assertFalse(serverPad(game, home).isPasswordProtected());
        game.play(steve);
        openSettings(home, steve);
        // Locking with the password box empty is refused with a message and changes nothing.
        screen.click("🔒");
        assertEquals("Enter a password first!", steve.lastMessage());
        assertFalse(serverPad(game, home).isPasswordProtected());

        screen.typeInto(screen.textBoxes().get(1), "sesame");
        screen.click("🔒");
        assertEquals("✓ Password protection enabled!", steve.lastMessage());
        assertTrue(screen.text().contains("Password (Protected)"), screen.text().toString());
        // Locking makes the locking player the owner, as checked against Steve's server-side
        // m_20148_.
        assertTrue(serverPad(game, home).isOwner(steve.server().m_20148_()));
        assertTrue(serverPad(game, home).checkPassword("sesame"));

        game.play(alex);
        unlock(alex, home, "sesame");
        screen.click("⚙");
        // The unlock button is offered to Alex but refused on the server for anyone other than the
        // owner.
        screen.click("🔓");
        assertEquals("✗ Only the owner can disable password protection!", alex.lastMessage());
        NetworkHandler.sendToServer(new SetPadPasswordPacket(home, "mine", true));
        assertEquals("✗ Only the owner can change the password!", alex.lastMessage());
        assertTrue(serverPad(game, home).checkPassword("sesame"));

        game.play(steve);
        unlock(steve, home, "sesame");
        screen.click("⚙");
        screen.click("🔓");
        assertEquals("Password protection disabled", steve.lastMessage());
        assertFalse(serverPad(game, home).isPasswordProtected());
    }

    @Test
    void aProtectedPadAsksForItsPasswordFirst() {
        Person alex = game.join("Alex");
        place(steve, "teleportation_pad", home);
        place(steve, "teleportation_pad", away);
        lockAsSteve("sesame");

        game.play(alex);
        alex.rightClick(home);
        List<String> text = screen.text();
        assertTrue(text.containsAll(List.of("Dimension: Overworld", "Location: -200, 64, 300", "Pad: ", "(Unnamed)", "Owner: Steve")),
                text.toString());
        screen.click("Confirm");
        assertTrue(screen.text().contains("Please enter a password"));
        NetworkHandler.sendToServer(new SetDestinationPacket(home, away));
        // Before the password is accepted, a destination packet from Alex leaves the destination
        // unset.
        assertNull(serverPad(game, home).getDestination());

        unlock(alex, home, "open");
        assertEquals("Incorrect password.", alex.lastMessage());
        // A wrong password closes the screen.
        assertNull(screen.current());

        alex.rightClick(home);
        screen.typeInto(screen.textBoxes().get(0), "sesame");
        // Pressing Enter in the box submits the password just like the "Confirm" button.
        screen.key(ScreenDriver.KEY_ENTER);
        assertEquals("✓ Password accepted!", alex.lastMessage());
        // The screen is given m_6574_ with 500 and 300 before its destination labels are read.
        screen.current().m_6574_(game.minecraft(), 500, 300);
        assertTrue(screen.labels().contains("➤ Pad at -150, 64, 330"), screen.labels().toString());
        screen.click("Pad at -150, 64, 330");
        assertEquals(away, serverPad(game, home).getDestination());

        alex.standOn(home);
        // Over 30 ticks on the protected pad, the warning appears exactly once and the f_82480_
        // component stays 64.125, so no teleport happened.
        game.tick(30);
        assertEquals(1, alex.messageTexts().stream().filter(m -> m.equals("⚠ Password protected! Right-click to enter password.")).count());
        assertEquals(64.125, alex.position().f_82480_);
    }

    @Test
    void theStarTogglesTheFavouriteAndShowsIt() {
        ResourceLocation filled = new ResourceLocation("teleportation_pad", "textures/gui/star_filled.png");
        ResourceLocation hollow = new ResourceLocation("teleportation_pad", "textures/gui/star_hollow.png");
        place(steve, "teleportation_pad", home);
        openSettings(home, steve);
        // The star's state is seen only through the texture used in a render, hollow while not
        // favourited.
        assertTrue(game.renderScreen(0, 0).textures.contains(hollow));
        screen.click(star());
        assertTrue(serverPad(game, home).isFavorited());
        assertTrue(clientPad(game, home).isFavorited());
        assertTrue(game.renderScreen(0, 0).textures.contains(filled));
        screen.click(star());
        assertFalse(serverPad(game, home).isFavorited());
        // As with the colour, a favourite packet sent from ten off is ignored.
        steve.moveTo(-190, 64, 300);
        NetworkHandler.sendToServer(new ToggleFavoritePacket(home));
        assertFalse(serverPad(game, home).isFavorited());
    }

    @Test
    void theOwnerDropsThePadWithAllItsDataAndPlacingItRestoresIt() {
        Person alex = game.join("Alex");
        // This is the 3000 variant, so its search radius and block type can be checked after it is
        // placed again.
        place(steve, "teleportation_pad_3000", home);
        place(steve, "teleportation_pad", away);
        link(game, steve, home, away);
        openSettings(home, steve);
        screen.typeInto(screen.textBoxes().get(0), "Base");
        screen.click("Save");
        screen.click(star());
        // Colour index 4 is set with a single click.
        screen.clickAt(colourX(4), slider().m_252907_() + 5, 0);
        screen.typeInto(screen.textBoxes().get(1), "sesame");
        screen.click("🔒");

        game.play(alex);
        unlock(alex, home, "sesame");
        screen.click("Drop");
        assertEquals("✗ Only the owner can drop this pad with data!", alex.lastMessage());
        // A refused drop leaves the block entity in place.
        assertNotNull(serverPad(game, home));

        game.play(steve);
        unlock(steve, home, "sesame");
        screen.click("Drop");
        assertEquals("✓ Pad dropped with all data preserved!", steve.lastMessage());
        assertNull(game.serverLevel().m_7702_(home));
        // The dropped pad is also removed from the registry, so nearby searches no longer find it.
        assertFalse(TeleportPadRegistry.getPadsNear(Game.OVERWORLD, away, 500).contains(home));
        // This assumes the dropped item is the first entity in the server level.
        ItemEntity dropped = (ItemEntity) game.serverLevel().entities().get(0);
        // The item spawns 0.5 past the pad's m_123341_ value.
        assertEquals(home.m_123341_() + 0.5, dropped.m_20182_().f_82479_);

        steve.moveTo(home.m_123341_() + 0.5, home.m_123342_(), home.m_123343_() + 0.5);
        assertEquals(1, steve.pickUpItems().size());
        BlockPos elsewhere = away.m_7918_(-20, 0, -20);
        // This selects the stack whose m_41783_ is not null, which here is only the picked-up pad.
        // The data travels in that stack, and placing it elsewhere restores the name, colour,
        // destination, password, owner, favourite, radius and block.
        holdFirst(steve, stack -> stack.m_41783_() != null);
        steve.placeHeld(elsewhere);
        TeleportationPadBlockEntity after = serverPad(game, elsewhere);
        assertEquals("Base", after.getPadName());
        assertEquals(4, after.getNameColor());
        assertEquals(away, after.getDestination());
        assertTrue(after.isPasswordProtected() && after.checkPassword("sesame"));
        assertTrue(after.isOwner(steve.server().m_20148_()));
        assertTrue(after.isFavorited());
        assertEquals(3000, after.getSearchRadius());
        assertEquals(ModBlocks.TELEPORTATION_PAD_3000.get(), after.m_58900_().m_60734_());
    }

    @Test
    void theWheelAndTheScrollbarMoveTheDestinationsWithinBounds() {
        place(steve, "teleportation_pad", home);
        for (int i = 1; i <= 6; i++) {
            // The six extra pads sit 5 apart along one axis, all in range of home.
            place(steve, "teleportation_pad", home.m_7918_(i * 5, 0, 0));
        }
        steve.rightClick(home);
        TeleportationPadScreen panel = (TeleportationPadScreen) screen.current();
        List<String> all = panel.m_6262_().getAvailablePads().stream().map(TeleportationPadMenu.PadInfo::getName).toList();
        // The list holds six destinations while four rows are shown, so the scroll offset runs
        // from 0 to 2.
        assertEquals(all.subList(0, 4), destinations());

        // A negative delta moves down one row. A delta of -5 from offset 1 is clamped to 2, and +9
        // is clamped back to 0.
        screen.scroll(0, 0, -1);
        assertEquals(all.subList(1, 5), destinations());
        screen.scroll(0, 0, -5);
        assertEquals(all.subList(2, 6), destinations());
        screen.scroll(0, 0, 9);
        assertEquals(all.subList(0, 4), destinations());

        // This repeats the screen's centring so the scrollbar can be hit in screen coordinates.
        int left = (game.minecraft().guiWidth - GuiConfig.GUI_WIDTH) / 2;
        int top = (game.minecraft().guiHeight - GuiConfig.GUI_HEIGHT) / 2;
        double barX = GuiConfig.getScrollbarX(left, GuiConfig.GUI_WIDTH) + GuiConfig.SCROLLBAR_WIDTH / 2.0;
        int barTop = GuiConfig.getScrollbarStartY(top);
        // Dragging far past either end of the bar clamps the list to its last rows or its first
        // rows.
        screen.drag(barX, barTop + 1, barX, barTop + 500);
        assertEquals(all.subList(2, 6), destinations());
        screen.drag(barX, barTop + GuiConfig.getScrollbarHeight(), barX, barTop - 500);
        assertEquals(all.subList(0, 4), destinations());
    }

    private List<String> destinations() {
        // "➤ " is two chars, so substring(2) leaves the bare destination name.
        return screen.labels().stream().filter(l -> l.startsWith("➤ ")).map(l -> l.substring(2)).toList();
    }
}
