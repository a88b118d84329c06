// Stand-in for Paper's API.
package io.papermc.paper.registry.data.dialog.input;

import java.util.List;

import net.kyori.adventure.text.Component;

public abstract class DialogInput {
    private final String key;
    private final Component label;

    DialogInput(String key, Component label) {
        this.key = key;
        this.label = label;
    }

    public String key() { return key; }
    public Component label() { return label; }

    /** The value sent for the text the console gives, or the initial value when it gives none. */
    public abstract Object value(String given);

    public static Text text(String key, Component label) { return new Text(key, label); }

    public static SingleOptionDialogInput singleOption(String key, int width, List<SingleOptionDialogInput.OptionEntry> entries,
                                                       Component label, boolean labelVisible) {
        // The width and labelVisible arguments are dropped in this stub, whereas Paper keeps them
        // to lay out the input.
        return new SingleOptionDialogInput(key, label, entries);
    }

    public static Bool bool(String key, Component label, boolean initial, String onTrue, String onFalse) {
        return new Bool(key, label, initial);
    }

    public static final class Text extends DialogInput {
        private String initial = "";

        private Text(String key, Component label) { super(key, label); }

        public Text initial(String initial) {
            this.initial = initial;
            return this;
        }

        /**
         * The limit is ignored in this stub; in Paper it caps how many characters the text field
         * accepts.
         */
        public Text maxLength(int maxLength) { return this; }

        public Text build() { return this; }

        @Override
        public Object value(String given) { return given == null ? initial : given; }
    }

    public static final class Bool extends DialogInput {
        private final boolean initial;

        private Bool(String key, Component label, boolean initial) {
            super(key, label);
            this.initial = initial;
        }

        @Override
        public Object value(String given) { return given == null ? initial : Boolean.parseBoolean(given); }
    }
}
