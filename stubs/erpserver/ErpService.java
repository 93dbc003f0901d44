package erpserver;

// Stand-in for the ERP facade ("…/Request.axd", handlers login, CloudInventoryFacade,
// CloudBaseFacade, CloudBI, CloudVersion) and the same queries reached through the cloud ERP API:
// every reply is computed from the Store and the request.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welritor.android.network.core.RCPDataRow;
import com.welritor.android.network.core.RCPDataSet;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.network.core.SimpleDataTable;
import com.welritor.android.network.core.SimpleDataTableCreator;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class ErpService {

    static final int PAGE_SIZE = 20;

    /** The logged-in ERP operator behind a session token. */
    static class Session {
        final Store.Company company;
        final Store.Operator operator;

        Session(Store.Company company, Store.Operator operator) {
            this.company = company;
            this.operator = operator;
        }

        boolean may(String right) {
            return operator.rights.contains("*") || operator.rights.contains(right);
        }
    }

    /** Request arguments: a map of named values, or one plain value. */
    static class Args {
        final Map<?, ?> map;
        final Object value;

        Args(Object args) {
            this.map = args instanceof Map ? (Map<?, ?>) args : null;
            this.value = args;
        }

        String s(String key) {
            Object v = map == null ? null : map.get(key);
            return v == null ? "" : v.toString();
        }

        /** The plain argument, or the named one when the request sends a map. */
        String text(String key) {
            return map != null ? s(key) : value == null ? "" : value.toString();
        }

        int page() {
            String p = map != null ? s("PAGE") : text("");
            try {
                return Math.max(1, Integer.parseInt(p.trim()));
            } catch (NumberFormatException e) {
                return 1;
            }
        }

        Object get(String key) {
            return map == null ? null : map.get(key);
        }
    }

    final Store store;
    final Map<String, Session> sessions = new HashMap<>();

    ErpService(Store store) {
        this.store = store;
    }

    Session session(String userGuid) {
        return userGuid == null ? null : sessions.get(userGuid);
    }

    // ---------------------------------------------------------------- RCP dispatch

    Object call(String handler, String query, String userGuid, Object request) {
        Args a = new Args(request);
        if ("login".equals(handler)) {
            if ("login".equals(query)) {
                return login(a);
            }
            if ("GetAccountInfo".equals(query)) {
                return accountInfo();
            }
        }
        Session s = session(userGuid);
        if (s == null) {
            throw new Fault("UNLOGIN");
        }
        if ("CloudInventoryFacade".equals(handler)) {
            return inventory(query, s, a);
        }
        if ("CloudBaseFacade".equals(handler) || "CloudBI".equals(handler)) {
            return base(query, s, a, false);
        }
        if ("CloudBillApprove".equals(handler)) {
            // the approval screen's commands (FACADE:CloudBillApprove.Command_…) read RETURNVALUE/RETURNMSG
            return base(query, s, a, true);
        }
        if ("CloudVersion".equals(handler) && "GetFacadeVersion".equals(query)) {
            String version = s.company.facadeVersions.get(a.s("PACKAGE"));
            if (version == null) {
                throw new Fault("应用[" + a.s("PACKAGE") + "]未接入数据中心");
            }
            return version;
        }
        throw new Fault("未实现: " + handler + "/" + query);
    }

    private HashMap<String, Object> login(Args a) {
        Store.Company c = store.companyByDb(a.s("dbNumber"));
        if (c == null) {
            throw new Fault("数据中心[" + a.s("dbNumber") + "]不存在");
        }
        Store.Operator o = store.operator(a.s("userCode"));
        if (o == null || !o.password.equals(a.s("pwd"))) {
            throw new Fault("用户名或密码错误");
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, new Session(c, o));
        return loginInfo(c, o, token);
    }

    static HashMap<String, Object> loginInfo(Store.Company c, Store.Operator o, String token) {
        HashMap<String, Object> r = new HashMap<>();
        r.put("ORGGUID", c.orgGuid);
        r.put("ORGCODE", c.orgCode);
        r.put("ORGNAME", c.orgName);
        r.put("OPERATORGUID", o.guid);
        r.put("OPERATORCODE", o.userCode);
        r.put("OPERATORNAME", o.name);
        r.put("USERGUID", token);
        r.put("LOGINTIME", now("yyyy-MM-dd HH:mm:ss"));
        r.put("DBTYPE", "SQLSERVER");
        return r;
    }

    /** The account sets, in the second table of a data set (where the settings screens read them). */
    private RCPDataSet accountInfo() {
        RCPDataTable t = table("ACCOUNTS", "CODE", "NAME");
        for (Store.Company c : store.companies) {
            add(t, c.dbNumber, c.dbName);
        }
        RCPDataSet ds = new RCPDataSet();
        ds.DataTables.add(table("INFO"));
        ds.DataTables.add(t);
        return ds;
    }

    // ---------------------------------------------------------------- stock-taking

    private Object inventory(String query, Session s, Args a) {
        switch (query) {
            case "GetInventoryProfile": {
                RCPDataTable t = table("PROFILE", "FKEY", "FVALUE");
                add(t, "InventoryFacadeType", inventoryType());
                add(t, "InventoryMaterielSelectInPD", store.inventory.get("materielSelectInPD"));
                return t;
            }
            case "GetInventoryConfig":
                return inventoryType();
            case "GetInventoryServerUrl":
                // "" when stock-taking runs on the ERP facade itself, else "facadeUrl|@dbNumber"
                return Store.isEmpty(s.company.inventoryFacade) ? ""
                        : s.company.inventoryFacade + "|@" + s.company.dbNumber;
            case "GetInventoryDeviceCode": {
                Store.InventoryDevice d = store.inventoryDevice(a.text("DEVICEID"));
                return d == null ? "" : d.code;
            }
            case "RegistInventoryDevice":
                return register(a.text("DEVICEID"));
            case "GetDevices": {
                RCPDataTable t = table("DEVICES", "DEVICECODE", "DEVICEID:String:1");
                for (Store.InventoryDevice d : store.inventoryDevices) {
                    add(t, d.code, d.id);
                }
                return t;
            }
            case "CheckInventoryRight":
                return String.valueOf(s.may(a.text("LABEL")));
            case "InventoryBillNoSelect":
                return planList(a, a.s("PDFORM").isEmpty() ? "FORM_PD" : a.s("PDFORM"));
            case "PDNCBillNoSelect":
                return planList(a, "FORM_NOCLOSE");
            case "PDJJBBillNoSelect":
                return planList(a, "FORM_JJB");
            case "GetInventoryBillNo":
                return billNoFor(a);
            case "InventoryDataSelectForUnit":
                return scopes(a);
            case "GetInventoryMaterielSelectType": {
                if (a.s("DJBH").isEmpty()) {
                    return "0";
                }
                return plan(a.s("DJBH")).selectType;
            }
            case "GetInventoryHistoryCount": {
                int lines = 0;
                for (Store.Count c : store.counts) {
                    if (c.billNo.equals(a.s("BILLNO")) && c.device.equals(a.s("DEVICECODE"))) {
                        lines++;
                    }
                }
                RCPDataTable t = table("HISTORY", "HISTORY");
                add(t, String.valueOf(lines));
                return t;
            }
            case "GetInventoryMaterielDataSelect":
                return goodsSelect(a, form(a, "FORM_PD"));
            case "GetInventorySpotCheckMaterielDataSelect":
                return goodsSelect(a, "FORM_CHECK");
            case "InventoryDataSelectForBatchNo":
                return batches(a);
            case "UpdateInventoryQuantity":
                return updateQuantity(s, a, form(a, "FORM_PD"));
            case "SavaChouPan":
                return updateQuantity(s, a, "FORM_CHECK");
            case "InventoryComplete":
                return complete(a, form(a, "FORM_PD"));
            case "InventorySpotCheckComplete":
                return complete(a, "FORM_CHECK");
            case "CreateCheckTable":
                return createCheckTable(a);
            case "InventoryAgainDataSelect":
                return recountSelect(a);
            case "GetInventoryAgainSPList": {
                RCPDataTable t = table("AGAINLIST", "GUID");
                for (Store.Recount r : plan(a.s("DJBH")).recount) {
                    if (r.device.equals(a.s("DEVICECODE"))) {
                        add(t, r.guid);
                    }
                }
                return t;
            }
            case "GetInventoryAgainSPItem":
                return recountItem(a);
            case "UpdateInventoryAgainQuantity": {
                Store.Recount r = recountLine(plan(a.s("DJBH")), a.s("SPID"), a.s("BATCHNO"), a.s("DEVICECODE"));
                r.qty = quantity(a.s("SPSL"));
                return "";
            }
            case "PDNCTodayLogSelect":
                return todayLog(a, "FORM_NOCLOSE");
            case "PDJJBTodayLogSelect":
                return todayLog(a, "FORM_JJB");
            case "PDNCReport1":
                return countRecords(a);
            case "PDNCReport2":
                return notCounted(a);
            case "PDJJBMaterialListSelect":
                return shifts(a);
            case "PDJJBSellMaterialSelect":
                return shiftGoods(a);
            default:
                throw new Fault("未实现: CloudInventoryFacade/" + query);
        }
    }

    private String inventoryType() {
        return store.inventory.get("type") + "[" + store.inventory.get("templates") + "]";
    }

    private static String form(Args a, String def) {
        return a.s("PDFORM").isEmpty() ? def : a.s("PDFORM");
    }

    private String register(String deviceId) {
        if (deviceId.isEmpty()) {
            throw new Fault("设备编号为空");
        }
        Store.InventoryDevice d = store.inventoryDevice(deviceId);
        if (d == null) {
            int max = 0;
            for (Store.InventoryDevice x : store.inventoryDevices) {
                max = Math.max(max, Integer.parseInt(x.code));
            }
            d = new Store.InventoryDevice();
            d.id = deviceId;
            d.code = String.format("%02d", max + 1);
            store.inventoryDevices.add(d);
        }
        return d.code;
    }

    Store.Plan plan(String billNo) {
        Store.Plan p = store.plan(billNo);
        if (p == null) {
            throw new Fault("盘点方案[" + billNo + "]不存在");
        }
        return p;
    }

    private RCPDataTable planList(Args a, String form) {
        RCPDataTable t = table("PLANS", "方案编号", "方案名称", "范围编号", "范围名称", "仓库编号", "仓库名称", "盘点方式",
                "ISSHOWBOOKQUANTITY:String:1", "DECIMALCOUNT:String:1", "ISASSIGN:String:1", "NEEDCOMPLETE:String:1");
        String billType = a.s("PDBILLTYPE");
        for (Store.Plan p : store.plans) {
            if (p.forms.contains(form) && !p.completed.contains(form)
                    && (billType.isEmpty() || billType.equals(p.billType))
                    && matches(a.s("INPUTINFO"), p.billNo, p.name)) {
                Store.Scope sc = store.scope(p.scope);
                add(t, p.billNo, p.name, p.scope, sc.name, p.stock, store.stocks.get(p.stock), p.mode,
                        p.showBook, p.decimal, p.assign, p.needComplete);
            }
        }
        return page(t, a.page(), PAGE_SIZE, a.s("INPUTINFO"));
    }

    private String billNoFor(Args a) {
        String label = a.s("MENU");
        String form = label.startsWith("抽盘") ? "FORM_CHECK" : label.equals("复盘") ? "FORM_FP" : "FORM_PD";
        for (Store.Plan p : store.plans) {
            if (p.scope.equals(a.s("FDBS")) && p.forms.contains(form) && !p.completed.contains(form)
                    && (a.s("PDBILLTYPE").isEmpty() || a.s("PDBILLTYPE").equals(p.billType))) {
                return p.billNo;
            }
        }
        return "";
    }

    private RCPDataTable scopes(Args a) {
        RCPDataTable t = table("SCOPES", "范围编号", "范围名称", "仓库编号", "仓库名称");
        for (Store.Scope sc : store.scopes) {
            if (matches(a.s("INPUTINFO"), sc.code, sc.name)) {
                add(t, sc.code, sc.name, sc.stock, store.stocks.get(sc.stock));
            }
        }
        return page(t, a.page(), PAGE_SIZE, a.s("INPUTINFO"));
    }

    private RCPDataTable goodsSelect(Args a, String form) {
        Store.Plan p = a.s("DJBH").isEmpty() ? null : plan(a.s("DJBH"));
        String stockCode = !a.s("STOCKID").isEmpty() ? store.stockOf(a.s("STOCKID")) : p != null ? p.stock : "";
        String type = a.s("MATERIELSELECTTYPE");
        boolean book = "1".equals(a.s("SHOWBOOKQUANTITY"));
        boolean special = "3".equals(type);
        List<String> cols = new ArrayList<>(java.util.Arrays.asList("货号", "品名", "规格", "条码", "单位", "生产单位"));
        if (book) {
            cols.add("BOOKQUANTITY:Decimal");
        }
        cols.add("PDSL:Decimal");
        if (special) {
            cols.addAll(java.util.Arrays.asList("BATCHNO", "ENABLESN:String:1", "SNKEY:String:1", "SNMIN:String:1", "SNMAX:String:1"));
        }
        RCPDataTable t = table("GOODS", cols.toArray(new String[0]));
        boolean inPlan = p != null && "1".equals(a.s("SELECTINPD"));
        for (Store.Goods g : store.goods) {
            if ((inPlan && !p.goods.contains(g.code)) || !matches(a.s("INPUTINFO"), g.code, g.name, g.barcode)) {
                continue;
            }
            List<String> batches = new ArrayList<>();
            if (special && g.batch) {
                batches.addAll(batchesOf(stockCode, g.code));
            }
            if (batches.isEmpty()) {
                batches.add("");
            }
            for (String batch : batches) {
                List<Object> row = new ArrayList<>(java.util.Arrays.asList(g.code, g.name, g.spec, g.barcode, g.unit, g.maker));
                if (book) {
                    row.add(text(store.book(stockCode, g.code, batch)));
                }
                row.add(p == null ? "0" : text(store.counted(p.billNo, form, g.code, batch, null)));
                if (special) {
                    boolean sn = g.snKey != null;
                    row.addAll(java.util.Arrays.asList(batch, sn ? "1" : "0", sn ? g.snKey : "",
                            String.valueOf(g.snMin), String.valueOf(g.snMax)));
                }
                add(t, row.toArray());
            }
        }
        return page(t, a.page(), PAGE_SIZE, a.s("INPUTINFO"));
    }

    private List<String> batchesOf(String stockCode, String goods) {
        List<String> batches = new ArrayList<>();
        for (Store.StockLine l : store.stock) {
            if ((stockCode == null || l.stock.equals(stockCode)) && l.goods.equals(goods)
                    && !Store.isEmpty(l.batch) && !batches.contains(l.batch)) {
                batches.add(l.batch);
            }
        }
        return batches;
    }

    private RCPDataTable batches(Args a) {
        Store.Plan p = plan(a.s("DJBH"));
        String stockCode = a.s("STOCKID").isEmpty() ? p.stock : store.stockOf(a.s("STOCKID"));
        String goods = a.s("INPUTINFO");
        // SELECTIMPORT lists every batch the goods has anywhere, not only those in the plan's stock
        List<String> batches = batchesOf("1".equals(a.s("SELECTIMPORT")) ? null : stockCode, goods);
        RCPDataTable t = table("BATCHES", "批号", "BOOKQUANTITY:Decimal", "YPSL:Decimal");
        for (String batch : batches) {
            add(t, batch, text(store.book(stockCode, goods, batch)), text(store.counted(p.billNo, form(a, "FORM_PD"), goods, batch, null)));
        }
        return page(t, a.page(), PAGE_SIZE, goods);
    }

    private String updateQuantity(Session s, Args a, String form) {
        Store.Plan p = plan(a.s("DJBH"));
        if (!p.forms.contains(form)) {
            throw new Fault("盘点方案[" + p.billNo + "]不能用于此盘点方式");
        }
        if (p.completed.contains(form)) {
            throw new Fault("盘点方案[" + p.billNo + "]已完成,不能再提交盘点数据");
        }
        Store.Goods g = store.goods(a.s("SPID"));
        if (g == null) {
            throw new Fault("商品[" + a.s("SPID") + "]不存在");
        }
        String device = a.s("DEVICECODE");
        boolean known = false;
        for (Store.InventoryDevice d : store.inventoryDevices) {
            known |= d.code.equals(device);
        }
        if (!known) {
            throw new Fault("盘点机[" + device + "]未激活");
        }
        String batch = a.s("BATCHNO");
        if (g.batch && batch.isEmpty() && ("1".equals(p.selectType) || "3".equals(p.selectType))) {
            throw new Fault("商品[" + g.code + "]未选择批号");
        }
        BigDecimal qty = quantity(a.s("SPSL"));
        if (!"1".equals(p.decimal) && qty.stripTrailingZeros().scale() > 0) {
            throw new Fault("盘点方案不允许录入小数数量");
        }
        if ("FORM_FP".equals(form)) {
            Store.Recount r = recountLine(p, g.code, batch, device);
            if (r.qty.add(qty).signum() < 0) {
                throw new Fault("扣减数量超过已复盘数量");
            }
            r.qty = r.qty.add(qty);
            return "";
        }
        List<String> sns = new ArrayList<>();
        for (String sn : a.s("SN").split(";")) {
            if (!sn.trim().isEmpty()) {
                sns.add(sn.trim());
            }
        }
        if (!sns.isEmpty()) {
            if (qty.abs().compareTo(BigDecimal.valueOf(sns.size())) != 0) {
                throw new Fault("盘点数量必须等于序列号数量");
            }
            for (String sn : sns) {
                boolean counted = snCounted(p.billNo, form, g.code, sn);
                if (qty.signum() > 0 && counted) {
                    throw new Fault("序列号[" + sn + "]已盘点");
                }
                if (qty.signum() < 0 && !counted) {
                    throw new Fault("序列号[" + sn + "]未盘点");
                }
            }
        }
        if (store.counted(p.billNo, form, g.code, batch, device).add(qty).signum() < 0) {
            throw new Fault("扣减数量超过已盘点数量");
        }
        Store.Count c = new Store.Count();
        c.billNo = p.billNo;
        c.form = form;
        c.scope = a.s("FDBS").isEmpty() ? p.scope : a.s("FDBS");
        c.device = device;
        c.goods = g.code;
        c.batch = batch;
        c.sn = String.join(";", sns);
        c.operator = s.operator.userCode;
        c.qty = qty;
        c.time = System.currentTimeMillis();
        store.counts.add(c);
        return "";
    }

    private boolean snCounted(String billNo, String form, String goods, String sn) {
        int n = 0;
        for (Store.Count c : store.counts) {
            if (c.billNo.equals(billNo) && c.form.equals(form) && c.goods.equals(goods)
                    && java.util.Arrays.asList(c.sn.split(";")).contains(sn)) {
                n += c.qty.signum();
            }
        }
        return n > 0;
    }

    private static BigDecimal quantity(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            throw new Fault("数量[" + text + "]不正确");
        }
    }

    private String complete(Args a, String form) {
        Store.Plan p = plan(a.s("DJBH"));
        if (!a.s("FDBS").isEmpty() && !p.scope.equals(a.s("FDBS"))) {
            throw new Fault("盘点范围[" + a.s("FDBS") + "]与盘点方案不符");
        }
        if (p.completed.contains(form)) {
            throw new Fault("盘点方案[" + p.billNo + "]已完成");
        }
        p.completed.add(form);
        return "";
    }

    /**
     * Lines whose counted quantity differs from the book by at least SYSL (quantity) or LSSYSL
     * (amount at retail price); CONDITION 0 takes either, 1 both. The lines are dealt to DEVICES in
     * turn.
     */
    private String createCheckTable(Args a) {
        Store.Plan p = plan(a.s("DJBH"));
        List<String> devices = new ArrayList<>();
        for (String d : a.s("DEVICES").split(",")) {
            if (!d.trim().isEmpty()) {
                devices.add(d.trim());
            }
        }
        if (devices.isEmpty()) {
            throw new Fault("未选择盘点机");
        }
        BigDecimal minQty = quantity(a.s("SYSL").isEmpty() ? "0" : a.s("SYSL"));
        BigDecimal minAmount = quantity(a.s("LSSYSL").isEmpty() ? "0" : a.s("LSSYSL"));
        boolean both = "1".equals(a.s("CONDITION"));
        List<Store.Recount> lines = new ArrayList<>();
        for (String code : p.goods) {
            Store.Goods g = store.goods(code);
            List<String> batches = g.batch ? batchesOf(p.stock, code) : new ArrayList<String>();
            if (batches.isEmpty()) {
                batches.add("");
            }
            for (String batch : batches) {
                BigDecimal book = store.book(p.stock, code, batch);
                BigDecimal counted = store.counted(p.billNo, "FORM_PD", code, batch, null);
                BigDecimal diff = counted.subtract(book).abs();
                BigDecimal amount = diff.multiply(new BigDecimal(g.price));
                boolean byQty = diff.compareTo(minQty) >= 0;
                boolean byAmount = amount.compareTo(minAmount) >= 0;
                if (diff.signum() != 0 && (both ? byQty && byAmount : byQty || byAmount)) {
                    Store.Recount r = new Store.Recount();
                    r.guid = UUID.randomUUID().toString();
                    r.billNo = p.billNo;
                    r.goods = code;
                    r.batch = batch;
                    r.device = devices.get(lines.size() % devices.size());
                    r.book = book;
                    r.counted = counted;
                    r.qty = BigDecimal.ZERO;
                    lines.add(r);
                }
            }
        }
        p.recount = lines;
        return "";
    }

    private Store.Recount recountLine(Store.Plan p, String goods, String batch, String device) {
        Store.Recount found = null;
        for (Store.Recount r : p.recount) {
            if (r.goods.equals(goods) && (Store.isEmpty(batch) || batch.equals(r.batch))
                    && (found == null || r.device.equals(device))) {
                found = r;
            }
        }
        if (found == null) {
            throw new Fault("商品[" + goods + "]不在复盘表中");
        }
        return found;
    }

    private RCPDataTable recountSelect(Args a) {
        Store.Plan p = plan(a.s("DJBH"));
        RCPDataTable t = table("AGAIN", "GUID:String:1", "货号", "品名", "规格", "条码", "单位", "生产单位", "BATCHNO",
                "BOOKQUANTITY:Decimal", "PDSL:Decimal");
        for (Store.Recount r : p.recount) {
            Store.Goods g = store.goods(r.goods);
            if (r.device.equals(a.s("DEVICENUMBER")) && matches(a.s("INPUTINFO"), g.code, g.name, g.barcode)
                    && (a.s("BATCHNO").isEmpty() || a.s("BATCHNO").equals(r.batch))) {
                add(t, r.guid, g.code, g.name, g.spec, g.barcode, g.unit, g.maker, r.batch, text(r.book), text(r.qty));
            }
        }
        return page(t, a.page(), PAGE_SIZE, a.s("INPUTINFO"));
    }

    private RCPDataTable recountItem(Args a) {
        RCPDataTable t = table("AGAINITEM", "HH", "PM", "GG", "TM", "PDW", "SCDW", "BATCHNO", "PDSL:Decimal");
        for (Store.Recount r : plan(a.s("DJBH")).recount) {
            if (r.guid.equals(a.s("GUID"))) {
                Store.Goods g = store.goods(r.goods);
                add(t, g.code, g.name, g.spec, g.barcode, g.unit, g.maker, r.batch, text(r.qty));
            }
        }
        return t;
    }

    private RCPDataTable todayLog(Args a, String form) {
        RCPDataTable t = table("TODAYLOG", "方案编号", "货号", "品名", "批号", "数量:Decimal", "时间");
        String today = now("yyyy-MM-dd");
        for (Store.Count c : store.counts) {
            if (c.form.equals(form) && c.device.equals(a.s("DEVICECODE"))
                    && format(c.time, "yyyy-MM-dd").equals(today)) {
                Store.Goods g = store.goods(c.goods);
                if (matches(a.s("INPUTINFO"), g.code, g.name, g.barcode)) {
                    add(t, c.billNo, g.code, g.name, c.batch, text(c.qty), format(c.time, "HH:mm:ss"));
                }
            }
        }
        return page(t, a.page(), PAGE_SIZE, a.s("INPUTINFO"));
    }

    /** 门店单品动态盘点记录: the no-close plan's counted goods with totals and the last count time. */
    private RCPDataTable countRecords(Args a) {
        Store.Plan p = plan(a.s("DJBH"));
        // the list shows the first five columns: the counts and time come before spec and unit
        RCPDataTable t = table("REPORT1", "货号", "品名", "账面数量:Decimal", "盘点数量:Decimal", "最后盘点时间", "规格", "单位");
        for (String code : p.goods) {
            long last = 0;
            for (Store.Count c : store.counts) {
                if (c.billNo.equals(p.billNo) && c.goods.equals(code)) {
                    last = Math.max(last, c.time);
                }
            }
            Store.Goods g = store.goods(code);
            if (last > 0 && matches(a.s("INPUTINFO"), g.code, g.name, g.barcode)) {
                add(t, g.code, g.name, text(store.book(p.stock, code, null)),
                        text(store.counted(p.billNo, "FORM_NOCLOSE", code, null, null)), format(last, "yyyy-MM-dd HH:mm"), g.spec, g.unit);
            }
        }
        return page(t, a.page(), PAGE_SIZE, a.s("INPUTINFO"));
    }

    /** 门店30天内未盘品种目录: goods of the plan with no count in the last 30 days. */
    private RCPDataTable notCounted(Args a) {
        Store.Plan p = plan(a.s("DJBH"));
        long since = System.currentTimeMillis() - 30L * 24 * 3600 * 1000;
        RCPDataTable t = table("REPORT2", "货号", "品名", "规格", "单位", "账面数量:Decimal");
        for (String code : p.goods) {
            boolean counted = false;
            for (Store.Count c : store.counts) {
                counted |= c.billNo.equals(p.billNo) && c.goods.equals(code) && c.time >= since;
            }
            Store.Goods g = store.goods(code);
            if (!counted && matches(a.s("INPUTINFO"), g.code, g.name, g.barcode)) {
                add(t, g.code, g.name, g.spec, g.unit, text(store.book(p.stock, code, null)));
            }
        }
        return page(t, a.page(), PAGE_SIZE, a.s("INPUTINFO"));
    }

    private RCPDataTable shifts(Args a) {
        Store.Plan p = plan(a.s("DJBH"));
        RCPDataTable t = table("SHIFTS", "GUID:String:1", "班次", "交班时间", "待盘品种数");
        for (Store.Shift sh : p.shifts) {
            int open = 0;
            for (String code : sh.sales.keySet()) {
                if (store.counted(p.billNo, "FORM_JJB", code, null, null).signum() == 0) {
                    open++;
                }
            }
            add(t, sh.guid, sh.name, sh.time, String.valueOf(open));
        }
        return page(t, a.page(), PAGE_SIZE, "");
    }

    private RCPDataTable shiftGoods(Args a) {
        Store.Plan p = plan(a.s("DJBH"));
        // the list shows the first five columns: the sold and counted quantities come before the unit
        RCPDataTable t = table("SHIFTGOODS", "货号", "品名", "规格", "销售数量:Decimal", "PDSL:Decimal", "单位");
        for (Store.Shift sh : p.shifts) {
            if (!sh.guid.equals(a.s("PDBILLGUID"))) {
                continue;
            }
            for (Map.Entry<String, BigDecimal> e : sh.sales.entrySet()) {
                Store.Goods g = store.goods(e.getKey());
                if (matches(a.s("INPUTINFO"), g.code, g.name, g.barcode)) {
                    add(t, g.code, g.name, g.spec, text(e.getValue()),
                            text(store.counted(p.billNo, "FORM_JJB", g.code, null, null)), g.unit);
                }
            }
        }
        return page(t, a.page(), PAGE_SIZE, a.s("INPUTINFO"));
    }

    // ---------------------------------------------------------------- menus, messages, bills, reports

    /** CloudBaseFacade and CloudBI queries; cloud is true when reached through the cloud API. */
    Object base(String query, Session s, Args a, boolean cloud) {
        switch (query) {
            case "GetMenuSubSystem":
                return menus(null);
            case "GetMenuSubFunctionWithFavorite":
                return menus(a.text("PARENTGUID"));
            case "UpdateAccountShortCutDesktopMenus": {
                if (a.map == null) {
                    return "false";
                }
                for (Map.Entry<?, ?> e : a.map.entrySet()) {
                    Map<String, String> m = store.row(store.menus, "GUID", e.getKey().toString());
                    if (m != null) {
                        m.put("ISFAVORITE", "0".equals(e.getValue().toString()) ? "1" : "0");
                    }
                }
                return "true";
            }
            case "CheckMenuRight": {
                String model = a.text("RIGHTMODEL");
                return model.isEmpty() || s.may(model) ? "" : "没有该功能的操作权限";
            }
            case "Message.LoadNowMessages":
                return messages(s, a.page());
            case "MarkMessageReaded": {
                Map<String, String> m = store.row(store.messages, "GUID", a.text("GUID"));
                if (m == null) {
                    throw new Fault("消息不存在");
                }
                m.put("ISREADED", "1");
                return "";
            }
            case "GetBillTemplateConfig": {
                Store.Template t = template(a.text("BILLTEMPLATEGUID"));
                return map("BILLTYPE", t.billType, "SHOWTYPE", t.showType, "TITLE", t.title, "RIGHTMODEL", t.rightModel);
            }
            case "GetBillDataSourceConfigForBrief":
            case "GetBillBriefDSConfig": {
                Store.Template t = template(a.text("BILLTEMPLATEGUID"));
                return map("Keyword", t.dataSource, "CARDLAYOUT", t.cardLayout, "BILLMARK", t.title,
                        "RELATION_SOURCECODE", t.dataSource, "RELATION_SOURCEKEY", "[GUID," + t.dataSource + ".GUID]",
                        "BILLTEMPLATEGUID", t.guid);
            }
            case "GetBillFilterData":
            case "GetBillBriefFilterConfig": {
                Store.Template t = template(a.text("BILLTEMPLATEGUID"));
                return map("FILTERSOURCECODE", t.filterSource, "FILTERNAME", t.title, "FILTEREXPRESS", t.filterExpress);
            }
            case "GetBillBriefData":
                return billBrief(s, a);
            case "GetInfoTreeSource":
                return billTree(template(a.text("BILLTEMPLATEGUID")));
            case "GetBillFormToolConfigForMain":
                return commands(template(a.text("BILLTEMPLATEGUID")).commands);
            case "GetBillFormToolConfigForDetail":
            case "GetBillCommandMenuForDetail":
                return commands(template(a.text("BILLTEMPLATEGUID")).detailCommands);
            case "GetBillCommandMenuForEdit":
                return commands(template(a.text("BILLTEMPLATEGUID")).editCommands);
            case "GetBillFormDescData":
            case "GetBillDetailData":
                return billData(template(a.s("BILLTEMPLATEGUID")), bill(a.s("GUID")));
            case "GetBillFormEditDataSource": {
                String guid = a.s("GUID");
                return billData(template(a.s("BILLTEMPLATEGUID")), guid.isEmpty() ? null : bill(guid));
            }
            case "BillFormEditSave":
                return saveBill(a, cloud);
            case "CheckBillCommandMenuRight":
            case "BillCommandMenuCheckRight": {
                String denied = s.may(a.s("COMMANDNAME")) ? "" : "没有[" + a.s("COMMANDNAME") + "]的操作权限";
                return cloud ? map("HASRIGHT", denied) : denied;
            }
            case "ExecBillTemplateCommandMenuProc":
            case "BillTemplateCommandMenuExecProc":
                return execProc(a);
            case "BillCommandMenuExec":
                try {
                    return commandResult(command(a.s("COMMANDFUNC"), a));
                } catch (Fault f) {
                    return commandResult(f.getMessage());
                }
            case "Command_Add":
            case "Command_Audit":
            case "Command_Delete":
            case "Command_Giveup":
            case "Command_Modify":
            case "Command_OverPass":
            case "Command_Reject":
            case "Command_UnAudit":
                if (!cloud) {
                    return command(query, a);
                }
                try {
                    return commandResult(command(query, a));
                } catch (Fault f) {
                    return commandResult(f.getMessage());
                }
            case "GetBillCommandForCorrentConfig":
                return correctConfig(template(a.s("BILLTEMPLATEGUID")));
            case "ExecMenuCommandForCorrect": {
                Store.Bill b = bill(a.s("BILLGUID"));
                if (!headColumns(template(b.template)).contains(a.s("CORRECTKEY"))) {
                    throw new Fault("字段[" + a.s("CORRECTKEY") + "]不能批改");
                }
                b.head.put(a.s("CORRECTKEY"), a.s("CORRECTVALUE"));
                return "";
            }
            case "GetPluginBillTemplateDataSource": {
                RCPDataTable t = new RCPDataTable(a.s("DATASOURCECODE"));
                for (List<String> c : template(a.s("BILLTEMPLATEGUID")).detail) {
                    t.AddColumn(c.get(0), c.get(2), props(c.get(1), false));
                }
                return t;
            }
            case "ExecBillEditItemCmd": {
                boolean empty = a.s("INPUTINFO").trim().isEmpty();
                return map("RETURNVALUE", empty ? "1" : "0", "RETURNMSG", empty ? a.s("COLUMN") + "不能为空" : "");
            }
            case "LoadDataSelectData":
                return picker(a, false);
            case "RefreshDataSelect":
                return picker(a, true);
            case "GetSelectOrderGoodsAlertInfo":
                return goodsAlerts(a);
            case "GetReportFilterConfigByGuid":
            case "GetReportFilterConfigByCode":
            case "getreportfilterconfig":
                return reportFilters(report(a.map != null && !a.s("CODE").isEmpty() ? a.s("CODE") : a.text("GUID")));
            case "GetReportData":
            case "loadreportdata":
                return reportData(a);
            case "GetReportBillDefineByGuid":
            case "getreportbilldefine":
                return reportLinks(report(a.text("GUID")));
            case "bi.loadbimenus":
            case "loadbimenu": {
                RCPDataTable t = table("BIMENUS", "REPORTGUID", "NAME", "CHARTTYPE", "SCHEMENAME", "XCOLUMNNAME", "YCOLUMNNAME");
                for (Map<String, String> m : store.biMenus) {
                    add(t, m.get("REPORTGUID"), m.get("NAME"), m.get("CHARTTYPE"), m.get("SCHEMENAME"),
                            m.get("XCOLUMNNAME"), m.get("YCOLUMNNAME"));
                }
                return t;
            }
            case "bi.getreportdata":
            case "getbireportdata":
                return biData(a);
            case "GetDataSet":
                return chartSets(a.s("MENUCODE"));
            case "GetReport":
                return chartData(report(a.s("REPORTCODE")));
            default:
                throw new Fault("未实现: " + query);
        }
    }

    private RCPDataTable menus(String parent) {
        RCPDataTable t = table("MENUS", "GUID", "CODE", "NAME", "PARENTGUID", "FUNCTIONBILLGUID", "REPORTGUID",
                "FUNCTIONMODE", "RIGHTMODELGUID", "ISFAVORITE");
        for (Map<String, String> m : store.menus) {
            boolean function = !get(m, "FUNCTIONBILLGUID").isEmpty() || !get(m, "REPORTGUID").isEmpty()
                    || !get(m, "FUNCTIONMODE").isEmpty();
            if (parent == null ? !function : parent.equals(get(m, "PARENTGUID"))) {
                add(t, get(m, "GUID"), get(m, "CODE"), get(m, "NAME"), get(m, "PARENTGUID"), get(m, "FUNCTIONBILLGUID"),
                        get(m, "REPORTGUID"), get(m, "FUNCTIONMODE"), get(m, "RIGHTMODELGUID"), get(m, "ISFAVORITE"));
            }
        }
        return t;
    }

    private RCPDataTable messages(Session s, int page) {
        RCPDataTable t = table("MESSAGES", "GUID", "SENDTIME:DateTime", "MSGCONTENT", "FROMNAME", "TONAME", "MSGTYPE",
                "MSGTYPENAME", "ISREADED", "MSGINFO");
        for (Map<String, String> m : store.messages) {
            if (get(m, "TO").isEmpty() || get(m, "TO").equals(s.operator.userCode)) {
                add(t, get(m, "GUID"), parse(get(m, "SENDTIME")), get(m, "MSGCONTENT"), get(m, "FROMNAME"), s.operator.name,
                        get(m, "MSGTYPE"), get(m, "MSGTYPENAME"), get(m, "ISREADED"), get(m, "MSGINFO"));
            }
        }
        return page(t, page, 10, null);
    }

    Store.Template template(String guid) {
        Store.Template t = store.template(guid);
        if (t == null) {
            throw new Fault("单据模板[" + guid + "]不存在");
        }
        return t;
    }

    Store.Bill bill(String guid) {
        Store.Bill b = store.bill(guid);
        if (b == null) {
            throw new Fault("单据[" + guid + "]不存在");
        }
        return b;
    }

    private static List<String> headColumns(Store.Template t) {
        List<String> names = new ArrayList<>();
        for (List<String> c : t.head) {
            names.add(c.get(0));
        }
        return names;
    }

    private RCPDataTable billBrief(Session s, Args a) {
        Store.Template t = template(a.s("BILLTEMPLATEGUID"));
        if (!a.s("RIGHTMODEL").isEmpty() && !s.may(a.s("RIGHTMODEL"))) {
            throw new Fault("没有浏览[" + t.title + "]的权限");
        }
        RCPDataTable table = new RCPDataTable(t.dataSource);
        for (List<String> c : t.head) {
            table.AddColumn(c.get(0), c.get(2), props(c.get(1), "GUID".equals(c.get(0))));
        }
        List<String[]> filters = filters(a.s("FILTERS"));
        for (Store.Bill b : store.bills) {
            if (b.template.equals(t.guid) && accepts(b.head, filters)) {
                addMap(table, b.head);
            }
        }
        return page(table, a.page(), PAGE_SIZE, null);
    }

    private RCPDataTable billTree(Store.Template t) {
        RCPDataTable table = table("TREE", "LEVEL", "NAME", "CODE");
        table.putExtendedPropertity("SOURCECODE", t.dataSource);
        table.putExtendedPropertity("MAINKEY", "CODE");
        List<String> states = new ArrayList<>();
        for (Store.Bill b : store.bills) {
            String state = get(b.head, "BILLSTATE");
            if (b.template.equals(t.guid) && !states.contains(state)) {
                states.add(state);
                add(table, "0", state, state);
            }
        }
        return table;
    }

    private RCPDataTable commands(List<Store.Command> commands) {
        RCPDataTable table = table("COMMANDS", "COMMANDNAME", "COMMANDTIP", "EXECVALUE", "COMMANDSTATUS", "ISRIGHT",
                "EXECPROC", "PREEXECPROC", "ISHIDDEN");
        for (Store.Command c : commands) {
            add(table, c.name, c.tip, c.exec, c.status, c.right, c.proc == null ? "" : c.proc, "", "0");
        }
        return table;
    }

    private RCPDataSet billData(Store.Template t, Store.Bill b) {
        RCPDataTable head = new RCPDataTable(t.dataSource);
        head.putExtendedPropertity("ISMAINDATA", "1");
        for (int i = 0; i < t.head.size(); i++) {
            List<String> c = t.head.get(i);
            HashMap<String, String> p = props(c.get(1), "GUID".equals(c.get(0)));
            p.put("TABINDEX", String.valueOf(i));
            head.AddColumn(c.get(0), c.get(2), p);
        }
        RCPDataTable detail = new RCPDataTable(t.dataSource + "_DETAIL");
        detail.putExtendedPropertity("ISMAINDATA", "0");
        for (List<String> c : t.detail) {
            detail.AddColumn(c.get(0), c.get(2), props(c.get(1), false));
        }
        if (b != null) {
            addMap(head, b.head);
            for (Map<String, String> line : b.lines) {
                addMap(detail, line);
            }
        }
        RCPDataSet ds = new RCPDataSet();
        ds.DataTables.add(head);
        ds.DataTables.add(detail);
        return ds;
    }

    private HashMap<String, Object> saveBill(Args a, boolean cloud) {
        Store.Template t = template(a.s("BILLTEMPLATEGUID"));
        Object source = a.get("BILLSOURCE");
        RCPDataSet ds = source instanceof RCPDataSet ? (RCPDataSet) source : Json.dataSet(a.s("BILLSOURCE"));
        if (ds == null || ds.DataTables.isEmpty() || ds.getTable(0).RowsCount() == 0) {
            return map("ERROR", "单据数据为空");
        }
        RCPDataRow headRow = ds.getTable(0).GetDataRow(0);
        Store.Bill b;
        if ("0".equals(a.s("BILLSTATE"))) {
            b = new Store.Bill();
            b.guid = UUID.randomUUID().toString();
            b.template = t.guid;
            b.head.put("GUID", b.guid);
            b.head.put("BILLSTATE", "未审核");
            store.bills.add(b);
        } else {
            Object guid = headRow.getCellValue("GUID");
            b = store.bill(guid == null ? "" : guid.toString());
            if (b == null) {
                return map("ERROR", "单据[" + guid + "]不存在");
            }
            if (!"未审核".equals(b.head.get("BILLSTATE"))) {
                return map("ERROR", "单据" + b.head.get("BILLSTATE") + ",不能修改");
            }
        }
        for (String col : headColumns(t)) {
            Object v = headRow.getCellValue(col);
            if (v != null && !"GUID".equals(col) && !"BILLSTATE".equals(col)) {
                b.head.put(col, value(v));
            }
        }
        if (ds.DataTables.size() > 1) {
            RCPDataTable detail = ds.getTable(1);
            b.lines.clear();
            BigDecimal total = BigDecimal.ZERO;
            for (int i = 0; i < detail.RowsCount(); i++) {
                Map<String, String> line = new LinkedHashMap<>();
                for (List<String> c : t.detail) {
                    Object v = detail.GetDataRow(i).getCellValue(c.get(0));
                    line.put(c.get(0), v == null ? "" : value(v));
                }
                // amount = quantity * price, and the head's amount is the sum of the lines
                if (line.containsKey("AMOUNT") && !get(line, "QTY").isEmpty() && !get(line, "PRICE").isEmpty()) {
                    line.put("AMOUNT", quantity(line.get("QTY")).multiply(quantity(line.get("PRICE"))).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
                }
                total = total.add(get(line, "AMOUNT").isEmpty() ? BigDecimal.ZERO : quantity(line.get("AMOUNT")));
                b.lines.add(line);
            }
            if (headColumns(t).contains("AMOUNT")) {
                b.head.put("AMOUNT", total.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
            }
        }
        return map("GUID", b.guid, "BILLNO", get(b.head, "BILLNO"), "BILLTEMPLATEGUID", t.guid);
    }

    /** Carries out a bill command (Command_Audit, …) on the bill named in the arguments. */
    private String command(String name, Args a) {
        String guid = !a.s("BILLGUID").isEmpty() ? a.s("BILLGUID") : !a.s("@BILLGUID").isEmpty() ? a.s("@BILLGUID") : a.s("GUID");
        if ("Command_Add".equals(name)) {
            // a new bill of the template is opened for editing; the editor's save stores it
            template(a.s("BILLTEMPLATEGUID"));
            return "";
        }
        Store.Bill b = bill(guid);
        String state = get(b.head, "BILLSTATE");
        switch (name) {
            case "Command_Modify":
                // the bill is opened for editing only while it may still be changed (as the save checks)
                if (!"未审核".equals(state)) {
                    throw new Fault("单据" + state + ",不能修改");
                }
                return "";
            case "Command_Audit":
            case "Command_OverPass":
                if (!"未审核".equals(state)) {
                    throw new Fault("单据" + state + ",不能审核");
                }
                b.head.put("BILLSTATE", "已审核");
                return "";
            case "Command_UnAudit":
                if (!"已审核".equals(state)) {
                    throw new Fault("单据" + state + ",不能反审");
                }
                b.head.put("BILLSTATE", "未审核");
                return "";
            case "Command_Reject":
                if (!"未审核".equals(state)) {
                    throw new Fault("单据" + state + ",不能驳回");
                }
                b.head.put("BILLSTATE", "已驳回");
                b.rejectReason = a.s("REJECTREASON");
                return "";
            case "Command_Giveup":
                b.head.put("BILLSTATE", "已作废");
                return "";
            case "Command_Delete":
                if ("已审核".equals(state)) {
                    throw new Fault("已审核的单据不能删除");
                }
                store.bills.remove(b);
                return "";
            default:
                throw new Fault("未实现: " + name);
        }
    }

    /** One map for the cloud command callbacks, which read EXECRESULT, RETURNVALUE/RETURNMSG. */
    private static HashMap<String, Object> commandResult(String error) {
        return map("EXECRESULT", error, "RETURNVALUE", error.isEmpty() ? "0" : "1", "RETURNMSG", error);
    }

    private HashMap<String, Object> execProc(Args a) {
        String guid = !a.s("BILLGUID").isEmpty() ? a.s("BILLGUID") : a.s("@BILLGUID");
        if (guid.isEmpty()) {
            return map("EXECRESULT", "", "RETURNVALUE", "0", "RETURNMSG", "过程[" + a.s("PROCNAME") + "]已执行");
        }
        Store.Bill b = bill(guid);
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, String> line : b.lines) {
            total = total.add(new BigDecimal(line.containsKey("AMOUNT") ? line.get("AMOUNT") : "0"));
        }
        String msg = String.format("单据[%s]共%d行,合计金额%s", get(b.head, "BILLNO"), b.lines.size(), text(total));
        return map("EXECRESULT", "", "RETURNVALUE", "0", "RETURNMSG", msg);
    }

    private RCPDataTable correctConfig(Store.Template t) {
        RCPDataTable table = table("CORRECT", "FIELDKEY", "FIELDNAME", "FIELDTAG", "FORMAT", "DECIMALPLACES", "COMBOSSTRING",
                "DATASELECTDEFINE");
        for (List<String> c : t.head) {
            if (!"GUID".equals(c.get(0)) && !"BILLSTATE".equals(c.get(0)) && !"BILLNO".equals(c.get(0))) {
                add(table, c.get(0), c.get(1), "Decimal".equals(c.get(2)) ? "1" : "0", "", "2", "", "");
            }
        }
        return table;
    }

    private RCPDataTable picker(Args a, boolean refresh) {
        Store.Picker p = store.pickers.get(a.s("DATASELECTTYPE"));
        if (p == null) {
            throw new Fault("数据选择[" + a.s("DATASELECTTYPE") + "]不存在");
        }
        RCPDataTable t = table(a.s("DATASELECTTYPE"), p.columns.toArray(new String[0]));
        for (List<String> row : p.rows) {
            boolean hit = refresh ? row.get(0).equals(a.s("FILTER")) : matches(a.s("INPUTINFO"), row.toArray(new String[0]));
            if (hit) {
                add(t, row.toArray());
            }
        }
        return refresh ? t : page(t, a.page(), PAGE_SIZE, a.s("INPUTINFO"));
    }

    private RCPDataTable goodsAlerts(Args a) {
        RCPDataTable t = table("ALERTS", "GROUP", "CAPTION", "VALUE");
        for (Object v : a.map == null ? new ArrayList<>() : a.map.values()) {
            Store.Goods g = v == null ? null : store.goods(v.toString());
            if (g != null) {
                BigDecimal total = BigDecimal.ZERO;
                for (String stockCode : store.stocks.keySet()) {
                    total = total.add(store.book(stockCode, g.code, null));
                }
                add(t, "品种提醒", g.name, "库存" + text(total) + g.unit);
                add(t, "价格提醒", "零售价", g.price);
                break;
            }
        }
        return t;
    }

    Store.Report report(String guidOrCode) {
        Store.Report r = store.report(guidOrCode);
        if (r == null) {
            throw new Fault("报表[" + guidOrCode + "]不存在");
        }
        return r;
    }

    private RCPDataSet reportFilters(Store.Report r) {
        RCPDataTable info = table("REPORT_INFO", "GUID", "CODE", "NAME");
        add(info, r.guid, r.code, r.name);
        RCPDataTable keys = table("KEYFIELD", "FTEXT", "NAME", "FIELDTYPE", "FDEFAULT", "DATASELECTTYPE", "COMBOSTRING");
        for (Map<String, String> f : r.filters) {
            add(keys, get(f, "FTEXT"), get(f, "NAME"), get(f, "FIELDTYPE"), get(f, "FDEFAULT"), get(f, "DATASELECTTYPE"),
                    get(f, "COMBOSTRING"));
        }
        RCPDataSet ds = new RCPDataSet();
        ds.DataTables.add(info);
        ds.DataTables.add(keys);
        if (!r.conditDefine.isEmpty()) {
            // group choices "FIELD;caption|…" and bill-state choices "title;value&caption;…|…"
            RCPDataTable condit = table("CONDITDEFINE", "GROUPCONDIT", "BILLSTATE");
            add(condit, get(r.conditDefine, "GROUPCONDIT"), get(r.conditDefine, "BILLSTATE"));
            ds.DataTables.add(condit);
        }
        return ds;
    }

    /** The report's rows the filters accept; a group filter ("[分组依据]": "A,B") sums the Decimal columns by A, B. */
    private RCPDataTable reportTable(Store.Report r, List<String[]> filters) {
        List<String> group = new ArrayList<>();
        for (String[] f : filters) {
            if ("[分组依据]".equals(f[0]) && !f[1].isEmpty()) {
                group.addAll(java.util.Arrays.asList(f[1].split(",")));
            }
        }
        RCPDataTable t = new RCPDataTable(r.code);
        for (List<String> c : r.columns) {
            HashMap<String, String> p = props(c.get(1), false);
            if ("Decimal".equals(c.get(2))) {
                p.put("DECIMALPLACES", "2");
            }
            if (group.isEmpty() || group.contains(c.get(0)) || "Decimal".equals(c.get(2))) {
                t.AddColumn(c.get(0), c.get(2), p);
            }
        }
        Map<String, Map<String, String>> rows = new LinkedHashMap<>();
        for (List<String> row : r.rows) {
            Map<String, String> m = new LinkedHashMap<>();
            StringBuilder key = new StringBuilder(group.isEmpty() ? String.valueOf(rows.size()) : "");
            for (int i = 0; i < r.columns.size(); i++) {
                m.put(r.columns.get(i).get(0), row.get(i));
                key.append(group.contains(r.columns.get(i).get(0)) ? row.get(i) + "\t" : "");
            }
            if (!accepts(m, filters)) {
                continue;
            }
            Map<String, String> sum = rows.putIfAbsent(key.toString(), m);
            for (List<String> c : r.columns) {
                if (sum != null && "Decimal".equals(c.get(2))) {
                    sum.put(c.get(0), text(quantity(sum.get(c.get(0))).add(quantity(m.get(c.get(0))))));
                }
            }
        }
        for (Map<String, String> m : rows.values()) {
            addMap(t, m);
        }
        return t;
    }

    private RCPDataTable reportData(Args a) {
        int size = 200;
        try {
            size = Integer.parseInt(a.s("PAGECOUNT"));
        } catch (NumberFormatException ignored) {
        }
        return page(reportTable(report(a.s("GUID")), filters(a.s("FILTERSTRING"))), a.page(), size, null);
    }

    private RCPDataTable reportLinks(Store.Report r) {
        RCPDataTable t = table("BILLDEFINE", "FTYPE", "MENUNAME", "BILLTEMPLATEGUID", "REPORTGUID", "KEYNAME", "KEYVALUE");
        for (Map<String, String> l : r.links) {
            add(t, get(l, "FTYPE"), get(l, "MENUNAME"), get(l, "BILLTEMPLATEGUID"), get(l, "REPORTGUID"), get(l, "KEYNAME"),
                    get(l, "KEYVALUE"));
        }
        return t;
    }

    /** The report's rows, summed by the X column when X and Y columns are named. */
    private RCPDataTable biData(Args a) {
        Store.Report r = report(a.s("GUID"));
        RCPDataTable all = reportTable(r, filters(a.s("FILTERSTRING")));
        String x = a.s("XCOLUMNNAME").toUpperCase();
        String y = a.s("YCOLUMNNAME").toUpperCase();
        if (x.isEmpty() || y.isEmpty()) {
            return all;
        }
        Map<String, BigDecimal> sums = new LinkedHashMap<>();
        for (int i = 0; i < all.RowsCount(); i++) {
            String key = value(all.GetDataCell(i, x));
            sums.put(key, sums.getOrDefault(key, BigDecimal.ZERO).add(new BigDecimal(value(all.GetDataCell(i, y)))));
        }
        RCPDataTable t = new RCPDataTable(r.code);
        t.AddColumn(x, "String", all.GetColExtendedPropertity(x));
        t.AddColumn(y, "Decimal", all.GetColExtendedPropertity(y));
        for (Map.Entry<String, BigDecimal> e : sums.entrySet()) {
            add(t, e.getKey(), text(e.getValue()));
        }
        return t;
    }

    private SimpleDataTable chartSets(String menuCode) {
        String[] cols = {"GUID", "SETID", "TABLEID", "TABLENAME", "TABLETYPE", "NAMECOLUMN", "XCOLUMN", "YCOLUMN",
                "EXTCOLUMNS", "SORTCOLUMNS", "LOADTYPE", "LOADHOST", "LISTINDEX"};
        SimpleDataTableCreator c = new SimpleDataTableCreator("DATASET").addColumns(cols);
        for (Map<String, String> m : store.chartSets) {
            if (menuCode.equals(m.get("MENUCODE"))) {
                String[] row = new String[cols.length];
                for (int i = 0; i < cols.length; i++) {
                    row[i] = get(m, cols[i]);
                }
                c.addRow(row);
            }
        }
        return c.create();
    }

    /** The report's Y column summed by its X column, as the chart set of the report names them. */
    private SimpleDataTable chartData(Store.Report r) {
        Map<String, String> set = store.row(store.chartSets, "TABLEID", r.code);
        RCPDataTable sums = biData(new Args(map("GUID", r.guid, "XCOLUMNNAME", set == null ? "" : get(set, "XCOLUMN"),
                "YCOLUMNNAME", set == null ? "" : get(set, "YCOLUMN"))));
        String[] cols = new String[sums.ColumnsCount()];
        for (int i = 0; i < cols.length; i++) {
            cols[i] = sums.GetColumnName(i);
        }
        SimpleDataTableCreator c = new SimpleDataTableCreator(r.code).addColumns(cols);
        for (int i = 0; i < sums.RowsCount(); i++) {
            String[] row = new String[cols.length];
            for (int j = 0; j < cols.length; j++) {
                row[j] = value(sums.GetDataCell(i, cols[j]));
            }
            c.addRow(row);
        }
        return c.create();
    }

    // ---------------------------------------------------------------- filters

    /**
     * Filter lists arrive as JSON arrays of objects (report FilterField, bill FilterValue). Each is
     * read as {key, value}: the "key" field or the first text field, and the "value" field (first
     * entry of an array) or the last text field.
     */
    static List<String[]> filters(String json) {
        List<String[]> result = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) {
            return result;
        }
        JsonElement root;
        try {
            root = JsonParser.parseString(json);
        } catch (RuntimeException e) {
            throw new Fault("过滤条件格式错误");
        }
        if (!root.isJsonArray()) {
            return result;
        }
        for (JsonElement e : root.getAsJsonArray()) {
            if (!e.isJsonObject()) {
                continue;
            }
            JsonObject o = e.getAsJsonObject();
            List<String> texts = new ArrayList<>();
            for (Map.Entry<String, JsonElement> f : o.entrySet()) {
                if (f.getValue().isJsonPrimitive()) {
                    texts.add(f.getValue().getAsString());
                }
            }
            String key = o.has("key") ? o.get("key").getAsString() : texts.isEmpty() ? "" : texts.get(0);
            String value = "";
            if (o.has("value") && o.get("value").isJsonArray()) {
                JsonArray v = o.getAsJsonArray("value");
                value = v.size() > 0 && !v.get(0).isJsonNull() ? v.get(0).getAsString() : "";
            } else if (o.has("value") && o.get("value").isJsonPrimitive()) {
                value = o.get("value").getAsString();
            } else if (texts.size() > 1) {
                value = texts.get(texts.size() - 1);
            }
            result.add(new String[]{key.toUpperCase(), value.trim()});
        }
        return result;
    }

    /** A row passes when, for every filter naming one of its columns with a value, the column contains the value. */
    static boolean accepts(Map<String, String> row, List<String[]> filters) {
        for (String[] f : filters) {
            // the bill-state filter ("[单据状态]": states joined by spaces) keeps rows in one of them
            if ("[单据状态]".equals(f[0]) && !f[1].isEmpty() && row.containsKey("BILLSTATE")
                    && !java.util.Arrays.asList(f[1].split(" +")).contains(row.get("BILLSTATE"))) {
                return false;
            }
            for (Map.Entry<String, String> cell : row.entrySet()) {
                if (cell.getKey().equalsIgnoreCase(f[0]) && !f[1].isEmpty()
                        && (cell.getValue() == null || !cell.getValue().contains(f[1]))) {
                    return false;
                }
            }
        }
        return true;
    }

    // ---------------------------------------------------------------- tables

    /** Columns are "NAME" or "NAME:Type" or "NAME:Type:1" (hidden). */
    static RCPDataTable table(String name, String... columns) {
        RCPDataTable t = new RCPDataTable(name);
        for (String c : columns) {
            String[] parts = c.split(":");
            t.AddColumn(parts[0], parts.length > 1 ? parts[1] : "String", props(null, parts.length > 2));
        }
        return t;
    }

    static HashMap<String, String> props(String title, boolean hidden) {
        HashMap<String, String> p = new HashMap<>();
        p.put("HIDDEN", hidden ? "1" : "0");
        if (title != null) {
            p.put("TITLE", title);
        }
        return p;
    }

    static void add(RCPDataTable t, Object... values) {
        RCPDataRow row = new RCPDataRow(t, 2);
        for (int i = 0; i < values.length; i++) {
            row.getDatas().put(t.GetColumnName(i), values[i] == null ? "" : values[i]);
        }
        t.addRow(row);
    }

    static void addMap(RCPDataTable t, Map<String, String> values) {
        Object[] row = new Object[t.ColumnsCount()];
        for (int i = 0; i < row.length; i++) {
            String v = get(values, t.GetColumnName(i));
            row[i] = "DateTime".equals(t.GetDataType(i)) ? parse(v) : v;
        }
        add(t, row);
    }

    /** Page of a table (1-based), with HASNEXTPAGE, PAGE and PAGEFILTER set. */
    static RCPDataTable page(RCPDataTable all, int page, int size, String filter) {
        RCPDataTable t = all.cloneNoRow();
        int from = (page - 1) * size;
        for (int i = from; i < Math.min(all.RowsCount(), from + size); i++) {
            t.addRow(all.GetDataRow(i));
        }
        t.putExtendedPropertity("HASNEXTPAGE", all.RowsCount() > from + size ? "1" : "0");
        t.putExtendedPropertity("PAGE", String.valueOf(page));
        t.putExtendedPropertity("PAGEFILTER", filter == null ? "" : filter);
        return t;
    }

    /** "*" or nothing matches all; else any field equal to or containing the input (any case). */
    static boolean matches(String input, String... fields) {
        String in = input == null ? "" : input.trim().toLowerCase();
        if (in.isEmpty() || in.equals("*")) {
            return true;
        }
        for (String f : fields) {
            if (f != null && f.toLowerCase().contains(in)) {
                return true;
            }
        }
        return false;
    }

    static HashMap<String, Object> map(Object... keyValues) {
        HashMap<String, Object> m = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put(keyValues[i].toString(), keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        return m;
    }

    static String get(Map<String, String> m, String key) {
        String v = m.get(key);
        return v == null ? "" : v;
    }

    static String text(BigDecimal d) {
        return d.signum() == 0 ? "0" : d.stripTrailingZeros().toPlainString();
    }

    static String value(Object v) {
        return v instanceof Date ? format(((Date) v).getTime(), "yyyy-MM-dd HH:mm:ss") : v.toString();
    }

    static String now(String pattern) {
        return format(System.currentTimeMillis(), pattern);
    }

    static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    static Date parse(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text);
        } catch (java.text.ParseException e) {
            return null;
        }
    }
}
