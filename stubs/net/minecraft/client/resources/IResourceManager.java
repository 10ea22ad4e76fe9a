// Stand-in for the game's class of the same name, which the host provides: the mod only passes
// it on, so it has no members.
package net.minecraft.client.resources;

public interface IResourceManager {
}
