/*
 * Sets up BlueLib entity variants on the client when it joins a remote server. onLogin decides
 * whether to run and catches failures. load wraps each mod file's root that has a data folder as a
 * pack, then starts BlueLib's variant loader on a background thread. When the load finishes, the
 * resource manager is closed and the result replaces BlueLib's server variant map.
 */
package com.quanetia.racelooks;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforgespi.language.IModFileInfo;

import software.bluelib.api.entity.variant.IVariantProvider;
import software.bluelib.event.ReloadHandler;
import software.bluelib.loader.BlueLoader;
import software.bluelib.loader.cache.ResourceCache;
import software.bluelib.loader.cache.variants.EntityCache;

/**
 * When joining a remote server, loads BlueLib's entity variants on the client
 * from the {@code data/} folders of the installed mod files and installs them
 * into BlueLib's variant cache.
 */
public final class BlueLibVariantFix {
    private BlueLibVariantFix() {}

    // Subclassed only to reach BlueLib's protected members.
    private static final class Providers extends ReloadHandler {
        /**
         * Returns the inherited provider list itself, not a copy.
         */
        static List<IVariantProvider> all() { return providers; }
    }
    private static final class Loader extends BlueLoader {
        static CompletableFuture<Map<ResourceLocation, EntityCache>> load(MultiPackResourceManager m) {
            // Runs BlueLib's variant loading on Minecraft's background executor with every
            // registered provider, so the future completes off the calling thread.
            return loadVariants(Util.backgroundExecutor(), m, Providers.all());
        }
    }

    @SubscribeEvent
    public static void onLogin(ClientPlayerNetworkEvent.LoggingIn event) {
        // Only for remote servers, and only when any variant providers are registered.
        if (Minecraft.getInstance().getSingleplayerServer() != null || Providers.all().isEmpty()) return;
        // Catching Throwable keeps a failure while building packs or starting the load from
        // breaking login; it is only logged. Failures inside the background load are reported by
        // load's completion handler instead.
        try { load(); }
        catch (Throwable t) { RaceLooks.LOGGER.warn("Could not load BlueLib variants for this server", t); }
    }

    private static void load() {
        List<PackResources> packs = new ArrayList<>();
        for (IModFileInfo info : ModList.get().getModFiles()) {
            Path root = info.getFile().getSecureJar().getRootPath();
            // Mod files without a data folder add no pack, so the manager only sees mods that ship
            // data.
            if (!Files.isDirectory(root.resolve("data"))) continue;
            // packs.size() is read before the add, so pack ids get suffixes 0, 1, 2 in order and
            // never repeat.
            packs.add(new PathPackResources(
                    new PackLocationInfo("quanetia_racelooks_bluelib_" + packs.size(),
                            Component.literal(info.getFile().getFileName()), PackSource.BUILT_IN, Optional.empty()),
                    root));
        }
        // SERVER_DATA makes the manager look up resources under data/ rather than assets/.
        MultiPackResourceManager manager = new MultiPackResourceManager(PackType.SERVER_DATA, packs);
        Loader.load(manager).whenComplete((variants, error) -> {
            // Closed first, on success and failure alike, once the loader no longer reads from it.
            manager.close();
            if (error != null) {
                RaceLooks.LOGGER.warn("Could not load BlueLib variants for this server", error);
                return;
            }
            // Replaces the whole map rather than merging into it, and this may run on the
            // background thread that finished the load.
            ResourceCache.Server.VARIANTS = variants;
            RaceLooks.LOGGER.info("Loaded BlueLib variants for {} entity type(s) on the client", variants.size());
        });
    }
}
