// Stand-in for FML's class of the same name, which the host provides: it loads mod objects the
// host hands it, in place of scanning the mods folder.
package cpw.mods.fml.common;

import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;

public final class Loader {
    private static final Set<String> LOADED_MODS = new HashSet<String>();

    private Loader() {
    }

    public static synchronized boolean isModLoaded(String modId) {
        return LOADED_MODS.contains(modId);
    }

    /**
     * Records the mod's id, then calls its event handlers with a pre-initialization event whose
     * configuration folder is config under the running game's folder.
     */
    public static void loadMod(Object mod) throws ReflectiveOperationException {
        Mod annotation = mod.getClass().getAnnotation(Mod.class);
        if (annotation == null) {
            throw new IllegalArgumentException(mod.getClass().getName() + " has no @Mod");
        }
        synchronized (Loader.class) {
            LOADED_MODS.add(annotation.modid());
        }

        // Only a pre-initialization event is sent; FML also sends init and post-init events.
        FMLPreInitializationEvent event = new FMLPreInitializationEvent(new File(Minecraft.func_71410_x().gameDir, "config"));
        for (Method method : mod.getClass().getMethods()) {
            if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                method.invoke(mod, event);
            }
        }
    }
}
