/*
 * Shows and sends chat messages for the game that GameSession currently holds. onCreate registers
 * a ChatEventHandler with the session, and onDestroy removes it. It then binds the game's chat
 * list to a ChatAdapter and wires a character counter and a send button. With no current game it
 * brings the game list forward and finishes. saveGame persists the game when its new-chat flag is
 * set and runs on both back press and stop. onGameUpdated, handleMessage and showError are the
 * public callbacks that refresh the list or report an error.
 */
package se.talrinix.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import se.talrinix.R;
import se.talrinix.avatar.GameSession;
import se.talrinix.dao.AccountManager;
import se.talrinix.dao.GameRepository;
import se.talrinix.dao.PersistenceException;
import se.talrinix.entity.Game;
import se.talrinix.ui.ChatAdapter;
import se.talrinix.ui.DialogHelper;

public class ChatActivity extends Activity {

    Game game;
    EditText messageInput;
    TextView counter;
    private ChatAdapter chatAdapter;
    ListView chatList;
    ProgressDialog progressDialog;
    /**
     * These handlers are built with the activity when the object is created, so gameListener
     * already exists when onCreate registers it with the session.
     */
    ChatEventHandler gameListener = new ChatEventHandler(this);
    ChatRefreshHandler refreshHandler = new ChatRefreshHandler(this);
    ChatErrorHandler errorHandler = new ChatErrorHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat);
        final LinearLayout layout = (LinearLayout) findViewById(R.id.adView);
        // Create the adView
        if (!AccountManager.getInstance().isLoggedIn()) {
            final AdView adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
            layout.addView(adView);
            adView.loadAd(new AdRequest());
            layout.setVisibility(LinearLayout.VISIBLE);
        } else {
            layout.setVisibility(LinearLayout.GONE);
        }

        // The keyboard stays hidden when the screen opens, even though the screen has an input
        // field.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        GameSession.getInstance().addListener(gameListener);
        game = GameSession.getInstance().getCurrentGame();
        counter = (TextView) findViewById(R.id.counter);
        // The counter shows 100 before anything is typed; the watcher added below is given this
        // activity.
        counter.setText(String.valueOf(100));
        messageInput = (EditText) findViewById(R.id.input_chat_message);
        messageInput.addTextChangedListener(new ChatCharCountWatcher(this));
        if (game != null) {
            chatList = (ListView) findViewById(R.id.chat_list_view);
            chatAdapter = new ChatAdapter(this, game.getChat());
            chatList.setAdapter(chatAdapter);
            // Selecting index count - 1 jumps to the last row; for example, 5 messages select
            // index 4.
            chatList.setSelection(chatAdapter.getCount() - 1);
            ((Button) findViewById(R.id.button_send)).setOnClickListener(new SendChatListener(this));
        } else {
            // Without a current game there is no chat to show. REORDER_TO_FRONT brings an existing
            // game list instance forward instead of stacking a new one, and this screen finishes.
            final Intent intent = new Intent(this, ListGamesActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        GameSession.getInstance().removeListener(gameListener);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The session's current game may change while this screen is paused, and saveGame works on
        // this field, so it is refreshed here.
        game = GameSession.getInstance().getCurrentGame();
    }

    private void saveGame() {
        // The flag is cleared before saving, so the stored game has its chat marked as seen. If
        // the save fails, the error is only printed and the flag stays cleared in memory.
        if (game != null && game.hasNewChat()) {
            game.setHasNewChat(false);
            try {
                GameRepository.getInstance().saveGame(game);
            } catch (PersistenceException e) {
                e.printStackTrace();
            }
        }
    }

    public void onBackPressed() {
        // A back press is normally followed by onStop, which calls saveGame again. That second
        // call finds the flag already cleared and does nothing.
        saveGame();
        super.onBackPressed();
    }

    protected void onStop() {
        saveGame();
        super.onStop();
    }

    /**
     * Dismisses the progress dialog, redraws the chat rows and smoothly scrolls to the last one.
     */
    public final void onGameUpdated() {
        progressDialog.dismiss();
        chatAdapter.notifyDataSetChanged();
        chatList.smoothScrollToPosition(chatAdapter.getCount() - 1);
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // Only message code 40 redraws the list; every other code is ignored.
            case 40:
                chatAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * msg.what carries the error code that DialogHelper turns into a dialog.
     */
    public final void showError(Message msg) {
        progressDialog.dismiss();
        DialogHelper.showErrorDialog(this, msg.what);
    }

}
