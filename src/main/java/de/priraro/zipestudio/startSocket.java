/*
 * Connects to ConfigVariables.host and port, sends a token line, then blocks reading lines until
 * the server closes the stream. Lines equal to "404" are ignored, and every other line is printed
 * after a "connection accepted" notice. The public static out writer flushes on each println, so
 * other code can send lines over this connection once it is set.
 */
package de.priraro.zipestudio;

import de.priraro.zipestudio.variables.ConfigVariables;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

public class startSocket {
    private static Socket clientSocket;
    public static PrintWriter out; // output
    private static BufferedReader in; // input


    public static void startIngameChatSync() {
        try {
            // Each call replaces the static socket and streams.
            clientSocket = new Socket(ConfigVariables.host, ConfigVariables.port);
            out = new PrintWriter(clientSocket.getOutputStream(), true);
            in = new BufferedReader(new InputStreamReader(clientSocket.getInputStream()));

            String SocketInput;
            out.println("?token?YOUR-TOKEN-HERE");
            while ((SocketInput = in.readLine()) != null) {

                if (SocketInput.equals("404")) {

                } else {
                    System.out.println("connection accepted");
                    System.out.println(SocketInput);
                }
            }
            // Reached when readLine returns null, meaning the server closed its end.
            clientSocket.close();

        } catch (IOException e) {
            // Any connection or read error closes the socket and ends this method, and so its
            // thread, with an unchecked exception.
            try {
                if (clientSocket != null) {
                    clientSocket.close();
                }
            } catch (IOException ignored) {
            }
            throw new RuntimeException(e);
        }
    }
}
