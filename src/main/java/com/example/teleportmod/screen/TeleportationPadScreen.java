/*
 * Drives the client-side control panel of a teleportation pad, switching one container screen
 * among a password prompt, a scrolling list of destination pads and a settings page. Each page
 * change sets currentState and calls rebuildUI, which removes the widgets, resizes and recenters
 * the panel for that page and builds the page's buttons and boxes. The render pass then draws the
 * frame, the page's text labels, particle effects and any error on top of those widgets. Actions
 * on the pad go out as packets through NetworkHandler carrying the pad's position, and the pad
 * data shown is read from the menu's block entity each time. Scrolling by wheel or by dragging the
 * scrollbar moves scrollOffset, rebuilds the visible window of destination buttons and spawns
 * short-lived particles that advance and fade once per rendered frame.
 */
package com.example.teleportmod.screen;

import com.example.teleportmod.blockentity.TeleportationPadBlockEntity;
import com.example.teleportmod.menu.TeleportationPadMenu;
import com.example.teleportmod.network.DropPadAsItemPacket;
import com.example.teleportmod.network.NetworkHandler;
import com.example.teleportmod.network.SetDestinationPacket;
import com.example.teleportmod.network.SetPadNamePacket;
import com.example.teleportmod.network.SetPadPasswordPacket;
import com.example.teleportmod.network.TeleportWithPasswordPacket;
import com.example.teleportmod.network.ToggleFavoritePacket;
import com.example.teleportmod.network.UnlockPadPacket;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.lwjgl.glfw.GLFW;

/**
 * Portal Control Panel - teleportation pad GUI.
 * Contains 3 states: Password Entry, Main Destinations, and Settings.
 * Supports scrollbar navigation with mouse wheel and dragging.
 */
public class TeleportationPadScreen extends AbstractContainerScreen<TeleportationPadMenu> {

    /**
     * renderFavoriteStar picks this texture when the pad's isFavorited is true and STAR_HOLLOW
     * otherwise, drawing from a source region STAR_TEX_SIZE pixels square.
     */
    private static final ResourceLocation STAR_FILLED =
            new ResourceLocation("teleportation_pad", "textures/gui/star_filled.png");
    private static final ResourceLocation STAR_HOLLOW =
            new ResourceLocation("teleportation_pad", "textures/gui/star_hollow.png");
    private static final int STAR_TEX_SIZE = 16; // Texture is 16x16

    /**
     * Screen states for the portal panel.
     */
    private enum ScreenState {
        PASSWORD_ENTRY,     // Password entry screen
        MAIN_DESTINATIONS,  // Portal Control Panel
        SETTINGS            // Settings Console
    }

    // Current screen state
    private ScreenState currentState = ScreenState.MAIN_DESTINATIONS;
    /**
     * True once this panel may be used without the prompt: set when the pad is unprotected at
     * setup, or after a non-empty password is submitted. Every locked check combines it with
     * isPasswordProtected, and setup reruns determineInitialState only while it is false.
     */
    private boolean passwordValidated = false;
    /**
     * Drawn near the panel bottom when non-null. rebuildUI resets it, so only a message set after
     * the last rebuild stays visible, as in submitPassword's empty case.
     */
    private String errorMessage = null;

    // UI Components - Password Entry
    private EditBox passwordInput;

    // UI Components - Settings
    private EditBox nameInput;
    /**
     * Settings box for a new password; togglePassword reads it when locking and empties it when
     * unlocking.
     */
    private EditBox setPasswordInput;
    /**
     * Recreated on every settings rebuild. renderSettingsLabels takes the color name from it when
     * it exists, and otherwise from the pad's stored color index.
     */
    private ColorSliderWidget colorSliderWidget;

    // Scroll state for destinations
    private int scrollOffset = 0;
    /**
     * Set by a left click inside the scrollbar and cleared by any left release; while it is set,
     * drags on the destination page move scrollOffset, the index of the first pad shown, through
     * updateScrollFromMouse.
     */
    private boolean isScrolling = false;
    private float scrollOfFloat = 0f;

    /**
     * Particle class for scroll animation effects.
     */
    private static class ScrollParticle {
        /**
         * Position and velocity are in screen pixels per frame; life counts down from maxLife by
         * one on each update call.
         */
        double x, y;
        double velX, velY;
        int life;
        int maxLife;

        /**
         * Each velocity component is uniform in half the configured range either side of zero,
         * e.g. a range of 2 gives -1 up to just under 1. Lifetime runs from PARTICLE_LIFE_MIN to
         * one less than PARTICLE_LIFE_MAX, because the random fraction never reaches 1.
         */
        ScrollParticle(double x, double y) {
            this.x = x;
            this.y = y;
            this.velX = (Math.random() - 0.5) * GuiConfig.PARTICLE_VEL_X_RANGE;
            this.velY = (Math.random() - 0.5) * GuiConfig.PARTICLE_VEL_Y_RANGE;
            this.maxLife = GuiConfig.PARTICLE_LIFE_MIN + (int)(Math.random() * (GuiConfig.PARTICLE_LIFE_MAX - GuiConfig.PARTICLE_LIFE_MIN));
            this.life = maxLife;
        }

        /**
         * Called once per rendered frame by updateAndRenderScrollParticles, so speed and lifetime
         * depend on frame rate rather than game ticks.
         */
        void update() {
            x += velX;
            y += velY;
            life--;
        }

        boolean isAlive() {
            return life > 0;
        }

        /**
         * Linear fade from 1. Since update runs before each draw, a drawn particle has at least
         * 1/maxLife, e.g. 0.05 for a 20-frame life.
         */
        float getAlpha() {
            return (float) life / maxLife;
        }
    }

    // Scroll particles
    private final List<ScrollParticle> scrollParticles = new ArrayList<>();
    private int lastScrollOffset = 0;

    // Favorite particle animation
    private static class StarParticle {
        double x, y;
        double velX, velY;
        int life;
        int maxLife;

        /**
         * Speeds are fixed between -0.75 and just under 0.75 pixels per frame on each axis, and
         * lifetime is 20 to 34 frames, without any GuiConfig values.
         */
        StarParticle(double x, double y) {
            this.x = x;
            this.y = y;
            this.velX = (Math.random() - 0.5) * 1.5;
            this.velY = (Math.random() - 0.5) * 1.5;
            this.maxLife = 20 + (int)(Math.random() * 15);
            this.life = maxLife;
        }

        void update() {
            x += velX;
            y += velY;
            life--;
        }

        boolean isAlive() {
            return life > 0;
        }

        float getAlpha() {
            return (float) life / maxLife;
        }
    }

    /**
     * Advanced and drawn only while the settings page is shown; spawnStarParticles keeps it at 20
     * or fewer by dropping the oldest entries.
     */
    private final List<StarParticle> starParticles = new ArrayList<>();
    /**
     * Written by toggleFavorite on each click and by renderFavoriteStar on every settings frame;
     * the click spawns star particles only on a false-to-true change against this value.
     */
    private boolean lastFavoriteState = false;

    /**
     * Selected nametag color (0-9), mirrored from BlockEntity.
     */
    private int selectedColor;

    /**
     * selectedColor starts from the pad's stored name color, so the settings slider opens on the
     * saved color.
     */
    public TeleportationPadScreen(TeleportationPadMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // Use state-dependent dimensions; sizes refined in init
        this.f_97726_ = GuiConfig.GUI_WIDTH;
        this.f_97727_ = GuiConfig.GUI_HEIGHT;
        this.selectedColor = menu.getBlockEntity().getNameColor();
    }

    /**
     * The current page's size is applied before delegating, so a panel showing the prompt or
     * settings keeps that page's size instead of the constructor's default when the superclass
     * lays out again.
     */
    @Override
    public void m_6574_(Minecraft minecraft, int width, int height) {
        updateDimensionsFromState();
        super.m_6574_(minecraft, width, height);
    }

    /**
     * Adjust dimensions based on current state.
     */
    private void updateDimensionsFromState() {
        switch (this.currentState) {
            case PASSWORD_ENTRY:
                this.f_97726_ = GuiConfig.GUI_WIDTH;
                this.f_97727_ = GuiConfig.PASSWORD_GUI_HEIGHT;
                break;
            case SETTINGS:
                // Settings width and height each fall back to the main page value when configured
                // as zero or less, e.g. SETTINGS_GUI_WIDTH 0 uses GUI_WIDTH.
                this.f_97726_ = GuiConfig.SETTINGS_GUI_WIDTH > 0 ? GuiConfig.SETTINGS_GUI_WIDTH : GuiConfig.GUI_WIDTH;
                this.f_97727_ = GuiConfig.SETTINGS_GUI_HEIGHT > 0 ? GuiConfig.SETTINGS_GUI_HEIGHT : GuiConfig.GUI_HEIGHT;
                break;
            default:
                this.f_97726_ = GuiConfig.GUI_WIDTH;
                this.f_97727_ = GuiConfig.GUI_HEIGHT;
                break;
        }
        // Recompute left/top per current size
        this.f_97735_ = (this.f_96543_ - this.f_97726_) / 2;
        this.f_97736_ = (this.f_96544_ - this.f_97727_) / 2;
    }

    /**
     * The superclass setup runs first, then the page is chosen, sized and built. rebuildUI repeats
     * the sizing, so the order here matters only in that determineInitialState must run before any
     * layout.
     */
    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Move the vanilla labels off-screen since we render our own
        this.f_97731_ = 10000;
        this.f_97728_ = 10000;
        
        // Determine initial state based on password protection. A resize runs init again, and a
        // panel already past its password screen keeps its state.
        if (!passwordValidated) {
            determineInitialState();
        }
        
        // Recompute size from current state
        updateDimensionsFromState();

        rebuildUI();
    }

    /**
     * Determine initial screen state based on pad settings and lock status.
     */
    private void determineInitialState() {
        // The prompt needs both password protection and a non-null f_91074_. The else branch also
        // marks the panel validated, so protecting the pad later from this open panel does not
        // lock its own settings out.
        TeleportationPadBlockEntity pad = this.f_97732_.getBlockEntity();
        
        // Check if pad is password protected
        if (pad.isPasswordProtected() && Minecraft.m_91087_().f_91074_ != null) {
            // Show password entry first
            this.currentState = ScreenState.PASSWORD_ENTRY;
            this.passwordValidated = false;
        } else {
            // Go directly to destinations
            this.currentState = ScreenState.MAIN_DESTINATIONS;
            this.passwordValidated = true;
        }
    }

    /**
     * Rebuild UI based on current state.
     */
    private void rebuildUI() {
        // Clear existing widgets
        this.m_169413_();
        // Because the error clears with the widgets, a page switch or scroll step also hides any
        // pending message.
        this.errorMessage = null;

        // Update dimensions
        updateDimensionsFromState();

        int x = this.f_97735_;
        int y = this.f_97736_;
        int centerX = x + this.f_97726_ / 2;
        // Every builder receives the horizontal center and contentY, the first row below the
        // header plus PADDING; m_88315_ derives the same contentY so labels line up with these
        // widgets.
        int contentY = y + GuiConfig.HEADER_HEIGHT + GuiConfig.PADDING;

        switch (currentState) {
            case PASSWORD_ENTRY:
                buildPasswordEntryUI(centerX, contentY);
                break;
            case MAIN_DESTINATIONS:
                buildMainDestinationsUI(x, y, centerX, contentY);
                break;
            case SETTINGS:
                buildSettingsUI(centerX, contentY);
                break;
        }
    }

    /**
     * Build password entry UI.
     */
    private void buildPasswordEntryUI(int centerX, int startY) {
        // Password input
        int inputY = startY + GuiConfig.PASSWORD_INPUT_Y_OFFSET;
        // Both offsets are relative to startY, so the prompt moves with the header height;
        // renderPasswordEntryLabels also uses PASSWORD_INPUT_Y_OFFSET to end its column divider 8
        // pixels above this box.
        int buttonsY = startY + GuiConfig.PASSWORD_BUTTONS_Y_OFFSET;
        this.passwordInput = new EditBox(this.f_96547_, centerX - GuiConfig.INPUT_WIDTH_PASSWORD / 2,
                inputY, GuiConfig.INPUT_WIDTH_PASSWORD, GuiConfig.INPUT_HEIGHT, Component.m_237113_(""));
        this.passwordInput.m_94199_(GuiConfig.INPUT_MAX_LENGTH);
        this.passwordInput.m_257771_(Component.m_237113_(GuiConfig.HINT_PASSWORD_INPUT));
        this.m_142416_(this.passwordInput);

        // Buttons centered below input
        int buttonsStartX = centerX - (GuiConfig.BUTTON_WIDTH_STANDARD * 2 + GuiConfig.BUTTON_GAP) / 2;
        // The two buttons and their gap are centered as one row: with 60-pixel buttons and a
        // 4-pixel gap the row is 124 wide, so Confirm starts 62 left of center and Cancel 64 to
        // its right. Cancel closes the whole screen through m_7379_.
        this.m_142416_(
                Button.m_253074_(Component.m_237113_(GuiConfig.BUTTON_TEXT_CONFIRM), btn -> submitPassword())
                        .m_252987_(buttonsStartX, buttonsY, GuiConfig.BUTTON_WIDTH_STANDARD, GuiConfig.BUTTON_HEIGHT)
                        .m_253136_());
        this.m_142416_(
                Button.m_253074_(Component.m_237113_(GuiConfig.BUTTON_TEXT_CANCEL), btn -> this.m_7379_())
                        .m_252987_(buttonsStartX + GuiConfig.BUTTON_WIDTH_STANDARD + GuiConfig.BUTTON_GAP, buttonsY,
                                GuiConfig.BUTTON_WIDTH_STANDARD, GuiConfig.BUTTON_HEIGHT)
                        .m_253136_());
    }

    /**
     * Build main destinations UI (Portal Control Panel).
     */
    private void buildMainDestinationsUI(int x, int y, int centerX, int startY) {
        TeleportationPadBlockEntity pad = this.f_97732_.getBlockEntity();
        // Locked means protected and not yet validated in this panel. It hides Settings and
        // Teleport and makes the destination buttons inert, while Drop stays available.
        boolean isLocked = pad.isPasswordProtected() && !passwordValidated;

        // Settings button at top right (hide when locked)
        if (!isLocked) {
            // The Settings button's left edge is the panel's right edge minus PADDING minus
            // SETTINGS_BUTTON_X_OFFSET, and that offset is also its width, so its right edge sits
            // PADDING inside the panel.
            this.m_142416_(
                    Button.m_253074_(Component.m_237113_(GuiConfig.BUTTON_TEXT_SETTINGS), btn -> {
                        currentState = ScreenState.SETTINGS;
                        rebuildUI();
                    }).m_252987_(x + this.f_97726_ - GuiConfig.PADDING - GuiConfig.SETTINGS_BUTTON_X_OFFSET,
                            y + GuiConfig.SETTINGS_BUTTON_Y_OFFSET,
                            GuiConfig.SETTINGS_BUTTON_X_OFFSET, GuiConfig.SETTINGS_BUTTON_HEIGHT).m_253136_());
        }

        // Show all available pads; scrollbar handles overflow
        List<TeleportationPadMenu.PadInfo> pads = this.f_97732_.getAvailablePads();

        // Destination buttons - show only visible portion based on scroll
        int buttonWidth = GuiConfig.getDestinationButtonWidth(this.f_97726_);
        int buttonX = GuiConfig.getDestinationButtonX(x);
        int buttonY = startY + GuiConfig.DESTINATION_BUTTON_Y_OFFSET;

        // Only show buttons within the visible window
        int visibleCount = Math.min(GuiConfig.PADS_PER_PAGE, pads.size() - scrollOffset);

        for (int i = 0; i < visibleCount; i++) {
            int padIndex = scrollOffset + i;
            if (padIndex < pads.size()) {
                TeleportationPadMenu.PadInfo padInfo = pads.get(padIndex);
                // The position is captured per button, so each click handler sends its own
                // destination.
                final BlockPos destPos = padInfo.getPos();

                // Display pad name with the destination prefix
                String buttonText = GuiConfig.BUTTON_TEXT_DESTINATION_PREFIX + padInfo.getName();
                // Row i shows pad scrollOffset + i. Rows stack by button height plus
                // DESTINATION_BUTTON_GAP, so with height 20 and gap 2 the third row (i = 2) sits
                // 44 pixels below the first. With 12 pads, 5 per page and offset 9, visibleCount
                // is min(5, 3) = 3; if the list shrinks below scrollOffset the count is zero or
                // negative and no rows are built.
                Button destButton = Button.m_253074_(
                        Component.m_237113_(buttonText),
                        btn -> {
                            if (!isLocked) {
                                selectDestination(destPos);
                            }
                        }
                ).m_252987_(buttonX, buttonY + i * (GuiConfig.getDestinationButtonHeight() + GuiConfig.DESTINATION_BUTTON_GAP),
                        buttonWidth, GuiConfig.getDestinationButtonHeight()).m_253136_();
                
                // f_93623_ is set to !isLocked, and the handler's own isLocked test also stops any
                // click that still reaches it.
                destButton.f_93623_ = !isLocked;
                this.m_142416_(destButton);
            }
        }

        // Bottom bar: Teleport (left) + Drop (right)
        int bottomY = GuiConfig.getTeleportButtonY(y, this.f_97727_);
        int dropButtonWidth = GuiConfig.DROP_BUTTON_WIDTH;
        int dropButtonHeight = GuiConfig.DROP_BUTTON_HEIGHT;
        // Drop is right-aligned SIDE_MARGIN inside the panel edge; the teleport button or
        // placeholder fills the space from getTeleportButtonX to BUTTON_GAP left of it.
        int dropButtonX = x + this.f_97726_ - GuiConfig.SIDE_MARGIN - dropButtonWidth;

        // Added whether or not the pad is locked.
        this.m_142416_(
                Button.m_253074_(Component.m_237113_("§6⬇ Drop"), btn -> dropPadAsItem())
                        .m_252987_(dropButtonX, bottomY, dropButtonWidth, dropButtonHeight).m_253136_());

        // Teleport button (hide when locked)
        if (!isLocked) {
            // The destination is read from the client's copy of the pad; null means no link yet,
            // which shows the disabled placeholder instead.
            if (pad.getDestination() != null) {
                String destinationText = getDestinationDisplayText(pad.getDestination());
                String fullDestinationText = getDestinationFullText(pad.getDestination());
                int teleportButtonX = GuiConfig.getTeleportButtonX(x);
                // The width is what remains left of Drop, e.g. Drop at x 250, teleport at x 20 and
                // gap 4 give 226 pixels.
                int teleportButtonWidth = dropButtonX - teleportButtonX - GuiConfig.BUTTON_GAP;
                
                // Adjust button text based on available space
                int maxButtonTextLength = teleportButtonWidth / 6; // Approximate 6 pixels per character
                String buttonText = "§a⚡ To " + destinationText;
                
                // String length also counts the formatting characters. Trace: a 120-pixel button
                // allows 20 characters, so a longer label becomes the prefix, the first 14
                // characters of the destination and "...".
                if (buttonText.length() > maxButtonTextLength) {
                    int truncateAt = maxButtonTextLength - 6; // Account for "§a⚡ To " prefix
                    buttonText = "§a⚡ To " + truncateText(destinationText, truncateAt) + "...";
                }
                
                Button teleportButton = Button.m_253074_(
                        Component.m_237113_(buttonText),
                        btn -> triggerTeleport()
                ).m_252987_(teleportButtonX, bottomY,
                        teleportButtonWidth, GuiConfig.BUTTON_HEIGHT).m_253136_();
                
                // Add tooltip with full destination text
                teleportButton.m_257544_(Tooltip.m_257550_(
                    Component.m_237113_("§f" + fullDestinationText)));
                
                // The tooltip set above carries the untruncated "Teleport to" text, so a shortened
                // label loses nothing.
                this.m_142416_(teleportButton);
            } else {
                int teleportButtonX = GuiConfig.getTeleportButtonX(x);
                int availableWidth = dropButtonX - teleportButtonX - GuiConfig.BUTTON_GAP;
                // The placeholder's size comes from GuiConfig helpers given the free width;
                // f_93623_ false and an empty handler make it display-only.
                int w = GuiConfig.getNoDestinationButtonWidth(availableWidth);
                int h = GuiConfig.getNoDestinationButtonHeight();
                Button placeholder = Button.m_253074_(
                        Component.m_237113_("§7No destination"),
                        btn -> { }
                ).m_252987_(teleportButtonX, bottomY, w, h).m_253136_();
                placeholder.f_93623_ = false;
                this.m_142416_(placeholder);
            }
        }
    }

    /**
     * Build settings UI.
     */
    private void buildSettingsUI(int centerX, int startY) {
        int x = this.f_97735_;
        int y = this.f_97736_;
        TeleportationPadBlockEntity pad = this.f_97732_.getBlockEntity();
        // currentY walks down the page: each section adds the label height and label gap before
        // its widget, then the widget height and SETTINGS_INPUT_TO_NEXT_LABEL after it.
        // renderSettingsLabels repeats these sums to place the labels, so both must change
        // together.
        int currentY = startY;

        // Section dimensions
        int inputStartX = centerX - GuiConfig.SETTINGS_CONTENT_WIDTH / 2;
        // Box, gap and small button together span SETTINGS_CONTENT_WIDTH, e.g. 200 - 40 - 4 leaves
        // a 156-pixel box.
        int inputWidth = GuiConfig.SETTINGS_CONTENT_WIDTH - GuiConfig.BUTTON_WIDTH_SMALL - GuiConfig.SETTINGS_SAVE_BUTTON_GAP;

        // Favorite star button
        final int starButtonSize = GuiConfig.STAR_BUTTON_SIZE;
        // spawnStarParticles and renderFavoriteStar repeat this position formula; all three must
        // agree for the icon and particles to sit on the button. Its label is empty because
        // renderFavoriteStar draws the texture over it.
        int starButtonX = x + this.f_97726_ / 2 - starButtonSize / 2 + GuiConfig.STAR_BUTTON_X_OFFSET;
        int starButtonY = y + GuiConfig.HEADER_HEIGHT + GuiConfig.STAR_BUTTON_Y_OFFSET;
        this.m_142416_(
                Button.m_253074_(Component.m_237113_(""), btn -> toggleFavorite())
                        .m_252987_(starButtonX, starButtonY, starButtonSize, starButtonSize).m_253136_());

        // Nametag Color (slider)
        currentY += GuiConfig.SETTINGS_LABEL_HEIGHT + GuiConfig.SETTINGS_LABEL_TO_INPUT;
        // reduce width per config and center it
        final int colorSliderY = currentY;
        final int colorSliderHeight = GuiConfig.COLOR_SLIDER_HEIGHT;
        // Slider width is COLOR_SLIDER_WIDTH less the right inset but never below 40 pixels,
        // centered on centerX.
        final int effectiveWidth = Math.max(40,
                GuiConfig.COLOR_SLIDER_WIDTH - GuiConfig.COLOR_SLIDER_RIGHT_INSET);
        final int colorSliderX = centerX - effectiveWidth / 2;
        // The color index is clamped to 0..9 and mapped to 0..1 in ninths, e.g. index 3 gives 3 /
        // 9 ≈ 0.333.
        final int colorIndex = Math.max(0, Math.min(this.selectedColor, 9));
        double sliderValue = colorIndex / 9.0;

        // Color slider for dye colors
        colorSliderWidget = new ColorSliderWidget(
                colorSliderX, colorSliderY, effectiveWidth, colorSliderHeight, pad.m_58899_(), sliderValue,
                this::rebuildUI,
                (idx) -> { selectedColor = idx; });
        // The slider gets the pad position, a callback that rebuilds the whole UI and one that
        // stores the chosen index in selectedColor; when each fires is decided inside
        // ColorSliderWidget.
        this.m_142416_(colorSliderWidget);
        currentY = colorSliderY + colorSliderHeight + GuiConfig.SETTINGS_INPUT_TO_NEXT_LABEL;

        // Pad Name (input + save) - centered
        currentY += GuiConfig.SETTINGS_LABEL_HEIGHT + GuiConfig.SETTINGS_LABEL_TO_INPUT;
        this.nameInput = new EditBox(this.f_96547_, inputStartX, currentY, inputWidth, GuiConfig.INPUT_HEIGHT, Component.m_237113_(""));
        this.nameInput.m_94199_(GuiConfig.INPUT_MAX_LENGTH);
        // The box starts with the pad's current name, so saving unchanged text resends the same
        // name.
        this.nameInput.m_94144_(pad.getPadName());
        this.nameInput.m_257771_(Component.m_237113_(GuiConfig.HINT_NAME_INPUT));
        this.m_142416_(this.nameInput);

        this.m_142416_(
                Button.m_253074_(Component.m_237113_(GuiConfig.BUTTON_TEXT_SAVE), btn -> saveName())
                        .m_252987_(inputStartX + inputWidth + GuiConfig.SETTINGS_SAVE_BUTTON_GAP, currentY, GuiConfig.BUTTON_WIDTH_SMALL, GuiConfig.INPUT_HEIGHT).m_253136_());
        currentY += GuiConfig.INPUT_HEIGHT + GuiConfig.SETTINGS_INPUT_TO_NEXT_LABEL;

        // Password Privacy (input + lock) - centered
        currentY += GuiConfig.SETTINGS_LABEL_HEIGHT + GuiConfig.SETTINGS_LABEL_TO_INPUT;
        this.setPasswordInput = new EditBox(this.f_96547_, inputStartX, currentY, inputWidth, GuiConfig.INPUT_HEIGHT, Component.m_237113_(""));
        this.setPasswordInput.m_94199_(GuiConfig.INPUT_MAX_LENGTH);
        // The hint depends on whether the pad already has a password, as does the lock button's
        // label below.
        this.setPasswordInput.m_257771_(Component.m_237113_(pad.isPasswordProtected() ? GuiConfig.HINT_PASSWORD_NEW : GuiConfig.HINT_PASSWORD_SET));
        this.m_142416_(this.setPasswordInput);

        String lockSymbol = pad.isPasswordProtected() ? GuiConfig.BUTTON_TEXT_UNLOCK : GuiConfig.BUTTON_TEXT_LOCK;
        this.m_142416_(
                Button.m_253074_(Component.m_237113_(lockSymbol), btn -> togglePassword())
                        .m_252987_(inputStartX + inputWidth + GuiConfig.SETTINGS_SAVE_BUTTON_GAP, currentY, GuiConfig.BUTTON_WIDTH_SMALL, GuiConfig.INPUT_HEIGHT).m_253136_());
        currentY += GuiConfig.INPUT_HEIGHT + GuiConfig.SETTINGS_INPUT_TO_NEXT_LABEL;

        // Back button - centered bottom edge
        int backY = this.f_97736_ + this.f_97727_ - GuiConfig.BACK_BUTTON_Y_FROM_BOTTOM - GuiConfig.BACK_BUTTON_HEIGHT;
        // Back is placed from the panel's bottom edge, not from currentY, so it stays at the
        // bottom whatever the sections above add up to.
        int backX = centerX - GuiConfig.BACK_BUTTON_WIDTH / 2 + GuiConfig.BACK_BUTTON_X_OFFSET;
        this.m_142416_(
                Button.m_253074_(Component.m_237113_(GuiConfig.BUTTON_TEXT_BACK), btn -> {
                    currentState = ScreenState.MAIN_DESTINATIONS;
                    rebuildUI();
                }).m_252987_(backX, backY, GuiConfig.BACK_BUTTON_WIDTH, GuiConfig.BACK_BUTTON_HEIGHT).m_253136_());
    }

    /**
     * Submit password for validation.
     */
    private void submitPassword() {
        // Nothing happens if the prompt was never built.
        if (passwordInput == null) return;

        // Trimming first makes a password of only spaces count as empty; that case just sets the
        // error and leaves the prompt open.
        String password = passwordInput.m_94155_().trim();
        if (password.isEmpty()) {
            errorMessage = GuiConfig.ERROR_PASSWORD_EMPTY;
            return;
        }

        // Send unlock packet to server
        NetworkHandler.sendToServer(new UnlockPadPacket(
                this.f_97732_.getBlockEntity().m_58899_(), password));

        // Optimistically transition; server will validate
        passwordValidated = true;
        // The typed text remains in passwordInput after this rebuild, and triggerTeleport later
        // reads it for TeleportWithPasswordPacket.
        currentState = ScreenState.MAIN_DESTINATIONS;
        rebuildUI();
    }

    /**
     * Select a destination and enable portal mode.
     * Does NOT teleport immediately - waits for player to step on the pad.
     */
    private void selectDestination(BlockPos destination) {
        // Only links this pad to the chosen position; the message and closing follow without
        // waiting for any server reply.
        NetworkHandler.sendToServer(new SetDestinationPacket(
                this.f_97732_.getBlockEntity().m_58899_(), destination));

        // Show portal ready message
        if (this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
            this.f_96541_.f_91074_.m_5661_(
                    Component.m_237113_("§5§lDestination linked! §dStep on pad to teleport."), true);
        }

        this.m_7379_();
    }

    /**
     * Save pad name.
     */
    private void saveName() {
        if (nameInput == null) return;

        String name = nameInput.m_94155_().trim();
        // An empty name is sent as well, and the feedback then reports the name as cleared. The
        // screen is neither closed nor rebuilt, so the box keeps its text.
        NetworkHandler.sendToServer(new SetPadNamePacket(
                this.f_97732_.getBlockEntity().m_58899_(), name));

        // Show feedback
        if (this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
            if (name.isEmpty()) {
                this.f_96541_.f_91074_.m_5661_(
                        Component.m_237113_("§7Pad name cleared"), true);
            } else {
                this.f_96541_.f_91074_.m_5661_(
                        Component.m_237113_("§aPad renamed: " + name), true);
            }
        }
    }

    /**
     * Toggle password protection.
     */
    private void togglePassword() {
        TeleportationPadBlockEntity pad = this.f_97732_.getBlockEntity();

        // The branch follows the client's copy of the protection flag: when protected, a click
        // unlocks by sending an empty password with false; otherwise a non-empty password from the
        // box is required.
        if (pad.isPasswordProtected()) {
            // Unlock (remove password)
            NetworkHandler.sendToServer(new SetPadPasswordPacket(
                    pad.m_58899_(), "", false));
            if (setPasswordInput != null) {
                setPasswordInput.m_94144_("");
            }
        } else {
            // Lock (set password)
            if (setPasswordInput == null) return;

            String password = setPasswordInput.m_94155_().trim();
            if (password.isEmpty()) {
                if (this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
                    this.f_96541_.f_91074_.m_5661_(
                            Component.m_237113_("§cEnter a password first!"), true);
                }
                return;
            }

            NetworkHandler.sendToServer(new SetPadPasswordPacket(
                    pad.m_58899_(), password, true));
        }

        // Rebuilding recreates the settings widgets, including a new, empty password box.
        rebuildUI();
    }

    /**
     * Trigger manual teleport from GUI and close it.
     */
    private void triggerTeleport() {
        // Send teleport packet (server will validate)
        NetworkHandler.sendToServer(new TeleportWithPasswordPacket(
                this.f_97732_.getBlockEntity().m_58899_(), passwordInput == null ? "" : passwordInput.m_94155_().trim()));
        
        // Show feedback
        if (this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
            // Feedback appears before the server answers. The password sent above is empty when
            // the prompt was never built, and otherwise the trimmed text last typed there.
            this.f_96541_.f_91074_.m_5661_(
                    Component.m_237113_("§5✦ Teleporting..."), true);
        }
        
        // Close GUI
        this.m_7379_();
    }

    /**
     * Request the server to drop the pad as an item.
     */
    private void dropPadAsItem() {
        // Send drop packet
        NetworkHandler.sendToServer(new DropPadAsItemPacket(
                this.f_97732_.getBlockEntity().m_58899_()));
        
        // Close GUI - pad is being dropped
        this.m_7379_();
    }

    /**
     * Toggle favorite status for this pad.
     */
    private void toggleFavorite() {
        TeleportationPadBlockEntity pad = this.f_97732_.getBlockEntity();
        // The new state is read before sending: the client-side pad only changes when the
        // server's update arrives.
        boolean favorited = !pad.isFavorited();
        NetworkHandler.sendToServer(new ToggleFavoritePacket(pad.m_58899_()));
        
        // Spawn particles on favorite toggle
        // Particles are only spawned on a false-to-true change. renderFavoriteStar also updates
        // lastFavoriteState every frame on Settings.
        if (!lastFavoriteState && favorited) {
            // Just favorited - spawn particles
            spawnStarParticles();
        }
        lastFavoriteState = favorited;
        
        // The rebuild recreates the settings widgets; the star icon itself is redrawn every frame
        // from the pad's flag.
        rebuildUI();
    }

    /**
     * Spawn star particles around the favorite button.
     */
    private void spawnStarParticles() {
        int x = this.f_97735_;
        int y = this.f_97736_;
        final int starButtonSize = GuiConfig.STAR_BUTTON_SIZE;
        int starButtonX = x + this.f_97726_ / 2 - starButtonSize / 2 + GuiConfig.STAR_BUTTON_X_OFFSET;
        int starButtonY = y + GuiConfig.HEADER_HEIGHT + GuiConfig.STAR_BUTTON_Y_OFFSET;

        // Spawn a few particles at slightly random position around the button
        int particleCount = 3 + (int)(Math.random() * 3);
        // Spawns 3 to 5 particles, each uniformly placed in a button-sized square centered on the
        // star, e.g. up to 10 pixels from the center for a 20-pixel button.
        for (int i = 0; i < particleCount; i++) {
            double particleX = starButtonX + starButtonSize / 2.0 + (Math.random() - 0.5) * starButtonSize;
            double particleY = starButtonY + starButtonSize / 2.0 + (Math.random() - 0.5) * starButtonSize;
            starParticles.add(new StarParticle(particleX, particleY));
        }

        // Trim to prevent overflow
        while (starParticles.size() > 20) {
            // Removing from the front drops the oldest particles first.
            starParticles.remove(0);
        }
    }

    /**
     * Get the display name for a destination (pad name or coordinates).
     */
    private String getDestinationDisplayText(BlockPos destPos) {
        // Without a client level, coordinates are the only thing to show.
        if (this.f_96541_ == null || this.f_96541_.f_91073_ == null) {
            return String.format("%d, %d, %d", destPos.m_123341_(), destPos.m_123342_(), destPos.m_123343_());
        }

        // Try to get the nametag from the destination block entity
        BlockEntity be = this.f_96541_.f_91073_.m_7702_(destPos);
        // The name comes from the client's copy of the block entity at the destination; when no
        // pad is found there or its name is empty, the text is the coordinates as "x, y, z".
        if (be instanceof TeleportationPadBlockEntity destPad) {
            String name = destPad.getPadName();
            if (!name.isEmpty()) {
                return name;
            }
        }

        // No nametag - show coordinates
        return String.format("%d, %d, %d", destPos.m_123341_(), destPos.m_123342_(), destPos.m_123343_());
    }

    /**
     * Get full display text for tooltip (with "Teleport to" prefix).
     */
    private String getDestinationFullText(BlockPos destPos) {
        // Same lookup as getDestinationDisplayText with "Teleport to " in front, so the button
        // label and its tooltip name the same place.
        if (this.f_96541_ == null || this.f_96541_.f_91073_ == null) {
            return String.format("Teleport to %d, %d, %d", destPos.m_123341_(), destPos.m_123342_(), destPos.m_123343_());
        }

        // Try to get the nametag from the destination block entity
        BlockEntity be = this.f_96541_.f_91073_.m_7702_(destPos);
        if (be instanceof TeleportationPadBlockEntity destPad) {
            String name = destPad.getPadName();
            if (!name.isEmpty()) {
                return "Teleport to " + name;
            }
        }

        // No nametag - show coordinates
        return String.format("Teleport to %d, %d, %d", destPos.m_123341_(), destPos.m_123342_(), destPos.m_123343_());
    }

    /**
     * Truncate text to at most maxLength characters.
     */
    private String truncateText(String text, int maxLength) {
        // Cuts by characters and adds no ellipsis, e.g. "Northern Outpost" at 10 gives "Northern
        // O"; the caller appends "...".
        if (text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength);
    }

    @Override
    protected void m_7286_(GuiGraphics gfx, float partialTick, int mouseX, int mouseY) {
        int x = this.f_97735_;
        int y = this.f_97736_;
        int borderWidth = GuiConfig.COLOR_BORDER_WIDTH;

        // Glow effect - draw rings around the frame, fading outward
        int blurLayers = 3;
        // Draws four one-pixel rings, outermost first. Alpha is 0x20 minus 6 per step outward, so
        // b = 3 gives 0x0E and b = 0 gives 0x20; the border's RGB is kept and only its top byte
        // replaced.
        for (int b = blurLayers; b >= 0; b--) {
            int alpha = 0x20 - (b * 0x06); // Gradually lighter
            if (alpha < 0) alpha = 0;
            int blurColor = (alpha << 24) | (GuiConfig.COLOR_BORDER & 0x00FFFFFF);
            // Each ring sits borderWidth + b + 1 pixels outside the panel, just beyond the border
            // drawn below, with the top and bottom strips covering the corners.
            gfx.m_280509_(x - borderWidth - b - 1, y - borderWidth - b - 1,
                    x + f_97726_ + borderWidth + b + 1, y - borderWidth - b, blurColor); // Top
            gfx.m_280509_(x - borderWidth - b - 1, y + f_97727_ + borderWidth + b,
                    x + f_97726_ + borderWidth + b + 1, y + f_97727_ + borderWidth + b + 1, blurColor); // Bottom
            gfx.m_280509_(x - borderWidth - b - 1, y - borderWidth - b - 1,
                    x - borderWidth - b, y + f_97727_ + borderWidth + b + 1, blurColor); // Left
            gfx.m_280509_(x + f_97726_ + borderWidth + b, y - borderWidth - b - 1,
                    x + f_97726_ + borderWidth + b + 1, y + f_97727_ + borderWidth + b + 1, blurColor); // Right
        }

        // Main panel background
        gfx.m_280509_(x, y, x + f_97726_, y + f_97727_, GuiConfig.COLOR_BG_MAIN);

        // Frame border
        gfx.m_280509_(x - borderWidth, y - borderWidth, x + f_97726_ + borderWidth, y, GuiConfig.COLOR_BORDER); // Top
        gfx.m_280509_(x - borderWidth, y + f_97727_, x + f_97726_ + borderWidth, y + f_97727_ + borderWidth, GuiConfig.COLOR_BORDER); // Bottom
        gfx.m_280509_(x - borderWidth, y - borderWidth, x, y + f_97727_ + borderWidth, GuiConfig.COLOR_BORDER); // Left
        gfx.m_280509_(x + f_97726_, y - borderWidth, x + f_97726_ + borderWidth, y + f_97727_ + borderWidth, GuiConfig.COLOR_BORDER); // Right

        // Header section
        gfx.m_280509_(x + borderWidth, y + borderWidth,
                x + f_97726_ - borderWidth, y + GuiConfig.HEADER_HEIGHT - 2, GuiConfig.COLOR_BG_HEADER);

        // Header bottom border
        gfx.m_280509_(x + borderWidth, y + GuiConfig.HEADER_HEIGHT - 2,
                x + f_97726_ - borderWidth, y + GuiConfig.HEADER_HEIGHT, GuiConfig.COLOR_BG_HEADER_BOTTOM);
        // A one-pixel border line runs under the header, inset two border widths on each side;
        // later fills paint over earlier ones, so this order sets what shows.
        gfx.m_280509_(x + borderWidth * 2, y + GuiConfig.HEADER_HEIGHT,
                x + f_97726_ - borderWidth * 2, y + GuiConfig.HEADER_HEIGHT + 1, GuiConfig.COLOR_BORDER);

        // Content area
        gfx.m_280509_(x + borderWidth * 2, y + GuiConfig.HEADER_HEIGHT + borderWidth,
                x + f_97726_ - borderWidth * 2, y + f_97727_ - borderWidth * 2, GuiConfig.COLOR_BG_CONTENT);
    }

    /**
     * Widgets are drawn by the superclass call; the title, labels, particles, star icon and error
     * are painted over them afterwards, with tooltips last so they stay on top.
     */
    @Override
    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(gfx);
        super.m_88315_(gfx, mouseX, mouseY, partialTick);

        int x = this.f_97735_;
        int y = this.f_97736_;
        int centerX = x + this.f_97726_ / 2;

        // Draw title
        String title;
        switch (currentState) {
            case PASSWORD_ENTRY:
                title = GuiConfig.TITLE_PASSWORD;
                break;
            case SETTINGS:
                title = GuiConfig.TITLE_SETTINGS;
                break;
            default:
                title = GuiConfig.TITLE_MAIN;
                break;
        }
        // Custom Y offset:
        // - Password entry: center in header using font height to avoid clipping
        // - Other states: use fixed offsets
        int titleY;
        // Example: a 24-pixel header with a 9-pixel font puts the title at y + (24 - 9) / 2 = y +
        // 7.
        if (currentState == ScreenState.PASSWORD_ENTRY) {
            titleY = y + (GuiConfig.HEADER_HEIGHT - this.f_96547_.f_92710_) / 2;
        } else {
            titleY = y + GuiConfig.TITLE_Y_OFFSET;
        }
        int titleW = this.f_96547_.m_92895_(title);
        int titleX = centerX - titleW / 2 + GuiConfig.TITLE_X_OFFSET;
        // The shadow copy goes one pixel down and right first, then the title over it.
        gfx.m_280056_(this.f_96547_, title, titleX + 1, titleY + 1, GuiConfig.COLOR_TEXT_TITLE_SHADOW, false);
        gfx.m_280056_(this.f_96547_, title, titleX, titleY, GuiConfig.COLOR_TEXT_TITLE, false);

        // Draw state-specific labels
        int contentY = y + GuiConfig.HEADER_HEIGHT + GuiConfig.PADDING;
        switch (currentState) {
            case PASSWORD_ENTRY:
                renderPasswordEntryLabels(gfx, centerX, contentY);
                break;
            case MAIN_DESTINATIONS:
                renderMainLabels(gfx, centerX, contentY);
                break;
            case SETTINGS:
                renderSettingsLabels(gfx, centerX, contentY);
                break;
        }

        // Update and render scroll particles
        updateAndRenderScrollParticles(gfx);

        // Update and render star particles on settings screen
        if (currentState == ScreenState.SETTINGS) {
            // Star particles only advance on this page, so a burst left when going back to the
            // list stays frozen until settings is shown again.
            updateAndRenderStarParticles(gfx);
            renderFavoriteStar(gfx, x, y);
        }

        // Draw error message if any
        if (errorMessage != null) {
            // The error line sits ERROR_MESSAGE_Y_OFFSET above the panel bottom on every page.
            drawCenteredString(gfx, errorMessage, centerX, y + this.f_97727_ - GuiConfig.ERROR_MESSAGE_Y_OFFSET, GuiConfig.COLOR_TEXT_ERROR);
        }

        // Render tooltips
        this.m_280072_(gfx, mouseX, mouseY);
    }

    /**
     * Update and render scroll particles with animation.
     */
    private void updateAndRenderScrollParticles(GuiGraphics gfx) {
        // Update existing particles
        scrollParticles.removeIf(particle -> {
            // update runs inside the removal test, so each particle moves and ages once per frame,
            // and any that reach zero life are removed before drawing.
            particle.update();
            return !particle.isAlive();
        });

        // Render particles with fade-out effect
        for (ScrollParticle particle : scrollParticles) {
            float alpha = particle.getAlpha();
            int alphaInt = (int)(alpha * 255);
            // The fade goes into the top byte over COLOR_PARTICLE, e.g. alpha 0.5 gives 127
            // (0x7F).
            int color = (alphaInt << 24) | GuiConfig.COLOR_PARTICLE;

            int px = (int)particle.x;
            int py = (int)particle.y;

            // Draw particle as a small bright dot
            if (alpha > GuiConfig.PARTICLE_BRIGHT_THRESHOLD) {
                // Bright core
                int brightColor = (alphaInt << 24) | GuiConfig.COLOR_PARTICLE_BRIGHT;
                // Above PARTICLE_BRIGHT_THRESHOLD a particle is a larger square in the bright
                // color; once faded below it, it becomes the small dim square.
                gfx.m_280509_(px, py, px + GuiConfig.PARTICLE_SIZE_LARGE, py + GuiConfig.PARTICLE_SIZE_LARGE, brightColor);
            } else {
                // Dimmer trail
                gfx.m_280509_(px, py, px + GuiConfig.PARTICLE_SIZE_SMALL, py + GuiConfig.PARTICLE_SIZE_SMALL, color);
            }
        }
    }

    /**
     * Update and render star particles.
     */
    private void updateAndRenderStarParticles(GuiGraphics gfx) {
        // Update existing particles
        starParticles.removeIf(particle -> {
            particle.update();
            return !particle.isAlive();
        });

        // Render particles with fade-out effect
        for (StarParticle particle : starParticles) {
            float alpha = particle.getAlpha();
            int alphaInt = (int)(alpha * 255);
            int yellowColor = 0xFFFFD700; // Golden yellow
            int brightYellow = 0xFFFFEB3B; // Bright yellow
            // Only the RGB of each yellow is kept; the top byte becomes the fading alpha.
            int color = (alphaInt << 24) | (yellowColor & 0x00FFFFFF);

            int px = (int)particle.x;
            int py = (int)particle.y;

            // Draw particle as a star-like dot
            if (alpha > 0.6f) {
                int brightColor = (alphaInt << 24) | (brightYellow & 0x00FFFFFF);
                // Above alpha 0.6 the dot is 2 by 2 pixels in the brighter yellow, below it 1 by
                // 1, so a 30-frame particle stays large while more than 18 frames remain.
                gfx.m_280509_(px, py, px + 2, py + 2, brightColor);
            } else {
                gfx.m_280509_(px, py, px + 1, py + 1, color);
            }
        }
    }

    /**
     * Render the favorite star icon.
     */
    private void renderFavoriteStar(GuiGraphics gfx, int x, int y) {
        TeleportationPadBlockEntity pad = this.f_97732_.getBlockEntity();
        // The icon follows the pad's client-side flag each frame, so it changes when the server's
        // update arrives, not at the click.
        boolean isFavorited = pad.isFavorited();
        
        final int starButtonSize = GuiConfig.STAR_BUTTON_SIZE;
        int starButtonX = x + this.f_97726_ / 2 - starButtonSize / 2 + GuiConfig.STAR_BUTTON_X_OFFSET;
        int starButtonY = y + GuiConfig.HEADER_HEIGHT + GuiConfig.STAR_BUTTON_Y_OFFSET;
        
        // Check if favorite state just changed
        if (isFavorited != lastFavoriteState) {
            // Keeping lastFavoriteState equal to what is shown makes toggleFavorite's next
            // comparison start from the displayed state.
            lastFavoriteState = isFavorited;
        }

        // Render using a 16x16 texture scaled to the button size (configurable)
        ResourceLocation starTex = isFavorited ? STAR_FILLED : STAR_HOLLOW;

        // Icon size is the button less the inset on both sides, at least 4 and at most the
        // 16-pixel source; e.g. a 24-pixel button with inset 2 gives min(20, 16) = 16, placed (24
        // - 16) / 2 = 4 pixels in.
        int inset = Math.max(0, GuiConfig.STAR_ICON_INSET);
        int iconMaxSize = Math.max(4, starButtonSize - inset * 2); // keep at least 4px
        int iconSize = Math.min(iconMaxSize, STAR_TEX_SIZE); // hard cap to source size

        // Center the icon inside the button with configurable offset
        int iconX = starButtonX + (starButtonSize - iconSize) / 2 + GuiConfig.STAR_ICON_X_OFFSET;
        int iconY = starButtonY + (starButtonSize - iconSize) / 2 + GuiConfig.STAR_ICON_Y_OFFSET;

        gfx.m_280163_(starTex, iconX, iconY, 0.0F, 0.0F, iconSize, iconSize, STAR_TEX_SIZE, STAR_TEX_SIZE);
    }

    /**
     * Render password entry labels - dimension/location on the left, pad name/owner on the right.
     */
    private void renderPasswordEntryLabels(GuiGraphics gfx, int centerX, int startY) {
        int x = this.f_97735_;
        TeleportationPadBlockEntity pad = this.f_97732_.getBlockEntity();
        final int lineHeight = 10;
        final int colPadding = 6;

        // Vertical divider between columns
        final int divTop = startY + 4;
        // The divider runs from 4 pixels below the content top to 8 above the password box,
        // splitting the two info columns at centerX.
        final int divBottom = startY + GuiConfig.PASSWORD_INPUT_Y_OFFSET - 8;
        gfx.m_280509_(centerX, divTop, centerX + 1, divBottom, GuiConfig.COLOR_BORDER);

        // Left column details
        final int leftX = x + GuiConfig.PADDING;
        String dim = getDimensionName();
        var pos = pad.m_58899_();
        int dimY = startY + GuiConfig.PASSWORD_TEXT_DIMENSION_Y_OFFSET;
        gfx.m_280056_(this.f_96547_, "§7Dimension: §f" + dim,
                leftX + GuiConfig.PASSWORD_TEXT_DIMENSION_X_OFFSET, dimY, GuiConfig.COLOR_TEXT_SECONDARY, false);
        // Location and owner sit lineHeight below their column's first row, each with its own
        // configurable offset.
        int locY = startY + lineHeight + GuiConfig.PASSWORD_TEXT_LOCATION_Y_OFFSET;
        gfx.m_280056_(this.f_96547_, String.format("§7Location: §f%d, %d, %d", pos.m_123341_(), pos.m_123342_(), pos.m_123343_()),
                leftX + GuiConfig.PASSWORD_TEXT_LOCATION_X_OFFSET, locY, GuiConfig.COLOR_TEXT_SECONDARY, false);

        // Right column: Pad name with color + owner
        final int rightX = centerX + colPadding;
        String padName = pad.getPadName();
        String prefix = "§7Pad: ";
        String text = padName.isEmpty() ? "(Unnamed)" : padName;
        // An empty name shows "(Unnamed)" in the secondary color; otherwise the pad's dye color is
        // used, with its alpha forced to full by the OR with 0xFF000000 below.
        int nameColor = padName.isEmpty() ? (GuiConfig.COLOR_TEXT_SECONDARY & 0x00FFFFFF) : (pad.getNameColorValue() & 0x00FFFFFF);
        int padNameY = startY + GuiConfig.PASSWORD_TEXT_PAD_NAME_Y_OFFSET;
        // Draw each segment with its own color to support dye colors
        gfx.m_280056_(this.f_96547_, prefix, rightX + GuiConfig.PASSWORD_TEXT_PAD_NAME_X_OFFSET, padNameY, GuiConfig.COLOR_TEXT_SECONDARY, false);
        gfx.m_280056_(this.f_96547_, text,
                rightX + GuiConfig.PASSWORD_TEXT_PAD_NAME_X_OFFSET + this.f_96547_.m_92895_(prefix), padNameY, nameColor | 0xFF000000, false);

        int ownerY = startY + lineHeight + GuiConfig.PASSWORD_TEXT_OWNER_Y_OFFSET;
        UUID ownerUUID = pad.getOwner();
        // Without an owner UUID, a dash is shown in place of a name.
        if (ownerUUID != null) {
            String ownerName = getOwnerName(ownerUUID);
            gfx.m_280056_(this.f_96547_, "§7Owner: §f" + ownerName,
                    rightX + GuiConfig.PASSWORD_TEXT_OWNER_X_OFFSET, ownerY, GuiConfig.COLOR_TEXT_SECONDARY, false);
        } else {
            gfx.m_280056_(this.f_96547_, "§7Owner: §8—",
                    rightX + GuiConfig.PASSWORD_TEXT_OWNER_X_OFFSET, ownerY, GuiConfig.COLOR_TEXT_SECONDARY, false);
        }

        // Center label above the input
        int instY = startY + GuiConfig.PASSWORD_INSTRUCTIONS_Y_OFFSET;
        drawCenteredString(gfx, GuiConfig.LABEL_PASSWORD_INSTRUCTIONS,
                centerX + GuiConfig.PASSWORD_INSTRUCTIONS_X_OFFSET, instY, GuiConfig.COLOR_TEXT_NORMAL);
    }

    /**
     * Get the dimension name for display.
     */
    private String getDimensionName() {
        // The three vanilla dimension ids get display names; any other dimension shows m_135815_
        // of its location as it stands.
        if (this.f_96541_ == null || this.f_96541_.f_91073_ == null) {
            return "Unknown";
        }

        var dimension = this.f_96541_.f_91073_.m_46472_();
        if (dimension.m_135782_().toString().equals("minecraft:overworld")) {
            return "Overworld";
        } else if (dimension.m_135782_().toString().equals("minecraft:the_nether")) {
            return "The Nether";
        } else if (dimension.m_135782_().toString().equals("minecraft:the_end")) {
            return "The End";
        } else {
            return dimension.m_135782_().m_135815_();
        }
    }

    /**
     * Get owner name from UUID.
     */
    private String getOwnerName(UUID ownerUUID) {
        // Needs a non-null f_91074_. The name comes from a player with that UUID in the client
        // level when one is there; otherwise it is the UUID's first 8 characters plus "...", which
        // always works since a UUID string has 36 characters.
        if (this.f_96541_ == null || this.f_96541_.f_91074_ == null) {
            return "Unknown";
        }

        // Try to get player name from level
        if (this.f_96541_.f_91073_ != null && this.f_96541_.f_91073_.m_46003_(ownerUUID) != null) {
            return this.f_96541_.f_91073_.m_46003_(ownerUUID).m_7755_().getString();
        }

        // Fallback to UUID string (first 8 chars)
        String uuidStr = ownerUUID.toString();
        return uuidStr.substring(0, 8) + "...";
    }

    /**
     * Render main destinations labels - two-column info row, subtle destination count,
     * empty and locked messages, and the scrollbar.
     */
    private void renderMainLabels(GuiGraphics gfx, int centerX, int startY) {
        int x = this.f_97735_;
        TeleportationPadBlockEntity pad = this.f_97732_.getBlockEntity();
        // Same locked test as buildMainDestinationsUI.
        boolean isLocked = pad.isPasswordProtected() && !passwordValidated;

        // Layout metrics
        final int colPadding = 6;

        // Vertical divider between columns
        final int divTop = startY + GuiConfig.MAIN_DIVIDER_Y_OFFSET;
        final int divBottom = divTop + GuiConfig.MAIN_DIVIDER_HEIGHT;
        gfx.m_280509_(centerX, divTop, centerX + 1, divBottom, GuiConfig.COLOR_BORDER);

        // Left column - Pad Name (scaled)
        final int leftX = x + GuiConfig.PADDING;
        String padName = pad.getPadName();
        // The regex removes each section sign and the character after it, so the prefix draws in
        // COLOR_TEXT_SECONDARY instead of any code embedded in LABEL_PAD_PREFIX.
        String prefixStr = GuiConfig.LABEL_PAD_PREFIX.replaceAll("§.", ""); // strip formatting
        String nameText = padName.isEmpty() ? "(Unnamed)" : padName;
        int nameColor = padName.isEmpty() ? (GuiConfig.COLOR_TEXT_SECONDARY & 0x00FFFFFF) : (pad.getNameColorValue() & 0x00FFFFFF);
        int padNameY = startY + GuiConfig.MAIN_TEXT_PAD_NAME_Y_OFFSET;
        int padNameX = leftX + GuiConfig.MAIN_TEXT_PAD_NAME_X_OFFSET;
        drawMainLabelLine(gfx, prefixStr, nameText, padNameX, padNameY,
                GuiConfig.COLOR_TEXT_SECONDARY, (nameColor | 0xFF000000), GuiConfig.MAIN_TEXT_PAD_NAME_SCALE);

        // Right column - Destinations count (subtle)
        final int rightX = centerX + colPadding;
        List<TeleportationPadMenu.PadInfo> allPads = this.f_97732_.getAvailablePads();
        int padCount = allPads.size();
        int destY = startY + GuiConfig.MAIN_TEXT_DESTINATIONS_Y_OFFSET;
        int destX = rightX + GuiConfig.MAIN_TEXT_DESTINATIONS_X_OFFSET;
        // With null as the second part only the count line is drawn, and color2 goes unused.
        drawMainLabelLine(gfx, GuiConfig.LABEL_DESTINATIONS + padCount, null, destX, destY,
            GuiConfig.COLOR_TEXT_TERTIARY, 0, GuiConfig.MAIN_TEXT_DESTINATIONS_SCALE);

        // Empty state if no destinations
        if (padCount == 0) {
            // The empty message uses a fixed 60-pixel drop from the content top, not a GuiConfig
            // offset.
            drawCenteredString(gfx, GuiConfig.LABEL_NO_PADS, centerX, startY + 60, GuiConfig.COLOR_TEXT_DISABLED);
        }

        // Locked message (if applicable)
        if (isLocked) {
            // The locked hint sits PADDING above the error line's position, so both can show at
            // once.
            int bottomY = this.f_97736_ + this.f_97727_ - GuiConfig.PADDING - GuiConfig.ERROR_MESSAGE_Y_OFFSET;
            drawCenteredString(gfx, GuiConfig.LABEL_LOCKED_MESSAGE, centerX, bottomY, GuiConfig.COLOR_TEXT_WARNING);
        }

        // Render scrollbar if there are more pads than can fit
        if (padCount > GuiConfig.PADS_PER_PAGE) {
            // The bar shows only when the list overflows one page, the same size test the wheel
            // and click handlers use before scrolling.
            renderScrollbar(gfx);
        }
    }

    /**
     * Render scrollbar for destination list.
     */
    private void renderScrollbar(GuiGraphics gfx) {
        int x = this.f_97735_;
        int y = this.f_97736_;
        int startY = GuiConfig.getScrollbarStartY(y);
        int scrollbarX = GuiConfig.getScrollbarX(x, this.f_97726_);
        int scrollbarWidth = GuiConfig.SCROLLBAR_WIDTH;
        int scrollbarHeight = GuiConfig.getScrollbarHeight();
        
        // Draw scrollbar background with border
        gfx.m_280509_(scrollbarX - GuiConfig.SCROLLBAR_MARGIN, startY - GuiConfig.SCROLLBAR_MARGIN, 
                scrollbarX + scrollbarWidth + GuiConfig.SCROLLBAR_MARGIN, startY + scrollbarHeight + GuiConfig.SCROLLBAR_MARGIN, 
                GuiConfig.COLOR_BG_SCROLLBAR_BORDER);
        // The track is drawn twice: an outer rectangle grown by SCROLLBAR_MARGIN on every side as
        // a border, then the inner track over it.
        gfx.m_280509_(scrollbarX, startY, 
                scrollbarX + scrollbarWidth, startY + scrollbarHeight, 
                GuiConfig.COLOR_BG_SCROLLBAR);
        
        // Calculate thumb position and size
        List<TeleportationPadMenu.PadInfo> pads = this.f_97732_.getAvailablePads();
        // The thumb moves in proportion: with a 90-pixel track it is max(16, 30) = 30 tall, can
        // travel 86 - 30 = 56 pixels, and at offset 3 of maxScroll 7 sits 2 + (int)(56 * 3 / 7) =
        // 26 pixels down.
        int maxScroll = Math.max(0, pads.size() - GuiConfig.PADS_PER_PAGE);
        
        if (maxScroll > 0) {
            float scrollPercentage = (float) scrollOffset / maxScroll;
            int thumbHeight = Math.max(16, scrollbarHeight / 3);
            int scrollableHeight = scrollbarHeight - 4;
            int maxThumbY = scrollableHeight - thumbHeight;
            int thumbY = 2 + (int)(maxThumbY * scrollPercentage);
            
            int baseColor = GuiConfig.COLOR_SCROLLBAR_BASE;
            int highlightColor = GuiConfig.COLOR_SCROLLBAR_HIGHLIGHT;
            int shadowColor = GuiConfig.COLOR_SCROLLBAR_SHADOW;
            
            // Main body
            gfx.m_280509_(scrollbarX + 1, startY + thumbY, 
                    scrollbarX + scrollbarWidth - 1, startY + thumbY + thumbHeight, 
                    baseColor);
            
            // Top highlight for 3D effect
            gfx.m_280509_(scrollbarX + 2, startY + thumbY + 1, 
                    scrollbarX + scrollbarWidth - 2, startY + thumbY + 2, 
                    highlightColor);
            
            // Bottom shadow for 3D effect
            gfx.m_280509_(scrollbarX + 2, startY + thumbY + thumbHeight - 2, 
                    scrollbarX + scrollbarWidth - 2, startY + thumbY + thumbHeight - 1, 
                    shadowColor);
            
            // Grip lines
            int grooveY = startY + thumbY + thumbHeight / 2 - 2;
            int grooveSpacing = 2;
            // Three grip lines, two pixels apart and starting 2 above the thumb's middle, each a
            // shadow row over a highlight row.
            for (int i = 0; i < 3; i++) {
                int lineY = grooveY + i * grooveSpacing;
                gfx.m_280509_(scrollbarX + 3, lineY, 
                        scrollbarX + scrollbarWidth - 3, lineY + 1, 
                        shadowColor);
                gfx.m_280509_(scrollbarX + 3, lineY + 1, 
                        scrollbarX + scrollbarWidth - 3, lineY + 2, 
                        highlightColor);
            }
        }
    }

    /**
     * Render settings labels - all input field labels in one place, color-coded.
     */
    private void renderSettingsLabels(GuiGraphics gfx, int centerX, int startY) {
        TeleportationPadBlockEntity pad = this.f_97732_.getBlockEntity();
        int currentY = startY;

        int inputStartX = centerX - GuiConfig.SETTINGS_CONTENT_WIDTH / 2;
        int inputWidth = GuiConfig.SETTINGS_CONTENT_WIDTH - GuiConfig.BUTTON_WIDTH_SMALL - GuiConfig.SETTINGS_SAVE_BUTTON_GAP;

        // Nametag Color Label (centered)
        String colorName = (colorSliderWidget != null) ? colorSliderWidget.getColorName() : TeleportationPadBlockEntity.COLOR_NAMES[Math.max(0, Math.min(pad.getNameColor(), 9))];
        // Uses the slider's current color name when it exists, else the stored index clamped to
        // 0..9 into COLOR_NAMES.
        drawSettingsLabel(gfx, GuiConfig.LABEL_NAMETAG_COLOR + ": " + colorName, centerX, currentY, GuiConfig.COLOR_TEXT_NORMAL,
            GuiConfig.SETTINGS_TEXT_NAMETAG_COLOR_X_OFFSET, GuiConfig.SETTINGS_TEXT_NAMETAG_COLOR_Y_OFFSET, GuiConfig.SETTINGS_TEXT_NAMETAG_COLOR_SCALE);
        // Each step adds the same amounts as buildSettingsUI, so each label lands just above its
        // own widget.
        currentY += GuiConfig.SETTINGS_LABEL_HEIGHT + GuiConfig.SETTINGS_LABEL_TO_INPUT + GuiConfig.COLOR_SLIDER_HEIGHT + GuiConfig.SETTINGS_INPUT_TO_NEXT_LABEL;

        // Pad Name Label (centered)
        drawSettingsLabel(gfx, GuiConfig.LABEL_PAD_NAME, centerX, currentY, GuiConfig.COLOR_TEXT_NORMAL,
            GuiConfig.SETTINGS_TEXT_PAD_NAME_X_OFFSET, GuiConfig.SETTINGS_TEXT_PAD_NAME_Y_OFFSET, GuiConfig.SETTINGS_TEXT_PAD_NAME_SCALE);
        currentY += GuiConfig.SETTINGS_LABEL_HEIGHT + GuiConfig.SETTINGS_LABEL_TO_INPUT + GuiConfig.INPUT_HEIGHT + GuiConfig.SETTINGS_INPUT_TO_NEXT_LABEL;

        // Password Privacy Label (centered)
        String pwStatus = pad.isPasswordProtected() ? "§a(Protected)" : "§8(Not set)";
        drawSettingsLabel(gfx, GuiConfig.LABEL_PASSWORD + pwStatus, centerX, currentY, GuiConfig.COLOR_TEXT_NORMAL,
            GuiConfig.SETTINGS_TEXT_PASSWORD_X_OFFSET, GuiConfig.SETTINGS_TEXT_PASSWORD_Y_OFFSET, GuiConfig.SETTINGS_TEXT_PASSWORD_SCALE);
    }

    /**
     * Draw a centered string.
     */
    private void drawCenteredString(GuiGraphics gfx, String text, int centerX, int y, int color) {
        // Integer halving shifts odd widths left, e.g. width 51 starts 25 pixels left of centerX.
        int width = this.f_96547_.m_92895_(text);
        gfx.m_280056_(this.f_96547_, text, centerX - width / 2, y, color, false);
    }

    /**
     * Draw a two-part main label line with per-part colors and scaling support.
     */
    private void drawMainLabelLine(GuiGraphics gfx, String part1, String part2, int x, int y,
                                   int color1, int color2, float scale) {
        // At scale 1 the parts are drawn directly. Otherwise they are drawn at the origin after
        // the move to x,y and the scale, so part2's offset, part1's unscaled width, scales with
        // the text.
        if (scale == 1.0f) {
            gfx.m_280056_(this.f_96547_, part1, x, y, color1, false);
            if (part2 != null) {
                gfx.m_280056_(this.f_96547_, part2, x + this.f_96547_.m_92895_(part1), y, color2, false);
            }
            return;
        }
        gfx.m_280168_().m_85836_();
        gfx.m_280168_().m_85837_(x, y, 0);
        gfx.m_280168_().m_85841_(scale, scale, 1.0f);
        gfx.m_280056_(this.f_96547_, part1, 0, 0, color1, false);
        if (part2 != null) {
            gfx.m_280056_(this.f_96547_, part2, this.f_96547_.m_92895_(part1), 0, color2, false);
        }
        gfx.m_280168_().m_85849_();
    }

    /**
     * Draw a centered component (for mixed-color text).
     */
    private void drawCenteredString(GuiGraphics gfx, Component component, int centerX, int y) {
        // Centers like the String overload but measures the Component with m_92852_.
        int width = this.f_96547_.m_92852_(component);
        gfx.m_280614_(this.f_96547_, component, centerX - width / 2, y, 0xFFFFFF, false);
    }

    /**
     * Draw a settings label centered with per-label offset and scale.
     */
    private void drawSettingsLabel(GuiGraphics gfx, String text, int centerX, int baseY, int color,
                                   int xOffset, int yOffset, float scale) {
        // The width is scaled before halving so scaled text stays centered: width 80 at scale 0.8
        // starts 32 pixels left of centerX plus xOffset.
        int w = this.f_96547_.m_92895_(text);
        int x = centerX + xOffset - (int)((w * scale) / 2);
        int y = baseY + yOffset;
        if (scale == 1.0f) {
            gfx.m_280056_(this.f_96547_, text, x, y, color, false);
            return;
        }
        gfx.m_280168_().m_85836_();
        gfx.m_280168_().m_85837_(x, y, 0);
        gfx.m_280168_().m_85841_(scale, scale, 1.0f);
        gfx.m_280056_(this.f_96547_, text, 0, 0, color, false);
        gfx.m_280168_().m_85849_();
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // No default labels - we render custom ones in render
    }

    @Override
    public boolean m_7043_() {
        // Keep the world running while the portal panel is open
        return false;
    }



    /**
     * The wheel scrolls only on the destination page with more pads than one page holds; otherwise
     * the event goes to the superclass.
     */
    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Handle scrolling for destination list
        if (currentState == ScreenState.MAIN_DESTINATIONS) {
            List<TeleportationPadMenu.PadInfo> pads = this.f_97732_.getAvailablePads();
            if (pads.size() > GuiConfig.PADS_PER_PAGE) {
                int oldOffset = scrollOffset;
                int maxScroll = pads.size() - GuiConfig.PADS_PER_PAGE;
                // Positive delta lowers the offset toward the top of the list; the cast drops any
                // fraction, and the result is clamped to 0..maxScroll, e.g. 8 pads at 5 per page
                // allow offsets 0 to 3.
                scrollOffset = Math.max(0, Math.min(maxScroll, scrollOffset - (int) delta));
                
                // Spawn particles if scroll changed
                if (oldOffset != scrollOffset) {
                    spawnScrollParticles();
                }
                
                // The UI is rebuilt and the event consumed even when the offset was already at a
                // limit.
                rebuildUI();
                return true;
            }
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    /**
     * Right-click anywhere on a locked destination page reopens the prompt, and a left click on
     * the scrollbar starts a drag; all other clicks go to the superclass and its widgets.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Right-click to unlock on destination panel if pad is locked
        if (button == GLFW.GLFW_MOUSE_BUTTON_RIGHT && currentState == ScreenState.MAIN_DESTINATIONS) {
            TeleportationPadBlockEntity pad = this.f_97732_.getBlockEntity();
            boolean isLocked = pad.isPasswordProtected() && !passwordValidated;
            if (isLocked) {
                currentState = ScreenState.PASSWORD_ENTRY;
                rebuildUI();
                return true;
            }
        }
        
        // Handle scrollbar drag start
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT && currentState == ScreenState.MAIN_DESTINATIONS) {
            List<TeleportationPadMenu.PadInfo> pads = this.f_97732_.getAvailablePads();
            if (pads.size() > GuiConfig.PADS_PER_PAGE) {
                int x = this.f_97735_;
                int y = this.f_97736_;
                int scrollbarX = GuiConfig.getScrollbarX(x, this.f_97726_);
                int scrollbarWidth = GuiConfig.SCROLLBAR_WIDTH;
                int startY = GuiConfig.getScrollbarStartY(y);
                int scrollbarHeight = GuiConfig.getScrollbarHeight();
                
                // Check if click is within scrollbar
                if (mouseX >= scrollbarX && mouseX <= scrollbarX + scrollbarWidth &&
                    mouseY >= startY && mouseY <= startY + scrollbarHeight) {
                    // Bounds are inclusive and cover the track without its margin; the click both
                    // starts the drag and jumps the offset to the pointer.
                    isScrolling = true;
                    updateScrollFromMouse(mouseY);
                    return true;
                }
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Handle scrollbar dragging
        if (isScrolling && currentState == ScreenState.MAIN_DESTINATIONS) {
            // Updates continue while the flag is set and the destination page is shown, even if
            // the pointer leaves the bar.
            updateScrollFromMouse(mouseY);
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // Stop scrolling on mouse release
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            // A left release ends the drag wherever it happens.
            isScrolling = false;
        }
        return super.m_6348_(mouseX, mouseY, button);
    }

    /**
     * Update scroll position based on mouse Y coordinate.
     */
    private void updateScrollFromMouse(double mouseY) {
        int y = this.f_97736_;
        int startY = GuiConfig.getScrollbarStartY(y);
        int scrollbarHeight = GuiConfig.getScrollbarHeight();
        int scrollableHeight = scrollbarHeight - GuiConfig.SCROLLBAR_MARGIN * 2;
        int adjustedStartY = startY + GuiConfig.SCROLLBAR_MARGIN;
        
        List<TeleportationPadMenu.PadInfo> pads = this.f_97732_.getAvailablePads();
        int maxScroll = Math.max(0, pads.size() - GuiConfig.PADS_PER_PAGE);
        
        // Calculate scroll position from mouse Y
        float percentage = (float)(mouseY - adjustedStartY) / scrollableHeight;
        // The pointer is mapped linearly onto the track less SCROLLBAR_MARGIN at each end, clamped
        // to 0..1 and rounded to the nearest offset; e.g. halfway with maxScroll 7 gives
        // round(3.5) = 4.
        percentage = Math.max(0.0f, Math.min(1.0f, percentage));
        
        int newOffset = Math.round(percentage * maxScroll);
        
        // Rebuilds and particles happen only when the rounded offset changes, so small movements
        // within one step do nothing.
        if (newOffset != scrollOffset) {
            scrollOffset = newOffset;
            
            // Spawn particles on scroll change
            spawnScrollParticles();
            
            rebuildUI();
        }
    }

    /**
     * Spawn particles along the scrollbar thumb.
     */
    private void spawnScrollParticles() {
        int x = this.f_97735_;
        int y = this.f_97736_;
        int scrollbarX = GuiConfig.getScrollbarX(x, this.f_97726_);
        int scrollbarWidth = GuiConfig.SCROLLBAR_WIDTH;
        int startY = GuiConfig.getScrollbarStartY(y);
        int scrollbarHeight = GuiConfig.getScrollbarHeight();
        
        List<TeleportationPadMenu.PadInfo> pads = this.f_97732_.getAvailablePads();
        int maxScroll = Math.max(0, pads.size() - GuiConfig.PADS_PER_PAGE);
        
        // Uses the same thumb math as renderScrollbar so the particles start on the drawn thumb; 1
        // or 2 are spread within the thumb's width and height around its center.
        if (maxScroll > 0) {
            float scrollPercentage = (float) scrollOffset / maxScroll;
            int thumbHeight = Math.max(16, scrollbarHeight / 3);
            int scrollableHeight = scrollbarHeight - 4;
            int maxThumbY = scrollableHeight - thumbHeight;
            int thumbY = 2 + (int)(maxThumbY * scrollPercentage);
            
            // Spawn 1-2 particles along the thumb position
            int particleCount = 1 + (int)(Math.random() * 2);
            for (int i = 0; i < particleCount; i++) {
                double particleX = scrollbarX + scrollbarWidth / 2.0 + (Math.random() - 0.5) * scrollbarWidth;
                double particleY = startY + thumbY + thumbHeight / 2.0 + (Math.random() - 0.5) * thumbHeight;
                scrollParticles.add(new ScrollParticle(particleX, particleY));
            }
            
            // Trim particles
            while (scrollParticles.size() > 15) {
                // The oldest particles are dropped first, keeping 15 at most.
                scrollParticles.remove(0);
            }
        }
    }

    /**
     * Enter submits only when the prompt box has focus. Escape first takes focus from a focused
     * box instead of closing, and falls through to the superclass only when no box has focus.
     */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Enter key - submit password
        if (keyCode == GLFW.GLFW_KEY_ENTER && currentState == ScreenState.PASSWORD_ENTRY &&
                passwordInput != null && passwordInput.m_93696_()) {
            submitPassword();
            return true;
        }

        // Escape - unfocus a focused input instead of closing
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            if (passwordInput != null && passwordInput.m_93696_()) {
                passwordInput.m_93692_(false);
                return true;
            }
            if (nameInput != null && nameInput.m_93696_()) {
                nameInput.m_93692_(false);
                return true;
            }
            if (setPasswordInput != null && setPasswordInput.m_93696_()) {
                setPasswordInput.m_93692_(false);
                return true;
            }
        }

        // Pass to focused input
        if (passwordInput != null && passwordInput.m_93696_()) {
            // While a box has focus the key goes only to it and its result is returned, so the
            // superclass never sees the key.
            return passwordInput.m_7933_(keyCode, scanCode, modifiers);
        }
        if (nameInput != null && nameInput.m_93696_()) {
            return nameInput.m_7933_(keyCode, scanCode, modifiers);
        }
        if (setPasswordInput != null && setPasswordInput.m_93696_()) {
            return setPasswordInput.m_7933_(keyCode, scanCode, modifiers);
        }

        return super.m_7933_(keyCode, scanCode, modifiers);
    }
}
