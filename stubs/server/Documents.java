package server;

/** Stub server pages of the sales documents, customer orders, the product card (jobs 13-15). */
class Documents {

    static void register(StubServer server) {
    }
}
