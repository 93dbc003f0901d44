/*
 * Stores a facade connection (key, URL, database number and name, update time) together with an
 * encrypted credential token and a string attribute map parsed from JSON text. buildToken packs
 * the user code, password and hashed local password into JSON, Base64-encodes it, then
 * AES-encrypts it to hex. The key is a seed taken from the device finger ID. handleToken and
 * getLocalPwd undo these steps using the same seed, so a token decodes only where that seed
 * matches. setAttributes keeps both the raw text and the parsed map, while putAttribute changes
 * only the map.
 */
package com.welritor.erp.library.db.entity;

import android.text.TextUtils;
import android.util.Pair;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.welritor.android.ApplicationLoader;
import com.welritor.android.common.UniqueCode;
import com.welritor.android.helper.AESHelper;
import com.welritor.android.helper.Base64Helper;
import com.welritor.android.helper.MD5Helper;
import com.welritor.android.io.json.JacksonMapper;
import com.welritor.android.log.FileLog;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FacadesEntity {
    private String key;
    private String url;
    private String dbNumber;
    private String dbName;
    private long updated;
    private String token;
    /**
     * Filled by setAttributes and putAttribute; read by getAttribute and hasAttribute.
     */
    private final Map<String, String> attributes = new HashMap<>();
    /**
     * The raw JSON that getAttributes returns and clone copies; putAttribute does not update it.
     */
    private String attributesText;

    private static final String USER_CODE = "UserCode";
    private static final String USER_PWD = "Password";
    private static final String LOCAL_PWD = "LocalPassword";

    /**
     * Serves as the AES key for both encryption and decryption, so it must yield the same value on
     * every call for tokens to round-trip.
     */
    private String createSeed() {
        return UniqueCode.createNewFingerID(ApplicationLoader.applicationContext).second;
    }

    /**
     * Null inputs are stored as "". The local password is stored hashed through formatCode, while
     * the password is stored as given. On any exception the token is cleared and false is
     * returned.
     */
    public boolean buildToken(String userCode, String password, String localPassword) {
        ObjectNode oldData = JacksonMapper.getInstance().createObjectNode();
        oldData.put(USER_CODE, userCode == null ? "" : userCode);
        oldData.put(USER_PWD, password == null ? "" : password);
        oldData.put(LOCAL_PWD, localPassword == null ? "" : formatCode(localPassword));

        try {
            String encoded = Base64Helper.encrypt(oldData.toString().getBytes(Charset.forName("utf-8")));
            String newToken = AESHelper.encryptToHex(createSeed(), encoded);
            token = newToken;
        } catch (Exception e) {
            token = null;
            return false;
        }
        return true;
    }

    @Override
    public FacadesEntity clone() {
        FacadesEntity entity = new FacadesEntity();
        entity.setKey(key);
        entity.setUrl(url);
        entity.setDbNumber(this.dbNumber);
        entity.setDbName(dbName);
        entity.setUpdated(updated);
        entity.setToken(token);
        entity.setAttributes(attributesText);
        return entity;
    }

    /**
     * Double MD5: h = MD5(code), then the result is MD5(h + "0"). Returns "" for null or empty
     * input.
     */
    public String formatCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        code = MD5Helper.createMD5(code);
        return MD5Helper.createMD5(String.format("%s0", code));
    }

    public String getAttribute(String key) {
        return attributes.containsKey(key) ? attributes.get(key) : null;
    }

    public String getAttributes() {
        return attributesText == null ? "" : attributesText;
    }

    public String getDbName() {
        return dbName == null ? "" : dbName;
    }

    public String getDbNumber() {
        return dbNumber == null ? "" : dbNumber;
    }

    public String getKey() {
        return key;
    }

    /**
     * Returns the stored local password, which is already in formatCode's hashed form. Returns
     * null when there is no token or decoding fails; failures are logged.
     */
    public String getLocalPwd() {
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        try {
            String oldToken = AESHelper.decrypt(createSeed(), token);
            byte[] bytes = Base64Helper.decrypt(oldToken);
            JsonNode jsonNode = JacksonMapper.getInstance().readTree(bytes);
            if (jsonNode != null) {
                return jsonNode.get(LOCAL_PWD).asText("");
            }
        } catch (Exception e) {
            FileLog.e(e);
        }
        return null;
    }

    public String getMd5() {
        return MD5Helper.createMD5Base64Str(String.format("%s|@%s", TextUtils.isEmpty(url) ? "" : url, TextUtils.isEmpty(dbNumber) ? "" : dbNumber));
    }

    public String getToken() {
        return token == null ? "" : token;
    }

    public long getUpdated() {
        return updated;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    /**
     * Decodes the token the same way as getLocalPwd and returns (userCode, password), or null if
     * the token is empty or unreadable.
     */
    public Pair<String, String> handleToken() {
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        try {
            String oldToken = AESHelper.decrypt(createSeed(), token);
            byte[] bytes = Base64Helper.decrypt(oldToken);
            JsonNode jsonNode = JacksonMapper.getInstance().readTree(bytes);
            if (jsonNode != null) {
                String userCode = jsonNode.get(USER_CODE).asText();
                String userPwd = jsonNode.get(USER_PWD).asText();
                return new Pair<>(userCode, userPwd);
            }
        } catch (Exception e) {
            FileLog.e(e);
        }
        return null;
    }

    public boolean hasAttribute(String key) {
        return attributes.containsKey(key);
    }

    public void putAttribute(String key, String val) {
        attributes.put(key, val);
    }

    /**
     * The map is cleared first. Invalid JSON leaves it empty while the raw text is still kept.
     * Only top-level fields are read, and each value goes through asText, so nested objects or
     * arrays become "".
     */
    public void setAttributes(String attributes) {
        this.attributesText = attributes;
        this.attributes.clear();
        if (TextUtils.isEmpty(attributes)) {
            return;
        }
        try {
            JsonNode jsonNode = JacksonMapper.getInstance().readTree(attributes);

            if (jsonNode != null && jsonNode.size() > 0) {
                Iterator<String> iterator = jsonNode.fieldNames();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = jsonNode.get(key).asText();
                    this.attributes.put(key, value);
                }
            }
        } catch (IOException ignored) {

        }
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public void setDbNumber(String dbNumber) {
        this.dbNumber = dbNumber;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setToken(String token) {
        this.token = token;
    }


    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Known attribute key names for use with getAttribute and putAttribute.
     */
    public interface Attribute {
        String KEY_CLOUDAPPCODE = "CLOUDAPPCODE";
    }
}
