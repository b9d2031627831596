// Stands in for NeoForge's mod file.
package net.neoforged.neoforgespi.locating;

import cpw.mods.jarhandling.SecureJar;

public interface IModFile {
    SecureJar getSecureJar();

    String getFileName();
}
