package com.mivaro.harness;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.io.IOException;

import server.StandInServer;

/**
 * The back-end stand-in of one test ({@code @Rule}): started on the reply folders under
 * src/test/resources/replies that the test names (the first that holds a reply wins), stopped
 * after the test.
 */
public class BackEnd extends ExternalResource {

    private StandInServer server;

    public StandInServer start(String... folders) throws IOException {
        File[] dirs = new File[folders.length];
        for (int i = 0; i < folders.length; i++) {
            dirs[i] = new File("src/test/resources/replies", folders[i]);
        }
        server = new StandInServer(dirs).start();
        return server;
    }

    @Override
    protected void after() {
        if (server != null) {
            server.stop();
        }
    }
}
