// Stands in for BlueLib's loader; its own layout: data/<namespace>/variants/<entity path>.json = {"variants": [names]}.
package software.bluelib.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

import software.bluelib.api.entity.variant.IVariantProvider;
import software.bluelib.loader.cache.variants.EntityCache;

public class BlueLoader {
    protected static CompletableFuture<Map<ResourceLocation, EntityCache>> loadVariants(
            Executor executor, ResourceManager manager, List<IVariantProvider> providers) {
        return CompletableFuture.supplyAsync(() -> {
            Map<ResourceLocation, EntityCache> out = new HashMap<>();
            for (IVariantProvider provider : providers) {
                ResourceLocation type = provider.getEntityType();
                var file = ResourceLocation.fromNamespaceAndPath(type.getNamespace(), "variants/" + type.getPath() + ".json");
                manager.getResource(file).ifPresent(res -> {
                    try (Reader r = res.openAsReader()) {
                        List<String> names = new ArrayList<>();
                        for (JsonElement e : JsonParser.parseReader(r).getAsJsonObject().getAsJsonArray("variants")) names.add(e.getAsString());
                        out.put(type, new EntityCache(names));
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                });
            }
            return out;
        }, executor);
    }
}
