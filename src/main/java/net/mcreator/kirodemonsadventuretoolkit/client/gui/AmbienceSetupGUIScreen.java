/*
 * Client screen for editing the ambience block at the menu's coordinates. Four tabs (zone, audio,
 * profiles, schedule) share one 300×220 panel, and selectTab decides which edit boxes and buttons
 * are visible. init reads the block entity once into the ambience field and fills the boxes from
 * it. From then on the screen edits local values, and the save, profile, schedule and zone-toggle
 * buttons pack box contents into a string map and send it in an AmbienceSetupGUIButtonMessage with
 * a numeric action. Sound, effect and profile boxes show autocomplete popups that are laid out the
 * same way in renderPopup and handlePopupClick, and all of them share one selectedSuggestionIndex
 * that mouse clicks and the arrow, Tab and Enter keys drive.
 */
package net.mcreator.kirodemonsadventuretoolkit.client.gui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import net.mcreator.kirodemonsadventuretoolkit.block.entity.AmbienceBlockBlockEntity;
import net.mcreator.kirodemonsadventuretoolkit.block.entity.AmbienceProfile;
import net.mcreator.kirodemonsadventuretoolkit.network.AmbienceSetupGUIButtonMessage;
import net.mcreator.kirodemonsadventuretoolkit.network.KirodemonsAdventureToolkitModMessages;
import net.mcreator.kirodemonsadventuretoolkit.world.inventory.AmbienceSetupGUIMenu;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Container screen for the ambience setup menu; it draws its own panel and labels, and every
 * change reaches the server only through messages built in the button handlers.
 */
public class AmbienceSetupGUIScreen extends AbstractContainerScreen<AmbienceSetupGUIMenu> {
    /**
     * This is the same map object as the menu's static guistate. setupField stores each edit box
     * in it under "text:" plus the box key, so each run of init replaces the earlier entries.
     */
    private final static HashMap<String, Object> guistate = AmbienceSetupGUIMenu.guistate;
    private final Level world;
    /**
     * Block position copied from the menu. init uses it to find the block entity, and every
     * message sent from this screen uses it as its target.
     */
    private final int x, y, z;
    private final Player entity;
    /**
     * Boxes grouped by tab: zone name, anchor and size on tab 0; sound, volume, pitch, loop, title
     * and subtitle on tab 1; effect, level and profile name on tab 2; schedule tick and profile on
     * tab 3.
     */
    EditBox field_zone_name;
    EditBox field_x, field_y, field_z, field_dx, field_dy, field_dz;
    EditBox field_sound, field_vol, field_pitch, field_loop_ticks;
    EditBox field_title, field_subtitle, field_effect, field_effect_level, field_profile;
    EditBox field_schedule_tick;
    EditBox field_schedule_profile;
    Button button_save;
    Button titleColorButton, subtitleColorButton;
    Button titleBoldButton, subtitleBoldButton;
    Button saveProfileButton, loadProfileButton, deleteProfileButton;
    Button zoneTab, audioTab, effectsTab, scheduleTab;
    Button zoneToggleButton;
    Button scheduleToggleButton, addScheduleButton, removeScheduleButton;
    /**
     * One button per entry of presetTicks in init, in the same order.
     */
    Button[] timePresetButtons;
    /**
     * Block entity found at open time, or null when that position holds no ambience block. Profile
     * names, the schedule and the active profile name are read from it, and each use checks it for
     * null first.
     */
    private AmbienceBlockBlockEntity ambience;

    /**
     * Parallel to COLORS: the label on a colour button is the name at the same index.
     */
    private static final String[] COLOR_NAMES = {"Negro", "Azul osc.", "Verde osc.", "Aqua osc.", "Rojo osc.", "Morado osc.", "Oro", "Gris", "Gris osc.", "Azul", "Verde", "Aqua", "Rojo", "Rosa", "Amarillo", "Blanco"};
    /**
     * Sixteen RGB values without alpha, indexed by titleColorIndex and subtitleColorIndex. Callers
     * OR in 0xFF000000 before tinting a box, so index 9 gives 0xFF5555FF.
     */
    private static final int[] COLORS = {0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA, 0xFFAA00, 0xAAAAAA, 0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF};

    /**
     * 15 is the last entry, 0xFFFFFF. It is also the index colorIndex returns for a colour that is
     * not in the table.
     */
    private int titleColorIndex = 15, subtitleColorIndex = 15;
    private boolean titleBold, subtitleBold;
    /**
     * Tab number from 0 to 3. It survives re-initialisation because init ends with
     * selectTab(activeTab).
     */
    private int activeTab;
    /**
     * Defaults to true so that, without a block entity, the zone toggle opens as ON.
     */
    private boolean zoneEnabled = true;
    private boolean scheduleToggleEnabled;

    /**
     * Suggestion lists. A null or empty list hides the popup, and a pick nulls its list until the
     * next edit. filteredProfiles is shared by the profile box and the schedule profile box.
     */
    private List<String> allSounds, filteredSounds;
    private List<String> allEffects, filteredEffects;
    private List<String> filteredProfiles;
    /**
     * Highlighted row in whichever popup is showing. Each recompute resets it to 0, or to -1 when
     * the list is empty.
     */
    private int selectedSuggestionIndex = -1;

    /**
     * Sets the panel size before init lays out widgets, and builds the full sound and effect id
     * lists once per screen.
     */
    public AmbienceSetupGUIScreen(AmbienceSetupGUIMenu container, Inventory inventory, Component text) {
        super(container, inventory, text);
        this.world = container.world;
        this.x = container.x;
        this.y = container.y;
        this.z = container.z;
        this.entity = container.entity;
        this.f_97726_ = 300;
        this.f_97727_ = 220;

        loadAllSounds();
        // The effect ids are sorted here once, so updateAutocomplete can filter them without
        // sorting again.
        this.allEffects = BuiltInRegistries.f_256974_.m_123024_().map(effect -> BuiltInRegistries.f_256974_.m_7981_(effect).toString()).sorted().collect(Collectors.toList());
    }

    /**
     * Keys of every registered sound event as strings, sorted alphabetically;
     * updateSoundSuggestions filters this list.
     */
    private void loadAllSounds() {
        this.allSounds = BuiltInRegistries.f_256894_.m_123024_().map(s -> BuiltInRegistries.f_256894_.m_7981_(s).toString()).sorted().collect(Collectors.toList());
    }

    private static final ResourceLocation texture = new ResourceLocation("kirodemons_adventure_toolkit:textures/screens/ambience_setup_gui.png");

    /**
     * Drawing order: dimmed background, then the base class (panel and buttons), then the edit
     * boxes by hand, because setupField adds them with m_7787_ as input-only widgets. Popups come
     * after the boxes so they cover them, and tooltips come last.
     */
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);

        // Every box must be listed here, or it is never drawn. Hidden boxes from other tabs are
        // skipped by the visibility check.
        EditBox[] allFields = {field_zone_name, field_x, field_y, field_z, field_dx, field_dy, field_dz, field_sound, field_vol, field_pitch, field_loop_ticks, field_title, field_subtitle, field_effect, field_effect_level, field_profile, field_schedule_tick, field_schedule_profile};
        for (EditBox field : allFields) {
            if (field.f_93624_) field.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
        }

        // A popup appears only for the box that has focus. Both profile boxes read
        // filteredProfiles, but only the focused one draws it.
        if (field_sound.m_93696_() && filteredSounds != null && !filteredSounds.isEmpty()) {
            renderPopup(guiGraphics, field_sound, filteredSounds, 5);
        }
        if (field_effect.m_93696_() && filteredEffects != null && !filteredEffects.isEmpty()) {
            renderPopup(guiGraphics, field_effect, filteredEffects, 5);
        }
        if (field_profile.m_93696_() && filteredProfiles != null && !filteredProfiles.isEmpty()) {
            renderPopup(guiGraphics, field_profile, filteredProfiles, 5);
        }
        if (field_schedule_profile.m_93696_() && filteredProfiles != null && !filteredProfiles.isEmpty()) {
            renderPopup(guiGraphics, field_schedule_profile, filteredProfiles, 5);
        }

        this.m_280072_(guiGraphics, mouseX, mouseY);
    }

    /**
     * Draws up to maxRows suggestions in 13-pixel rows with 2 pixels of padding, just below the
     * field. The lists hold up to 8 entries, so any extra entries are not drawn.
     */
    private void renderPopup(GuiGraphics guiGraphics, EditBox field, List<String> suggestions, int maxRows) {
        int count = Math.min(suggestions.size(), maxRows);
        int bx = field.m_252754_(), by = field.m_252907_() + field.m_93694_() + 2;
        int panelRight = this.f_97735_ + this.f_97726_ - 4;
        // Width is at least 150 but stops 4 pixels before the panel's right edge. The sound box
        // (width 145 at leftPos+7) gets min(150, 289) = 150, and the schedule profile box (182
        // wide at leftPos+110) gets min(182, 186) = 182.
        int bw = Math.min(Math.max(field.m_5711_(), 150), panelRight - bx), bh = count * 13 + 4;
        // 24 and 195 bound the content band between the header and the tab row drawn in m_7286_.
        // For the profile box at topPos+117 with five rows, bh = 69 and the popup would end at
        // topPos+206, so it flips to topPos+117-69-2 = topPos+46.
        int panelTop = this.f_97736_ + 24, panelBottom = this.f_97736_ + 195;

        // Flip the popup above the field when it would run past the content area
        if (by + bh > panelBottom) by = field.m_252907_() - bh - 2;
        by = Math.max(panelTop, by);
        // Background fill and outline, then a scissor over the inner area so long ids are cut off
        // instead of spilling past the border.
        guiGraphics.m_280509_(bx, by, bx + bw, by + bh, 0xF5080B10);
        guiGraphics.m_280637_(bx, by, bw, bh, 0xFF52B7D6);
        guiGraphics.m_280588_(bx + 2, by + 2, bx + bw - 2, by + bh - 2);
        for (int i = 0; i < count; i++) {
            int ty = by + 2 + i * 13;
            // Highlights the row equal to the shared selected index, the same row that Tab or
            // Enter would apply.
            if (i == selectedSuggestionIndex) guiGraphics.m_280509_(bx + 2, ty, bx + bw - 2, ty + 13, 0xFF254254);
            Component entry = Component.m_237113_(suggestions.get(i)).m_130940_(ChatFormatting.BOLD);
            guiGraphics.m_280614_(this.f_96547_, entry, bx + 6, ty + 3, 0xFFF4F8FC, false);
        }
        // Pairs with the scissor above; without it, everything drawn afterwards would stay clipped
        // to the popup.
        guiGraphics.m_280618_();
    }

    /**
     * Panel layout in absolute coordinates from leftPos and topPos: a header band from 0 to 22,
     * the content area from 23 to 196 and a footer from 197 that holds the tab buttons. One-pixel
     * lines then frame the panel.
     */
    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTicks, int gx, int gy) {
        int x = this.f_97735_, y = this.f_97736_;
        guiGraphics.m_280509_(x, y, x + this.f_97726_, y + this.f_97727_, 0xF0141921);
        guiGraphics.m_280509_(x, y, x + this.f_97726_, y + 22, 0xFF263342);
        guiGraphics.m_280509_(x + 1, y + 23, x + this.f_97726_ - 1, y + 196, 0xF01B222C);
        guiGraphics.m_280509_(x, y + 197, x + this.f_97726_, y + this.f_97727_, 0xFF11161D);
        guiGraphics.m_280509_(x, y, x + this.f_97726_, y + 1, 0xFF59B8D8);
        guiGraphics.m_280509_(x, y + this.f_97727_ - 1, x + this.f_97726_, y + this.f_97727_, 0xFF384858);
        guiGraphics.m_280509_(x, y, x + 1, y + this.f_97727_, 0xFF384858);
        guiGraphics.m_280509_(x + this.f_97726_ - 1, y, x + this.f_97726_, y + this.f_97727_, 0xFF384858);
        guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("AMBIENCE  /  CONFIGURACIÓN"), x + 9, y + 7, 0xFFEAF4FC, false);
        // Divider drawn only on the audio tab, between the sound column (left of x+158) and the
        // title column that starts at 165.
        if (activeTab == 1) guiGraphics.m_280509_(x + 158, y + 29, x + 159, y + 164, 0xFF3A4653);
    }

    /**
     * Label coordinates are relative to the panel origin because the base class shifts the drawing
     * position by leftPos and topPos first. The base labels are not drawn, since super is not
     * called.
     */
    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        if (activeTab == 0) {
            guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("Nombre de la zona (solo identifica este bloque)"), 7, 27, 0xFFEAF4FC, false);
            guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("Ancla del bloque · coordenadas X / Y / Z"), 7, 68, 0xFFB9C9D8, false);
            guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("X"), 8, 78, 0xFF8FA5B8, false);
            guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("Y"), 106, 78, 0xFF8FA5B8, false);
            guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("Z"), 204, 78, 0xFF8FA5B8, false);
            guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("Tamaño base relativo al bloque · ΔX / ΔY / ΔZ"), 7, 117, 0xFFB9C9D8, false);
            guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("ΔX"), 8, 128, 0xFF8FA5B8, false);
            guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("ΔY"), 106, 128, 0xFF8FA5B8, false);
            guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("ΔZ"), 204, 128, 0xFF8FA5B8, false);
            guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("El perfil no guarda el nombre ni el tamaño de la zona."), 7, 163, 0xFF9EADBC, false);
        }
        if (activeTab == 1) {
            guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("ID del sonido"), 7, 28, 0xFFEAF4FC, false);
            guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("Volumen"), 7, 117, 0xFFB9C9D8, false);
            guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("Tono"), 57, 117, 0xFFB9C9D8, false);
            guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("Loop"), 107, 117, 0xFFB9C9D8, false);
            guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("Título"), 165, 28, 0xFFEAF4FC, false);
            guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("Color / negrita"), 165, 56, 0xFFD8E4EE, false);
            guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("Subtítulo"), 165, 97, 0xFFEAF4FC, false);
            guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("Color / negrita"), 165, 125, 0xFFD8E4EE, false);
        }
        if (activeTab == 2) {
            guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("Efecto de estado  ·  ID como minecraft:blindness"), 7, 24, 0xFFEAF4FC, false);
            guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("Nivel del efecto (0 = I, 1 = II, 2 = III...)"), 7, 64, 0xFFB9C9D8, false);
            guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("ID de perfil (solo música, títulos y efecto)"), 7, 101, 0xFFEAF4FC, false);
            // Shows "default" without a block entity and cuts the name to 24 characters, the same
            // limit saveProfile enforces.
            String active = ambience == null ? "default" : ambience.getActiveProfileName();
            guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("Activo: " + (active.length() > 24 ? active.substring(0, 24) : active)), 7, 161, 0xFFD6E4F0, false);
        }
        if (activeTab == 3) {
            guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("Cada perfil dura hasta el siguiente evento."), 7, 27, 0xFFEAF4FC, false);
            guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("Hora rápida o tick manual."), 7, 40, 0xFF9EADBC, false);
            guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("Hora / ticks"), 7, 59, 0xFFB9C9D8, false);
            guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("Perfil guardado (o default)"), 110, 59, 0xFFB9C9D8, false);
            guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("Cambios programados:"), 7, 145, 0xFFEAF4FC, false);
            // Lists at most the first two schedule entries in the map's iteration order, then
            // counts the rest: with 5 entries it prints "+ 3 eventos más".
            if (ambience != null) {
                int row = 0;
                for (Map.Entry<Integer, String> event : ambience.getProfileSchedule().entrySet()) {
                    if (row >= 2) break;
                    guiGraphics.m_280614_(this.f_96547_, Component.m_237113_(event.getKey() + "  →  " + event.getValue()), 12, 159 + row * 13, 0xFFB9C9D8, false);
                    row++;
                }
                if (ambience.getProfileSchedule().isEmpty()) guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("Aún no hay cambios."), 12, 159, 0xFF9EADBC, false);
                else if (ambience.getProfileSchedule().size() > 2) guiGraphics.m_280614_(this.f_96547_, Component.m_237113_("+ " + (ambience.getProfileSchedule().size() - 2) + " eventos más"), 12, 185, 0xFF9EADBC, false);
            }
        }
    }

    /**
     * The order matters. First find the block entity, then create and fill the boxes, then set
     * tints once the colour indexes are read, then create the buttons. selectTab comes last
     * because it sets visibility on every box and button, and any that were still null would
     * throw.
     */
    @Override
    public void m_7856_() {
        super.m_7856_();
        BlockEntity be = world.m_7702_(new BlockPos(x, y, z));
        AmbienceBlockBlockEntity amb = be instanceof AmbienceBlockBlockEntity b ? b : null;
        this.ambience = amb;
        // Without a block entity the zone shows ON and the schedule shows OFF.
        this.zoneEnabled = amb == null || amb.isEnabled();
        this.scheduleToggleEnabled = amb != null && amb.isProfileScheduleEnabled();

        field_zone_name = createField(7, 42, 286, "field_zone_name", amb != null ? amb.getZoneName() : "");
        field_x = createField(7, 91, 82, "field_x", amb != null ? String.valueOf(amb.getCoordX()) : "");
        field_y = createField(106, 91, 82, "field_y", amb != null ? String.valueOf(amb.getCoordY()) : "");
        field_z = createField(205, 91, 82, "field_z", amb != null ? String.valueOf(amb.getCoordZ()) : "");
        
        field_dx = createField(7, 141, 82, "field_dx", amb != null ? String.valueOf(amb.getSizeX()) : "");
        field_dy = createField(106, 141, 82, "field_dy", amb != null ? String.valueOf(amb.getSizeY()) : "");
        field_dz = createField(205, 141, 82, "field_dz", amb != null ? String.valueOf(amb.getSizeZ()) : "");
        
        // Built inline, not through createField, so that typing also refreshes the sound
        // suggestions as well as the hint.
        field_sound = new EditBox(this.f_96547_, this.f_97735_ + 7, this.f_97736_ + 45, 145, 18, Component.m_237113_("")) {
            @Override public void m_94164_(String t) {super.m_94164_(t); updateSoundSuggestions(); updateHint(this, "field_sound");} 
            @Override public void m_94192_(int p) {super.m_94192_(p); updateHint(this, "field_sound");}
        };
        setupField(field_sound, "field_sound", amb != null ? amb.getSoundId() : "");

        field_vol = createField(7, 134, 42, "field_vol", amb != null ? String.valueOf(amb.getVolume()) : "");
        field_pitch = createField(57, 134, 42, "field_pitch", amb != null ? String.valueOf(amb.getPitch()) : "");
        field_loop_ticks = createField(107, 134, 45, "field_loop_ticks", amb != null ? String.valueOf(amb.getLoopTicks()) : "");
        
        // Reverses processColors: literal '&' is doubled first, then '§' becomes '&'. "§cHola &
        // adiós" shows as "&cHola && adiós" and converts back unchanged. The reverse order would
        // double the '&' made from '§'.
        field_title = createField(165, 45, 127, "field_title", amb != null ? amb.getTitle().replace("&", "&&").replace("§", "&") : "");
        field_subtitle = createField(165, 114, 127, "field_subtitle", amb != null ? amb.getSubtitle().replace("&", "&&").replace("§", "&") : "");

        if (amb != null) {
            // Stored colours that are not in COLORS fall back to index 15.
            titleColorIndex = colorIndex(amb.getTitleColor());
            subtitleColorIndex = colorIndex(amb.getSubtitleColor());
            titleBold = amb.isTitleBold(); subtitleBold = amb.isSubtitleBold();
        }

        // The box text is tinted in the chosen colour, with full alpha added to the table value.
        field_title.m_94202_(0xFF000000 | COLORS[titleColorIndex]);
        field_subtitle.m_94202_(0xFF000000 | COLORS[subtitleColorIndex]);

        field_effect = createAutocompleteField(7, 40, 220, "field_effect", amb != null ? amb.getEffectId() : "", false);
        updateHint(field_effect, "field_effect");
        // Level defaults to "0" when there is no block entity.
        field_effect_level = createField(7, 80, 58, "field_effect_level", amb != null ? String.valueOf(amb.getEffectAmplifier()) : "0");
        field_profile = createAutocompleteField(7, 117, 190, "field_profile", "", true);
        updateHint(field_profile, "field_profile");
        field_effect_level.m_94144_(amb == null ? "0" : String.valueOf(amb.getEffectAmplifier()));
        field_schedule_tick = createField(7, 76, 82, "schedule_tick", "");
        updateHint(field_schedule_tick, "schedule_tick");
        field_schedule_profile = createAutocompleteField(110, 76, 182, "schedule_profile", "", true);
        updateHint(field_schedule_profile, "schedule_profile");

        // Each press moves to the next colour modulo 16 (15 wraps to 0) and updates the label and
        // the title tint at once. Nothing is sent until a save.
        titleColorButton = Button.m_253074_(colorLabel(titleColorIndex), b -> {
            titleColorIndex = (titleColorIndex + 1) % COLORS.length; b.m_93666_(colorLabel(titleColorIndex)); field_title.m_94202_(0xFF000000 | COLORS[titleColorIndex]);
        }).m_252987_(f_97735_ + 165, f_97736_ + 68, 82, 16).m_253136_();
        // Flips the local bold flag and relabels; the value goes out only with a base or profile
        // save.
        titleBoldButton = Button.m_253074_(boldLabel(titleBold), b -> {titleBold = !titleBold; b.m_93666_(boldLabel(titleBold));}).m_252987_(f_97735_ + 251, f_97736_ + 68, 41, 16).m_253136_();
        subtitleColorButton = Button.m_253074_(colorLabel(subtitleColorIndex), b -> {
            subtitleColorIndex = (subtitleColorIndex + 1) % COLORS.length; b.m_93666_(colorLabel(subtitleColorIndex)); field_subtitle.m_94202_(0xFF000000 | COLORS[subtitleColorIndex]);
        }).m_252987_(f_97735_ + 165, f_97736_ + 137, 82, 16).m_253136_();
        subtitleBoldButton = Button.m_253074_(boldLabel(subtitleBold), b -> {subtitleBold = !subtitleBold; b.m_93666_(boldLabel(subtitleBold));}).m_252987_(f_97735_ + 251, f_97736_ + 137, 41, 16).m_253136_();
        m_142416_(titleColorButton); m_142416_(titleBoldButton); m_142416_(subtitleColorButton); m_142416_(subtitleBoldButton);
        saveProfileButton = Button.m_253074_(Component.m_237113_("Guardar perfil"), b -> saveProfile()).m_252987_(f_97735_ + 205, f_97736_ + 117, 88, 18).m_253136_();
        loadProfileButton = Button.m_253074_(Component.m_237113_("Cargar perfil"), b -> loadProfile()).m_252987_(f_97735_ + 7, f_97736_ + 139, 139, 18).m_253136_();
        deleteProfileButton = Button.m_253074_(Component.m_237113_("Eliminar perfil"), b -> deleteProfile()).m_252987_(f_97735_ + 151, f_97736_ + 139, 142, 18).m_253136_();
        m_142416_(saveProfileButton); m_142416_(loadProfileButton); m_142416_(deleteProfileButton);
        // Unlike other edits, the zone toggle sends action 6 with "enabled" right away and needs
        // no save.
        zoneToggleButton = Button.m_253074_(Component.m_237113_(zoneEnabled ? "Zona: ON" : "Zona: OFF"), b -> {
            zoneEnabled = !zoneEnabled; b.m_93666_(Component.m_237113_(zoneEnabled ? "Zona: ON" : "Zona: OFF"));
            KirodemonsAdventureToolkitModMessages.INSTANCE.sendToServer(new AmbienceSetupGUIButtonMessage(6, x, y, z, new HashMap<>(Map.of("enabled", Boolean.toString(zoneEnabled)))));
        }).m_252987_(f_97735_ + 205, f_97736_ + 2, 88, 18).m_253136_();
        m_142416_(zoneToggleButton);
        // Refuses to turn the schedule on while the block entity has no schedule entries, or is
        // null. In that case it forces the label to OFF, sends nothing and shows a notice in the
        // action bar. Otherwise it flips the flag and sends action 2.
        scheduleToggleButton = Button.m_253074_(Component.m_237113_(scheduleToggleEnabled ? "Horario: ON" : "Horario: OFF"), b -> {
            if (ambience == null || ambience.getProfileSchedule().isEmpty()) {
                this.f_96541_.f_91074_.m_5661_(Component.m_237113_("Añade un cambio horario antes de activarlo."), true);
                scheduleToggleEnabled = false; b.m_93666_(Component.m_237113_("Horario: OFF")); return;
            }
            scheduleToggleEnabled = !scheduleToggleEnabled;
            // Captured in a final local so the same value is used in the message and the label.
            final boolean enable = scheduleToggleEnabled;
            KirodemonsAdventureToolkitModMessages.INSTANCE.sendToServer(new AmbienceSetupGUIButtonMessage(2, x, y, z, new HashMap<>(Map.of("enabled", Boolean.toString(enable)))));
            b.m_93666_(Component.m_237113_(enable ? "Horario: ON" : "Horario: OFF"));
        }).m_252987_(f_97735_ + 205, f_97736_ + 39, 88, 16).m_253136_();
        m_142416_(scheduleToggleButton);
        // A Minecraft day starts at tick 0 at 06:00, so 6000 is noon, 12000 is 18:00 and 18000 is
        // midnight. The buttons sit 72 pixels apart.
        int[] presetTicks = {0, 6000, 12000, 18000}; String[] presetLabels = {"06:00", "12:00", "18:00", "00:00"};
        timePresetButtons = new Button[presetTicks.length];
        for (int i = 0; i < presetTicks.length; i++) {
            final int tick = presetTicks[i];
            // A preset only fills the tick box; the entry is sent only by the add button.
            timePresetButtons[i] = Button.m_253074_(Component.m_237113_(presetLabels[i]), b -> field_schedule_tick.m_94144_(Integer.toString(tick)))
                .m_252987_(f_97735_ + 7 + i * 72, f_97736_ + 98, 66, 16).m_253136_();
            m_142416_(timePresetButtons[i]);
        }
        addScheduleButton = Button.m_253074_(Component.m_237113_("Añadir / actualizar"), b -> saveScheduleEntry()).m_252987_(f_97735_ + 7, f_97736_ + 120, 140, 18).m_253136_();
        removeScheduleButton = Button.m_253074_(Component.m_237113_("Quitar hora"), b -> removeScheduleEntry()).m_252987_(f_97735_ + 153, f_97736_ + 120, 90, 18).m_253136_();
        m_142416_(addScheduleButton); m_142416_(removeScheduleButton);
        
        // Saves the base settings through applyClampsAndSave.
        button_save = Button.m_253074_(Component.m_237113_("Guardar base"), e -> applyClampsAndSave()).m_252987_(f_97735_ + 205, f_97736_ + 174, 88, 20).m_253136_();
        m_142416_(button_save);

        // Tab buttons in the footer row. selectTab deactivates the button of the current tab.
        zoneTab = Button.m_253074_(Component.m_237113_("Zona"), b -> selectTab(0)).m_252987_(f_97735_ + 7, f_97736_ + 201, 67, 16).m_253136_();
        audioTab = Button.m_253074_(Component.m_237113_("Audio"), b -> selectTab(1)).m_252987_(f_97735_ + 81, f_97736_ + 201, 67, 16).m_253136_();
        effectsTab = Button.m_253074_(Component.m_237113_("Perfiles"), b -> selectTab(2)).m_252987_(f_97735_ + 155, f_97736_ + 201, 67, 16).m_253136_();
        scheduleTab = Button.m_253074_(Component.m_237113_("Horario"), b -> selectTab(3)).m_252987_(f_97735_ + 229, f_97736_ + 201, 64, 16).m_253136_();
        // Restores the current tab last, once every widget it touches exists.
        m_142416_(zoneTab); m_142416_(audioTab); m_142416_(effectsTab); m_142416_(scheduleTab); selectTab(activeTab);
    }

    /**
     * Shows the widgets of the chosen tab and hides the rest. The zone toggle stays visible in the
     * header, and the base save button is hidden only on the schedule tab. Focus moves to the
     * tab's first autocomplete or text box, and its suggestions are recomputed so a popup can show
     * at once.
     */
    private void selectTab(int tab) {
        activeTab = tab;
        setVisible(tab == 0, field_zone_name, field_x, field_y, field_z, field_dx, field_dy, field_dz);
        setVisible(tab == 1, field_sound, field_vol, field_pitch, field_loop_ticks, field_title, field_subtitle);
        setVisible(tab == 2, field_effect, field_effect_level, field_profile);
        setVisible(tab == 3, field_schedule_tick, field_schedule_profile);
        titleColorButton.f_93624_ = titleBoldButton.f_93624_ = subtitleColorButton.f_93624_ = subtitleBoldButton.f_93624_ = tab == 1;
        saveProfileButton.f_93624_ = loadProfileButton.f_93624_ = deleteProfileButton.f_93624_ = tab == 2;
        scheduleToggleButton.f_93624_ = tab == 3;
        zoneToggleButton.f_93624_ = true;
        addScheduleButton.f_93624_ = removeScheduleButton.f_93624_ = tab == 3;
        for (Button button : timePresetButtons) button.f_93624_ = tab == 3;
        button_save.f_93624_ = tab != 3;
        zoneTab.f_93623_ = tab != 0; audioTab.f_93623_ = tab != 1; effectsTab.f_93623_ = tab != 2; scheduleTab.f_93623_ = tab != 3;
        if (tab == 0) m_7522_(field_zone_name);
        else if (tab == 1) { m_7522_(field_sound); updateSoundSuggestions(); }
        else if (tab == 2) m_7522_(field_effect);
        else { m_7522_(field_schedule_profile); updateAutocomplete("schedule_profile", field_schedule_profile, true); }
        // Runs apart from the focus branch, but only for tab 2, where field_effect has just
        // received focus.
        if (tab == 2) updateAutocomplete("field_effect", field_effect, false);
    }

    /**
     * Changes only visibility: hidden boxes stay registered, and the render loop skips them by
     * checking this flag.
     */
    private static void setVisible(boolean visible, EditBox... fields) { for (EditBox field : fields) field.f_93624_ = visible; }

    /**
     * Non-creative players get the screen closed and nothing sent. For others, the clamped values
     * are written back into the boxes so they show what is sent. A pitch of "3.5" becomes "2.0",
     * an unreadable volume becomes "1.0" and a ΔX of "abc" becomes "0". The zone name and the
     * X/Y/Z anchor are sent as typed.
     */
    private void applyClampsAndSave() {
        if(!this.f_96541_.f_91074_.m_7500_()) { this.m_7379_(); return; }
        field_dx.m_94144_(String.valueOf(clampI(field_dx.m_94155_(), -350, 350)));
        field_dy.m_94144_(String.valueOf(clampI(field_dy.m_94155_(), -350, 350)));
        field_dz.m_94144_(String.valueOf(clampI(field_dz.m_94155_(), -350, 350)));
        field_loop_ticks.m_94144_(String.valueOf(clampI(field_loop_ticks.m_94155_(), 0, 1_000_000)));
        field_vol.m_94144_(String.valueOf(clampF(field_vol.m_94155_(), 0.0f, 1.0f)));
        field_pitch.m_94144_(String.valueOf(clampF(field_pitch.m_94155_(), 0.0f, 2.0f)));
        // Action 0 carries every base setting under "text:" keys, the same prefix setupField uses
        // in guistate.
        HashMap<String, String> textData = new HashMap<>();
        textData.put("text:field_zone_name", field_zone_name.m_94155_());
        textData.put("text:field_x", field_x.m_94155_()); textData.put("text:field_y", field_y.m_94155_()); textData.put("text:field_z", field_z.m_94155_());
        textData.put("text:field_dx", field_dx.m_94155_()); textData.put("text:field_dy", field_dy.m_94155_()); textData.put("text:field_dz", field_dz.m_94155_());
        textData.put("text:field_sound", field_sound.m_94155_()); textData.put("text:field_vol", field_vol.m_94155_()); textData.put("text:field_pitch", field_pitch.m_94155_());
        textData.put("text:field_loop_ticks", field_loop_ticks.m_94155_());
        textData.put("text:field_title", processColors(field_title.m_94155_()));
        textData.put("text:field_subtitle", processColors(field_subtitle.m_94155_()));
        textData.put("text:effect_id", cleanEffectId());
        // The amplifier is clamped to 0–4 here but not written back to its box.
        textData.put("text:effect_amplifier", String.valueOf(clampI(field_effect_level.m_94155_(), 0, 4)));
        // Six uppercase hex digits: 0x55FF55 gives "55FF55" and 0x000000 gives "000000".
        textData.put("text:title_color", String.format("%06X", COLORS[titleColorIndex]));
        textData.put("text:subtitle_color", String.format("%06X", COLORS[subtitleColorIndex]));
        textData.put("text:title_bold", Boolean.toString(titleBold)); textData.put("text:subtitle_bold", Boolean.toString(subtitleBold));
        KirodemonsAdventureToolkitModMessages.INSTANCE.sendToServer(new AmbienceSetupGUIButtonMessage(0, x, y, z, textData));
    }

    /**
     * Keeps the trimmed text if it is empty or parses as a resource location, and otherwise sends
     * "". "minecraft:blindness" is kept, while "Bad Id" becomes "" because uppercase letters and
     * spaces do not parse.
     */
    private String cleanEffectId() { String value = field_effect.m_94155_().trim(); return value.isEmpty() || ResourceLocation.m_135820_(value) != null ? value : ""; }

    /**
     * Profile names must be 1 to 24 letters, digits, '_' or '-', and "default" is reserved in any
     * case. "noche_1" passes, and "mi perfil" fails on the space. Action 1 carries the audio,
     * title and effect values but no zone name or size. Volume, pitch and loop are sent unclamped.
     */
    private void saveProfile() {
        String name = field_profile.m_94155_().trim();
        if(name.isEmpty() || "default".equalsIgnoreCase(name) || !name.matches("[a-zA-Z0-9_-]{1,24}")) {this.f_96541_.f_91074_.m_5661_(Component.m_237113_("Usa un nombre de perfil de 1 a 24 caracteres (letras, números, _ o -); default se reserva para los ajustes principales."), true); return;}
        HashMap<String, String> values = new HashMap<>();
        values.put("profile_name", name);
        values.put("sound", field_sound.m_94155_());
        values.put("volume", field_vol.m_94155_());
        values.put("pitch", field_pitch.m_94155_());
        values.put("loop", field_loop_ticks.m_94155_());
        // Title and subtitle go through the same '&' to '§' conversion as a base save.
        values.put("title", processColors(field_title.m_94155_()));
        values.put("subtitle", processColors(field_subtitle.m_94155_()));
        values.put("title_color", String.format("%06X", COLORS[titleColorIndex]));
        values.put("subtitle_color", String.format("%06X", COLORS[subtitleColorIndex]));
        values.put("title_bold", Boolean.toString(titleBold)); values.put("subtitle_bold", Boolean.toString(subtitleBold));
        values.put("effect_id", cleanEffectId());
        values.put("effect_amplifier", String.valueOf(clampI(field_effect_level.m_94155_(), 0, 4)));
        KirodemonsAdventureToolkitModMessages.INSTANCE.sendToServer(new AmbienceSetupGUIButtonMessage(1, x, y, z, values));
        String zoneId = field_zone_name.m_94155_().trim();
        // Action-bar notice showing the command that activates the profile, filled in with the
        // current zone name.
        this.f_96541_.f_91074_.m_5661_(Component.m_237113_("Perfil '" + name + "' enviado. Actívalo con: /kirodtk ambience \"" + zoneId + "\" profile " + name), true);
    }

    /**
     * The tick must be an integer from 0 to 23999, one day, so "24000" is rejected. The profile
     * may be any non-empty text. After sending action 3, the label shows ON locally without
     * sending action 2.
     */
    private void saveScheduleEntry() {
        int tick;
        try { tick = Integer.parseInt(field_schedule_tick.m_94155_().trim()); }
        catch(NumberFormatException invalid) {this.f_96541_.f_91074_.m_5661_(Component.m_237113_("Escribe un tick del día entre 0 y 23999."), true); return;}
        if(tick < 0 || tick >= 24_000) {this.f_96541_.f_91074_.m_5661_(Component.m_237113_("El tick debe estar entre 0 y 23999."), true); return;}
        String profile = field_schedule_profile.m_94155_().trim();
        if(profile.isEmpty()) {this.f_96541_.f_91074_.m_5661_(Component.m_237113_("Selecciona un perfil guardado o escribe default."), true); return;}
        KirodemonsAdventureToolkitModMessages.INSTANCE.sendToServer(new AmbienceSetupGUIButtonMessage(3, x, y, z, new HashMap<>(Map.of("tick", Integer.toString(tick), "profile", profile))));
        scheduleToggleEnabled = true;
        scheduleToggleButton.m_93666_(Component.m_237113_("Horario: ON"));
    }

    /**
     * Any integer is accepted and sent as action 4. When the block entity's schedule held at most
     * one entry, the label is switched to OFF locally.
     */
    private void removeScheduleEntry() {
        int tick;
        try { tick = Integer.parseInt(field_schedule_tick.m_94155_().trim()); }
        catch(NumberFormatException invalid) {this.f_96541_.f_91074_.m_5661_(Component.m_237113_("Escribe el tick que quieres quitar."), true); return;}
        KirodemonsAdventureToolkitModMessages.INSTANCE.sendToServer(new AmbienceSetupGUIButtonMessage(4, x, y, z, new HashMap<>(Map.of("tick", Integer.toString(tick)))));
        if(ambience != null && ambience.getProfileSchedule().size() <= 1) {scheduleToggleEnabled = false; scheduleToggleButton.m_93666_(Component.m_237113_("Horario: OFF"));}
    }

    /**
     * Fills the boxes from a profile stored on the block entity, looked up by the trimmed name.
     * Nothing is sent; applying the values still needs a save. Colour indexes are set before
     * labels and tints so both match the profile.
     */
    private void loadProfile() {
        if(ambience == null) return;
        AmbienceProfile profile = ambience.getProfiles().get(field_profile.m_94155_().trim());
        if(profile == null) {this.f_96541_.f_91074_.m_5661_(Component.m_237113_("No existe ese perfil en este bloque."), true); return;}
        field_sound.m_94144_(profile.soundId());
        field_vol.m_94144_(String.valueOf(profile.volume()));
        field_pitch.m_94144_(String.valueOf(profile.pitch()));
        field_loop_ticks.m_94144_(String.valueOf(profile.loopTicks()));
        field_title.m_94144_(profile.title().replace("&", "&&").replace("§", "&"));
        field_subtitle.m_94144_(profile.subtitle().replace("&", "&&").replace("§", "&"));
        titleColorIndex = colorIndex(profile.titleColor());
        subtitleColorIndex = colorIndex(profile.subtitleColor());
        titleBold = profile.titleBold(); subtitleBold = profile.subtitleBold();
        titleColorButton.m_93666_(colorLabel(titleColorIndex));
        subtitleColorButton.m_93666_(colorLabel(subtitleColorIndex));
        titleBoldButton.m_93666_(boldLabel(titleBold));
        subtitleBoldButton.m_93666_(boldLabel(subtitleBold));
        field_title.m_94202_(0xFF000000 | COLORS[titleColorIndex]);
        field_subtitle.m_94202_(0xFF000000 | COLORS[subtitleColorIndex]);
        field_effect.m_94144_(profile.effectId());
        field_effect_level.m_94144_(String.valueOf(profile.effectAmplifier()));
    }

    /**
     * Rejects only an empty name or "default"; otherwise it sends action 5 without checking
     * locally that the profile exists.
     */
    private void deleteProfile() {
        String name = field_profile.m_94155_().trim();
        if(name.isEmpty() || "default".equalsIgnoreCase(name)) {this.f_96541_.f_91074_.m_5661_(Component.m_237113_("Escribe o selecciona un perfil guardado; default no se puede eliminar."), true); return;}
        KirodemonsAdventureToolkitModMessages.INSTANCE.sendToServer(new AmbienceSetupGUIButtonMessage(5, x, y, z, new HashMap<>(Map.of("profile_name", name))));
    }

    // "&&" yields a literal '&'; any other '&' becomes a formatting code prefix
    private String processColors(String text) { return text.replace("&&", "TEMP_AMP").replace("&", "§").replace("TEMP_AMP", "&"); }

    /**
     * Strips alpha before comparing, so 0xFF55FF55 finds index 10. Any value not in the table
     * gives 15.
     */
    private static int colorIndex(int color) { for(int i = 0; i < COLORS.length; i++) if(COLORS[i] == (color & 0xFFFFFF)) return i; return 15; }
    private static Component colorLabel(int index) {return Component.m_237113_(COLOR_NAMES[index]);}
    private static Component boldLabel(boolean bold) {return Component.m_237113_(bold ? "N: Sí" : "N: No");}

    /**
     * Unreadable text gives 0, which lies inside every integer range used here (−350..350,
     * 0..1,000,000, 0..4).
     */
    private int clampI(String v, int min, int max) { try { return Math.max(min, Math.min(max, Integer.parseInt(v))); } catch (Exception e) { return 0; } }
    /**
     * Unreadable text gives 1.0, which lies inside both float ranges used, 0..1 and 0..2.
     */
    private float clampF(String v, float min, float max) { try { return Math.max(min, Math.min(max, Float.parseFloat(v))); } catch (Exception e) { return 1.0f; } }

    /**
     * Creates an 18-pixel-high box at panel-relative coordinates. The overrides refresh the
     * placeholder hint when text is inserted or the cursor moves. m_94144_ does not go through
     * these overrides, so code that sets values calls updateHint itself.
     */
    private EditBox createField(int x, int y, int w, String key, String val) {
        EditBox eb = new EditBox(this.f_96547_, f_97735_ + x, f_97736_ + y, w, 18, Component.m_237113_("")) {
            @Override public void m_94164_(String t) {super.m_94164_(t); updateHint(this, key);}
            @Override public void m_94192_(int p) {super.m_94192_(p); updateHint(this, key);}
        };
        setupField(eb, key, val); return eb;
    }

    /**
     * Like createField, but text insertion and cursor moves also recompute suggestions. The
     * profiles flag chooses profile names over effect ids, and an initial list is built right
     * after creation.
     */
    private EditBox createAutocompleteField(int x, int y, int w, String key, String value, boolean profiles) {
        EditBox eb = new EditBox(this.f_96547_, f_97735_ + x, f_97736_ + y, w, 18, Component.m_237113_("")) {
            @Override public void m_94164_(String text) {super.m_94164_(text); updateAutocomplete(key, this, profiles); updateHint(this, key);}
            @Override public void m_94192_(int position) {super.m_94192_(position); updateAutocomplete(key, this, profiles);}
        };
        setupField(eb, key, value); updateAutocomplete(key, eb, profiles); return eb;
    }

    /**
     * Matches the lowercased input as a substring of each lowercased choice and keeps at most 8.
     * With profiles noche, nocturno and puzzle, input "no" gives [noche, nocturno].
     */
    private void updateAutocomplete(String key, EditBox field, boolean profiles) {
        String input = field.m_94155_().toLowerCase(Locale.ROOT);
        if(profiles) {
            List<String> choices = new ArrayList<>();
            // Without a block entity, the profile box gets no choices and the schedule box gets
            // only "default".
            if(ambience != null) choices.addAll(ambience.getProfiles().keySet());
            if("schedule_profile".equals(key)) choices.add("default");
            filteredProfiles = choices.stream().filter(s -> s.toLowerCase(Locale.ROOT).contains(input)).sorted().limit(8).collect(Collectors.toList());
            selectedSuggestionIndex = filteredProfiles.isEmpty() ? -1 : 0;
        } else {
            // Effect matches stay in the order sorted in the constructor, so "blind" gives
            // ["minecraft:blindness"].
            filteredEffects = allEffects.stream()
                .filter(s -> s.toLowerCase(Locale.ROOT).contains(input))
                .limit(8)
                .collect(Collectors.toList());
            selectedSuggestionIndex = filteredEffects.isEmpty() ? -1 : 0;
        }
    }

    /**
     * Allows up to 32767 characters. Null or empty initial values leave the box empty so its hint
     * shows. The box is registered in guistate and as an input-only widget, which is why m_88315_
     * draws it.
     */
    private void setupField(EditBox eb, String key, String val) {
        eb.m_94199_(32767);
        if (val != null && !val.isEmpty()) eb.m_94144_(val);
        updateHint(eb, key); guistate.put("text:" + key, eb); m_7787_(eb);
    }

    /**
     * The grey hint appears only while the box is empty and is cleared with null once it holds
     * text. Six keys have fixed hints; any other key is turned into a translation key, so
     * "field_vol" looks up "gui.kirodemons_adventure_toolkit.ambience_setup_gui.field_vol".
     */
    private void updateHint(EditBox eb, String key) {
        if (!eb.m_94155_().isEmpty()) { eb.m_94167_(null); return; }
        String hint = switch(key) {
            case "field_zone_name" -> "Ej. entrada_castillo";
            case "field_effect" -> "minecraft:blindness";
            case "field_profile" -> "Ej. noche, puzzle";
            case "schedule_tick" -> "Ej. 18000";
            case "schedule_profile" -> "Elige un perfil";
            case "field_sound" -> "ID del sonido";
            default -> Component.m_237115_("gui.kirodemons_adventure_toolkit.ambience_setup_gui." + key).getString();
        };
        eb.m_94167_(hint);
    }

    /**
     * Filters the full sound list by substring and keeps at most 8. Only the input is lowercased;
     * the registry ids are compared as they are.
     */
    private void updateSoundSuggestions() {
        String input = field_sound.m_94155_().toLowerCase();
        this.filteredSounds = allSounds.stream()
            .filter(s -> s.contains(input))
            .limit(8)
            .collect(Collectors.toList());
        this.selectedSuggestionIndex = filteredSounds.isEmpty() ? -1 : 0;
    }

    /**
     * Popup hits are checked before super, so a click on a suggestion is not also delivered to a
     * button or box under it.
     */
    @Override
    public boolean m_6375_(double mx, double my, int btn) {
        if (field_sound.m_93696_() && handlePopupClick(mx, my, field_sound, filteredSounds)) return true;
        if (field_effect.m_93696_() && handlePopupClick(mx, my, field_effect, filteredEffects)) return true;
        if (field_profile.m_93696_() && handlePopupClick(mx, my, field_profile, filteredProfiles)) return true;
        if (field_schedule_profile.m_93696_() && handlePopupClick(mx, my, field_schedule_profile, filteredProfiles)) return true;
        return super.m_6375_(mx, my, btn);
    }

    /**
     * Must repeat renderPopup's geometry exactly: rows capped at 5, 13-pixel rows, the flip and
     * clamp, and the same width. The hit area leaves out the 2-pixel padding. With by = topPos+65,
     * a click at topPos+80 gives row (80−65−2)/13 = 1, the second suggestion.
     */
    private boolean handlePopupClick(double mx, double my, EditBox field, List<String> choices) {
        if(choices == null || choices.isEmpty()) return false;
        int rows = Math.min(choices.size(), 5);
        int bx = field.m_252754_();
        int by = field.m_252907_() + field.m_93694_() + 2;
        int bh = rows * 13 + 4;
        if(by + bh > f_97736_ + 195) by = field.m_252907_() - bh - 2;
        by = Math.max(f_97736_ + 24, by);
        int bw = Math.min(Math.max(field.m_5711_(), 150), f_97735_ + f_97726_ - 4 - bx);
        if(mx < bx || mx >= bx + bw || my < by + 2 || my >= by + 2 + rows * 13) return false;
        int row = (int)((my - by - 2) / 13);
        if(row < 0 || row >= choices.size()) return false;
        field.m_94144_(choices.get(row));
        // Recovers the hint key for the clicked box, because setting the value does not refresh
        // the hint.
        String key = field == field_sound ? "field_sound" : field == field_effect ? "field_effect" : field == field_profile ? "field_profile" : "schedule_profile";
        updateHint(field, key);
        // Nulling the list hides the popup until the next edit recomputes it.
        if(field == field_sound) filteredSounds = null;
        if(field == field_effect) filteredEffects = null;
        if(field == field_profile || field == field_schedule_profile) filteredProfiles = null;
        return true;
    }

    /**
     * Escape (256) closes the container even while a box has focus.
     */
    @Override
    public boolean m_7933_(int key, int b, int c) {
        if (key == 256) { this.f_96541_.f_91074_.m_6915_(); return true; }
        if (m_7222_() instanceof EditBox) {
            // Up (265) and Down (264) move through the visible rows and wrap: with 5 rows and
            // index 0, Up gives floorMod(−1, 5) = 4. The key is consumed only when suggestions
            // exist.
            if(key == 265 || key == 264) {
                int count = currentSuggestions().size();
                if(count > 0) {selectedSuggestionIndex = Math.floorMod(selectedSuggestionIndex + (key == 265 ? -1 : 1), count); return true;}
            }
            // Tab (258) or Enter (257) applies the highlighted suggestion. With no suggestions,
            // the key falls through to the base handling.
            if(key == 258 || key == 257) {
                List<String> choices = currentSuggestions();
                if(!choices.isEmpty() && selectedSuggestionIndex >= 0) {applyCurrentSuggestion(choices.get(selectedSuggestionIndex)); return true;}
            }
            // While a box has focus, the inventory key is swallowed, so typing its letter does not
            // close the screen.
            if (Minecraft.m_91087_().f_91066_.f_92092_.m_90832_(key, b)) return true;
        }
        return super.m_7933_(key, b, c);
    }

    /**
     * Returns the focused box's list cut to 5 entries, matching the rows drawn, so the selected
     * index cannot point to a row that is not shown.
     */
    private List<String> currentSuggestions() {
        if(field_sound.m_93696_()) return filteredSounds == null ? List.of() : filteredSounds.stream().limit(5).collect(Collectors.toList());
        if(field_effect.m_93696_()) return filteredEffects == null ? List.of() : filteredEffects.stream().limit(5).collect(Collectors.toList());
        if(field_profile.m_93696_() || field_schedule_profile.m_93696_()) return filteredProfiles == null ? List.of() : filteredProfiles.stream().limit(5).collect(Collectors.toList());
        return List.of();
    }

    /**
     * Checks focus in the same order as currentSuggestions, so the choice lands in the box whose
     * list it came from, and that list is then hidden.
     */
    private void applyCurrentSuggestion(String choice) {
        if(field_sound.m_93696_()) {field_sound.m_94144_(choice); updateHint(field_sound, "field_sound"); filteredSounds = null;}
        else if(field_effect.m_93696_()) {field_effect.m_94144_(choice); updateHint(field_effect, "field_effect"); filteredEffects = null;}
        else if(field_profile.m_93696_()) {field_profile.m_94144_(choice); updateHint(field_profile, "field_profile"); filteredProfiles = null;}
        else if(field_schedule_profile.m_93696_()) {field_schedule_profile.m_94144_(choice); updateHint(field_schedule_profile, "schedule_profile"); filteredProfiles = null;}
    }

    /**
     * Each tick re-tints numeric boxes against the same ranges applyClampsAndSave uses, and the
     * sound box turns red when its text is not a valid resource location. Then each box's own tick
     * runs.
     */
    @Override
    public void m_181908_() {
        super.m_181908_(); validateColorI(field_dx, -350, 350); validateColorI(field_dy, -350, 350); validateColorI(field_dz, -350, 350);
        validateColorI(field_loop_ticks, 0, 1_000_000); validateColorF(field_vol, 0, 1); validateColorF(field_pitch, 0, 2);
        ResourceLocation res = ResourceLocation.m_135820_(field_sound.m_94155_());
        field_sound.m_94202_(res != null ? 0xFFFFFFFF : 0xFFFF0000);
        field_zone_name.m_94120_(); field_x.m_94120_(); field_y.m_94120_(); field_z.m_94120_(); field_dx.m_94120_(); field_dy.m_94120_(); field_dz.m_94120_();
        field_sound.m_94120_(); field_vol.m_94120_(); field_pitch.m_94120_(); field_loop_ticks.m_94120_();
        field_title.m_94120_(); field_subtitle.m_94120_(); field_effect.m_94120_();
        field_effect_level.m_94120_();
        field_profile.m_94120_(); field_schedule_tick.m_94120_(); field_schedule_profile.m_94120_();
    }

    /**
     * In range gives white and out of range gives red, so a ΔX of "400" shows red. Text that does
     * not parse as an integer stays white.
     */
    private void validateColorI(EditBox eb, int min, int max) {
        try { int val = Integer.parseInt(eb.m_94155_()); eb.m_94202_(val >= min && val <= max ? 0xFFFFFFFF : 0xFFFF0000); }
        catch (Exception e) { eb.m_94202_(0xFFFFFFFF); }
    }

    /**
     * Same rule for floats: a volume of "1.5" shows red, and text that does not parse stays white.
     */
    private void validateColorF(EditBox eb, float min, float max) {
        try { float val = Float.parseFloat(eb.m_94155_()); eb.m_94202_(val < min || val > max ? 0xFFFF0000 : 0xFFFFFFFF); }
        catch (Exception e) { eb.m_94202_(0xFFFFFFFF); }
    }
}
