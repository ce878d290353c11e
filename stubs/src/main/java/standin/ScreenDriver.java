// The stand-in host's input: clicks, drags, wheel, keys and typing go to the open screen as the game sends them.
package standin;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;

public class ScreenDriver {
    public static final int KEY_ENTER = 257;
    public static final int KEY_BACKSPACE = 259;
    private final Game game;

    ScreenDriver(Game game) {
        this.game = game;
    }

    public Screen current() {
        return game.minecraft().f_91080_;
    }

    private Screen open() {
        Screen screen = current();
        if (screen == null) {
            throw new IllegalStateException("No screen is open");
        }
        return screen;
    }

    /** The widgets of the open screen. */
    public List<AbstractWidget> widgets() {
        return open().m_6702_();
    }

    /** The labels of the open screen's widgets, without formatting codes. */
    public List<String> labels() {
        return widgets().stream().map(w -> Font.plain(w.m_6035_().getString())).toList();
    }

    /** The first widget whose label (without formatting codes) contains text. */
    public AbstractWidget widget(String text) {
        return widgets().stream()
                .filter(w -> Font.plain(w.m_6035_().getString()).contains(text))
                .findFirst()
                .orElseThrow(() -> new IllegalStateException("No widget labelled '" + text + "' in " + labels()));
    }

    /** The text boxes of the open screen, top to bottom. */
    public List<EditBox> textBoxes() {
        return widgets().stream().filter(EditBox.class::isInstance).map(EditBox.class::cast).toList();
    }

    public void click(AbstractWidget widget) {
        clickAt(widget.m_252754_() + widget.m_5711_() / 2.0, widget.m_252907_() + widget.m_93694_() / 2.0, 0);
    }

    public void click(String label) {
        click(widget(label));
    }

    /** Presses and releases a mouse button at a point. */
    public void clickAt(double x, double y, int button) {
        Screen screen = open();
        screen.m_6375_(x, y, button);
        if (current() == screen) {
            screen.m_6348_(x, y, button);
        }
    }

    /** Presses at one point, drags through to another, and releases there. */
    public void drag(double fromX, double fromY, double toX, double toY) {
        Screen screen = open();
        screen.m_6375_(fromX, fromY, 0);
        screen.m_7979_(toX, toY, 0, toX - fromX, toY - fromY);
        game.renderScreen((int) toX, (int) toY);
        screen.m_6348_(toX, toY, 0);
    }

    public void scroll(double x, double y, double delta) {
        open().m_6050_(x, y, delta);
    }

    public void key(int keyCode) {
        open().m_7933_(keyCode, 0, 0);
    }

    /** Types each character into the focused widget. */
    public void type(String text) {
        for (char c : text.toCharArray()) {
            open().m_5534_(c, 0);
        }
    }

    /** Clicks a text box and types into it. */
    public void typeInto(EditBox box, String text) {
        click(box);
        type(text);
    }

    /** The strings drawn in one frame of the open screen, without formatting codes, with the mouse at a corner. */
    public List<String> text() {
        return text(0, 0);
    }

    public List<String> text(int mouseX, int mouseY) {
        GuiGraphics graphics = game.renderScreen(mouseX, mouseY);
        return graphics.texts.stream().map(t -> Font.plain(t.text())).toList();
    }
}
