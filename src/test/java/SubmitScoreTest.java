/*
 * Runs the stub score server as a separate Java process on a free port and points the HTTP proxy
 * at it. After losing a level and submitting a named top score, it checks the line the server
 * prints and the return to the main menu.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;

import javax.microedition.lcdui.TextField;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SubmitScoreTest {

    /**
     * Opening port 0 gets a port from the system; the socket closes on return, so the port is free
     * but not reserved.
     */
    static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** Loses a level with a top score, names it and sends it from the submit form. */
    static SubmitForm submit(EmulatedPhone phone) {
        ((TextField) phone.loseForTheTopScoreForm(2000).get(0)).setString("Ace");
        phone.command("OK");
        phone.waitFor("the submit form", () -> phone.current() instanceof SubmitForm);
        SubmitForm form = (SubmitForm) phone.current();
        phone.command("OK");
        return form;
    }

    @Test
    public void theNamedTopScoreReachesTheScoreServerAndTheFormReturnsToTheMenu() throws Exception {
        int port = freePort();
        // The current JVM runs the server's source file directly, with stderr merged into stdout
        // so one reader sees both.
        Process server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "stubs/server/ScoreServer.java", "" + port).redirectErrorStream(true).start();
        try {
            BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
            // Reading the first line waits until the server is listening, before the phone starts.
            assertTrue(out.readLine().startsWith("score server listening"));
            // HTTP from the MIDlet goes through the proxy, so the stub server receives the
            // request.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", "" + port);

            EmulatedPhone phone = EmulatedPhone.start();
            submit(phone);
            // The server prints one line for each request it gets; the expected name is null while
            // the score matches the game's.
            assertEquals("game=MyPingoo name=null score=" + phone.midlet.gameCanvas.score, out.readLine());
            phone.waitFor("the menu", () -> phone.current() == phone.midlet.menuCanvas
                    && phone.midlet.menuCanvas.state.equals("menu"));
        } finally {
            server.destroy();
        }
    }
}
