package server;

/** Stub server pages of the customers and their documents (jobs 22-28). */
class Customers {

    static void register(StubServer server) {
    }
}
