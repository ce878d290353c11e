/*
 * Copies the public static fields of GuiConfig to and from one pretty-printed JSON file in the
 * Forge config directory. It covers layout numbers, colors, particle settings and label text. load
 * reads the file into a Gson JsonObject and passes it to applyToGuiConfig, which overwrites only
 * the fields whose keys are present. save goes the other way through exportFromGuiConfig, which
 * snapshots the current values into a fresh object. The two directions share only the lazily
 * resolved path and the GuiConfig statics, so whatever GuiConfig holds when save runs is what
 * reaches disk. Colors pass through parseColor or parseColorNoAlpha on the way in and are written
 * back as 0x-prefixed hex on the way out.
 */
package com.example.teleportmod.screen;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.fml.loading.FMLPaths;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loads and saves all GUI configurable values from config/teleportation_pad_gui.json.
 * Created with defaults when the file is missing.
 */
public class GuiConfigLoader {
    /**
     * One logger serves both directions. load's parse and read failures and save's IOException are
     * logged here, not rethrown, so a warning in the log is the only sign that a file was skipped
     * or not written.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger("TeleportationPad/GuiConfig");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Set on the first getConfigPath call and never cleared, so the directory FMLPaths reports at
     * that moment is used for every later load and save in the run.
     */
    private static Path configPath;

    public static Path getConfigPath() {
        // Resolved on first use rather than in a static initializer, so FMLPaths is consulted only
        // when a load or save actually happens. Every later call returns the same cached Path.
        if (configPath == null) {
            configPath = FMLPaths.CONFIGDIR.get().resolve("teleportation_pad_gui.json");
        }
        return configPath;
    }

    /**
     * Load config from file and apply to GuiConfig. If file is missing, save defaults first.
     */
    public static boolean load() {
        // Returns true when the file was created or applied, and false when it was unreadable,
        // blank, not a JSON object, or held a value of the wrong type. A caller cannot tell a
        // first-run creation from a normal load by the result alone.
        Path path = getConfigPath();
        try {
            // First run, with nothing to read: the values GuiConfig holds right now, normally its
            // built-in defaults, are written out as the new file. save logs and swallows its own
            // IOException, so this branch reports true even when nothing reached disk.
            if (!Files.exists(path)) {
                save();
                // The freshly written file is not read back, because its contents came straight
                // from GuiConfig and applying them would change nothing.
                return true;
            }
            // Reads the whole file as UTF-8 text. An I/O error here lands in the catch below
            // before any field has been touched, so GuiConfig keeps every current value.
            String json = Files.readString(path, StandardCharsets.UTF_8);
            // Parsing into a generic JsonObject rather than a typed class lets applyToGuiConfig
            // probe each key separately and ignore keys it does not know. Malformed JSON, or a
            // top-level array or scalar that cannot become a JsonObject, throws into the catch
            // below.
            JsonObject obj = GSON.fromJson(json, JsonObject.class);
            // Gson yields null for an empty or whitespace-only file. That case returns false
            // without rewriting, so the blank file stays on disk and GuiConfig keeps whatever
            // values it already held.
            if (obj == null) return false;
            // Fields are assigned one key at a time with no rollback. If a later key has the wrong
            // type, the exception stops the walk midway: keys already processed stay applied, the
            // rest keep their old values, and load returns false.
            applyToGuiConfig(obj);
            // Add section/comment headers to existing config files that don't have them
            boolean hasSections = obj.keySet().stream().anyMatch(k -> k.startsWith("_section"));
            if (!hasSections) {
                // The rewrite runs after applyToGuiConfig, so the user's own values are what get
                // written back, and every other exported key is filled from current GuiConfig
                // values. Keys the export does not write, such as a misspelled one, disappear from
                // the file.
                save();
            }
            return true;
        } catch (Exception e) {
            // Catching Exception rather than only IOException also covers Gson syntax errors, the
            // runtime exceptions that getAsInt or getAsString throw on a mistyped value,
            // NumberFormatException from the color parsers, and anything save lets escape. Only
            // the message is logged, not the stack trace.
            LOGGER.warn("Failed to load GUI config from {}: {}", path, e.getMessage());
            // No save happens on this path, so a broken file stays on disk exactly as it was. It
            // is not overwritten with defaults.
            return false;
        }
    }

    /**
     * Overwrites the file with a complete snapshot of GuiConfig. Anything in the old file that the
     * export does not produce, including unknown keys and edited heading text, is replaced.
     */
    public static void save() {
        try {
            Path path = getConfigPath();
            // Creates the config directory if it is absent so that a first-run save can succeed.
            // getParent is not null here because the path was resolved against that directory.
            Files.createDirectories(path.getParent());
            // The object is fully built before the file is opened. An exception while reading
            // GuiConfig therefore leaves the existing file untouched instead of truncated.
            JsonObject obj = exportFromGuiConfig();
            // writeString with no open options creates or truncates the file, so the old contents
            // are replaced wholesale, not merged. The UTF-8 charset matches the one load reads
            // with.
            Files.writeString(path, GSON.toJson(obj), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Only IOException is handled here. Any other exception reaches the caller, and when
            // load triggered the save it lands in load's catch and turns its result into false.
            LOGGER.warn("Failed to save GUI config: {}", e.getMessage());
        }
    }

    /**
     * Copies each recognised key onto its GuiConfig field. Every key is optional: a missing key
     * leaves the field at its current value, so a file holding only {"gui_width": 300} changes
     * just GUI_WIDTH. Key names here must match those written by exportFromGuiConfig exactly, or a
     * saved value will never be read back.
     */
    private static void applyToGuiConfig(JsonObject o) {
        // PAD: DIMENSIONS
        if (o.has("gui_width")) GuiConfig.GUI_WIDTH = o.get("gui_width").getAsInt();
        // Integer keys accept a JSON number or a numeric string. getAsInt turns "12" into 12 and
        // truncates 12.7 to 12. A word such as "wide", or a JSON null (which has() still reports
        // as present), throws and ends the walk at this key.
        if (o.has("gui_height")) GuiConfig.GUI_HEIGHT = o.get("gui_height").getAsInt();
        if (o.has("password_gui_height")) GuiConfig.PASSWORD_GUI_HEIGHT = o.get("password_gui_height").getAsInt();
        if (o.has("settings_gui_width")) GuiConfig.SETTINGS_GUI_WIDTH = o.get("settings_gui_width").getAsInt();
        if (o.has("settings_gui_height")) GuiConfig.SETTINGS_GUI_HEIGHT = o.get("settings_gui_height").getAsInt();
        // Values are copied exactly as given. The loader checks no range, so zero or negative
        // spacing and sizes pass straight into GuiConfig.
        if (o.has("padding")) GuiConfig.PADDING = o.get("padding").getAsInt();
        if (o.has("element_spacing")) GuiConfig.ELEMENT_SPACING = o.get("element_spacing").getAsInt();
        if (o.has("header_height")) GuiConfig.HEADER_HEIGHT = o.get("header_height").getAsInt();
        // TITLE & TEXT
        if (o.has("title_y_offset")) GuiConfig.TITLE_Y_OFFSET = o.get("title_y_offset").getAsInt();
        if (o.has("title_x_offset")) GuiConfig.TITLE_X_OFFSET = o.get("title_x_offset").getAsInt();
        // PASSWORD ENTRY SCREEN
        if (o.has("password_input_y_offset")) GuiConfig.PASSWORD_INPUT_Y_OFFSET = o.get("password_input_y_offset").getAsInt();
        if (o.has("password_buttons_y_offset")) GuiConfig.PASSWORD_BUTTONS_Y_OFFSET = o.get("password_buttons_y_offset").getAsInt();
        if (o.has("password_instructions_x_offset")) GuiConfig.PASSWORD_INSTRUCTIONS_X_OFFSET = o.get("password_instructions_x_offset").getAsInt();
        if (o.has("password_instructions_y_offset")) GuiConfig.PASSWORD_INSTRUCTIONS_Y_OFFSET = o.get("password_instructions_y_offset").getAsInt();
        if (o.has("password_text_dimension_x_offset")) GuiConfig.PASSWORD_TEXT_DIMENSION_X_OFFSET = o.get("password_text_dimension_x_offset").getAsInt();
        if (o.has("password_text_dimension_y_offset")) GuiConfig.PASSWORD_TEXT_DIMENSION_Y_OFFSET = o.get("password_text_dimension_y_offset").getAsInt();
        if (o.has("password_text_location_x_offset")) GuiConfig.PASSWORD_TEXT_LOCATION_X_OFFSET = o.get("password_text_location_x_offset").getAsInt();
        if (o.has("password_text_location_y_offset")) GuiConfig.PASSWORD_TEXT_LOCATION_Y_OFFSET = o.get("password_text_location_y_offset").getAsInt();
        if (o.has("password_text_pad_name_x_offset")) GuiConfig.PASSWORD_TEXT_PAD_NAME_X_OFFSET = o.get("password_text_pad_name_x_offset").getAsInt();
        if (o.has("password_text_pad_name_y_offset")) GuiConfig.PASSWORD_TEXT_PAD_NAME_Y_OFFSET = o.get("password_text_pad_name_y_offset").getAsInt();
        if (o.has("password_text_owner_x_offset")) GuiConfig.PASSWORD_TEXT_OWNER_X_OFFSET = o.get("password_text_owner_x_offset").getAsInt();
        if (o.has("password_text_owner_y_offset")) GuiConfig.PASSWORD_TEXT_OWNER_Y_OFFSET = o.get("password_text_owner_y_offset").getAsInt();
        // DROP BUTTON
        if (o.has("drop_button_width")) GuiConfig.DROP_BUTTON_WIDTH = o.get("drop_button_width").getAsInt();
        // Drop-button size is read here, next to the password keys, but written in its own section
        // in the export. Position in the file does not matter, because each key is looked up by
        // name.
        if (o.has("drop_button_height")) GuiConfig.DROP_BUTTON_HEIGHT = o.get("drop_button_height").getAsInt();
        // MAIN SCREEN INFO (This pad / Destinations)
        if (o.has("main_divider_y_offset")) GuiConfig.MAIN_DIVIDER_Y_OFFSET = o.get("main_divider_y_offset").getAsInt();
        if (o.has("main_divider_height")) GuiConfig.MAIN_DIVIDER_HEIGHT = o.get("main_divider_height").getAsInt();
        if (o.has("main_text_pad_name_x_offset")) GuiConfig.MAIN_TEXT_PAD_NAME_X_OFFSET = o.get("main_text_pad_name_x_offset").getAsInt();
        if (o.has("main_text_pad_name_y_offset")) GuiConfig.MAIN_TEXT_PAD_NAME_Y_OFFSET = o.get("main_text_pad_name_y_offset").getAsInt();
        // Scales are read through getAsDouble and narrowed to float. A file value of 1.25 comes
        // back exactly, 0.1 becomes the nearest float, and an integer such as 1 is accepted as
        // 1.0.
        if (o.has("main_text_pad_name_scale")) GuiConfig.MAIN_TEXT_PAD_NAME_SCALE = (float) o.get("main_text_pad_name_scale").getAsDouble();
        if (o.has("main_text_destinations_x_offset")) GuiConfig.MAIN_TEXT_DESTINATIONS_X_OFFSET = o.get("main_text_destinations_x_offset").getAsInt();
        if (o.has("main_text_destinations_y_offset")) GuiConfig.MAIN_TEXT_DESTINATIONS_Y_OFFSET = o.get("main_text_destinations_y_offset").getAsInt();
        if (o.has("main_text_destinations_scale")) GuiConfig.MAIN_TEXT_DESTINATIONS_SCALE = (float) o.get("main_text_destinations_scale").getAsDouble();
        if (o.has("no_destination_button_width")) GuiConfig.NO_DESTINATION_BUTTON_WIDTH = o.get("no_destination_button_width").getAsInt();
        if (o.has("no_destination_button_height")) GuiConfig.NO_DESTINATION_BUTTON_HEIGHT = o.get("no_destination_button_height").getAsInt();
        // SETTINGS BACK BUTTON
        if (o.has("back_button_width")) GuiConfig.BACK_BUTTON_WIDTH = o.get("back_button_width").getAsInt();
        if (o.has("back_button_height")) GuiConfig.BACK_BUTTON_HEIGHT = o.get("back_button_height").getAsInt();
        // Offsets measured from an edge are copied as plain numbers. How the screens use them is
        // outside this loader, and negative values pass through unchanged.
        if (o.has("back_button_y_from_bottom")) GuiConfig.BACK_BUTTON_Y_FROM_BOTTOM = o.get("back_button_y_from_bottom").getAsInt();
        if (o.has("back_button_x_offset")) GuiConfig.BACK_BUTTON_X_OFFSET = o.get("back_button_x_offset").getAsInt();
        // STAR BUTTON
        if (o.has("star_button_size")) GuiConfig.STAR_BUTTON_SIZE = o.get("star_button_size").getAsInt();
        // Star button and icon geometry is a group of six independent integers. Any subset may
        // appear in the file, and the rest keep their current values.
        if (o.has("star_button_y_offset")) GuiConfig.STAR_BUTTON_Y_OFFSET = o.get("star_button_y_offset").getAsInt();
        if (o.has("star_button_x_offset")) GuiConfig.STAR_BUTTON_X_OFFSET = o.get("star_button_x_offset").getAsInt();
        if (o.has("star_icon_inset")) GuiConfig.STAR_ICON_INSET = o.get("star_icon_inset").getAsInt();
        if (o.has("star_icon_x_offset")) GuiConfig.STAR_ICON_X_OFFSET = o.get("star_icon_x_offset").getAsInt();
        if (o.has("star_icon_y_offset")) GuiConfig.STAR_ICON_Y_OFFSET = o.get("star_icon_y_offset").getAsInt();
        // BUTTONS (default)
        if (o.has("button_height")) GuiConfig.BUTTON_HEIGHT = o.get("button_height").getAsInt();
        // These default button sizes come after the star keys here, but the export writes them
        // right after the title keys. The difference is harmless because lookup is by name.
        if (o.has("button_width_standard")) GuiConfig.BUTTON_WIDTH_STANDARD = o.get("button_width_standard").getAsInt();
        if (o.has("button_width_large")) GuiConfig.BUTTON_WIDTH_LARGE = o.get("button_width_large").getAsInt();
        if (o.has("button_width_small")) GuiConfig.BUTTON_WIDTH_SMALL = o.get("button_width_small").getAsInt();
        if (o.has("button_gap")) GuiConfig.BUTTON_GAP = o.get("button_gap").getAsInt();
        // INPUTS
        if (o.has("input_height")) GuiConfig.INPUT_HEIGHT = o.get("input_height").getAsInt();
        if (o.has("input_width_password")) GuiConfig.INPUT_WIDTH_PASSWORD = o.get("input_width_password").getAsInt();
        if (o.has("input_width_settings")) GuiConfig.INPUT_WIDTH_SETTINGS = o.get("input_width_settings").getAsInt();
        // input_max_length is copied like any layout number. Zero or negative values are not
        // rejected at this point.
        if (o.has("input_max_length")) GuiConfig.INPUT_MAX_LENGTH = o.get("input_max_length").getAsInt();
        // DESTINATION LIST
        if (o.has("pads_per_page")) GuiConfig.PADS_PER_PAGE = o.get("pads_per_page").getAsInt();
        if (o.has("destination_button_gap")) GuiConfig.DESTINATION_BUTTON_GAP = o.get("destination_button_gap").getAsInt();
        if (o.has("destination_button_x_offset")) GuiConfig.DESTINATION_BUTTON_X_OFFSET = o.get("destination_button_x_offset").getAsInt();
        if (o.has("destination_button_y_offset")) GuiConfig.DESTINATION_BUTTON_Y_OFFSET = o.get("destination_button_y_offset").getAsInt();
        if (o.has("destination_button_width")) GuiConfig.DESTINATION_BUTTON_WIDTH = o.get("destination_button_width").getAsInt();
        if (o.has("destination_button_height")) GuiConfig.DESTINATION_BUTTON_HEIGHT = o.get("destination_button_height").getAsInt();
        // Margins and scrollbar geometry follow the same rule: each key is optional and read
        // independently, with no check that the parts fit within the list area.
        if (o.has("side_margin")) GuiConfig.SIDE_MARGIN = o.get("side_margin").getAsInt();
        if (o.has("scrollbar_gap")) GuiConfig.SCROLLBAR_GAP = o.get("scrollbar_gap").getAsInt();
        if (o.has("scrollbar_width")) GuiConfig.SCROLLBAR_WIDTH = o.get("scrollbar_width").getAsInt();
        if (o.has("scrollbar_height")) GuiConfig.SCROLLBAR_HEIGHT = o.get("scrollbar_height").getAsInt();
        if (o.has("scrollbar_x_offset")) GuiConfig.SCROLLBAR_X_OFFSET = o.get("scrollbar_x_offset").getAsInt();
        if (o.has("scrollbar_y_offset")) GuiConfig.SCROLLBAR_Y_OFFSET = o.get("scrollbar_y_offset").getAsInt();
        if (o.has("scrollbar_margin")) GuiConfig.SCROLLBAR_MARGIN = o.get("scrollbar_margin").getAsInt();
        // SETTINGS LAYOUT
        if (o.has("settings_content_width")) GuiConfig.SETTINGS_CONTENT_WIDTH = o.get("settings_content_width").getAsInt();
        // The settings layout group mixes slider, strip, button and text keys. Each one is still
        // looked up by its own name, so the grouping is only for readability.
        if (o.has("color_slider_width")) GuiConfig.COLOR_SLIDER_WIDTH = o.get("color_slider_width").getAsInt();
        if (o.has("color_slider_height")) GuiConfig.COLOR_SLIDER_HEIGHT = o.get("color_slider_height").getAsInt();
        if (o.has("color_slider_right_inset")) GuiConfig.COLOR_SLIDER_RIGHT_INSET = o.get("color_slider_right_inset").getAsInt();
        if (o.has("color_strip_width")) GuiConfig.COLOR_STRIP_WIDTH = o.get("color_strip_width").getAsInt();
        if (o.has("color_strip_height")) GuiConfig.COLOR_STRIP_HEIGHT = o.get("color_strip_height").getAsInt();
        if (o.has("color_strip_gap")) GuiConfig.COLOR_STRIP_GAP = o.get("color_strip_gap").getAsInt();
        if (o.has("color_strip_x_offset")) GuiConfig.COLOR_STRIP_X_OFFSET = o.get("color_strip_x_offset").getAsInt();
        if (o.has("color_strip_y_offset")) GuiConfig.COLOR_STRIP_Y_OFFSET = o.get("color_strip_y_offset").getAsInt();
        if (o.has("color_strip_group_x_offset")) GuiConfig.COLOR_STRIP_GROUP_X_OFFSET = o.get("color_strip_group_x_offset").getAsInt();
        if (o.has("color_strip_group_y_offset")) GuiConfig.COLOR_STRIP_GROUP_Y_OFFSET = o.get("color_strip_group_y_offset").getAsInt();
        // Per-segment offsets for indices 0 to 9 use keys color_strip_color_0_x_offset through
        // color_strip_color_9_y_offset. Both GuiConfig arrays must hold at least ten entries.
        // Entries past index 9 are never read from or written to the file.
        for (int i = 0; i < 10; i++) {
            // The x and y keys are checked separately, so a segment that lists only its x offset
            // keeps its old y offset.
            if (o.has("color_strip_color_" + i + "_x_offset")) GuiConfig.COLOR_STRIP_COLOR_X_OFFSETS[i] = o.get("color_strip_color_" + i + "_x_offset").getAsInt();
            if (o.has("color_strip_color_" + i + "_y_offset")) GuiConfig.COLOR_STRIP_COLOR_Y_OFFSETS[i] = o.get("color_strip_color_" + i + "_y_offset").getAsInt();
        }
        // The remaining settings keys are plain integers, apart from the three label scales
        // further down, which are floats.
        if (o.has("color_button_size")) GuiConfig.COLOR_BUTTON_SIZE = o.get("color_button_size").getAsInt();
        if (o.has("color_button_spacing")) GuiConfig.COLOR_BUTTON_SPACING = o.get("color_button_spacing").getAsInt();
        if (o.has("color_bar_spacing")) GuiConfig.COLOR_BAR_SPACING = o.get("color_bar_spacing").getAsInt();
        if (o.has("checkbox_size")) GuiConfig.CHECKBOX_SIZE = o.get("checkbox_size").getAsInt();
        if (o.has("password_message_y_offset")) GuiConfig.PASSWORD_MESSAGE_Y_OFFSET = o.get("password_message_y_offset").getAsInt();
        if (o.has("settings_button_x_offset")) GuiConfig.SETTINGS_BUTTON_X_OFFSET = o.get("settings_button_x_offset").getAsInt();
        if (o.has("settings_button_y_offset")) GuiConfig.SETTINGS_BUTTON_Y_OFFSET = o.get("settings_button_y_offset").getAsInt();
        if (o.has("settings_button_height")) GuiConfig.SETTINGS_BUTTON_HEIGHT = o.get("settings_button_height").getAsInt();
        if (o.has("settings_section_spacing")) GuiConfig.SETTINGS_SECTION_SPACING = o.get("settings_section_spacing").getAsInt();
        if (o.has("settings_label_height")) GuiConfig.SETTINGS_LABEL_HEIGHT = o.get("settings_label_height").getAsInt();
        if (o.has("settings_label_to_input")) GuiConfig.SETTINGS_LABEL_TO_INPUT = o.get("settings_label_to_input").getAsInt();
        if (o.has("settings_input_to_next_label")) GuiConfig.SETTINGS_INPUT_TO_NEXT_LABEL = o.get("settings_input_to_next_label").getAsInt();
        if (o.has("settings_save_button_gap")) GuiConfig.SETTINGS_SAVE_BUTTON_GAP = o.get("settings_save_button_gap").getAsInt();
        if (o.has("settings_text_nametag_color_x_offset")) GuiConfig.SETTINGS_TEXT_NAMETAG_COLOR_X_OFFSET = o.get("settings_text_nametag_color_x_offset").getAsInt();
        if (o.has("settings_text_nametag_color_y_offset")) GuiConfig.SETTINGS_TEXT_NAMETAG_COLOR_Y_OFFSET = o.get("settings_text_nametag_color_y_offset").getAsInt();
        // The nametag-color, pad-name and password label scales use the same float narrowing as
        // the main-screen scales above.
        if (o.has("settings_text_nametag_color_scale")) GuiConfig.SETTINGS_TEXT_NAMETAG_COLOR_SCALE = (float) o.get("settings_text_nametag_color_scale").getAsDouble();
        if (o.has("settings_text_pad_name_x_offset")) GuiConfig.SETTINGS_TEXT_PAD_NAME_X_OFFSET = o.get("settings_text_pad_name_x_offset").getAsInt();
        if (o.has("settings_text_pad_name_y_offset")) GuiConfig.SETTINGS_TEXT_PAD_NAME_Y_OFFSET = o.get("settings_text_pad_name_y_offset").getAsInt();
        if (o.has("settings_text_pad_name_scale")) GuiConfig.SETTINGS_TEXT_PAD_NAME_SCALE = (float) o.get("settings_text_pad_name_scale").getAsDouble();
        if (o.has("settings_text_password_x_offset")) GuiConfig.SETTINGS_TEXT_PASSWORD_X_OFFSET = o.get("settings_text_password_x_offset").getAsInt();
        if (o.has("settings_text_password_y_offset")) GuiConfig.SETTINGS_TEXT_PASSWORD_Y_OFFSET = o.get("settings_text_password_y_offset").getAsInt();
        if (o.has("settings_text_password_scale")) GuiConfig.SETTINGS_TEXT_PASSWORD_SCALE = (float) o.get("settings_text_password_scale").getAsDouble();
        if (o.has("error_message_y_offset")) GuiConfig.ERROR_MESSAGE_Y_OFFSET = o.get("error_message_y_offset").getAsInt();
        // COLORS (hex 0xAARRGGBB or 0xRRGGBB)
        if (o.has("color_bg_main")) GuiConfig.COLOR_BG_MAIN = parseColor(o.get("color_bg_main").getAsString());
        // Colors are strings passed to parseColor, which takes six or eight hex digits with or
        // without 0x. A bare JSON number is read as its decimal text and then parsed as hex, so
        // 16777215 becomes 0x16777215, not 0xFFFFFF.
        if (o.has("color_bg_header")) GuiConfig.COLOR_BG_HEADER = parseColor(o.get("color_bg_header").getAsString());
        if (o.has("color_bg_header_bottom")) GuiConfig.COLOR_BG_HEADER_BOTTOM = parseColor(o.get("color_bg_header_bottom").getAsString());
        if (o.has("color_bg_content")) GuiConfig.COLOR_BG_CONTENT = parseColor(o.get("color_bg_content").getAsString());
        if (o.has("color_bg_scrollbar")) GuiConfig.COLOR_BG_SCROLLBAR = parseColor(o.get("color_bg_scrollbar").getAsString());
        if (o.has("color_bg_scrollbar_border")) GuiConfig.COLOR_BG_SCROLLBAR_BORDER = parseColor(o.get("color_bg_scrollbar_border").getAsString());
        if (o.has("color_border")) GuiConfig.COLOR_BORDER = parseColor(o.get("color_border").getAsString());
        // color_border_width sits among the colors but is a plain integer read with getAsInt, not
        // a hex string. The export writes it as a number too.
        if (o.has("color_border_width")) GuiConfig.COLOR_BORDER_WIDTH = o.get("color_border_width").getAsInt();
        if (o.has("color_text_title")) GuiConfig.COLOR_TEXT_TITLE = parseColor(o.get("color_text_title").getAsString());
        if (o.has("color_text_title_shadow")) GuiConfig.COLOR_TEXT_TITLE_SHADOW = parseColor(o.get("color_text_title_shadow").getAsString());
        if (o.has("color_text_normal")) GuiConfig.COLOR_TEXT_NORMAL = parseColor(o.get("color_text_normal").getAsString());
        if (o.has("color_text_secondary")) GuiConfig.COLOR_TEXT_SECONDARY = parseColor(o.get("color_text_secondary").getAsString());
        if (o.has("color_text_tertiary")) GuiConfig.COLOR_TEXT_TERTIARY = parseColor(o.get("color_text_tertiary").getAsString());
        if (o.has("color_text_disabled")) GuiConfig.COLOR_TEXT_DISABLED = parseColor(o.get("color_text_disabled").getAsString());
        if (o.has("color_text_error")) GuiConfig.COLOR_TEXT_ERROR = parseColor(o.get("color_text_error").getAsString());
        if (o.has("color_text_warning")) GuiConfig.COLOR_TEXT_WARNING = parseColor(o.get("color_text_warning").getAsString());
        if (o.has("color_scrollbar_base")) GuiConfig.COLOR_SCROLLBAR_BASE = parseColor(o.get("color_scrollbar_base").getAsString());
        if (o.has("color_scrollbar_highlight")) GuiConfig.COLOR_SCROLLBAR_HIGHLIGHT = parseColor(o.get("color_scrollbar_highlight").getAsString());
        if (o.has("color_scrollbar_shadow")) GuiConfig.COLOR_SCROLLBAR_SHADOW = parseColor(o.get("color_scrollbar_shadow").getAsString());
        // Particle colors go through parseColorNoAlpha, so an eight-digit value such as 0x80FF8800
        // loses its first two digits and is stored as 0xFF8800, with a zero top byte.
        if (o.has("color_particle")) GuiConfig.COLOR_PARTICLE = parseColorNoAlpha(o.get("color_particle").getAsString());
        if (o.has("color_particle_bright")) GuiConfig.COLOR_PARTICLE_BRIGHT = parseColorNoAlpha(o.get("color_particle_bright").getAsString());
        // The threshold is read as a double and narrowed to float, the same way as the text
        // scales.
        if (o.has("particle_bright_threshold")) GuiConfig.PARTICLE_BRIGHT_THRESHOLD = (float) o.get("particle_bright_threshold").getAsDouble();
        // Each min and max is read on its own. The loader does not compare the pair, so the file
        // alone decides their order.
        if (o.has("particle_count_min")) GuiConfig.PARTICLE_COUNT_MIN = o.get("particle_count_min").getAsInt();
        if (o.has("particle_count_max")) GuiConfig.PARTICLE_COUNT_MAX = o.get("particle_count_max").getAsInt();
        if (o.has("particle_life_min")) GuiConfig.PARTICLE_LIFE_MIN = o.get("particle_life_min").getAsInt();
        if (o.has("particle_life_max")) GuiConfig.PARTICLE_LIFE_MAX = o.get("particle_life_max").getAsInt();
        // The velocity ranges are assigned without a float cast, so they keep the full double read
        // from the file.
        if (o.has("particle_vel_x_range")) GuiConfig.PARTICLE_VEL_X_RANGE = o.get("particle_vel_x_range").getAsDouble();
        if (o.has("particle_vel_y_range")) GuiConfig.PARTICLE_VEL_Y_RANGE = o.get("particle_vel_y_range").getAsDouble();
        if (o.has("particle_size_small")) GuiConfig.PARTICLE_SIZE_SMALL = o.get("particle_size_small").getAsInt();
        if (o.has("particle_size_large")) GuiConfig.PARTICLE_SIZE_LARGE = o.get("particle_size_large").getAsInt();
        // PORTABLE
        if (o.has("portable_gui_width")) GuiConfig.PORTABLE_GUI_WIDTH = o.get("portable_gui_width").getAsInt();
        // Portable-teleporter keys follow the same optional, integer-only rule as the pad keys
        // above. A key left out keeps the current size or offset.
        if (o.has("portable_gui_height")) GuiConfig.PORTABLE_GUI_HEIGHT = o.get("portable_gui_height").getAsInt();
        if (o.has("portable_header_height")) GuiConfig.PORTABLE_HEADER_HEIGHT = o.get("portable_header_height").getAsInt();
        if (o.has("portable_border_glow")) GuiConfig.PORTABLE_BORDER_GLOW = o.get("portable_border_glow").getAsInt();
        if (o.has("portable_border_width")) GuiConfig.PORTABLE_BORDER_WIDTH = o.get("portable_border_width").getAsInt();
        if (o.has("portable_list_start_y")) GuiConfig.PORTABLE_LIST_START_Y = o.get("portable_list_start_y").getAsInt();
        if (o.has("portable_list_start_y_empty")) GuiConfig.PORTABLE_LIST_START_Y_EMPTY = o.get("portable_list_start_y_empty").getAsInt();
        if (o.has("portable_button_gap")) GuiConfig.PORTABLE_BUTTON_GAP = o.get("portable_button_gap").getAsInt();
        if (o.has("portable_button_height")) GuiConfig.PORTABLE_BUTTON_HEIGHT = o.get("portable_button_height").getAsInt();
        if (o.has("portable_pads_per_page")) GuiConfig.PORTABLE_PADS_PER_PAGE = o.get("portable_pads_per_page").getAsInt();
        if (o.has("portable_button_margin_x")) GuiConfig.PORTABLE_BUTTON_MARGIN_X = o.get("portable_button_margin_x").getAsInt();
        // Close and scroll button positions are given relative to the right or bottom edge by
        // their key names, but the loader only copies the numbers.
        if (o.has("portable_close_button_x_from_right")) GuiConfig.PORTABLE_CLOSE_BUTTON_X_FROM_RIGHT = o.get("portable_close_button_x_from_right").getAsInt();
        if (o.has("portable_close_button_y_from_bottom")) GuiConfig.PORTABLE_CLOSE_BUTTON_Y_FROM_BOTTOM = o.get("portable_close_button_y_from_bottom").getAsInt();
        if (o.has("portable_close_button_width")) GuiConfig.PORTABLE_CLOSE_BUTTON_WIDTH = o.get("portable_close_button_width").getAsInt();
        if (o.has("portable_close_button_height")) GuiConfig.PORTABLE_CLOSE_BUTTON_HEIGHT = o.get("portable_close_button_height").getAsInt();
        if (o.has("portable_scroll_button_y_from_bottom")) GuiConfig.PORTABLE_SCROLL_BUTTON_Y_FROM_BOTTOM = o.get("portable_scroll_button_y_from_bottom").getAsInt();
        if (o.has("portable_scroll_button_width")) GuiConfig.PORTABLE_SCROLL_BUTTON_WIDTH = o.get("portable_scroll_button_width").getAsInt();
        if (o.has("portable_scroll_button_height")) GuiConfig.PORTABLE_SCROLL_BUTTON_HEIGHT = o.get("portable_scroll_button_height").getAsInt();
        if (o.has("portable_title_y")) GuiConfig.PORTABLE_TITLE_Y = o.get("portable_title_y").getAsInt();
        if (o.has("portable_title_x_offset")) GuiConfig.PORTABLE_TITLE_X_OFFSET = o.get("portable_title_x_offset").getAsInt();
        if (o.has("portable_info_text_y")) GuiConfig.PORTABLE_INFO_TEXT_Y = o.get("portable_info_text_y").getAsInt();
        if (o.has("portable_empty_text_y")) GuiConfig.PORTABLE_EMPTY_TEXT_Y = o.get("portable_empty_text_y").getAsInt();
        if (o.has("portable_info_text_x_margin")) GuiConfig.PORTABLE_INFO_TEXT_X_MARGIN = o.get("portable_info_text_x_margin").getAsInt();
        // LABELS & SYMBOLS
        if (o.has("button_text_confirm")) GuiConfig.BUTTON_TEXT_CONFIRM = o.get("button_text_confirm").getAsString();
        // Label text is taken verbatim with getAsString. An empty string is accepted and replaces
        // the current text, a number is stored as its decimal text, and a JSON null throws and
        // ends the walk.
        if (o.has("button_text_cancel")) GuiConfig.BUTTON_TEXT_CANCEL = o.get("button_text_cancel").getAsString();
        if (o.has("button_text_settings")) GuiConfig.BUTTON_TEXT_SETTINGS = o.get("button_text_settings").getAsString();
        if (o.has("button_text_teleport")) GuiConfig.BUTTON_TEXT_TELEPORT = o.get("button_text_teleport").getAsString();
        if (o.has("button_text_destination_prefix")) GuiConfig.BUTTON_TEXT_DESTINATION_PREFIX = o.get("button_text_destination_prefix").getAsString();
        if (o.has("button_text_save")) GuiConfig.BUTTON_TEXT_SAVE = o.get("button_text_save").getAsString();
        if (o.has("button_text_back")) GuiConfig.BUTTON_TEXT_BACK = o.get("button_text_back").getAsString();
        if (o.has("button_text_lock")) GuiConfig.BUTTON_TEXT_LOCK = o.get("button_text_lock").getAsString();
        if (o.has("button_text_unlock")) GuiConfig.BUTTON_TEXT_UNLOCK = o.get("button_text_unlock").getAsString();
        // The checked and unchecked texts are free strings, so any symbol or word the file gives
        // is stored as written.
        if (o.has("button_text_checked")) GuiConfig.BUTTON_TEXT_CHECKED = o.get("button_text_checked").getAsString();
        if (o.has("button_text_unchecked")) GuiConfig.BUTTON_TEXT_UNCHECKED = o.get("button_text_unchecked").getAsString();
        // Despite the color_ prefix, these two are plain strings. They skip parseColor and are
        // stored exactly as written, unlike the hex keys above.
        if (o.has("color_selected_symbol")) GuiConfig.COLOR_SELECTED_SYMBOL = o.get("color_selected_symbol").getAsString();
        if (o.has("color_unselected_symbol")) GuiConfig.COLOR_UNSELECTED_SYMBOL = o.get("color_unselected_symbol").getAsString();
        if (o.has("title_password")) GuiConfig.TITLE_PASSWORD = o.get("title_password").getAsString();
        if (o.has("title_settings")) GuiConfig.TITLE_SETTINGS = o.get("title_settings").getAsString();
        if (o.has("title_main")) GuiConfig.TITLE_MAIN = o.get("title_main").getAsString();
        if (o.has("label_password_instructions")) GuiConfig.LABEL_PASSWORD_INSTRUCTIONS = o.get("label_password_instructions").getAsString();
        if (o.has("hint_password_input")) GuiConfig.HINT_PASSWORD_INPUT = o.get("hint_password_input").getAsString();
        if (o.has("label_pad_prefix")) GuiConfig.LABEL_PAD_PREFIX = o.get("label_pad_prefix").getAsString();
        // The unnamed-pad label is a string like the others. An empty value here is stored as an
        // empty string, not replaced with a fallback.
        if (o.has("label_pad_unnamed")) GuiConfig.LABEL_PAD_UNNAMED = o.get("label_pad_unnamed").getAsString();
        if (o.has("label_destinations")) GuiConfig.LABEL_DESTINATIONS = o.get("label_destinations").getAsString();
        if (o.has("label_no_pads")) GuiConfig.LABEL_NO_PADS = o.get("label_no_pads").getAsString();
        if (o.has("label_locked_message")) GuiConfig.LABEL_LOCKED_MESSAGE = o.get("label_locked_message").getAsString();
        if (o.has("label_nametag_color")) GuiConfig.LABEL_NAMETAG_COLOR = o.get("label_nametag_color").getAsString();
        if (o.has("label_pad_name")) GuiConfig.LABEL_PAD_NAME = o.get("label_pad_name").getAsString();
        if (o.has("label_password")) GuiConfig.LABEL_PASSWORD = o.get("label_password").getAsString();
        if (o.has("hint_name_input")) GuiConfig.HINT_NAME_INPUT = o.get("hint_name_input").getAsString();
        if (o.has("hint_password_set")) GuiConfig.HINT_PASSWORD_SET = o.get("hint_password_set").getAsString();
        if (o.has("hint_password_new")) GuiConfig.HINT_PASSWORD_NEW = o.get("hint_password_new").getAsString();
        // This is the last key of the walk. Because keys are applied from top to bottom, a type
        // error anywhere above leaves this key and every key after the failure unapplied.
        if (o.has("error_password_empty")) GuiConfig.ERROR_PASSWORD_EMPTY = o.get("error_password_empty").getAsString();
    }

    /** Parse "0xAARRGGBB" / "0xRRGGBB" / "AARRGGBB" / "RRGGBB" */
    private static int parseColor(String hex) {
        // Strips an optional 0x or 0X prefix, then parses as a long so that eight-digit values
        // with the top bit set fit before the cast. For example, "0xFF202020" gives 4280295456L,
        // which the int cast wraps to -14671840, the same 32-bit pattern. "202020" gives
        // 0x00202020, with a zero alpha byte.
        if (hex.startsWith("0x") || hex.startsWith("0X")) hex = hex.substring(2);
        // Long.parseLong rejects an empty string or non-hex characters with NumberFormatException,
        // which load catches. Nine to sixteen digits parse, and the cast keeps only the low 32
        // bits.
        return (int) Long.parseLong(hex, 16);
    }

    /**
     * Parses a color and keeps at most six hex digits of it, so that an alpha byte in the file
     * does not reach the particle colors.
     */
    private static int parseColorNoAlpha(String hex) {
        if (hex.startsWith("0x") || hex.startsWith("0X")) hex = hex.substring(2);
        // Any string longer than six characters loses its first two. "80FF8800" becomes "FF8800",
        // but a seven-digit string keeps five digits and a ten-digit string keeps eight.
        if (hex.length() > 6) hex = hex.substring(2);
        // The result is the RGB value with a zero top byte. For example, "FF8800" yields
        // 0x00FF8800, which is 16746496.
        return (int) Long.parseLong(hex, 16);
    }

    /**
     * Builds a fresh JsonObject from the GuiConfig values this class round-trips, with
     * string-valued _section and _comment keys interleaved as headings. applyToGuiConfig ignores
     * those marker keys. The presence of at least one _section key is what load uses to decide
     * that a file needs no rewrite.
     */
    private static JsonObject exportFromGuiConfig() {
        JsonObject o = new JsonObject();
        // PAD: MAIN DIMENSIONS
        o.addProperty("_section_pad_dimensions", "// ========== PAD GUI: MAIN DIMENSIONS ==========");
        // Integers are added as JSON numbers. The key order in this method is the order the file
        // shows, and it does not need to match applyToGuiConfig, since loading looks keys up by
        // name.
        o.addProperty("gui_width", GuiConfig.GUI_WIDTH);
        o.addProperty("gui_height", GuiConfig.GUI_HEIGHT);
        o.addProperty("password_gui_height", GuiConfig.PASSWORD_GUI_HEIGHT);
        o.addProperty("settings_gui_width", GuiConfig.SETTINGS_GUI_WIDTH);
        o.addProperty("settings_gui_height", GuiConfig.SETTINGS_GUI_HEIGHT);
        o.addProperty("padding", GuiConfig.PADDING);
        o.addProperty("element_spacing", GuiConfig.ELEMENT_SPACING);
        o.addProperty("header_height", GuiConfig.HEADER_HEIGHT);
        // TITLE & TEXT
        o.addProperty("_section_title_text", "// ========== PAD GUI: TITLE & TEXT POSITION ==========");
        o.addProperty("title_y_offset", GuiConfig.TITLE_Y_OFFSET);
        o.addProperty("title_x_offset", GuiConfig.TITLE_X_OFFSET);
        // BUTTONS (default sizes)
        o.addProperty("_section_buttons", "// ========== PAD GUI: BUTTONS (default sizes) ==========");
        o.addProperty("button_height", GuiConfig.BUTTON_HEIGHT);
        o.addProperty("button_width_standard", GuiConfig.BUTTON_WIDTH_STANDARD);
        o.addProperty("button_width_large", GuiConfig.BUTTON_WIDTH_LARGE);
        o.addProperty("button_width_small", GuiConfig.BUTTON_WIDTH_SMALL);
        o.addProperty("button_gap", GuiConfig.BUTTON_GAP);
        // PASSWORD ENTRY SCREEN
        o.addProperty("_section_password_screen", "// ========== PAD GUI: PASSWORD ENTRY SCREEN ==========");
        o.addProperty("password_input_y_offset", GuiConfig.PASSWORD_INPUT_Y_OFFSET);
        o.addProperty("password_buttons_y_offset", GuiConfig.PASSWORD_BUTTONS_Y_OFFSET);
        o.addProperty("password_instructions_x_offset", GuiConfig.PASSWORD_INSTRUCTIONS_X_OFFSET);
        o.addProperty("password_instructions_y_offset", GuiConfig.PASSWORD_INSTRUCTIONS_Y_OFFSET);
        o.addProperty("password_text_dimension_x_offset", GuiConfig.PASSWORD_TEXT_DIMENSION_X_OFFSET);
        o.addProperty("password_text_dimension_y_offset", GuiConfig.PASSWORD_TEXT_DIMENSION_Y_OFFSET);
        o.addProperty("password_text_location_x_offset", GuiConfig.PASSWORD_TEXT_LOCATION_X_OFFSET);
        o.addProperty("password_text_location_y_offset", GuiConfig.PASSWORD_TEXT_LOCATION_Y_OFFSET);
        o.addProperty("password_text_pad_name_x_offset", GuiConfig.PASSWORD_TEXT_PAD_NAME_X_OFFSET);
        o.addProperty("password_text_pad_name_y_offset", GuiConfig.PASSWORD_TEXT_PAD_NAME_Y_OFFSET);
        o.addProperty("password_text_owner_x_offset", GuiConfig.PASSWORD_TEXT_OWNER_X_OFFSET);
        o.addProperty("password_text_owner_y_offset", GuiConfig.PASSWORD_TEXT_OWNER_Y_OFFSET);
        // This section has no code comment above it, but it still gets its own heading key in the
        // file.
        o.addProperty("_section_drop_button", "// ========== PAD GUI: MAIN SCREEN - DROP BUTTON ==========");
        o.addProperty("drop_button_width", GuiConfig.DROP_BUTTON_WIDTH);
        o.addProperty("drop_button_height", GuiConfig.DROP_BUTTON_HEIGHT);
        // MAIN SCREEN - INFO TEXT (This pad / Destinations)
        o.addProperty("_section_main_screen_info", "// ========== PAD GUI: MAIN SCREEN - INFO TEXT (This pad / Destinations) ==========");
        o.addProperty("main_divider_y_offset", GuiConfig.MAIN_DIVIDER_Y_OFFSET);
        o.addProperty("main_divider_height", GuiConfig.MAIN_DIVIDER_HEIGHT);
        o.addProperty("main_text_pad_name_x_offset", GuiConfig.MAIN_TEXT_PAD_NAME_X_OFFSET);
        o.addProperty("main_text_pad_name_y_offset", GuiConfig.MAIN_TEXT_PAD_NAME_Y_OFFSET);
        // Float scales are written through addProperty with a Number, so the file shows the
        // float's own decimal text, such as 1.0 or 0.75.
        o.addProperty("main_text_pad_name_scale", GuiConfig.MAIN_TEXT_PAD_NAME_SCALE);
        o.addProperty("main_text_destinations_x_offset", GuiConfig.MAIN_TEXT_DESTINATIONS_X_OFFSET);
        o.addProperty("main_text_destinations_y_offset", GuiConfig.MAIN_TEXT_DESTINATIONS_Y_OFFSET);
        o.addProperty("main_text_destinations_scale", GuiConfig.MAIN_TEXT_DESTINATIONS_SCALE);
        o.addProperty("_section_no_destination_button", "// ========== PAD GUI: MAIN SCREEN - NO DESTINATION BUTTON ==========");
        o.addProperty("no_destination_button_width", GuiConfig.NO_DESTINATION_BUTTON_WIDTH);
        o.addProperty("no_destination_button_height", GuiConfig.NO_DESTINATION_BUTTON_HEIGHT);
        // SETTINGS - BACK BUTTON
        o.addProperty("_section_back_button", "// ========== PAD GUI: SETTINGS - BACK BUTTON ==========");
        o.addProperty("back_button_width", GuiConfig.BACK_BUTTON_WIDTH);
        o.addProperty("back_button_height", GuiConfig.BACK_BUTTON_HEIGHT);
        o.addProperty("back_button_y_from_bottom", GuiConfig.BACK_BUTTON_Y_FROM_BOTTOM);
        o.addProperty("back_button_x_offset", GuiConfig.BACK_BUTTON_X_OFFSET);
        // STAR BUTTON
        o.addProperty("_section_star_button", "// ========== PAD GUI: SETTINGS - STAR (FAVORITE) BUTTON ==========");
        o.addProperty("star_button_size", GuiConfig.STAR_BUTTON_SIZE);
        o.addProperty("star_button_y_offset", GuiConfig.STAR_BUTTON_Y_OFFSET);
        o.addProperty("star_button_x_offset", GuiConfig.STAR_BUTTON_X_OFFSET);
        o.addProperty("star_icon_inset", GuiConfig.STAR_ICON_INSET);
        o.addProperty("star_icon_x_offset", GuiConfig.STAR_ICON_X_OFFSET);
        o.addProperty("star_icon_y_offset", GuiConfig.STAR_ICON_Y_OFFSET);
        // INPUTS
        o.addProperty("_section_inputs", "// ========== PAD GUI: INPUT FIELDS ==========");
        o.addProperty("input_height", GuiConfig.INPUT_HEIGHT);
        o.addProperty("input_width_password", GuiConfig.INPUT_WIDTH_PASSWORD);
        o.addProperty("input_width_settings", GuiConfig.INPUT_WIDTH_SETTINGS);
        o.addProperty("input_max_length", GuiConfig.INPUT_MAX_LENGTH);
        // DESTINATION LIST
        o.addProperty("_section_destination_list", "// ========== PAD GUI: DESTINATION LIST ==========");
        o.addProperty("pads_per_page", GuiConfig.PADS_PER_PAGE);
        o.addProperty("destination_button_gap", GuiConfig.DESTINATION_BUTTON_GAP);
        o.addProperty("destination_button_x_offset", GuiConfig.DESTINATION_BUTTON_X_OFFSET);
        o.addProperty("destination_button_y_offset", GuiConfig.DESTINATION_BUTTON_Y_OFFSET);
        o.addProperty("destination_button_width", GuiConfig.DESTINATION_BUTTON_WIDTH);
        o.addProperty("destination_button_height", GuiConfig.DESTINATION_BUTTON_HEIGHT);
        o.addProperty("side_margin", GuiConfig.SIDE_MARGIN);
        o.addProperty("scrollbar_gap", GuiConfig.SCROLLBAR_GAP);
        o.addProperty("scrollbar_width", GuiConfig.SCROLLBAR_WIDTH);
        o.addProperty("scrollbar_height", GuiConfig.SCROLLBAR_HEIGHT);
        o.addProperty("scrollbar_x_offset", GuiConfig.SCROLLBAR_X_OFFSET);
        o.addProperty("scrollbar_y_offset", GuiConfig.SCROLLBAR_Y_OFFSET);
        o.addProperty("scrollbar_margin", GuiConfig.SCROLLBAR_MARGIN);
        // SETTINGS LAYOUT
        o.addProperty("_section_settings_layout", "// ========== PAD GUI: SETTINGS SCREEN LAYOUT ==========");
        o.addProperty("settings_content_width", GuiConfig.SETTINGS_CONTENT_WIDTH);
        o.addProperty("color_slider_width", GuiConfig.COLOR_SLIDER_WIDTH);
        o.addProperty("color_slider_height", GuiConfig.COLOR_SLIDER_HEIGHT);
        o.addProperty("color_slider_right_inset", GuiConfig.COLOR_SLIDER_RIGHT_INSET);
        // _comment_ keys are headings too, but they do not start with _section, so they alone
        // would not stop load from rewriting a file.
        o.addProperty("_comment_color_strip", "// 10 color segments below slider: width, height, gap, x/y offset from slider");
        o.addProperty("color_strip_width", GuiConfig.COLOR_STRIP_WIDTH);
        o.addProperty("color_strip_height", GuiConfig.COLOR_STRIP_HEIGHT);
        o.addProperty("color_strip_gap", GuiConfig.COLOR_STRIP_GAP);
        o.addProperty("color_strip_x_offset", GuiConfig.COLOR_STRIP_X_OFFSET);
        o.addProperty("color_strip_y_offset", GuiConfig.COLOR_STRIP_Y_OFFSET);
        o.addProperty("color_strip_group_x_offset", GuiConfig.COLOR_STRIP_GROUP_X_OFFSET);
        o.addProperty("color_strip_group_y_offset", GuiConfig.COLOR_STRIP_GROUP_Y_OFFSET);
        // Writes the same ten indices the load loop reads, so every per-segment key has a matching
        // reader. A GuiConfig array shorter than ten throws ArrayIndexOutOfBoundsException, which
        // save does not catch.
        for (int i = 0; i < 10; i++) {
            o.addProperty("color_strip_color_" + i + "_x_offset", GuiConfig.COLOR_STRIP_COLOR_X_OFFSETS[i]);
            o.addProperty("color_strip_color_" + i + "_y_offset", GuiConfig.COLOR_STRIP_COLOR_Y_OFFSETS[i]);
        }
        o.addProperty("color_button_size", GuiConfig.COLOR_BUTTON_SIZE);
        o.addProperty("color_button_spacing", GuiConfig.COLOR_BUTTON_SPACING);
        o.addProperty("color_bar_spacing", GuiConfig.COLOR_BAR_SPACING);
        o.addProperty("checkbox_size", GuiConfig.CHECKBOX_SIZE);
        o.addProperty("password_message_y_offset", GuiConfig.PASSWORD_MESSAGE_Y_OFFSET);
        o.addProperty("settings_button_x_offset", GuiConfig.SETTINGS_BUTTON_X_OFFSET);
        o.addProperty("settings_button_y_offset", GuiConfig.SETTINGS_BUTTON_Y_OFFSET);
        o.addProperty("settings_button_height", GuiConfig.SETTINGS_BUTTON_HEIGHT);
        o.addProperty("settings_section_spacing", GuiConfig.SETTINGS_SECTION_SPACING);
        o.addProperty("settings_label_height", GuiConfig.SETTINGS_LABEL_HEIGHT);
        o.addProperty("settings_label_to_input", GuiConfig.SETTINGS_LABEL_TO_INPUT);
        o.addProperty("settings_input_to_next_label", GuiConfig.SETTINGS_INPUT_TO_NEXT_LABEL);
        o.addProperty("settings_save_button_gap", GuiConfig.SETTINGS_SAVE_BUTTON_GAP);
        // error_message_y_offset is written last in the layout group, although it is read right
        // after the label scales. Lookup by name makes the difference harmless.
        o.addProperty("error_message_y_offset", GuiConfig.ERROR_MESSAGE_Y_OFFSET);
        // SETTINGS SCREEN - TEXT (each label: position and size)
        o.addProperty("_section_settings_text", "// ========== PAD GUI: SETTINGS SCREEN - TEXT (position/size per label) ==========");
        // These per-label _comment_ headings group each label's x, y and scale keys together in
        // the written file.
        o.addProperty("_comment_nametag_color", "// Nametag Color label");
        o.addProperty("settings_text_nametag_color_x_offset", GuiConfig.SETTINGS_TEXT_NAMETAG_COLOR_X_OFFSET);
        o.addProperty("settings_text_nametag_color_y_offset", GuiConfig.SETTINGS_TEXT_NAMETAG_COLOR_Y_OFFSET);
        o.addProperty("settings_text_nametag_color_scale", GuiConfig.SETTINGS_TEXT_NAMETAG_COLOR_SCALE);
        o.addProperty("_comment_pad_name", "// Pad Name label");
        o.addProperty("settings_text_pad_name_x_offset", GuiConfig.SETTINGS_TEXT_PAD_NAME_X_OFFSET);
        o.addProperty("settings_text_pad_name_y_offset", GuiConfig.SETTINGS_TEXT_PAD_NAME_Y_OFFSET);
        o.addProperty("settings_text_pad_name_scale", GuiConfig.SETTINGS_TEXT_PAD_NAME_SCALE);
        o.addProperty("_comment_password", "// Password label");
        o.addProperty("settings_text_password_x_offset", GuiConfig.SETTINGS_TEXT_PASSWORD_X_OFFSET);
        o.addProperty("settings_text_password_y_offset", GuiConfig.SETTINGS_TEXT_PASSWORD_Y_OFFSET);
        o.addProperty("settings_text_password_scale", GuiConfig.SETTINGS_TEXT_PASSWORD_SCALE);
        // COLORS (hex with 0x prefix)
        o.addProperty("_section_colors", "// ========== PAD GUI: COLORS ==========");
        // Colors are written as eight uppercase hex digits. %X prints a negative int in its
        // unsigned two's-complement form, so -14671840 becomes 0xFF202020, and parseColor restores
        // the same int on the next load.
        o.addProperty("color_bg_main", String.format("0x%08X", GuiConfig.COLOR_BG_MAIN));
        o.addProperty("color_bg_header", String.format("0x%08X", GuiConfig.COLOR_BG_HEADER));
        o.addProperty("color_bg_header_bottom", String.format("0x%08X", GuiConfig.COLOR_BG_HEADER_BOTTOM));
        o.addProperty("color_bg_content", String.format("0x%08X", GuiConfig.COLOR_BG_CONTENT));
        o.addProperty("color_bg_scrollbar", String.format("0x%08X", GuiConfig.COLOR_BG_SCROLLBAR));
        o.addProperty("color_bg_scrollbar_border", String.format("0x%08X", GuiConfig.COLOR_BG_SCROLLBAR_BORDER));
        o.addProperty("color_border", String.format("0x%08X", GuiConfig.COLOR_BORDER));
        // This is a number, not hex, matching the getAsInt read in applyToGuiConfig.
        o.addProperty("color_border_width", GuiConfig.COLOR_BORDER_WIDTH);
        o.addProperty("color_text_title", String.format("0x%08X", GuiConfig.COLOR_TEXT_TITLE));
        o.addProperty("color_text_title_shadow", String.format("0x%08X", GuiConfig.COLOR_TEXT_TITLE_SHADOW));
        o.addProperty("color_text_normal", String.format("0x%08X", GuiConfig.COLOR_TEXT_NORMAL));
        o.addProperty("color_text_secondary", String.format("0x%08X", GuiConfig.COLOR_TEXT_SECONDARY));
        o.addProperty("color_text_tertiary", String.format("0x%08X", GuiConfig.COLOR_TEXT_TERTIARY));
        o.addProperty("color_text_disabled", String.format("0x%08X", GuiConfig.COLOR_TEXT_DISABLED));
        o.addProperty("color_text_error", String.format("0x%08X", GuiConfig.COLOR_TEXT_ERROR));
        o.addProperty("color_text_warning", String.format("0x%08X", GuiConfig.COLOR_TEXT_WARNING));
        o.addProperty("color_scrollbar_base", String.format("0x%08X", GuiConfig.COLOR_SCROLLBAR_BASE));
        o.addProperty("color_scrollbar_highlight", String.format("0x%08X", GuiConfig.COLOR_SCROLLBAR_HIGHLIGHT));
        o.addProperty("color_scrollbar_shadow", String.format("0x%08X", GuiConfig.COLOR_SCROLLBAR_SHADOW));
        // Masking with 0xFFFFFF clears any top byte before formatting six digits, so 0x00FF8800 is
        // written as 0xFF8800. That is the same form parseColorNoAlpha reads back.
        o.addProperty("color_particle", String.format("0x%06X", GuiConfig.COLOR_PARTICLE & 0xFFFFFF));
        o.addProperty("color_particle_bright", String.format("0x%06X", GuiConfig.COLOR_PARTICLE_BRIGHT & 0xFFFFFF));
        // The threshold and velocity ranges are written as numbers, not hex, and read back with
        // getAsDouble.
        o.addProperty("particle_bright_threshold", GuiConfig.PARTICLE_BRIGHT_THRESHOLD);
        o.addProperty("particle_count_min", GuiConfig.PARTICLE_COUNT_MIN);
        o.addProperty("particle_count_max", GuiConfig.PARTICLE_COUNT_MAX);
        o.addProperty("particle_life_min", GuiConfig.PARTICLE_LIFE_MIN);
        o.addProperty("particle_life_max", GuiConfig.PARTICLE_LIFE_MAX);
        o.addProperty("particle_vel_x_range", GuiConfig.PARTICLE_VEL_X_RANGE);
        o.addProperty("particle_vel_y_range", GuiConfig.PARTICLE_VEL_Y_RANGE);
        o.addProperty("particle_size_small", GuiConfig.PARTICLE_SIZE_SMALL);
        o.addProperty("particle_size_large", GuiConfig.PARTICLE_SIZE_LARGE);
        // PORTABLE: DIMENSIONS & LAYOUT
        o.addProperty("_section_portable", "// ========== PORTABLE TELEPORTER: DIMENSIONS & LAYOUT ==========");
        // Portable values are exported under a single heading. Each key matches one read in
        // applyToGuiConfig's portable block.
        o.addProperty("portable_gui_width", GuiConfig.PORTABLE_GUI_WIDTH);
        o.addProperty("portable_gui_height", GuiConfig.PORTABLE_GUI_HEIGHT);
        o.addProperty("portable_header_height", GuiConfig.PORTABLE_HEADER_HEIGHT);
        o.addProperty("portable_border_glow", GuiConfig.PORTABLE_BORDER_GLOW);
        o.addProperty("portable_border_width", GuiConfig.PORTABLE_BORDER_WIDTH);
        o.addProperty("portable_list_start_y", GuiConfig.PORTABLE_LIST_START_Y);
        o.addProperty("portable_list_start_y_empty", GuiConfig.PORTABLE_LIST_START_Y_EMPTY);
        o.addProperty("portable_button_gap", GuiConfig.PORTABLE_BUTTON_GAP);
        o.addProperty("portable_button_height", GuiConfig.PORTABLE_BUTTON_HEIGHT);
        o.addProperty("portable_pads_per_page", GuiConfig.PORTABLE_PADS_PER_PAGE);
        o.addProperty("portable_button_margin_x", GuiConfig.PORTABLE_BUTTON_MARGIN_X);
        o.addProperty("portable_close_button_x_from_right", GuiConfig.PORTABLE_CLOSE_BUTTON_X_FROM_RIGHT);
        o.addProperty("portable_close_button_y_from_bottom", GuiConfig.PORTABLE_CLOSE_BUTTON_Y_FROM_BOTTOM);
        o.addProperty("portable_close_button_width", GuiConfig.PORTABLE_CLOSE_BUTTON_WIDTH);
        o.addProperty("portable_close_button_height", GuiConfig.PORTABLE_CLOSE_BUTTON_HEIGHT);
        o.addProperty("portable_scroll_button_y_from_bottom", GuiConfig.PORTABLE_SCROLL_BUTTON_Y_FROM_BOTTOM);
        o.addProperty("portable_scroll_button_width", GuiConfig.PORTABLE_SCROLL_BUTTON_WIDTH);
        o.addProperty("portable_scroll_button_height", GuiConfig.PORTABLE_SCROLL_BUTTON_HEIGHT);
        o.addProperty("portable_title_y", GuiConfig.PORTABLE_TITLE_Y);
        o.addProperty("portable_title_x_offset", GuiConfig.PORTABLE_TITLE_X_OFFSET);
        o.addProperty("portable_info_text_y", GuiConfig.PORTABLE_INFO_TEXT_Y);
        o.addProperty("portable_empty_text_y", GuiConfig.PORTABLE_EMPTY_TEXT_Y);
        o.addProperty("portable_info_text_x_margin", GuiConfig.PORTABLE_INFO_TEXT_X_MARGIN);
        // BUTTON TEXT & LABELS
        o.addProperty("_section_labels", "// ========== PAD GUI: BUTTON TEXT & LABELS ==========");
        // Strings are stored as they are. When writing, Gson escapes quotes, control characters
        // and HTML-sensitive characters, and reading undoes those escapes, so text round-trips
        // unchanged.
        o.addProperty("button_text_confirm", GuiConfig.BUTTON_TEXT_CONFIRM);
        o.addProperty("button_text_cancel", GuiConfig.BUTTON_TEXT_CANCEL);
        o.addProperty("button_text_settings", GuiConfig.BUTTON_TEXT_SETTINGS);
        o.addProperty("button_text_teleport", GuiConfig.BUTTON_TEXT_TELEPORT);
        o.addProperty("button_text_destination_prefix", GuiConfig.BUTTON_TEXT_DESTINATION_PREFIX);
        o.addProperty("button_text_save", GuiConfig.BUTTON_TEXT_SAVE);
        o.addProperty("button_text_back", GuiConfig.BUTTON_TEXT_BACK);
        o.addProperty("button_text_lock", GuiConfig.BUTTON_TEXT_LOCK);
        o.addProperty("button_text_unlock", GuiConfig.BUTTON_TEXT_UNLOCK);
        o.addProperty("button_text_checked", GuiConfig.BUTTON_TEXT_CHECKED);
        o.addProperty("button_text_unchecked", GuiConfig.BUTTON_TEXT_UNCHECKED);
        // The symbol strings are written as text, not hex, matching the plain getAsString read in
        // applyToGuiConfig.
        o.addProperty("color_selected_symbol", GuiConfig.COLOR_SELECTED_SYMBOL);
        o.addProperty("color_unselected_symbol", GuiConfig.COLOR_UNSELECTED_SYMBOL);
        o.addProperty("title_password", GuiConfig.TITLE_PASSWORD);
        o.addProperty("title_settings", GuiConfig.TITLE_SETTINGS);
        o.addProperty("title_main", GuiConfig.TITLE_MAIN);
        o.addProperty("label_password_instructions", GuiConfig.LABEL_PASSWORD_INSTRUCTIONS);
        o.addProperty("hint_password_input", GuiConfig.HINT_PASSWORD_INPUT);
        o.addProperty("label_pad_prefix", GuiConfig.LABEL_PAD_PREFIX);
        o.addProperty("label_pad_unnamed", GuiConfig.LABEL_PAD_UNNAMED);
        o.addProperty("label_destinations", GuiConfig.LABEL_DESTINATIONS);
        o.addProperty("label_no_pads", GuiConfig.LABEL_NO_PADS);
        o.addProperty("label_locked_message", GuiConfig.LABEL_LOCKED_MESSAGE);
        o.addProperty("label_nametag_color", GuiConfig.LABEL_NAMETAG_COLOR);
        o.addProperty("label_pad_name", GuiConfig.LABEL_PAD_NAME);
        o.addProperty("label_password", GuiConfig.LABEL_PASSWORD);
        o.addProperty("hint_name_input", GuiConfig.HINT_NAME_INPUT);
        o.addProperty("hint_password_set", GuiConfig.HINT_PASSWORD_SET);
        o.addProperty("hint_password_new", GuiConfig.HINT_PASSWORD_NEW);
        // This is the last key of the export. The returned object is a new snapshot on every call,
        // holding the values GuiConfig had at the moment each property was added.
        o.addProperty("error_password_empty", GuiConfig.ERROR_PASSWORD_EMPTY);
        return o;
    }
}
