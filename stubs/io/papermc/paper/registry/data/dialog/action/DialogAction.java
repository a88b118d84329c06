// Stand-in for Paper's API.
package io.papermc.paper.registry.data.dialog.action;

import io.papermc.paper.dialog.DialogResponseView;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.event.ClickCallback;

public final class DialogAction {
    private final DialogActionCallback callback;
    private int usesLeft;

    private DialogAction(DialogActionCallback callback, int uses) {
        this.callback = callback;
        this.usesLeft = uses;
    }

    public static DialogAction customClick(DialogActionCallback callback, ClickCallback.Options options) {
        // Options' lifetime is ignored here; in Paper an expired callback stops firing.
        return new DialogAction(callback, options.uses());
    }

    public void click(DialogResponseView response, Audience audience) {
        if (usesLeft == ClickCallback.UNLIMITED_USES || usesLeft-- > 0) callback.accept(response, audience);
    }
}
