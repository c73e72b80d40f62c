package server;

/** Stub server pages of the suppliers and the catalogue (jobs 29-32). */
class Catalog {

    static void register(StubServer server) {
    }
}
