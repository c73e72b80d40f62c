package server;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stub server pages of the customers (jobs 22-28): the customers (data/customers.json) and the
 * pickers of their form (cities, agents, customer_groups, price_lists), the account
 * (account_movements, amounts with VAT: open invoices, card index, monthly movements, aging debts),
 * the lists of the customer's documents (customer_documents, the table of Documents) and the price
 * list (the items with the list's and the customer's discount).
 */
class Customers {

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    static final String[] AGES = {"0-30", "31-60", "61-90", "91-120", "Over 120"};

    static void register(StubServer server) {
        // the seed dates are given in days before today (a negative number: after it)
        dated(server.table("account_movements"), "Days", "DateDoc");
        dated(server.table("account_movements"), "DueDays", "DatePeraon");
        dated(server.table("customer_documents"), "Days", "Date");
        dated(server.table("customer_documents"), "SupplyDays", "SupplyDate");
        server.on("Lk/Lk.aspx", "table", req -> customers(server, req));
        for (String cmd : new String[] {"item", "next_item", "prev_item"}) {
            server.on("Lk/Lk.aspx", cmd, req -> customer(server, req));
        }
        server.on("Lk/Lk.aspx", "update_record", req -> write(server, req, true));
        server.on("Lk/Lk.aspx", "add_record", req -> write(server, req, false));
        server.on("Server/Combo/City.aspx", "table", req -> combo(server, "cities", req, "Nm"));
        server.on("Server/Combo/Sochen.aspx", "table", req -> combo(server, "agents", req, "Kod"));
        server.on("Server/Combo/Idx_Grp.aspx", "table", req -> combo(server, "customer_groups", req, "Kod"));
        server.on("Server/Combo/Mhr.aspx", "table", req -> combo(server, "price_lists", req, "Kod"));
        // pages other areas use too: a request that is not about a customer goes to their page
        Predicate<StubServer.Req> ofCustomer = req -> customer(server, "C", req.get("idxC")) != null;
        share(server, "Idx/MonthlyAccountMovements.aspx", "table", ofCustomer, req -> monthly(server, req, false));
        share(server, "Idx/MonthlyAccountMovements.aspx", "item", ofCustomer, req -> monthly(server, req, true));
        // the customer's documents are the sales documents' rows (Documents); the lists of the customer menu
        // also search the store and remarks, and their paging by date alone gets no more rows
        for (String path : new String[] {"Erp/OpenOrders.aspx", "Erp/DocList.aspx"}) {
            StubServer.Endpoint documents = server.endpoints.get(StubServer.key(path, "table"));
            server.on(path, "table", req -> documents(documents, req));
        }
        server.on("Lk/OpenInv.aspx", "table", req -> openInvoices(server, req));
        server.on("Lk/OpenInv.aspx", "item", req -> openInvoice(server, req));
        server.on("Idx/CardIndex.aspx", "table", req -> cardIndex(server, req));
        server.on("Idx/AgingDebts.aspx", "table", req -> agingDebts(server, req));
        server.on("Prt/Mhr_Prt.aspx", "table", req -> priceList(server, req));
    }

    static void dated(List<Map<String, Object>> rows, String days, String column) {
        for (Map<String, Object> row : rows) {
            if (row.containsKey(days)) {
                row.put(column, LocalDate.now().minusDays((long) number(row.remove(days))).format(DAY));
            }
        }
    }

    /** Registers a page that answers the requests `mine` accepts and hands the others to the page registered before, if any. */
    static void share(StubServer server, String path, String cmd, Predicate<StubServer.Req> mine, StubServer.Endpoint endpoint) {
        StubServer.Endpoint other = server.endpoints.get(StubServer.key(path, cmd));
        server.on(path, cmd, req -> other == null || mine.test(req) ? endpoint.answer(req) : other.answer(req));
    }

    static Map<String, Object> customer(StubServer server, String column, String value) {
        return Organization.find(server.table("customers"), column, value);
    }

    static Map<String, Object> list(List<Map<String, Object>> rows) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("Table", rows);
        reply.put("HasMoreRows", false);
        return reply;
    }

    static boolean has(Object value, String part) {
        return part == null || (value != null && StubServer.text(value).toLowerCase().contains(part.toLowerCase()));
    }

    static double number(Object value) {
        return value == null ? 0 : value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString());
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    static LocalDate day(Object text) {
        return LocalDate.parse(text.toString(), DAY);
    }

    /** The customers found by name, code or phone, by city name and by group, sorted by code. */
    static Object customers(StubServer server, StubServer.Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : StubServer.search(server.table("customers"), req.get("q"), "Nm", "Kod", "Tel", "Pelefon")) {
            if (has(row.get("City"), req.get("CityNm"))
                    && (req.get("GroupC") == null || req.get("GroupC").equals(StubServer.text(row.get("Idx_Grp"))))) {
                rows.add(row);
            }
        }
        return StubServer.page(rows, req, "Kod", "C");
    }

    /** The customer C (item), or the one after or before it by code (next_item, prev_item). */
    static Object customer(StubServer server, StubServer.Req req) {
        List<Map<String, Object>> rows = new ArrayList<>(server.table("customers"));
        rows.sort(Comparator.comparingDouble(row -> number(row.get("Kod"))));
        int at = rows.indexOf(customer(server, "C", req.get("C")));
        at += at < 0 ? 0 : "next_item".equalsIgnoreCase(req.cmd) ? 1 : "prev_item".equalsIgnoreCase(req.cmd) ? -1 : 0;
        List<Map<String, Object>> found = new ArrayList<>();
        if (at >= 0 && at < rows.size()) {
            found.add(rows.get(at));
        }
        return list(found);
    }

    /**
     * Adds a customer, or updates the customer idxC, from the form's lines; the codes of the city,
     * group, price list and agent bring their names. A code of 0 takes the next free code; a code
     * another customer has is refused. Answers the customer's C as Counter.
     */
    static Object write(StubServer server, StubServer.Req req, boolean update) throws StubServer.Fail {
        List<Map<String, Object>> rows = server.table("customers");
        synchronized (rows) {
            Map<String, Object> row = update ? customer(server, "C", req.get("idxC")) : null;
            if (update && row == null) {
                throw new StubServer.Fail(404, "No customer " + req.get("idxC"));
            }
            if (req.get("Nm") == null) {
                throw new StubServer.Fail(400, "A customer needs a name");
            }
            long kod = (long) number(req.get("Kod", "0"));
            long maxKod = 0;
            long maxC = 0;
            for (Map<String, Object> other : rows) {
                maxKod = Math.max(maxKod, (long) number(other.get("Kod")));
                maxC = Math.max(maxC, (long) number(other.get("C")));
                if (other != row && kod != 0 && number(other.get("Kod")) == kod) {
                    throw new StubServer.Fail(409, "The code " + kod + " belongs to " + other.get("Nm"));
                }
            }
            if (row == null) {
                row = new LinkedHashMap<>();
                row.put("C", String.valueOf(maxC + 1));
                row.put("AczDis", 0.0);
                row.put("Obligo", 0.0);
            }
            Map<String, Object> changed = new LinkedHashMap<>(row);
            changed.put("Kod", kod == 0 ? update ? row.get("Kod") : maxKod + 1 : kod);
            changed.put("Nm", req.get("Nm"));
            changed.put("Osek", (long) number(req.get("CompanyId", "0")));
            changed.put("Tel", req.get("Phone", ""));
            changed.put("Pelefon", req.get("Mobile", ""));
            changed.put("Address", req.get("Street", ""));
            changed.put("RemIdx", req.get("Remarks", ""));
            named(server, changed, req.get("City"), "cities", "CityC", "City");
            named(server, changed, req.get("Group"), "customer_groups", "Idx_Grp", "Group_Nm");
            named(server, changed, req.get("PriceList"), "price_lists", "MhrC", "MhrNm");
            named(server, changed, req.get("Agent"), "agents", "Sochen", "SochenNm");
            row.putAll(changed);
            if (!update) {
                rows.add(row);
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("Result", true);
            reply.put("Counter", row.get("C"));
            return reply;
        }
    }

    /** Sets the code and name of the row of `table` whose C is `code`; no code keeps what the customer had (none for a new one). */
    static void named(StubServer server, Map<String, Object> customer, String code, String table, String codeColumn, String nameColumn)
            throws StubServer.Fail {
        if (code == null) {
            customer.putIfAbsent(codeColumn, 0L);
            customer.putIfAbsent(nameColumn, "");
            return;
        }
        Map<String, Object> row = Organization.find(server.table(table), "C", code);
        if (row == null) {
            throw new StubServer.Fail(400, "No " + nameColumn + " " + code);
        }
        customer.put(codeColumn, row.get("C"));
        customer.put(nameColumn, row.get("Nm"));
    }

    /** A picker's rows found by name or code. */
    static Object combo(StubServer server, String table, StubServer.Req req, String sort) {
        return StubServer.page(StubServer.search(server.table(table), req.get("q"), "Nm", "Kod"), req, sort, "C");
    }

    /** The company's account movements of the customer whose `column` is `value`, oldest first. */
    static List<Map<String, Object>> movements(StubServer server, StubServer.Req req, String column, String value) {
        Map<String, Object> customer = customer(server, column, value);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : Organization.ofCompany(server.table("account_movements"), req)) {
            if (customer != null && customer.get("C").equals(row.get("IdxC"))) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((Map<String, Object> row) -> day(row.get("DateDoc"))).thenComparingDouble(row -> number(row.get("C"))));
        return rows;
    }

    /**
     * One row of the customer's month totals: Scm1_1..12 last year, Scm2_1..12 this year; the
     * sales documents (650-656, a credit one counted off) or, for `payments`, the receipts (400).
     */
    static Object monthly(StubServer server, StubServer.Req req, boolean payments) {
        Map<String, Object> totals = new LinkedHashMap<>();
        for (int series = 1; series <= 2; series++) {
            for (int month = 1; month <= 12; month++) {
                totals.put("Scm" + series + "_" + month, 0.0);
            }
        }
        int year = LocalDate.now().getYear();
        for (Map<String, Object> row : movements(server, req, "C", req.get("idxC"))) {
            long type = (long) number(row.get("DocType"));
            LocalDate date = day(row.get("DateDoc"));
            if ((payments ? type == 400 : type >= 650 && type <= 656) && date.getYear() >= year - 1) {
                String key = "Scm" + (date.getYear() - year + 2) + "_" + date.getMonthValue();
                double sign = payments || number(row.get("HorZ")) == 1 ? 1 : -1;
                totals.put(key, round((Double) totals.get(key) + sign * number(row.get("Scm"))));
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        rows.add(totals);
        return list(rows);
    }

    /** The row of an account movement as the account lists read it. */
    static Map<String, Object> movement(StubServer server, Map<String, Object> row) {
        Map<String, Object> customer = customer(server, "C", (String) row.get("IdxC"));
        Map<String, Object> out = new LinkedHashMap<>();
        for (String column : new String[] {"C", "DateDoc", "DatePeraon", "DocType", "DocTypeNm", "Doc", "Details", "Ref", "HorZ", "Scm"}) {
            out.put(column, row.get(column));
        }
        out.put("Line", 1);
        out.put("ScmDoc", row.get("Scm"));
        out.put("Yitra", round(number(row.get("Scm")) - number(row.get("Paid"))));
        out.put("Remarks", row.get("Details"));
        out.put("Idx", customer.get("Nm"));
        out.put("IdxKod", customer.get("Kod"));
        out.put("DateIt", row.get("DateDoc"));
        out.put("DateUpdate", row.get("DateDoc"));
        return out;
    }

    /** The customer's debit movements not fully paid, found by document number, oldest first, with their totals. */
    static List<Map<String, Object>> open(StubServer server, StubServer.Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : movements(server, req, "C", req.get("idxC"))) {
            if (number(row.get("HorZ")) == 1 && number(row.get("Scm")) - number(row.get("Paid")) > 0.005 && has(row.get("Doc"), req.get("Doc"))) {
                rows.add(movement(server, row));
            }
        }
        return rows;
    }

    static Object openInvoices(StubServer server, StubServer.Req req) {
        List<Map<String, Object>> rows = open(server, req);
        Map<String, Object> reply = StubServer.page(rows, req, null, "C");
        double total = 0;
        double money = 0;
        for (Map<String, Object> row : rows) {
            total += number(row.get("Yitra"));
            money += number(row.get("ScmDoc"));
        }
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("Total", round(total));
        params.put("TotalScm", round(money));
        reply.put("Params", params);
        return reply;
    }

    /** An account movement (Counter): the lines of its document for a sales document (650-656), else the movement itself. */
    static Object openInvoice(StubServer server, StubServer.Req req) {
        Map<String, Object> row = Organization.find(server.table("account_movements"), "C", req.get("Counter"));
        List<Map<String, Object>> rows = new ArrayList<>();
        if (row == null) {
            return list(rows);
        }
        long type = (long) number(row.get("DocType"));
        if (type >= 650 && type <= 656) {
            for (Map<String, Object> doc : Organization.ofCompany(server.table("customer_documents"), (String) row.get("Company"))) {
                if (number(doc.get("DocType")) == type && number(doc.get("Doc")) == number(row.get("Doc"))) {
                    return Documents.lines(server, doc);
                }
            }
            return list(rows);
        }
        rows.add(movement(server, row));
        return list(rows);
    }

    /** All movements of the customer whose code (Kod) is idxC, by date. */
    static Object cardIndex(StubServer server, StubServer.Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : movements(server, req, "Kod", req.get("idxC"))) {
            rows.add(movement(server, row));
        }
        return StubServer.page(rows, req, null, "C");
    }

    /** The customer's open debts summed by age in days, from the document date (Type 1) or the value date (Type 2). */
    static Object agingDebts(StubServer server, StubServer.Req req) {
        double[] sums = new double[AGES.length];
        LocalDate today = LocalDate.now();
        for (Map<String, Object> row : open(server, req)) {
            long days = ChronoUnit.DAYS.between(day(row.get("2".equals(req.get("Type")) ? "DatePeraon" : "DateDoc")), today);
            sums[(int) Math.max(0, Math.min(AGES.length - 1, (days - 1) / 30))] += number(row.get("Yitra"));
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 0; i < AGES.length; i++) {
            Map<String, Object> age = new LinkedHashMap<>();
            age.put("Nm", AGES[i]);
            age.put("Scm", round(sums[i]));
            rows.add(age);
        }
        return list(rows);
    }

    @SuppressWarnings("unchecked")
    static Object documents(StubServer.Endpoint documents, StubServer.Req req) throws Exception {
        if (req.get("lastC") == null && req.get("SortValue") != null) {
            return list(new ArrayList<>());
        }
        Map<String, Object> reply = (Map<String, Object>) documents.answer(req);
        ((List<Map<String, Object>>) reply.get("Table")).removeIf(
                row -> !has(row.get("StoreNm"), req.get("Store")) || !has(row.get("Remarks"), req.get("Remarks")));
        return reply;
    }

    /**
     * The items on the price list MhrC: price, the list's discount with the customer's (AczDis) and
     * the net price; found by department, group and name or barcode, sorted by barcode (BarKod),
     * name (Nm) or price (Price).
     */
    static Object priceList(StubServer server, StubServer.Req req) throws StubServer.Fail {
        Map<String, Object> list = Organization.find(server.table("price_lists"), "C", req.get("MhrC"));
        if (list == null) {
            throw new StubServer.Fail(404, "No price list " + req.get("MhrC"));
        }
        double discount = 100 - (100 - number(list.get("Discount"))) * (100 - number(req.get("AczDis", "0"))) / 100;
        String group = "null".equals(req.get("Prt_GrpC")) ? null : req.get("Prt_GrpC");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> item : StubServer.search(server.table("items"), req.get("q"), "Nm", "BarKod")) {
            if ((req.get("DepC") == null || req.get("DepC").equals(StubServer.text(item.get("DepC"))))
                    && (group == null || group.equals(StubServer.text(item.get("GrpC"))))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("C", item.get("C"));
                row.put("Nm", item.get("Nm"));
                row.put("Kod", item.get("BarKod"));
                row.put("Price", item.get("Mhr"));
                row.put("Discount", round(discount));
                row.put("NetoPrice", round(number(item.get("Mhr")) * (100 - discount) / 100));
                row.put("PrtCounter", item.get("C"));
                rows.add(row);
            }
        }
        String sort = req.get("Sort", "BarKod");
        return StubServer.page(rows, req, "Nm".equalsIgnoreCase(sort) ? "Nm" : "Price".equalsIgnoreCase(sort) ? "Price" : "Kod", "C");
    }
}
