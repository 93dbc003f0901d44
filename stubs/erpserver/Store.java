package erpserver;

// Stand-in for the ERP servers' data: the fixture (companies, accounts, devices, stock, plans,
// bills, reports, BI, menus, messages) held in memory, and what the app's requests write into it.

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {

    public static class Company {
        public String code, orgGuid, orgCode, orgName, facade, dbNumber, dbName, appCode, erpApi;
        /** The facade stock-taking runs on when not the ERP facade itself (GetInventoryServerUrl). */
        public String inventoryFacade;
        /** Package -> the facade's version for that app (CloudVersion/GetFacadeVersion). */
        public Map<String, String> facadeVersions = new LinkedHashMap<>();
    }

    public static class AppUser {
        public String company, phone, password, erpUser, token, smsCode;
        public long smsTime;
    }

    public static class Operator {
        public String userCode, password, guid, name;
        public List<String> rights = new ArrayList<>();
    }

    /** A device known to the app server (authorisation: "1" granted, "0" waiting, "-1" refused). */
    public static class Device {
        public String id, state, info, pushToken;
    }

    /** A counting device registered with the ERP (GetInventoryDeviceCode). */
    public static class InventoryDevice {
        public String id, code;
    }

    public static class Goods {
        public String code, name, spec, barcode, unit, maker, price, snKey;
        public boolean batch;
        public int snMin, snMax;
    }

    public static class StockLine {
        public String stock, goods, batch;
        public BigDecimal qty;
    }

    public static class Scope {
        public String code, name, stock;
    }

    public static class Shift {
        public String guid, name, time;
        public Map<String, BigDecimal> sales = new LinkedHashMap<>();
    }

    public static class Plan {
        public String billNo, name, scope, stock, mode, billType, selectType, showBook, decimal, assign, needComplete;
        public List<String> forms = new ArrayList<>();
        public List<String> goods = new ArrayList<>();
        public List<Shift> shifts = new ArrayList<>();
        /** Forms whose counting was completed (InventoryComplete). */
        public Set<String> completed = new HashSet<>();
        /** The recount table made by CreateCheckTable. */
        public List<Recount> recount = new ArrayList<>();
    }

    /** One upload of UpdateInventoryQuantity (or SavaChouPan). */
    public static class Count {
        public String billNo, form, scope, device, goods, batch, sn, operator;
        public BigDecimal qty;
        public long time;
    }

    public static class Recount {
        public String guid, billNo, goods, batch, device;
        public BigDecimal book, counted, qty;
    }

    public static class Command {
        public String name, tip, exec, status, right, proc;
    }

    public static class Template {
        public String guid, title, billType, showType, rightModel, dataSource, cardLayout, filterSource, filterExpress;
        public List<List<String>> head = new ArrayList<>();
        public List<List<String>> detail = new ArrayList<>();
        public List<Command> commands = new ArrayList<>();
        public List<Command> detailCommands = new ArrayList<>();
        public List<Command> editCommands = new ArrayList<>();
    }

    public static class Bill {
        public String guid, template, rejectReason;
        public Map<String, String> head = new LinkedHashMap<>();
        public List<Map<String, String>> lines = new ArrayList<>();
    }

    public static class Report {
        public String guid, code, name;
        public List<List<String>> columns = new ArrayList<>();
        public List<List<String>> rows = new ArrayList<>();
        public List<Map<String, String>> filters = new ArrayList<>();
        public List<Map<String, String>> links = new ArrayList<>();
        /** The group and bill-state filters (GROUPCONDIT, BILLSTATE), when the report has them. */
        public Map<String, String> conditDefine = new LinkedHashMap<>();
    }

    public static class Picker {
        public List<String> columns = new ArrayList<>();
        public List<List<String>> rows = new ArrayList<>();
    }

    public static class AppServer {
        public String guid, name, url;
    }

    public static class AppVersion {
        public String version, note, url;
        public int versionCode;
    }

    public static class Crash {
        public String queryType;
        public Map<String, String> args;
    }

    public List<Company> companies = new ArrayList<>();
    public List<AppUser> appUsers = new ArrayList<>();
    public List<Operator> operators = new ArrayList<>();
    public List<Device> devices = new ArrayList<>();
    public List<InventoryDevice> inventoryDevices = new ArrayList<>();
    public Map<String, String> inventory = new LinkedHashMap<>();
    public Map<String, String> stocks = new LinkedHashMap<>();
    public List<Scope> scopes = new ArrayList<>();
    public List<Goods> goods = new ArrayList<>();
    public List<StockLine> stock = new ArrayList<>();
    public List<Plan> plans = new ArrayList<>();
    public List<Count> counts = new ArrayList<>();
    public List<Template> templates = new ArrayList<>();
    public List<Bill> bills = new ArrayList<>();
    public List<Report> reports = new ArrayList<>();
    public List<Map<String, String>> biMenus = new ArrayList<>();
    public List<Map<String, String>> chartSets = new ArrayList<>();
    public List<Map<String, String>> menus = new ArrayList<>();
    public List<Map<String, String>> messages = new ArrayList<>();
    public Map<String, Picker> pickers = new LinkedHashMap<>();
    public List<Operator> terminalUsers = new ArrayList<>();
    public List<AppServer> appServers = new ArrayList<>();
    public Map<String, AppVersion> apps = new LinkedHashMap<>();
    /** Device id -> app server guid chosen with SetTerminalAppServer. */
    public Map<String, String> terminalAppServers = new HashMap<>();
    /** Crash reports and tracks posted to the terminal server. */
    public List<Crash> crashes = new ArrayList<>();

    public static Store load(File fixture) {
        try (Reader reader = Files.newBufferedReader(fixture.toPath(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, Store.class);
        } catch (IOException e) {
            throw new IllegalStateException("fixture " + fixture + ": " + e.getMessage(), e);
        }
    }

    public Company company(String code) {
        for (Company c : companies) {
            if (c.code.equals(code)) {
                return c;
            }
        }
        return null;
    }

    public Company companyByDb(String dbNumber) {
        for (Company c : companies) {
            if (c.dbNumber.equals(dbNumber)) {
                return c;
            }
        }
        return null;
    }

    public AppUser appUser(String company, String phone) {
        for (AppUser u : appUsers) {
            if (u.company.equals(company) && u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    public Operator operator(String userCode) {
        for (Operator o : operators) {
            if (o.userCode.equals(userCode)) {
                return o;
            }
        }
        return null;
    }

    public Device device(String... ids) {
        for (Device d : devices) {
            for (String id : ids) {
                if (id != null && id.equals(d.id)) {
                    return d;
                }
            }
        }
        return null;
    }

    public InventoryDevice inventoryDevice(String id) {
        for (InventoryDevice d : inventoryDevices) {
            if (d.id.equals(id)) {
                return d;
            }
        }
        return null;
    }

    public Goods goods(String code) {
        for (Goods g : goods) {
            if (g.code.equals(code)) {
                return g;
            }
        }
        return null;
    }

    public Scope scope(String code) {
        for (Scope s : scopes) {
            if (s.code.equals(code)) {
                return s;
            }
        }
        return null;
    }

    /** The stock a unit code names: a stock's own code, or the stock of a counting scope. */
    public String stockOf(String unit) {
        Scope s = scope(unit);
        return s != null && !stocks.containsKey(unit) ? s.stock : unit;
    }

    public Plan plan(String billNo) {
        for (Plan p : plans) {
            if (p.billNo.equals(billNo)) {
                return p;
            }
        }
        return null;
    }

    public Template template(String guid) {
        for (Template t : templates) {
            if (t.guid.equals(guid)) {
                return t;
            }
        }
        return null;
    }

    public Bill bill(String guid) {
        for (Bill b : bills) {
            if (b.guid.equals(guid)) {
                return b;
            }
        }
        return null;
    }

    public Report report(String guidOrCode) {
        for (Report r : reports) {
            if (r.guid.equals(guidOrCode) || guidOrCode.equals(r.code)) {
                return r;
            }
        }
        return null;
    }

    public Map<String, String> row(List<Map<String, String>> rows, String key, String value) {
        for (Map<String, String> r : rows) {
            if (value != null && value.equals(r.get(key))) {
                return r;
            }
        }
        return null;
    }

    /** Book quantity of a goods (and batch, when given) in a stock. */
    public BigDecimal book(String stockCode, String goodsCode, String batch) {
        BigDecimal sum = BigDecimal.ZERO;
        for (StockLine s : stock) {
            if (s.stock.equals(stockCode) && s.goods.equals(goodsCode) && (isEmpty(batch) || batch.equals(s.batch))) {
                sum = sum.add(s.qty);
            }
        }
        return sum;
    }

    /** Quantity counted so far in a plan for one form (goods, and batch when given; any device when null). */
    public BigDecimal counted(String billNo, String form, String goodsCode, String batch, String device) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Count c : counts) {
            if (c.billNo.equals(billNo) && c.form.equals(form) && c.goods.equals(goodsCode)
                    && (isEmpty(batch) || batch.equals(c.batch)) && (device == null || device.equals(c.device))) {
                sum = sum.add(c.qty);
            }
        }
        return sum;
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
