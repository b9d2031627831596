// Stands in for Epic Fight's client event hooks: listeners that the hook's post hands the event to.
package yesman.epicfight.api.client.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import yesman.epicfight.api.client.event.types.registry.RegisterPatchedRenderersEvent;

public final class EpicFightClientEventHooks {
    public static final class Registry {
        public static final Hook<RegisterPatchedRenderersEvent> MODIFY_PATCHED_ENTITY = new Hook<>();
    }

    public static final class Hook<E> {
        private final List<Consumer<E>> listeners = new ArrayList<>();

        public void registerEvent(Consumer<E> listener) {
            listeners.add(listener);
        }

        public void post(E event) {
            listeners.forEach(l -> l.accept(event));
        }
    }
}
