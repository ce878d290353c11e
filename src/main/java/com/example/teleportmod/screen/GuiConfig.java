package com.example.teleportmod.screen;

/**
 * Configuration class for Teleportation Pad GUI settings.
 * Modify these values to easily change GUI layout and appearance.
 */
public class GuiConfig {

    // ===== GUI Dimensions =====
    public static int GUI_WIDTH = 280;
    /**
     * Every field is public, static and not final, so any code can change it at runtime. The
     * layout methods below read the current value on each call.
     */
    public static int GUI_HEIGHT = 200;
    public static int PASSWORD_GUI_HEIGHT = 170;
    public static int SETTINGS_GUI_WIDTH = 0;
    public static int SETTINGS_GUI_HEIGHT = 0;

    // ===== Spacing & Padding =====
    public static int PADDING = 8;
    public static int ELEMENT_SPACING = 8;
    public static int HEADER_HEIGHT = 28;


    
    // Title position (relative to GUI top)
    public static int TITLE_Y_OFFSET = 9; // 9 pixels from top
    
    // Title horizontal offset from center (positive = right, negative = left)
    public static int TITLE_X_OFFSET = 0;

    // ===== Button Settings =====
    public static int BUTTON_HEIGHT = 24;
    public static int BUTTON_WIDTH_STANDARD = 100;
    public static int BUTTON_WIDTH_LARGE = 120;
    public static int BUTTON_WIDTH_SMALL = 50;
    public static int BUTTON_GAP = 10;

    // Password screen button Y position (from center)
    public static int PASSWORD_INPUT_Y_OFFSET = 52;
    public static int PASSWORD_BUTTONS_Y_OFFSET = 84; // Separate offset for buttons

    // Password screen text positions (adjustable)
    public static int PASSWORD_INSTRUCTIONS_X_OFFSET = 0; // Horizontal offset for instructions text (0 = centered)
    public static int PASSWORD_INSTRUCTIONS_Y_OFFSET = 40; // 40 pixels from center
    
    // Password text dimensions
    public static int PASSWORD_TEXT_DIMENSION_X_OFFSET = 0; // Horizontal offset for text dimension (0 = centered)
    public static int PASSWORD_TEXT_DIMENSION_Y_OFFSET = 0; // Vertical offset for text dimension
    
    // Password text location
    public static int PASSWORD_TEXT_LOCATION_X_OFFSET = 0; // Horizontal offset for text location (0 = centered)
    public static int PASSWORD_TEXT_LOCATION_Y_OFFSET = 0; // Vertical offset for text location
    
    // Password text pad name
    public static int PASSWORD_TEXT_PAD_NAME_X_OFFSET = 0; // Horizontal offset for pad name text (0 = centered)
    public static int PASSWORD_TEXT_PAD_NAME_Y_OFFSET = 0; // Vertical offset for pad name text
    
    // Password text owner
    public static int PASSWORD_TEXT_OWNER_X_OFFSET = 0; // Horizontal offset for owner text (0 = centered)
    public static int PASSWORD_TEXT_OWNER_Y_OFFSET = 0; // Vertical offset for owner text

    // ===== Drop Button Settings =====
    // Drop button size when right-clicking destinations (manages players and pads)
    public static int DROP_BUTTON_WIDTH = 80;
    public static int DROP_BUTTON_HEIGHT = 24;

    // ===== Main Screen Text Adjustments =====
    // Divider (under the title) vertical offset relative to HEADER_HEIGHT and size
    public static int MAIN_DIVIDER_Y_OFFSET = 4;    // pixels added to (y + HEADER_HEIGHT)
    public static int MAIN_DIVIDER_HEIGHT = 20;     // divider thickness

    // Main screen pad name text position (relative to GUI center)
    public static int MAIN_TEXT_PAD_NAME_X_OFFSET = 0; // Horizontal offset for pad name text (0 = centered)
    public static int MAIN_TEXT_PAD_NAME_Y_OFFSET = 0; // Vertical offset for pad name text
    public static float MAIN_TEXT_PAD_NAME_SCALE = 1.0f; // Scale for pad name text

    // Main screen destinations section text position (relative to GUI center)
    public static int MAIN_TEXT_DESTINATIONS_X_OFFSET = 0; // Horizontal offset for destinations section text (0 = centered)
    public static int MAIN_TEXT_DESTINATIONS_Y_OFFSET = 0; // Vertical offset for destinations section text
    public static float MAIN_TEXT_DESTINATIONS_SCALE = 1.0f; // Scale for destinations section text

    // ===== No Destination Button Settings =====
    public static int NO_DESTINATION_BUTTON_WIDTH = 0; // 0 = auto-size to GUI width
    public static int NO_DESTINATION_BUTTON_HEIGHT = 0; // 0 = use BUTTON_HEIGHT

    // ===== Back Button Settings =====
    public static int BACK_BUTTON_WIDTH = 60;
    public static int BACK_BUTTON_HEIGHT = 20;
    public static int BACK_BUTTON_Y_FROM_BOTTOM = 220; // Distance from top of screen to Back button
    public static int BACK_BUTTON_X_OFFSET = -106; // Horizontal offset from center (negative = left, positive = right)

    // ===== Star Button Settings =====
    public static int STAR_BUTTON_SIZE = 20; // Width and height of the star favorite button
    public static int STAR_BUTTON_Y_OFFSET = -24; // Offset to vertically center with Back button
    public static int STAR_BUTTON_X_OFFSET = 126; // Horizontal offset from center (negative = left, positive = right)
    public static int STAR_ICON_INSET = 2; // Size reduction for star icon inside button (for 1px border)
    
    // Star icon position relative to button (for sub-pixel adjustments)
    public static int STAR_ICON_X_OFFSET = 0; // Horizontal offset from button center for star icon
    public static int STAR_ICON_Y_OFFSET = 0; // Vertical offset from button center for star icon

    // ===== Text Field Settings =====
    public static int INPUT_HEIGHT = 20;
    public static int INPUT_WIDTH_PASSWORD = 206;
    public static int INPUT_WIDTH_SETTINGS = 200;
    public static int INPUT_MAX_LENGTH = 32;

    // ===== Scrollable List Settings =====
    public static int PADS_PER_PAGE = 4;
    public static int DESTINATION_BUTTON_GAP = 2; // Gap between destination buttons (pixels)
    
    // Destination button dimensions and position
    public static int DESTINATION_BUTTON_X_OFFSET = 0; // Horizontal offset from left padding (0 = default position)
    public static int DESTINATION_BUTTON_Y_OFFSET = 28; // Additional vertical offset from content start (0 = default)
    public static int DESTINATION_BUTTON_WIDTH = 0; // 0 = auto-calculate based on GUI width
    public static int DESTINATION_BUTTON_HEIGHT = 0; // 0 = use BUTTON_HEIGHT
    
    // Scrollbar horizontal positioning
    public static int SIDE_MARGIN = 8; // Inset of content from window right edge (pixels)
    public static int SCROLLBAR_GAP = 2; // Gap between destination buttons and scrollbar (pixels)
    public static int SCROLLBAR_WIDTH = 12; // Width of the scrollbar widget (pixels)
    
    // Scrollbar height and positioning
    public static int SCROLLBAR_HEIGHT = 0; // 0 = auto-calculate based on visible buttons
    public static int SCROLLBAR_X_OFFSET = 0; // Additional horizontal offset from default position (negative = left, positive = right)
    public static int SCROLLBAR_Y_OFFSET = 0; // Additional vertical offset from default position (negative = up, positive = down)

    // Visual separation for scrollbar box (keeps it tidy and prevents clipping)
    public static int SCROLLBAR_MARGIN = 1; // Inner spacing from track box to handle (pixels)

    // ===== Settings Screen Layout =====
    public static int SETTINGS_CONTENT_WIDTH = 200;
    public static int COLOR_SLIDER_WIDTH = 200;
    public static int COLOR_SLIDER_HEIGHT = 20;
    public static int COLOR_SLIDER_RIGHT_INSET = 12;
    
    // Settings Screen Color Strip (Palette) Position & Dimensions
    public static int COLOR_STRIP_WIDTH = 200;
    public static int COLOR_STRIP_HEIGHT = 14;
    public static int COLOR_STRIP_GAP = 0; // Horizontal gap between color squares (0 = touching)
    public static int COLOR_STRIP_X_OFFSET = 0; // Horizontal offset from center (positive = right, negative = left)
    public static int COLOR_STRIP_Y_OFFSET = 3; // Vertical offset from label position (positive = down, negative = up)
    
    // Color Strip Group Offset - Moves ALL color strips together
    public static int COLOR_STRIP_GROUP_X_OFFSET = 0; // Shift all color strips horizontally (positive = right, negative = left)
    public static int COLOR_STRIP_GROUP_Y_OFFSET = 0; // Shift all color strips vertically (positive = down, negative = up)
    
    // Individual Color Offsets (advanced) - Fine-tune specific color squares
    // Each color (0-9) can be offset individually. Default is 0 (no offset)
    public static int[] COLOR_STRIP_COLOR_X_OFFSETS = new int[10]; // All default to 0
    public static int[] COLOR_STRIP_COLOR_Y_OFFSETS = new int[10]; // All default to 0
    
    public static int COLOR_BUTTON_SIZE = 22;
    public static int COLOR_BUTTON_SPACING = 4;
    public static int COLOR_BAR_SPACING = 4;
    public static int CHECKBOX_SIZE = 22;
    
    // Error message Y position offset (from center)
    public static int PASSWORD_MESSAGE_Y_OFFSET = 20; // 20 pixels below center for error message

    // ===== Settings Screen Button Position =====
    public static int SETTINGS_BUTTON_X_OFFSET = 20;
    public static int SETTINGS_BUTTON_Y_OFFSET = 4;
    public static int SETTINGS_BUTTON_HEIGHT = 20;
    // Space between sections on settings screen (e.g., after destinations text before password)
    public static int SETTINGS_SECTION_SPACING = 6;
    // Settings screen label styling
    public static int SETTINGS_LABEL_HEIGHT = 8; // Label block height (for alignment)
    public static int SETTINGS_LABEL_TO_INPUT = 4; // Space between label text and input box (pixels)
    public static int SETTINGS_INPUT_TO_NEXT_LABEL = 6; // Space between input box and next label (pixels)
    public static int SETTINGS_SAVE_BUTTON_GAP = 8; // Space between last input box and Save button (pixels)
    public static int SETTINGS_TEXT_NAMETAG_COLOR_X_OFFSET = 0; // X offset from center for "Nametag Color" text
    public static int SETTINGS_TEXT_NAMETAG_COLOR_Y_OFFSET = 0; // Y offset from center for "Nametag Color" text
    public static float SETTINGS_TEXT_NAMETAG_COLOR_SCALE = 1.0f; // Scale for "Nametag Color" text
    public static int SETTINGS_TEXT_PAD_NAME_X_OFFSET = 0; // X offset from center for "Pad Name" text
    public static int SETTINGS_TEXT_PAD_NAME_Y_OFFSET = 0; // Y offset from center for "Pad Name" text
    public static float SETTINGS_TEXT_PAD_NAME_SCALE = 1.0f; // Scale for "Pad Name" text
    public static int SETTINGS_TEXT_PASSWORD_X_OFFSET = 0; // X offset from center for "Password" text
    public static int SETTINGS_TEXT_PASSWORD_Y_OFFSET = 0; // Y offset from center for "Password" text
    public static float SETTINGS_TEXT_PASSWORD_SCALE = 1.0f; // Scale for "Password" text

    
    // Main background colors
    public static int COLOR_BG_MAIN = 0xF0100818;           // Very dark purple, slightly translucent
    public static int COLOR_BG_HEADER =0xFF2D1B4E;           // Render top background color (behind title)
    public static int COLOR_BG_HEADER_BOTTOM = 0xFF1A1028;  // Render bottom color  (color below title)
    public static int COLOR_BG_CONTENT = 0xFF1A1028;        // Same as COLOR_BG_HEADER_BOTTOM
    public static int COLOR_BG_SCROLLBAR = 0xFF1A1A1A;      // Inside of Scroll bar box color
    public static int COLOR_BG_SCROLLBAR_BORDER = 0xFF000000;    // Outer Line of the Scroll Bar
    
    // Border colors
    public static int COLOR_BORDER = 0xFF8B5CF6;            // Radiant purple border
    public static int COLOR_BORDER_WIDTH = 2;
    
    // Text colors (ARGB)
    public static int COLOR_TEXT_TITLE = 0xFFD8B4FE;        // Radiant light purple
    public static int COLOR_TEXT_TITLE_SHADOW = 0xFF1A1028;  // Dark purple
    public static int COLOR_TEXT_NORMAL = 0xFFFFFFFF;       // White
    public static int COLOR_TEXT_SECONDARY = 0xFFCCCCCC;    // Light gray
    public static int COLOR_TEXT_TERTIARY = 0xFFAAAAAA;     // Medium gray
    public static int COLOR_TEXT_DISABLED = 0xFF666666;     // Dark gray
    public static int COLOR_TEXT_ERROR = 0xFFFF5555;        // Bright red
    public static int COLOR_TEXT_WARNING = 0xFFFFAA00;      // Bright orange
    
    // Scrollbar colors
    public static int COLOR_SCROLLBAR_BASE = 0xFF3A3A3A;    // Base scrollbar color (gray)
    public static int COLOR_SCROLLBAR_HIGHLIGHT = 0xFF5A5A5A;
    public static int COLOR_SCROLLBAR_SHADOW = 0xFF2A2A2A;  // Dark gray shadow
    
    // Particle colors
    public static int COLOR_PARTICLE = 0x8B5CF6;             // Radiant purple particles
    public static int COLOR_PARTICLE_BRIGHT = 0xD8B4FE;     // Light purple sparkles
    public static float PARTICLE_BRIGHT_THRESHOLD = 0.7f;

    // ===== Button Text/Labels =====
    public static String BUTTON_TEXT_CONFIRM = "§a✓ Confirm";
    public static String BUTTON_TEXT_CANCEL = "§c✕ Cancel";
    public static String BUTTON_TEXT_SETTINGS = "⚙";
    public static String BUTTON_TEXT_TELEPORT = "§a⚡ Teleport Now";
    public static String BUTTON_TEXT_DESTINATION_PREFIX = "§d➤ §f";
    public static String BUTTON_TEXT_SAVE = "Save";
    public static String BUTTON_TEXT_BACK = "← Back";
    /**
     * These emoji are code points outside the Basic Multilingual Plane, so each is stored as two
     * Java chars (a surrogate pair) and length() reports 2.
     */
    public static String BUTTON_TEXT_LOCK = "🔒"; // Emoji for lock button
    public static String BUTTON_TEXT_UNLOCK = "🔓"; // Emoji for unlock button
    public static String BUTTON_TEXT_CHECKED = "☑"; // Checked checkbox symbol
    public static String BUTTON_TEXT_UNCHECKED = "☐"; // Unchecked checkbox symbol
    public static String COLOR_SELECTED_SYMBOL = "●"; // Filled dot for better visibility
    public static String COLOR_UNSELECTED_SYMBOL = "○"; // Hollow circle for unselected colors

    // ===== Screen Titles =====
    public static String TITLE_PASSWORD = "🔒 Password Required";
    public static String TITLE_SETTINGS = "⚙ Pad Settings";
    public static String TITLE_MAIN = "✦ Teleportation Pad ✦";

    // ===== Labels & Instructions =====
    public static String LABEL_PASSWORD_PROTECTED = "§7This pad is password protected";
    public static String LABEL_PASSWORD_INSTRUCTIONS = "§fEnter password to access destinations and settings";
    public static String HINT_PASSWORD_INPUT = "Enter password...";
    public static String LABEL_PAD_PREFIX = "§7This pad: ";
    public static String LABEL_PAD_UNNAMED = "§7(Unnamed)";
    public static String LABEL_DESTINATIONS = "§dDestinations: §f";
    /**
     * The 500 is literal text; nothing in this class ties it to a search range.
     */
    public static String LABEL_NO_PADS = "§8No other pads found within 500 blocks";
    public static String LABEL_LOCKED_MESSAGE = "§e⚠ This pad is password protected. Right-click to enter password.";

    // ===== Settings Screen Labels =====
    public static String LABEL_NAMETAG_COLOR = "§fNametag Color";
    public static String LABEL_PAD_NAME = "§fPad Name";
    public static String LABEL_PASSWORD = "§fPassword ";
    public static String HINT_NAME_INPUT = "Enter name...";
    public static String HINT_PASSWORD_SET = "Set password...";
    public static String HINT_PASSWORD_NEW = "New password...";

    // ===== Error Messages =====
    public static String ERROR_PASSWORD_EMPTY = "§cPlease enter a password";
    public static int ERROR_MESSAGE_Y_OFFSET = 20;

    // ===== Particle Settings =====
    public static int PARTICLE_COUNT_MIN = 1;
    public static int PARTICLE_COUNT_MAX = 2;
    public static int PARTICLE_LIFE_MIN = 15;
    public static int PARTICLE_LIFE_MAX = 25;
    public static double PARTICLE_VEL_X_RANGE = 2.0;
    public static double PARTICLE_VEL_Y_RANGE = 1.5;
    public static int PARTICLE_SIZE_SMALL = 1; // Small particle size
    public static int PARTICLE_SIZE_LARGE = 2; // Large particle size

    // ===== Layout Calculations =====
    
    /**
     * Calculate destination button width (auto or fixed)
     */
    public static int getDestinationButtonWidth(int guiWidth) {
        // Any value of zero or below, negatives included, means auto width. A positive value is
        // used as is, and guiWidth is then ignored.
        if (DESTINATION_BUTTON_WIDTH > 0) {
            return DESTINATION_BUTTON_WIDTH;
        }
        // Auto-calculate: full width minus side margins, scrollbar, and gaps
        return guiWidth - (SIDE_MARGIN * 2) - SCROLLBAR_WIDTH - (SCROLLBAR_GAP * 2);
    }
    
    /**
     * Calculate destination button X position
     */
    public static int getDestinationButtonX(int guiX) {
        // DESTINATION_BUTTON_X_OFFSET shifts the buttons without shrinking them, so a positive
        // offset pushes them toward the scrollbar; with defaults they have three pixels to spare.
        return guiX + SIDE_MARGIN + DESTINATION_BUTTON_X_OFFSET;
    }
    
    /**
     * Calculate destination button height
     */
    public static int getDestinationButtonHeight() {
        // Zero or negative falls back to BUTTON_HEIGHT. This height also drives the auto scrollbar
        // height, so changing it moves the bottom of the list.
        return DESTINATION_BUTTON_HEIGHT > 0 ? DESTINATION_BUTTON_HEIGHT : BUTTON_HEIGHT;
    }
    
    /**
     * Calculate scrollbar X position
     */
    public static int getScrollbarX(int guiX, int guiWidth) {
        // The extra 1 moves the scrollbar one pixel left. With defaults it starts at guiX + 280 -
        // 8 - 12 - 1 = guiX + 259 and ends at guiX + 271, nine pixels in from the right edge.
        // SCROLLBAR_X_OFFSET moves only the scrollbar, not the buttons.
        return guiX + guiWidth - SIDE_MARGIN - SCROLLBAR_WIDTH - 1 + SCROLLBAR_X_OFFSET;
    }
    
    /**
     * Calculate scrollbar height (auto or fixed)
     */
    public static int getScrollbarHeight() {
        // Zero or negative means auto height from PADS_PER_PAGE rows. A fixed value is not checked
        // against the list height.
        if (SCROLLBAR_HEIGHT > 0) {
            return SCROLLBAR_HEIGHT;
        }
        // Auto-calculate based on visible buttons
        int btnH = getDestinationButtonHeight();
        // Each visible row takes one button height plus one gap, but no gap follows the last row,
        // so one gap is taken off again. With defaults this is 4 * (24 + 2) - 2 = 102.
        return (PADS_PER_PAGE * (btnH + DESTINATION_BUTTON_GAP)) - DESTINATION_BUTTON_GAP;
    }
    
    /**
     * Calculate scrollbar start Y position
     */
    public static int getScrollbarStartY(int y) {
        // With defaults the list and scrollbar start at y + 28 + 8 + 28 + 0 = y + 64. With the
        // 102-pixel auto height the list ends at y + 166, two pixels above the teleport button at
        // y + 168, so raising PADS_PER_PAGE or the button height makes them overlap.
        return y + HEADER_HEIGHT + PADDING + DESTINATION_BUTTON_Y_OFFSET + SCROLLBAR_Y_OFFSET;
    }
    
    /**
     * Calculate teleport button X position (centered with full width)
     */
    public static int getTeleportButtonX(int guiX) {
        return guiX + SIDE_MARGIN;
    }
    
    /**
     * Calculate teleport button width (full width minus margins)
     */
    public static int getTeleportButtonWidth(int guiWidth) {
        // With defaults this is 280 - 16 = 264, running from guiX + 8 to guiX + 272, about the
        // same span as the destination list plus its scrollbar.
        return guiWidth - (SIDE_MARGIN * 2);
    }
    
    /**
     * Calculate no destination button width (auto or fixed)
     */
    public static int getNoDestinationButtonWidth(int availableWidth) {
        // Zero or negative means the caller's availableWidth is used unchanged.
        return NO_DESTINATION_BUTTON_WIDTH > 0 ? NO_DESTINATION_BUTTON_WIDTH : availableWidth;
    }
    
    /**
     * Calculate no destination button height
     */
    public static int getNoDestinationButtonHeight() {
        // Zero or negative falls back to BUTTON_HEIGHT.
        return NO_DESTINATION_BUTTON_HEIGHT > 0 ? NO_DESTINATION_BUTTON_HEIGHT : BUTTON_HEIGHT;
    }
    
    /**
     * Calculate teleport button Y position (from bottom)
     */
    public static int getTeleportButtonY(int guiY, int guiHeight) {
        // The button is anchored to the bottom, so its bottom edge sits PADDING above the GUI's
        // bottom edge. With defaults this is guiY + 200 - 8 - 24 = guiY + 168. It uses
        // BUTTON_HEIGHT, not the destination button height.
        return guiY + guiHeight - PADDING - BUTTON_HEIGHT;
    }

    // ===== Portable Gate GUI Settings =====
    public static int PORTABLE_GUI_WIDTH = 300;
    public static int PORTABLE_GUI_HEIGHT = 220;
    public static int PORTABLE_HEADER_HEIGHT = 30;
    public static int PORTABLE_BORDER_GLOW = 3;      // Offset for double border glow
    public static int PORTABLE_BORDER_WIDTH = 2;     // Main border width
    
    // List positioning for portable gate
    public static int PORTABLE_LIST_START_Y = 50;           // Y position when list has items
    public static int PORTABLE_LIST_START_Y_EMPTY = 75;     // Y position when list is empty
    public static int PORTABLE_BUTTON_GAP = 4;              // Gap between destination buttons
    public static int PORTABLE_BUTTON_HEIGHT = 24;          // Height of each destination button
    public static int PORTABLE_PADS_PER_PAGE = 4;           // Number of pads shown per page
    public static int PORTABLE_BUTTON_MARGIN_X = 20;        // Horizontal margin from edges
    
    // Button positioning for portable gate (from right edge) - modify these to change button positions
    public static int PORTABLE_CLOSE_BUTTON_X_FROM_RIGHT = 70;  // Close button: center position from right after adjustments
    public static int PORTABLE_CLOSE_BUTTON_Y_FROM_BOTTOM = 22; // Close button: Y position from bottom
    public static int PORTABLE_CLOSE_BUTTON_WIDTH = 60;        // Close button width
    public static int PORTABLE_CLOSE_BUTTON_HEIGHT = 20;       // Close button height
    
    public static int PORTABLE_SCROLL_BUTTON_Y_FROM_BOTTOM = 46; // Scroll buttons: Y position from bottom
    public static int PORTABLE_SCROLL_BUTTON_WIDTH = 60;        // Scroll button width
    public static int PORTABLE_SCROLL_BUTTON_HEIGHT = 22;       // Scroll button height

    // Text positioning for portable gate - modify these to change text positions
    public static int PORTABLE_TITLE_Y = 9;                    // Title Y position from top
    public static int PORTABLE_TITLE_X_OFFSET = 0;             // Title horizontal offset from center
    public static int PORTABLE_INFO_TEXT_Y = 42;               // Info text Y position from top (when list has items)
    public static int PORTABLE_EMPTY_TEXT_Y = 70;              // Empty text Y position from top (when list is empty)
    public static int PORTABLE_INFO_TEXT_X_MARGIN = 20;        // Horizontal margin for info text
}
