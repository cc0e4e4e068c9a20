/*
 * Static settings: a fixed socket host and port, plus the Webhook loaded from config.
 */
package de.priraro.zipestudio.variables;

public class ConfigVariables {
    public static String host = "127.0.0.1";
    public static Integer port = 7070;

    public static String Webhook;

    public static String token;
}
