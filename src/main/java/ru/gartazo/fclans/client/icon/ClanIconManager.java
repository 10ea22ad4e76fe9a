/*
 * Keeps one ClanIcon per clan id, creating them on demand and releasing them when their clan goes
 * away, with every public method locked on the manager. sync is the bulk path driven by full
 * syncs; getIcon, remove and clear serve lookups, single removals and resets.
 */
package ru.gartazo.fclans.client.icon;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import ru.gartazo.fclans.shared.model.ClanData;

public final class ClanIconManager {
    private final File cacheDir;
    private final Map<Integer, ClanIcon> icons = new HashMap<Integer, ClanIcon>();

    public ClanIconManager(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public synchronized void sync(Collection<ClanData> clans) {
        // Ids seen in this sync; any icon whose id is missing afterwards is released and dropped.
        Set<Integer> retained = new HashSet<Integer>();
        for (ClanData clan : clans) {
            retained.add(clan.getId());
            getOrCreate(clan.getId()).update(clan);
        }

        Iterator<Map.Entry<Integer, ClanIcon>> iterator = icons.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, ClanIcon> entry = iterator.next();
            if (!retained.contains(entry.getKey())) {
                entry.getValue().release();
                // Removing through the iterator avoids a ConcurrentModificationException while
                // walking the map.
                iterator.remove();
            }
        }
    }

    public synchronized ClanIcon getIcon(ClanData clan) {
        ClanIcon icon = icons.get(clan.getId());
        // Only a newly created icon is updated here; an existing one keeps the data from its last
        // sync.
        if (icon == null) {
            icon = getOrCreate(clan.getId());
            icon.update(clan);
        }
        return icon;
    }

    public synchronized void remove(int clanId) {
        ClanIcon icon = icons.remove(clanId);
        if (icon != null) {
            icon.release();
        }
    }

    public synchronized void clear() {
        for (ClanIcon icon : icons.values()) {
            icon.release();
        }
        icons.clear();
    }

    /**
     * Does not call update, so callers must pass the clan data to the icon themselves.
     */
    private ClanIcon getOrCreate(int clanId) {
        ClanIcon icon = icons.get(clanId);
        if (icon == null) {
            icon = new ClanIcon(clanId, cacheDir);
            icons.put(clanId, icon);
        }
        return icon;
    }
}
