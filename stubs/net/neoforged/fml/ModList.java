// Stands in for FML's mod list: which mods are loaded and the mod files, as the start sets them.
package net.neoforged.fml;

import cpw.mods.jarhandling.SecureJar;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.neoforged.neoforgespi.language.IModFileInfo;
import net.neoforged.neoforgespi.locating.IModFile;

public class ModList {
    private static final ModList INSTANCE = new ModList();

    private final Set<String> loaded = new HashSet<>();
    private final List<IModFileInfo> modFiles = new ArrayList<>();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }

    public List<IModFileInfo> getModFiles() {
        return modFiles;
    }

    /**
     * Only this stub has this setter; in FML, the loader fills the loaded mods from the mods it
     * finds.
     */
    public void setLoaded(String... modIds) {
        loaded.addAll(List.of(modIds));
    }

    public record ModFile(Path getRootPath, String getFileName) implements IModFileInfo, IModFile, SecureJar {
        public IModFile getFile() { return this; }
        public SecureJar getSecureJar() { return this; }
    }
}
