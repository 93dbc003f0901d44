/*
 * Holds the current login's organization, operator and user identifiers, plus the login time and
 * database type, all as strings taken from a server result map. Map keys are upper-cased first so
 * that the upper-case LoginParamKey constants match keys of any case. Each field is bound to
 * Kryo's StringSerializer, and SessionEntity stores the object as bytes through SerializedData.
 */
package com.welritor.erp.library.db.entity;

import com.esotericsoftware.kryo.serializers.DefaultSerializers;
import com.esotericsoftware.kryo.serializers.FieldSerializer;
import com.welritor.erp.library.cellformat.TextHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LoginInfo {
    @FieldSerializer.Bind(DefaultSerializers.StringSerializer.class)
    public String OrgGuid;//当前登陆机构信息

    @FieldSerializer.Bind(DefaultSerializers.StringSerializer.class)
    public String OrgCode;

    @FieldSerializer.Bind(DefaultSerializers.StringSerializer.class)
    public String OrgName;

    @FieldSerializer.Bind(DefaultSerializers.StringSerializer.class)
    public String OperatorGuid;//当前登陆操作人信息

    @FieldSerializer.Bind(DefaultSerializers.StringSerializer.class)
    public String OperatorCode;

    @FieldSerializer.Bind(DefaultSerializers.StringSerializer.class)
    public String OperatorName;

    @FieldSerializer.Bind(DefaultSerializers.StringSerializer.class)
    public String UserGuid;//当前登陆用户信息

    @FieldSerializer.Bind(DefaultSerializers.StringSerializer.class)
    public String LoginTime;

    @FieldSerializer.Bind(DefaultSerializers.StringSerializer.class)
    public String DBType;

    public LoginInfo() {
    }

    /**
     * A null or empty map leaves every field, DBType included, null. Otherwise each field is
     * filled from its key through TextHelper.toStringOrEmpty.
     */
    public LoginInfo(HashMap<String, Object> loginInfo) {
        String dbType = null;
        if (loginInfo != null && loginInfo.size() > 0) {
            // Lookups below use upper-case constants, so a key like "orgGuid" would otherwise be
            // missed.
            loginInfo = formatLoginResultToUpper(loginInfo);
            this.OrgGuid = TextHelper.toStringOrEmpty(loginInfo.get(LoginParamKey.ORGGUID));//机构GUID
            this.OrgCode = TextHelper.toStringOrEmpty(loginInfo.get(LoginParamKey.ORGCODE));//登陆机构代码
            this.OrgName = TextHelper.toStringOrEmpty(loginInfo.get(LoginParamKey.ORGNAME));//登陆机构名称

            this.OperatorGuid = TextHelper.toStringOrEmpty(loginInfo.get(LoginParamKey.OPERATORGUID));//当前登陆操作人GUID
            this.OperatorCode = TextHelper.toStringOrEmpty(loginInfo.get(LoginParamKey.OPERATORCODE));//当前登陆操作人代码
            this.OperatorName = TextHelper.toStringOrEmpty(loginInfo.get(LoginParamKey.OPERATORNAME));//当前登陆操作人名称

            this.UserGuid = TextHelper.toStringOrEmpty(loginInfo.get(LoginParamKey.USERGUID));//当前登陆用户GUID

            String loginTime;
            Object loginTimeObj = loginInfo.get(LoginParamKey.LOGINTIME);
            // A Date is formatted as "yyyy-MM-dd HH:mm:ss" in the device's default time zone; any
            // other value is converted to text as is.
            if (loginTimeObj instanceof Date) {
                Date utilDate = (Date) loginInfo.get(LoginParamKey.LOGINTIME);
                loginTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(utilDate);
            } else {
                loginTime = TextHelper.toStringOrEmpty(loginTimeObj);
            }
            this.LoginTime = loginTime;//当前登陆时间

            dbType = TextHelper.toStringOrEmpty(loginInfo.get(LoginParamKey.DBTYPE));
        } else {
            this.OrgGuid = null;
            this.OrgCode = null;
            this.OrgName = null;
            this.OperatorGuid = null;
            this.OperatorCode = null;
            this.OperatorName = null;
            this.UserGuid = null;
            this.LoginTime = null;
        }
        // Assigned outside the branch, so it is null whenever the map is null or empty.
        this.DBType = dbType;
    }

    /**
     * Builds a new map instead of changing the caller's. If two keys differ only in case,
     * whichever is iterated last wins, and HashMap order is unspecified. toUpperCase uses the
     * default locale.
     */
    private HashMap<String, Object> formatLoginResultToUpper(HashMap<String, Object> map) {
        HashMap<String, Object> newmap = new HashMap<>();
        for (Map.Entry<String, Object> object : map.entrySet()) {
            newmap.put(object.getKey().toUpperCase(), object.getValue());
        }
        return newmap;
    }

    public interface LoginParamKey {
        String ORGGUID = "ORGGUID";
        String ORGCODE = "ORGCODE";
        String ORGNAME = "ORGNAME";
        String OPERATORGUID = "OPERATORGUID";
        String OPERATORCODE = "OPERATORCODE";
        String OPERATORNAME = "OPERATORNAME";
        String USERGUID = "USERGUID";
        String LOGINTIME = "LOGINTIME";

        String DBTYPE = "DBTYPE";
    }

}
