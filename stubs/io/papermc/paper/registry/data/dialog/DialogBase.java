// Stand-in for Paper's API.
package io.papermc.paper.registry.data.dialog;

import io.papermc.paper.registry.data.dialog.body.DialogBody;
import io.papermc.paper.registry.data.dialog.input.DialogInput;

import java.util.List;

import net.kyori.adventure.text.Component;

/**
 * Keeps only the title, external title, body and inputs; Paper's DialogBase also holds
 * escape-closing, pause and after-action settings.
 */
public record DialogBase(Component title, Component externalTitle, List<? extends DialogBody> body, List<? extends DialogInput> inputs) {
    public static Builder builder(Component title) { return new Builder(title); }

    public static final class Builder {
        private final Component title;
        private Component externalTitle;
        private List<? extends DialogBody> body = List.of();
        private List<? extends DialogInput> inputs = List.of();

        private Builder(Component title) { this.title = title; }

        public Builder externalTitle(Component externalTitle) {
            this.externalTitle = externalTitle;
            return this;
        }

        public Builder body(List<? extends DialogBody> body) {
            this.body = body;
            return this;
        }

        public Builder inputs(List<? extends DialogInput> inputs) {
            this.inputs = inputs;
            return this;
        }

        public DialogBase build() { return new DialogBase(title, externalTitle, body, inputs); }
    }
}
