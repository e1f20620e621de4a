/* Stand-in for the Bukkit server API (not the real server): only what the plugin calls. */
package org.bukkit.event;

public interface Listener {
}
