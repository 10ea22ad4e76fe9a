/*
 * Network message carrying a protocol number, the viewer's clan id, and full clan and player
 * lists. toBytes writes these in a fixed order and fromBytes reads them back in that same order
 * through PacketCodec, so the two methods must change together.
 */
package ru.gartazo.fclans.shared.network;

import cpw.mods.fml.common.network.simpleimpl.IMessage;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.gartazo.fclans.shared.ClansProtocol;
import ru.gartazo.fclans.shared.model.ClanData;
import ru.gartazo.fclans.shared.model.PlayerClanData;

public final class ClanFullSyncPacket implements IMessage {
    private int protocolVersion;
    private int viewerClanId;
    private List<ClanData> clans;
    private List<PlayerClanData> players;

    /**
     * SimpleNetworkWrapper creates messages through this constructor before fromBytes fills them;
     * until then the lists are empty and the viewer has NO_CLAN.
     */
    public ClanFullSyncPacket() {
        this(ClansProtocol.PROTOCOL_VERSION, ClanData.NO_CLAN, Collections.<ClanData>emptyList(),
            Collections.<PlayerClanData>emptyList());
    }

    public ClanFullSyncPacket(int protocolVersion, int viewerClanId, List<ClanData> clans, List<PlayerClanData> players) {
        this.protocolVersion = protocolVersion;
        this.viewerClanId = viewerClanId;
        // Copies the lists so later changes by the caller do not alter what gets sent; a null list
        // throws here.
        this.clans = new ArrayList<ClanData>(clans);
        this.players = new ArrayList<PlayerClanData>(players);
    }

    public int getProtocolVersion() {
        return protocolVersion;
    }

    public int getViewerClanId() {
        return viewerClanId;
    }

    /**
     * Returns a read-only view of the internal list.
     */
    public List<ClanData> getClans() {
        return Collections.unmodifiableList(clans);
    }

    public List<PlayerClanData> getPlayers() {
        return Collections.unmodifiableList(players);
    }

    @Override
    public void fromBytes(ByteBuf buffer) {
        protocolVersion = buffer.readInt();
        viewerClanId = buffer.readInt();
        clans = PacketCodec.readClans(buffer);
        players = PacketCodec.readPlayers(buffer);
    }

    @Override
    public void toBytes(ByteBuf buffer) {
        buffer.writeInt(protocolVersion);
        buffer.writeInt(viewerClanId);
        PacketCodec.writeClans(buffer, clans);
        PacketCodec.writePlayers(buffer, players);
    }
}
