/*
 * Builds and registers the operator-only "/kirodtk" command tree when Forge fires its
 * command-registration event, each subcommand delegating to a manager or block-entity method.
 * Block and mob identifier lists are edited through KiroWhitelistManager and
 * KiroMobWhitelistManager, and block-list changes are pushed to every client afterwards. Ambience
 * zones are reached either by zone name, searched in AmbienceBlockBlockEntity.LOADED_ZONES within
 * the sender's dimension, or by exact coordinates in the sender's level. Other branches identify
 * the looked-at block or mob, toggle a player tag, store per-player warning text in persistent
 * data, and set the PvP flag. Each executor returns 1 for success and 0 for a reported failure,
 * though several return 1 after sending an error.
 */
package net.mcreator.kirodemonsadventuretoolkit;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.Collection;
import java.util.List;

import net.mcreator.kirodemonsadventuretoolkit.network.KirodemonsAdventureToolkitModMessages;
import net.mcreator.kirodemonsadventuretoolkit.network.WhitelistSyncMessage;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * Subscribed to the Forge event bus, so the static onRegisterCommands below is called without any
 * instance being created.
 */
@Mod.EventBusSubscriber
public class KiroCommandRegister {

    /**
     * Runs each time the server rebuilds its command dispatcher, so the whole tree is rebuilt from
     * scratch every time and holds no state of its own between runs.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // The permission check on the root node applies to every branch below it, so none of the
        // subcommands needs its own check; level 2 is the usual operator level.
        dispatcher.register(Commands.m_82127_("kirodtk")
                .requires(source -> source.m_6761_(2)) // Comandos de operador por defecto

                .then(Commands.m_82127_("list")
                        .executes(ctx -> {
                            // 1. CAPTURAMOS EL NOMBRE AQUÍ (Se ejecuta al instante)
                            net.minecraft.server.MinecraftServer server = ctx.getSource().m_81377_();
                            // Read once per execution from the server's world data and held in a
                            // local so the feedback supplier below can capture it; the supplier is
                            // only invoked when the message is actually built.
                            String worldName = server.m_129910_().m_5462_();

                            // 2. USAMOS EL NOMBRE CAPTURADO EN LA SUPPLIER
                            ctx.getSource().m_288197_(() -> Component.m_237110_("commands.kirodtk.list.header", worldName), false);

                            // The set's iteration order decides the printed order, and each entry
                            // gets its own chat line with a gray marker and white text; an empty
                            // set prints only the header.
                            java.util.Set<String> wl = KiroWhitelistManager.getServerList();
                            for (String id : wl) {
                                // The flag false keeps these listing lines to the sender alone,
                                // unlike the allow and delete feedback, which passes true so other
                                // operators see it too.
                                ctx.getSource().m_288197_(() -> Component.m_237113_("§7> §f" + id), false);
                            }
                            return 1;
                        })
                )
                .then(Commands.m_82127_("allow")
                        .then(Commands.m_82129_("blockid", ResourceLocationArgument.m_106984_())
                                .suggests((ctx, b) -> SharedSuggestionProvider.m_82926_(BuiltInRegistries.f_256975_.m_6566_(), b))
                                .executes(ctx -> {
                                    // A typed identifier without a namespace is parsed into the
                                    // default one, so "stone" is stored as "minecraft:stone"; the
                                    // string form is what the manager keys on.
                                    ResourceLocation id = ResourceLocationArgument.m_107011_(ctx, "blockid");
                                    // The server is passed so the manager can persist the change
                                    // against the running world.
                                    KiroWhitelistManager.add(id.toString(), ctx.getSource().m_81377_());
                                    // The full list is sent after the add, not just the new entry,
                                    // so each connected client replaces its copy wholesale;
                                    // sending before the add would ship the old list.
                                    KirodemonsAdventureToolkitModMessages.INSTANCE.send(PacketDistributor.ALL.noArg(), new WhitelistSyncMessage(KiroWhitelistManager.getServerList()));
                                    ctx.getSource().m_288197_(() -> Component.m_237110_("commands.kirodtk.allow.success", id.toString()), true);
                                    return 1;
                                })
                        )
                )
                .then(Commands.m_82127_("delete")
                        .then(Commands.m_82129_("blockid", ResourceLocationArgument.m_106984_())
                                .suggests((ctx, b) -> SharedSuggestionProvider.m_82970_(KiroWhitelistManager.getServerList(), b))
                                .executes(ctx -> {
                                    // Suggestions for this argument come from the current server
                                    // list, but any syntactically valid identifier is accepted and
                                    // handed to remove.
                                    ResourceLocation removedId = ResourceLocationArgument.m_107011_(ctx, "blockid");
                                    KiroWhitelistManager.remove(removedId.toString(), ctx.getSource().m_81377_());
                                    // As with allow, the sync packet is built from the list after
                                    // the removal so clients receive the updated state.
                                    KirodemonsAdventureToolkitModMessages.INSTANCE.send(PacketDistributor.ALL.noArg(), new WhitelistSyncMessage(KiroWhitelistManager.getServerList()));
                                    ctx.getSource().m_288197_(() -> Component.m_237110_("commands.kirodtk.delete.success", removedId.toString()), true);
                                    return 1;
                                })
                        )
                )
                // /kirodtk ambience <id> profile <profile>.
                // Lookup is scoped to the dimension the command executes in and fails if the
                // zone is not loaded there or if the loaded ID is ambiguous.
                .then(Commands.m_82127_("ambience")
                        .then(Commands.m_82129_("id", com.mojang.brigadier.arguments.StringArgumentType.string())
                                .suggests((ctx, b) -> {
                                    // Suggests only zones that are still present, belong to the
                                    // sender's own level and have a non-blank name, matching the
                                    // filter that findLoadedAmbienceMatches applies when the
                                    // command runs.
                                    List<String> ids = new java.util.ArrayList<>();
                                    for(var zone : net.mcreator.kirodemonsadventuretoolkit.block.entity.AmbienceBlockBlockEntity.LOADED_ZONES) {
                                        if (!zone.m_58901_() && zone.m_58904_() == ctx.getSource().m_81372_() && !zone.getZoneName().isBlank()) {
                                            ids.add(zone.getZoneName());
                                        }
                                    }
                                    // distinct collapses repeated names, so two zones both called
                                    // "cave" show up as one suggestion even though running the
                                    // command with that name will then fail as ambiguous.
                                    return SharedSuggestionProvider.m_82981_(ids.stream().distinct(), b);
                                })
                                .then(Commands.m_82127_("on")
                                        .executes(ctx -> setAmbienceEnabled(ctx.getSource(), com.mojang.brigadier.arguments.StringArgumentType.getString(ctx, "id"), true))
                                )
                                .then(Commands.m_82127_("off")
                                        .executes(ctx -> setAmbienceEnabled(ctx.getSource(), com.mojang.brigadier.arguments.StringArgumentType.getString(ctx, "id"), false))
                                )
                                // Remove a named profile. The default profile cannot be removed.
                                .then(Commands.m_82127_("profile")
                                        .then(Commands.m_82127_("remove")
                                                .then(Commands.m_82129_("profile", com.mojang.brigadier.arguments.StringArgumentType.word())
                                                        .suggests((ctx, b) -> {
                                                            // The "id" argument is already parsed when the
                                                            // profile argument is being suggested, so the zone
                                                            // can be resolved here; an unresolved or ambiguous
                                                            // zone yields no suggestions at all.
                                                            var zone = findLoadedAmbience(ctx.getSource(), com.mojang.brigadier.arguments.StringArgumentType.getString(ctx, "id"));
                                                            return SharedSuggestionProvider.m_82970_(zone == null ? List.of() : zone.getProfiles().keySet(), b);
                                                        })
                                                        .executes(ctx -> {
                                                            // The "remove" literal sits beside the profile-name
                                                            // argument under "profile"; Brigadier prefers a
                                                            // matching literal, so typing "remove" there always
                                                            // lands in this branch.
                                                            String id = com.mojang.brigadier.arguments.StringArgumentType.getString(ctx, "id");
                                                            String profile = com.mojang.brigadier.arguments.StringArgumentType.getString(ctx, "profile");
                                                            var zone = findLoadedAmbience(ctx.getSource(), id);
                                                            // A null zone means zero or several matches;
                                                            // ambienceTargetFailure recounts them to choose
                                                            // which error to send and returns 0.
                                                            if (zone == null) return ambienceTargetFailure(ctx.getSource(), id);
                                                            // deleteProfile reports false when there is nothing
                                                            // it removed, and the command then ends with 0 and
                                                            // an error without changing the zone.
                                                            if (!zone.deleteProfile(profile)) {
                                                                ctx.getSource().m_81352_(Component.m_237113_("No existe ese perfil (default no se puede borrar)."));
                                                                return 0;
                                                            }
                                                            ctx.getSource().m_288197_(() -> Component.m_237113_("Perfil '" + profile + "' eliminado de la zona '" + id + "'."), true);
                                                            return 1;
                                                        })
                                                )
                                        )
                                        .then(Commands.m_82129_("profile", com.mojang.brigadier.arguments.StringArgumentType.word())
                                                .suggests((ctx, b) -> {
                                                    // "default" is always offered first, then the zone's
                                                    // own profile names; when the zone cannot be
                                                    // resolved only "default" is suggested.
                                                    var zone = findLoadedAmbience(ctx.getSource(), com.mojang.brigadier.arguments.StringArgumentType.getString(ctx, "id"));
                                                    List<String> names = new java.util.ArrayList<>();
                                                    names.add("default");
                                                    if (zone != null) names.addAll(zone.getProfiles().keySet());
                                                    return SharedSuggestionProvider.m_82970_(names, b);
                                                })
                                                .executes(ctx -> {
                                                    // id uses the quotable string type, so a zone name
                                                    // with spaces must be typed in quotes, while profile
                                                    // is a single word.
                                                    String id = com.mojang.brigadier.arguments.StringArgumentType.getString(ctx, "id");
                                                    String profile = com.mojang.brigadier.arguments.StringArgumentType.getString(ctx, "profile");
                                                    var zone = findLoadedAmbience(ctx.getSource(), id);
                                                    if (zone == null) return ambienceTargetFailure(ctx.getSource(), id);
                                                    // activateProfile returning false sends a failure
                                                    // naming both the profile and the zone, and leaves
                                                    // the active profile as it was.
                                                    if (!zone.activateProfile(profile)) {
                                                        ctx.getSource().m_81352_(Component.m_237113_("No existe el perfil '" + profile + "' en la zona '" + id + "'."));
                                                        return 0;
                                                    }
                                                    ctx.getSource().m_288197_(() -> Component.m_237113_("Perfil '" + profile + "' activado en la zona '" + id + "'."), true);
                                                    return 1;
                                                })
                                        )
                                )
                        )
                )
                .then(Commands.m_82127_("profile")
                        .then(Commands.m_82129_("x", IntegerArgumentType.integer())
                                .then(Commands.m_82129_("y", IntegerArgumentType.integer())
                                        .then(Commands.m_82129_("z", IntegerArgumentType.integer())
                                                .then(Commands.m_82129_("profile", com.mojang.brigadier.arguments.StringArgumentType.word())
                                                        .suggests((ctx, b) -> {
                                                            // Coordinates are taken as plain integers, not
                                                            // relative positions, and the block entity is looked
                                                            // up in the sender's current level.
                                                            net.minecraft.core.BlockPos pos = new net.minecraft.core.BlockPos(IntegerArgumentType.getInteger(ctx, "x"), IntegerArgumentType.getInteger(ctx, "y"), IntegerArgumentType.getInteger(ctx, "z"));
                                                            var be = ctx.getSource().m_81372_().m_7702_(pos);
                                                            List<String> names = new java.util.ArrayList<>(); names.add("default");
                                                            // Anything other than an ambience block entity,
                                                            // including an empty position, leaves only "default"
                                                            // in the suggestions.
                                                            if (be instanceof net.mcreator.kirodemonsadventuretoolkit.block.entity.AmbienceBlockBlockEntity ambience) names.addAll(ambience.getProfiles().keySet());
                                                            return SharedSuggestionProvider.m_82970_(names, b);
                                                        })
                                                        .executes(ctx -> {
                                                            // Unlike the ambience branch, this path addresses a
                                                            // block directly by position, so duplicated zone
                                                            // names do not matter here.
                                                            net.minecraft.core.BlockPos pos = new net.minecraft.core.BlockPos(IntegerArgumentType.getInteger(ctx, "x"), IntegerArgumentType.getInteger(ctx, "y"), IntegerArgumentType.getInteger(ctx, "z"));
                                                            String profile = com.mojang.brigadier.arguments.StringArgumentType.getString(ctx, "profile");
                                                            var be = ctx.getSource().m_81372_().m_7702_(pos);
                                                            // The && short-circuits, so activateProfile runs
                                                            // only when the position actually holds an ambience
                                                            // block entity.
                                                            if (be instanceof net.mcreator.kirodemonsadventuretoolkit.block.entity.AmbienceBlockBlockEntity ambience && ambience.activateProfile(profile)) {
                                                                ctx.getSource().m_288197_(() -> Component.m_237113_("Perfil de ambience activado: " + profile), true);
                                                                return 1;
                                                            }
                                                            // One message covers both a missing ambience block
                                                            // and an unknown profile, since either makes the
                                                            // combined check false.
                                                            ctx.getSource().m_81352_(Component.m_237113_("No existe un bloque ambience o perfil con esas coordenadas."));
                                                            return 0;
                                                        })
                                                )
                                        )
                                )
                        )
                )
                // Schedules a profile between two day-time ticks
                .then(Commands.m_82127_("schedule")
                        .then(Commands.m_82129_("x", IntegerArgumentType.integer())
                                .then(Commands.m_82129_("y", IntegerArgumentType.integer())
                                        .then(Commands.m_82129_("z", IntegerArgumentType.integer())
                                                .then(Commands.m_82129_("profile", com.mojang.brigadier.arguments.StringArgumentType.word())
                                                        .then(Commands.m_82129_("inicio", IntegerArgumentType.integer(0, 23999))
                                                                .then(Commands.m_82129_("fin", IntegerArgumentType.integer(0, 23999))
                                                                        .executes(ctx -> {
                                                                            // Both day-time bounds are limited by the argument
                                                                            // type to 0 through 23999, one in-game day, so
                                                                            // out-of-range values are rejected by the parser
                                                                            // before this code runs.
                                                                            net.minecraft.core.BlockPos pos = new net.minecraft.core.BlockPos(
                                                                                    IntegerArgumentType.getInteger(ctx, "x"),
                                                                                    IntegerArgumentType.getInteger(ctx, "y"),
                                                                                    IntegerArgumentType.getInteger(ctx, "z"));
                                                                            String profile = com.mojang.brigadier.arguments.StringArgumentType.getString(ctx, "profile");
                                                                            // Start and end are forwarded as typed, for example
                                                                            // 13000 and 23000; how a start greater than the end
                                                                            // is treated is left to setProfileSchedule.
                                                                            int start = IntegerArgumentType.getInteger(ctx, "inicio");
                                                                            int end = IntegerArgumentType.getInteger(ctx, "fin");
                                                                            var be = ctx.getSource().m_81372_().m_7702_(pos);
                                                                            // The schedule is written only when the position
                                                                            // holds an ambience block entity, and the success
                                                                            // message echoes the two ticks exactly as given.
                                                                            if (be instanceof net.mcreator.kirodemonsadventuretoolkit.block.entity.AmbienceBlockBlockEntity ambience
                                                                                    && ambience.setProfileSchedule(profile, start, end)) {
                                                                                ctx.getSource().m_288197_(() -> Component.m_237113_("Perfil '" + profile + "' programado entre " + start + " y " + end + " ticks del día."), true);
                                                                                return 1;
                                                                            }
                                                                            // A false from setProfileSchedule and a missing
                                                                            // block produce the same error and result 0.
                                                                            ctx.getSource().m_81352_(Component.m_237113_("Perfil inválido o bloque ambience no encontrado."));
                                                                            return 0;
                                                                        })
                                                                )
                                                        )
                                                )
                                        )
                                )
                        )
                )

                .then(Commands.m_82127_("at")
                        .then(Commands.m_82129_("x", IntegerArgumentType.integer())
                                .then(Commands.m_82129_("y", IntegerArgumentType.integer())
                                        .then(Commands.m_82129_("z", IntegerArgumentType.integer())
                                                .then(Commands.m_82129_("tick", IntegerArgumentType.integer(0, 23999))
                                                        .then(Commands.m_82129_("profile", com.mojang.brigadier.arguments.StringArgumentType.word())
                                                                .executes(ctx -> {
                                                                    // Registers one point event: from the given day tick
                                                                    // onward the named profile is active until the next
                                                                    // event, as the success message tells the user.
                                                                    net.minecraft.core.BlockPos pos = new net.minecraft.core.BlockPos(
                                                                            IntegerArgumentType.getInteger(ctx, "x"),
                                                                            IntegerArgumentType.getInteger(ctx, "y"),
                                                                            IntegerArgumentType.getInteger(ctx, "z"));
                                                                    // Limited by the argument type to 0 through 23999,
                                                                    // so for example 6000 is valid and 24000 is refused
                                                                    // by the parser.
                                                                    int tick = IntegerArgumentType.getInteger(ctx, "tick");
                                                                    String profile = com.mojang.brigadier.arguments.StringArgumentType.getString(ctx, "profile");
                                                                    // Looked up in the sender's level; a position in an
                                                                    // unloaded or empty spot simply yields no ambience
                                                                    // block entity.
                                                                    var be = ctx.getSource().m_81372_().m_7702_(pos);
                                                                    // setProfileAtTick decides whether the profile and
                                                                    // tick are acceptable; only a true result counts as
                                                                    // success.
                                                                    if (be instanceof net.mcreator.kirodemonsadventuretoolkit.block.entity.AmbienceBlockBlockEntity ambience
                                                                            && ambience.setProfileAtTick(tick, profile)) {
                                                                        ctx.getSource().m_288197_(() -> Component.m_237113_("Al tick " + tick + " se activará el perfil '" + profile + "' y seguirá activo hasta el siguiente evento."), true);
                                                                        return 1;
                                                                    }
                                                                    ctx.getSource().m_81352_(Component.m_237113_("Perfil, tick o bloque ambience inválido."));
                                                                    return 0;
                                                                })
                                                        )
                                                )
                                        )
                                )
                        )
                )
                .then(Commands.m_82127_("schedule-enable")
                        .then(Commands.m_82129_("x", IntegerArgumentType.integer())
                                .then(Commands.m_82129_("y", IntegerArgumentType.integer())
                                        .then(Commands.m_82129_("z", IntegerArgumentType.integer())
                                                .then(Commands.m_82129_("enabled", BoolArgumentType.bool())
                                                        .executes(ctx -> {
                                                            // Toggles whether the block follows its stored
                                                            // schedule at all, without touching the stored
                                                            // events.
                                                            net.minecraft.core.BlockPos pos = new net.minecraft.core.BlockPos(
                                                                    IntegerArgumentType.getInteger(ctx, "x"),
                                                                    IntegerArgumentType.getInteger(ctx, "y"),
                                                                    IntegerArgumentType.getInteger(ctx, "z"));
                                                            // A block entity of any other type falls through to
                                                            // the error below.
                                                            var be = ctx.getSource().m_81372_().m_7702_(pos);
                                                            if (be instanceof net.mcreator.kirodemonsadventuretoolkit.block.entity.AmbienceBlockBlockEntity ambience) {
                                                                // The flag is applied first and then read back in
                                                                // the feedback, so the message reflects the state
                                                                // the block entity actually holds.
                                                                ambience.setProfileScheduleEnabled(BoolArgumentType.getBool(ctx, "enabled"));
                                                                // When disabled, the message calls the result manual
                                                                // mode, meaning profiles are then chosen through the
                                                                // activation commands instead of the schedule.
                                                                ctx.getSource().m_288197_(() -> Component.m_237113_("Programación " + (ambience.isProfileScheduleEnabled() ? "activada." : "desactivada; modo manual.")), true);
                                                                return 1;
                                                            }
                                                            ctx.getSource().m_81352_(Component.m_237113_("No hay un bloque ambience en esas coordenadas."));
                                                            return 0;
                                                        })
                                                )
                                        )
                                )
                        )
                )
                .then(Commands.m_82127_("remove-at")
                        .then(Commands.m_82129_("x", IntegerArgumentType.integer())
                                .then(Commands.m_82129_("y", IntegerArgumentType.integer())
                                        .then(Commands.m_82129_("z", IntegerArgumentType.integer())
                                                .then(Commands.m_82129_("tick", IntegerArgumentType.integer(0, 23999))
                                                        .executes(ctx -> {
                                                            // Removes a single point event at one exact day
                                                            // tick, the counterpart of the "at" branch.
                                                            net.minecraft.core.BlockPos pos = new net.minecraft.core.BlockPos(
                                                                    IntegerArgumentType.getInteger(ctx, "x"),
                                                                    IntegerArgumentType.getInteger(ctx, "y"),
                                                                    IntegerArgumentType.getInteger(ctx, "z"));
                                                            // The tick must match the stored event exactly; 6000
                                                            // does not remove an event stored at 6001.
                                                            int tick = IntegerArgumentType.getInteger(ctx, "tick");
                                                            var be = ctx.getSource().m_81372_().m_7702_(pos);
                                                            // removeProfileAtTick returns false both for a
                                                            // missing event and, by the short-circuit, is never
                                                            // called when no ambience block is present.
                                                            if (be instanceof net.mcreator.kirodemonsadventuretoolkit.block.entity.AmbienceBlockBlockEntity ambience
                                                                    && ambience.removeProfileAtTick(tick)) {
                                                                ctx.getSource().m_288197_(() -> Component.m_237113_("Evento eliminado del tick " + tick + "."), true);
                                                                return 1;
                                                            }
                                                            // This message also covers the case where no
                                                            // ambience block exists at the position.
                                                            ctx.getSource().m_81352_(Component.m_237113_("No existe un evento en ese tick."));
                                                            return 0;
                                                        })
                                                )
                                        )
                                )
                        )
                )

                // Borra la programación completa
                .then(Commands.m_82127_("unschedule")
                        .then(Commands.m_82129_("x", IntegerArgumentType.integer())
                                .then(Commands.m_82129_("y", IntegerArgumentType.integer())
                                        .then(Commands.m_82129_("z", IntegerArgumentType.integer())
                                                .executes(ctx -> {
                                                    // Always succeeds on any ambience block entity, even
                                                    // one with nothing scheduled.
                                                    net.minecraft.core.BlockPos pos = new net.minecraft.core.BlockPos(IntegerArgumentType.getInteger(ctx, "x"), IntegerArgumentType.getInteger(ctx, "y"), IntegerArgumentType.getInteger(ctx, "z"));
                                                    var be = ctx.getSource().m_81372_().m_7702_(pos);
                                                    if (be instanceof net.mcreator.kirodemonsadventuretoolkit.block.entity.AmbienceBlockBlockEntity ambience) {
                                                        // Clears the block's stored schedule in one call;
                                                        // there is no per-profile selection here.
                                                        ambience.clearProfileSchedule();
                                                        ctx.getSource().m_288197_(() -> Component.m_237113_("Programación eliminada."), true);
                                                        return 1;
                                                    }
                                                    ctx.getSource().m_81352_(Component.m_237113_("No hay un bloque ambience en esas coordenadas."));
                                                    return 0;
                                                })
                                        )
                                )
                        )
                )

                // Adds the given mob to the allowed list
                .then(Commands.m_82127_("moballow")
                        .then(Commands.m_82129_("mobid", ResourceLocationArgument.m_106984_())
                                .suggests((ctx, b) -> SharedSuggestionProvider.m_82926_(BuiltInRegistries.f_256780_.m_6566_(), b))
                                .executes(ctx -> {
                                    // Normalized through resource-location parsing, so "zombie" is
                                    // stored as "minecraft:zombie"; suggestions come from the
                                    // entity-type registry but any valid identifier is accepted.
                                    String id = ResourceLocationArgument.m_107011_(ctx, "mobid").toString();
                                    // The server is passed so the manager can persist the allowed
                                    // list with the world.
                                    KiroMobWhitelistManager.addAllowed(id, ctx.getSource().m_81377_());
                                    ctx.getSource().m_288197_(() -> Component.m_237110_("commands.kirodtk.moballow.success", id), true);
                                    return 1;
                                })
                        )
                )

                // Adds the given mob to the blocked list
                .then(Commands.m_82127_("mobblock")
                        .then(Commands.m_82129_("mobid", ResourceLocationArgument.m_106984_())
                                .suggests((ctx, b) -> SharedSuggestionProvider.m_82926_(BuiltInRegistries.f_256780_.m_6566_(), b))
                                .executes(ctx -> {
                                    // Same normalization as moballow, but the identifier goes to
                                    // the blocked list instead.
                                    String id = ResourceLocationArgument.m_107011_(ctx, "mobid").toString();
                                    KiroMobWhitelistManager.addBlocked(id, ctx.getSource().m_81377_());
                                    ctx.getSource().m_288197_(() -> Component.m_237110_("commands.kirodtk.mobblock.success", id), true);
                                    return 1;
                                })
                        )
                )

                // Removes the given mob from the mob lists
                .then(Commands.m_82127_("mobdelete")
                        .then(Commands.m_82129_("mobid", ResourceLocationArgument.m_106984_())
                                .suggests((ctx, b) -> { // Suggests from both lists in a single visual list
                                    // A fresh list is built so adding the blocked entries does not
                                    // modify the list returned by the manager.
                                    List<String> all = new java.util.ArrayList<>(KiroMobWhitelistManager.getAllowedList());
                                    all.addAll(KiroMobWhitelistManager.getBlockedList());
                                    return SharedSuggestionProvider.m_82970_(all, b);
                                })
                                .executes(ctx -> {
                                    // A single remove call is given the identifier without saying
                                    // which list it came from, and feedback is success regardless
                                    // of whether it was present.
                                    String id = ResourceLocationArgument.m_107011_(ctx, "mobid").toString();
                                    KiroMobWhitelistManager.remove(id, ctx.getSource().m_81377_());
                                    ctx.getSource().m_288197_(() -> Component.m_237110_("commands.kirodtk.mobdelete.success", id), true);
                                    return 1;
                                })
                        )
                )

                // Displays the current allowed and blocked mob lists
                .then(Commands.m_82127_("moblist")
                        .executes(ctx -> {
                            // The lists are fetched once, so the counts in the header and the
                            // printed contents come from the same snapshot; for 2 allowed and 1
                            // blocked the header receives 2 and 1.
                            List<String> allowed = KiroMobWhitelistManager.getAllowedList();
                            List<String> blocked = KiroMobWhitelistManager.getBlockedList();
                            ctx.getSource().m_288197_(() -> Component.m_237110_("commands.kirodtk.moblist.header", allowed.size(), blocked.size()), false);
                            // Each list is printed in its default string form, for example
                            // "[minecraft:zombie, minecraft:pig]", with green and red labels.
                            ctx.getSource().m_288197_(() -> Component.m_237113_("§aAllowed: §f" + allowed), false);
                            ctx.getSource().m_288197_(() -> Component.m_237113_("§cBlocked: §f" + blocked), false);
                            return 1;
                        })
                )

                // Identifies the mob right in front of you
                .then(Commands.m_82127_("mobidentify")
                        .executes(ctx -> {
                            // The source entity is null when the command comes from the console or
                            // a command block, which fails the Player check and sends the
                            // no-player error.
                            net.minecraft.world.entity.Entity entity = ctx.getSource().m_81373_();
                            if (entity instanceof net.minecraft.world.entity.player.Player player) {

                                // Entities farther than 10 blocks along the view line are not
                                // considered.
                                double distance = 10.0;
                                net.minecraft.world.phys.Vec3 eyePos = player.m_20299_(1.0F);
                                net.minecraft.world.phys.Vec3 viewVec = player.m_20252_(1.0F);
                                // End of the ray: eye position plus the unit view vector scaled by
                                // 10, so looking along +Z from (0, 65.6, 0) gives (0, 65.6, 10).
                                net.minecraft.world.phys.Vec3 reachVec = eyePos.m_82520_(viewVec.f_82479_ * distance, viewVec.f_82480_ * distance, viewVec.f_82481_ * distance);

                                // The candidate box is the player's own bounding box stretched 10
                                // blocks along the view and grown by 1 on every side, so entities
                                // slightly off the ray line can still be tested.
                                net.minecraft.world.phys.AABB searchBox = player.m_20191_().m_82369_(viewVec.m_82490_(distance)).m_82400_(1.0D);

                                // Raycast to get the mob the player is looking at
                                net.minecraft.world.phys.EntityHitResult entityHit = net.minecraft.world.entity.projectile.ProjectileUtil.m_37287_(
                                        player, eyePos, reachVec, searchBox,
                                        (e) -> !e.m_5833_() && e.m_6087_(), distance * distance
                                );

                                // The hit is checked against entities only, so blocks between the
                                // player and the mob do not stop it.
                                if (entityHit != null && entityHit.m_82443_() != null) {
                                    // The registry key of the entity's type, such as
                                    // "minecraft:zombie", is what the moballow and mobblock
                                    // branches expect.
                                    String mobID = BuiltInRegistries.f_256780_.m_7981_(entityHit.m_82443_().m_6095_()).toString();
                                    ctx.getSource().m_288197_(() -> Component.m_237110_("commands.kirodtk.mobidentify.success", mobID), false);
                                } else {
                                    // Reached when no spectator-free, pickable entity lies inside
                                    // the box and along the ray.
                                    ctx.getSource().m_81352_(Component.m_237115_("commands.kirodtk.mobidentify.notfound"));
                                }
                            } else {
                                ctx.getSource().m_81352_(Component.m_237115_("commands.kirodtk.error.no_player"));
                            }
                            // Returns 1 whether or not an entity or player was found; failures are
                            // reported only through the error message.
                            return 1;
                        })
                )

                .then(Commands.m_82127_("identify")
                        .executes(ctx -> {
                            // Same sender check as mobidentify: only a player can look at a block.
                            net.minecraft.world.entity.Entity entity = ctx.getSource().m_81373_();
                            if (entity instanceof net.minecraft.world.entity.player.Player player) {

                                // Traces 5 blocks from the eyes with partial tick 0 and without
                                // stopping at fluids, so water or lava in front is looked through.
                                net.minecraft.world.phys.HitResult hitResult = player.m_19907_(5.0D, 0.0F, false);

                                // A miss or any non-block result goes to the not-found branch.
                                if (hitResult.m_6662_() == net.minecraft.world.phys.HitResult.Type.BLOCK) {
                                    net.minecraft.core.BlockPos pos = ((net.minecraft.world.phys.BlockHitResult)hitResult).m_82425_();
                                    // The state is read from the player's own level at the hit
                                    // position rather than from the hit result, then reduced to
                                    // its block.
                                    net.minecraft.world.level.block.state.BlockState state = player.m_9236_().m_8055_(pos);

                                    // Produces the namespaced block id, the form the allow and
                                    // delete branches take.
                                    String blockID = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_()).toString();

                                    ctx.getSource().m_288197_(() -> Component.m_237110_("commands.kirodtk.identify.success", blockID), false);
                                } else {
                                    ctx.getSource().m_81352_(Component.m_237115_("commands.kirodtk.identify.notfound"));
                                }
                            } else {
                                ctx.getSource().m_81352_(Component.m_237115_("commands.kirodtk.error.no_player"));
                            }
                            return 1;
                        })
                )

                .then(Commands.m_82127_("debug")
                        .executes(ctx -> {
                            // Flips a scoreboard-style entity tag on the sender, so the setting
                            // persists with the player until toggled again.
                            net.minecraft.world.entity.Entity entity = ctx.getSource().m_81373_();
                            if (entity instanceof net.minecraft.world.entity.player.Player player) {
                                String tag = "KiroDebug";
                                // Tag present means debug is on, so it is removed and "off" is
                                // reported; otherwise it is added and "on" is reported.
                                if (player.m_19880_().contains(tag)) {
                                    player.m_20137_(tag);
                                    ctx.getSource().m_288197_(() -> Component.m_237115_("commands.kirodtk.debug.off"), false);
                                } else {
                                    player.m_20049_(tag);
                                    ctx.getSource().m_288197_(() -> Component.m_237115_("commands.kirodtk.debug.on"), false);
                                }
                            } else {
                                ctx.getSource().m_81352_(Component.m_237115_("commands.kirodtk.error.no_player"));
                            }
                            // Always 1, including when the sender is not a player.
                            return 1;
                        })
                )

                .then(Commands.m_82127_("setwarning")
                        .then(Commands.m_82129_("targets", net.minecraft.commands.arguments.EntityArgument.m_91470_())
                                .then(Commands.m_82129_("message", com.mojang.brigadier.arguments.StringArgumentType.greedyString())
                                        // Smart Suggestions (Tab)
                                        .suggests((ctx, b) -> SharedSuggestionProvider.m_82967_(new String[]{"none", "reset"}, b))
                                        .executes(ctx -> {
                                            // Resolving the player selector can throw when it
                                            // matches nobody, and the catch turns that into the
                                            // translated error with result 0.
                                            try {
                                                Collection<net.minecraft.server.level.ServerPlayer> targets = net.minecraft.commands.arguments.EntityArgument.m_91477_(ctx, "targets");
                                                // The message uses a greedy string, so it takes the
                                                // rest of the input, spaces included, and must stay
                                                // the last argument.
                                                String msg = com.mojang.brigadier.arguments.StringArgumentType.getString(ctx, "message");

                                                // 1. SILENCE (Disable Warning)
                                                if (msg.equalsIgnoreCase("none")) {
                                                    // Matching is case-insensitive, so "NONE" or "None"
                                                    // also silences; the stored value is the fixed
                                                    // marker "SILENT_NONE", not the typed word.
                                                    int count = targets.size();
                                                    for (net.minecraft.server.level.ServerPlayer target : targets) {
                                                        target.getPersistentData().m_128359_("customWarningMsg", "SILENT_NONE");
                                                    }
                                                    ctx.getSource().m_288197_(() -> Component.m_237110_("commands.kirodtk.setwarning.silenced", count), true);
                                                }
                                                // 2. RESET (Remove the custom message)
                                                else if (msg.equalsIgnoreCase("reset")) {
                                                    // Removing the key leaves the target with no custom
                                                    // warning stored at all, which differs from the
                                                    // silence marker.
                                                    int count = targets.size();
                                                    for (net.minecraft.server.level.ServerPlayer target : targets) {
                                                        target.getPersistentData().m_128473_("customWarningMsg");
                                                    }
                                                    ctx.getSource().m_288197_(() -> Component.m_237110_("commands.kirodtk.setwarning.reset", count), true);
                                                }
                                                // 3. SET new message (Even if one of them says SILENT_NONE, it will overwrite it to apply the new one)
                                                else {
                                                    // Any other text is stored as typed, overwriting
                                                    // whatever the key held before, marker included.
                                                    int count = targets.size();
                                                    for (net.minecraft.server.level.ServerPlayer target : targets) {
                                                        target.getPersistentData().m_128359_("customWarningMsg", msg);
                                                    }
                                                    // The feedback carries only the number of affected
                                                    // players, not the message text.
                                                    ctx.getSource().m_288197_(() -> Component.m_237110_("commands.kirodtk.setwarning.success", count), true);
                                                }
                                            } catch (Exception e) {
                                                ctx.getSource().m_81352_(Component.m_237115_("commands.kirodtk.setwarning.error"));
                                                return 0;
                                            }
                                            return 1;
                                        })
                                )
                        )
                )

                .then(Commands.m_82127_("pvp")
                        .then(Commands.m_82129_("enabled", BoolArgumentType.bool())
                                .executes(ctx -> {
                                    // The manager receives the server so the new PvP state can be
                                    // stored against the running world.
                                    boolean enabled = BoolArgumentType.getBool(ctx, "enabled");
                                    KiroProtectionConfigManager.setPvPEnabled(enabled, ctx.getSource().m_81377_());

                                    // The feedback key is chosen from the requested value, not
                                    // read back from the manager.
                                    if (enabled) {
                                        ctx.getSource().m_288197_(() -> Component.m_237115_("commands.kirodtk.pvp.enabled"), true);
                                    } else {
                                        ctx.getSource().m_288197_(() -> Component.m_237115_("commands.kirodtk.pvp.disabled"), true);
                                    }
                                    return 1;
                                })
                        )
                )
        );
    }

    /**
     * Collects every zone in LOADED_ZONES that is not removed, lives in the same level object as
     * the sender and whose name equals id exactly, case included; an empty result means none is
     * loaded here.
     */
    private static java.util.List<net.mcreator.kirodemonsadventuretoolkit.block.entity.AmbienceBlockBlockEntity> findLoadedAmbienceMatches(CommandSourceStack source, String id) {
        java.util.List<net.mcreator.kirodemonsadventuretoolkit.block.entity.AmbienceBlockBlockEntity> matches = new java.util.ArrayList<>();
        for(var zone : net.mcreator.kirodemonsadventuretoolkit.block.entity.AmbienceBlockBlockEntity.LOADED_ZONES) {
            if (!zone.m_58901_() && zone.m_58904_() == source.m_81372_() && id.equals(zone.getZoneName())) {
                matches.add(zone);
            }
        }
        return matches;
    }

    // Resolves only a unique loaded zone; a missing or duplicated ID yields null.
    private static net.mcreator.kirodemonsadventuretoolkit.block.entity.AmbienceBlockBlockEntity findLoadedAmbience(CommandSourceStack source, String id) {
        // The uniqueness rule: with two loaded zones named "cave" the list has size 2, so null is
        // returned and callers send the ambiguity error instead of guessing.
        java.util.List<net.mcreator.kirodemonsadventuretoolkit.block.entity.AmbienceBlockBlockEntity> matches = findLoadedAmbienceMatches(source, id);
        return matches.size() == 1 ? matches.get(0) : null;
    }

    /**
     * Shared by the "on" and "off" branches; only a uniquely resolved zone is switched, and the
     * feedback is broadcast to other operators.
     */
    private static int setAmbienceEnabled(CommandSourceStack source, String id, boolean enabled) {
        var zone = findLoadedAmbience(source, id);
        if (zone == null) return ambienceTargetFailure(source, id);
        zone.setEnabled(enabled);
        source.m_288197_(() -> Component.m_237113_("Zona '" + id + "' " + (enabled ? "encendida." : "apagada.")), true);
        return 1;
    }

    /**
     * Rescans the loaded zones rather than receiving the earlier result, so the count reflects the
     * list at the moment the error is built.
     */
    private static int ambienceTargetFailure(CommandSourceStack source, String id) {
        int count = findLoadedAmbienceMatches(source, id).size();
        // A count above 1 means ambiguity in this dimension; a count of 0 or 1 falls to the
        // not-found message, which tells the user to check the ID and that the chunk is loaded.
        if (count > 1) source.m_81352_(Component.m_237113_("Hay varias zonas cargadas con el ID '" + id + "' en esta dimensión. Usa un ID único."));
        else source.m_81352_(Component.m_237113_("No se encontró la zona '" + id + "' cargada en esta dimensión. Revisa el ID y que el chunk esté cargado."));
        return 0;
    }
}
