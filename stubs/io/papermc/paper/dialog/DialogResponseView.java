// Stand-in for Paper's API.
package io.papermc.paper.dialog;

import java.util.Map;

public final class DialogResponseView {
    private final Map<String, Object> values;

    DialogResponseView(Map<String, Object> values) { this.values = values; }

    public String getText(String key) { return values.get(key) instanceof String s ? s : null; }
    public Boolean getBoolean(String key) { return values.get(key) instanceof Boolean b ? b : null; }
}
