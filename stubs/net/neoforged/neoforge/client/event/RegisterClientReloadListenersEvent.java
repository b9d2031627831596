// Stands in for NeoForge's event that collects client reload listeners.
package net.neoforged.neoforge.client.event;

import java.util.List;

import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.neoforged.bus.api.Event;

public class RegisterClientReloadListenersEvent extends Event {
    private final List<SimplePreparableReloadListener<?>> listeners;

    public RegisterClientReloadListenersEvent(List<SimplePreparableReloadListener<?>> listeners) {
        this.listeners = listeners;
    }

    /**
     * Takes only SimplePreparableReloadListener; NeoForge accepts any PreparableReloadListener.
     */
    public void registerReloadListener(SimplePreparableReloadListener<?> listener) {
        listeners.add(listener);
    }
}
