package server;

/** Stub server pages of the receipts and printing (jobs 20, 39-41). */
class Receipts {

    static void register(StubServer server) {
    }
}
