/*
 * Runs host shell commands to change the bridge IP, launch an update, drive the LED and read the
 * MAC address. Values from callers are wrapped by shellQuote before they are joined into a
 * command. runScript runs the string through sh -c, and returns true only on exit code 0. On
 * Windows it runs nothing and returns false. runCommand executes without a shell and returns
 * stdout with a newline after each line, or null on error.
 */
package com.jalmerix.sport.boxpro.webapi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ScriptManager {

    String localDir = System.getProperty("user.dir");

    public static ScriptManager INSTANCE = new ScriptManager();

    /**
     * This is computed once, when the class loads. A later change to BOXPRO_APPLICATION_PATH is
     * not seen here.
     */
    private static final String SCRIPT_FOLDER_PATH = BoxproApplication.BOXPRO_APPLICATION_PATH + "scripts/";

    /**************************************************************************/
    /********************* SINGLETON INITIALISATION ***************************/
    /**************************************************************************/
    private ScriptManager() {
    }


    /**************************************************************************/
    /************************** PUBLIC METHOD *********************************/
    /**************************************************************************/

    /************************* NETWORK ****************************************/
    public boolean runChangeBoxProIpScript(final String newIp, final String mask) {
        // The trailing & is outside the quotes, so sh backgrounds the script, and the exit code
        // runScript tests is that of sh, not of the script.
        return runScript(SCRIPT_FOLDER_PATH + "change_bridge_ip.sh " + shellQuote(newIp) + " " + shellQuote(mask) + " &");
    }

    public String getMacAddress() {
        String result = runCommand("cat /sys/class/net/eth0/address");
        // A sysfs MAC such as aa:bb:cc:dd:ee:ff is 17 characters. substring drops the newline that
        // runCommand appends. Shorter output or a failed read gives null.
        return result == null || result.length() < 17 ? null : result.substring(0,17);
    }

    public boolean runUpdateBoxPro(final String fileName) {
        // A name that leaves the update folder is rejected before anything runs. For example,
        // "../x" normalizes outside it, and an empty name resolves to the folder itself.
        if (!isInsideFolder("/home/pi/Boxpro/UpdateBoxpro/", fileName)) {
            return false;
        }
        return runScript(SCRIPT_FOLDER_PATH + "launch_update.sh " + shellQuote("/home/pi/Boxpro/UpdateBoxpro/" + fileName));
    }

    // Checks that the given name resolves to a path located inside the given folder
    private static boolean isInsideFolder(final String folder, final String name) {
        try {
            Path base = Paths.get(folder).normalize();
            // String.valueOf turns a null name into "null" instead of throwing. An absolute name
            // replaces the base entirely, so the check that follows fails for it.
            Path resolved = base.resolve(String.valueOf(name)).normalize();
            // Path.startsWith compares whole elements. "fw.tar" gives .../UpdateBoxpro/fw.tar and
            // passes, while a sibling folder named UpdateBoxproX would not match.
            return resolved.startsWith(base) && !resolved.equals(base);
        } catch (InvalidPathException e) {
            return false;
        }
    }

    /************************ LED SECTION ***************************************/
    public void runLedScriptWithParam(final String pattern) {
        // The pattern is not quoted: sh splits it into words, echo rejoins them with single
        // spaces, and the redirection writes the line to /tmp/boxpropipe.
        String bashCmd = "echo " + pattern + " > /tmp/boxpropipe";

        System.out.println("Command bash : " + bashCmd);

        runScript(bashCmd);
    }

    // Wraps a value in single quotes so the shell passes it as one literal argument
    private static String shellQuote(final String value) {
        // Each embedded quote closes the quoting, adds an escaped quote and reopens it, so it's
        // becomes 'it'\''s'. A null value becomes 'null'.
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }

    private boolean runScript(final String script) {
        String[] commanFull = new String[]{"sh", "-c", script};

        if (!BoxproApplication.IS_WINDOWS) {
            try {
                System.out.println(script);
                Process process = Runtime.getRuntime().exec(commanFull, null, null);

                StringBuilder output = new StringBuilder();

                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(process.getInputStream()));

                String line;
                // All of stdout is read before waitFor, so the child does not stall on a full
                // output pipe while the method waits for it.
                while ((line = reader.readLine()) != null) {
                    output.append(line + "\n");
                }
                int exitVal = 0;
                exitVal = process.waitFor();
                if (exitVal == 0) {
                    System.out.println("Success!");
                    System.out.println(output);
                    return true;
                } else {
                    return false;
                }
            } catch (IOException | InterruptedException e) {
                e.printStackTrace();
                return false;
            }
        }

        return false;
    }

    private String runCommand(String cmd){
        Process p = null;
        try {
            // exec(String) splits the command on whitespace with no shell, so pipes, quotes and
            // redirections in cmd are not interpreted.
            p = Runtime.getRuntime().exec(cmd);
            p.waitFor();
            BufferedReader buf = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line = "";
            String output = "";
            while ((line = buf.readLine()) != null) {
                output += line+"\n";
            }
            return output;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
