// Stand-in for FML's class of the same name, which the host provides: only what this mod uses.
package cpw.mods.fml.common.event;

import java.io.File;

public final class FMLPreInitializationEvent {
    private final File configurationDirectory;

    public FMLPreInitializationEvent(File configurationDirectory) {
        this.configurationDirectory = configurationDirectory;
    }

    public File getModConfigurationDirectory() {
        return configurationDirectory;
    }
}
