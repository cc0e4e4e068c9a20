/*
 * Builds a Discord webhook message from four settable fields and sends it as one blocking HTTP
 * POST. The setters only store values, and execute() reads them when it runs, so a message can be
 * changed and sent again. execute() puts the fields into a JSON object under the keys content,
 * username, avatar_url and tts, writes it as UTF-8, then asks for the response to finish the
 * request.
 */
package de.priraro.zipestudio.dc;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.simple.JSONObject;

public class DiscordWebhook {
    private final String url;
    private String content;
    private String username;
    private String avatarUrl;
    /**
     * Defaults to false, so "tts": false is sent even when setTts is never called.
     */
    private boolean tts;

    public DiscordWebhook(String url) {
        this.url = url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setTts(boolean tts) {
        this.tts = tts;
    }

    /** Posts the message as JSON; a bad URL, a refused connection or a 4xx/5xx answer throws. */
    @SuppressWarnings("unchecked")
    public void execute() throws IOException {
        JSONObject json = new JSONObject();
        // A field that was never set is null, and json-simple writes the key with a JSON null
        // rather than leaving it out.
        json.put("content", content);
        json.put("username", username);
        json.put("avatar_url", avatarUrl);
        json.put("tts", tts);

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json");
        // Discord refuses Java's default User-Agent.
        connection.setRequestProperty("User-Agent", "ZipeStudio-MonitoringSystem");
        connection.setDoOutput(true);
        try (OutputStream stream = connection.getOutputStream()) {
            stream.write(json.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection completes the request and reads the status only once the response is
        // asked for. The stream is closed right away because the body is not used.
        connection.getInputStream().close();
        connection.disconnect();
    }
}
