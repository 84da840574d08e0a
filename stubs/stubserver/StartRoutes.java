package stubserver;

/** Paths of the start: init data and registration. */
class StartRoutes {
    static void register(StubServer server) {
    }
}
