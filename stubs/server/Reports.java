package server;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stub server pages of the sales reports and meetings (jobs 16-19, 21). The sales are the till
 * receipts of data/sales_receipts.json: each has a day (DaysAgo, days before today), an hour, a
 * store, a customer (or none), a payment type (cash, cheque, card, other), a user and its lines
 * (item, quantity, price); a line's cost is its item's buy price (MhrKnia). The monthly targets
 * per store are in data/sales_targets.json. A company's figures are those of its stores.
 */
class Reports {

    static final DateTimeFormatter MONTH_FIRST = DateTimeFormatter.ofPattern("MM/dd/yyyy");

    static void register(StubServer server) {
        server.on("Sales/Sales_Info.aspx", "table", req -> cumulative(server, req));
        server.on("Sales/SaleOnline.aspx", "table", req -> StubServer.page(online(server, req), req, "Kod", "C"));
        server.on("Sales/SaleOnline.aspx", "item", req -> onlineItem(server, req, 0));
        server.on("Sales/SaleOnline.aspx", "next_item", req -> onlineItem(server, req, 1));
        server.on("Sales/SaleOnline.aspx", "prev_item", req -> onlineItem(server, req, -1));
        server.on("Erp/Doc616/target_vs_performance.aspx", "table", req -> targets(server, req));
        server.on("Sales/SalesByDate.aspx", "item", req -> byDate(server, req));
        server.on("Sales/SalesByStore.aspx", "table", req -> byStore(server, req));
        server.on("Sales/SalesByStore.aspx", "item", req -> storeOfDay(server, req));
        Meetings.register(server);
    }

    /** The sums of a set of receipts. */
    static class Totals {
        double sales, cost, quantity, cash, cheque, card, other, toCustomers;
        final Set<Object> users = new HashSet<>();
        String lastHour = "";

        void add(StubServer server, Map<String, Object> receipt) {
            double sum = 0;
            for (Map<String, Object> line : lines(receipt)) {
                double qty = number(line.get("Qty"));
                sum += qty * number(line.get("Price"));
                quantity += qty;
                Map<String, Object> item = Organization.find(server.table("items"), "C", StubServer.text(line.get("Item")));
                cost += item == null ? 0 : qty * number(item.get("MhrKnia"));
            }
            sales += sum;
            switch (String.valueOf(receipt.get("Payment"))) {
                case "cash": cash += sum; break;
                case "cheque": cheque += sum; break;
                case "card": card += sum; break;
                default: other += sum;
            }
            if (!String.valueOf(receipt.getOrDefault("Customer", "")).isEmpty()) {
                toCustomers += sum;
            }
            users.add(receipt.get("UserC"));
            String hour = String.valueOf(receipt.get("Hour"));
            lastHour = hour.compareTo(lastHour) > 0 ? hour : lastHour;
        }

        /** Percent of the profit in the sales (0 without sales). */
        double profitPercent() {
            return sales == 0 ? 0 : round((sales - cost) * 100 / sales);
        }
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> lines(Map<String, Object> receipt) {
        return (List<Map<String, Object>>) receipt.get("Lines");
    }

    static double number(Object value) {
        return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(String.valueOf(value));
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    static LocalDate day(Map<String, Object> receipt) {
        return LocalDate.now().minusDays((long) number(receipt.get("DaysAgo")));
    }

    /** The receipts of the given stores (codes C) dated from..to, both included. */
    static Totals totals(StubServer server, List<Map<String, Object>> stores, LocalDate from, LocalDate to) {
        Set<String> codes = new HashSet<>();
        for (Map<String, Object> store : stores) {
            codes.add(StubServer.text(store.get("C")));
        }
        Totals totals = new Totals();
        for (Map<String, Object> receipt : server.table("sales_receipts")) {
            LocalDate day = day(receipt);
            if (codes.contains(StubServer.text(receipt.get("Store"))) && !day.isBefore(from) && !day.isAfter(to)) {
                totals.add(server, receipt);
            }
        }
        return totals;
    }

    static Totals totals(StubServer server, Map<String, Object> store, LocalDate from, LocalDate to) {
        return totals(server, Collections.singletonList(store), from, to);
    }

    static LocalDate weekStart(LocalDate day) {
        return day.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
    }

    /** The request's value as a date sent month first (MM/dd/yyyy). */
    static LocalDate date(StubServer.Req req, String name) throws StubServer.Fail {
        try {
            return LocalDate.parse(req.get(name, ""), MONTH_FIRST);
        } catch (DateTimeParseException e) {
            throw new StubServer.Fail(400, "bad " + name + ": " + req.get(name));
        }
    }

    static long code(Object value) {
        return Long.parseLong(StubServer.text(value));
    }

    /** The company's stores in the order of their Kod. */
    static List<Map<String, Object>> stores(StubServer server, StubServer.Req req) {
        List<Map<String, Object>> stores = new ArrayList<>(Organization.ofCompany(server.table("stores"), req));
        stores.sort((a, b) -> Long.compare(code(a.get("Kod")), code(b.get("Kod"))));
        return stores;
    }

    static Map<String, Object> storeRow(Map<String, Object> store) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("C", code(store.get("C")));
        row.put("Nm", store.get("Nm"));
        row.put("Kod", code(store.get("Kod")));
        return row;
    }

    /** Each store's sales today, this week (from Sunday) and this month. */
    static Object cumulative(StubServer server, StubServer.Req req) {
        LocalDate today = LocalDate.now();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> store : stores(server, req)) {
            Map<String, Object> row = storeRow(store);
            row.put("Scm_Today", round(totals(server, store, today, today).sales));
            row.put("Scm_Week", round(totals(server, store, weekStart(today), today).sales));
            row.put("Scm_Month", round(totals(server, store, today.withDayOfMonth(1), today).sales));
            rows.add(row);
        }
        return StubServer.page(rows, req, "Kod", "C");
    }

    /**
     * Each store's sales today: sum, quantity, profit and its percent, the change against yesterday
     * and against the same day last week (percent), the users who sold and the hour of the last sale.
     */
    static List<Map<String, Object>> online(StubServer server, StubServer.Req req) {
        LocalDate today = LocalDate.now();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> store : stores(server, req)) {
            Totals now = totals(server, store, today, today);
            Map<String, Object> row = storeRow(store);
            row.put("Scm", round(now.sales));
            row.put("AczRev", now.profitPercent());
            row.put("AczScmY", change(now.sales, totals(server, store, today.minusDays(1), today.minusDays(1)).sales));
            row.put("AczScmLW", change(now.sales, totals(server, store, today.minusDays(7), today.minusDays(7)).sales));
            row.put("CntUsr", now.users.size());
            row.put("LastEskaH", now.lastHour.isEmpty() ? 0 : Integer.parseInt(now.lastHour.substring(0, 2)));
            row.put("Cmt", round(now.quantity));
            row.put("Revach", round(now.sales - now.cost));
            rows.add(row);
        }
        return rows;
    }

    static double change(double now, double before) {
        return before == 0 ? 0 : round((now - before) * 100 / before);
    }

    /** The store of the request's Kod (step 0), or the store after (1) or before (-1) it by Kod. */
    static Object onlineItem(StubServer server, StubServer.Req req, int step) throws StubServer.Fail {
        if (req.get("Kod") == null) {
            throw new StubServer.Fail(400, "no Kod");
        }
        long kod = Long.parseLong(req.get("Kod"));
        List<Map<String, Object>> rows = online(server, req);
        if (step < 0) {
            Collections.reverse(rows);
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            long rowKod = (Long) row.get("Kod");
            if (found.isEmpty() && (step == 0 ? rowKod == kod : step > 0 ? rowKod > kod : rowKod < kod)) {
                found.add(row);
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("Table", found);
        reply.put("HasMoreRows", false);
        return reply;
    }

    /**
     * For each store and month of the year FYear: the store's target (data/sales_targets.json), its
     * sales (orders), the part sold to customers on account (shippingDocument) and whether the
     * target was reached. One page: the app sends no paging cursor.
     */
    static Object targets(StubServer server, StubServer.Req req) throws StubServer.Fail {
        int year;
        try {
            year = Integer.parseInt(req.get("FYear", ""));
        } catch (NumberFormatException e) {
            throw new StubServer.Fail(400, "bad FYear: " + req.get("FYear"));
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> store : stores(server, req)) {
            Map<String, Object> plan = Organization.find(server.table("sales_targets"), "Store", StubServer.text(store.get("C")));
            if (plan == null) {
                continue;
            }
            List<?> targets = (List<?>) plan.get("Targets");
            for (int month = 1; month <= 12; month++) {
                LocalDate first = LocalDate.of(year, month, 1);
                Totals totals = totals(server, store, first, first.with(TemporalAdjusters.lastDayOfMonth()));
                double target = number(targets.get(month - 1));
                Map<String, Object> row = storeRow(store);
                row.put("Year", year);
                row.put("Month", month);
                row.put("target", target);
                row.put("orders", round(totals.sales));
                row.put("shippingDocument", round(totals.toCustomers));
                row.put("Status", totals.sales >= target ? "Achieved" : "Below target");
                rows.add(row);
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("Table", rows);
        reply.put("HasMoreRows", false);
        reply.put("TotalRows", rows.size());
        return reply;
    }

    /** The company's sales by payment type on the request's Date, and in its week, month and year up to it. */
    static Object byDate(StubServer server, StubServer.Req req) throws StubServer.Fail {
        LocalDate day = date(req, "Date");
        List<Map<String, Object>> stores = stores(server, req);
        Map<String, Object> reply = new LinkedHashMap<>();
        payments(reply, "", totals(server, stores, day, day));
        payments(reply, "_W", totals(server, stores, weekStart(day), day));
        payments(reply, "_M", totals(server, stores, day.withDayOfMonth(1), day));
        payments(reply, "_Y", totals(server, stores, day.withDayOfYear(1), day));
        return reply;
    }

    static void payments(Map<String, Object> reply, String suffix, Totals totals) {
        reply.put("TotalSales" + suffix, round(totals.sales));
        reply.put("TotalCash" + suffix, round(totals.cash));
        reply.put("TotalCheck" + suffix, round(totals.cheque));
        reply.put("TotalAshrai" + suffix, round(totals.card));
    }

    /** The day's totals as SalesInfo: cheques count with the other payments. */
    static Map<String, Object> salesInfo(Totals totals) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("TotalSales", round(totals.sales));
        info.put("TotalCash", round(totals.cash));
        info.put("TotalAshrai", round(totals.card));
        info.put("TotalOther", round(totals.cheque + totals.other));
        return info;
    }

    /** The company's totals of the Date and one page of its stores' sums that day, by store code. */
    static Object byStore(StubServer server, StubServer.Req req) throws StubServer.Fail {
        LocalDate day = date(req, "Date");
        List<Map<String, Object>> stores = stores(server, req);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> store : stores) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("StoreC", code(store.get("C")));
            row.put("StoreNm", store.get("Nm"));
            row.put("Scm", round(totals(server, store, day, day).sales));
            rows.add(row);
        }
        Map<String, Object> page = StubServer.page(rows, req, "StoreC", "StoreC");
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("HasMoreRows", page.get("HasMoreRows"));
        reply.put("SalesInfo", salesInfo(totals(server, stores, day, day)));
        reply.put("StoreListInfo", page.get("Table"));
        return reply;
    }

    /** One store's totals of the Date. */
    static Object storeOfDay(StubServer server, StubServer.Req req) throws StubServer.Fail {
        LocalDate day = date(req, "Date");
        Map<String, Object> store = Organization.find(Organization.ofCompany(server.table("stores"), req), "C", req.get("StoreC"));
        if (store == null) {
            throw new StubServer.Fail(404, "no store " + req.get("StoreC"));
        }
        Totals totals = totals(server, store, day, day);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("StoreC", code(store.get("C")));
        row.put("StoreNm", store.get("Nm"));
        row.put("Scm", round(totals.sales));
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("HasMoreRows", false);
        reply.put("SalesInfo", salesInfo(totals));
        reply.put("StoreListInfo", Collections.singletonList(row));
        return reply;
    }
}
