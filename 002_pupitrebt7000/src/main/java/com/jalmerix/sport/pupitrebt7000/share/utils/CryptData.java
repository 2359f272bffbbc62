package com.jalmerix.sport.pupitrebt7000.share.utils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Chiffrement AES des données stockées et hachage PBKDF2 (HMAC SHA-256) des mots de passe.
 * <p/>
 * Les résultats sont des chaînes Base64, relues par les méthodes inverses de cette classe.
 */
public class CryptData {

    private static final String KEY_ALGORITHM = "AES";
    private static final String CIPHER_ALGORITHM = "AES/GCM/NoPadding";
    private static final String HASH_ALGORITHM = "SHA-256";
    private static final String PASSWORD_HASH_ALGORITHM = "PBKDF2WithHmacSHA256";
    private static final int PASSWORD_HASH_ITERATIONS = 600000;
    private static final int PASSWORD_HASH_LENGTH_BITS = 256;
    /**
     * Taille de la clé AES en octets (AES-128)
     */
    private static final int KEY_LENGTH = 16;
    private static final int IV_LENGTH = 12;
    private static final int TAG_LENGTH_BITS = 128;
    private static final int SALT_LENGTH = 16;
    /**
     * Sépare le sel du haché dans un mot de passe chiffré
     */
    private static final String SALT_SEPARATOR = ":";

    private static final SecureRandom RANDOM = new SecureRandom();

    private CryptData() {
    }

    /**
     * Construit la clé AES à partir d'un texte (les premiers octets de son SHA-256)
     *
     * @param key le texte de la clé
     * @return la clé AES
     */
    public static SecretKeySpec getSecretKeySpec(String key) {
        byte[] digest = sha256(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(Arrays.copyOf(digest, KEY_LENGTH), KEY_ALGORITHM);
    }

    /**
     * Chiffre un texte
     *
     * @param data      le texte en clair
     * @param secretKey la clé
     * @return Base64 du vecteur d'initialisation suivi du texte chiffré
     */
    public static String encrypt(String data, SecretKeySpec secretKey) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new GCMParameterSpec(TAG_LENGTH_BITS, iv));
            byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(ByteBuffer.allocate(iv.length + encrypted.length).put(iv).put(encrypted).array());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Chiffrement impossible", e);
        }
    }

    /**
     * Déchiffre un texte produit par encrypt
     *
     * @param data      le texte chiffré
     * @param secretKey la clé
     * @return le texte en clair
     * @throws IOException si le texte n'est pas un chiffré valide pour cette clé (données corrompues)
     */
    public static String decrypt(String data, SecretKeySpec secretKey) throws IOException {
        try {
            byte[] content = Base64.getDecoder().decode(data.trim());
            if (content.length < IV_LENGTH) {
                throw new IOException("Données chiffrées trop courtes");
            }
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new GCMParameterSpec(TAG_LENGTH_BITS, content, 0, IV_LENGTH));
            byte[] decrypted = cipher.doFinal(content, IV_LENGTH, content.length - IV_LENGTH);
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new IOException("Déchiffrement impossible", e);
        }
    }

    /**
     * Chiffre un mot de passe avec un sel aléatoire
     *
     * @param password le mot de passe en clair
     * @return "sel:haché", chacun en Base64
     */
    public static String encryptPasswordSHA256(String password) {
        byte[] salt = new byte[SALT_LENGTH];
        RANDOM.nextBytes(salt);
        Base64.Encoder encoder = Base64.getEncoder();
        return encoder.encodeToString(salt) + SALT_SEPARATOR + encoder.encodeToString(hashPassword(salt, password));
    }

    /**
     * Vérifie un mot de passe en clair contre un mot de passe chiffré par encryptPasswordSHA256
     *
     * @param password          le mot de passe en clair
     * @param encryptedPassword le mot de passe chiffré
     * @return true si le mot de passe correspond
     */
    public static boolean verifyEncryptedPasswordSHA256(String password, String encryptedPassword) {
        String[] parts = encryptedPassword.split(SALT_SEPARATOR);
        if (parts.length != 2) {
            return false;
        }
        try {
            byte[] salt = Base64.getDecoder().decode(parts[0]);
            byte[] expected = Base64.getDecoder().decode(parts[1]);
            return MessageDigest.isEqual(expected, hashPassword(salt, password));
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static byte[] hashPassword(byte[] salt, String password) {
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, PASSWORD_HASH_ITERATIONS, PASSWORD_HASH_LENGTH_BITS);
            return SecretKeyFactory.getInstance(PASSWORD_HASH_ALGORITHM).generateSecret(spec).getEncoded();
        } catch (GeneralSecurityException e) {
            // PBKDF2WithHmacSHA256 est fourni par toute JVM
            throw new IllegalStateException(e);
        }
    }

    private static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance(HASH_ALGORITHM).digest(data);
        } catch (NoSuchAlgorithmException e) {
            // SHA-256 est fourni par toute JVM
            throw new IllegalStateException(e);
        }
    }
}
