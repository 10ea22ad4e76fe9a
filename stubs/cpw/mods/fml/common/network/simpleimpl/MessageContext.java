// Stand-in for FML's class of the same name, which the host provides: only what this mod uses.
package cpw.mods.fml.common.network.simpleimpl;

import cpw.mods.fml.relauncher.Side;

public final class MessageContext {
    /**
     * The side that received the message.
     */
    public final Side side;

    public MessageContext(Side side) {
        this.side = side;
    }
}
