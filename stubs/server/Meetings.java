package server;

import com.google.gson.reflect.TypeToken;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stub server page Divor/IdxPgisha.aspx: the meetings with customers and suppliers of
 * data/meetings.json (a company's meetings; IdxC is the customer's or supplier's code, D the date
 * as dd/MM/yyyy, SugPeilot the type code of data/meeting_types.json, SwStatusPgisha the status).
 */
class Meetings {

    static final DateTimeFormatter DAY_FIRST = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    static final String[] FIELDS = {"D", "Hour", "Long", "SugPeilot", "SwStatusPgisha", "Mikom", "Nachecho",
            "TeurPgisha", "Cikom", "Dact", "Hact", "IdxC"};

    static void register(StubServer server) {
        server.on("Divor/IdxPgisha.aspx", "table", req -> list(server, req));
        server.on("Divor/IdxPgisha.aspx", "item", req -> item(server, req));
        server.on("Divor/IdxPgisha.aspx", "execute", req -> execute(server, req));
    }

    /** The name of the meeting's customer, or of its supplier. */
    static String partner(StubServer server, Object code) {
        Map<String, Object> row = Organization.find(server.table("customers"), "C", StubServer.text(code));
        if (row == null) {
            row = Organization.find(server.table("suppliers"), "C", StubServer.text(code));
        }
        return row == null ? null : (String) row.get("Nm");
    }

    static String typeName(StubServer server, Object code) {
        Map<String, Object> type = Organization.find(server.table("meeting_types"), "C", StubServer.text(code));
        return type == null ? "" : (String) type.get("Nm");
    }

    static LocalDate day(Object text) {
        try {
            return LocalDate.parse(String.valueOf(text), DAY_FIRST);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** A list row: the names of the type, customer and user with the meeting's date, hour and remark. */
    static Map<String, Object> row(StubServer server, Map<String, Object> meeting) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("PgishaC", meeting.get("PgishaC"));
        row.put("Date", meeting.get("D"));
        row.put("Hour", meeting.get("Hour"));
        row.put("TypeName", typeName(server, meeting.get("SugPeilot")));
        row.put("Remark", meeting.get("TeurPgisha"));
        row.put("IdxC", meeting.get("IdxC"));
        row.put("CustomerNm", partner(server, meeting.get("IdxC")));
        Map<String, Object> user = Organization.find(server.table("users"), "UserC", StubServer.text(meeting.get("UserC")));
        row.put("UserNm", user == null ? "" : user.get("Username"));
        return row;
    }

    static boolean contains(Object value, String part) {
        return part == null || String.valueOf(value).toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }

    /**
     * The company's meetings (of the customer idxC, when sent) from the Date (month first) on, of the
     * TypeName, whose customer, user and remark contain the texts sent, sorted by the column Sort
     * (Date: by date and hour), descending when IsSortDesc, paged after the meeting lastC.
     */
    static Object list(StubServer server, StubServer.Req req) throws StubServer.Fail {
        LocalDate from = req.get("Date") == null ? null : Reports.date(req, "Date");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> meeting : Organization.ofCompany(server.table("meetings"), req)) {
            Map<String, Object> row = row(server, meeting);
            LocalDate day = day(meeting.get("D"));
            if ((req.get("idxC") == null || req.get("idxC").equals(StubServer.text(meeting.get("IdxC"))))
                    && (from == null || day != null && !day.isBefore(from))
                    && (req.get("TypeName") == null || req.get("TypeName").equalsIgnoreCase((String) row.get("TypeName")))
                    && contains(row.get("CustomerNm"), req.get("CustomerNm")) && contains(row.get("UserNm"), req.get("UserNm"))
                    && contains(row.get("Remark"), req.get("Remark"))) {
                rows.add(row);
            }
        }
        String sort = req.get("Sort", "Date");
        String column = "Type".equals(sort) ? "TypeName" : sort;
        Comparator<Map<String, Object>> order = "Date".equals(sort)
                ? Comparator.comparing(row -> String.valueOf(day(row.get("Date"))) + row.get("Hour"))
                : Comparator.comparing(row -> String.valueOf(row.get(column)).toLowerCase(Locale.ROOT));
        rows.sort(order.thenComparing(row -> Long.parseLong(StubServer.text(row.get("PgishaC")))));
        if ("true".equalsIgnoreCase(req.get("IsSortDesc"))) {
            Collections.reverse(rows);
        }
        return StubServer.page(rows, req, null, "PgishaC");
    }

    static Map<String, Object> find(StubServer server, StubServer.Req req, Object code) {
        return Organization.find(Organization.ofCompany(server.table("meetings"), req), "PgishaC", StubServer.text(code));
    }

    /** The whole meeting PgishaC with its user's name; an empty Table when the company has no such meeting. */
    static Object item(StubServer server, StubServer.Req req) {
        List<Map<String, Object>> table = new ArrayList<>();
        Map<String, Object> meeting = find(server, req, req.get("PgishaC"));
        if (meeting != null) {
            Map<String, Object> row = new LinkedHashMap<>(meeting);
            row.put("UserNm", row(server, meeting).get("UserNm"));
            table.add(row);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("Table", table);
        reply.put("HasMoreRows", false);
        return reply;
    }

    /**
     * Adds (Mode ADD: a new code, the session's company and user) or updates (the meeting PgishaC)
     * the meeting of the Data's first row. Refuses a meeting without a known customer or supplier,
     * date or type.
     */
    @SuppressWarnings("unchecked")
    static Object execute(StubServer server, StubServer.Req req) throws StubServer.Fail {
        Map<String, Object> data = StubServer.GSON.fromJson(req.get("Data", "{}"),
                new TypeToken<Map<String, Object>>() { }.getType());
        List<Map<String, Object>> table = data.get("Table") instanceof List ? (List<Map<String, Object>>) data.get("Table") : null;
        if (table == null || table.isEmpty()) {
            throw new StubServer.Fail(400, "no meeting in Data");
        }
        Map<String, Object> sent = table.get(0);
        if (partner(server, sent.get("IdxC")) == null || day(sent.get("D")) == null
                || typeName(server, sent.get("SugPeilot")).isEmpty()) {
            throw new StubServer.Fail(400, "a meeting needs a customer, a date and a type");
        }
        Map<String, Object> meeting;
        if ("ADD".equalsIgnoreCase(String.valueOf(sent.get("Mode")))) {
            long last = 0;
            for (Map<String, Object> row : server.table("meetings")) {
                last = Math.max(last, Long.parseLong(StubServer.text(row.get("PgishaC"))));
            }
            meeting = new LinkedHashMap<>();
            meeting.put("PgishaC", String.valueOf(last + 1));
            meeting.put("Company", req.get("Company"));
            meeting.put("UserC", req.get("UserC"));
            server.table("meetings").add(meeting);
        } else {
            meeting = find(server, req, sent.get("PgishaC"));
            if (meeting == null) {
                throw new StubServer.Fail(404, "no meeting " + sent.get("PgishaC"));
            }
        }
        for (String field : FIELDS) {
            meeting.put(field, sent.containsKey(field) ? StubServer.text(sent.get(field)) : "");
        }
        Map<String, Object> code = new LinkedHashMap<>();
        code.put("PgishaC", meeting.get("PgishaC"));
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("Result", "ok");
        reply.put("Table", Collections.singletonList(code));
        return reply;
    }
}
