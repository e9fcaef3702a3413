// Stand-in for the Bukkit API: see README.
package org.bukkit.entity;

import java.util.Set;
import org.bukkit.command.CommandSender;

/** With null permissions, the console, which holds them all. */
public record Player(String name, Set<String> permissions) implements CommandSender {
    public void sendMessage(String message) {
        System.out.println(permissions == null ? message : "[" + name + "] " + message);
    }

    public boolean hasPermission(String permission) {
        return permissions == null || permissions.contains(permission);
    }

    public String getName() {
        return name;
    }
}
