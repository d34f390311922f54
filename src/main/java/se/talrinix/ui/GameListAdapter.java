/*
 * List adapter for the games screen that groups games by state, showing a coloured headline above
 * the first game of each run of equal states and a rounded bottom below its last one. Each row
 * also shows the opponent's name and avatar, a time-left text, the current score, and either the
 * round or the final outcome, with figures taken from AccountService and GameManager. Every call
 * inflates a new row, so nothing carries over from recycled views.
 */
package se.talrinix.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import se.talrinix.R;
import se.talrinix.avatar.AccountService;
import se.talrinix.avatar.AvatarLoader;
import se.talrinix.avatar.GameManager;
import se.talrinix.avatar.GameTotals;
import se.talrinix.entity.Account;
import se.talrinix.entity.Game;
import se.talrinix.entity.GameState;

public final class GameListAdapter extends ArrayAdapter {
	/**
	 * These fields point at views of the most recently built row and are overwritten on every
	 * getView call.
	 */
	private TextView friendNameView;
	private List games;
	private LinearLayout imageLayout;
	private TextView progressView;
	private TextView resultView;
	private TextView timeLeftView;

	public GameListAdapter(final Context context, final List listOfGames) {
		super(context, R.layout.game_list_item, listOfGames);
		this.games = listOfGames;
	}

	public final Game getGame(final int position) {
		return (Game) this.games.get(position);
	}

	public final int getCount() {
		return this.games.size();
	}

	public final Object getItem(final int position) {
		return getGame(position);
	}

	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		// convertView is not used; each call inflates a fresh row.
		final View row = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.game_list_item, parent, false);
		final Game game = getGame(position);
		if (game != null) {
			final TextView headlineView = (TextView) row.findViewById(R.id.headline_textview);
			final LinearLayout headlineLayout = (LinearLayout) row.findViewById(R.id.headline_layout);
			final LinearLayout bottomLayout = (LinearLayout) row.findViewById(R.id.bottom_rounded);
			// headlines
			Game previousGame = null;
			if (position > 0) {
				previousGame = getGame(position - 1);
			}
			// A headline appears when this game is first in the list or its state differs from the
			// game above, so interleaved states get a headline at the start of each run. Example:
			// states MyTurn, MyTurn, GameEnded show headlines at positions 0 and 2 only.
			if (previousGame == null || previousGame.getState() != game.getState()) {
				headlineLayout.setVisibility(View.VISIBLE);
				// The dash remains as headline text only for a state not named in the switch.
				String text = "-";
				switch (game.getState()) {
					case NewInvite:
						text = getContext().getString(R.string.state_new_invite);
						headlineLayout.setBackgroundResource(R.drawable.top_gold_narrow);
						headlineView.setTextAppearance(getContext(), R.style.textForHeadline);
						break;
					case GameStart:
						text = getContext().getString(R.string.state_game_start);
						headlineLayout.setBackgroundResource(R.drawable.top_green_narrow);
						headlineView.setTextAppearance(getContext(), R.style.textForHeadline);
						break;
					case OpponentTurn:
						text = getContext().getString(R.string.state_opponent_turn);
						headlineLayout.setBackgroundResource(R.drawable.top_blue_narrow);
						headlineView.setTextAppearance(getContext(), R.style.textForHeadline);
						break;
					case MyTurn:
						text = getContext().getString(R.string.state_my_turn);
						headlineLayout.setBackgroundResource(R.drawable.top_green_narrow);
						headlineView.setTextAppearance(getContext(), R.style.textForHeadline);
						break;
					case WaitingForAccept:
						text = getContext().getString(R.string.state_waiting_for_accept);
						headlineLayout.setBackgroundResource(R.drawable.top_blue_narrow);
						headlineView.setTextAppearance(getContext(), R.style.textForHeadline);
						break;
					// Finished and declined games use a white band with the black headline style;
					// the others use coloured bands with the default headline style.
					case GameEnded:
						text = getContext().getString(R.string.state_game_ended);
						headlineLayout.setBackgroundResource(R.drawable.top_white_narrow);
						headlineView.setTextAppearance(getContext(), R.style.textForHeadlineBlack);
						break;
					case Declined:
						text = getContext().getString(R.string.state_declined);
						headlineLayout.setBackgroundResource(R.drawable.top_white_narrow);
						headlineView.setTextAppearance(getContext(), R.style.textForHeadlineBlack);
						break;
				}
				headlineView.setText(text);
			}
			else {
				headlineLayout.setVisibility(View.GONE);
			}
			// bottoms
			Game nextGame = null;
			if (position < this.getCount() - 1) {
				nextGame = this.getGame(position + 1);
			}
			// Mirrors the headline test on the next game, so the rounded bottom closes each run:
			// for MyTurn, MyTurn, GameEnded it shows at positions 1 and 2.
			if (nextGame == null || nextGame.getState() != game.getState()) {
				bottomLayout.setVisibility(View.VISIBLE);
			}
			else {
				bottomLayout.setVisibility(View.GONE);
			}
		}
		// Detail views are looked up for every row; for a null game they keep their layout
		// defaults, and the chat icon is hidden with INVISIBLE, which keeps its space.
		this.imageLayout = (LinearLayout) row.findViewById(R.id.layout_for_image);
		this.friendNameView = (TextView) row.findViewById(R.id.friend_name);
		this.resultView = (TextView) row.findViewById(R.id.result);
		this.timeLeftView = (TextView) row.findViewById(R.id.time_left);
		this.progressView = (TextView) row.findViewById(R.id.game_progress);
		((ImageView) row.findViewById(R.id.image_for_icon))
				.setVisibility(game != null && game.hasNewChat() ? View.VISIBLE : View.INVISIBLE);
		if (game != null) {
			final Account account = AccountService.getAccount(game);
			// A game with no resolvable account shows a dash as the name and gets no avatar.
			String username = "-";
			if (account != null) {
				username = account.getUsername();
			}
			this.friendNameView.setText(username);
			String timeLeftText;
			final long timeLeft = GameManager.getTimeLeft(game);
			// Time left is in milliseconds. Negative values show 0 minutes, whole hours are shown
			// when there is at least one, and otherwise whole minutes are shown. Example:
			// 5,400,000 ms gives 1 hour and 1,800,000 ms gives 30 minutes.
			if (timeLeft < 0L) {
				timeLeftText = this.getContext().getString(R.string.time_remaining) + ": 0 "
						+ this.getContext().getString(R.string.minutes);
			}
			else {
				final int hours = (int) timeLeft / 3600000;
				if (hours > 0) {
					timeLeftText = this.getContext().getString(R.string.time_remaining) + ": " + hours + " "
							+ this.getContext().getString(R.string.hours);
				}
				else {
					final int minutes = (int) timeLeft / 60000;
					timeLeftText = this.getContext().getString(R.string.time_remaining) + ": " + minutes
							+ " " + this.getContext().getString(R.string.minutes);
				}
			}
			this.timeLeftView.setText(timeLeftText);
			final GameTotals currentTotals = GameManager.getInstance().computeCurrentTotals(game);
			// The score reads my points, a dash, then the opponent's, such as 12-9.
			this.resultView.setText(currentTotals.myPoints + "-"
					+ currentTotals.opponentPoints);
			String progressText;
			// Ended games show won, lost or draw from comparing the totals; ongoing ones show the
			// round from getNextTurnIndex against turnCount, such as round 3 of 6.
			if (game.getState().equals(GameState.GameEnded)) {
				if (currentTotals.myPoints > currentTotals.opponentPoints) {
					progressText = this.getContext().getString(R.string.game_summary_state_won);
				}
				else if (currentTotals.myPoints < currentTotals.opponentPoints) {
					progressText = this.getContext().getString(R.string.game_summary_state_lost);
				}
				else {
					progressText = this.getContext().getString(R.string.game_summary_state_draw);
				}
			}
			else {
				progressText = this.getContext().getString(R.string.round) + " "
						+ GameManager.getNextTurnIndex(game) + " "
						+ this.getContext().getString(R.string.of) + " " + game.turnCount();
			}
			this.progressView.setText(progressText);
			if (account != null) {
				new AvatarLoader(row.getContext(), this.imageLayout, account).updateAvatar();
			}
		}
		return row;
	}
}
