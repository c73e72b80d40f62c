package server;

/** Stub server pages of the procurement recommendation, items balance, return to supplier (jobs 10-12). */
class Procurement {

    static void register(StubServer server) {
    }
}
