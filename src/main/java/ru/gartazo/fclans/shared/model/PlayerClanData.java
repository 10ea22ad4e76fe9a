/*
 * Immutable link between a player's entity id, UUID string, name and clan id; null strings become
 * empty, and hasClan is false only for the NO_CLAN value -1.
 */
package ru.gartazo.fclans.shared.model;

public final class PlayerClanData {
    private final int entityId;
    private final String uuid;
    private final String name;
    private final int clanId;

    public PlayerClanData(int entityId, String uuid, String name, int clanId) {
        this.entityId = entityId;
        this.uuid = uuid == null ? "" : uuid;
        this.name = name == null ? "" : name;
        // The clan id is stored as given, with no range check.
        this.clanId = clanId;
    }

    public int getEntityId() {
        return entityId;
    }

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public int getClanId() {
        return clanId;
    }

    public boolean hasClan() {
        return clanId != ClanData.NO_CLAN;
    }
}
