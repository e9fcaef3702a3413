// Stand-in for the Bukkit API: see README.
package org.bukkit;

import java.util.Collection;
import org.bukkit.entity.Player;

public final class Bukkit {
    static Server server;

    public static Server getServer() {
        return server;
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.players.values();
    }

    public static int broadcastMessage(String message) {
        // Reaches every player, while Bukkit checks the bukkit.broadcast.user permission.
        getOnlinePlayers().forEach(p -> p.sendMessage(message));
        server.console.sendMessage(message);
        return server.players.size();
    }
}
