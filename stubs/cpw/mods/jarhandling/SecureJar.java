// Stands in for the mod launcher's jar: its root folder.
package cpw.mods.jarhandling;

import java.nio.file.Path;

public interface SecureJar {
    Path getRootPath();
}
