/*
 * Asks for a name after a top score, writes it with the score into the last table slot, saves the
 * sorted table and moves on to the score-submission form. An empty name brings up an alert, then
 * returns to this form. Cancel goes back to the menu without saving.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

final class TopScoreForm extends Form implements CommandListener {

    private SupaRacer_TS240_320 game;
    private TextField nameField;
    private Command okCommand;
    private Command cancelCommand;
    private Alert alert;

    TopScoreForm(SupaRacer_TS240_320 game) {
        super("Top Score");
        this.game = game;
        alert = new Alert("Top Score");
        alert.setString("Please enter your name.");
        alert.setType(AlertType.ERROR);
        alert.setTimeout(1000);
        // Names are limited to 8 characters of any kind.
        nameField = new TextField("Enter your name", "", 8, TextField.ANY);
        okCommand = new Command("OK", Command.OK, 1);
        cancelCommand = new Command("Cancel", Command.CANCEL, 1);
        append(nameField);
        addCommand(okCommand);
        addCommand(cancelCommand);
        setCommandListener(this);
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == okCommand) {
            if (nameField.getString().equals("")) {
                game.display.setCurrent(alert, this);
            } else {
                // Slot 5 is the last one. saveScores sorts highest first, so the new score moves
                // up past any lower ones, and the entry that was in slot 5 is lost.
                ScoreStore.playerScores[5] = game.gameCanvas.score;
                ScoreStore.playerNames[5] = nameField.getString();
                ScoreStore.saveScores(ScoreStore.playerNames, ScoreStore.playerScores);
                nameField = null;
                okCommand = null;
                // The menu selection is reset before leaving, so a later return to the menu starts
                // from its first item.
                game.menuCanvas.menuIndex = 0;
                game.menuCanvas.levelIndex = 0;
                game.menuCanvas.state = "menu";
                game.display.setCurrent(new SubmitForm(game));
            }
        } else if (c == cancelCommand) {
            cancelCommand = null;
            okCommand = null;
            nameField = null;
            game.menuCanvas.menuIndex = 0;
            game.menuCanvas.levelIndex = 0;
            game.menuCanvas.state = "menu";
            game.display.setCurrent(game.menuCanvas);
        }
    }
}
