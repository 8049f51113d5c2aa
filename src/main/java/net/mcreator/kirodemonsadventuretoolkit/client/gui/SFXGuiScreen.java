/*
 * Client screen for editing an SFX block's sound id, volume, pitch, loop length, range and on/off
 * state. Init reads the block entity at the menu's position, keeps the starting values and fills
 * the text boxes. Each tick, validarLogica recolours invalid boxes and sets the save button's
 * label and active state from errors and unsaved changes. Saving parses and clamps the inputs
 * again, sends them to the server in one message, then closes. While the sound box has focus, up
 * to five matching registry ids are drawn under it and can be clicked to fill it.
 */
package net.mcreator.kirodemonsadventuretoolkit.client.gui;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import net.mcreator.kirodemonsadventuretoolkit.block.entity.SfxblockBlockEntity;
import net.mcreator.kirodemonsadventuretoolkit.network.KirodemonsAdventureToolkitModMessages;
import net.mcreator.kirodemonsadventuretoolkit.network.SfxblockSaveMessage;
import net.mcreator.kirodemonsadventuretoolkit.world.inventory.SFXGuiMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class SFXGuiScreen extends AbstractContainerScreen<SFXGuiMenu> {
	private EditBox inputSound, inputVol, inputPitch, inputLoop, inputRange;
	private Button btnToggle, btnSave;
	/**
	 * On/off state chosen in the screen; it reaches the block only when saved.
	 */
	private boolean tempEnabled;
	private boolean isDirty;
	private SfxblockBlockEntity be;
	/**
	 * Starting values, compared as text against the boxes to detect unsaved edits.
	 */
	private String origID;
	private float origVol, origPitch;
	private int origLoop, origRange;
	private boolean origEnabled;

	/**
	 * Suggestion cache: the list is rebuilt only when the query differs from suggestionsFor.
	 */
	private String suggestionsFor = "";
	private List<String> suggestions = Collections.emptyList();

	public SFXGuiScreen(SFXGuiMenu container, Inventory inv, Component text) {
		super(container, inv, text);
		// Panel size is 340 by 220, and the fixed offsets used below place every widget inside it.
		this.f_97726_ = 340;
		this.f_97727_ = 220;
	}

	@Override
	protected void m_7856_() {
		super.m_7856_();
		// The menu's x, y, z give the block position; if no SfxblockBlockEntity is found there, be
		// stays null and the defaults below are used.
		BlockPos pos = new BlockPos(this.f_97732_.x, this.f_97732_.y, this.f_97732_.z);
		if (this.f_96541_.f_91073_.m_7702_(pos) instanceof SfxblockBlockEntity blockBe)
			this.be = blockBe;

		// Defaults match the block entity's field defaults: empty id, 1.0, 1.0, 0, 15, off.
		this.origID = this.be != null ? this.be.soundID : "";
		this.origVol = be != null ? be.volume : 1.0f;
		this.origPitch = be != null ? be.pitch : 1.0f;
		this.origLoop = be != null ? be.loopTicks : 0;
		this.origRange = be != null ? be.range : 15;
		this.origEnabled = be != null ? be.isEnabled : false;
		this.tempEnabled = this.origEnabled;

		// Campos posicionados em linhas distintas para não se sobreporem
		this.inputSound = new EditBox(this.f_96547_, this.f_97735_ + 20, this.f_97736_ + 40, 300, 20, Component.m_237113_(""));
		// Raises the length limit so long namespaced ids are not cut off.
		this.inputSound.m_94199_(32767);
		this.inputSound.m_94144_(this.origID);
		this.m_142416_(this.inputSound);

		this.inputVol = new EditBox(this.f_96547_, this.f_97735_ + 20, this.f_97736_ + 80, 135, 20, Component.m_237113_(""));
		this.inputVol.m_94144_(String.valueOf(this.origVol));
		this.m_142416_(this.inputVol);

		this.inputPitch = new EditBox(this.f_96547_, this.f_97735_ + 185, this.f_97736_ + 80, 135, 20, Component.m_237113_(""));
		this.inputPitch.m_94144_(String.valueOf(this.origPitch));
		this.m_142416_(this.inputPitch);

		this.inputLoop = new EditBox(this.f_96547_, this.f_97735_ + 20, this.f_97736_ + 120, 135, 20, Component.m_237113_(""));
		this.inputLoop.m_94144_(String.valueOf(this.origLoop));
		this.m_142416_(this.inputLoop);

		this.inputRange = new EditBox(this.f_96547_, this.f_97735_ + 185, this.f_97736_ + 120, 135, 20, Component.m_237113_(""));
		this.inputRange.m_94144_(String.valueOf(this.origRange));
		this.m_142416_(this.inputRange);

		// Toggling only flips tempEnabled and relabels the button; nothing is sent until save.
		this.btnToggle = Button.m_253074_(
				Component.m_237115_(this.tempEnabled ? "gui.kirodtk.sfx.on" : "gui.kirodtk.sfx.off"),
				b -> {
					this.tempEnabled = !this.tempEnabled;
					b.m_93666_(Component.m_237115_(this.tempEnabled ? "gui.kirodtk.sfx.on" : "gui.kirodtk.sfx.off"));
				}).m_252987_(this.f_97735_ + 20, this.f_97736_ + 145, 300, 20).m_253136_();
		this.m_142416_(this.btnToggle);

		this.btnSave = Button.m_253074_(Component.m_237115_("gui.kirodtk.sfx.save"),
				b -> this.performSafeSave()).m_252987_(this.f_97735_ + 20, this.f_97736_ + 180, 300, 20).m_253136_();
		this.m_142416_(this.btnSave);
	}

	@Override
	public void m_181908_() {
		super.m_181908_();
		// Validation runs every tick, so colours and the save button follow typing at once.
		this.validarLogica();
	}

	private void validarLogica() {
		boolean hasError = false;
		ResourceLocation res = ResourceLocation.m_135820_(this.inputSound.m_94155_());
		boolean soundFormatOk = res != null;
		// An empty id is not flagged; only non-empty text that fails to parse as a resource
		// location turns red and blocks saving.
		this.inputSound.m_94202_(!soundFormatOk && !this.inputSound.m_94155_().isEmpty() ? 0xFF5555 : 0xFFFFFF);
		if (!soundFormatOk && !this.inputSound.m_94155_().isEmpty())
			hasError = true;

		try {
			float v = Float.parseFloat(this.inputVol.m_94155_());
			// Accepted ranges are volume 0 to 10, pitch 0.1 to 2.0, range 1 to 30 and loop 0 or
			// more; text that fails to parse counts as an error.
			boolean ok = v >= 0 && v <= 10;
			this.inputVol.m_94202_(ok ? 0xFFFFFF : 0xFF5555);
			if (!ok) hasError = true;
		} catch (Exception e) {
			this.inputVol.m_94202_(0xFF5555);
			hasError = true;
		}

		try {
			float p = Float.parseFloat(this.inputPitch.m_94155_());
			boolean ok = p >= 0.1f && p <= 2.0f;
			this.inputPitch.m_94202_(ok ? 0xFFFFFF : 0xFF5555);
			if (!ok) hasError = true;
		} catch (Exception e) {
			this.inputPitch.m_94202_(0xFF5555);
			hasError = true;
		}

		try {
			int r = Integer.parseInt(this.inputRange.m_94155_());
			boolean ok = r >= 1 && r <= 30;
			this.inputRange.m_94202_(ok ? 0xFFFFFF : 0xFF5555);
			if (!ok) hasError = true;
		} catch (Exception e) {
			this.inputRange.m_94202_(0xFF5555);
			hasError = true;
		}

		try {
			int l = Integer.parseInt(this.inputLoop.m_94155_());
			boolean ok = l >= 0;
			this.inputLoop.m_94202_(ok ? 0xFFFFFF : 0xFF5555);
			if (!ok) hasError = true;
		} catch (Exception e) {
			this.inputLoop.m_94202_(0xFF5555);
			hasError = true;
		}

		// Dirty is judged on text, so typing 1 where the original volume prints as 1.0 counts as a
		// change even though the value is equal.
		this.isDirty = !this.inputSound.m_94155_().equals(origID) ||
				!this.inputVol.m_94155_().equals(String.valueOf(origVol)) ||
				!this.inputPitch.m_94155_().equals(String.valueOf(origPitch)) ||
				!this.inputLoop.m_94155_().equals(String.valueOf(origLoop)) ||
				!this.inputRange.m_94155_().equals(String.valueOf(origRange)) ||
				this.tempEnabled != origEnabled;

		// Any error disables the button with an error label; otherwise it is active only when
		// something differs from the starting values.
		if (hasError) {
			this.btnSave.m_93666_(Component.m_237115_("gui.kirodtk.sfx.error"));
			this.btnSave.f_93623_ = false;
		} else if (isDirty) {
			this.btnSave.m_93666_(Component.m_237115_("gui.kirodtk.sfx.save_dirty"));
			this.btnSave.f_93623_ = true;
		} else {
			this.btnSave.m_93666_(Component.m_237115_("gui.kirodtk.sfx.save"));
			this.btnSave.f_93623_ = false;
		}
	}

	private void performSafeSave() {
		// If the local player fails the m_7500_ check, the screen just closes and nothing is sent.
		if (!this.f_96541_.f_91074_.m_7500_()) {
			this.m_7379_();
			return;
		}
		ResourceLocation res = ResourceLocation.m_135820_(this.inputSound.m_94155_());
		// An id that fails to parse is sent as empty, which makes the block's tick return early.
		String fID = res != null ? this.inputSound.m_94155_() : "";

		float fVol = 1.0f;
		try {
			// Clamps mirror the validation ranges, so volume 12 becomes 10; a parse failure keeps
			// the default.
			fVol = Math.max(0, Math.min(10, Float.parseFloat(this.inputVol.m_94155_())));
		} catch (Exception ig) {
			/* Valor padrão */ }

		float fPitch = 1.0f;
		try {
			fPitch = Math.max(0.1f, Math.min(2.0f, Float.parseFloat(this.inputPitch.m_94155_())));
		} catch (Exception ig) {
			/* Valor padrão */ }

		int fLoop = 0;
		try {
			fLoop = Math.max(0, Integer.parseInt(this.inputLoop.m_94155_()));
		} catch (Exception ig) {
			/* Valor padrão */ }

		int fRange = 15;
		try {
			fRange = Math.max(1, Math.min(30, Integer.parseInt(this.inputRange.m_94155_())));
		} catch (Exception ig) {
			/* Valor padrão */ }

		// The server receives the block position and all six values together.
		KirodemonsAdventureToolkitModMessages.INSTANCE.sendToServer(
				new SfxblockSaveMessage(new BlockPos(this.f_97732_.x, this.f_97732_.y, this.f_97732_.z), fID, fVol, fPitch, fLoop, fRange,
						this.tempEnabled));

		this.m_7379_();
	}

	@Override
	protected void m_280003_(GuiGraphics g, int mx, int my) {
		// Title drawn in the label layer at 8, 6, relative to the panel.
		g.m_280488_(this.f_96547_, "§b§lKIRODTK §f- SFX Block", 8, 6, 0xFFFFFF);
	}

	@Override
	public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
		// Background first, then widgets, then labels and suggestions drawn over them, and
		// tooltips last.
		this.m_280273_(g);
		super.m_88315_(g, mx, my, pt);

		// Rótulos alinhados às caixas de texto
		g.m_280430_(this.f_96547_, Component.m_237115_("gui.kirodtk.sfx.id_label"), this.f_97735_ + 20, this.f_97736_ + 30, 0xFFFFFF);
		g.m_280430_(this.f_96547_, Component.m_237115_("gui.kirodtk.sfx.vol_label"), this.f_97735_ + 20, this.f_97736_ + 70, 0xFFFFFF);
		g.m_280430_(this.f_96547_, Component.m_237115_("gui.kirodtk.sfx.pitch_label"), this.f_97735_ + 185, this.f_97736_ + 70, 0xFFFFFF);
		g.m_280430_(this.f_96547_, Component.m_237115_("gui.kirodtk.sfx.loop_label"), this.f_97735_ + 20, this.f_97736_ + 110, 0xFFFFFF);
		g.m_280430_(this.f_96547_, Component.m_237115_("gui.kirodtk.sfx.range_label"), this.f_97735_ + 185, this.f_97736_ + 110, 0xFFFFFF);

		String cur = this.inputSound.m_94155_();
		// Suggestions are drawn in 10-pixel rows from y+60, just under the sound box. With five
		// rows they cover y+60 to y+110, across the volume label and the volume and pitch boxes.
		// The hover test uses the same rectangles as the click handler.
		if (!cur.isEmpty() && this.inputSound.m_93696_()) {
			List<String> suggs = this.getSuggestions(cur);
			int offset = 0;
			for (String s : suggs) {
				int color = (mx >= this.f_97735_ + 20 && mx <= this.f_97735_ + 320 && my >= this.f_97736_ + 60 + offset && my <= this.f_97736_ + 70 + offset) ? 0xFFFF00 : 0xAAAAAA;
				g.m_280488_(this.f_96547_, s, this.f_97735_ + 20, this.f_97736_ + 60 + offset, color);
				offset += 10;
			}
		}
		this.m_280072_(g, mx, my);
	}

	@Override
	public boolean m_6375_(double mx, double my, int b) {
		String cur = this.inputSound.m_94155_();
		// Clicks inside the volume or pitch boxes skip suggestion hit testing, so those boxes stay
		// usable while suggestions overlap them.
		if (!cur.isEmpty() && this.inputSound.m_93696_() && !this.inputVol.m_5953_(mx, my) && !this.inputPitch.m_5953_(mx, my)) {
			List<String> suggs = this.getSuggestions(cur);
			int offset = 0;
			for (String s : suggs) {
				if (mx >= this.f_97735_ + 20 && mx <= this.f_97735_ + 320 && my >= this.f_97736_ + 60 + offset && my <= this.f_97736_ + 70 + offset) {
					// Fills the box with the clicked id and consumes the click.
					this.inputSound.m_94144_(s);
					return true;
				}
				offset += 10;
			}
		}
		return super.m_6375_(mx, my, b);
	}

	/**
	 * Searches the registry's keys for ids containing the text as a substring and keeps the first
	 * five in iteration order.
	 */
	private List<String> getSuggestions(String value) {
		if (!value.equals(this.suggestionsFor)) {
			this.suggestionsFor = value;
			this.suggestions = BuiltInRegistries.f_256894_.m_6566_().stream()
					.map(ResourceLocation::toString)
					.filter(s -> s.contains(value))
					.limit(5)
					.collect(Collectors.toList());
		}
		return this.suggestions;
	}

	@Override
	public boolean m_7933_(int key, int scanCode, int mods) {
		// Key code 256 goes straight to the default handling; any other key matching the f_92092_
		// mapping is consumed here and never reaches it.
		if (key == 256)
			return super.m_7933_(key, scanCode, mods);
		if (this.f_96541_.f_91066_.f_92092_.isActiveAndMatches(InputConstants.m_84827_(key, scanCode)))
			return true;
		return super.m_7933_(key, scanCode, mods);
	}

	@Override
	protected void m_7286_(GuiGraphics g, float pt, int mx, int my) {
		// Fills the panel with black at alpha 0xDD, slightly translucent.
		g.m_280509_(this.f_97735_, this.f_97736_, this.f_97735_ + this.f_97726_, this.f_97736_ + this.f_97727_, 0xDD000000);
	}
}
