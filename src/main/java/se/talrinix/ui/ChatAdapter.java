/*
 * List adapter for chat messages that picks one of two row layouts by whether the sender is the
 * signed-in account. Declaring two view types lets the list hand back only recycled rows of the
 * matching layout, so a reused row keeps its bubble style and only its text is replaced.
 */
package se.talrinix.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import se.talrinix.R;
import se.talrinix.dao.AccountManager;
import se.talrinix.entity.ChatMessage;

public final class ChatAdapter extends ArrayAdapter {
	private List textMessages;
	private LayoutInflater inflater;

	public ChatAdapter(final Context context, final List listOfTextMessages) {
		super(context, R.layout.my_chat_view_item, listOfTextMessages);
		this.inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.textMessages = listOfTextMessages;
	}

	public final int getCount() {
		return this.textMessages.size();
	}

	public final Object getItem(final int position) {
		return (ChatMessage) this.textMessages.get(position);
	}

	/** Type 0 for own messages, type 1 for the opponent's. */
	@Override
	public final int getItemViewType(final int position) {
		int ownMessage = 0;
		// Sender ids are compared with the id of the account from AccountManager, read again on
		// every call.
		if (((ChatMessage) this.textMessages.get(position)).getUser() == AccountManager.getInstance().getAccount().getId()) {
			ownMessage = 1;
		}
		if (ownMessage != 0) {
			return 0;
		}
		return 1;
	}

	public final View getView(final int position, final View view, final ViewGroup viewGroup) {
		final ChatMessage chatMessage = (ChatMessage) this.textMessages.get(position);
		final Integer viewType = getItemViewType(position);
		View row = view;
		// Inflation happens only for a new row; a recycled one already has the layout for its
		// type.
		if (view == null) {
			switch (viewType) {
				case 0:
					row = this.inflater.inflate(R.layout.my_chat_view_item, viewGroup, false);
					break;
				case 1:
					row = this.inflater.inflate(R.layout.opponent_chat_view_item, viewGroup, false);
					break;
			}
			row.setTag(viewType);
		}
		((TextView) row.findViewById(R.id.chat_message)).setText(chatMessage.getMessage());
		return row;
	}

	public final int getViewTypeCount() {
		return 2;
	}

	/**
	 * Returning false for every position makes rows neither clickable nor selectable.
	 */
	public final boolean isEnabled(final int n) {
		return false;
	}
}
