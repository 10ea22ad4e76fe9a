// Stand-in for FML's class of the same name, which the host provides: the client and the server
// run in one process, and each message crosses between them as bytes.
package cpw.mods.fml.common.network.simpleimpl;

import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public final class SimpleNetworkWrapper {
    private final String name;
    private final Map<Class<?>, Integer> discriminators = new HashMap<Class<?>, Integer>();
    private final Map<Integer, Class<? extends IMessage>> types = new HashMap<Integer, Class<? extends IMessage>>();
    private final Map<Side, Map<Integer, IMessageHandler<IMessage, IMessage>>> handlers =
        new EnumMap<Side, Map<Integer, IMessageHandler<IMessage, IMessage>>>(Side.class);

    public SimpleNetworkWrapper(String name) {
        this.name = name;
        for (Side side : Side.values()) {
            handlers.put(side, new HashMap<Integer, IMessageHandler<IMessage, IMessage>>());
        }
    }

    /**
     * A later handler for the same discriminator and side replaces the earlier one.
     */
    @SuppressWarnings("unchecked")
    public synchronized <REQ extends IMessage, REPLY extends IMessage> void registerMessage(
            Class<? extends IMessageHandler<REQ, REPLY>> messageHandler, Class<REQ> requestMessageType, int discriminator, Side side) {
        discriminators.put(requestMessageType, discriminator);
        types.put(discriminator, requestMessageType);
        handlers.get(side).put(discriminator, (IMessageHandler<IMessage, IMessage>) newInstance(messageHandler));
    }

    public void sendToServer(IMessage message) {
        // Unlike FML, which sends over the network and runs the handler on a network thread, this
        // runs the receiving side's handler at once on the sender's thread.
        receive(Side.SERVER, encode(message));
    }

    /**
     * The server side's send to every client; this process holds one.
     */
    public void sendToAll(IMessage message) {
        receive(Side.CLIENT, encode(message));
    }

    /**
     * Decodes bytes that arrived on the given side into a new message of the type registered for
     * their discriminator and hands it to that side's handler; a reply goes back the same way.
     */
    public void receive(Side side, ByteBuf bytes) {
        IMessage message;
        IMessageHandler<IMessage, IMessage> handler;
        synchronized (this) {
            int discriminator = bytes.readUnsignedByte();
            handler = handlers.get(side).get(discriminator);
            if (handler == null) {
                throw new IllegalStateException("No " + side + " handler on channel " + name + " for discriminator " + discriminator);
            }
            message = newInstance(types.get(discriminator));
        }
        message.fromBytes(bytes);
        IMessage reply = handler.onMessage(message, new MessageContext(side));
        if (reply != null) {
            receive(side == Side.CLIENT ? Side.SERVER : Side.CLIENT, encode(reply));
        }
    }

    private synchronized ByteBuf encode(IMessage message) {
        Integer discriminator = discriminators.get(message.getClass());
        if (discriminator == null) {
            throw new IllegalArgumentException("Unregistered message on channel " + name + ": " + message.getClass().getName());
        }
        ByteBuf bytes = Unpooled.buffer();
        bytes.writeByte(discriminator);
        message.toBytes(bytes);
        return bytes;
    }

    private static <T> T newInstance(Class<T> type) {
        try {
            return type.getConstructor().newInstance();
        } catch (ReflectiveOperationException exception) {
            throw new IllegalArgumentException("Cannot create " + type.getName(), exception);
        }
    }
}
