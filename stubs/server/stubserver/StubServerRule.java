// Part of the backend stand-in (test code): JUnit 4 rule that runs a fresh StubServer on a free
// loopback port around each test.
package stubserver;

import org.junit.rules.ExternalResource;

public class StubServerRule extends ExternalResource {

    private StubServer server;

    @Override
    protected void before() throws Throwable {
        server = new StubServer(0).start();
    }

    @Override
    protected void after() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    public StubServer getServer() {
        return server;
    }

    /** Same as getServer().getBaseUrl(): http://127.0.0.1:port/ */
    public String getBaseUrl() {
        return server.getBaseUrl();
    }
}
