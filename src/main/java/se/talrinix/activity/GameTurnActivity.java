/*
 * Plays one timed turn. It shows the three letters of the session's pending turn and the round
 * number, and runs a TurnTimerRunnable on a worker thread. Listeners built with this activity
 * handle the clear and quit buttons and the typed word. sendAnswer stops the timer, shows a
 * progress dialog and starts a GameTurnSubmitThread. The handlers for submission results are
 * fields built with this activity. With no pending turn it goes to the summary, or to the upgrade
 * screen when not logged in. An earlier answer the server has not committed is sent again during
 * onCreate.
 */
package se.talrinix.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import se.talrinix.R;
import se.talrinix.avatar.GameSession;
import se.talrinix.dao.AccountManager;
import se.talrinix.entity.GameTurn;
import se.talrinix.ui.DialogHelper;

public class GameTurnActivity extends Activity {

    static final Locale swedishLocale = new Locale("sv", "SE");
    GameSession gameSession = GameSession.getInstance();
    TextView letter1;
    TextView letter2;
    TextView letter3;
    LinearLayout letter1Layout;
    LinearLayout letter2Layout;
    LinearLayout letter3Layout;
    TextView timeText;
    TextView wordFoundText;
    TextView roundText;
    EditText wordInput;
    String answer = "";
    TurnTimerRunnable timerTask = new TurnTimerRunnable(this);
    /**
     * Once set, this flag makes later sendAnswer calls do nothing; nothing in this class sets it
     * back to false.
     */
    private boolean sending = false;
    Thread worker;
    Handler turnHandler;
    Button quitButton;
    Handler submitDoneHandler = new GameTurnDismissHandler(this);
    Handler submitErrorHandler = new GameTurnResultHandler(this);
    ProgressDialog progressDialog;

    /**
     * The error dialog is given a GameTurnDialogListener bound to this activity.
     */
    static void showError(GameTurnActivity activity, int errorCode) {
        DialogHelper.showErrorDialog(activity, errorCode, new GameTurnDialogListener(activity));
    }

    /**
     * Lets helper classes submit the current answer as a fresh send (old is false).
     */
    static void submitAnswer(GameTurnActivity activity) {
        activity.sendAnswer(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gameturn);
        letter1 = (TextView) findViewById(R.id.letter1);
        letter2 = (TextView) findViewById(R.id.letter2);
        letter3 = (TextView) findViewById(R.id.letter3);
        letter1Layout = (LinearLayout) findViewById(R.id.letter1_layout);
        letter2Layout = (LinearLayout) findViewById(R.id.letter2_layout);
        letter3Layout = (LinearLayout) findViewById(R.id.letter3_layout);
        timeText = (TextView) findViewById(R.id.time);
        roundText = (TextView) findViewById(R.id.round);
        wordFoundText = (TextView) findViewById(R.id.word_found);
        wordInput = (EditText) findViewById(R.id.input_word);
        ((Button) findViewById(R.id.button_clear)).setOnClickListener(new ClearInputClickListener(this));
        quitButton = (Button) findViewById(R.id.quit);
        quitButton.setOnClickListener(new EndTurnClickListener(this));
        wordInput.addTextChangedListener(new WordInputWatcher(this));
        turnHandler = new GameTurnEventHandler(this);
        final GameTurn gameTurn = gameSession.getPendingTurn();

        if (gameTurn != null) {
            // Show the letters and round, then start the timer
            final int round = GameSession.getInstance().getCurrentGame().getCurrentRound();
            // The letters string needs at least three characters, or substring(2, 3) throws. For
            // example, "ABC" fills the boxes with A, B and C.
            this.letter1.setText(gameTurn.getLetters().substring(0, 1));
            this.letter2.setText(gameTurn.getLetters().substring(1, 2));
            this.letter3.setText(gameTurn.getLetters().substring(2, 3));

            // The stored round is shown one higher, so a round of 0 is displayed as 1.
            this.roundText.setText(getString(R.string.round) + " " + (round + 1));

            // A fresh instance has a null worker. The check prevents a second timer thread only
            // while an existing worker is still alive.
            if (worker == null || !worker.isAlive()) {
                worker = new Thread(timerTask);
                worker.start();
            }
        } else {
            // After this call the method goes on, but the resend check below also finds no pending
            // turn and does nothing.
            startNextActivity();

        }

        final GameTurn turn = gameSession.getPendingTurn();
        // An answer that was recorded but not committed by the server is sent again. The old flag
        // selects the "sending old answer" message, and sendAnswer stops the timer that was just
        // started.
        if (turn != null && turn.getMyAnswer() != null && !turn.isCommitedByServer()) {
            sendAnswer(true);
        }

    }

    protected void onResume() {
        super.onResume();
    }

    public void onBackPressed() {
        // While the timer is running, the back press is swallowed, so the turn cannot be left this
        // way.
        if (timerTask.isStopped()) {
            super.onBackPressed();
        }
    }

    final void startNextActivity() {
        Intent intent;
        // Logged-in users go to the summary. Others go to the upgrade screen with the boolean
        // extra "etra" set to true. In both cases this screen finishes, so back does not return to
        // the turn.
        if (AccountManager.getInstance().isLoggedIn()) {
            intent = new Intent(getApplicationContext(), GameSummaryActivity.class);
        } else {
            intent = new Intent(getApplicationContext(), UpgradeActivity.class);
            intent.putExtra("etra", true);
        }

        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        finish();
    }

    final void hideQuitButton() {
        // INVISIBLE keeps the button's layout space. Making it unclickable as well stops it from
        // reacting.
        quitButton.setVisibility(Button.INVISIBLE);
        quitButton.setClickable(false);
    }

    /**
     * synchronized together with the sending flag means that when two callers race, for example
     * the end-turn button and the timer path, only the first starts a submission.
     */
    final synchronized void sendAnswer(boolean old) {
        if (!sending) {
            this.sending = true;
            timerTask.stop();
            try {
                // If showing the dialog throws, the error is logged and the submission still goes
                // ahead.
                progressDialog = ProgressDialog.show(
                        this,
                        getString(R.string.app_name),
                        getString(old ? R.string.sending_old_answer : R.string.sending_answer),
                        true);
            } catch (Exception e) {
                Log.e(GameTurnActivity.class.getSimpleName(), "handleMessage", e);
            }

            // A turn with no answer is recorded as 0 before the submit thread starts.
            if (gameSession.getPendingTurn().getMyAnswer() == null) {
                gameSession.getPendingTurn().setMyAnswer(0);
            }

            new GameTurnSubmitThread(this).start();
        }
    }

}
