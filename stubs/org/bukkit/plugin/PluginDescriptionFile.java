// Stand-in for the Paper server API.
package org.bukkit.plugin;

import java.util.Map;

public record PluginDescriptionFile(Map<?, ?> yaml) {
    public String getName() { return String.valueOf(yaml.get("name")); }
    public String getVersion() { return String.valueOf(yaml.get("version")); }
}
