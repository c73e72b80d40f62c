package server;

/** Stub server pages of the Sales and profit report (job 9). */
class Sales {

    static void register(StubServer server) {
    }
}
