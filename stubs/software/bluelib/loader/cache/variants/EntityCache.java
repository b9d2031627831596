// Stands in for BlueLib's per-entity variant cache: the variant names.
package software.bluelib.loader.cache.variants;

import java.util.List;

public record EntityCache(List<String> variants) {}
