package server;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stub server pages of the sales documents, customer orders, the product card (jobs 13-15). All
 * documents of all types are the rows of one table (DOCS, shared with Customers): company, type
 * (DocType), number (Doc), customer (IdxC), day (Date, dd/MM/yyyy), supply day, store, status and
 * the lines {PrtC, Cmt, Mhr, AczDis, SwBonus, Remark}; a written one also keeps its header (AczDis,
 * AczMaam, Reference, Details, project, the to-store of an inventory order). Totals are computed
 * from the lines: line net = Cmt * Mhr * (1 - AczDis / 100), then the document discount, then VAT.
 * Order statuses are data/order_statuses.json, projects data/projects.json, price changes
 * data/price_history.json, units and item remarks data/item_units.json.
 */
class Documents {

    static final String DOCS = "customer_documents";
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    static final DateTimeFormatter US_DAY = DateTimeFormatter.ofPattern("MM/dd/yyyy");
    static final DateTimeFormatter YEAR_DAY = DateTimeFormatter.ofPattern("yyyy/MM/dd");
    static final double VAT = 17;
    static final int[] TYPES = {612, 616, 650, 651, 670, 671, 416};
    static final String[] TYPE_NAMES = {"Proposal", "Order", "Invoice", "Return invoice", "Shipping document",
            "Refund certificate", "Inventory order"};
    /** The days of the product list's time limits (SwListType 1-5: last week, month, 3 and 6 months, year). */
    static final int[] PERIODS = {0, 7, 31, 92, 183, 365};

    static void register(StubServer server) {
        server.on("Server/Combo/StatusHzm.aspx", "table", req -> StubServer.page(
                StubServer.search(server.table("order_statuses"), req.get("q"), "Nm", "Kod"), req, "Kod", "C"));
        server.on("Server/Combo/Idx_Lk.aspx", "table", req -> StubServer.page(
                StubServer.search(server.table("customers"), req.get("q"), "Nm", "Kod"), req, "Kod", "C"));
        server.on("Server/Combo/Project.aspx", "table", req -> StubServer.page(
                StubServer.search(server.table("projects"), req.get("q"), "Nm", "Kod"), req, "Kod", "C"));
        server.on("Erp/OpenOrders.aspx", "table", req -> documents(server, req));
        server.on("Erp/DocList.aspx", "table", req -> documents(server, req));
        server.on("Erp/OpenOrders.aspx", "item", req -> lines(server, document(server, req.get("OrderC"))));
        server.on("Erp/DocList.aspx", "item", req -> lines(server, document(server, req.get("DocC"))));
        server.on("Erp/Doc616/Start.aspx", "table", req -> start(server, req));
        // the app sends the user's LogC in UserC here (the line is added twice): checks the session itself
        server.onOpen("Erp/Doc416/Start.aspx", "table", req -> {
            session(server, req);
            return startTransfer(server, req);
        });
        for (int type : TYPES) {
            server.on("Erp/Doc" + type + "/Write.aspx", "execute", req -> write(server, req, type));
        }
        server.on("Erp/Prt.aspx", "table", req -> products(server, req));
        server.on("Erp/Doc416/Prt.aspx", "table", req -> products(server, req));
        server.on("Erp/Prt.aspx", "item", req -> card(server, req));
        server.on("Erp/Models_Doc.aspx", "table", req -> models(server, req));
        server.on("Erp/Models_Doc.aspx", "item", req -> modelItems(server, req));
        server.on("Sales/SummarizedByIdxPrt.aspx", "table", req -> sales(server, req));
        server.on("Prt/Mhr_Prt_His.aspx", "table", req -> priceHistory(server, req));
        server.on("Prt/ItemBalanceByStore.aspx", "table", req -> balanceByStore(server, req));
        server.on("Erp/Doc616/getInfoForPrint.aspx", "item", req -> forPrint(server, req));
        server.on("Erp/Prt_Grp/Prt_Grp.aspx", "table", req -> groups(server, req));
    }

    /** The session of Lk and SwSQL whose user (UserC) or log code (LogC) is the request's UserC. */
    static Map<String, Object> session(StubServer server, StubServer.Req req) throws StubServer.Fail {
        for (Map<String, Object> session : server.sessions.values()) {
            if (same(session.get("LkC"), req.get("Lk")) && same(session.get("SwSQL"), req.get("SwSQL"))
                    && (same(session.get("UserC"), req.get("UserC")) || same(session.get("LogC"), req.get("UserC")))) {
                return session;
            }
        }
        throw new StubServer.Fail(403, "not logged in");
    }

    static double number(Object value) {
        return value == null || "".equals(value) ? 0 : value instanceof Number ? ((Number) value).doubleValue()
                : Double.parseDouble(value.toString().trim());
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    static boolean same(Object a, Object b) {
        return a != null && b != null && StubServer.text(a).equals(StubServer.text(b));
    }

    static boolean has(Object value, String part) {
        return part == null || value != null && StubServer.text(value).toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }

    static Map<String, Object> list(List<Map<String, Object>> rows) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("Table", rows);
        reply.put("HasMoreRows", false);
        return reply;
    }

    /**
     * A day the app sends month first (MM/dd/yyyy) or year first (yyyy/MM/dd, the transfer
     * documents) as the rows keep it (dd/MM/yyyy); other text stays as it is.
     */
    static String day(String usDay) {
        for (DateTimeFormatter format : new DateTimeFormatter[] {US_DAY, YEAR_DAY}) {
            try {
                return usDay == null ? null : LocalDate.parse(usDay, format).format(DAY);
            } catch (java.time.format.DateTimeParseException e) {
                // the next form
            }
        }
        return usDay;
    }

    static Map<String, Object> document(StubServer server, String c) {
        return Organization.find(server.table(DOCS), "C", c);
    }

    /** The store of the company whose C or Kod is the code. */
    static Map<String, Object> store(StubServer server, String company, Object code) {
        for (Map<String, Object> row : Organization.ofCompany(server.table("stores"), company)) {
            if (same(row.get("C"), code) || same(row.get("Kod"), code)) {
                return row;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> lines(Map<String, Object> doc) {
        return (List<Map<String, Object>>) doc.get("Lines");
    }

    static double net(Map<String, Object> line) {
        return number(line.get("Cmt")) * number(line.get("Mhr")) * (1 - number(line.get("AczDis")) / 100);
    }

    /** ScmBeforeDis, Scm_Dis, ScmBeforeMaam, Scm_Maam, Scm of the lines with the document's discount and VAT rates. */
    static double[] totals(List<Map<String, Object>> lines, double discount, double vat) {
        double before = 0;
        for (Map<String, Object> line : lines) {
            before += net(line);
        }
        double off = before * discount / 100;
        double beforeVat = before - off;
        double vatMoney = beforeVat * vat / 100;
        return new double[] {round(before), round(off), round(beforeVat), round(vatMoney), round(beforeVat + vatMoney)};
    }

    static double[] totals(Map<String, Object> doc) {
        return totals(lines(doc), number(doc.get("AczDis")), doc.containsKey("AczMaam") ? number(doc.get("AczMaam")) : VAT);
    }

    static double quantity(Map<String, Object> doc) {
        double quantity = 0;
        for (Map<String, Object> line : lines(doc)) {
            quantity += number(line.get("Cmt"));
        }
        return quantity;
    }

    static Map<String, Object> item(StubServer server, Object code) {
        return Organization.find(server.table("items"), "C", StubServer.text(code));
    }

    /**
     * The company's documents of one type (orders 616 when none is given), found by number, day
     * and supply day (sent month first), customer code and name, status, money, stores; newest
     * number first, paged after lastC.
     */
    static Object documents(StubServer server, StubServer.Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        String status = "null".equals(req.get("StatusKod")) ? null : req.get("StatusKod");
        for (Map<String, Object> doc : Organization.ofCompany(server.table(DOCS), req)) {
            Map<String, Object> row = row(server, doc);
            if (req.get("DocType", "616").equals(StubServer.text(doc.get("DocType")))
                    && (req.get("idxC") == null || req.get("idxC").equals(doc.get("IdxC")))
                    && has(row.get("Doc"), req.get("Doc")) && has(row.get("Date"), day(req.get("Date")))
                    && has(row.get("SupplyDate"), day(req.get("SupplyDate"))) && has(row.get("CustomerKod"), req.get("CustomerKod"))
                    && has(row.get("CustomerNm"), req.get("CustomerNm")) && (status == null || same(status, row.get("StatusKod")))
                    && has(String.format(Locale.ROOT, "%.2f", row.get("Money")), req.get("Money"))
                    && has(row.get("FromStoreNm"), req.get("FromStoreNm")) && has(row.get("ToStoreNm"), req.get("ToStoreNm"))
                    && has(row.get("416".equals(req.get("DocType")) ? "ToStoreNm" : "StoreNm"), req.get("StoreNm"))) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingDouble((Map<String, Object> row) -> number(row.get("Doc"))).reversed());
        if (req.get("lastC") != null) {
            req.values.put("lastC", StubServer.text(number(req.get("lastC"))));
        }
        return StubServer.page(rows, req, null, "C");
    }

    /** A document as the lists read it: its header with the customer, stores, quantity and money before VAT. */
    static Map<String, Object> row(StubServer server, Map<String, Object> doc) {
        Map<String, Object> row = new LinkedHashMap<>(doc);
        row.remove("Lines");
        Map<String, Object> customer = Organization.find(server.table("customers"), "C", (String) doc.get("IdxC"));
        row.put("CustomerKod", customer == null ? 0 : customer.get("Kod"));
        row.put("CustomerNm", customer == null ? "" : customer.get("Nm"));
        row.put("Quantity", quantity(doc));
        row.put("Money", totals(doc)[2]);
        Map<String, Object> from = store(server, (String) doc.get("Company"), doc.get("StoreC"));
        Map<String, Object> to = store(server, (String) doc.get("Company"), doc.get("ToStoreC"));
        row.put("FromStoreNm", from == null ? doc.get("StoreNm") : from.get("Nm"));
        row.put("FromStoreKod", from == null ? 0 : number(from.get("Kod")));
        row.put("ToStoreNm", to == null ? "" : to.get("Nm"));
        row.put("ToStoreKod", to == null ? 0 : number(to.get("Kod")));
        return row;
    }

    /** A document's lines as products: item, line number, quantity, price, discount and money. */
    static Object lines(StubServer server, Map<String, Object> doc) {
        List<Map<String, Object>> rows = new ArrayList<>();
        int number = 0;
        for (Map<String, Object> line : doc == null ? new ArrayList<Map<String, Object>>() : lines(doc)) {
            Map<String, Object> item = item(server, line.get("PrtC"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("C", StubServer.text(item.get("C")));
            for (String column : new String[] {"Kod", "BarKod", "AlternateId", "Nm"}) {
                row.put(column, StubServer.text(item.get(column)));
            }
            row.put("Line", String.valueOf(++number));
            row.put("Quantity", number(line.get("Cmt")));
            row.put("Mhr", String.format(Locale.ROOT, "%.2f", number(line.get("Mhr"))));
            row.put("AczDis", String.format(Locale.ROOT, "%.2f", number(line.get("AczDis"))));
            row.put("Money", String.format(Locale.ROOT, "%.2f", net(line)));
            row.put("Remark", line.get("Remark"));
            rows.add(row);
        }
        return list(rows);
    }

    /**
     * The header a new customer document starts from: the company's store the user is in (the
     * session's Stores; else the company's first), the customer's price list and discount, VAT,
     * and the customer's obligo (credit left: the customer's limit less its open invoices, with
     * VAT), with the message shown when none is left.
     */
    static Object start(StubServer server, StubServer.Req req) {
        Map<String, Object> params = new LinkedHashMap<>();
        List<Map<String, Object>> stores = new ArrayList<>(Organization.ofCompany(server.table("stores"), req));
        stores.sort(Comparator.comparingDouble(row -> number(row.get("Kod"))));
        stores.sort(Comparator.comparing(row -> !((List<?>) req.session.getOrDefault("Stores", List.of())).contains(row.get("C"))));
        Map<String, Object> company = Organization.find(server.table("companies"), "C", req.get("Company"));
        params.put("StoreC", stores.isEmpty() ? null : stores.get(0).get("C"));
        params.put("StoreNm", stores.isEmpty() ? null : stores.get(0).get("Nm"));
        params.put("MhrComp", company == null ? null : company.get("Prt_Company"));
        params.put("DateDoc", req.get("DateDoc"));
        params.put("AczMaam", StubServer.text(VAT));
        params.put("MhrSwMaam", false);
        params.put("SwShowRechesh", 1);
        params.put("SwLinkedItems", "1");
        params.put("SwBlockChangePrice", true);
        Map<String, Object> customer = Organization.find(server.table("customers"), "C", req.get("idxC"));
        if (customer != null) {
            double open = 0;
            for (Map<String, Object> doc : Organization.ofCompany(server.table(DOCS), req)) {
                double sign = number(doc.get("DocType")) == 650 ? 1 : number(doc.get("DocType")) == 651 ? -1 : 0;
                if (customer.get("C").equals(doc.get("IdxC")) && same(doc.get("StatusKod"), 1)) {
                    open += sign * totals(doc)[4];
                }
            }
            double obligo = round(number(customer.get("Obligo")) - open);
            params.put("MhrC", StubServer.text(customer.get("MhrC")));
            params.put("AczDis", StubServer.text(customer.get("AczDis")));
            params.put("Obligo", obligo);
            params.put("ObligoSwBlockCustomer", customer.get("SwBlock") != null && number(customer.get("SwBlock")) == 1);
            params.put("ObligoMessageToDisplay", obligo <= 0 ? customer.get("Nm") + " has no credit left: " : "");
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("Table", new ArrayList<>());
        reply.put("Params", params);
        return reply;
    }

    /** The header of a new inventory order between two different stores of the company. */
    static Object startTransfer(StubServer server, StubServer.Req req) throws StubServer.Fail {
        Map<String, Object> from = store(server, req.get("Company"), req.get("FromStoreC"));
        Map<String, Object> to = store(server, req.get("Company"), req.get("ToStoreC"));
        if (from == null || to == null || from == to) {
            throw new StubServer.Fail(400, "An inventory order needs two different stores of the company");
        }
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("StoreC", from.get("C"));
        params.put("StoreNm", from.get("Nm"));
        params.put("ToStoreC", to.get("C"));
        params.put("ToStoreNm", to.get("Nm"));
        params.put("DateDoc", req.get("DateDoc"));
        params.put("MhrC", "1");
        params.put("AczMaam", StubServer.text(VAT));
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("Table", new ArrayList<>());
        reply.put("Params", params);
        return reply;
    }

    static Map<String, Object> failed(String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("Result", false);
        reply.put("Msg", message);
        return reply;
    }

    /**
     * Writes a new document of the type from the lines and header in Data: the next C and the next
     * number of its type. Refused (Result false, Msg) for a wrong DocType line, an unknown
     * customer, item or store, no lines, or totals that do not add up from the lines.
     */
    @SuppressWarnings("unchecked")
    static Object write(StubServer server, StubServer.Req req, int type) throws Exception {
        if (type != 416 && !String.valueOf(type).equals(req.get("DocType"))) {
            return failed("Document type " + req.get("DocType") + " is not " + type);
        }
        Map<String, Object> data = StubServer.GSON.fromJson(req.get("Data", "{}"), Map.class);
        Map<String, Object> params = (Map<String, Object>) data.get("Params");
        List<Map<String, Object>> table = (List<Map<String, Object>>) data.get("Table");
        if (params == null || table == null || table.isEmpty()) {
            return failed("A document needs lines");
        }
        Map<String, Object> customer = Organization.find(server.table("customers"), "C", StubServer.text(params.get("IdxC")));
        if (type != 416 && customer == null) {
            return failed("No customer " + params.get("IdxC"));
        }
        Map<String, Object> from = store(server, req.get("Company"), params.get("StoreC"));
        Map<String, Object> to = store(server, req.get("Company"), params.get("ToStoreC"));
        if (from == null || type == 416 && (to == null || to == from)) {
            return failed("No store " + StubServer.text(params.get(from == null ? "StoreC" : "ToStoreC")));
        }
        List<Map<String, Object>> lines = new ArrayList<>();
        for (Map<String, Object> entry : table) {
            if (item(server, entry.get("C")) == null) {
                return failed("No item " + entry.get("C"));
            }
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("PrtC", (long) number(entry.get("C")));
            line.put("Cmt", number(entry.get("Cmt")));
            line.put("Mhr", number(entry.get("Mhr")));
            line.put("AczDis", number(entry.get("AczDis")));
            line.put("SwBonus", (long) number(entry.get("SwBonus")));
            line.put("Remark", entry.get("Remark") == null ? "" : entry.get("Remark"));
            lines.add(line);
        }
        double discount = number(params.get("AczDis"));
        double vat = params.get("AczMaam") == null || "".equals(params.get("AczMaam")) ? VAT : number(params.get("AczMaam"));
        double[] totals = totals(lines, discount, vat);
        if (type != 416 && Math.abs(totals[4] - number(params.get("Scm"))) > 0.05) {
            return failed(String.format(Locale.ROOT, "The total %.2f does not add up from the lines (%.2f)", number(params.get("Scm")), totals[4]));
        }
        List<Map<String, Object>> docs = server.table(DOCS);
        synchronized (docs) {
            long c = 0;
            long doc = type * 10000L;
            for (Map<String, Object> other : docs) {
                c = Math.max(c, (long) number(other.get("C")));
                if (number(other.get("DocType")) == type) {
                    doc = Math.max(doc, (long) number(other.get("Doc")));
                }
            }
            String date = params.get("DateDoc") == null || "".equals(params.get("DateDoc"))
                    ? LocalDate.now().format(DAY) : day((String) params.get("DateDoc"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("C", c + 1);
            row.put("Company", req.get("Company"));
            row.put("DocType", (long) type);
            row.put("Doc", doc + 1);
            row.put("IdxC", customer == null ? null : customer.get("C"));
            row.put("Date", date);
            row.put("SupplyDate", params.get("DateAsp") == null || "".equals(params.get("DateAsp")) ? date : params.get("DateAsp"));
            row.put("Time", params.get("DocTime") == null ? LocalTime.now().withNano(0).toString().substring(0, 5) : params.get("DocTime"));
            row.put("StoreC", from.get("C"));
            row.put("StoreNm", from.get("Nm"));
            if (to != null && type == 416) {
                row.put("ToStoreC", to.get("C"));
            }
            row.put("Remarks", params.get("Remarks") == null ? "" : params.get("Remarks"));
            row.put("Details", params.get("Details"));
            row.put("Reference", params.get("Reference"));
            row.put("IdxProj", req.get("IdxProj"));
            row.put("UserC", req.get("UserC"));
            row.put("Status", "Open");
            row.put("StatusKod", 1L);
            row.put("AczDis", discount);
            row.put("AczMaam", vat);
            row.put("Signed", params.get("ImgSign") != null && !"".equals(params.get("ImgSign")));
            row.put("Lines", lines);
            docs.add(row);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("Result", true);
            reply.put("Doc", String.valueOf(doc + 1));
            reply.put("Msg", String.valueOf(doc + 1));
            return reply;
        }
    }

    /** Items in the customer's documents of the last `days` days (all of them for 0), with the last day of each. */
    static Map<String, String> bought(StubServer server, StubServer.Req req, int days) {
        Map<String, String> last = new LinkedHashMap<>();
        for (Map<String, Object> doc : Organization.ofCompany(server.table(DOCS), req)) {
            LocalDate date = LocalDate.parse((String) doc.get("Date"), DAY);
            if (req.get("idxC") != null && req.get("idxC").equals(doc.get("IdxC"))
                    && (days == 0 || !date.isBefore(LocalDate.now().minusDays(days)))) {
                for (Map<String, Object> line : lines(doc)) {
                    String code = StubServer.text(line.get("PrtC"));
                    if (last.get(code) == null || LocalDate.parse(last.get(code), DAY).isBefore(date)) {
                        last.put(code, date.format(DAY));
                    }
                }
            }
        }
        return last;
    }

    /** The stock of the item in the store, or in all stores of the company without one. */
    @SuppressWarnings("unchecked")
    static double stock(StubServer server, Map<String, Object> item, String company, Object storeCode) {
        Map<String, Object> stock = (Map<String, Object>) item.get("Stock");
        Map<String, Object> store = store(server, company, storeCode);
        if (store != null) {
            return number(stock.get(store.get("C")));
        }
        double all = 0;
        for (Map<String, Object> row : Organization.ofCompany(server.table("stores"), company)) {
            all += number(stock.get(row.get("C")));
        }
        return all;
    }

    /**
     * The items for a document: price (the list price, the price list's discount as line
     * discount), stock in the store, the customer's last purchase; found by name, barcode or code,
     * department and group, supplier, bought by the customer in a period (SwListType 1-5) or ever
     * (SwLinkedItems 1); sorted by the Sort column (IsSortDesc 1 descending), paged after lastC.
     */
    static Object products(StubServer server, StubServer.Req req) {
        Map<String, Object> priceList = Organization.find(server.table("price_lists"), "C", req.get("MhrC"));
        double listDiscount = priceList == null ? 0 : number(priceList.get("Discount"));
        int period = req.get("SwListType") == null ? -1 : Integer.parseInt(req.get("SwListType"));
        Map<String, String> bought = bought(server, req, period < 0 ? 0 : PERIODS[period]);
        String group = "null".equals(req.get("Prt_GrpC")) ? null : req.get("Prt_GrpC");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> item : StubServer.search(server.table("items"), req.get("q"), "Nm", "BarKod", "Kod", "AlternateId")) {
            String code = StubServer.text(item.get("C"));
            if ((req.get("DepC") == null || same(req.get("DepC"), item.get("DepC"))) && (group == null || same(group, item.get("GrpC")))
                    && (req.get("SupplierC") == null || same(req.get("SupplierC"), item.get("SpkC")))
                    && (period < 0 && !"1".equals(req.get("SwLinkedItems")) || bought.containsKey(code))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("C", code);
                for (String column : new String[] {"Kod", "BarKod", "AlternateId", "Nm"}) {
                    row.put(column, StubServer.text(item.get(column)));
                }
                row.put("Mhr", StubServer.text(item.get("Mhr")));
                row.put("MhrMin", StubServer.text(item.get("MhrKnia")));
                row.put("AczDis", StubServer.text(listDiscount));
                row.put("Balance", stock(server, item, req.get("Company"), req.get("StoreC")));
                row.put("LastEntryDate", bought.getOrDefault(code, ""));
                row.put("DepKod", StubServer.text(item.get("DepC")));
                row.put("GrpKod", StubServer.text(item.get("GrpC")));
                row.put("SwPic", item.get("SwPic"));
                rows.add(row);
            }
        }
        String sort = req.get("Sort", "BarKod");
        Comparator<Map<String, Object>> order = "Mhr".equals(sort) || "Balance".equals(sort) || "C".equals(sort)
                ? Comparator.comparingDouble(row -> number(row.get("C".equals(sort) ? "Kod" : sort)))
                : Comparator.comparing(row -> StubServer.text(row.get("LastEntryDate".equals(sort) ? "LastEntryDate" : "Nm".equals(sort) ? "Nm" : "BarKod")));
        rows.sort("1".equals(req.get("IsSortDesc")) ? order.reversed() : order);
        return StubServer.page(rows, req, null, "C");
    }

    /** The items of a model (data/procurement_models) that are items. */
    static List<Map<String, Object>> modelItems(StubServer server, Map<String, Object> model) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Object code : (List<?>) model.get("Items")) {
            if (item(server, code) != null) {
                items.add(item(server, code));
            }
        }
        return items;
    }

    /**
     * The models (data/procurement_models) as products of a document: the lowest price of their
     * items, the items' stock in the store, a picture when one of the items has one; found by
     * name or code, department and supplier of their items; sorted by code, paged after lastC.
     */
    static Object models(StubServer server, StubServer.Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> model : StubServer.search(server.table("procurement_models"), req.get("q"), "Nm", "Kod")) {
            double price = Double.MAX_VALUE;
            double balance = 0;
            boolean picture = false;
            boolean wanted = false;
            for (Map<String, Object> item : modelItems(server, model)) {
                price = Math.min(price, number(item.get("Mhr")));
                balance += stock(server, item, req.get("Company"), req.get("StoreC"));
                picture |= number(item.get("SwPic")) == 1;
                wanted |= (req.get("DepC") == null || same(req.get("DepC"), item.get("DepC")))
                        && (req.get("SupplierC") == null || same(req.get("SupplierC"), item.get("SpkC")));
            }
            if (wanted) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("C", StubServer.text(model.get("C")));
                row.put("Kod", model.get("Kod"));
                row.put("BarKod", model.get("Kod"));
                row.put("Nm", model.get("Nm"));
                row.put("Mhr", StubServer.text(price));
                row.put("Balance", balance);
                row.put("SwPic1", picture);
                rows.add(row);
            }
        }
        return StubServer.page(rows, req, "Kod", "C");
    }

    /**
     * The size by colour matrix of a model: one row per item, its size the last word of its name
     * and its colour the words before, numbered in the order they first come; with the price and
     * the price list's discount.
     */
    static Object modelItems(StubServer server, StubServer.Req req) {
        Map<String, Object> model = Organization.find(server.table("procurement_models"), "C", req.get("ModelC"));
        Map<String, Object> priceList = Organization.find(server.table("price_lists"), "C", req.get("MhrC"));
        List<String> sizes = new ArrayList<>();
        List<String> colours = new ArrayList<>();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> item : model == null ? new ArrayList<Map<String, Object>>() : modelItems(server, model)) {
            String name = (String) item.get("Nm");
            String size = name.substring(name.lastIndexOf(' ') + 1);
            String colour = name.substring(0, Math.max(0, name.lastIndexOf(' ')));
            if (!sizes.contains(size)) {
                sizes.add(size);
            }
            if (!colours.contains(colour)) {
                colours.add(colour);
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("SizeC", sizes.indexOf(size) + 1);
            row.put("SizeKod", size);
            row.put("ColorC", colours.indexOf(colour) + 1);
            row.put("ColorNm", colour);
            row.put("PrtC", item.get("C"));
            row.put("Mhr", item.get("Mhr"));
            row.put("AczDis", priceList == null ? 0.0 : number(priceList.get("Discount")));
            rows.add(row);
        }
        return list(rows);
    }

    /** The open quantities of the item on the company's open customer orders in the store. */
    static double ordered(StubServer server, StubServer.Req req, Object store) {
        double quantity = 0;
        for (Map<String, Object> doc : Organization.ofCompany(server.table(DOCS), req)) {
            if (number(doc.get("DocType")) == 616 && same(doc.get("StatusKod"), 1) && (store == null || same(store, doc.get("StoreC")))) {
                for (Map<String, Object> line : lines(doc)) {
                    quantity += same(line.get("PrtC"), req.get("PrtC")) ? number(line.get("Cmt")) : 0;
                }
            }
        }
        return quantity;
    }

    /** The quantities of the item on purchase orders (data/procurement_orders) to the store. */
    @SuppressWarnings("unchecked")
    static double orderedFromSuppliers(StubServer server, StubServer.Req req, Object store) {
        double quantity = 0;
        for (Map<String, Object> order : server.table("procurement_orders")) {
            if (store == null || same(store, order.get("StoreC"))) {
                for (Map<String, Object> line : (List<Map<String, Object>>) order.get("Table")) {
                    quantity += same(line.get("C"), req.get("PrtC")) ? number(line.get("Cmt")) : 0;
                }
            }
        }
        return quantity;
    }

    /** The item card: units and pack size, remarks, stock in the store, open customer orders and purchase orders. */
    static Object card(StubServer server, StubServer.Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<String, Object> item = item(server, req.get("PrtC"));
        if (item != null) {
            Map<String, Object> units = Organization.find(server.table("item_units"), "PrtC", req.get("PrtC"));
            Map<String, Object> store = store(server, req.get("Company"), req.get("StoreC"));
            Object storeC = store == null ? null : store.get("C");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("Mida", units == null ? "Unit" : units.get("Mida"));
            row.put("MidaAmr", units == null ? "" : units.get("MidaAmr"));
            row.put("MidaAmrIn", units == null ? "" : units.get("MidaAmrIn"));
            row.put("CmtAmr", units == null ? "0" : StubServer.text(units.get("CmtAmr")));
            row.put("Remarks", units == null ? "" : units.get("Remarks"));
            row.put("Balance", stock(server, item, req.get("Company"), storeC));
            row.put("OrderFromSupp", orderedFromSuppliers(server, req, storeC));
            row.put("OrderByCust", ordered(server, req, storeC));
            rows.add(row);
        }
        return list(rows);
    }

    /**
     * The item's sales (invoices 650, return invoices 651 counted off) of the company, of the
     * customer when one is given: by month over the last MonthsOfViewNumber months for VType
     * Monthly {ByDate M/yyyy, money, Quantity}, else line by line, newest first.
     */
    static Object sales(StubServer server, StubServer.Req req) {
        String customer = req.get("IdxC") == null || "0".equals(req.get("IdxC")) ? null : req.get("IdxC");
        boolean monthly = "Monthly".equalsIgnoreCase(req.get("VType"));
        LocalDate since = LocalDate.now().withDayOfMonth(1).minusMonths(Integer.parseInt(req.get("MonthsOfViewNumber", "12")) - 1);
        Map<String, Map<String, Object>> months = new LinkedHashMap<>();
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Map<String, Object>> docs = new ArrayList<>(Organization.ofCompany(server.table(DOCS), req));
        docs.sort(Comparator.comparing((Map<String, Object> doc) -> LocalDate.parse((String) doc.get("Date"), DAY)).reversed());
        for (Map<String, Object> doc : docs) {
            int type = (int) number(doc.get("DocType"));
            LocalDate date = LocalDate.parse((String) doc.get("Date"), DAY);
            double sign = type == 650 ? 1 : type == 651 ? -1 : 0;
            if (sign == 0 || customer != null && !customer.equals(doc.get("IdxC")) || monthly && date.isBefore(since)) {
                continue;
            }
            int number = 0;
            for (Map<String, Object> line : lines(doc)) {
                number++;
                if (!same(line.get("PrtC"), req.get("PrtC"))) {
                    continue;
                }
                double money = round(sign * net(line) * (1 - number(doc.get("AczDis")) / 100));
                if (monthly) {
                    Map<String, Object> month = months.computeIfAbsent(date.getMonthValue() + "/" + date.getYear(), key -> {
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("ByDate", key);
                        m.put("money", 0.0);
                        m.put("Quantity", 0.0);
                        return m;
                    });
                    month.put("money", round((Double) month.get("money") + money));
                    month.put("Quantity", (Double) month.get("Quantity") + sign * number(line.get("Cmt")));
                } else {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("ByDate", doc.get("Date"));
                    row.put("Type", TYPE_NAMES[type == 650 ? 2 : 3]);
                    row.put("Document", StubServer.text(doc.get("Doc")));
                    row.put("Line", String.valueOf(number));
                    row.put("Price", String.format(Locale.ROOT, "%.2f", number(line.get("Mhr"))));
                    row.put("Discount", String.format(Locale.ROOT, "%.2f", number(line.get("AczDis"))));
                    row.put("Quantity", sign * number(line.get("Cmt")));
                    row.put("Money", money);
                    rows.add(row);
                }
            }
        }
        return list(monthly ? new ArrayList<>(months.values()) : rows);
    }

    /** The item's price changes on the price list, newest first. */
    static Object priceHistory(StubServer server, StubServer.Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> change : server.table("price_history")) {
            if (same(change.get("MhrC"), req.get("MhrC")) && same(change.get("PrtC"), req.get("PrtC"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("Date", change.get("Date"));
                row.put("Price", String.format(Locale.ROOT, "%.2f", number(change.get("Price"))));
                row.put("Discount", String.format(Locale.ROOT, "%.2f", number(change.get("Discount"))));
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((Map<String, Object> row) -> LocalDate.parse((String) row.get("Date"), DAY)).reversed());
        return list(rows);
    }

    /** The item's stock in each store of the company {C, Kod, Nm, Cmt}, by C, paged after lastC. */
    static Object balanceByStore(StubServer server, StubServer.Req req) throws StubServer.Fail {
        Map<String, Object> item = item(server, req.get("PrtC"));
        if (item == null) {
            throw new StubServer.Fail(404, "No item " + req.get("PrtC"));
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> store : Organization.ofCompany(server.table("stores"), req)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("C", (long) number(store.get("C")));
            row.put("Kod", (long) number(store.get("Kod")));
            row.put("Nm", store.get("Nm"));
            row.put("Cmt", stock(server, item, req.get("Company"), store.get("C")));
            rows.add(row);
        }
        return StubServer.page(rows, req, "C", "C");
    }

    /**
     * A document to print or e-mail (DocType, Doc): its lines, and Params as text holding
     * DocDedtails with its totals, customer and store.
     */
    @SuppressWarnings("unchecked")
    static Object forPrint(StubServer server, StubServer.Req req) throws StubServer.Fail {
        Map<String, Object> doc = null;
        for (Map<String, Object> row : Organization.ofCompany(server.table(DOCS), req)) {
            if (same(row.get("DocType"), req.get("DocType")) && same(row.get("Doc"), req.get("Doc"))) {
                doc = row;
            }
        }
        if (doc == null) {
            throw new StubServer.Fail(404, "No document " + req.get("DocType") + "/" + req.get("Doc"));
        }
        double[] totals = totals(doc);
        Map<String, Object> customer = Organization.find(server.table("customers"), "C", (String) doc.get("IdxC"));
        Map<String, Object> store = store(server, (String) doc.get("Company"), doc.get("StoreC"));
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("Doc", number(doc.get("Doc")));
        details.put("ScmBeforeDis", totals[0]);
        details.put("Scm_Dis", totals[1]);
        details.put("ScmBeforeMaam", totals[2]);
        details.put("Scm_Maam", totals[3]);
        details.put("Scm", totals[4]);
        details.put("AczDis", number(doc.get("AczDis")));
        details.put("AczMaam", doc.containsKey("AczMaam") ? number(doc.get("AczMaam")) : VAT);
        details.put("StoreKod", store == null ? 0 : number(store.get("Kod")));
        details.put("IdxKod", customer == null ? 0 : number(customer.get("Kod")));
        details.put("IdxNm", customer == null ? "" : customer.get("Nm"));
        details.put("TaxID", customer == null ? 0 : number(customer.get("Osek")));
        details.put("DateDoc", doc.get("Date"));
        details.put("TimeDoc", doc.getOrDefault("Time", "00:00"));
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("DocDedtails", List.of(details));
        Map<String, Object> reply = list((List<Map<String, Object>>) ((Map<String, Object>) lines(server, doc)).get("Table"));
        reply.put("Params", StubServer.GSON.toJson(params));
        return reply;
    }

    /** The groups of the department (DepC) that hold items, of the supplier (SpkC) when given, found by name or code. */
    static Object groups(StubServer server, StubServer.Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> group : StubServer.search(server.table("groups"), req.get("q"), "Nm", "Kod")) {
            for (Map<String, Object> item : server.table("items")) {
                if (same(group.get("C"), item.get("GrpC")) && (req.get("DepC") == null || same(req.get("DepC"), group.get("DepC")))
                        && (req.get("SpkC") == null || same(req.get("SpkC"), item.get("SpkC")))) {
                    rows.add(group);
                    break;
                }
            }
        }
        return list(rows);
    }
}
