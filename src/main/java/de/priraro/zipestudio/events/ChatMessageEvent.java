package de.priraro.zipestudio.events;

import de.priraro.zipestudio.dc.DiscordWebhook;
import de.priraro.zipestudio.variables.ConfigVariables;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;

public class ChatMessageEvent implements Listener{
    // One daemon thread sends the messages in chat order, so a slow request does not stall the
    // server thread.
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        return thread;
    });

    @EventHandler
    public void onChatMessage(PlayerChatEvent event) {

        String user = event.getPlayer().getDisplayName();
        String msg = event.getMessage();

        SENDER.execute(() -> {
            try {
                DiscordWebhook webhook = new DiscordWebhook(ConfigVariables.Webhook);
                // For player "Steve" saying "hi", the content is "<Steve> hi".
                webhook.setContent("<" + user + "> " + msg);
                webhook.setAvatarUrl("https://cdn.discordapp.com/attachments/994951625665949696/1073623480676929596/e63d2774bb4b804c07ef12cb16922723-_1_.png");
                webhook.setUsername("Zipestudio - Monitoring System");
                webhook.setTts(false);
                webhook.execute();
            } catch (IOException e) {
                // A failed send surfaces as an unchecked exception from the sender thread.
                throw new RuntimeException(e);
            }
        });
    }
}
