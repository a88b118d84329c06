// Stand-in for Paper's API.
package org.bukkit;

public final class Color {
}
