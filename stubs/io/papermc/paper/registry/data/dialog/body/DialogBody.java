// Stand-in for Paper's API.
package io.papermc.paper.registry.data.dialog.body;

import net.kyori.adventure.text.Component;

public record DialogBody(Component message) {
    public static DialogBody plainMessage(Component message) { return new DialogBody(message); }
}
