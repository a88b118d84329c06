// Stand-in for Paper's API.
package io.papermc.paper.registry.data.dialog.type;

import io.papermc.paper.registry.data.dialog.ActionButton;

public record DialogType(ActionButton button) {
    public static DialogType notice(ActionButton button) { return new DialogType(button); }
}
