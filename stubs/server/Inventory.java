package server;

/** Stub server pages of the inventory orders, transfer documents, counts (jobs 33-35). */
class Inventory {

    static void register(StubServer server) {
    }
}
