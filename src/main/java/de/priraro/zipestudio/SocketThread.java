/*
 * Runs the blocking socket loop of startSocket off the server thread.
 */
package de.priraro.zipestudio;

public class SocketThread extends Thread {
    @Override
    public void run() {
        startSocket.startIngameChatSync();
    }
}
