package net.mcreator.kirodemonsadventuretoolkit;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.storage.LevelResource;

/**
 * Block whitelist stored as plain text in the world folder, one id per line. Server and client
 * sets stay apart because both sides can run in one process and share these statics.
 */
public class KiroWhitelistManager {
    private static final String FILE_NAME = "kiro_whitelist.txt";
    
    // Separamos los datos del Servidor de los del Cliente para evitar choques
    private static final Set<String> serverWhitelistedBlocks = new HashSet<>();
    private static final Set<String> clientWhitelistedBlocks = new HashSet<>();

    /**
     * Carga los datos únicamente en el LADO DEL SERVIDOR desde el archivo .txt del mundo.
     */
    public static void load(MinecraftServer server) {
        File configFile = server.m_129843_(LevelResource.f_78182_).resolve(FILE_NAME).toFile();
        // Cleared first so a missing file leaves an empty list, not one from a previously loaded
        // world.
        serverWhitelistedBlocks.clear();
        
        if (configFile.exists()) {
            try (Scanner scanner = new Scanner(configFile)) {
                while (scanner.hasNextLine()) {
                    // Lines are trimmed and lower-cased, and blank lines are skipped. "
                    // Minecraft:Stone " is stored as "minecraft:stone", and repeated lines
                    // collapse into one entry.
                    String line = scanner.nextLine().trim();
                    if (!line.isEmpty()) {
                        serverWhitelistedBlocks.add(line.toLowerCase());
                    }
                }
                System.out.println("KiroDTK: Whitelist cargada en Servidor. Total: " + serverWhitelistedBlocks.size());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Guarda la lista del servidor en un archivo .txt.
     */
    public static void save(MinecraftServer server) {
        File configFile = server.m_129843_(LevelResource.f_78182_).resolve(FILE_NAME).toFile();
        // The file is rewritten whole on each save, in the set's iteration order. If writing
        // fails, the error is only printed and the in-memory set keeps the change.
        try (PrintWriter writer = new PrintWriter(configFile)) {
            for (String id : serverWhitelistedBlocks) {
                writer.println(id.toLowerCase());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Agrega un bloque y guarda automáticamente.
     */
    public static void add(String id, MinecraftServer server) {
        // Writes only when the set changed, so adding an id already present touches no file.
        if (serverWhitelistedBlocks.add(id.toLowerCase())) {
            save(server);
        }
    }

    /**
     * Remueve un bloque y guarda automáticamente.
     */
    public static void remove(String id, MinecraftServer server) {
        if (serverWhitelistedBlocks.remove(id.toLowerCase())) {
            save(server);
        }
    }

    /**
     * Si es cliente, revisa su caché. Si es servidor, revisa su lista en memoria.
     */
    public static boolean isWhitelisted(String id, LevelAccessor level) {
        String cleanId = id.toLowerCase();
        
        if (level.m_5776_()) {
            // El cliente consulta su caché sincronizada
            return clientWhitelistedBlocks.contains(cleanId);
        } else {
            // El servidor consulta su propia memoria
            return serverWhitelistedBlocks.contains(cleanId);
        }
    }

    // --- HERRAMIENTAS PARA REDES (PACKETS) ---

    /**
     * Devuelve la lista actual del servidor.
     */
    public static Set<String> getServerList() {
        // Returns the live set, not a copy. Changes made through it are not saved.
        return serverWhitelistedBlocks;
    }

    /**
     * Sincroniza la lista en el lado del cliente.
     */
    public static void syncClientList(Collection<String> list) {
        // Replaces the client cache rather than merging into it.
        clientWhitelistedBlocks.clear();
        clientWhitelistedBlocks.addAll(list);
        System.out.println("KiroDTK: Cliente sincronizado. Bloques permitidos: " + clientWhitelistedBlocks.size());
    }
}
