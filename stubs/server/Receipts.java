package server;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stub server pages of the receipts and printing (jobs 20, 39-41). A receipt of
 * data/receipts.json has its company, number (Doc), day and time, customer (IdxC, a row of
 * customers), user, reference, remarks and payments: cash (PayType 1), cheques (2: bank and branch
 * of banks / bank_branches, account, cheque number, date) and credit cards (3: card company and
 * transaction type of card_companies / transaction_types, card number, validity). Its sum is the
 * sum of its payments.
 */
class Receipts {

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    static final String PRINT = "Erp/Doc616/getInfoForPrint.aspx";

    static void register(StubServer server) {
        server.on("Reciept/Receipt.aspx", "table", req -> list(server, req));
        server.on("Reciept/Receipt.aspx", "execute", req -> write(server, req));
        server.on("Server/Combo/Bank.aspx", "table", req ->
                StubServer.page(StubServer.search(server.table("banks"), req.get("q"), "Nm", "Kode"), req, "C", "C"));
        server.on("Server/Combo/BankBranch.aspx", "table", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : StubServer.search(server.table("bank_branches"), req.get("q"), "Nm", "Kode")) {
                if (req.get("BankC") == null || req.get("BankC").equals(StubServer.text(row.get("BankC")))) {
                    rows.add(row);
                }
            }
            return StubServer.page(rows, req, "C", "C");
        });
        server.on("Server/Combo/AshraiCardCompany.aspx", "table", req ->
                StubServer.page(StubServer.search(server.table("card_companies"), req.get("q"), "Nm"), req, "Kod", "C"));
        server.on("Server/Combo/AshraiIskaType.aspx", "table", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : StubServer.search(server.table("transaction_types"), req.get("q"), "Nm")) {
                if (cardCompanies(row).contains(req.get("CreditCompanyC"))) {
                    rows.add(row);
                }
            }
            return StubServer.page(rows, req, "Kod", "Kod");
        });
        // The print page answers the receipts (DocType 680) itself and the other documents from the
        // documents' page of Documents, which registers the same page after this class (and so
        // would replace it): that one is therefore looked up at each request, and the session is
        // checked here.
        server.onOpen(PRINT, "item", req -> {
            req.session = server.sessions.get(req.get("Lk", "") + "|" + req.get("UserC", ""));
            if (req.session == null || !String.valueOf(req.session.get("SwSQL")).equals(req.get("SwSQL"))) {
                throw new StubServer.Fail(403, "not logged in");
            }
            // the app may send the number with grouping commas ("6,160,001"), which a number parse ignores
            req.values.put("Doc", StubServer.text(number(req.get("Doc", "0").replace(",", ""))));
            StubServer.Endpoint documents = server.endpoints.get(StubServer.key(PRINT, "item"));
            return "680".equals(req.get("DocType")) || documents == null ? receiptForPrint(server, req)
                    : documentForPrint(documents.answer(req));
        });
    }

    /** A document's print reply with the fields the ticket reads of each line: quantity, item code and name. */
    @SuppressWarnings("unchecked")
    static Object documentForPrint(Object reply) {
        for (Map<String, Object> line : (List<Map<String, Object>>) ((Map<String, Object>) reply).get("Table")) {
            line.putIfAbsent("Cmt", line.get("Quantity"));
            line.putIfAbsent("PrtKod", line.get("Kod"));
            line.putIfAbsent("PrtNm", line.get("Nm"));
        }
        return reply;
    }

    static Map<String, Object> customer(StubServer server, String code) {
        return Organization.find(server.table("customers"), "C", code);
    }

    static List<String> cardCompanies(Map<String, Object> type) {
        List<String> codes = new ArrayList<>();
        for (Object code : (List<?>) type.get("CardCompanies")) {
            codes.add(StubServer.text(code));
        }
        return codes;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> payments(Map<String, Object> receipt) {
        return (List<Map<String, Object>>) receipt.get("Payments");
    }

    static double number(Object value) {
        return value instanceof Number ? ((Number) value).doubleValue()
                : Double.parseDouble(String.valueOf(value).trim().replace(',', '.'));
    }

    /** A receipt as its list shows it: number, day, sum, customer code and name. */
    static Map<String, Object> row(StubServer server, Map<String, Object> receipt) {
        Map<String, Object> customer = customer(server, StubServer.text(receipt.get("IdxC")));
        double money = 0;
        for (Map<String, Object> payment : payments(receipt)) {
            money += number(payment.get("Money"));
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("Doc", receipt.get("Doc"));
        row.put("DateDoc", receipt.get("DateDoc"));
        row.put("Money", Math.round(money * 100) / 100.0);
        row.put("IdxKod", customer.get("Kod"));
        row.put("IdxNm", customer.get("Nm"));
        return row;
    }

    /**
     * The company's receipts by number, found by number, customer code and name (parts of them),
     * from the day FDate on; the app pages with lastC = the last number as a decimal ("5004.0").
     */
    static Object list(StubServer server, StubServer.Req req) {
        LocalDate from = day(req.get("FDate"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> receipt : Organization.ofCompany(server.table("receipts"), req)) {
            Map<String, Object> row = row(server, receipt);
            if (contains(row.get("Doc"), req.get("Doc")) && contains(row.get("IdxKod"), req.get("IdxKod"))
                    && contains(row.get("IdxNm"), req.get("IdxNm"))
                    && (from == null || !day(String.valueOf(row.get("DateDoc"))).isBefore(from))) {
                rows.add(row);
            }
        }
        Map<String, String> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        values.putAll(req.values);
        if (req.get("lastC") != null) {
            values.put("lastC", StubServer.text(number(req.get("lastC"))));
        }
        return StubServer.page(rows, new StubServer.Req(req.path, req.cmd, values), "Doc", "Doc");
    }

    static boolean contains(Object value, String part) {
        return part == null || StubServer.text(value).toLowerCase().contains(part.trim().toLowerCase());
    }

    static LocalDate day(String text) {
        try {
            return text == null ? null : LocalDate.parse(text, DAY);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /**
     * A new receipt from Data {Table: cheque and card rows, Params: IdxC, Scm, ScmMezuman (cash),
     * ScmWithoutMezuman (cheques and cards), Reference, Remarks, DateDoc}: the customer, banks,
     * branches, card companies and transaction types must exist, and the sums must add up (the rows
     * make ScmWithoutMezuman, with the cash they make Scm). Its number follows the company's last.
     */
    @SuppressWarnings("unchecked")
    static Object write(StubServer server, StubServer.Req req) {
        Map<String, Object> data = StubServer.GSON.fromJson(req.get("Data", "{}"), Map.class);
        Map<String, Object> params = (Map<String, Object>) data.get("Params");
        List<Map<String, Object>> rows = (List<Map<String, Object>>) data.get("Table");
        String error = null;
        List<Map<String, Object>> payments = new ArrayList<>();
        double cash = number(params.get("ScmMezuman"));
        double others = 0;
        if (cash != 0) {
            Map<String, Object> payment = new LinkedHashMap<>();
            payment.put("PayType", 1L);
            payment.put("Money", cash);
            payments.add(payment);
        }
        for (Map<String, Object> row : rows) {
            Map<String, Object> payment = new LinkedHashMap<>(row);
            String type = StubServer.text(number(row.get("PayType")));
            payment.put("PayType", Long.valueOf(type));
            payment.put("Money", number(row.get("Money")));
            others += number(row.get("Money"));
            if (type.equals("2") && (bank(server, row) == null || branch(server, row) == null)) {
                error = "Unknown bank or branch";
            } else if (type.equals("3") && (cardCompany(server, row) == null || transactionType(server, row) == null)) {
                error = "Unknown card company or transaction type";
            } else if (type.equals("3")) {
                payment.put("FirstPayment", number(row.get("FirstPayment")));
            }
            payments.add(payment);
        }
        String customer = StubServer.text(params.get("IdxC"));
        if (customer(server, customer) == null) {
            error = "Unknown customer";
        } else if (Math.abs(others - number(params.get("ScmWithoutMezuman"))) > 0.005
                || Math.abs(cash + others - number(params.get("Scm"))) > 0.005) {
            error = "The payments do not add up to the total";
        } else if (payments.isEmpty()) {
            error = "No payment";
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        if (error != null) {
            reply.put("Msg", error);
            return reply;
        }
        List<Map<String, Object>> receipts = server.table("receipts");
        synchronized (receipts) {
            long doc = 0;
            for (Map<String, Object> receipt : Organization.ofCompany(receipts, req)) {
                doc = Math.max(doc, (long) number(receipt.get("Doc")));
            }
            Map<String, Object> receipt = new LinkedHashMap<>();
            receipt.put("Doc", doc + 1);
            receipt.put("Company", req.get("Company"));
            receipt.put("DateDoc", params.get("DateDoc"));
            receipt.put("TimeDoc", LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm")));
            receipt.put("IdxC", customer);
            receipt.put("UserC", req.get("UserC"));
            receipt.put("Reference", params.get("Reference"));
            receipt.put("Remarks", params.get("Remarks"));
            receipt.put("Payments", payments);
            receipts.add(receipt);
            reply.put("Msg", "ok");
            reply.put("Doc", String.valueOf(doc + 1));
        }
        return reply;
    }

    static Map<String, Object> bank(StubServer server, Map<String, Object> payment) {
        return Organization.find(server.table("banks"), "C", StubServer.text(payment.get("Bank")));
    }

    static Map<String, Object> branch(StubServer server, Map<String, Object> payment) {
        Map<String, Object> branch = Organization.find(server.table("bank_branches"), "C", StubServer.text(payment.get("BankBranch")));
        return branch != null && StubServer.text(branch.get("BankC")).equals(StubServer.text(payment.get("Bank"))) ? branch : null;
    }

    static Map<String, Object> cardCompany(StubServer server, Map<String, Object> payment) {
        return Organization.find(server.table("card_companies"), "C", StubServer.text(payment.get("CreditCompany")));
    }

    static Map<String, Object> transactionType(StubServer server, Map<String, Object> payment) {
        Map<String, Object> type = Organization.find(server.table("transaction_types"), "Kod", StubServer.text(payment.get("TransactionType")));
        return type != null && cardCompanies(type).contains(StubServer.text(payment.get("CreditCompany"))) ? type : null;
    }

    /**
     * What the printer needs of receipt Doc of the company: its payments with the names of their
     * banks, branches, card companies and transaction types (Table), and in Params (JSON text)
     * DocDedtails [{DateDoc, TimeDoc, Doc, IdxNm, IdxKod, TaxID}]. An unknown receipt is a 404.
     */
    static Object receiptForPrint(StubServer server, StubServer.Req req) throws StubServer.Fail {
        Map<String, Object> receipt = null;
        for (Map<String, Object> row : Organization.ofCompany(server.table("receipts"), req)) {
            receipt = StubServer.text(row.get("Doc")).equals(req.get("Doc")) ? row : receipt;
        }
        if (receipt == null) {
            throw new StubServer.Fail(404, "no receipt " + req.get("Doc"));
        }
        List<Map<String, Object>> table = new ArrayList<>();
        for (Map<String, Object> payment : payments(receipt)) {
            Map<String, Object> line = new LinkedHashMap<>(payment);
            if (StubServer.text(payment.get("PayType")).equals("2")) {
                line.put("BankNm", bank(server, payment).get("Nm"));
                line.put("BankBranchNm", branch(server, payment).get("Nm"));
            } else if (StubServer.text(payment.get("PayType")).equals("3")) {
                line.put("CreditCompanyNm", cardCompany(server, payment).get("Nm"));
                line.put("TransactionTypeNm", transactionType(server, payment).get("Nm"));
            }
            table.add(line);
        }
        Map<String, Object> customer = customer(server, StubServer.text(receipt.get("IdxC")));
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("DateDoc", receipt.get("DateDoc"));
        details.put("TimeDoc", receipt.get("TimeDoc"));
        details.put("Doc", StubServer.text(receipt.get("Doc")));
        details.put("IdxNm", customer.get("Nm"));
        details.put("IdxKod", StubServer.text(customer.get("Kod")));
        details.put("TaxID", StubServer.text(customer.get("Osek")));
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("DocDedtails", List.of(details));
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("Table", table);
        reply.put("Params", StubServer.GSON.toJson(params));
        return reply;
    }
}
