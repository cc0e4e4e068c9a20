/*
 * Bukkit plugin entry point: on enable it registers the chat listener, ensures config.json exists
 * by writing the default when missing, loads it into ConfigVariables, then starts the socket
 * thread.
 */
package de.priraro.zipestudio;

import de.priraro.zipestudio.config.readConfig;
import de.priraro.zipestudio.events.ChatMessageEvent;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    @Override

    public void onEnable() {
        System.out.println("ZipeStudio Monitoring starting...");
        Bukkit.getPluginManager().registerEvents(new ChatMessageEvent(), this);

        readConfig rC = new readConfig();
        if(rC.isFileAvailable()) {
            rC.loadFile();
        } else {
            rC.writeFile();
            rC.loadFile();
        }
        // Runs on its own thread because startIngameChatSync blocks reading until the connection
        // ends.
        new SocketThread().start();


    }
    @Override
    public void onDisable() {
        System.out.println("ZipeStudio Monitoring stopped");
    }
    @Override
    public void onLoad() {
        System.out.println("ZipeStudio Monitoring reloading");
    }
}
