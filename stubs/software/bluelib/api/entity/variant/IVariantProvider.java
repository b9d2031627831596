// Stands in for BlueLib's variant provider: names the entity type whose variants it has.
package software.bluelib.api.entity.variant;

import net.minecraft.resources.ResourceLocation;

public interface IVariantProvider {
    ResourceLocation getEntityType();
}
