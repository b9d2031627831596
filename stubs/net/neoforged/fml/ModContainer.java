// Stands in for FML's mod container: the mod's configs, which the loader reads from the config folder.
package net.neoforged.fml;

import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    private final IEventBus modBus;
    private final List<ModConfigSpec> configs = new ArrayList<>();

    public ModContainer(String modId, IEventBus modBus) {
        this.modId = modId;
        this.modBus = modBus;
    }

    /**
     * This stub ignores the type and always reads the mod-id-common file, while NeoForge names the
     * file after the type.
     */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        configs.add(spec);
    }

    public void loadConfigs(Path configDir) throws IOException {
        Path file = configDir.resolve(modId + "-common.toml");
        for (ModConfigSpec spec : configs) {
            if (Files.exists(file)) spec.acceptConfig(new TomlParser().parse(Files.readString(file)));
            modBus.post(new ModConfigEvent.Loading());
        }
    }
}
