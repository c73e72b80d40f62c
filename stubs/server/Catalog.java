/*
 * Registers request handlers on a StubServer for supplier lists and accounts, item and model
 * catalogue lists, monthly sales, costing and pictures, reading rows from the server's tables.
 * Replies built by one and list are maps holding a Table of rows with HasMoreRows false, and some
 * handlers add a Params map. Movement dates are computed as DaysAgo days before today, so results
 * move with the current date. Item lists are filtered and sorted again on every request, and
 * neighbour looks up the next or previous item by running that same filtering. Pictures are
 * generated as single-colour JPEGs, 48 pixels square when the file name starts with an underscore
 * and 160 otherwise.
 */
package server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stub server pages of the suppliers and the catalogue (jobs 29-32): the suppliers
 * (data/suppliers.json) with their account (data/supplier_movements.json: DaysAgo, PayDays), the
 * items (data/items.json; columns SwArchive, SwBlockProcurement mark such items) with their monthly sales
 * (data/item_analysis.json: the quantities of the last 24 months, oldest first), the models of
 * data/procurement_models.json, the price agreements of data/costing.json and the pictures.
 */
class Catalog {

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    static void register(StubServer server) {
        server.on("Spk/Spk.aspx", "table", req -> StubServer.page(
                StubServer.search(server.table("suppliers"), req.get("q"), "Nm", "Kod", "City"), req, "Kod", "C"));
        server.on("Spk/Spk.aspx", "item", req -> one(Organization.find(server.table("suppliers"), "C", req.get("C"))));
        server.on("Spk/Spk.aspx", "next_item", req -> one(step(server.table("suppliers"), "Kod", req.get("SortValue"), true)));
        server.on("Spk/Spk.aspx", "prev_item", req -> one(step(server.table("suppliers"), "Kod", req.get("SortValue"), false)));
        server.on("Idx/MonthlyAccountMovements.aspx", "table", req -> monthly(server, req));
        server.on("Spk/OpenInv.aspx", "table", req -> movements(server, req));
        server.on("Spk/OpenInv.aspx", "item", req -> {
            Map<String, Object> row = Organization.find(server.table("supplier_movements"), "C", req.get("Counter"));
            return one(row == null ? null : movement(server, row));
        });
        server.on("prt/Prt.aspx", "table", req -> StubServer.page(items(server, req), req, null, "C"));
        server.on("prt/Prt.aspx", "item", req -> {
            Map<String, Object> item = Organization.find(server.table("items"), "C", req.get("C"));
            return one(item == null ? null : item(server, req, item));
        });
        server.on("prt/Prt.aspx", "next_item", req -> neighbour(server, req, 1));
        server.on("prt/Prt.aspx", "prev_item", req -> neighbour(server, req, -1));
        server.on("Prt/AnalysisPrt.aspx", "table", req -> analysis(server, req));
        server.on("Prt/Model/ModelBalance.aspx", "table", req -> models(server, req));
        server.on("Prt/Costing.aspx", "table", req -> costing(server, req));
        server.onFiles("Max2000Upload/", req -> picture(server, req.path));
    }

    /** A Table of the one row, or an empty Table. */
    static Map<String, Object> one(Map<String, Object> row) {
        List<Map<String, Object>> rows = new ArrayList<>();
        if (row != null) {
            rows.add(row);
        }
        return list(rows);
    }

    static Map<String, Object> list(List<Map<String, Object>> rows) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("Table", rows);
        reply.put("HasMoreRows", false);
        return reply;
    }

    /** The row next after (or last before) the value of the numeric column, or null. */
    static Map<String, Object> step(List<Map<String, Object>> rows, String column, String value, boolean next) {
        double from = Double.parseDouble(value);
        Map<String, Object> found = null;
        for (Map<String, Object> row : rows) {
            double v = number(row.get(column));
            double best = found == null ? 0 : number(found.get(column));
            if (next ? v > from && (found == null || v < best) : v < from && (found == null || v > best)) {
                found = row;
            }
        }
        return found;
    }

    static double number(Object value) {
        return value == null ? 0 : value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString());
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    static boolean flag(Map<String, Object> row, String column) {
        return number(row.get(column)) != 0;
    }

    static LocalDate date(Map<String, Object> movement) {
        return LocalDate.now().minusDays((long) number(movement.get("DaysAgo")));
    }

    /** The company's movements of the supplier idxC (all suppliers without one), oldest first. */
    static List<Map<String, Object>> supplierMovements(StubServer server, StubServer.Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : Organization.ofCompany(server.table("supplier_movements"), req)) {
            if (req.get("idxC") == null || req.get("idxC").equals(StubServer.text(row.get("SpkC")))) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing(row -> -number(row.get("DaysAgo"))));
        return rows;
    }

    /** The supplier's purchases (invoices less credits) per month: Scm1_m last year, Scm2_m this year. */
    static Object monthly(StubServer server, StubServer.Req req) throws StubServer.Fail {
        if (Organization.find(server.table("suppliers"), "C", req.get("idxC")) == null) {
            throw new StubServer.Fail(404, "no supplier " + req.get("idxC"));
        }
        Map<String, Object> totals = new LinkedHashMap<>();
        for (int series = 1; series <= 2; series++) {
            for (int month = 1; month <= 12; month++) {
                totals.put("Scm" + series + "_" + month, 0.0);
            }
        }
        int year = LocalDate.now().getYear();
        for (Map<String, Object> row : supplierMovements(server, req)) {
            LocalDate day = date(row);
            if (number(row.get("DocType")) != 400 && day.getYear() >= year - 1) {
                String key = "Scm" + (day.getYear() - year + 2) + "_" + day.getMonthValue();
                double sign = number(row.get("HorZ")) == 1 ? 1 : -1;
                totals.put(key, round((Double) totals.get(key) + sign * number(row.get("Scm"))));
            }
        }
        return one(totals);
    }

    /** A supplier movement as the account lists read it (an Invoice). */
    static Map<String, Object> movement(StubServer server, Map<String, Object> row) {
        Map<String, Object> supplier = Organization.find(server.table("suppliers"), "C", StubServer.text(row.get("SpkC")));
        Map<String, Object> out = new LinkedHashMap<>();
        for (String column : new String[] {"C", "DocType", "DocTypeNm", "Doc", "Details", "Ref", "HorZ"}) {
            out.put(column, row.get(column));
        }
        LocalDate day = date(row);
        out.put("DateDoc", DAY.format(day));
        out.put("DatePeraon", DAY.format(day.plusDays((long) number(row.get("PayDays")))));
        out.put("Line", 1);
        out.put("ScmDoc", row.get("Scm"));
        out.put("Yitra", round(number(row.get("Scm")) - number(row.get("Paid"))));
        out.put("Remarks", row.get("Details"));
        out.put("Idx", supplier.get("Nm"));
        out.put("IdxKod", supplier.get("Kod"));
        out.put("DateIt", out.get("DateDoc"));
        out.put("DateUpdate", out.get("DateDoc"));
        return out;
    }

    /** The supplier's account movements found by document number, by date, with the open balance and the account total. */
    static Object movements(StubServer server, StubServer.Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        double open = 0;
        double total = 0;
        for (Map<String, Object> row : supplierMovements(server, req)) {
            if (req.get("Doc") == null || StubServer.text(row.get("Doc")).contains(req.get("Doc"))) {
                Map<String, Object> out = movement(server, row);
                rows.add(out);
                open += number(out.get("Yitra"));
                total += (number(row.get("HorZ")) == 1 ? 1 : -1) * number(row.get("Scm"));
            }
        }
        Map<String, Object> reply = StubServer.page(rows, req, null, "C");
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("Total", round(open));
        params.put("TotalScm", round(total));
        reply.put("Params", params);
        return reply;
    }

    /** The item as the catalogue lists read it, with its stock in the company's stores. */
    static Map<String, Object> item(StubServer server, StubServer.Req req, Map<String, Object> item) {
        Map<String, Object> supplier = Organization.find(server.table("suppliers"), "C", StubServer.text(item.get("SpkC")));
        Map<String, Object> out = new LinkedHashMap<>();
        for (String column : new String[] {"C", "Kod", "Nm", "AlternateId", "Mhr", "MhrKnia"}) {
            out.put(column, item.get(column));
        }
        out.put("BarKod", number(item.get("BarKod")));
        out.put("Supp", supplier == null ? "" : supplier.get("Nm"));
        out.put("SuppKod", supplier == null ? 0 : supplier.get("Kod"));
        out.put("SwPic", flag(item, "SwPic"));
        Map<String, Object> department = Organization.find(server.table("departments"), "C", StubServer.text(item.get("DepC")));
        Map<String, Object> group = Organization.find(server.table("groups"), "C", StubServer.text(item.get("GrpC")));
        out.put("DepNm", department == null ? null : department.get("Nm"));
        out.put("GrpNm", group == null ? null : group.get("Nm"));
        for (Map<String, Object> subgroup : server.table("subgroups")) {
            if (((List<?>) subgroup.get("Items")).contains(item.get("C"))) {
                out.put("GrpTtNm", subgroup.get("Nm"));
            }
        }
        out.put("Yitra", stock(server, req, item));
        return out;
    }

    static double stock(StubServer server, StubServer.Req req, Map<String, Object> item) {
        double stock = 0;
        for (Map<String, Object> store : Organization.ofCompany(server.table("stores"), req)) {
            stock += number(((Map<?, ?>) item.get("Stock")).get(StubServer.text(store.get("C"))));
        }
        return stock;
    }

    /** The value of an item row that the list is sorted by. */
    static Comparable<?> sortValue(Map<String, Object> row, String sort) {
        return "Nm".equalsIgnoreCase(sort) ? ((String) row.get("Nm")).toLowerCase(Locale.ROOT)
                : (Comparable<?>) number(row.get("BarKod".equalsIgnoreCase(sort) ? "BarKod" : "Kod"));
    }

    /**
     * The items that pass the list's filters (department, group, model, search; SwArchive and
     * SwBlockProcurement "1": only such items, else none of them), sorted by Sort, descending on IsSortDesc.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static List<Map<String, Object>> items(StubServer server, StubServer.Req req) {
        String group = "null".equals(req.get("Prt_GrpC")) ? null : req.get("Prt_GrpC");
        Map<String, Object> model = Organization.find(server.table("procurement_models"), "C", req.get("ModelC"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> item : StubServer.search(server.table("items"), req.get("q"), "Nm", "BarKod", "Kod", "AlternateId")) {
            if ((req.get("DepC") == null || req.get("DepC").equals(StubServer.text(item.get("DepC"))))
                    && (group == null || group.equals(StubServer.text(item.get("GrpC"))))
                    && (req.get("ModelC") == null || model != null && ((List<?>) model.get("Items")).contains(item.get("C")))
                    && flag(item, "SwArchive") == "1".equals(req.get("SwArchive"))
                    && flag(item, "SwBlockProcurement") == "1".equals(req.get("SwBlockProcurement"))) {
                rows.add(item(server, req, item));
            }
        }
        String sort = req.get("Sort");
        rows.sort(Comparator.comparing(row -> (Comparable) sortValue(row, sort)));
        if ("true".equalsIgnoreCase(req.get("IsSortDesc"))) {
            Collections.reverse(rows);
        }
        return rows;
    }

    /** The item after (or before) item C in the list as its filters sort it; none past either end. */
    static Object neighbour(StubServer server, StubServer.Req req, int step) {
        List<Map<String, Object>> rows = items(server, req);
        for (int i = 0; i < rows.size(); i++) {
            if (StubServer.text(rows.get(i).get("C")).equals(req.get("C"))) {
                return one(i + step >= 0 && i + step < rows.size() ? rows.get(i + step) : null);
            }
        }
        return one(null);
    }

    /** The item's sales per month {Yy, Mm, Scm, Cmt} in the last 24 months, at its sale price. */
    static Object analysis(StubServer server, StubServer.Req req) {
        Map<String, Object> item = Organization.find(server.table("items"), "C", req.get("PrtC"));
        Map<String, Object> sales = Organization.find(server.table("item_analysis"), "Prt", req.get("PrtC"));
        List<Map<String, Object>> rows = new ArrayList<>();
        List<?> quantities = sales == null ? new ArrayList<>() : (List<?>) sales.get("Cmt");
        LocalDate month = LocalDate.now().withDayOfMonth(1).minusMonths(quantities.size() - 1);
        for (Object quantity : quantities) {
            if (month.getYear() >= LocalDate.now().getYear() - 1) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("Yy", month.getYear());
                row.put("Mm", month.getMonthValue());
                row.put("Scm", round(number(quantity) * number(item.get("Mhr"))));
                row.put("Cmt", number(quantity));
                rows.add(row);
            }
            month = month.plusMonths(1);
        }
        return list(rows);
    }

    /** The models found by code or name, by code, with their items' count and stock in the company's stores. */
    static Object models(StubServer server, StubServer.Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> model : StubServer.search(server.table("procurement_models"), req.get("ModelKodNm"), "Kod", "Nm")) {
            Map<String, Object> out = new LinkedHashMap<>();
            List<?> items = (List<?>) model.get("Items");
            double balance = 0;
            for (Object code : items) {
                balance += stock(server, req, Organization.find(server.table("items"), "C", StubServer.text(code)));
            }
            out.put("C", model.get("C"));
            out.put("Kod", model.get("Kod"));
            out.put("Nm", model.get("Nm"));
            out.put("Items", items.size());
            out.put("Balance", balance);
            out.put("SwPic1", picture(server, model));
            rows.add(out);
        }
        return StubServer.page(rows, req, "Kod", "C");
    }

    /**
     * The item's prices in each store of the company (Branch): the price list, then the agreements
     * of data/costing.json (Store, Spk: null for all) that hold for the store, and for supplier
     * IdxC when given (then only those); Profit is the margin over the buy price, in percent.
     * Params: the item's suppliers, the discount of its own supplier's (SpkC) deal and the margin
     * of the price list price over the buy price less that discount.
     */
    static Object costing(StubServer server, StubServer.Req req) throws StubServer.Fail {
        Map<String, Object> item = Organization.find(server.table("items"), "C", req.get("PrtC"));
        if (item == null) {
            throw new StubServer.Fail(404, "no item " + req.get("PrtC"));
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Map<String, Object>> suppliers = new ArrayList<>();
        suppliers.add(Organization.find(server.table("suppliers"), "C", StubServer.text(item.get("SpkC"))));
        List<Map<String, Object>> stores = new ArrayList<>(Organization.ofCompany(server.table("stores"), req));
        stores.sort(Comparator.comparing(store -> (String) store.get("Nm")));
        for (Map<String, Object> store : stores) {
            if (req.get("IdxC") == null) {
                rows.add(price(item, store, "Price list", "", 0));
            }
            for (Map<String, Object> deal : server.table("costing")) {
                Map<String, Object> supplier = Organization.find(server.table("suppliers"), "C", StubServer.text(deal.get("Spk")));
                if (!suppliers.contains(supplier) && supplier != null && number(deal.get("Prt")) == number(item.get("C"))) {
                    suppliers.add(supplier);
                }
                if (number(deal.get("Prt")) == number(item.get("C"))
                        && (deal.get("Store") == null || deal.get("Store").equals(store.get("C")))
                        && (req.get("IdxC") == null || req.get("IdxC").equals(StubServer.text(deal.get("Spk"))))) {
                    String dates = DAY.format(LocalDate.now().plusDays((long) number(deal.get("FromDays")))) + " - "
                            + DAY.format(LocalDate.now().plusDays((long) number(deal.get("ToDays"))));
                    rows.add(price(item, store, (String) deal.get("Type"), dates, number(deal.get("Discount"))));
                }
            }
        }
        double discount = 0;
        for (Map<String, Object> deal : server.table("costing")) {
            if (number(deal.get("Prt")) == number(item.get("C")) && number(deal.get("Spk")) == number(item.get("SpkC"))) {
                discount = number(deal.get("Discount"));
            }
        }
        double buy = number(item.get("MhrKnia")) * (1 - discount / 100);
        Map<String, Object> reply = list(rows);
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("SupplierList", suppliers);
        params.put("SupplierDiscount", String.format(Locale.ROOT, "%.2f", discount));
        params.put("SupplierProfit", String.format(Locale.ROOT, "%.2f", (number(item.get("Mhr")) - buy) / number(item.get("Mhr")) * 100));
        reply.put("Params", params);
        return reply;
    }

    /** A model has a picture when one of its items has one. */
    static boolean picture(StubServer server, Map<String, Object> model) {
        for (Object code : (List<?>) model.get("Items")) {
            if (flag(Organization.find(server.table("items"), "C", StubServer.text(code)), "SwPic")) {
                return true;
            }
        }
        return false;
    }

    static Map<String, Object> price(Map<String, Object> item, Map<String, Object> store, String type, String dates, double discount) {
        Map<String, Object> row = new LinkedHashMap<>();
        double neto = round(number(item.get("Mhr")) * (1 - discount / 100));
        row.put("Branch", store.get("Nm"));
        row.put("Type", type);
        row.put("RangeDates", dates);
        row.put("Price", item.get("Mhr"));
        row.put("Discount", discount);
        row.put("NetoPrice", neto);
        row.put("Profit", round((neto - number(item.get("MhrKnia"))) / neto * 100));
        return row;
    }

    /**
     * A picture: Max2000Upload/<Lk>/Prt_Pic/<company>/[_]<item>.jpg of an item with SwPic, or
     * .../Prt_Degem/<company>/<model>.jpg of a model with a picture: a JPEG in a colour of
     * its own (big without the "_").
     */
    static Object picture(StubServer server, String path) throws Exception {
        String[] parts = path.replaceFirst("^/+", "").split("/");
        boolean known = parts.length == 5 && Organization.find(server.table("organizations"), "LkC", parts[1]) != null
                && Organization.find(server.table("companies"), "Prt_Company", parts[3]) != null && parts[4].endsWith(".jpg");
        String code = known ? parts[4].replaceFirst("^_+", "").replaceFirst("\\.jpg$", "") : null;
        Map<String, Object> item = Organization.find(server.table("items"), "C", code);
        Map<String, Object> model = Organization.find(server.table("procurement_models"), "C", code);
        if (!known || !("Prt_Pic".equals(parts[2]) && item != null && flag(item, "SwPic")
                || "Prt_Degem".equals(parts[2]) && model != null && picture(server, model) && parts[4].equals(code + ".jpg"))) {
            throw new StubServer.Fail(404, "no picture " + path);
        }
        int size = parts[4].startsWith("_") ? 48 : 160;
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((float) ((number(code) * 0.618) % 1), 0.6f, 0.9f);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }
}
