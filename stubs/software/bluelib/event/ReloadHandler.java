// Stands in for BlueLib's reload handler: the registered variant providers.
package software.bluelib.event;

import java.util.ArrayList;
import java.util.List;

import software.bluelib.api.entity.variant.IVariantProvider;

public class ReloadHandler {
    protected static final List<IVariantProvider> providers = new ArrayList<>();
}
