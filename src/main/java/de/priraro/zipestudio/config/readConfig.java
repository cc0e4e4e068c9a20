/*
 * Manages a JSON config file in plugins/ZipeStudio-MonitoringSystem that holds one "Chat-Webhook"
 * entry. isFileAvailable checks that both the folder and the file exist. createFile and writeFile
 * make the folder, and writeFile also writes a default object. loadFile parses the file and copies
 * the webhook text into the shared static ConfigVariables.Webhook. If the file is missing or
 * malformed, the error is printed as a stack trace and the field is not set from the file.
 */
package de.priraro.zipestudio.config;

import de.priraro.zipestudio.variables.ConfigVariables;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class readConfig {

    /**
     * Returns true only when both the folder and config.json exist, and prints a "Config loaded"
     * header on every call.
     */
    public boolean isFileAvailable() {
        System.out.println("\nConfig loaded: ");
        File dir = new File("plugins/ZipeStudio-MonitoringSystem");
        File file = new File("plugins/ZipeStudio-MonitoringSystem/config.json");

        if (dir.exists()) {

            if (file.exists()) {

                return true;
            } else {

                return false;
            }
        } else {
            return false;
        }
    }


    public void createFile() {
        File dir = new File("plugins/ZipeStudio-MonitoringSystem");

        // mkdir returns false when the folder already exists or cannot be made, so in either case
        // no file is created and the console message is printed instead.
        if (dir.mkdir()) {

            try {
                Properties p = new Properties();
                File f = new File("plugins/ZipeStudio-MonitoringSystem/config.json");
                // createNewFile leaves an existing file alone. A new file is empty, so loading it
                // into the Properties yields no entries.
                f.createNewFile();
                try (FileInputStream in = new FileInputStream(f)) {
                    p.load(in);
                }

            } catch (IOException e) {
                throw new RuntimeException(e);
            }

        } else {
            System.out.println("You need to delete the 'ZipeStudio-MonitoringSystem' folder or Contact our Support ");
        }
    }

    @SuppressWarnings("unchecked")
    public void writeFile() {

        JSONObject ConfigDetails = new JSONObject();
        // loadFile later copies whatever text is stored under this key into
        // ConfigVariables.Webhook.
        ConfigDetails.put("Chat-Webhook", "your webhook url");

        File dir = new File("plugins/ZipeStudio-MonitoringSystem");

        // Also writes the default file when the folder exists but config.json is missing.
        if (dir.mkdir() || dir.isDirectory()) {


            // FileWriter truncates, so an existing config.json is replaced by the default object.
            try (FileWriter file = new FileWriter("plugins/ZipeStudio-MonitoringSystem/config.json")) {
                file.write(ConfigDetails.toJSONString());
                file.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            System.out.println("ERROR PLEASE Contact our Support ");
        }
    }

    public void loadFile() {


        JSONParser jsonParser = new JSONParser();

        try (FileReader reader = new FileReader("plugins/ZipeStudio-MonitoringSystem/config.json")) {
            //Read JSON file
            JSONObject obj = (JSONObject) jsonParser.parse(reader);

            parseConfigObject(obj);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    /**
     * A missing "Chat-Webhook" key sets Webhook to null, and a non-string value throws
     * ClassCastException, which loadFile does not catch.
     */
    private static void parseConfigObject(JSONObject config) {
        //Get webhook URL
        ConfigVariables.Webhook = (String) config.get("Chat-Webhook");

    }
}
