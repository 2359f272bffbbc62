/*
 * Compares a password with a bcrypt hash. The hash is read once, when the singleton is built, from
 * the system property boxpro.admin-password-hash, with a built-in hash used when the property is
 * unset.
 */
package com.jalmerix.sport.boxpro.webapi;

import org.mindrot.jbcrypt.BCrypt;

public class LogInManager {

    public static LogInManager INSTANCE = new LogInManager();

    private String adminPassword;

    private LogInManager() {
        // The bcrypt hash of the admin password, set with -Dboxpro.admin-password-hash=...
        adminPassword = System.getProperty("boxpro.admin-password-hash", "$2a$12$SANcXr3Usf/G7c.fXIm0wusZgJ/yh4E5ANlyEyr7etwyUm7C0B3fW");
    }

    public String hashPassword(String password) {
        // Each call uses a new salt at cost 12, so hashing the same password twice gives different
        // strings.
        String encodedPassword = BCrypt.hashpw(password, BCrypt.gensalt(12));

        return encodedPassword;
    }

    public boolean checkPassword(String password) {
        return BCrypt.checkpw(password, adminPassword);
    }

}
