package server;

/** Stub server pages of the sales reports and meetings (jobs 16-19, 21). */
class Reports {

    static void register(StubServer server) {
    }
}
