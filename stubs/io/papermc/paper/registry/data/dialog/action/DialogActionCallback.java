// Stand-in for Paper's API.
package io.papermc.paper.registry.data.dialog.action;

import io.papermc.paper.dialog.DialogResponseView;

import net.kyori.adventure.audience.Audience;

public interface DialogActionCallback {
    void accept(DialogResponseView response, Audience audience);
}
