// Stand-in for Paper's API.
package io.papermc.paper.registry.data.dialog.input;

import java.util.List;

import net.kyori.adventure.text.Component;

public final class SingleOptionDialogInput extends DialogInput {
    private final List<OptionEntry> entries;

    SingleOptionDialogInput(String key, Component label, List<OptionEntry> entries) {
        super(key, label);
        this.entries = List.copyOf(entries);
    }

    public List<OptionEntry> entries() { return entries; }

    /** Without a given id, the entry marked initial is sent, else the first one. */
    @Override
    public Object value(String given) {
        if (given != null) return given;
        return entries.stream().filter(OptionEntry::initial).findFirst().orElse(entries.get(0)).id();
    }

    public record OptionEntry(String id, Component display, boolean initial) {
        public static OptionEntry create(String id, Component display, boolean initial) {
            return new OptionEntry(id, display, initial);
        }
    }
}
