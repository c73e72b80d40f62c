package server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stub server pages of the service calls and time management (jobs 36-38). A service call of
 * data/service_calls.json has its company, number (ServiceC), customer (IdxC), the user who cares
 * for it (CareByC), attribute, status and type (service_attributes, service_statuses,
 * service_types), an item (PrtC), the day and time it was opened, description and remarks; it is
 * to be fixed within its type's Hours. A time report of data/time_reports.json is a user's hours
 * at a customer (and project) on a day. Clock-ins and clock-outs go to the table presence.
 */
class Service {

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");
    /** The words the app reads as the last action: clocked in, clocked out. */
    static final String IN = "כניסה", OUT = "יציאה";

    static void register(StubServer server) {
        server.on("Service/CallService_Graph.aspx", "table", req -> graphs(server, req));
        server.on("Service/Service.aspx", "table", req -> StubServer.page(calls(server, req), req, null, "ServiceC"));
        server.on("Service/Service.aspx", "execute", req -> write(server, req));
        server.on("Server/Combo/Status.aspx", "table", req -> StubServer.page(
                StubServer.search(server.table("service_statuses"), req.get("q"), "Nm", "Kod"), req, "Kod", "Kod"));
        server.on("Server/Combo/ServiceType.aspx", "table", req -> StubServer.page(server.table("service_types"), req, "Kod", "C"));
        server.on("Server/Combo/SeriveAttributes.aspx", "table", req -> StubServer.page(server.table("service_attributes"), req, "C", "C"));
        server.on("Server/Combo/UsersComp.aspx", "table", req -> StubServer.page(
                StubServer.search(users(server, req.get("Company")), trim(req.get("q")), "Nm", "Kod"), req, "Kod", "C"));
        server.on("Server/Combo/Idx_LkShivuk.aspx", "table", req -> StubServer.page(customers(server, req), req, "Kod", "C"));
        server.on("Tasks/TimeReport.aspx", "item", req -> lastAction(server, req));
        server.on("Tasks/TimeReport.aspx", "execute", req -> clock(server, req));
        server.on("Tasks/Tasks.aspx", "table", req -> reports(server, req));
    }

    static String trim(String value) {
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    static boolean same(Object value, String code) {
        return code != null && code.equals(StubServer.text(value));
    }

    static String name(Map<String, Object> row) {
        return row == null ? "" : String.valueOf(row.get("Nm"));
    }

    static LocalDate day(String text) throws StubServer.Fail {
        try {
            return LocalDate.parse(text, DAY);
        } catch (DateTimeParseException e) {
            throw new StubServer.Fail(400, "not a date: " + text);
        }
    }

    static LocalDateTime opened(Map<String, Object> call) {
        return LocalDateTime.of(LocalDate.parse((String) call.get("Date"), DAY), LocalTime.parse((String) call.get("Time"), TIME));
    }

    /** The company's users {C, Kod, Nm}: the users whose code its row lists. */
    static List<Map<String, Object>> users(StubServer server, String company) {
        Map<String, Object> row = Organization.find(server.table("companies"), "C", company);
        List<Map<String, Object>> users = new ArrayList<>();
        for (Map<String, Object> user : server.table("users")) {
            if (row != null && ((List<?>) row.get("Users")).contains(user.get("UserC"))) {
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("C", user.get("UserC"));
                out.put("Kod", Long.valueOf((String) user.get("UserC")));
                out.put("Nm", user.get("Nm"));
                users.add(out);
            }
        }
        return users;
    }

    /**
     * Customers by name or code (q), phone (PhoneNUmber), or those with a service call on an item
     * whose code or barcode is SerialItem, or opened on the day OpenDate.
     */
    static List<Map<String, Object>> customers(StubServer server, StubServer.Req req) throws StubServer.Fail {
        LocalDate opened = req.get("OpenDate") == null ? null : day(req.get("OpenDate"));
        Map<String, Object> item = null;
        for (Map<String, Object> row : server.table("items")) {
            item = same(row.get("Kod"), req.get("SerialItem")) || same(row.get("BarKod"), req.get("SerialItem")) ? row : item;
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> customer : StubServer.search(StubServer.search(server.table("customers"), trim(req.get("q")), "Nm", "Kod"),
                req.get("PhoneNUmber"), "Tel", "Pelefon")) {
            boolean match = req.get("SerialItem") == null && opened == null;
            for (Map<String, Object> call : server.table("service_calls")) {
                match |= same(call.get("IdxC"), StubServer.text(customer.get("C")))
                        && (req.get("SerialItem") == null || item != null && same(call.get("PrtC"), StubServer.text(item.get("C"))))
                        && (opened == null || opened.equals(opened(call).toLocalDate()));
            }
            if (match) {
                rows.add(customer);
            }
        }
        return rows;
    }

    /** A call as the list shows it: with the names of its customer, user, attribute, status and type, and its fix-by time. */
    static Map<String, Object> call(StubServer server, Map<String, Object> call) {
        Map<String, Object> type = Organization.find(server.table("service_types"), "C", StubServer.text(call.get("TypeC")));
        Map<String, Object> row = new LinkedHashMap<>(call);
        row.put("IdxNm", name(Organization.find(server.table("customers"), "C", StubServer.text(call.get("IdxC")))));
        row.put("CareByNm", name(Organization.find(server.table("users"), "UserC", StubServer.text(call.get("CareByC")))));
        row.put("AttNm", name(Organization.find(server.table("service_attributes"), "C", StubServer.text(call.get("AttC")))));
        row.put("StatusNm", name(Organization.find(server.table("service_statuses"), "C", StubServer.text(call.get("StatusC")))));
        row.put("Type", name(type));
        row.put("PrtNm", name(Organization.find(server.table("items"), "C", StubServer.text(call.get("PrtC")))));
        row.put("FixUntil", type == null ? "" : opened(call).plusHours(((Number) type.get("Hours")).longValue()).format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss")));
        return row;
    }

    /**
     * The company's calls, newest first, of the customer idxC, the status of code StatusC, the
     * attribute AttributeC and the type TypeC ("0" or none = all), opened on FDate or later, found by q.
     */
    static List<Map<String, Object>> calls(StubServer server, StubServer.Req req) throws StubServer.Fail {
        Map<String, Object> status = Organization.find(server.table("service_statuses"), "Kod", req.get("StatusC"));
        LocalDate from = req.get("FDate") == null ? null : day(req.get("FDate"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> call : Organization.ofCompany(server.table("service_calls"), req)) {
            if ((req.get("idxC") == null || same(call.get("IdxC"), req.get("idxC")))
                    && (req.get("StatusC", "0").equals("0") || status != null && same(call.get("StatusC"), StubServer.text(status.get("C"))))
                    && (req.get("AttributeC", "0").equals("0") || same(call.get("AttC"), req.get("AttributeC")))
                    && (req.get("TypeC", "0").equals("0") || same(call.get("TypeC"), req.get("TypeC")))
                    && (from == null || !opened(call).toLocalDate().isBefore(from))) {
                rows.add(call(server, call));
            }
        }
        rows.sort(Comparator.comparing((Map<String, Object> row) -> opened(row))
                .thenComparing(row -> ((Number) row.get("ServiceC")).longValue()).reversed());
        return StubServer.search(rows, trim(req.get("q")), "ServiceC", "IdxNm", "CareByNm", "Description", "Remarks");
    }

    /**
     * Opens a call (Mode ADD, with a new number) or updates the call ServiceC (UPDATE, only while
     * its status is still OldStatusC). Result "ok", or what is wrong.
     */
    static Object write(StubServer server, StubServer.Req req) {
        Map<String, Object> reply = new LinkedHashMap<>();
        Map<String, Object> customer = Organization.find(server.table("customers"), "C", req.get("idxC"));
        Map<String, Object> careBy = Organization.find(users(server, req.get("Company")), "C", req.get("CareByC"));
        Map<String, Object> status = Organization.find(server.table("service_statuses"), "C", req.get("StatusC"));
        Map<String, Object> attribute = Organization.find(server.table("service_attributes"), "C", req.get("AttC"));
        Map<String, Object> type = Organization.find(server.table("service_types"), "C", req.get("TypeC"));
        Map<String, Object> item = Organization.find(server.table("items"), "C", req.get("PrtC"));
        boolean update = "UPDATE".equalsIgnoreCase(req.get("Mode"));
        Map<String, Object> call = update ? Organization.find(Organization.ofCompany(server.table("service_calls"), req), "ServiceC", req.get("ServiceC")) : null;
        String error = customer == null ? "No customer " + req.get("idxC")
                : careBy == null ? "No user " + req.get("CareByC") + " in this company"
                : status == null || attribute == null || type == null ? "Status, attribute and type are required"
                : req.get("PrtC") != null && item == null ? "No item " + req.get("PrtC")
                : trim(req.get("Description")) == null ? "A description is required"
                : update && call == null ? "No service call " + req.get("ServiceC")
                : update && !same(call.get("StatusC"), req.get("OldStatusC")) ? "The call's status was changed meanwhile"
                : null;
        if (error != null) {
            reply.put("Result", error);
            return reply;
        }
        synchronized (server) {
            if (!update) {
                long number = 7000;
                for (Map<String, Object> row : server.table("service_calls")) {
                    number = Math.max(number, ((Number) row.get("ServiceC")).longValue());
                }
                LocalDateTime now = LocalDateTime.now();
                call = new LinkedHashMap<>();
                call.put("ServiceC", number + 1);
                call.put("Company", req.get("Company"));
                call.put("Date", now.format(DAY));
                call.put("Time", now.format(TIME));
                call.put("UserC", req.get("UserC"));
                server.table("service_calls").add(call);
            }
            call.put("IdxC", customer.get("C"));
            call.put("CareByC", careBy.get("C"));
            call.put("AttC", attribute.get("C"));
            call.put("StatusC", status.get("C"));
            call.put("TypeC", type.get("C"));
            if (item != null || !update) {
                call.put("PrtC", item == null ? null : item.get("C"));
            }
            call.put("Description", req.get("Description").trim());
            call.put("Remarks", req.get("Remarks", ""));
        }
        reply.put("Result", "ok");
        reply.put("ServiceC", call.get("ServiceC"));
        return reply;
    }

    /** The company's calls opened today per hour (1-24, midnight is 24), this month per day and this year per month. */
    static Object graphs(StubServer server, StubServer.Req req) {
        LocalDate today = LocalDate.now();
        int[] hours = new int[25], days = new int[32], months = new int[13];
        for (Map<String, Object> call : Organization.ofCompany(server.table("service_calls"), req)) {
            LocalDateTime at = opened(call);
            if (at.getYear() == today.getYear()) {
                months[at.getMonthValue()]++;
                if (at.getMonth() == today.getMonth()) {
                    days[at.getDayOfMonth()]++;
                    if (at.getDayOfMonth() == today.getDayOfMonth()) {
                        hours[at.getHour() == 0 ? 24 : at.getHour()]++;
                    }
                }
            }
        }
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("CurrDay", counts("Hour", hours));
        params.put("CurrMonth", counts("Day", days));
        params.put("CurrYear", counts("Month", months));
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("Params", params);
        return reply;
    }

    /** {"Table":[{name: i, Cnt: n}]} for every i with calls. */
    static Map<String, Object> counts(String name, int[] counts) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 1; i < counts.length; i++) {
            if (counts[i] > 0) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put(name, i);
                row.put("Cnt", counts[i]);
                rows.add(row);
            }
        }
        Map<String, Object> table = new LinkedHashMap<>();
        table.put("Table", rows);
        return table;
    }

    /** The user's latest clock-in or clock-out in the company, or null. */
    static Map<String, Object> last(StubServer server, StubServer.Req req) {
        Map<String, Object> last = null;
        for (Map<String, Object> row : Organization.ofCompany(server.table("presence"), req)) {
            last = same(row.get("UserC"), req.get("UserC")) ? row : last;
        }
        return last;
    }

    /** {"LastAction": "<In|Out word> <user name>: : <HH:mm> <dd/MM/yyyy>"}, null before the first. */
    static Object lastAction(StubServer server, StubServer.Req req) {
        Map<String, Object> last = last(server, req);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("LastAction", last == null ? null : ("In".equals(last.get("Action")) ? IN : OUT) + " "
                + name(Organization.find(server.table("users"), "UserC", req.get("UserC"))) + ": : " + last.get("Time") + " " + last.get("Date"));
        return reply;
    }

    /** Clocks the user in or out at the given place: in only when not clocked in today, out only when clocked in today. */
    static Object clock(StubServer server, StubServer.Req req) {
        Map<String, Object> reply = new LinkedHashMap<>();
        LocalDateTime now = LocalDateTime.now();
        Map<String, Object> last = last(server, req);
        boolean in = last != null && "In".equals(last.get("Action")) && now.format(DAY).equals(last.get("Date"));
        String action = req.get("Action", "");
        String error = !action.equals("In") && !action.equals("Out") ? "Unknown action " + action
                : action.equals("In") && in ? "You clocked in already at " + last.get("Time")
                : action.equals("Out") && !in ? "You have not clocked in today"
                : req.get("Latitude") == null || req.get("Longitude") == null ? "The location is required"
                : null;
        if (error == null) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("Company", req.get("Company"));
            row.put("UserC", req.get("UserC"));
            row.put("Action", action);
            row.put("Latitude", Double.parseDouble(req.get("Latitude")));
            row.put("Longitude", Double.parseDouble(req.get("Longitude")));
            row.put("Date", now.format(DAY));
            row.put("Time", now.format(DateTimeFormatter.ofPattern("HH:mm")));
            server.table("presence").add(row);
        }
        reply.put("Result", error == null);
        reply.put("Msg", error);
        return reply;
    }

    /**
     * The company's time reports, newest first, from the day Date on, whose worker, customer,
     * project and remarks hold the given texts, a page at a time after the report lastC.
     */
    static Object reports(StubServer server, StubServer.Req req) throws StubServer.Fail {
        LocalDate from = req.get("Date") == null ? null : day(req.get("Date"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> report : Organization.ofCompany(server.table("time_reports"), req)) {
            Map<String, Object> customer = Organization.find(server.table("customers"), "C", StubServer.text(report.get("IdxC")));
            LocalTime start = LocalTime.parse((String) report.get("FromTime")), end = LocalTime.parse((String) report.get("UntilTime"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("C", report.get("C"));
            row.put("Date", report.get("Date"));
            row.put("FromTime", report.get("FromTime"));
            row.put("TotalHours", ChronoUnit.MINUTES.between(start, end) / 60.0);
            row.put("WorkerNm", name(Organization.find(server.table("users"), "UserC", StubServer.text(report.get("UserC")))));
            row.put("CustomerNm", name(customer));
            row.put("ProjectNm", report.get("ProjectC") == null ? "" : name(Organization.find(server.table("projects"), "C", StubServer.text(report.get("ProjectC")))));
            row.put("Remarks", report.get("Remarks"));
            row.put("CustomerKod", customer == null ? "" : StubServer.text(customer.get("Kod")));
            row.put("WorkerKod", report.get("UserC"));
            row.put("UntilTime", report.get("UntilTime"));
            if ((from == null || !day((String) report.get("Date")).isBefore(from))
                    && has(row, req.get("Worker"), "WorkerNm", "WorkerKod") && has(row, req.get("Customer"), "CustomerNm", "CustomerKod")
                    && has(row, req.get("Project"), "ProjectNm") && has(row, req.get("Remarks"), "Remarks")) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((Map<String, Object> row) -> LocalDate.parse((String) row.get("Date"), DAY))
                .thenComparing(row -> (String) row.get("FromTime")).reversed());
        return StubServer.page(rows, req, null, "C");
    }

    static boolean has(Map<String, Object> row, String text, String... columns) {
        return !StubServer.search(List.of(row), trim(text), columns).isEmpty();
    }
}
