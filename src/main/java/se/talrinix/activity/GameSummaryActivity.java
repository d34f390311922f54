/*
 * Summary screen for the current game. It shows both players' avatars and names, the list of
 * turns, the score and a headline for the game state, and it switches between the play, wait and
 * game-over button rows. onCreate binds the views and registers a SummaryHandler with GameSession,
 * which onDestroy removes. onResume redraws the turn list, runs updateView and then
 * checkAchievements. Static helpers let outside listeners start Facebook authorization and build
 * the share text. handleMessage treats code 0 as success and goes to the game list; any other code
 * is shown as an error.
 */
package se.talrinix.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.android.Facebook;

import java.util.ArrayList;

import se.talrinix.R;
import se.talrinix.achievements.Achievement;
import se.talrinix.avatar.AccountService;
import se.talrinix.avatar.AvatarLoader;
import se.talrinix.avatar.GameManager;
import se.talrinix.avatar.GameSession;
import se.talrinix.avatar.GameTotals;
import se.talrinix.avatar.NotificationHelper;
import se.talrinix.dao.AccountManager;
import se.talrinix.dao.PersistenceException;
import se.talrinix.entity.Account;
import se.talrinix.entity.Game;
import se.talrinix.entity.GameState;
import se.talrinix.ui.DialogHelper;
import se.talrinix.ui.GameTurnAdapter;

public class GameSummaryActivity extends Activity {

    GameTurnAdapter scoreAdapter;
    GameSession gameSession = GameSession.getInstance();
    Game game;
    Handler gameHandler;
    TextView headline;
    ProgressDialog progressDialog;
    LinearLayout waitNextRoundButtons;
    LinearLayout playNextRoundButtons;
    LinearLayout gameOverButtons;
    TextView scoreboard;
    Facebook facebook;
    ImageView chatButton;
    ImageView chatButtonAvailable;
    GameSummaryHandler inviteResultHandler = new GameSummaryHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_summery_view);
        game = gameSession.getCurrentGame();
        // Calling finish() inside onCreate sends the activity straight to onDestroy. onResume,
        // which uses game and scoreAdapter, is therefore not reached with a null game.
        if (game == null) {
            finish();
        } else {
            headline = (TextView) findViewById(R.id.headline_text);
            waitNextRoundButtons = ((LinearLayout) findViewById(R.id.wait_next_round_button));
            playNextRoundButtons = ((LinearLayout) findViewById(R.id.play_next_round_button));
            gameOverButtons = ((LinearLayout) findViewById(R.id.game_over_buttons));
            playNextRoundButtons.setOnClickListener(new OpenTurnClickListener(this));

            final Account myAccount = AccountManager.getInstance().getAccount();
            // The opponent's account comes from AccountService for this game. Both accounts feed
            // an AvatarLoader, which fills its own container layout, and the name labels.
            final Account opponentAccount = AccountService.getAccount(game);

            final LinearLayout imageLayout = (LinearLayout) findViewById(R.id.layout_for_my_image);
            final LinearLayout imageLayoutOpponent = (LinearLayout) findViewById(R.id.layout_for_opponent_image);

            final AvatarLoader myAvatarUpdater = new AvatarLoader(this, imageLayout, myAccount);
            myAvatarUpdater.updateAvatar();

            final AvatarLoader opponentAvatarUpdater = new AvatarLoader(this, imageLayoutOpponent,
                    opponentAccount);
            opponentAvatarUpdater.updateAvatar();

            ((TextView) findViewById(R.id.my_username)).setText(myAccount.getUsername());
            ((TextView) findViewById(R.id.opponent_username)).setText(opponentAccount
                    .getUsername());
            scoreboard = ((TextView) findViewById(R.id.scoreboard_text));
            scoreAdapter = new GameTurnAdapter(this, game.getGameTurns());
            final ListView turnList = ((ListView) findViewById(R.id.game_summary_list_view));

            turnList.setAdapter(scoreAdapter);
            turnList.setOnItemClickListener(new WordListItemClickListener(this));
            chatButton = (ImageView) findViewById(R.id.chat_button);
            chatButtonAvailable = (ImageView) findViewById(R.id.chat_button_available);
            // One listener serves both chat icons; updateView keeps exactly one of them visible.
            final OpenChatClickListener openChatClickListener = new OpenChatClickListener(this);
            chatButton.setOnClickListener(openChatClickListener);
            chatButtonAvailable.setOnClickListener(openChatClickListener);
            // The session delivers game updates to this handler until onDestroy removes it.
            gameHandler = new SummaryHandler(this);
            gameSession.addListener(gameHandler);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.result, menu);
        return true;
    }

    /**
     * Sets the headline, score, chat icon and button rows from the game state. For example, totals
     * of 12 to 9 give "won", 9 to 12 give "lost", and 9 to 9 give "draw".
     */
    final void updateView() {
        switch (game.getState()) {
            case GameEnded:
                // Only an ended game compares totals for the headline. The share and rematch
                // layouts get new listeners on each call in this state.
                final GameTotals gameTotals = GameManager.getInstance().computeCurrentTotals(game);
                if (gameTotals.myPoints > gameTotals.opponentPoints) {
                    headline.setText(R.string.game_summary_state_won);
                } else if (gameTotals.myPoints < gameTotals.opponentPoints) {
                    headline.setText(R.string.game_summary_state_lost);
                } else {
                    headline.setText(R.string.game_summary_state_draw);
                }

                ((LinearLayout) findViewById(R.id.facebook_button))
                        .setOnClickListener(new FacebookShareClickListener(this));
                ((LinearLayout) findViewById(R.id.rematch_button))
                        .setOnClickListener(new InviteSendClickListener(this));
                break;
            case GameStart:
                headline.setText(R.string.game_summary_state_start);
                break;
            default:
                // Any state other than ended or start shows the round string, a space and
                // GameManager's next turn index. A next index of 3 appends " 3".
                headline.setText(getString(R.string.game_summary_state_round) + " "
                        + GameManager.getNextTurnIndex(gameSession.getCurrentGame()));
                break;
        }
        // Totals are computed again here because the scoreboard is shown in every state, as
        // "myPoints - opponentPoints", for example "12 - 9".
        final GameTotals gameTotals = GameManager.getInstance().computeCurrentTotals(game);

        scoreboard.setText(gameTotals.myPoints + " - " + gameTotals.opponentPoints);

        // Exactly one of the two chat icons is visible at a time.
        if (game.hasNewChat()) {
            chatButton.setVisibility(LinearLayout.GONE);
            chatButtonAvailable.setVisibility(LinearLayout.VISIBLE);
        } else {
            chatButton.setVisibility(LinearLayout.VISIBLE);
            chatButtonAvailable.setVisibility(LinearLayout.GONE);
        }

        // Exactly one button row is visible. An ended game shows game-over, my turn or game start
        // shows play, and every other state shows wait with the opponent's name.
        if (game.getState() == GameState.GameEnded) {
            playNextRoundButtons.setVisibility(LinearLayout.GONE);
            waitNextRoundButtons.setVisibility(LinearLayout.GONE);
            gameOverButtons.setVisibility(LinearLayout.VISIBLE);
        } else if (game.getState() == GameState.MyTurn || game.getState() == GameState.GameStart) {
            waitNextRoundButtons.setVisibility(LinearLayout.GONE);
            gameOverButtons.setVisibility(LinearLayout.GONE);
            playNextRoundButtons.setVisibility(LinearLayout.VISIBLE);
        } else {
            waitNextRoundButtons.setVisibility(LinearLayout.VISIBLE);
            playNextRoundButtons.setVisibility(LinearLayout.GONE);
            gameOverButtons.setVisibility(LinearLayout.GONE);
            ((TextView) findViewById(R.id.wait_next_round_text)).setText(getString(R.string.waiting_for)
                    + " " + game.getOpponent().getUsername());
        }

    }

    /**
     * Finds achievements that are unlocked but not yet shown and marks each as shown. The account
     * is saved once if any were found, and the new ones are then shown in NewAchievementsActivity.
     * Because this runs on every onResume, marking them first stops the same achievement from
     * opening the screen twice. A failed save is only logged, and the marks stay in memory.
     */
    final void checkAchievements() {
        final Account myAccount = AccountManager.getInstance().getAccount();
        final ArrayList<Achievement> newAchievements = new ArrayList<Achievement>();
        for (Achievement achievement : myAccount.getAchievements()) {
            if (achievement.isUnlocked() && !achievement.isShown()) {
                achievement.markShown();
                newAchievements.add(achievement);
            }
        }
        if (newAchievements.size() > 0) {
            try {
                AccountManager.getInstance().saveAccount(myAccount);
            } catch (PersistenceException e) {
                Log.e("Achievements", "Error saving", e);
            }
            final Intent intent = new Intent(this, NewAchievementsActivity.class);
            // The key is Achievement's class name. The list is passed as a Serializable extra, so
            // its elements must be serializable too.
            intent.putExtra(Achievement.class.getName(), newAchievements);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
    }

    // Restores the saved session, then asks for permission to publish
    static void authorizeFacebook(GameSummaryActivity activity) {
        final Facebook facebook = activity.facebook;
        // The session is kept in private preferences. When nothing is stored yet, the token reads
        // as null and the expiry as 0.
        final SharedPreferences prefs = activity.getSharedPreferences("facebook-session", MODE_PRIVATE);
        facebook.setAccessToken(prefs.getString("access_token", null));
        facebook.setAccessExpires(prefs.getLong("expires_in", 0L));
        // The outcome of authorize returns through onActivityResult. That method forwards it to
        // authorizeCallback so that FacebookLoginListener is notified.
        activity.facebook.authorize(activity, new String[] { "publish_stream" },
                new FacebookLoginListener(activity));
    }

    /**
     * Builds "<I> <won/lost/draw text> <opponent> (<mine>-<theirs>) <in> <app name>!", so totals
     * of 12 and 9 produce "(12-9)". It reads the session's current game rather than the activity's
     * game field.
     */
    static String buildShareText(GameSummaryActivity activity) {
        final Game game = activity.gameSession.getCurrentGame();
        final GameTotals gameTotals = GameManager.getInstance().computeCurrentTotals(game);
        final Account opponentAccount = GameManager.getOpponent(game);
        final StringBuilder builder = new StringBuilder(activity.getString(R.string.I)).append(" ");
        if (gameTotals.myPoints > gameTotals.opponentPoints) {
            builder.append(activity.getString(R.string.facebook_publish_game_text_won));
        } else if (gameTotals.myPoints < gameTotals.opponentPoints) {
            builder.append(activity.getString(R.string.facebook_publish_game_text_lost));
        } else {
            builder.append(activity.getString(R.string.facebook_publish_game_text_draw));
        }
        builder.append(" ");
        builder.append(opponentAccount.getUsername());
        builder.append(" (").append(gameTotals.myPoints).append("-").append(gameTotals.opponentPoints)
                .append(") " + activity.getString(R.string.in) + " " + activity.getString(R.string.app_name) + "!");
        return builder.toString();
    }

    @Override
    protected void onDestroy() {
        GameSession.getInstance().removeListener(gameHandler);
        // Any notification posted under the current game's id is cancelled when this screen goes
        // away.
        Game game = GameSession.getInstance().getCurrentGame();
        if (game != null) {
            NotificationHelper.cancelNotification(this, game.getId());
        }
        super.onDestroy();
    }

    @Override
    public boolean onMenuItemSelected(final int featureId, final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.play_item:
                // Play only opens the turn screen when the state is my turn or game start, after
                // asking the session to finishIfComplete. In other states this entry does nothing.
                if (game.getState() == GameState.MyTurn || game.getState() == GameState.GameStart) {
                    gameSession.finishIfComplete();
                    final Intent intent = new Intent(getApplicationContext(), GameTurnActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
                break;
            case R.id.chat:
                final Intent intent = new Intent(this, ChatActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                break;
            default:
                break;

        }
        return super.onContextItemSelected(item);
    }

    public boolean onMenuOpened(final int featureId, final Menu menu) {
        MenuItem playNextRound = menu.findItem(R.id.play_item);
        // A null game or a state that cannot be played hides the play entry, matching the check in
        // onMenuItemSelected.
        playNextRound.setVisible(game != null
                && (game.getState() == GameState.MyTurn || game.getState() == GameState.GameStart));
        return super.onMenuOpened(featureId, menu);
    }

    public final void handleMessage(Message msg) {
        progressDialog.dismiss();
        // Code 0 means success: the game list is brought forward and this screen closes. Any other
        // value is an error code for DialogHelper.
        if (msg.what == 0) {
            final Intent intent = new Intent(this, ListGamesActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();
        } else {
            DialogHelper.showErrorDialog(this, msg.what);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        facebook.authorizeCallback(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The turn list is redrawn before updateView, and achievements are checked last, because
        // that check may open another screen on top of this one.
        scoreAdapter.notifyDataSetChanged();
        updateView();
        checkAchievements();
    }
}
