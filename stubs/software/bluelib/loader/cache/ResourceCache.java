// Stands in for BlueLib's resource cache: the server's variants by entity type.
package software.bluelib.loader.cache;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

import software.bluelib.loader.cache.variants.EntityCache;

public final class ResourceCache {
    public static final class Server {
        public static Map<ResourceLocation, EntityCache> VARIANTS = new HashMap<>();
    }
}
