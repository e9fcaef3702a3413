// Stand-in for a Minecraft server run from its console: see README.
package org.bukkit;

import java.io.File;
import java.net.*;
import java.util.*;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    final Map<String, Player> players = new LinkedHashMap<>();
    final CommandSender console = new Player("CONSOLE", null);

    public CommandSender getConsoleSender() {
        return console;
    }

    public Player getPlayer(String name) {
        // Exact case-insensitive lookup only; Bukkit also falls back to a name prefix match.
        return players.get(name.toLowerCase());
    }

    public static void main(String[] args) throws Exception {
        File jar = new File(args[0]).getAbsoluteFile();
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader());
        Map<String, Object> yml = new Yaml().load(loader.findResource("plugin.yml").openStream());
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getConstructor().newInstance();
        plugin.dataFolder = new File(jar.getParentFile(), (String) yml.get("name"));
        Server server = Bukkit.server = new Server();
        plugin.onEnable();
        Scanner in = new Scanner(System.in);
        for(String line; in.hasNextLine() && !(line = in.nextLine()).equals("stop");) {
            List<String> w = List.of(line.trim().split(" +"));
            if(w.get(0).equals("join")) {
                server.players.put(w.get(1).toLowerCase(), new Player(w.get(1), Set.copyOf(w.subList(2, w.size()))));
                continue;
            }
            CommandSender sender = server.console;
            if(w.get(0).endsWith(":")) {
                sender = server.getPlayer(w.get(0).replace(":", ""));
                w = w.subList(1, w.size());
            }
            String command = w.get(0).replace("/", "");
            if(((Map<?, ?>) yml.get("commands")).containsKey(command))
                plugin.onCommand(sender, new Command(command), command, w.subList(1, w.size()).toArray(new String[0]));
            else sender.sendMessage("Unknown command");
        }
        plugin.onDisable();
    }
}
