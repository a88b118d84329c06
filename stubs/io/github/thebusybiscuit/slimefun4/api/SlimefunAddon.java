// Stand-in for Slimefun's API.
package io.github.thebusybiscuit.slimefun4.api;

public interface SlimefunAddon {
}
