/*
 * Drives the plug-in end to end through StandInServer.start(), which creates plugins/, loads the
 * class that plugin.yml names and runs onLoad and onEnable. The tests share the config file and
 * the static ConfigVariables fields, so each test writes or restores the values it depends on. A
 * local HttpServer takes Discord's place and a ServerSocket takes the chat-sync peer's place.
 * Latches, queues with timeouts and a polling loop limit the waits, so a failure ends in a timeout
 * rather than a hang.
 */
package de.priraro.zipestudio;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import de.priraro.zipestudio.events.ChatMessageEvent;
import de.priraro.zipestudio.variables.ConfigVariables;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;

import org.bukkit.Bukkit;
import org.bukkit.StandInServer;
import org.bukkit.event.player.PlayerChatEvent;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.junit.Test;

/** Runs in target/, where the plug-in keeps its plugins/ folder. */
public class MainTest {
    /**
     * Relative path, resolved against the working directory.
     */
    private final Path config = Path.of("plugins/ZipeStudio-MonitoringSystem/config.json");

    @Test
    public void firstStartWritesDefaultConfigAndLaterStartsLoadTheEditedOne() throws Exception {
        Files.deleteIfExists(config);
        // Deleting a directory only works when it is empty, so the file has to go first. Together
        // these force the first-start branch.
        Files.deleteIfExists(config.getParent());
        StandInServer.start();
        assertEquals("{\"Chat-Webhook\":\"your webhook url\"}", Files.readString(config));
        assertEquals("your webhook url", ConfigVariables.Webhook);

        // Port 1 is never contacted here; only the value read back is checked.
        Files.writeString(config, "{\"Chat-Webhook\":\"http://127.0.0.1:1/edited\"}");
        StandInServer.start();
        assertEquals("http://127.0.0.1:1/edited", ConfigVariables.Webhook);

        // The folder without config.json: the default file is written again.
        Files.delete(config);
        StandInServer.start();
        assertEquals("your webhook url", ConfigVariables.Webhook);
    }

    @Test
    public void chatMessageIsPostedToTheWebhook() throws Exception {
        BlockingQueue<String> posts = new LinkedBlockingQueue<>();
        CountDownLatch handlerReturned = new CountDownLatch(1);
        // Port 0 lets the system choose a free port, which is read back when the config is
        // written.
        HttpServer discord = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        discord.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
            try {
                // Kept only if the chat handler returned before the answer, not blocked on it.
                if (handlerReturned.await(5, SECONDS)) posts.add(body);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            // Length -1 means a 204 with no body.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        discord.start();
        try {
            Files.createDirectories(config.getParent());
            Files.writeString(config, "{\"Chat-Webhook\":\"http://127.0.0.1:" + discord.getAddress().getPort() + "/\"}");
            StandInServer.start();
            // The quotes in the message check that JSON escaping survives the round trip.
            Bukkit.getPluginManager().callEvent(new PlayerChatEvent(() -> "Steve", "hi \"there\""));
            // Counted down only after callEvent returns. If the plug-in posted on the calling
            // thread, the handler would wait 5 s, drop the body, and the poll below would get
            // null.
            handlerReturned.countDown();
            // poll returns null after 10 s, and parsing null fails the test.
            JSONObject post = (JSONObject) new JSONParser().parse(posts.poll(10, SECONDS));
            assertEquals("<Steve> hi \"there\"", post.get("content"));
            assertEquals("Zipestudio - Monitoring System", post.get("username"));
            assertNotNull(post.get("avatar_url"));
            assertEquals(false, post.get("tts"));
        } finally {
            discord.stop(0);
        }

        BlockingQueue<Throwable> failures = new LinkedBlockingQueue<>();
        // The post runs on another thread, so its failure reaches the default handler. "your
        // webhook url" has no protocol, so new URL throws MalformedURLException.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            if (e.getCause() instanceof MalformedURLException) failures.add(e);
        });
        ConfigVariables.Webhook = "your webhook url";
        new ChatMessageEvent().onChatMessage(new PlayerChatEvent(() -> "Steve", "hi"));
        assertNotNull(failures.poll(5, SECONDS));
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    public void chatSyncSendsTheTokenAndPrintsServerLinesBut404() throws Exception {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // Autoflush lets the polling loop see each line as soon as it is printed.
        System.setOut(new PrintStream(output, true));
        try (ServerSocket chatSync = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // accept fails after 5 s if the plug-in never connects.
            chatSync.setSoTimeout(5000);
            // Set before start, so the plug-in connects to this socket.
            ConfigVariables.port = chatSync.getLocalPort();
            StandInServer.start();
            try (Socket plugin = chatSync.accept()) {
                assertEquals("?token?YOUR-TOKEN-HERE",
                        new BufferedReader(new InputStreamReader(plugin.getInputStream())).readLine());
                // "404" comes first, so the test expects it to be skipped while "hello" is
                // printed.
                plugin.getOutputStream().write("404\nhello\n".getBytes(UTF_8));
            }
            // Waits up to 100 × 50 ms = 5 s for the output.
            for (int i = 0; i < 100 && !output.toString().contains("hello"); i++) {
                Thread.sleep(50);
            }
        } finally {
            System.setOut(console);
            ConfigVariables.port = 7070;
        }
        // \R matches any line ending.
        List<String> lines = Arrays.asList(output.toString().split("\\R"));
        assertTrue(lines.contains("connection accepted"));
        assertTrue(lines.contains("hello"));
        assertFalse(lines.contains("404"));
    }
}
