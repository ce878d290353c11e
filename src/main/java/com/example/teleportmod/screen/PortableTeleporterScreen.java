/*
 * Shows a centered panel that lists the favorite pads given to the constructor, one button per pad
 * and one page at a time, and sends a TeleportToFavoritePacket with the chosen pad's position
 * before calling m_7379_. The override at the top computes leftPos and topPos, which rebuildUI and
 * the draw method both read, so it must run before either of them. rebuildUI lays out every button
 * from scrollOffset, and the Prev and Next handlers call it again after moving that offset. The
 * draw method paints the glow, border, header, title and info text itself, then calls the parent
 * last.
 */
package com.example.teleportmod.screen;

import com.example.teleportmod.network.FavoritePadsResponsePacket;
import com.example.teleportmod.network.NetworkHandler;
import com.example.teleportmod.network.TeleportToFavoritePacket;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

/**
 * Portable Teleporter GUI - Displays nearby favorite pads within the server's portableMaxDistance (500 blocks by default).
 * Features custom header, info line, scrollable pad list with pagination, and close button.
 * 
 * Layout: Header → Info line → Pad list (scrollable) → Close button
 */
public class PortableTeleporterScreen extends Screen {
    /**
     * Kept as the reference passed in and read by index on every rebuild, so its order decides the
     * button order.
     */
    private final List<FavoritePadsResponsePacket.FavoritePadInfo> favoritePads;
    /**
     * Index of the first pad shown; only the Prev and Next handlers change it, and they keep it
     * between 0 and size minus the page size.
     */
    private int scrollOffset = 0;
    
    // GUI position (centered on screen)
    private int leftPos;
    /**
     * Both stay 0 until the override below runs.
     */
    private int topPos;

    /**
     * The title component uses the same string that the draw method paints by hand in the header.
     */
    public PortableTeleporterScreen(List<FavoritePadsResponsePacket.FavoritePadInfo> favoritePads) {
        super(Component.m_237113_("§5✦ Portable Teleporter"));
        this.favoritePads = favoritePads;
    }

    @Override
    protected void m_7856_() {
        // Centering subtracts the panel size from f_96543_ and f_96544_ and halves what remains,
        // so a 400-wide area with a 200-wide panel gives leftPos 100.
        super.m_7856_();
        
        // Calculate centered position
        this.leftPos = (this.f_96543_ - GuiConfig.PORTABLE_GUI_WIDTH) / 2;
        this.topPos = (this.f_96544_ - GuiConfig.PORTABLE_GUI_HEIGHT) / 2;
        
        // Comes after the position fields are set, because every button coordinate is computed
        // from leftPos and topPos.
        rebuildUI();
    }
    
    /**
     * Rebuild UI layout on init and pagination
     */
    private void rebuildUI() {
        // Runs before any button is added, since this method is entered again on each page change
        // and rebuilds the whole set.
        this.m_169413_();
        
        // Calculate button positions
        int guiW = GuiConfig.PORTABLE_GUI_WIDTH;
        int guiH = GuiConfig.PORTABLE_GUI_HEIGHT;
        
        // Pad list buttons (scrollable)
        int startY = this.topPos + (favoritePads.isEmpty() ? 
            GuiConfig.PORTABLE_LIST_START_Y_EMPTY : 
            GuiConfig.PORTABLE_LIST_START_Y);
        
        // One margin is taken off each side and the list starts one margin in, so the buttons are
        // centered inside the panel.
        int buttonWidth = guiW - (GuiConfig.PORTABLE_BUTTON_MARGIN_X * 2);
        int buttonX = this.leftPos + GuiConfig.PORTABLE_BUTTON_MARGIN_X;
        int listButtonHeight = GuiConfig.PORTABLE_BUTTON_HEIGHT;
        int scrollButtonHeight = GuiConfig.PORTABLE_SCROLL_BUTTON_HEIGHT;
        int buttonGap = GuiConfig.PORTABLE_BUTTON_GAP;
        
        // Render pad list entries (scrollable)
        int visibleCount = Math.min(GuiConfig.PORTABLE_PADS_PER_PAGE, favoritePads.size() - scrollOffset);
        // At most one page of pads is shown; on the last page fewer remain, for example 2 when the
        // offset is 10 and there are 12 pads.
        for (int i = 0; i < visibleCount; i++) {
            int padIndex = scrollOffset + i;
            if (padIndex < favoritePads.size()) {
                // This final local is captured by the lambda below, so each button teleports to
                // its own pad and not to the last one in the loop.
                final FavoritePadsResponsePacket.FavoritePadInfo padInfo = favoritePads.get(padIndex);
                String buttonText = formatPadButtonText(padInfo);
                
                // Row i sits at startY plus i times (height plus gap); with height 20 and gap 4
                // the rows fall at offsets 0, 24 and 48.
                this.m_142416_(Button.m_253074_(
                    Component.m_237113_(buttonText),
                    (button) -> teleportToPad(padInfo.pos)
                )
                .m_252987_(buttonX, startY + i * (listButtonHeight + buttonGap), buttonWidth, listButtonHeight)
                .m_253136_());
            }
        }
        
        // Scroll buttons (if needed)
        if (favoritePads.size() > GuiConfig.PORTABLE_PADS_PER_PAGE) {
            // Prev and Next appear only when the list is longer than one page, and they share one
            // row measured up from the panel's bottom edge.
            int scrollButtonY = this.topPos + guiH - GuiConfig.PORTABLE_SCROLL_BUTTON_Y_FROM_BOTTOM;
            int scrollW = GuiConfig.PORTABLE_SCROLL_BUTTON_WIDTH;
            
            if (scrollOffset > 0) {
                this.m_142416_(Button.m_253074_(
                    Component.m_237113_("§7◄ Prev"),
                    (button) -> {
                        // Steps back one page without going below 0. With a page size of 5 and 12
                        // pads, going back from offset 7 lands on 2, not 0.
                        scrollOffset = Math.max(0, scrollOffset - GuiConfig.PORTABLE_PADS_PER_PAGE);
                        rebuildUI();
                    }
                )
                .m_252987_(buttonX, scrollButtonY, scrollW, scrollButtonHeight)
                .m_253136_());
            }
            
            // Next is shown only while pads remain past the current page.
            if (scrollOffset + GuiConfig.PORTABLE_PADS_PER_PAGE < favoritePads.size()) {
                this.m_142416_(Button.m_253074_(
                    Component.m_237113_("§7Next ►"),
                    (button) -> {
                        // Clamping to size minus the page size keeps the last page full: with a
                        // page size of 5 and 12 pads, going forward from 5 lands on 7, which shows
                        // pads 7 to 11.
                        scrollOffset = Math.min(
                            favoritePads.size() - GuiConfig.PORTABLE_PADS_PER_PAGE, 
                            scrollOffset + GuiConfig.PORTABLE_PADS_PER_PAGE
                        );
                        rebuildUI();
                    }
                )
                .m_252987_(buttonX + buttonWidth - scrollW, scrollButtonY, scrollW, scrollButtonHeight)
                .m_253136_());
            }
        }
        
        // Close button (bottom-right)
        int closeX = this.leftPos + guiW - GuiConfig.PORTABLE_CLOSE_BUTTON_X_FROM_RIGHT;
        // The close button is placed from the panel's right and bottom edges, so it moves with the
        // panel size.
        int closeY = this.topPos + guiH - GuiConfig.PORTABLE_CLOSE_BUTTON_Y_FROM_BOTTOM;
        this.m_142416_(Button.m_253074_(
            Component.m_237113_("§cClose"),
            (button) -> this.m_7379_()
        )
        .m_252987_(closeX, closeY, GuiConfig.PORTABLE_CLOSE_BUTTON_WIDTH, GuiConfig.PORTABLE_CLOSE_BUTTON_HEIGHT)
        .m_253136_());
    }
    
    /**
     * Format pad button text with distance and favorite icon
     */
    private String formatPadButtonText(FavoritePadsResponsePacket.FavoritePadInfo padInfo) {
        String name = padInfo.name;
        // The cast drops any fraction, so a distance of 12.9 shows as 12.
        int distance = (int)padInfo.distance;
        
        // Truncate long names
        if (name.length() > 20) {
            name = name.substring(0, 17) + "...";
        }
        
        return String.format("§e★ §f%s §8| §7%d blocks", name, distance);
    }
    
    /**
     * Send teleport request to server
     */
    private void teleportToPad(BlockPos padPos) {
        // Only the pad position is sent; the name and distance shown on the button are not part of
        // the request.
        NetworkHandler.sendToServer(new TeleportToFavoritePacket(padPos));
        this.m_7379_(); // Close the menu after teleporting
    }

    @Override
    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        // Drawn before any panel fill, so the panel is painted over it.
        this.m_280273_(gfx);
        
        int w = GuiConfig.PORTABLE_GUI_WIDTH;
        int h = GuiConfig.PORTABLE_GUI_HEIGHT;
        int bw = GuiConfig.PORTABLE_BORDER_WIDTH;
        int glow = GuiConfig.PORTABLE_BORDER_GLOW;
        
        // Render multi-layer glow effect
        for (int g = glow; g >= 0; g--) {
            // Alpha fades outward by 6 per ring from 32 at ring 0, giving 2 at ring 5; from ring 6
            // on it would go negative and is clamped to 0.
            int alpha = 32 - (g * 6);
            if (alpha < 0) alpha = 0;
            // The border's RGB is kept and its alpha byte is replaced with the ring's fade value.
            int glowColor = (alpha << 24) | (GuiConfig.COLOR_BORDER & 0xFFFFFF);
            
            // Each ring is a one-pixel frame of four strips placed g plus 1 pixels outside the
            // border; rings are drawn from the outermost inward.
            gfx.m_280509_(leftPos - bw - g - 1, topPos - bw - g - 1, leftPos + w + bw + g + 1, topPos - bw - g, glowColor);
            gfx.m_280509_(leftPos - bw - g - 1, topPos + h + bw + g, leftPos + w + bw + g + 1, topPos + h + bw + g + 1, glowColor);
            gfx.m_280509_(leftPos - bw - g - 1, topPos - bw - g - 1, leftPos - bw - g, topPos + h + bw + g + 1, glowColor);
            gfx.m_280509_(leftPos + w + bw + g, topPos - bw - g - 1, leftPos + w + bw + g + 1, topPos + h + bw + g + 1, glowColor);
        }
        
        // Main panel background
        gfx.m_280509_(leftPos, topPos, leftPos + w, topPos + h, GuiConfig.COLOR_BG_MAIN);
        
        // Border
        gfx.m_280509_(leftPos - bw, topPos - bw, leftPos + w + bw, topPos, GuiConfig.COLOR_BORDER);
        // The border strips are bw thick and reach across the corners, so the four of them close
        // the frame.
        gfx.m_280509_(leftPos - bw, topPos + h, leftPos + w + bw, topPos + h + bw, GuiConfig.COLOR_BORDER);
        gfx.m_280509_(leftPos - bw, topPos - bw, leftPos, topPos + h + bw, GuiConfig.COLOR_BORDER);
        gfx.m_280509_(leftPos + w, topPos - bw, leftPos + w + bw, topPos + h + bw, GuiConfig.COLOR_BORDER);
        
        // Header background with a darker bottom strip
        gfx.m_280509_(leftPos + bw, topPos + bw, leftPos + w - bw, topPos + GuiConfig.PORTABLE_HEADER_HEIGHT - 2, GuiConfig.COLOR_BG_HEADER);
        // The header's last 2 pixels get their own color, and the divider sits just below them,
        // inset by twice the border width.
        gfx.m_280509_(leftPos + bw, topPos + GuiConfig.PORTABLE_HEADER_HEIGHT - 2, leftPos + w - bw, topPos + GuiConfig.PORTABLE_HEADER_HEIGHT, GuiConfig.COLOR_BG_HEADER_BOTTOM);
        
        // Header divider line
        gfx.m_280509_(leftPos + bw * 2, topPos + GuiConfig.PORTABLE_HEADER_HEIGHT, leftPos + w - bw * 2, topPos + GuiConfig.PORTABLE_HEADER_HEIGHT + 1, GuiConfig.COLOR_BORDER);
        
        // Centered title with shadow
        String title = "§5✦ Portable Teleporter";
        int titleX = leftPos + w / 2 + GuiConfig.PORTABLE_TITLE_X_OFFSET;
        // The shadow copy is drawn first, one pixel right and one down, so the title drawn next
        // covers all of it but that offset edge.
        gfx.m_280137_(this.f_96547_, title, titleX + 1, topPos + GuiConfig.PORTABLE_TITLE_Y + 1, GuiConfig.COLOR_TEXT_TITLE_SHADOW);
        gfx.m_280137_(this.f_96547_, title, titleX, topPos + GuiConfig.PORTABLE_TITLE_Y, GuiConfig.COLOR_TEXT_TITLE);
        
        // Info text
        if (favoritePads.isEmpty()) {
            // The empty message uses the same x anchor as the title.
            gfx.m_280137_(this.f_96547_,
                "§7§oNo favorite pads within 500 blocks", 
                titleX, topPos + GuiConfig.PORTABLE_EMPTY_TEXT_Y, GuiConfig.COLOR_TEXT_SECONDARY);
        } else {
            gfx.m_280056_(this.f_96547_,
                String.format("§e★ §7Found §e%d §7favorite pad(s) nearby", favoritePads.size()),
                leftPos + GuiConfig.PORTABLE_INFO_TEXT_X_MARGIN, topPos + GuiConfig.PORTABLE_INFO_TEXT_Y, GuiConfig.COLOR_TEXT_NORMAL, false);
        }
        
        // Called after all the panel fills and text, so anything the parent draws lands on top of
        // them.
        super.m_88315_(gfx, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        // Never pause the singleplayer world when opening the menu
        return false;
    }
}
