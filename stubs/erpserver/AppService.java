package erpserver;

// Stand-in for the app server ("…/UnHandle", "…/handle", "…/DeviceAuth": company and phone
// check, login, SMS password, config sync, device authorisation), the terminal server
// ("…/Terminals/": terminal login and authorisation, app-server choice, app update, crash log)
// and the update services of the pgyer and Bugly SDKs ("…/update/check" and the package files).

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class AppService {

    final Store store;
    final Map<String, Store.Operator> terminalSessions = new HashMap<>();
    private final Random random = new Random();

    AppService(Store store) {
        this.store = store;
    }

    // ---------------------------------------------------------------- app server (form in, JSON or text out)

    Object app(String handler, String query, String userGuid, JsonObject p) {
        switch (handler + "/" + query) {
            case "UnHandle/CheckOrgGuid":
                return store.company(s(p, "ORGGUID")) != null ? "1" : "0";
            case "UnHandle/CheckPhoneNumber":
                return checkPhone(p);
            case "UnHandle/getInfoFromLogin":
                return login(p);
            case "UnHandle/ForgetPwd": {
                Store.AppUser u = userByPhone(s(p, "PHONENUMBER"));
                if (u == null) {
                    return json("ERROR", "手机号码[" + s(p, "PHONENUMBER") + "]未注册");
                }
                u.smsCode = smsCode();
                return "";
            }
            case "UnHandle/ChangePwdByCode": {
                Store.AppUser u = userByPhone(s(p, "PHONENUMBER"));
                if (u == null || u.smsCode == null || !u.smsCode.equals(s(p, "CODE"))) {
                    return "验证码错误";
                }
                if (s(p, "NEWPWD").isEmpty()) {
                    return "新密码不能为空";
                }
                u.password = s(p, "NEWPWD");
                u.smsCode = null;
                return "";
            }
            case "DeviceAuth/SyncAuthTimestamp":
                return sync(user(userGuid), p);
            case "handle/checkDeviceAuth": {
                user(userGuid);
                Store.Device d = store.device(s(p, "NEWDEVICEID"), s(p, "DEVICEID"), fingerprint(p));
                return json("RESULT", d == null ? "-1" : d.state);
            }
            case "handle/SubmitDeviceAuth": {
                user(userGuid);
                Store.Device d = store.device(s(p, "NEWDEVICEID"), s(p, "DEVICEID"), fingerprint(p));
                if (d == null) {
                    d = new Store.Device();
                    d.id = s(p, "NEWDEVICEID");
                    store.devices.add(d);
                }
                if (!"1".equals(d.state)) {
                    d.state = "0";
                }
                d.info = s(p, "DEVICEINFO") + " " + s(p, "COMMENT");
                d.pushToken = s(p, "PUSHTOKEN");
                return json("RESULT", d.state);
            }
            case "handle/checkDeviceFactory": {
                user(userGuid);
                Store.Device d = store.device(s(p, "DEVICEID"));
                if (d != null && "-1".equals(d.state)) {
                    return json("DEVICESTATE", "1", "STATEDESC", "设备[" + s(p, "NUMBER") + "]已被停用");
                }
                return json("DEVICESTATE", "0", "STATEDESC", "");
            }
            case "handle/ChangePwd": {
                Store.AppUser u = user(userGuid);
                if (!u.phone.equals(s(p, "PHONENUMBER"))) {
                    return json("ERROR", "手机号码与登录账户不符");
                }
                if (s(p, "NEWPWD").isEmpty()) {
                    return json("ERROR", "新密码不能为空");
                }
                u.password = s(p, "NEWPWD");
                return new JsonObject();
            }
            case "handle/uploadDeviceToken": {
                user(userGuid);
                Store.Device d = store.device(s(p, "DEVICEID"));
                if (d != null) {
                    d.pushToken = s(p, "PUSHTOKEN");
                }
                return new JsonObject();
            }
            default:
                return null;
        }
    }

    private JsonObject checkPhone(JsonObject p) {
        if (store.company(s(p, "ORGGUID")) == null) {
            return json("CODE", "-1", "MSG", "企业号不存在");
        }
        Store.AppUser u = store.appUser(s(p, "ORGGUID"), s(p, "PHONENUMBER"));
        if (u == null) {
            return json("CODE", "2", "MSG", "手机号码未登记");
        }
        if (Store.isEmpty(u.password)) {
            // not registered yet: a random password goes out by SMS and is used to log in; a phone
            // gets one SMS a minute (the app's resend countdown), so within it the code sent stays
            // and SMS "0" tells that none went out now, with MSG saying how long until the next can
            long wait = 60000 - (System.currentTimeMillis() - u.smsTime);
            boolean send = u.smsCode == null || wait <= 0;
            if (send) {
                u.smsCode = smsCode();
                u.smsTime = System.currentTimeMillis();
                return json("CODE", "1", "SMS", "1");
            }
            return json("CODE", "1", "SMS", "0", "MSG", "随机密码每分钟只能发送一次,请" + (wait + 999) / 1000 + "秒后再试");
        }
        return json("CODE", "0");
    }

    private JsonObject login(JsonObject p) {
        Store.AppUser u = store.appUser(s(p, "ORGGUID"), s(p, "PHONENUMBER"));
        String pwd = s(p, "PASSWORD");
        boolean byPassword = u != null && !Store.isEmpty(u.password) && u.password.equals(pwd);
        boolean byCode = u != null && u.smsCode != null && u.smsCode.equals(pwd);
        if (!byPassword && !byCode) {
            return json("ERROR", "手机号码或密码错误");
        }
        if (byCode) {
            if (Store.isEmpty(u.password)) {
                u.password = pwd;
            }
            u.smsCode = null;
        }
        u.token = UUID.randomUUID().toString().replace("-", "");
        return json("TOKEN", u.token, "PHONENUMBER", u.phone, "ORGGUID", u.company, "ERPUSERCODE", u.erpUser);
    }

    private JsonObject sync(Store.AppUser u, JsonObject p) {
        Store.Device d = store.device(s(p, "DEVICEID"), fingerprint(p));
        if (d == null || !"1".equals(d.state)) {
            // an empty TIMESTAMP sends the app to its device authorisation screen
            return json("TIMESTAMP", "");
        }
        d.info = s(p, "DEVICEINFO");
        Store.Company c = store.company(u.company);
        JsonObject erp = json("FACADE", c.facade + ";" + c.dbNumber + ";" + c.dbName, "ERPTOKEN", u.erpUser,
                "ATTRIBUTES", json("CLOUDAPPCODE", c.appCode).toString());
        JsonObject api = new JsonObject();
        for (String key : new String[]{"ERPAPI", "YYZSRAPI"}) {
            api.add(key, json("FACADEURL", c.erpApi, "ERPUSERCODE", u.erpUser));
        }
        JsonObject r = json("TIMESTAMP", String.valueOf(System.currentTimeMillis()));
        r.add("ERPCONFIG", erp);
        r.add("ERPAPICONFIG", api);
        return r;
    }

    /** The app user whose issued TOKEN is one of the "|@" parts of the app token ("@@" + Base64). */
    Store.AppUser user(String appToken) {
        if (appToken != null && appToken.startsWith("@@")) {
            String plain;
            try {
                plain = new String(Base64.getMimeDecoder().decode(appToken.substring(2).replace('-', '=').replace('_', '+')),
                        StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                throw new Fault("UNLOGIN");
            }
            for (String part : plain.split("\\|@")) {
                for (Store.AppUser u : store.appUsers) {
                    if (u.token != null && u.token.equals(part)) {
                        return u;
                    }
                }
            }
        }
        throw new Fault("UNLOGIN");
    }

    private Store.AppUser userByPhone(String phone) {
        for (Store.AppUser u : store.appUsers) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private static String fingerprint(JsonObject p) {
        String text = s(p, "FINGERIDTEXT");
        return text.startsWith("DIFF:") ? text.substring(5) : text;
    }

    private String smsCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    // ---------------------------------------------------------------- terminal server

    /** "…/Terminals/AuthHandler.aspx" and "PostAppCrash.aspx" (form in, JSON or text out). */
    Object terminalForm(String page, String query, String userGuid, JsonElement params) {
        Map<String, String> p = new LinkedHashMap<>();
        if (params != null && params.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : params.getAsJsonObject().entrySet()) {
                p.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString());
            }
        }
        if ("PostAppCrash.aspx".equals(page)) {
            Store.Crash c = new Store.Crash();
            c.queryType = query;
            c.args = p;
            store.crashes.add(c);
            return "";
        }
        if ("login".equals(query)) {
            return new com.google.gson.Gson().toJsonTree(terminalLogin(p.get("UserCode"), p.get("PassWord"))).getAsJsonObject();
        }
        Store.Operator o = terminalUser(userGuid);
        switch (query) {
            case "CheckTerminalAuth": {
                Store.Device d = store.device(p.get("DEVICEID"));
                return d == null ? "-1" : d.state;
            }
            case "ApplyAuthTerminal": {
                Store.Device d = store.device(p.get("DEVICEID"));
                if (d == null) {
                    d = new Store.Device();
                    d.id = p.get("DEVICEID");
                    d.state = "0";
                    store.devices.add(d);
                }
                d.info = p.toString() + " " + o.userCode;
                return d.state;
            }
            case "SetTerminalAppServer":
                return setAppServer(p.get("DEVICEID"), p.get("APPSERVERGUID"));
            case "GetTerminalAppServer": {
                Store.AppServer a = appServer(store.terminalAppServers.get(p.get("DEVICEID")));
                return a == null ? new JsonObject() : json("GUID", a.guid, "FACADENAME", a.name, "FACADEURL", a.url);
            }
            case "GetTerminalFacadeConfig": {
                List<Map<String, String>> list = new ArrayList<>();
                for (Store.AppServer a : store.appServers) {
                    Map<String, String> m = new LinkedHashMap<>();
                    m.put("GUID", a.guid);
                    m.put("FACADENAME", a.name);
                    m.put("FACADEURL", a.url);
                    list.add(m);
                }
                return new com.google.gson.Gson().toJsonTree(list);
            }
            default:
                return null;
        }
    }

    /** "…/Terminals//Request.axd" (RCP). */
    Object terminalRcp(String handler, String query, String userGuid, Object request) {
        ErpService.Args a = new ErpService.Args(request);
        if ("MobileUserRegister/TerminalLogin".equals(handler + "/" + query)) {
            return terminalLogin(a.s("UserCode"), a.s("PassWord"));
        }
        terminalUser(userGuid);
        switch (handler + "/" + query) {
            case "MobileTerminalsManager/CheckTerminalAuth": {
                Store.Device d = store.device(a.s("DEVICEID"));
                return d == null ? "-1" : d.state;
            }
            case "MobileTerminalsManager/SetTerminalAppServer":
                return setAppServer(a.s("DEVICEID"), a.s("APPSERVERGUID"));
            case "MobileAppsManager/CheckAppUpdate": {
                HashMap<String, String> r = new HashMap<>();
                Store.AppVersion v = newerVersion(a.s("APPPACKAGE"), a.s("VERSION"));
                if (v != null) {
                    r.put("VERSION", v.version);
                    r.put("NOTE", v.note);
                    r.put("UPDATEURL", v.url);
                }
                return r;
            }
            default:
                throw new Fault("未实现: " + handler + "/" + query);
        }
    }

    /** The app's newest version when its code is above the installed version code, else null. */
    private Store.AppVersion newerVersion(String packageName, String installedCode) {
        Store.AppVersion v = store.apps.get(packageName);
        int installed;
        try {
            installed = Integer.parseInt(installedCode);
        } catch (NumberFormatException e) {
            installed = 0;
        }
        return v != null && v.versionCode > installed ? v : null;
    }

    // ---------------------------------------------------------------- update services (pgyer, Bugly beta)

    /** "…/update/check?package=…&versionCode=…": the newer version under "data", none when the app is up to date. */
    JsonObject updateCheck(Map<String, String> query) {
        Store.AppVersion v = newerVersion(query.get("package"), query.get("versionCode"));
        JsonObject r = json("code", "0");
        if (v != null) {
            r.add("data", json("versionCode", String.valueOf(v.versionCode), "versionName", v.version,
                    "releaseNote", v.note, "downloadURL", v.url));
        }
        return r;
    }

    /** The package file at an app version's download url: its package and version, or null for another path. */
    byte[] appFile(String path) {
        for (Map.Entry<String, Store.AppVersion> e : store.apps.entrySet()) {
            Store.AppVersion v = e.getValue();
            if (path.equals(java.net.URI.create(v.url).getPath())) {
                return ("Package: " + e.getKey() + "\nVersion-Code: " + v.versionCode + "\nVersion-Name: " + v.version + "\n")
                        .getBytes(StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private HashMap<String, Object> terminalLogin(String userCode, String password) {
        for (Store.Operator o : store.terminalUsers) {
            if (o.userCode.equals(userCode) && o.password.equals(password)) {
                String token = UUID.randomUUID().toString();
                terminalSessions.put(token, o);
                return ErpService.loginInfo(store.companies.get(0), o, token);
            }
        }
        throw new Fault("授权账户或密码错误");
    }

    private Store.Operator terminalUser(String userGuid) {
        Store.Operator o = userGuid == null ? null : terminalSessions.get(userGuid);
        if (o == null) {
            throw new Fault("UNLOGIN");
        }
        return o;
    }

    private String setAppServer(String deviceId, String serverGuid) {
        if (appServer(serverGuid) == null) {
            return "应用服务[" + serverGuid + "]不存在";
        }
        Store.Device d = store.device(deviceId);
        if (d == null || !"1".equals(d.state)) {
            return "设备未授权";
        }
        store.terminalAppServers.put(deviceId, serverGuid);
        return "";
    }

    private Store.AppServer appServer(String guid) {
        for (Store.AppServer a : store.appServers) {
            if (a.guid.equals(guid)) {
                return a;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- JSON

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static JsonObject json(String... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            o.addProperty(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        return o;
    }
}
