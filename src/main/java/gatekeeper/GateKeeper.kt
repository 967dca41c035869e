/*
 * Holds one named boolean flag, keyed by its name in the registry.
 */
package gatekeeper

data class GateKeeper(
    val name: String,
    val value: Boolean
)
