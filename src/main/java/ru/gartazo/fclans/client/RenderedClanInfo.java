/*
 * Immutable pairing of a clan with its relation to the viewer, built by
 * ClientClanState.getRenderedInfo.
 */
package ru.gartazo.fclans.client;

import ru.gartazo.fclans.shared.model.ClanData;
import ru.gartazo.fclans.shared.model.ClanRelation;

public final class RenderedClanInfo {
    private final ClanData clan;
    private final ClanRelation relation;

    public RenderedClanInfo(ClanData clan, ClanRelation relation) {
        this.clan = clan;
        this.relation = relation;
    }

    public ClanData getClan() {
        return clan;
    }

    public ClanRelation getRelation() {
        return relation;
    }

    /**
     * True for MEMBER and ALLY, false for NEUTRAL, ENEMY and any other relation.
     */
    public boolean isFriendly() {
        return relation == ClanRelation.MEMBER || relation == ClanRelation.ALLY;
    }
}
