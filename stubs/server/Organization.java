/*
 * Handles the organisation pages as lambdas bound in register, which binds login, registration and
 * password recovery with onOpen and every other page with on. Login looks up the organisation and
 * the user by case-insensitive text and checks the password and the user's Devices list, where "*"
 * admits any device. It then stores a copy of the user row, with LkC and SwSQL added, in
 * server.sessions under the key LkC|UserC. The company and store lists and the access table read
 * LkC, Super and Access from req.session. find and ofCompany are the shared row filters: find
 * returns the first case-insensitive match, and ofCompany falls back to the column C for rows that
 * have no Company.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stub server pages of Organization/: login, registration, password recovery and the menu access
 * table. Organisations and users are the rows of data/organizations.json and data/users.json.
 */
class Organization {

    static final String NO_DEVICE = "There is no permission to enter from this device";

    static void register(StubServer server) {
        server.onOpen("Organization/Login.aspx", "login", req -> login(server, req));
        server.onOpen("Organization/ContactUs.aspx", "execute", req -> contactUs(server, req));
        server.onOpen("Organization/PasswordRecovery.aspx", "getpwd", req -> passwordRecovery(server, req));
        server.on("Organization/Menu.aspx", "getMenuAccess", req -> menuAccess(req));
        server.on("Organization/Companies.aspx", "table", req -> companies(server, req));
        server.on("Server/Combo/Store.aspx", "table", req -> stores(server, req));
        server.on("Prt/getOrderParams.aspx", "table", req -> {
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("Table", ofCompany(server.table("companies"), req.get("Company")));
            reply.put("HasMoreRows", false);
            return reply;
        });
    }

    static Map<String, Object> find(List<Map<String, Object>> rows, String column, String value) {
        for (Map<String, Object> row : rows) {
            if (value != null && value.equalsIgnoreCase(StubServer.text(row.get(column)))) {
                return row;
            }
        }
        return null;
    }

    static Map<String, Object> user(StubServer server, String org, String username) {
        for (Map<String, Object> row : server.table("users")) {
            if (org != null && username != null && org.equalsIgnoreCase((String) row.get("Org"))
                    && username.equalsIgnoreCase((String) row.get("Username"))) {
                return row;
            }
        }
        return null;
    }

    static Object login(StubServer server, StubServer.Req req) {
        Map<String, Object> reply = new LinkedHashMap<>();
        Map<String, Object> org = find(server.table("organizations"), "Org", req.get("org"));
        Map<String, Object> user = user(server, req.get("org"), req.get("username"));
        if (org == null || user == null || !String.valueOf(user.get("Password")).equals(req.get("password"))) {
            reply.put("SwErr", true);
            reply.put("ErrMessage", "Wrong organization, user or password");
            return reply;
        }
        List<?> devices = (List<?>) user.get("Devices");
        if (!devices.contains("*") && !devices.contains(req.get("deviceOpenUDID"))) {
            reply.put("SwErr", true);
            reply.put("ErrMessage", NO_DEVICE);
            return reply;
        }
        reply.put("SwErr", false);
        reply.put("LkC", StubServer.text(org.get("LkC")));
        reply.put("SwSQL", StubServer.text(org.get("SwSQL")));
        for (String column : new String[] {"UserC", "LogC", "SwBlockToBuyPrices", "SwBlockToSalePrices", "Super"}) {
            reply.put(column, StubServer.text(user.get(column)));
        }
        reply.put("Version", org.get("Version"));
        Map<String, Object> session = new LinkedHashMap<>(user);
        session.put("SwSQL", reply.get("SwSQL"));
        session.put("LkC", reply.get("LkC"));
        server.sessions.put(reply.get("LkC") + "|" + reply.get("UserC"), session);
        return reply;
    }

    static Object contactUs(StubServer server, StubServer.Req req) {
        Map<String, Object> reply = new LinkedHashMap<>();
        if (req.get("Email") == null || req.get("Username") == null || req.get("Password") == null) {
            reply.put("Result", "E-mail, user name and password are required");
        } else if (user(server, req.get("Company"), req.get("Username")) != null) {
            reply.put("Result", "The user name " + req.get("Username") + " is taken");
        } else {
            server.table("registrations").add(new LinkedHashMap<String, Object>(req.values));
            reply.put("Result", "Thank you " + req.get("FirstName", "") + ", your registration was received");
        }
        return reply;
    }

    static Object passwordRecovery(StubServer server, StubServer.Req req) {
        List<String> users = new ArrayList<>();
        for (Map<String, Object> row : server.table("users")) {
            if (String.valueOf(row.get("Org")).equalsIgnoreCase(req.get("Organization", "")) && String.valueOf(row.get("Mail")).equalsIgnoreCase(req.get("Mail", ""))) {
                users.add((String) row.get("Username"));
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("Result", users.isEmpty() ? "No user of this organization has this e-mail"
                : "The password of " + String.join(", ", users) + " was sent to " + req.get("Mail"));
        return reply;
    }

    /** The companies of the session's organisation that the user works in, found by name, code or city. */
    static Object companies(StubServer server, StubServer.Req req) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> row : server.table("companies")) {
            if (row.get("Lk").equals(req.session.get("LkC")) && ((List<?>) row.get("Users")).contains(req.get("UserC"))) {
                mine.add(row);
            }
        }
        return StubServer.page(StubServer.search(mine, req.get("q"), "Nm", "Kod", "CityNm"), req, "Kod", "C");
    }

    /**
     * The company's stores found by name or code, sorted by code; a supervisor's first page starts
     * with the "all stores" row (code 0), which the app offers at position 0, when the search found stores.
     */
    static Object stores(StubServer server, StubServer.Req req) {
        List<Map<String, Object>> rows = StubServer.search(ofCompany(server.table("stores"), req), req.get("q"), "Nm", "Kod");
        Map<String, Object> reply = StubServer.page(rows, req, "Kod", "C");
        if ("1".equals(req.session.get("Super")) && req.get("lastC") == null && !rows.isEmpty()) {
            Map<String, Object> all = new LinkedHashMap<>();
            all.put("C", "0");
            all.put("Kod", "0");
            all.put("Nm", "All stores");
            ((List<Map<String, Object>>) reply.get("Table")).add(0, all);
        }
        return reply;
    }

    /** The rows of the request's company (the column Company). */
    static List<Map<String, Object>> ofCompany(List<Map<String, Object>> rows, StubServer.Req req) {
        return ofCompany(rows, req.get("Company"));
    }

    /** The rows whose column Company (or, for the companies themselves, C) is the given company. */
    static List<Map<String, Object>> ofCompany(List<Map<String, Object>> rows, String company) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if (String.valueOf(row.containsKey("Company") ? row.get("Company") : row.get("C")).equals(company)) {
                mine.add(row);
            }
        }
        return mine;
    }

    /** The user's access rows {Entry, R2, Access}; an administrator has the single row Entry 0 "ALL". */
    static Object menuAccess(StubServer.Req req) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("Table", req.session.get("Access"));
        reply.put("HasMoreRows", false);
        return reply;
    }
}
