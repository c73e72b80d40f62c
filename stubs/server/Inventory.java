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
 * Stub server pages of the inventory orders, transfer documents, counts (jobs 33-35). The orders
 * (416) and transfer documents (470) are rows of the documents table of Documents, which lists and
 * writes them; the counts are data/inventory_counts.json: company, store, page, day, hour, remark
 * and the counted lines {PrtC, Cmt}.
 */
class Inventory {

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    static final DateTimeFormatter US_DAY = DateTimeFormatter.ofPattern("MM/dd/yyyy");

    static void register(StubServer server) {
        // the seed days are given in days before today
        Customers.dated(server.table("inventory_counts"), "Days", "SfiraDate");
        server.on("Erp/Sfira/CountsList.aspx", "table", req -> counts(server, req));
    }

    static boolean has(Object value, String part) {
        return part == null || value != null && StubServer.text(value).toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }

    /**
     * The company's counts {Page, CountLines, SfiraDate, SfiraTime, SfiraRemark, StoreNm}, found by
     * number of lines, page, day (sent month first), hour and store name; newest first, by page;
     * all at once (the app's count rows hold no key to send as a cursor).
     */
    @SuppressWarnings("unchecked")
    static Object counts(StubServer server, StubServer.Req req) {
        String day = req.get("SfiraDate") == null ? null : LocalDate.parse(req.get("SfiraDate"), US_DAY).format(DAY);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> count : Organization.ofCompany(server.table("inventory_counts"), req)) {
            Map<String, Object> store = Organization.find(Organization.ofCompany(server.table("stores"), req), "C",
                    StubServer.text(count.get("StoreC")));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("C", count.get("C"));
            row.put("Page", count.get("Page"));
            row.put("CountLines", ((List<Object>) count.get("Lines")).size());
            row.put("SfiraDate", count.get("SfiraDate"));
            row.put("SfiraTime", count.get("SfiraTime"));
            row.put("SfiraRemark", count.get("SfiraRemark"));
            row.put("StoreNm", store == null ? "" : store.get("Nm"));
            if (has(row.get("CountLines"), req.get("CountLines")) && has(row.get("Page"), req.get("Page"))
                    && (day == null || day.equals(row.get("SfiraDate"))) && (req.get("SfiraTime") == null
                    || LocalTime.parse(req.get("SfiraTime")).equals(LocalTime.parse((String) row.get("SfiraTime"))))
                    && has(row.get("StoreNm"), req.get("StoreNm"))) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((Map<String, Object> row) -> LocalDate.parse((String) row.get("SfiraDate"), DAY)).reversed()
                .thenComparing(row -> StubServer.comparable(row.get("Page"))));
        return Documents.list(rows);
    }
}
