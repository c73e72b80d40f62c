package server;

import java.util.List;
import java.util.Map;

/** Stub server page PhoneBook/PhoneBook.aspx: the company's contacts (data/contacts.json), found by name or phone. */
class PhoneBook {

    static void register(StubServer server) {
        server.on("PhoneBook/PhoneBook.aspx", "table", req -> {
            List<Map<String, Object>> rows = StubServer.search(Organization.ofCompany(server.table("contacts"), req),
                    req.get("q"), "Nm", "CellPhone", "Phone");
            return StubServer.page(rows, req, "IdxC", "IdxC");
        });
    }
}
