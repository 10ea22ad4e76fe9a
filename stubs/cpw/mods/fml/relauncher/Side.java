// Stand-in for FML's class of the same name, which the host provides: only what this mod uses.
package cpw.mods.fml.relauncher;

public enum Side {
    CLIENT,
    SERVER
}
