// Stand-in for Paper's API.
package org.bukkit.entity;

public abstract class HumanEntity extends Entity {
}
