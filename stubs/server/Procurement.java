package server;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stub server pages of the procurement recommendation, items balance, return to supplier (jobs
 * 10-12). A supplier delivers on its DeliveryDays (weekdays, 1 = Sunday). The recommendation of an
 * item in a store is its daily sale (WeekSell / 7) over the days until the supplier's delivery after
 * next plus the safety days (Week2No2), less its stock and its open purchase orders. Quantities
 * saved by SaveCmtHzm are kept per store and item (procurement_saved); purchase orders (Doc 216,
 * data/procurement_orders.json) and returns to suppliers (Doc 271, procurement_returns) are stored
 * with new numbers; a return lowers the store's stock and a balance correction (TikunItra) sets it.
 * A logistics centre is a supplier with a store (StoreC): it delivers the items of the suppliers
 * whose items that store holds (its sub-suppliers), and an order from it is an inventory order (Doc
 * 416) from its store, written with the other documents (Documents.DOCS).
 */
class Procurement {

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    /** NewSort codes (the app's sort list, 1-based) and the row column each sorts by within its group. */
    static final Map<String, String> SORTS = new LinkedHashMap<>();

    static {
        String[] columns = {"Kod", "Nm", "BarKod", "Spk", null, "ItraV", "WeekSell", "MonthSell", "Mumlaz", "OnAzmama", "SellYomi"};
        for (int i = 0; i < columns.length; i++) {
            SORTS.put(String.valueOf(i + 1), columns[i]);
        }
        SORTS.put("13", "MhrKnia_Now");
    }

    static void register(StubServer server) {
        // The supplier date dialog asks for the suppliers without UserC, so this page is open and
        // checks the session itself; other supplier lists go to the page registered before.
        StubServer.Endpoint other = server.endpoints.get(StubServer.key("Spk/Spk.aspx", "table"));
        server.onOpen("Spk/Spk.aspx", "table", req -> {
            req.session = session(server, req);
            return req.get("SwAspaka") == null && other != null ? other.answer(req) : suppliers(server, req);
        });
        // the department picker (groups: Documents' Erp/Prt_Grp page)
        server.on("Erp/Dep/Ind_Dep.aspx", "table", req -> withItems(server, req, "departments", "DepC"));
        server.on("Procurement/Recommendation_by_Selling.aspx", "table", req -> recommendation(server, req));
        server.on("Procurement/Recommendation_by_Selling.aspx", "SaveCmtHzm", req -> save(server, req));
        server.on("Procurement/Recommendation_by_Selling.aspx", "TikunItra", req -> correct(server, req));
        server.on("Erp/Doc216/Write.aspx", "execute", req -> order(server, req));
        // the centre's sub-suppliers: the app sends Lk alone
        server.onOpen("Procurement/Recommendation_by_Selling_Quick.aspx", "table", req -> subSuppliers(server, req));
        server.on("Erp/Doc416/Write.aspx", "executeFrom216", req -> centreOrder(server, req));
        server.on("Prt/ItemBalance.aspx", "table", req -> balance(server, req));
        server.on("Server/Combo/ItemModel.aspx", "table", req -> StubServer.page(
                StubServer.search(server.table("procurement_models"), req.get("q"), "Nm", "Kod"), req, "Kod", "C"));
        // The causes page gets no UserC either; the app drops the first row (data/procurement_causes.json
        // starts with a blank one) and puts its own blank cause there.
        server.onOpen("Mobile/Doc271/Edi_ReturnType.aspx", "table", req -> {
            session(server, req);
            return list(server.table("procurement_causes"));
        });
        server.on("Erp/Doc271/Write271.aspx", "execute", req -> giveBack(server, req));
    }

    /** The session of a page the app asks without UserC: the one of its Lk and SwSQL (and UserC when sent). */
    static Map<String, Object> session(StubServer server, StubServer.Req req) throws StubServer.Fail {
        for (Map<String, Object> session : server.sessions.values()) {
            if (String.valueOf(session.get("LkC")).equals(req.get("Lk")) && String.valueOf(session.get("SwSQL")).equals(req.get("SwSQL"))
                    && (req.get("UserC") == null || req.get("UserC").equals(session.get("UserC")))) {
                return session;
            }
        }
        throw new StubServer.Fail(403, "not logged in");
    }

    static Map<String, Object> list(List<Map<String, Object>> rows) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("Table", rows);
        reply.put("HasMoreRows", false);
        return reply;
    }

    static Map<String, Object> result(boolean ok, String doc, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("Result", ok);
        reply.put("Doc", doc);
        reply.put("Msg", message);
        return reply;
    }

    static double number(Object value) {
        return value instanceof Number ? ((Number) value).doubleValue() : value == null || value.toString().trim().isEmpty() ? 0 : Double.parseDouble(value.toString().trim());
    }

    /** The weekday as the suppliers' DeliveryDays count it: 1 = Sunday ... 7 = Saturday. */
    static int weekday(LocalDate day) {
        return day.getDayOfWeek().getValue() % 7 + 1;
    }

    static boolean delivers(Map<String, Object> supplier, LocalDate day) {
        for (String d : String.valueOf(supplier.get("DeliveryDays")).split(",")) {
            if (d.trim().equals(String.valueOf(weekday(day)))) {
                return true;
            }
        }
        return false;
    }

    /** The supplier's next two deliveries after today; the second is `until` when the user chose a date. */
    static LocalDate[] deliveries(Map<String, Object> supplier, LocalDate until) {
        LocalDate[] dates = new LocalDate[2];
        LocalDate day = LocalDate.now();
        for (int found = 0, i = 1; found < 2 && i <= 14; i++) {
            if (delivers(supplier, day.plusDays(i))) {
                dates[found++] = day.plusDays(i);
            }
        }
        dates[0] = dates[0] != null ? dates[0] : day.plusDays(1);
        dates[1] = until != null ? until : dates[1] != null ? dates[1] : dates[0].plusDays(7);
        return dates;
    }

    /** The suppliers that deliver today (SwAspaka) found by name, code or city, by code. */
    static Object suppliers(StubServer server, StubServer.Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> supplier : server.table("suppliers")) {
            if (!"1".equals(req.get("SwAspaka")) || delivers(supplier, LocalDate.now())) {
                rows.add(supplier);
            }
        }
        return StubServer.page(StubServer.search(rows, req.get("q"), "Nm", "Kod", "City"), req, "Kod", "C");
    }

    /**
     * The departments that have items (of the supplier SpkC, when given), found by name or code.
     */
    static Object withItems(StubServer server, StubServer.Req req, String table, String column) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : server.table(table)) {
            for (Map<String, Object> item : server.table("items")) {
                if (same(row.get("C"), item.get(column)) && (!filter(req, "SpkC") || same(req.get("SpkC"), item.get("SpkC")))
                        && (!filter(req, "DepC") || same(req.get("DepC"), item.get("DepC")))) {
                    rows.add(row);
                    break;
                }
            }
        }
        return StubServer.page(StubServer.search(rows, req.get("q"), "Nm", "Kod"), req, "Kod", "C");
    }

    static boolean same(Object a, Object b) {
        return a != null && b != null && StubServer.text(a).equals(StubServer.text(b));
    }

    /** A filter value the app sends: absent, "" and "null" mean no filter. */
    static boolean filter(StubServer.Req req, String name) {
        return req.get(name) != null && !"null".equals(req.get(name));
    }

    @SuppressWarnings("unchecked")
    static double stock(Map<String, Object> item, String store) {
        return number(((Map<String, Object>) item.get("Stock")).get(store));
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> lines(Map<String, Object> document) {
        return (List<Map<String, Object>>) document.get("Table");
    }

    /** The quantity of the item on the store's purchase orders and on its inventory orders from a logistics centre. */
    static double onOrder(StubServer server, String store, Object item) {
        double quantity = 0;
        for (Map<String, Object> order : server.table("procurement_orders")) {
            for (Map<String, Object> line : lines(order)) {
                quantity += same(order.get("StoreC"), store) && same(line.get("C"), item) ? number(line.get("Cmt")) : 0;
            }
        }
        for (Map<String, Object> doc : server.table(Documents.DOCS)) {
            for (Map<String, Object> line : doc.get("SpkC") != null && same(doc.get("ToStoreC"), store) ? Documents.lines(doc) : new ArrayList<Map<String, Object>>()) {
                quantity += same(line.get("PrtC"), item) ? number(line.get("Cmt")) : 0;
            }
        }
        return quantity;
    }

    /** The supplier of the code when it is a logistics centre (has a store), else null. */
    static Map<String, Object> centre(StubServer server, String code) {
        Map<String, Object> supplier = code == null ? null : Organization.find(server.table("suppliers"), "C", code);
        return supplier != null && supplier.get("StoreC") != null ? supplier : null;
    }

    /** Whether the centre delivers the supplier's items: its store holds some of them. */
    static boolean supplies(StubServer server, Map<String, Object> centre, Map<String, Object> supplier) {
        for (Map<String, Object> item : server.table("items")) {
            if (same(item.get("SpkC"), supplier.get("C")) && stock(item, StubServer.text(centre.get("StoreC"))) > 0) {
                return true;
            }
        }
        return false;
    }

    /** Recommendation_by_Selling_Quick.aspx: the sub-suppliers of the centre wBarKod, by code, for a logged-in Lk. */
    static Object subSuppliers(StubServer server, StubServer.Req req) throws StubServer.Fail {
        if (server.sessions.values().stream().noneMatch(session -> same(session.get("LkC"), req.get("Lk")))) {
            throw new StubServer.Fail(403, "not logged in");
        }
        Map<String, Object> centre = centre(server, req.get("wBarKod"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> supplier : server.table("suppliers")) {
            if (centre != null && supplier != centre && supplies(server, centre, supplier)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("SpkNm", supplier.get("Nm"));
                row.put("IdxC", StubServer.text(supplier.get("C")));
                row.put("Kod", StubServer.text(supplier.get("Kod")));
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing(row -> StubServer.comparable(number(row.get("Kod")))));
        return list(rows);
    }

    static Map<String, Object> saved(StubServer server, String store, Object item) {
        for (Map<String, Object> row : server.table("procurement_saved")) {
            if (same(row.get("StoreC"), store) && same(row.get("C"), item)) {
                return row;
            }
        }
        return null;
    }

    /** The recommended quantity: the sales until the delivery after next and the safety days, less stock and open orders. */
    static double recommended(StubServer server, Map<String, Object> item, String store, LocalDate[] dates, int extra) {
        double days = ChronoUnit.DAYS.between(LocalDate.now(), dates[1]) + extra;
        double need = number(item.get("WeekSell")) / 7 * days - stock(item, store) - onOrder(server, store, item.get("C"));
        return Math.max(0, Math.ceil(Math.round(need * 100) / 100.0));
    }

    /**
     * The recommendation rows of the store's items of the supplier wSpk (of a logistics centre's
     * sub-suppliers, or its sub-supplier SpkMs, delivered on the centre's days) and department wDep
     * (when given) found by code (SKod), name (SNm) and barcode (SBarKod), grouped by department (or
     * group, NewSort 18; or supplier and then department, NewSort 19) and sorted by NewSort; Params
     * tell each supplier's deliveries, ';' between suppliers.
     */
    static Object recommendation(StubServer server, StubServer.Req req) throws StubServer.Fail {
        String store = req.get("Prt_Store");
        if (store == null) {
            throw new StubServer.Fail(400, "no store");
        }
        int extra = (int) number(req.get("Week2No2"));
        LocalDate until = req.get("ItratDaysSpkDate2") == null ? null : LocalDate.parse(req.get("ItratDaysSpkDate2"), DAY);
        Map<String, Object> centre = centre(server, req.get("wSpk"));
        req.session.put("ProcurementCover", new Object[] {until, extra, centre});
        boolean byGroup = "18".equals(req.get("NewSort"));
        boolean bySupplier = "19".equals(req.get("NewSort"));
        String sort = SORTS.get(req.get("NewSort", "1"));
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<String, LocalDate[]> suppliers = new LinkedHashMap<>();
        for (Map<String, Object> item : server.table("items")) {
            Map<String, Object> supplier = Organization.find(server.table("suppliers"), "C", StubServer.text(item.get("SpkC")));
            if (centre == null && filter(req, "wSpk") && !same(req.get("wSpk"), item.get("SpkC"))
                    || centre != null && (!supplies(server, centre, supplier) || filter(req, "SpkMs") && !same(req.get("SpkMs"), item.get("SpkC")))
                    || filter(req, "wDep") && !same(req.get("wDep"), item.get("DepC"))
                    || !StubServer.text(item.get("Kod")).contains(req.get("SKod", "")) || !String.valueOf(item.get("BarKod")).startsWith(req.get("SBarKod", ""))
                    || !item.get("Nm").toString().toLowerCase(Locale.ROOT).contains(req.get("SNm", "").toLowerCase(Locale.ROOT))) {
                continue;
            }
            Map<String, Object> deliverer = centre != null ? centre : supplier;
            LocalDate[] dates = suppliers.computeIfAbsent(StubServer.text(deliverer.get("C")), c -> deliveries(deliverer, until));
            Map<String, Object> group = Organization.find(server.table(byGroup ? "groups" : "departments"), "C", StubServer.text(item.get(byGroup ? "GrpC" : "DepC")));
            Map<String, Object> row = row(server, item, supplier, group, store, dates, extra);
            row.put("SwNoMarlog", centre != null && stock(item, StubServer.text(centre.get("StoreC"))) <= 0 ? 1 : 0);
            if (bySupplier) {
                row.put("KodRikuz", StubServer.text(supplier.get("Kod")));
                row.put("NmRikuz", supplier.get("Nm"));
                row.put("KodRikuz_2", StubServer.text(group.get("C")));
                row.put("NmRikuz_2", group.get("Nm"));
            }
            rows.add(row);
        }
        Comparator<Map<String, Object>> order = Comparator.comparing(row -> StubServer.comparable(number(row.get("KodRikuz"))));
        order = order.thenComparing(row -> StubServer.comparable(number(row.get("KodRikuz_2"))));
        rows.sort(order.thenComparing(row -> StubServer.comparable(row.get(sort != null ? sort : "Kod"))));
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("CntPrt", (double) rows.size());
        params.put("CntEndMivza", 0.0);
        params.put("CntMivza", 0.0);
        String[][] texts = new String[8][suppliers.size()];
        int s = 0;
        for (LocalDate[] dates : suppliers.values()) {
            texts[0][s] = String.valueOf(ChronoUnit.DAYS.between(LocalDate.now(), dates[0]));
            texts[1][s] = dates[0].getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
            texts[2][s] = dates[0].format(DAY);
            texts[3][s] = dates[1].getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
            texts[4][s] = dates[1].format(DAY);
            texts[5][s] = String.valueOf(ChronoUnit.DAYS.between(dates[0], dates[1]));
            texts[6][s] = String.valueOf(extra);
            texts[7][s++] = dates[1].format(DAY);
        }
        String[] names = {"ItratDaysSpk1", "ItratDaysSpkDay1", "ItratDaysSpkDate1", "ItratDaysSpkDay2", "ItratDaysSpkDate2",
                "ItratDaysSpk2", "ItratDaysSpk_Tosefet", "ItratDaysSpkDate2_Save"};
        for (int i = 0; i < names.length; i++) {
            params.put(names[i], String.join(";", texts[i]));
        }
        params.put("SwRikuz", byGroup ? "2" : bySupplier ? "7" : "1");
        params.put("SwTypeHazmana", centre != null ? 416 : 216);
        params.put("AczCmtMishtachForIgul", 0);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("HasMoreRows", false);
        reply.put("TotalRows", rows.size());
        reply.put("Params", params);
        reply.put("Table", rows);
        return reply;
    }

    static Map<String, Object> row(StubServer server, Map<String, Object> item, Map<String, Object> supplier, Map<String, Object> group,
                                   String store, LocalDate[] dates, int extra) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String zero : new String[] {"SwEndMivza", "Onot", "SwNew", "SwMhrUp", "SwShakil", "SwNoMarlog", "SwUpData", "SwHovatMishtach",
                "AczCmtMishtachForIgul"}) {
            row.put(zero, 0);
        }
        for (String zero : new String[] {"MivzaType", "SellMivza", "ZefiMchrMivza", "ItratMivza", "SellYomiMivzaKodem", "MekdemGidolMechira",
                "AczGibuyMivzaMhr", "MhrKnia_Next", "AczMadafMin", "Q1234", "SwAmlazaByDayOfTheWeek", "Sw216CalcAmlaza", "MivzaSell", "Sell", "Z",
                "ZefiMchrMivzaMechashzv", "CmtViewTmp", "KizuzBama", "CmtAmr3", "AczMekademMivzaBuy", "DifDate", "MlayMadaf", "OrderTo"}) {
            row.put(zero, 0.0);
        }
        double days = ChronoUnit.DAYS.between(LocalDate.now(), dates[1]) + extra;
        double daily = number(item.get("WeekSell")) / 7;
        Map<String, Object> saved = saved(server, store, item.get("C"));
        row.put("C", item.get("C"));
        row.put("Kod", number(item.get("Kod")));
        row.put("Nm", item.get("Nm"));
        row.put("BarKod", item.get("BarKod"));
        row.put("Spk", StubServer.text(supplier.get("C")));
        row.put("SpkNm", supplier.get("Nm"));
        row.put("SLine", "");
        row.put("SColumn", "");
        row.put("SHeight", "");
        row.put("ItraV", stock(item, store));
        row.put("WeekSell", number(item.get("WeekSell")));
        row.put("MonthSell", number(item.get("MonthSell")));
        row.put("WeekSellAvg", Math.round(daily * 100) / 100.0);
        row.put("MonthSellAvg", Math.round(number(item.get("MonthSell")) / 30 * 100) / 100.0);
        row.put("SellYomi", Math.round(daily * 100) / 100.0);
        row.put("DaysForCalcAmlazaRcs", days);
        row.put("ZefiMchr", (double) Math.round(daily * days));
        row.put("OnAzmama", onOrder(server, store, item.get("C")));
        row.put("Mumlaz", recommended(server, item, store, dates, extra));
        row.put("Supak", saved != null ? number(saved.get("Cmt")) : 0.0);
        row.put("CmtAmr", 1.0);
        row.put("MhrKnia_Now", number(item.get("MhrKnia")));
        row.put("KodRikuz", StubServer.text(group.get("C")));
        row.put("NmRikuz", group.get("Nm"));
        row.put("KodRikuz_2", "");
        row.put("NmRikuz_2", "");
        row.put("PicSrc", number(item.get("SwPic")) == 1 ? item.get("C") + ".jpg" : null);
        row.put("altherItem", false);
        return row;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> data(StubServer.Req req) {
        try {
            Map<String, Object> data = StubServer.GSON.fromJson(req.get("Data"), Map.class);
            return data != null && data.get("Table") instanceof List ? data : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** SaveCmtHzm: keeps the quantities to order of the store's items (a quantity of 0 drops the item's). */
    static Object save(StubServer server, StubServer.Req req) {
        Map<String, Object> data = data(req);
        Map<String, Object> params = new LinkedHashMap<>();
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("Params", params);
        if (data == null || req.get("Prt_Store") == null) {
            params.put("res", 0);
            reply.put("Msg", "Nothing to save");
            return reply;
        }
        for (Map<String, Object> line : lines(data)) {
            server.table("procurement_saved").remove(saved(server, req.get("Prt_Store"), line.get("C")));
            if (number(line.get("Cmt")) > 0) {
                Map<String, Object> row = new LinkedHashMap<>(line);
                row.put("StoreC", req.get("Prt_Store"));
                server.table("procurement_saved").add(row);
            }
        }
        params.put("res", 1);
        return reply;
    }

    /** TikunItra: sets the item's stock in the store; answers its new stock and recommendation. */
    static Object correct(StubServer server, StubServer.Req req) throws StubServer.Fail {
        Map<String, Object> item = Organization.find(server.table("items"), "C", req.get("Prt"));
        if (item == null || req.get("Prt_Store") == null || !req.get("CmtItra", "").matches("-?\\d+(\\.\\d+)?")) {
            throw new StubServer.Fail(400, "no such item or balance");
        }
        setStock(item, req.get("Prt_Store"), Double.parseDouble(req.get("CmtItra")));
        Object[] cover = (Object[]) req.session.getOrDefault("ProcurementCover", new Object[] {null, 0, null});
        @SuppressWarnings("unchecked")
        Map<String, Object> supplier = cover[2] != null ? (Map<String, Object>) cover[2]
                : Organization.find(server.table("suppliers"), "C", StubServer.text(item.get("SpkC")));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("Mumlaz", recommended(server, item, req.get("Prt_Store"), deliveries(supplier, (LocalDate) cover[0]), (Integer) cover[1]));
        row.put("ItraV", stock(item, req.get("Prt_Store")));
        return list(Collections.singletonList(row));
    }

    @SuppressWarnings("unchecked")
    static void setStock(Map<String, Object> item, String store, double quantity) {
        ((Map<String, Object>) item.get("Stock")).put(store, quantity);
    }

    static long next(List<Map<String, Object>> documents, long first) {
        long doc = first;
        for (Map<String, Object> document : documents) {
            doc = Math.max(doc, (long) number(document.get("Doc")) + 1);
        }
        return doc;
    }

    /**
     * Erp/Doc216/Write.aspx: a purchase order of the lines with a quantity, from a device of the
     * user; its items' saved quantities in the store are used up.
     */
    static Object order(StubServer server, StubServer.Req req) {
        Map<String, Object> data = data(req);
        List<Map<String, Object>> ordered = new ArrayList<>();
        String refused = refused(req, data, ordered);
        if (refused != null) {
            return result(false, null, refused);
        }
        Map<String, Object> params = StubServer.GSON.fromJson(StubServer.GSON.toJson(data.get("Params")), Map.class);
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("Doc", next(server.table("procurement_orders"), 21601));
        order.put("DocType", 216);
        order.put("SpkC", req.get("SpkC"));
        order.put("StoreC", req.get("StoreC"));
        order.put("UserC", req.get("UserC"));
        order.put("DateDoc", params != null ? params.get("DateDoc") : null);
        order.put("DateAsp", params != null ? params.get("DateAsp") : null);
        order.put("Remarks", req.get("Remarks", ""));
        order.put("SwOneStoreOnly", req.get("SwOneStoreOnly"));
        order.put("Table", ordered);
        server.table("procurement_orders").add(order);
        for (Map<String, Object> line : ordered) {
            server.table("procurement_saved").remove(saved(server, req.get("StoreC"), line.get("C")));
        }
        return result(true, StubServer.text(order.get("Doc")), "");
    }

    /** Why an order from a recommendation cannot be written, or null; fills `ordered` with the lines with a quantity. */
    static String refused(StubServer.Req req, Map<String, Object> data, List<Map<String, Object>> ordered) {
        List<?> devices = (List<?>) req.session.get("Devices");
        if (!devices.contains("*") && !devices.contains(req.get("deviceOpenUDID"))) {
            return "There is no permission to order from this device";
        }
        for (Map<String, Object> line : data != null ? lines(data) : new ArrayList<Map<String, Object>>()) {
            if (number(line.get("Cmt")) > 0) {
                ordered.add(line);
            }
        }
        return ordered.isEmpty() || req.get("SpkC") == null || req.get("StoreC") == null ? "The order has no supplier, store or quantities" : null;
    }

    /**
     * Erp/Doc416/Write.aspx executeFrom216: the recommendation's order from the logistics centre
     * SpkC, an open inventory order (416) of its lines with a quantity (at their buy price) from the
     * centre's store to StoreC, with the next C and 416 number; the saved quantities are used up.
     */
    static Object centreOrder(StubServer server, StubServer.Req req) {
        Map<String, Object> data = data(req);
        List<Map<String, Object>> ordered = new ArrayList<>();
        String refused = refused(req, data, ordered);
        Map<String, Object> centre = centre(server, req.get("SpkC"));
        Map<String, Object> from = centre == null ? null : Documents.store(server, req.get("Company"), centre.get("StoreC"));
        Map<String, Object> to = Documents.store(server, req.get("Company"), req.get("StoreC"));
        if (refused != null || from == null || to == null || from == to) {
            return result(false, null, refused != null ? refused : "No logistics centre or store of the company");
        }
        List<Map<String, Object>> lines = new ArrayList<>();
        for (Map<String, Object> entry : ordered) {
            Map<String, Object> item = Organization.find(server.table("items"), "C", StubServer.text(entry.get("C")));
            if (item == null) {
                return result(false, null, "No item " + entry.get("C"));
            }
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("PrtC", (long) number(item.get("C")));
            line.put("Cmt", number(entry.get("Cmt")));
            line.put("Mhr", number(item.get("MhrKnia")));
            line.put("AczDis", 0.0);
            line.put("SwBonus", 0L);
            line.put("Remark", "");
            lines.add(line);
        }
        Map<?, ?> params = (Map<?, ?>) data.getOrDefault("Params", new LinkedHashMap<>());
        String date = Documents.day((String) params.get("DateDoc"));
        List<Map<String, Object>> docs = server.table(Documents.DOCS);
        synchronized (docs) {
            long c = 0;
            long doc = 4160000;
            for (Map<String, Object> other : docs) {
                c = Math.max(c, (long) number(other.get("C")));
                doc = number(other.get("DocType")) == 416 ? Math.max(doc, (long) number(other.get("Doc"))) : doc;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("C", c + 1);
            row.put("Company", req.get("Company"));
            row.put("DocType", 416L);
            row.put("Doc", doc + 1);
            row.put("IdxC", null);
            row.put("Date", date != null ? date : LocalDate.now().format(DAY));
            row.put("SupplyDate", Documents.day((String) params.get("DateAsp")));
            row.put("Time", java.time.LocalTime.now().withNano(0).toString().substring(0, 5));
            row.put("StoreC", from.get("C"));
            row.put("StoreNm", from.get("Nm"));
            row.put("ToStoreC", to.get("C"));
            row.put("SpkC", req.get("SpkC"));
            row.put("Remarks", req.get("Remarks", ""));
            row.put("UserC", req.get("UserC"));
            row.put("Status", "Open");
            row.put("StatusKod", 1L);
            row.put("AczDis", 0.0);
            row.put("AczMaam", Documents.VAT);
            row.put("Signed", false);
            row.put("Lines", lines);
            docs.add(row);
            for (Map<String, Object> line : ordered) {
                server.table("procurement_saved").remove(saved(server, req.get("StoreC"), line.get("C")));
            }
            return result(true, String.valueOf(doc + 1), "");
        }
    }

    /**
     * Prt/ItemBalance.aspx: the items with their stock in the company's stores, found by name, code
     * or barcode (q) and kept to the department (DepC, Prt_GrpC), model (ModelC), supplier (IdxC) and
     * the archive and blocking flags ("1" = only such items), by barcode or name (Sort, IsSortDesc).
     */
    static Object balance(StubServer server, StubServer.Req req) {
        List<Map<String, Object>> stores = Organization.ofCompany(server.table("stores"), req);
        Map<String, Object> model = filter(req, "ModelC") ? Organization.find(server.table("procurement_models"), "C", req.get("ModelC")) : null;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> item : StubServer.search(server.table("items"), req.get("q"), "Nm", "Kod", "BarKod")) {
            if (filter(req, "DepC") && !same(req.get("DepC"), item.get("DepC")) || filter(req, "Prt_GrpC") && !same(req.get("Prt_GrpC"), item.get("GrpC"))
                    || filter(req, "IdxC") && !same(req.get("IdxC"), item.get("SpkC"))
                    || filter(req, "ModelC") && (model == null || !((List<?>) model.get("Items")).contains(item.get("C")))
                    || "1".equals(req.get("SwArchive")) != (number(item.get("SwArchive")) == 1)
                    || "1".equals(req.get("SwBlockProcurement")) != (number(item.get("SwBlockProcurement")) == 1)
                    || "1".equals(req.get("SwBlockSales")) != (number(item.get("SwBlockSales")) == 1)) {
                continue;
            }
            Map<String, Object> supplier = Organization.find(server.table("suppliers"), "C", StubServer.text(item.get("SpkC")));
            double balance = 0;
            for (Map<String, Object> store : stores) {
                balance += stock(item, StubServer.text(store.get("C")));
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("C", item.get("C"));
            row.put("Kod", number(item.get("Kod")));
            row.put("BarKod", item.get("BarKod"));
            row.put("Nm", item.get("Nm"));
            row.put("Supp", supplier.get("Nm"));
            row.put("SuppKod", supplier.get("Kod"));
            row.put("SwPic", number(item.get("SwPic")) == 1);
            row.put("DepNm", Organization.find(server.table("departments"), "C", StubServer.text(item.get("DepC"))).get("Nm"));
            row.put("GrpNm", Organization.find(server.table("groups"), "C", StubServer.text(item.get("GrpC"))).get("Nm"));
            row.put("Yitra", balance);
            row.put("SwArchive", (int) number(item.get("SwArchive")));
            row.put("AlternateId", item.get("AlternateId"));
            rows.add(row);
        }
        String sort = "Nm".equalsIgnoreCase(req.get("Sort")) ? "Nm" : "BarKod";
        rows.sort(Comparator.comparing(row -> StubServer.comparable(row.get(sort))));
        if ("1".equals(req.get("IsSortDesc"))) {
            Collections.reverse(rows);
        }
        return StubServer.page(rows, req, null, "C");
    }

    /**
     * /Erp/Doc271/Write271.aspx: a return to the supplier SpkC of its items from the store StoreC,
     * each with a quantity and a known cause; the store's stock goes down by the quantities.
     */
    static Object giveBack(StubServer server, StubServer.Req req) {
        Map<String, Object> data = data(req);
        if (data == null || req.get("StoreC") == null || Organization.find(server.table("suppliers"), "C", req.get("SpkC")) == null) {
            return result(false, null, "No supplier, store or lines");
        }
        for (Map<String, Object> line : lines(data)) {
            Map<String, Object> item = line == null ? null : Organization.find(server.table("items"), "C", StubServer.text(line.get("C")));
            Map<String, Object> cause = line == null ? null : Organization.find(server.table("procurement_causes"), "C", StubServer.text(line.get("ReturnType")));
            if (item == null || !same(item.get("SpkC"), req.get("SpkC")) || cause == null || number(cause.get("C")) == 0
                    || !String.valueOf(line.get("Cmt")).matches("\\d+(\\.\\d+)?") || number(line.get("Cmt")) <= 0) {
                return result(false, null, "Line " + (line == null ? null : line.get("C")) + " cannot be returned to this supplier");
            }
        }
        Map<String, Object> document = new LinkedHashMap<>();
        document.put("Doc", next(server.table("procurement_returns"), 27101));
        document.put("DocType", 271);
        document.put("SpkC", req.get("SpkC"));
        document.put("StoreC", req.get("StoreC"));
        document.put("UserC", req.get("UserC"));
        document.put("DateDoc", ((Map<?, ?>) data.getOrDefault("Params", new LinkedHashMap<>())).get("DateDoc"));
        document.put("Table", lines(data));
        server.table("procurement_returns").add(document);
        for (Map<String, Object> line : lines(data)) {
            Map<String, Object> item = Organization.find(server.table("items"), "C", StubServer.text(line.get("C")));
            setStock(item, req.get("StoreC"), stock(item, req.get("StoreC")) - number(line.get("Cmt")));
        }
        return result(true, StubServer.text(document.get("Doc")), "");
    }
}
