/*
 * Keeps gate keepers per app id in a concurrent map of name-to-flag maps, and replaces an app's
 * whole set on each save.
 */
package gatekeeper

import java.util.concurrent.ConcurrentHashMap

class GateKeeperRegistry {
    private val gateKeepersByApp: ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>> =
        ConcurrentHashMap()

    /**
     * Returns null for an unknown app id, and otherwise a new list whose order is not defined.
     */
    fun listGateKeepers(appId: String): MutableList<GateKeeper>? {
        val gateKeepers: ConcurrentHashMap<String, GateKeeper>? = gateKeepersByApp[appId]
        return gateKeepers?.values?.toMutableList()
    }

    /**
     * When several entries share a name, the last one in the list is kept.
     */
    fun saveGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        val map: ConcurrentHashMap<String, GateKeeper> = ConcurrentHashMap()

        for (gateKeeper in gateKeeperList) {
            map[gateKeeper.name] = gateKeeper
        }

        gateKeepersByApp[appId] = map
    }
}
