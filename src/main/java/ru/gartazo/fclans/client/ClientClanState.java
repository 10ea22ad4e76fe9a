/*
 * Holds the client's copy of clan data from the server and answers, for each rendered player,
 * which clan they belong to and how that clan relates to the viewer's clan. A full sync rebuilds
 * every map and the viewer clan id, then brings the icon manager in line with the new clan set;
 * player updates and clan removals patch the maps in place. Players are indexed twice, by uuid
 * string and by normalized name, and lookups try the uuid first. Every public method locks on this
 * object, and the sync, remove and clear paths call the icon manager while holding that lock.
 */
package ru.gartazo.fclans.client;

import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;

import ru.gartazo.fclans.client.icon.ClanIconManager;
import ru.gartazo.fclans.shared.model.ClanData;
import ru.gartazo.fclans.shared.model.ClanRelation;
import ru.gartazo.fclans.shared.model.PlayerClanData;
import ru.gartazo.fclans.shared.network.ClanFullSyncPacket;

public final class ClientClanState {
    private final ClanIconManager iconManager;
    private final Map<Integer, ClanData> clansById = new HashMap<Integer, ClanData>();
    private final Map<String, PlayerClanData> playersByUuid = new HashMap<String, PlayerClanData>();
    /**
     * Keys are names after normalizeName, so lookups ignore case and surrounding spaces.
     */
    private final Map<String, PlayerClanData> playersByName = new HashMap<String, PlayerClanData>();
    /**
     * Clan of the local viewer; NO_CLAN makes every relation NEUTRAL.
     */
    private int viewerClanId = ClanData.NO_CLAN;

    public ClientClanState(ClanIconManager iconManager) {
        this.iconManager = iconManager;
    }

    /**
     * Clears before filling, so any clan or player absent from the packet is dropped rather than
     * kept from an earlier sync.
     */
    public synchronized void applyFullSync(ClanFullSyncPacket packet) {
        clansById.clear();
        playersByUuid.clear();
        playersByName.clear();
        viewerClanId = packet.getViewerClanId();

        for (ClanData clan : packet.getClans()) {
            clansById.put(clan.getId(), clan);
        }
        for (PlayerClanData player : packet.getPlayers()) {
            putPlayer(player);
        }
        // Runs after the clan map is rebuilt, so the icon manager creates, updates or releases
        // icons to match exactly these clans.
        iconManager.sync(clansById.values());
    }

    public synchronized void applyPlayerUpdate(PlayerClanData player) {
        // Old keys go first so a changed name or uuid leaves no stale entry; a record without a
        // clan is then not re-added, which is how a player leaving a clan disappears from both
        // maps.
        removePlayerKeys(player);
        if (player.hasClan()) {
            putPlayer(player);
        }
    }

    public synchronized void removeClan(int clanId) {
        clansById.remove(clanId);
        // Every player record of the removed clan goes from both indexes, so getRenderedInfo stops
        // returning clan info for them.
        playersByUuid.values().removeIf(player -> player.getClanId() == clanId);
        playersByName.values().removeIf(player -> player.getClanId() == clanId);
        iconManager.remove(clanId);
    }

    public synchronized void clear() {
        clansById.clear();
        playersByUuid.clear();
        playersByName.clear();
        viewerClanId = ClanData.NO_CLAN;
        iconManager.clear();
    }

    public synchronized RenderedClanInfo getRenderedInfo(EntityPlayer player) {
        PlayerClanData playerData = getPlayerData(player);
        if (playerData == null || !playerData.hasClan()) {
            return null;
        }

        ClanData clan = clansById.get(playerData.getClanId());
        if (clan == null) {
            return null;
        }
        return new RenderedClanInfo(clan, getRelation(playerData.getClanId()));
    }

    private PlayerClanData getPlayerData(EntityPlayer player) {
        // A null func_110124_au result becomes an empty key; putPlayer never stores empty uuids,
        // so that lookup misses and the name index decides.
        String uuid = player.func_110124_au() == null ? "" : player.func_110124_au().toString();
        PlayerClanData playerData = playersByUuid.get(uuid);
        if (playerData != null) {
            return playerData;
        }
        return playersByName.get(normalizeName(player.func_70005_c_()));
    }

    private ClanRelation getRelation(int targetClanId) {
        // Without a clan on either side the relation is always neutral.
        if (viewerClanId == ClanData.NO_CLAN || targetClanId == ClanData.NO_CLAN) {
            return ClanRelation.NEUTRAL;
        }
        if (targetClanId == viewerClanId) {
            return ClanRelation.MEMBER;
        }

        // Ally and enemy lists are read from the viewer's clan, not the target's; if the viewer's
        // clan is missing from the map the result is NEUTRAL.
        ClanData viewerClan = clansById.get(viewerClanId);
        if (viewerClan == null) {
            return ClanRelation.NEUTRAL;
        }
        // Ally is tested before enemy, so a clan listed as both counts as ALLY.
        if (viewerClan.isAlly(targetClanId)) {
            return ClanRelation.ALLY;
        }
        if (viewerClan.isEnemy(targetClanId)) {
            return ClanRelation.ENEMY;
        }
        return ClanRelation.NEUTRAL;
    }

    private void putPlayer(PlayerClanData player) {
        // Empty uuids and names are not indexed, so a record with only a name can be found only
        // through playersByName.
        if (!player.getUuid().isEmpty()) {
            playersByUuid.put(player.getUuid(), player);
        }
        if (!player.getName().isEmpty()) {
            playersByName.put(normalizeName(player.getName()), player);
        }
    }

    private void removePlayerKeys(PlayerClanData player) {
        if (!player.getUuid().isEmpty()) {
            PlayerClanData previous = playersByUuid.remove(player.getUuid());
            // The previous record's name goes too, or a rename would leave it under the old name.
            if (previous != null) {
                // The two-argument remove deletes the name entry only while it still maps to that
                // same previous record, so another player now holding that name keeps their entry.
                playersByName.remove(normalizeName(previous.getName()), previous);
            }
        }
        if (!player.getName().isEmpty()) {
            playersByName.remove(normalizeName(player.getName()));
        }
    }

    /**
     * Lower-cases with Locale.ROOT so the key does not depend on the system locale; e.g. " Steve "
     * becomes "steve", and null becomes an empty string.
     */
    private static String normalizeName(String name) {
        return name == null ? "" : name.trim().toLowerCase(Locale.ROOT);
    }

    /**
     * Returns the live values view of clansById, not a copy, so it reflects later syncs and
     * removals.
     */
    public synchronized Collection<ClanData> getClans() {
        return clansById.values();
    }
}
