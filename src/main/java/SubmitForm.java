/*
 * Shows a form that sends the last game score to a web scoreboard with an HTTP GET. Pressing OK
 * starts a worker thread running run. That thread replaces the form's contents with a progress
 * message, opens the connection and waits for the response code. On success it returns to the
 * menu; on failure it leaves a notice on the form. Cancel returns to the menu without sending.
 */
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

final class SubmitForm extends Form implements Runnable, CommandListener {

    private SupaRacer_TS240_320 game;
    private Command okCommand;
    private Command cancelCommand;
    private Thread worker;
    private HttpConnection connection;
    private Alert alert;

    SubmitForm(SupaRacer_TS240_320 game) {
        super("Submit Points");

        this.game = game;
        alert = new Alert("Submit Points");
        alert.setString("Please enter mandatory fields marked with '*'.");
        alert.setType(AlertType.ERROR);
        alert.setTimeout(1000);

        okCommand = new Command("OK", Command.OK  , 1);
        cancelCommand = new Command("Cancel", Command.CANCEL, 2);
        addCommand(okCommand);
        addCommand(cancelCommand);
        setCommandListener(this);
    }

    public final void commandAction(Command c, Displayable d) {

        // OK is removed once pressed, so a second request cannot start while the first runs; after
        // a failure only Cancel remains.
        if (c == okCommand) {
                worker = new Thread(this);
                worker.start();
                removeCommand(okCommand);
        } else if (c == cancelCommand) {
            okCommand = null;
            cancelCommand = null;
            // Resetting state and menuIndex shows the menu with its first item selected.
            game.menuCanvas.state = "menu";
            game.menuCanvas.menuIndex = 0;
            game.display.setCurrent(game.menuCanvas);
        }
    }

    public final void run() {
        String URL;
        try {
            System.out.println(size());
            // Deletes items from the end until the form is empty.
            while (size() > 0) {
                delete(size()-1);
            }
            append("\nsubmitting your score...");
            // nick, e-mail and country are never collected, so they are sent as null
            append("\nNick " + null + "\nScore " + game.gameCanvas.score + "\ne-mail Address " + null + "\nCountry " + null + "\n");
            // The score goes into the query string as a decimal number, for example score=1250.
            URL = "http://www.scores.example/hof/submitscore.asp?game=MyPingoo&name=" + null + "&score=" + game.gameCanvas.score + "&series=M3&email=" + null + "&country=" + null;
            
            connection = (HttpConnection) Connector.open(URL);
            System.out.println("Connection accepted " + connection);
            // Asking for the response code is what sends the request, and it throws when the
            // server cannot be reached (the emulator's getLength hides that). The response body is
            // never read.
            connection.getResponseCode();
            while (size() > 0) {
                    delete(size()-1);
                }
            removeCommand(okCommand);
            okCommand = null;
            cancelCommand = null;
            // On success the menu state is set, but menuIndex keeps whatever value it had.
            game.menuCanvas.state = "menu";
            game.display.setCurrent(game.menuCanvas);
        } catch (Exception e) {
            System.out.println("Exception caught " + e);
            e.printStackTrace();
            // On failure the form stays current, showing only the failure message and Cancel.
            while (size() > 0) {
                    delete(size()-1);
                }
            append("Connection Failed\n");
        } finally {
            // The connection is closed whether or not the request worked, and errors from closing
            // are ignored.
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (Exception e) {
            }
        }
    }
}
