package server;

/** Stub server pages of the service calls and time management (jobs 36-38). */
class Service {

    static void register(StubServer server) {
    }
}
