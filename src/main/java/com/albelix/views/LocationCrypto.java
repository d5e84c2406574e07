/*
 * Recovers a text value for an id. getLocation reads the locations raw resource as JSON, turns the
 * array stored under that id into bytes, and AES-decrypts them with the key from buildKey. That
 * key derives from the labels of LocationPart and the values of ModalItemAdapter, so their
 * contents and order must stay fixed for existing data to decrypt. An IOException or JSONException
 * while reading yields an empty string.
 */
package com.albelix.views;

import com.albelix.myfitapplib.R;
import android.text.TextUtils;
import android.util.Log;

import com.albelix.myfitapplib.App;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class LocationCrypto {

    public static String getLocation(int id) {

        byte[] raw = null;

        int rawId = R.raw.locations;
        try {
            InputStream is = App.instance.getResources().openRawResource(rawId);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String fileContent = new String(buffer, "UTF-8");
            JSONObject fileJson = new JSONObject(fileContent);

            // getJSONArray throws JSONException when the id has no entry, which lands in the catch
            // below and gives an empty string.
            JSONArray characters = fileJson.getJSONObject("locations").getJSONArray(Integer.toString(id));
            // build the array of bytes from the definitions in the json file
            if (characters != null) {

                raw = new byte[characters.length()];

                for (int i = 0; i < characters.length(); i++) {
                    // Only the part after the last dot of "lang" is used; its final character is a
                    // digit count n and the first n characters are the number. For example a
                    // segment "2003" gives n = 3, number 200, stored as byte -56 after the cast
                    // wraps.
                    String[] langParts = characters.getJSONObject(i).getString("lang").split("\\.");
                    String langDef = langParts[langParts.length - 1];
                    // the last character tells how many leading characters form the byte value
                    String countLength = Character.toString(langDef.charAt(langDef.length() - 1));
                    String count = (String) langDef.subSequence(0, Integer.parseInt(countLength));
                    byte c = (byte) Integer.parseInt(count);
                    raw[i] = c;

                }
            }
        } catch (IOException e) {
            Log.d("", e.getLocalizedMessage());
            e.printStackTrace();

        } catch (JSONException ignore) {
            raw = null;
        }

        if (raw == null) {
            return "";
        }

        try {
            // buildKey yields 32 hex characters, so the key is 32 bytes long and selects AES-256.
            byte[] keyBytes = buildKey().getBytes();
            SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");

            Cipher cipher = null;
            try {
                cipher = Cipher.getInstance("AES");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            }
            try {
                cipher.init(Cipher.DECRYPT_MODE, key);
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            }

            // If doFinal throws a block-size or padding error, decrypt stays empty and the result
            // is an empty string.
            byte[] decrypt = new byte[0];
            try {
                decrypt = cipher.doFinal(raw);
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
            } catch (BadPaddingException e) {
                e.printStackTrace();
            }

            return new String(decrypt);
        } catch (NullPointerException e) {
            e.printStackTrace();
            return "";
        }
    }

    // the key is the hex MD5 of the reversed labels followed by the item values
    public static String buildKey() {
        // Each LocationPart label is reversed before joining, so a label "ab" contributes "ba";
        // ModalItemAdapter values follow unchanged, with no separators.
        ArrayList<String> keyParts = new ArrayList<>();
        for (int i = 0; i < LocationPart.allValues.length; i++) {
            String part = new StringBuilder().append(LocationPart.label(LocationPart.allValues[i])).reverse().toString();
            keyParts.add(part);
        }
        for (int j = 0; j < ModalItemAdapter.allValues.length; j++) {
            String part = ModalItemAdapter.allValues[j].toString();
            keyParts.add(part);
        }
        byte[] key = TextUtils.join("", keyParts).getBytes();

        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(key);
            byte[] digest = md5.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte b : digest) {
                // Each digest byte is masked to 0–255 and left-padded to two digits, so 10 becomes
                // "0a", giving 32 characters for the 16-byte MD5 digest.
                String hex = Integer.toHexString(0xFF & b);
                while (hex.length() < 2) hex = "0" + hex;
                hexString.append(hex);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
