/*
 * Client-only mod entry point that wires every listener in its constructor. On the mod bus it adds
 * the race-look layer to each player skin renderer and registers Looks as a resource reload
 * listener. On the game bus it registers BodySwap and RaceParticles, plus compat hooks for
 * epicfight and bluelib only when those mods are loaded.
 */
package com.quanetia.racelooks;

import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(value = RaceLooks.MODID, dist = Dist.CLIENT)
public final class RaceLooks {
    public static final String MODID = "quanetia_racelooks";
    public static final Logger LOGGER = LoggerFactory.getLogger("Quanetia Race Looks");

    public RaceLooks(IEventBus modBus) {
        modBus.addListener(RaceLooks::addLayers);
        modBus.addListener(RaceLooks::reloadListeners);
        NeoForge.EVENT_BUS.register(BodySwap.class);
        NeoForge.EVENT_BUS.register(RaceParticles.class);
        // The check runs before any compat class is touched, so those classes load only when the
        // other mod is present.
        if (ModList.get().isLoaded("epicfight")) {
            EpicFightCompat.init();
        }
        if (ModList.get().isLoaded("bluelib")) {
            NeoForge.EVENT_BUS.register(BlueLibVariantFix.class);
        }
    }

    private static void reloadListeners(RegisterClientReloadListenersEvent event) {
        event.registerReloadListener(Looks.INSTANCE);
    }

    private static void addLayers(EntityRenderersEvent.AddLayers event) {
        for (PlayerSkin.Model type : event.getSkins()) {
            var renderer = event.getSkin(type);
            // Skin renderers that are not PlayerRenderer get no layer, because RaceLookLayer needs
            // a player model parent.
            if (renderer instanceof PlayerRenderer pr) {
                pr.addLayer(new RaceLookLayer(pr));
            }
        }
    }
}
