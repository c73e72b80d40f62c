package server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stub server page of the Sales and profit report (job 9): Sales/Sales_Profitability.aspx "table"
 * sums the sale lines of data/sales.json (DaysAgo = days before today, Store, Item, Qty, Sum with
 * VAT, Cost) of the company's stores in the date range, grouped by SwForm (Dep, PrtGrp, PrtGrpTt
 * from data/subgroups.json, Spk, Prt or Store) and kept to the codes of the str* lists.
 */
class Sales {

    static final double VAT = 0.18;

    /** SwForm: the grouping table and the column of the item (or of the line, for stores) naming the group. */
    static final Map<String, String[]> FORMS = new LinkedHashMap<>();

    static {
        FORMS.put("Dep", new String[] {"departments", "DepC"});
        FORMS.put("PrtGrp", new String[] {"groups", "GrpC"});
        FORMS.put("PrtGrpTt", new String[] {"subgroups", "GrpTtC"});
        FORMS.put("Spk", new String[] {"suppliers", "SpkC"});
        FORMS.put("Prt", new String[] {"items", "C"});
        FORMS.put("Store", new String[] {"stores", "Store"});
    }

    static void register(StubServer server) {
        server.on("Sales/Sales_Profitability.aspx", "table", req -> profitability(server, req));
    }

    static Object profitability(StubServer server, StubServer.Req req) throws Exception {
        String[] form = FORMS.get(req.get("SwForm", "Dep"));
        if (form == null) {
            throw new StubServer.Fail(400, "unknown SwForm " + req.get("SwForm"));
        }
        Date from = date(req.get("DateFrom"));
        Date till = date(req.get("DateTo"));
        Set<String> stores = new HashSet<>();
        for (Map<String, Object> store : Organization.ofCompany(server.table("stores"), req)) {
            stores.add(StubServer.text(store.get("C")));
        }
        Map<String, String> subgroups = new LinkedHashMap<>();
        for (Map<String, Object> subgroup : server.table("subgroups")) {
            for (Object item : (List<?>) subgroup.get("Items")) {
                subgroups.put(StubServer.text(item), StubServer.text(subgroup.get("C")));
            }
        }
        Map<String, double[]> sums = new LinkedHashMap<>();
        for (Map<String, Object> line : server.table("sales")) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DATE, -((Number) line.get("DaysAgo")).intValue());
            day.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE), 0, 0, 0);
            day.set(Calendar.MILLISECOND, 0);
            Map<String, Object> item = Organization.find(server.table("items"), "C", StubServer.text(line.get("Item")));
            Map<String, String> codes = new LinkedHashMap<>();
            codes.put("DepC", StubServer.text(item.get("DepC")));
            codes.put("GrpC", StubServer.text(item.get("GrpC")));
            codes.put("GrpTtC", subgroups.get(StubServer.text(item.get("C"))));
            codes.put("SpkC", StubServer.text(item.get("SpkC")));
            codes.put("C", StubServer.text(item.get("C")));
            codes.put("Store", StubServer.text(line.get("Store")));
            if (!stores.contains(codes.get("Store")) || from != null && day.getTime().before(from)
                    || till != null && day.getTime().after(till) || !in(req, "strDep", codes.get("DepC"))
                    || !in(req, "strGrp", codes.get("GrpC")) || !in(req, "strGrpTt", codes.get("GrpTtC"))
                    || !in(req, "strSpk", codes.get("SpkC")) || !in(req, "strPrt", codes.get("C"))
                    || !in(req, "strStore", codes.get("Store"))) {
                continue;
            }
            double[] sum = sums.computeIfAbsent(codes.get(form[1]), c -> new double[3]);
            sum[0] += ((Number) line.get("Qty")).doubleValue();
            sum[1] += ((Number) line.get("Sum")).doubleValue();
            sum[2] += ((Number) line.get("Cost")).doubleValue();
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        double[] total = new double[3];
        for (Map<String, Object> group : StubServer.search(server.table(form[0]), req.get("Search"), "Nm", "Kod")) {
            double[] sum = sums.get(StubServer.text(group.get("C")));
            if (sum == null) {
                continue;
            }
            Map<String, Object> row = figures(sum, "");
            row.put("cCode", StubServer.text(group.get("C")));
            row.put("kod", StubServer.text(group.get("Kod")));
            row.put("nm", group.get("Nm"));
            row.put("Kod", group.get("Kod"));
            rows.add(row);
            for (int i = 0; i < 3; i++) {
                total[i] += sum[i];
            }
        }
        sort(rows, req);
        for (Map<String, Object> row : rows) {
            row.remove("Kod");
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("Table", rows);
        reply.put("HasMoreRows", false);
        reply.put("TotalRows", rows.size());
        reply.put("Params", figures(total, "total"));
        return reply;
    }

    /** The figures of a quantity, sum with VAT and cost, named as the app's models name them (with a prefix for the totals). */
    static Map<String, Object> figures(double[] sum, String prefix) {
        double noVat = sum[1] / (1 + VAT);
        double profit = noVat - sum[2];
        Map<String, Object> row = new LinkedHashMap<>();
        row.put(prefix.isEmpty() ? "cmt" : "totalCmt", round(sum[0], 3));
        row.put(prefix + "Scm", round(sum[1], 2));
        row.put(prefix + "ScmM", round(sum[0] == 0 ? 0 : sum[1] / sum[0], 2));
        row.put(prefix + "ScmNoMaam", round(noVat, 2));
        row.put(prefix + "ScmNoMaamM", round(sum[0] == 0 ? 0 : noVat / sum[0], 2));
        row.put(prefix + "Revach", round(profit, 2));
        double percent = round(noVat == 0 ? 0 : profit / noVat, 4);
        row.put(prefix + "ScmAczRev", prefix.isEmpty() ? StubServer.text(percent) : percent);
        return row;
    }

    /**
     * Sorts by the column Sort (Kod when unknown), descending when IsSortDesc is "true"; the sum
     * columns are the sums with VAT, or without when SwMaam is "false".
     */
    static void sort(List<Map<String, Object>> rows, StubServer.Req req) {
        String sort = req.get("Sort", "Kod");
        boolean vat = !"false".equalsIgnoreCase(req.get("SwMaam"));
        String column = Arrays.asList("Cmt", "ScmM", "Scm", "Revach", "ScmAczRev", "Nm").contains(sort)
                ? (sort.startsWith("Scm") && !sort.equals("ScmAczRev") && !vat ? sort.replace("Scm", "ScmNoMaam") : sort) : "Kod";
        String key = column.equals("Cmt") || column.equals("Nm") ? column.toLowerCase(Locale.ROOT) : column;
        Comparator<Map<String, Object>> order = Comparator.comparing(row -> value(row.get(key)));
        order = order.thenComparing(row -> StubServer.comparable(row.get("Kod")));
        rows.sort("true".equalsIgnoreCase(req.get("IsSortDesc")) ? order.reversed() : order);
    }

    /** Number texts (the percent) sort as numbers. */
    static Comparable value(Object value) {
        try {
            value = Double.valueOf((String) value);
        } catch (RuntimeException notANumber) {
            // a name, or a number already
        }
        return StubServer.comparable(value);
    }

    static double round(double value, int decimals) {
        return Math.round(value * Math.pow(10, decimals)) / Math.pow(10, decimals);
    }

    /** True when the list ",a,b," of the request's line holds the code, or when the list is empty. */
    static boolean in(StubServer.Req req, String line, String code) {
        String list = req.get(line, ",");
        return list.replace(",", "").isEmpty() || list.contains("," + code + ",");
    }

    /** A dd/MM/yyyy date of the report (its midnight); null for none. */
    static Date date(String text) throws StubServer.Fail {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(text);
        } catch (ParseException e) {
            throw new StubServer.Fail(400, "not a date: " + text);
        }
    }
}
