/*
 * The Right Shift menu. It lists every entry of QuabeNoClient.FEATURE_TOGGLES sorted by title
 * (case-insensitive), then id, one 20 px row each, scrolled with the mouse wheel. A left click on
 * a row flips the feature and saves; a right click opens that feature's settings panel, which
 * takes the next key or mouse-button press as the feature's binding in featureKeybinds
 * ("KEY:<code>" / "MOUSE:<button>", as QuabeNoClient.isBindingDown reads it). Numeric and text
 * settings stay in config/quabeno.json. Geometry is computed in method_25426 and shared by render
 * and the click handlers through row() and the two button rectangles.
 */
package ru.quabeno.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_10799;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

import ru.quabeno.client.QuabeNoClient.FeatureToggle;

public class QuabeNoScreen extends class_437 {
    /**
     * Height of one row slot; each drawn row is 2 px shorter, which leaves a gap between rows.
     */
    static final int ROW_HEIGHT = 20;
    /**
     * Rows moved per wheel event whatever its size, because scrolling uses only the sign of the
     * amount.
     */
    static final int SCROLL_STEP = 3;
    /**
     * The settings panel for this feature key gets the extra memory-cleanup button; it must match
     * that feature's key in FEATURE_TOGGLES.
     */
    static final String MEMORY_MANAGER_ID = "mini:Memory Manager";
    /**
     * Ties on title fall back to the map key, so features that share a title still keep a fixed
     * order.
     */
    private static final Comparator<Map.Entry<String, FeatureToggle>> ORDER =
            Comparator.comparing((Map.Entry<String, FeatureToggle> e) -> e.getValue().title(), String.CASE_INSENSITIVE_ORDER)
                    .thenComparing(Map.Entry::getKey);

    /**
     * Half-open rectangle: the left and top edges are inside, x + w and y + h are not. For
     * example, Rect(10, 0, 5, 5) contains 14 but not 15.
     */
    record Rect(int x, int y, int w, int h) {
        boolean contains(double px, double py) {
            return px >= x && px < x + w && py >= y && py < y + h;
        }
    }

    private final class_437 parent;
    /**
     * visibleRows starts at 1 so clampScroll and row have a usable value before method_25426 sets
     * the layout.
     */
    private int boxX, boxY, boxW, boxH, listTop, visibleRows = 1;
    /**
     * Index into the sorted entries of the top drawn row, kept within 0 to count - visibleRows by
     * clampScroll.
     */
    private int firstRow;
    /**
     * Key of the feature whose settings panel is open, or null while the list itself takes input.
     */
    private String settingsId;

    public QuabeNoScreen(class_437 parent) {
        super(class_2561.method_43470("QuabeNo"));
        this.parent = parent;
    }

    public boolean isFeatureSettingsOpen() {
        return settingsId != null;
    }

    @Override
    protected void method_25426() {
        // Box width is field_22789 less 10 px each side, at most 440, and centred. For example,
        // 854 gives boxW 440 and boxX 207.
        boxW = Math.min(field_22789 - 20, 440);
        boxX = (field_22789 - boxW) / 2;
        boxY = 10;
        boxH = field_22790 - 20;
        listTop = boxY + 44;
        // The 52 covers the 44 px header plus 8 px below the list, and at least one row always
        // counts. For example, field_22790 480 gives boxH 460 and (460 - 52) / 20 = 20 rows.
        visibleRows = Math.max(1, (boxH - 52) / ROW_HEIGHT);
        // Re-clamped because a taller layout can show more rows, and an old firstRow would then
        // leave empty slots at the bottom.
        firstRow = clampScroll(firstRow, entries().size());
    }

    /**
     * Rebuilt from FEATURE_TOGGLES on every call, so added or retitled features appear on the next
     * frame or click.
     */
    private List<Map.Entry<String, FeatureToggle>> entries() {
        List<Map.Entry<String, FeatureToggle>> list = new ArrayList<>(QuabeNoClient.FEATURE_TOGGLES.entrySet());
        list.sort(ORDER);
        return list;
    }

    private int clampScroll(int row, int count) {
        // Upper bound first, then 0, so a list shorter than visibleRows clamps to 0. For example,
        // 25 entries and 20 rows allow 0 to 5.
        return Math.max(0, Math.min(row, count - visibleRows));
    }

    // Row of entry index, or null when that entry is scrolled out of view.
    private Rect row(int index) {
        int slot = index - firstRow;
        if (slot < 0 || slot >= visibleRows) return null;
        // Rows run from boxX + 8 to boxX + boxW - 16, which leaves the scrollbar at boxX + boxW -
        // 10 clear.
        return new Rect(boxX + 8, listTop + slot * ROW_HEIGHT, boxW - 24, ROW_HEIGHT - 2);
    }

    private Rect panel() {
        // Fixed 300 × 110 panel centred on field_22789 × field_22790. Both buttons are placed from
        // its bottom edge, so drawing and click testing agree.
        return new Rect((field_22789 - 300) / 2, (field_22790 - 110) / 2, 300, 110);
    }

    private Rect closeButton() {
        Rect p = panel();
        return new Rect(p.x + p.w - 100, p.y + p.h - 28, 90, 20);
    }

    private Rect cleanButton() {
        Rect p = panel();
        // null for every other feature; renderSettings and the click handler both test for it
        // before use.
        return MEMORY_MANAGER_ID.equals(settingsId) ? new Rect(p.x + 10, p.y + p.h - 28, 140, 20) : null;
    }

    private class_327 font() {
        return field_22793 != null ? field_22793 : field_22787.field_1772;
    }

    private static Map<String, String> binds() {
        // A config loaded with featureKeybinds null gets an empty map here, stored back so later
        // puts reach save.
        if (QuabeNoClient.CONFIG.featureKeybinds == null) QuabeNoClient.CONFIG.featureKeybinds = new HashMap<>();
        return QuabeNoClient.CONFIG.featureKeybinds;
    }

    private void bind(String binding) {
        // null clears the open feature's binding; both paths write the config straight away.
        if (binding == null) binds().remove(settingsId);
        else binds().put(settingsId, binding);
        QuabeNoClient.CONFIG.save();
    }

    static String bindingLabel(String binding) {
        // Turns a stored binding into a display label; a number that fails to parse, or any other
        // prefix, shows the raw string. For example, KEY:75 gives "K" and MOUSE:3 gives "Мышь 4".
        if (binding == null) return "не назначена";
        try {
            // Parses what follows the first colon. With no colon, indexOf gives -1 and the whole
            // string is parsed.
            int code = Integer.parseInt(binding.substring(binding.indexOf(':') + 1));
            if (binding.startsWith("MOUSE:")) {
                return code == GLFW.GLFW_MOUSE_BUTTON_LEFT ? "ЛКМ" : code == GLFW.GLFW_MOUSE_BUTTON_RIGHT ? "ПКМ"
                        : code == GLFW.GLFW_MOUSE_BUTTON_MIDDLE ? "СКМ" : "Мышь " + (code + 1);
            }
            if (binding.startsWith("KEY:")) {
                // Codes above space up to the grave accent are printed as the character itself,
                // since GLFW numbers those keys by their ASCII code.
                return code == GLFW.GLFW_KEY_SPACE ? "Пробел"
                        : code > GLFW.GLFW_KEY_SPACE && code <= GLFW.GLFW_KEY_GRAVE_ACCENT ? String.valueOf((char) code) : "Клавиша " + code;
            }
        } catch (NumberFormatException ignored) {
        }
        return binding;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        List<Map.Entry<String, FeatureToggle>> entries = entries();
        // Clamped again each frame because FEATURE_TOGGLES can change size after method_25426 ran.
        firstRow = clampScroll(firstRow, entries.size());
        class_327 font = font();
        context.method_25294(0, 0, field_22789, field_22790, 0x88000000);
        pill(context, boxX - 1, boxY - 1, boxW + 2, boxH + 2, 0xBB7B43A7);
        pill(context, boxX, boxY, boxW, boxH, 0xE90B0911);
        context.method_25291(class_10799.field_56883, QuabeNoClient.LAUNCHER_ICON, boxX + 10, boxY + 9, 0, 0, 18, 18, 256, 256, 0xFFFFFFFF);
        text(context, "QuabeNo", boxX + 34, boxY + 8, 0xFFF7F1FF);
        text(context, "ЛКМ — вкл/выкл · ПКМ — клавиша · колесо — прокрутка", boxX + 34, boxY + 21, 0xFF9D8FB5);
        int enabled = 0;
        // Counts enabled features over the whole list, not only the visible rows.
        for (Map.Entry<String, FeatureToggle> entry : entries) if (entry.getValue().get().getAsBoolean()) enabled++;
        String count = "Включено " + enabled + "/" + entries.size();
        // Right-aligned by subtracting the text's own width from the box's right edge less 10 px.
        text(context, count, boxX + boxW - 10 - font.method_1727(count), boxY + 8, 0xFFB69AFF);
        for (int i = firstRow; i < entries.size(); i++) {
            Rect r = row(i);
            // The first row out of view ends the loop, since every later row is further down.
            if (r == null) break;
            FeatureToggle toggle = entries.get(i).getValue();
            boolean on = toggle.get().getAsBoolean();
            // Hover highlighting is off while the settings panel is open, because the panel takes
            // the clicks.
            boolean hovered = settingsId == null && r.contains(mouseX, mouseY);
            pill(context, r.x, r.y, r.w, r.h, hovered ? 0xF0271C38 : 0xE9151220);
            context.method_25294(r.x, r.y + 4, r.x + 2, r.y + r.h - 4, on ? 0xFFB69AFF : 0xFF4A4453);
            // Title trimmed to the row width less 160 px, keeping it clear of the binding label,
            // the state text and the switch.
            text(context, font.method_27523(toggle.title(), r.w - 160), r.x + 8, r.y + 5, 0xFFF2F0F7);
            String binding = binds().get(entries.get(i).getKey());
            if (binding != null) {
                String label = "[" + bindingLabel(binding) + "]";
                // Binding label is right-aligned so it ends 8 px before the ВКЛ/ВЫКЛ text at r.w -
                // 70.
                text(context, label, r.x + r.w - 78 - font.method_1727(label), r.y + 5, 0xFF9D8FB5);
            }
            text(context, on ? "ВКЛ" : "ВЫКЛ", r.x + r.w - 70, r.y + 5, on ? 0xFFB69AFF : 0xFF8A8296);
            QuabeNoClient.fillRounded(context, r.x + r.w - 34, r.y + 3, 26, 12, 6, on ? 0xFF8E5BD6 : 0xFF3A3446);
            // Knob at r.w - 19 when on and r.w - 33 when off: the right or left end of the 26 px
            // track drawn from r.w - 34.
            context.method_25291(class_10799.field_56883, QuabeNoClient.SWITCH_CIRCLE, r.x + r.w - (on ? 19 : 33), r.y + 4, 0, 0, 10, 10, 10, 10, 0xFFFFFFFF);
        }
        if (entries.size() > visibleRows) {
            int trackH = visibleRows * ROW_HEIGHT - 2;
            // Thumb height is the visible share of the track, at least 12 px, and its offset
            // scales firstRow over its largest value; the guard above keeps that divisor positive.
            // For example, 30 entries and 20 rows give track 398 and thumb 265, and firstRow 10
            // gives thumbY listTop + 133.
            int thumbH = Math.max(12, trackH * visibleRows / entries.size());
            int thumbY = listTop + (trackH - thumbH) * firstRow / (entries.size() - visibleRows);
            context.method_25294(boxX + boxW - 10, listTop, boxX + boxW - 7, listTop + trackH, 0x557A5B9B);
            context.method_25294(boxX + boxW - 10, thumbY, boxX + boxW - 7, thumbY + thumbH, 0xFFB69AFF);
        }
        // Panel drawn last so it and its dimming cover the list.
        if (settingsId != null) renderSettings(context, font, mouseX, mouseY);
    }

    private void renderSettings(class_332 context, class_327 font, int mouseX, int mouseY) {
        // toggle is null if the key is gone from FEATURE_TOGGLES; the title then falls back to the
        // id.
        FeatureToggle toggle = QuabeNoClient.FEATURE_TOGGLES.get(settingsId);
        Rect p = panel();
        String binding = binds().get(settingsId);
        context.method_25294(0, 0, field_22789, field_22790, 0x88000000);
        pill(context, p.x - 1, p.y - 1, p.w + 2, p.h + 2, 0xBB7B43A7);
        pill(context, p.x, p.y, p.w, p.h, 0xF00B0911);
        String title = toggle != null ? toggle.title() : settingsId;
        text(context, font.method_27523(title, p.w - 24), p.x + 12, p.y + 10, 0xFFF7F1FF);
        // For example, KEY:75 reads "Клавиша: K (KEY:75)"; with no binding the bracketed raw part
        // is left off.
        String current = "Клавиша: " + bindingLabel(binding) + (binding != null ? " (" + binding + ")" : "");
        text(context, current, p.x + 12, p.y + 28, 0xFFB69AFF);
        text(context, "Нажмите клавишу или кнопку мыши", p.x + 12, p.y + 44, 0xFF9D8FB5);
        text(context, "Backspace — сбросить, Esc — назад", p.x + 12, p.y + 56, 0xFF9D8FB5);
        drawButton(context, font, closeButton(), "Закрыть", mouseX, mouseY);
        Rect clean = cleanButton();
        if (clean != null) drawButton(context, font, clean, "Очистить память", mouseX, mouseY);
    }

    private void drawButton(class_332 context, class_327 font, Rect r, String label, int mouseX, int mouseY) {
        // Hover is tested on the same Rect the click handler uses, so the highlight matches the
        // hit area.
        int color = r.contains(mouseX, mouseY) ? 0xFF5B3A8A : 0xFF2E2540;
        pill(context, r.x, r.y, r.w, r.h, color);
        // Label centred by half the leftover width, 6 px below the button's top.
        text(context, label, r.x + (r.w - font.method_1727(label)) / 2, r.y + 6, 0xFFF2F0F7);
    }

    private static void pill(class_332 context, int x, int y, int w, int h, int color) {
        // Every panel, row and button uses the HUD_PILL texture and differs only in size and the
        // color passed.
        context.method_25291(class_10799.field_56883, QuabeNoClient.HUD_PILL, x, y, 0, 0, w, h, 512, 128, color);
    }

    private void text(class_332 context, String text, int x, int y, int color) {
        context.method_27535(font(), class_2561.method_43470(text), x, y, color);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        double x = click.comp_4798();
        double y = click.comp_4799();
        int button = click.method_74245();
        if (settingsId != null) {
            // Only a left click inside a panel button acts as that button; every other mouse press
            // (any button anywhere else, or a non-left button on a button) becomes the binding.
            if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
                Rect clean = cleanButton();
                if (closeButton().contains(x, y)) {
                    settingsId = null;
                    return true;
                }
                if (clean != null && clean.contains(x, y)) {
                    UtilityFeatures.requestMemoryCleanup();
                    return true;
                }
            }
            // For example, a middle click anywhere stores MOUSE:2 for the open feature.
            bind("MOUSE:" + button);
            return true;
        }
        List<Map.Entry<String, FeatureToggle>> entries = entries();
        // Only visible rows can be hit; the first row out of view ends the search.
        for (int i = firstRow; i < entries.size(); i++) {
            Rect r = row(i);
            if (r == null) break;
            if (!r.contains(x, y)) continue;
            Map.Entry<String, FeatureToggle> entry = entries.get(i);
            if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
                // Flips the feature through its own getter and setter and saves the config
                // immediately.
                entry.getValue().set().accept(!entry.getValue().get().getAsBoolean());
                QuabeNoClient.CONFIG.save();
                return true;
            }
            if (button == GLFW.GLFW_MOUSE_BUTTON_RIGHT) {
                settingsId = entry.getKey();
                return true;
            }
            // A press on a row with any button other than left or right is left unhandled.
            return false;
        }
        return false;
    }

    @Override
    public boolean method_25404(class_11908 input) {
        int key = input.comp_4795();
        if (settingsId != null) {
            // While the panel is open every key is swallowed, so Esc closes only the panel and the
            // menu key becomes a binding. GLFW_KEY_UNKNOWN is not stored.
            if (key == GLFW.GLFW_KEY_ESCAPE) settingsId = null;
            else if (key == GLFW.GLFW_KEY_BACKSPACE) bind(null);
            else if (key != GLFW.GLFW_KEY_UNKNOWN) bind("KEY:" + key);
            return true;
        }
        if (key == GLFW.GLFW_KEY_ESCAPE) {
            method_25419();
            return true;
        }
        return super.method_25404(input);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // The wheel is ignored while the panel is open, and a purely horizontal scroll does
        // nothing.
        if (settingsId != null || verticalAmount == 0) return false;
        // Wheel up (positive) moves toward the top; for example, firstRow 6 becomes 3.
        firstRow = clampScroll(firstRow - (int) Math.signum(verticalAmount) * SCROLL_STEP, entries().size());
        return true;
    }

    /**
     * Closing returns to the screen this was opened over, through field_22787 when it is set or
     * otherwise through class_310.method_1551().
     */
    @Override
    public void method_25419() {
        (field_22787 != null ? field_22787 : class_310.method_1551()).method_1507(parent);
    }
}
