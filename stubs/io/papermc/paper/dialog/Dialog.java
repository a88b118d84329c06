// Stand-in for Paper's API.
package io.papermc.paper.dialog;

import io.papermc.paper.registry.data.dialog.DialogBase;
import io.papermc.paper.registry.data.dialog.input.DialogInput;
import io.papermc.paper.registry.data.dialog.type.DialogType;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.dialog.DialogLike;

public final class Dialog implements DialogLike {
    private DialogBase base;
    private DialogType type;

    private Dialog() {}

    public static Dialog create(Consumer<Builder> value) {
        Builder builder = new Builder();
        value.accept(builder);
        return builder.dialog;
    }

    public DialogBase base() { return base; }
    public DialogType type() { return type; }

    /** Presses the button with the given values; inputs not given keep their initial values. */
    public void submit(Audience audience, Map<String, String> given) {
        // Paper's Dialog has no submit; here it plays the client's reply, closing the dialog
        // before the button's action runs.
        Map<String, Object> values = new HashMap<>();
        for (DialogInput input : base.inputs()) values.put(input.key(), input.value(given.get(input.key())));
        audience.closeDialog();
        type.button().action().click(new DialogResponseView(values), audience);
    }

    public static final class Builder {
        private final Dialog dialog = new Dialog();

        public Builder empty() { return this; }

        public Builder base(DialogBase base) {
            dialog.base = base;
            return this;
        }

        public Builder type(DialogType type) {
            dialog.type = type;
            return this;
        }
    }
}
