// Stand-in for the Bukkit server (the host program): loads the plug-in that plugin.yml names and
// turns each console line "<player> <message>" into a chat event.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Properties;

import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer {
    public static void main(String[] args) throws Exception {
        JavaPlugin plugin = start();
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = console.readLine()) != null; ) {
            String[] words = line.split(" ", 2);
            Bukkit.getPluginManager().callEvent(new PlayerChatEvent(() -> words[0], words[1]));
        }
        plugin.onDisable();
        System.exit(0);
    }

    /** Creates the plugins folder as a server does, then loads and enables the plug-in. */
    public static JavaPlugin start() throws Exception {
        new File("plugins").mkdir();
        Properties description = new Properties();
        description.load(StandInServer.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getProperty("main"))
                .getDeclaredConstructor().newInstance();
        plugin.onLoad();
        plugin.onEnable();
        return plugin;
    }
}
