/*
 * Handles every HTTP exchange with the game server. Most public methods fill a HashMap of form
 * fields, often with a "t" token from RequestSigner, and pass it through postMap or postMaps to
 * sendRequest. sendRequest posts the fields form-encoded, parses the JSON reply, turns an "error"
 * object into a MessageException and returns the inner "ack" object. Callers copy fields from that
 * object into Account, Game, GameTurn and GameStatistics entities, and some persist the results
 * through AccountManager and GameRepository. uploadImage is the only call that builds its own
 * multipart request outside sendRequest.
 */
package se.talrinix.avatar;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.talrinix.MainApplication;
import se.talrinix.achievements.Experienced;
import se.talrinix.achievements.InLove;
import se.talrinix.dao.AccountManager;
import se.talrinix.dao.GameRepository;
import se.talrinix.dao.PersistenceException;
import se.talrinix.entity.Account;
import se.talrinix.entity.Friend;
import se.talrinix.entity.Game;
import se.talrinix.entity.GameState;
import se.talrinix.entity.GameStatistics;
import se.talrinix.entity.GameTurn;
import se.talrinix.exception.MessageException;

/**
 * Class to handle all server side communication
 */
public final class ServerHandler {

	/** Gets instance.
	 *
	 * @return the instance
	 */
	public static ServerHandler getInstance() {
		// The instance is created when the class loads, so this never returns null.
		return instance;
	}

	/** The only instance of the class. */
    private static ServerHandler instance = new ServerHandler();

	/**
	 * Creates a new instance of ServerHandler.
	 */
	private ServerHandler() {
	}

	/**
	 * Read data from an input stream.
	 *
	 * @param inputStream the inputstream to read from
	 * @return a string containing the data from the inputstream
	 * @throws IOException if there's a problem reading the stream.
	 */
	private static String readStream(final InputStream inputStream) throws IOException {
		// Lines are joined with no separator, so line breaks in the body are dropped.
		// InputStreamReader decodes with the platform default charset.
		final StringBuilder sb = new StringBuilder();
		final BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
		for (String line = reader.readLine(); line != null; line = reader.readLine()) {
			sb.append(line);
		}
		return sb.toString();
	}

	/** Post nvps to the server.
	 *
	 * @param service the service to call
	 * @param map the NVPs to post
	 * @param listMap the NVPS to post that are lists
	 * @param noretry retry flag, passed on unchanged
	 * @return the returned object
	 */
	private JSONObject postMaps(final String service, final HashMap<String, String> map,
                                final HashMap<String, List<String>> listMap, final boolean noretry) {

		// Single-valued fields come first, then list fields. A list key adds one pair per element
		// under the same name, so filterId=[a,b] is sent as filterId=a&filterId=b. Field order
		// within each map follows HashMap iteration order and is unspecified.
		final List<NameValuePair> listHash = new ArrayList<NameValuePair>();
		for (final String key : map.keySet()) {
            final String value = map.get(key);
            listHash.add(new BasicNameValuePair(key, value));
		}
		
		// listMap may be null, as postMap always passes, but a list stored in it must not be null.
		if (listMap != null) {
			for (final String key : listMap.keySet()) {
				for (final String value : listMap.get(key)) {
					listHash.add(new BasicNameValuePair(key, value));
				}
			}
		}
		
		// With attempt 0, an empty or non-JSON reply makes sendRequest throw MessageException(150)
		// at once instead of posting again.
		return this.sendRequest(service, listHash, 0, noretry);
	}
	
	/** Post nvps to the server.
	 *
	 * @param service the service to call
	 * @param map the NVPs to post
	 * @param noretry retry flag, passed on unchanged
	 * @return the returned object
	 */
	private JSONObject postMap(final String service, final HashMap<String, String> map, final boolean noretry) {
		return this.postMaps(service, map, null, noretry);
	}
	
	/** Post nvps to the server.
	 *
	 * @param service the service to call
	 * @param listHash the nvps to send
	 * @param attempt how many attempts are left
	 * @return the returned object
	 */
	private JSONObject sendRequest(final String service, final	List<NameValuePair> listHash, final int attempt,
                                   final boolean noretry) {
		// Every Throwable, including the MessageExceptions thrown below, reaches the outer catch
		// and is rethrown unchanged through rethrow. Callers therefore see the original exception
		// type.
		try {
			String responseText = null;
			JSONObject json = null;

			// Set timeout parameters.
			final BasicHttpParams httpParams = new BasicHttpParams();
			// Connecting may take up to 15 s, and a read may wait up to 30 s without data.
			HttpConnectionParams.setConnectionTimeout(httpParams, 15000);
			HttpConnectionParams.setSoTimeout(httpParams, 30000);
			
			// A new client is built per request, and the finally block shuts down its connection
			// manager whatever the outcome.
			final HttpClient client = new DefaultHttpClient(httpParams);
			final HttpPost req = new HttpPost("https://quiz-server.example:8080/talrinix/" + service);

			try {
	            req.setEntity(new UrlEncodedFormEntity(listHash));
	            final HttpResponse resp = client.execute(req);
	            // The whole body is read before the finally block closes the connection.
	            responseText = ServerHandler.readStream(resp.getEntity().getContent());

	            if ((responseText != null) && (responseText.length() > 0)) {
	                try {
	                    json = new JSONObject(responseText);

	                    // The reply is either {"error":{"code":n,"extra":ts}} or {"ack":{...}}.
	                    // The code becomes the MessageException code, and the optional extra
	                    // becomes its timestamp.
	                    if (json.has("error")) {
	                        final MessageException messageException = new MessageException(json.getJSONObject("error").getInt("code"));
	                        if (json.getJSONObject("error").has("extra")) {
	                            messageException.setTimestamp(json.getJSONObject("error").getLong("extra"));
	                        }
	                        throw messageException;
	                    } else {
	                        json = json.getJSONObject("ack");
	                    }
	                } catch (final JSONException e) {
	                    e.printStackTrace();
	                }
	            }
	        } catch (final IOException e) {
	            Log.e("SERVERHANDLER", "Error for service " + service, e);
	            // Any network failure becomes code 10 and is never retried.
	            throw new MessageException(10);
	        } finally {
	            client.getConnectionManager().shutdown();
	        }

	        // json is null here only when the body was empty or not valid JSON.
	        if (json == null) {

	            // attempt is the number of re-sends still allowed, so a start value of 2 permits
	            // up to three posts. At 0 the request fails with code 150.
	            if (attempt <= 0) {
	                throw new MessageException(150);
	            }
	            final int nextAttempt = attempt - 1;

	            json = this.sendRequest(service, listHash, nextAttempt, noretry);
	        }

			return json;
		} catch (final Throwable t) {
			// T is inferred as RuntimeException, so no throws clause is needed. The leading throw
			// tells the compiler the block ends here, even though rethrow itself always throws.
			throw ServerHandler.<RuntimeException>rethrow(t);
		}
	}

	/** Parse a game from the JSONObject and the accountId.
	 *
	 * @param accountId the account id
	 * @param game the json to parse
	 * @return the game
	 * @throws MessageException if there's a problem
	 */
	private Game parseGame(final long accountId, final JSONObject game) throws MessageException {

		// The method returns null for states other than PENDING and ACCEPTED. If a JSONException
		// occurs after construction, it returns the partly filled Game.
		Game ret = null;
		try {

            final long gameId = game.getLong("gameId");

            // See if we have a local cache for the game.
            final Game cache = GameRepository.getInstance().getGame(gameId);
            final boolean newGame = cache == null;
            final String state = game.getString("state");
            GameState theState = null;

            // A pending game is WaitingForAccept for its creator and NewInvite for the other
            // player. Turn counts below may override either state.
            if ("PENDING".equals(state)) {
                if (game.getLong("creator") == accountId) {
                    theState = GameState.WaitingForAccept;
                } else {
                    theState = GameState.NewInvite;
                }
            } else if ("ACCEPTED".equals(state)) {
                theState = GameState.GameStart;
            } else {
                // fetchGames drops the null this returns.
                return ret;
            }

            ret = new Game(theState);
            ret.setId(gameId);

            // Cached turns, and with them the chat, are reused only when the list is non-empty.
            // Otherwise the turns come from GameManager.loadTurns.
            if (!newGame && (cache.getGameTurns() != null) && (cache.getGameTurns().size() > 0)) {
                ret.setGameTurns(cache.getGameTurns());
                ret.setChat(cache.getChat());
            } else {
                GameManager.loadTurns(ret);
            }

            ret.setStartDate(new Date(game.getLong("createDate")));
            // gameData holds one entry per player, shaped [playerId, [turnEntry...]]. Element 0 of
            // each turnEntry is an object with "answer" or JSON null.
            final JSONArray gameData = game.getJSONArray("gameData");

            int nrMyAnswered = 0;
            int nrOpponentAnswered = 0;

            for (int i = 0; i < gameData.length(); ++i) {

                final JSONArray player = (JSONArray) gameData.get(i);

                // In the comparisons below, the Long is unboxed against the long accountId, so ids
                // are compared by value rather than by reference.
                final Long id = player.getLong(0);

                if (id != accountId) {

                    if (newGame) {
                        // For a new game, the opponent costs one extra getUser request.
                        ret.setOpponent(this.fetchAccount(id));
                    } else {
                        ret.setOpponent(GameManager.getOpponent(cache));
                    }
                }
                // Get everyones data.
                final JSONArray data = (JSONArray) player.get(1);

                for (int j = 0; j < data.length(); ++j) {
                    final JSONArray turnEntry = data.getJSONArray(j);
                    final Object entry = turnEntry.get(0);

                    JSONObject answerData = null;

                    // JSONObject.NULL is a sentinel, so comparing by identity is enough.
                    if (entry != JSONObject.NULL) {
                        answerData = (JSONObject) entry;
                    }

                    // j indexes ret.getGameTurns() directly. The local list must hold at least as
                    // many turns as the server reports, or get(j) throws an unchecked exception
                    // that this method does not catch.
                    if ((answerData != null) && answerData.has("answer")) {
                        if (id == accountId) {
                            final int answer = answerData.getInt("answer");
                            final GameTurn current = ret.getGameTurns().get(j);
                            current.setMyAnswer(answer);
                            current.markCommitted();

                            // currentRound ends as the index of the last round this player has
                            // answered.
                            ret.setCurrentRound(j);
                            nrMyAnswered++;
                        } else {
                            ret.getGameTurns().get(j).setOpponentAnswer(answerData.getInt("answer"));
                            nrOpponentAnswered++;
                        }
                    } else {
                        // The first turn without an answer ends the scan of that player's data, so
                        // answers after a gap are not counted.
                        if (id == accountId) {


                            // An answer held locally but missing on the server is posted now
                            // through sendAnswer and counted as answered. This can only come from
                            // cached turns.
                            if (ret.getGameTurns().get(j).getMyAnswer() != null) {
                                this.sendAnswer(gameId, j, ret.getGameTurns().get(j).getMyAnswer());
                                ret.getGameTurns().get(j).markCommitted();
                                nrMyAnswered++;

                            } else {

                                ret.getGameTurns().get(j).setMyAnswer(null);
                            }


                        } else {
                            ret.getGameTurns().get(j).setOpponentAnswer(null);
                        }
                        break;
                    }
                }
            }

            // For example, my 3 answers against the opponent's 2 gives OpponentTurn, 2 against 2
            // gives MyTurn, and 4 against 4 gives GameEnded. Four matches the rounds value sent by
            // createGame and createRandomGame.
            if ((nrMyAnswered > 0) || (nrOpponentAnswered > 0)) {

                if (nrMyAnswered > nrOpponentAnswered) {
                    ret.setState(GameState.OpponentTurn);
                } else {
                    ret.setState(GameState.MyTurn);
                }

                if ((nrMyAnswered == 4) && (nrOpponentAnswered == 4)) {
                    ret.setState(GameState.GameEnded);
                }
            } else if ((nrMyAnswered == 0) && (ret.getState() == GameState.WaitingForAccept)
                    && ("ACCEPTED".equals(state))) {
                    ret.setState(GameState.GameStart);
                }

        } catch (final JSONException e) {
            Log.e(this.getClass().toString(), "gameid: " + ((ret != null) ? ret.getId() : "null"), e);
        }

		return ret;
	}

	/** Upload an image to a server
	 * 
	 * @param image the image
	 * @param userId for what user?
	 * @throws MessageException if there's any problem
	 */
	public static void uploadImage(final Bitmap image, final long userId, final String parameterName) throws MessageException {
		// The inner catch turns any failure into MessageException(150), and the outer catch
		// rethrows it unchecked without wrapping.
		try {
			try {
				// signLong is static and is only reached through the instance here; it signs the
				// decimal user id.
				final String signedTag = RequestSigner.getInstance().signLong(userId);
				final ByteArrayOutputStream imageBytes = new ByteArrayOutputStream();
				// The bitmap is compressed to JPEG at quality 100, and the whole image is held in
				// memory.
				image.compress(Bitmap.CompressFormat.JPEG, 100, imageBytes);

				final byte[] encoded = imageBytes.toByteArray();

				final HttpClient httpclient = new DefaultHttpClient();

				final HttpPost httppost = new HttpPost("https://quiz-server.example:8080/talrinix/uploadImage");

				// parameterName becomes the file name of the part, while the form field name is
				// always "avatar".
				final ByteArrayBody bin = new ByteArrayBody(encoded, "image/jpeg",
						parameterName);

				final MultipartEntity data = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
				data.addPart("avatar", bin);
				
				data.addPart("id", new StringBody(String.valueOf(userId)));
				data.addPart("t", new StringBody(signedTag));

				httppost.setEntity(data);

				final HttpResponse response = httpclient.execute(httppost);
				final BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(),
						"UTF-8"));
				String sResponse;
				StringBuilder responseBuilder = new StringBuilder();

				// The response body is read and then discarded. Success means only that no
				// exception was thrown, and the HTTP status is not checked.
				while ((sResponse = reader.readLine()) != null) {
					responseBuilder = responseBuilder.append(sResponse);
				}
				reader.close();
				httpclient.getConnectionManager().shutdown();

			} catch (final Exception e) {
				Log.e(e.getClass().getName(), "Error while uploading file", e);
				throw new MessageException(150);

			}
		} catch (final Throwable t) {
			throw ServerHandler.<RuntimeException>rethrow(t);
		}
	}

	/** Send a chat message to the server
	 *
	 * @param id the game id
	 * @param friendId the friend's id
	 * @param serial the serial of the message
	 * @param message the actual message
	 * @return the new serial
	 */
	public final int sendChatMessage(final long id, final long friendId, final int serial, final String message) throws MessageException {
		// The method returns 0 when the reply has no "serial" or it is not an int.
		int lastSerial = 0;
		// Assumes AccountManager already holds the signed-in account.
		final Account account = AccountManager.getInstance().getAccount();
		final HashMap<String, String> map = new HashMap<String, String>();
		
		map.put("gameId", String.valueOf(id));
		map.put("user", String.valueOf(account.getId()));
		map.put("friendId", String.valueOf(friendId));
		map.put("message", message);
		map.put("serial", String.valueOf(serial));
		
		// No "t" token is sent with chat messages.
		final JSONObject json = this.postMap("sendChatMessage", map, false);

		if (json.has("serial")) {
			try {
				lastSerial = json.getInt("serial");
			} catch (final JSONException e) {
				e.printStackTrace();
			}
		}
		
		return lastSerial;
	}
	
	/** Get games from server.
	 *
	 * @param filters the filters to fetch for
	 * @return a list with all the games
	 * @throws MessageException if there's a problem
	 */
	public final ArrayList<Game> fetchGames(final ArrayList<String> filters) throws MessageException {

		final ArrayList<Game> gameList = new ArrayList<Game>();
		
		final HashMap<String, List<String>> map = new HashMap<String, List<String>>();
		// Each filter string becomes its own filterId field.
		map.put("filterId", filters);
		
		final Account account = AccountManager.getInstance().getAccount();
		
		final HashMap<String, String> params = new HashMap<String, String>();
		
		params.put("t", RequestSigner.getInstance().signLong(account.getId()));
		params.put("user", String.valueOf(account.getId()));
		
		final JSONObject json = this.postMaps("getGames", params, map, false);
		
		
		try {
			// A JSON error stops the loop but still returns the games parsed so far.
			final JSONArray games = json.getJSONArray("games");
			
			for (int i = 0; i < games.length(); ++i) {
				
				final JSONObject game = (JSONObject) games.get(i);
				// parseGame may send further requests per game, through getUser and answer.
				final Game ret = this.parseGame(account.getId(), game);
				if (ret != null) {
					gameList.add(ret);
				}
			}

		} catch (final JSONException e) {
            Log.e(this.getClass().toString(), "Error parsing json", e);
		}
		
		return gameList;
	}
	
	/**
	 * Posts the email with a token signed over the email itself, and returns the ack object as
	 * received.
	 */
	public final JSONObject retrievePassword(final String email) throws MessageException {
		final HashMap<String, String> params = new HashMap<String, String>();
		
		params.put("email", email);
		params.put("t", RequestSigner.getInstance().sign(email));
		
		return this.postMap("retrievePassword", params, true);
	}
	
	
	/** Get information about a user from the server.
	 *
	 * @param id which user?
	 * @return a account object
	 */
	public final Account fetchAccount(final long id) throws MessageException {
		
		final HashMap<String, String> params = new HashMap<String, String>();
		
		params.put("id", String.valueOf(id));
		params.put("t", RequestSigner.getInstance().signLong(id));
		
		final JSONObject json = this.postMap("getUser", params, false);

		
		// The Account always carries the requested id. If reading the username fails, the avatar
		// is not read either, and both stay unset.
		final Account account = new Account();
		account.setId(id);

		try {
			account.setUsername(json.getString("username"));
			account.setAvatar(json.getString("avatar"));
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		
		return account;
	}

	/** Load statistics for a specific user
	 * 
	 * @param user which user?
	 * @return game statistics with statistics for all games
	 */
	public final GameStatistics loadUserStatistics(final Account user) throws MessageException {
		final HashMap<String, String> params = new HashMap<String, String>();
		
		params.put("player", String.valueOf(user.getId()));
		params.put("t", RequestSigner.getInstance().signLong(user.getId()));
		
		final JSONObject user_statistics_json = this.postMap("getUserStatistics", params, false);
		
		final GameStatistics ret = new GameStatistics();

		try {
			
			final JSONObject user_statistics = user_statistics_json.getJSONObject("userStats");
			final int word_id = user_statistics.getInt("longestWordId");
			// A word id of 0 or below means no longest word and is stored as "".
			user.setLongestWord((word_id > 0) ? MainApplication.getDatabase().getWord(word_id) : "");
			user.setHighScoreGame(user_statistics.getInt("highScoreGame"));
			user.setHighScoreRound(user_statistics.getInt("highScoreRound"));

			final JSONArray achievements = user_statistics.getJSONArray("achivements");

			// The server array is read in parallel with user.getAchievements(): a value above 0 at
			// index i unlocks achievement i and marks it shown. If the array is shorter than the
			// local list, getInt throws and the remaining statistics are skipped.
			for (int i = 0; i < user.getAchievements().size(); ++i) {

				if (achievements.getInt(i) > 0) {
					user.getAchievements().get(i).unlock();
					user.getAchievements().get(i).markShown();
				}
			}
			
			final JSONObject game_statistics = user_statistics_json.getJSONObject("gameStats");
			
			ret.setDraw(game_statistics.getInt("draw"));
			ret.setLoss(game_statistics.getInt("loss"));
			ret.setNrQuestions(game_statistics.getInt("nrQusetions"));
			ret.setPlayed(game_statistics.getInt("played"));
			ret.setTotalScore(game_statistics.getInt("totalScore"));
			ret.setWin(game_statistics.getInt("win"));
			ret.setClearedRounds(game_statistics.getInt("clearedRounds"));

			ret.setUsername(user.getUsername());
			
			// Update any achievenments that track gamesplayed
			boolean needSave = false;
			// Positions 4 and 5 must hold Experienced and InLove, or the casts throw
			// ClassCastException.
			final Experienced experienced = (Experienced) user.getAchievements().get(4);
			
			// Progress counters only ever rise and stop changing once unlocked. For example, 12
			// games played against a stored 9 sets the counter to 12 and requests a save.
			if (!experienced.isUnlocked() && (ret.getPlayed() > experienced.gamesPlayed)) {
				experienced.gamesPlayed = ret.getPlayed();
				needSave = true;
			}
			
			final InLove inLove = (InLove) user.getAchievements().get(5);
			
			if (!inLove.isUnlocked() && (ret.getPlayed() > inLove.totalGames)) {
				inLove.totalGames = ret.getPlayed();
				needSave = true;
			}
			
			// The account is saved only when a counter changed. A PersistenceException is ignored,
			// leaving only the in-memory values updated.
			if (needSave) {
				try {
					AccountManager.getInstance().saveAccount(user);
				} catch (final PersistenceException e) {

				}
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		
		return ret;
	}
	
	
	/** Load statistics for specific friends
	 * 
	 * @param friend which user?
	 * @return game statistics with statistics for all games
	 */
	public final GameStatistics loadFriendStatistics(final Friend friend) throws MessageException {
		final Account user = AccountManager.getInstance().getAccount();
		final HashMap<String, String> params = new HashMap<String, String>();
		
		// The token signs the caller's own id, not the friend's.
		params.put("player", String.valueOf(user.getId()));
		params.put("opponent", String.valueOf(friend.getId()));
		params.put("t", RequestSigner.getInstance().signLong(user.getId()));
		
		final JSONObject json = this.postMap("getGameStatistics", params, false);
		
		final GameStatistics ret = new GameStatistics();

		try {

            // The reply here is a flat object, and no clearedRounds value is read from it.
            ret.setDraw(json.getInt("draw"));
            ret.setLoss(json.getInt("loss"));
            ret.setNrQuestions(json.getInt("nrQusetions"));
            ret.setPlayed(json.getInt("played"));
            ret.setTotalScore(json.getInt("totalScore"));
            ret.setWin(json.getInt("win"));
            ret.setUsername(friend.getUsername());

        } catch (final JSONException e) {
            e.printStackTrace();
        }

		return ret;
	}
	
	
	
	/** Sets  an achievenment.
	 * 
	 * @param achievementIndex index of the achievement that was reached
	 */
	public final void setAchievement(final int achievementIndex) throws MessageException {

		final HashMap<String, String> params = new HashMap<String, String>();
		
		params.put("aid", String.valueOf(achievementIndex));
		
		final long userId = AccountManager.getInstance().getAccount().getId();
		params.put("uid", String.valueOf(userId));
		// The token signs the two decimal strings concatenated, so user 57 with achievement 3
		// signs "573". The ack is discarded.
		params.put("t", RequestSigner.getInstance().sign(userId + "" + achievementIndex));
		
		this.postMap("setAchievement", params, true);

	}


	/** Answer for a specific turn
	 *
	 * @param gameId which game are you playing?
	 * @param round what round are you answering?
	 * @param answer which is the answer
	 */
    public final void sendAnswer(final long gameId, final int round, final int answer) throws MessageException {
        // qNr is always 0, which matches the one question per round that game creation requests.
        final int questionNr = 0;
        final HashMap<String, String> params = new HashMap<String, String>();

        params.put("gameId", String.valueOf(gameId));
        params.put("round", String.valueOf(round));
        params.put("qNr", String.valueOf(questionNr));
        params.put("answer", String.valueOf(answer));

        final long userId = AccountManager.getInstance().getAccount().getId();
        params.put("user", String.valueOf(userId));
        // The token covers the user id and the answer, so user 57 answering 2 signs "572".
        params.put("t", RequestSigner.getInstance().sign(userId + "" + answer));

        this.postMap("answer", params, true);

    }

	/** 
	 * Accept a game
	 *
	 * @param userId the id of the user accepting the invite
	 * @param gameId the id of the game
	 */
	public final void acceptGameInvite(final long userId, final long gameId) throws MessageException {
		final HashMap<String, String> params = new HashMap<String, String>();
		
		params.put("gameId", String.valueOf(gameId));
		
		params.put("user", String.valueOf(userId));
		
		final JSONObject json = this.postMap("acceptGameInvite", params, false);
		
		// Update local game information

		final Game game = GameRepository.getInstance().getGame(gameId);

		try {
			// Only a "message" of "ok" moves the local game to GameStart. Any exception here,
			// including a game missing from the repository, is printed and swallowed.
			if ("ok".equals(json.getString("message"))) {
				game.setState(GameState.GameStart);
				GameRepository.getInstance().saveGame(game);

			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	//Register android device on server.

	/** Register an account and a device on the server
	 * 
	 * @param account that wants to run
	 * @return the userId for the account, -1 if error
	 */
	public final long registerDevice(final Account account) throws MessageException {
		// The method returns -1 when the reply has no numeric "id".
		long accountId = -1;	
		final HashMap<String, String> params = new HashMap<String, String>();
		
		params.put("device", account.getDevice());
		params.put("push", account.getPushId());
		params.put("os", "ANDROID");
		params.put("password", account.getPassword());
		params.put("email", account.getEmail());
		
		final JSONObject json = this.postMap("registerDevice", params, false);

		try {
			// The id is stored in the account and in the return value in one step.
			account.setId(accountId = json.getLong("id"));
			account.setUsername(json.getString("username"));
			account.setAvatar(json.getString("avatar"));
			
			// set cached values locally
			AccountManager.getInstance().saveAvatar(account);
			final JSONArray friends = json.getJSONArray("friends");
			
			for (int i = 0; i < friends.length(); ++i) {
				final JSONObject friend_data = friends.getJSONObject(i);
				final Friend friend = new Friend();
				friend.setId(friend_data.getLong("id"));
				friend.setUsername(friend_data.getString("username"));
				friend.setEmail(friend_data.getString("email"));
				friend.setAvatar(friend_data.getString("avatar"));
				account.addFriend(friend);
				AccountManager.getInstance().saveAvatar(friend);
			}
			
			// This sends a second request, getUserStatistics, and may save the account. Its result
			// is not kept here, only its effects on the account.
			this.loadUserStatistics(account);
			
		} catch (final JSONException e) {
			e.printStackTrace();
		} 
		return accountId;

	}

	/** Create a new random game
	 *
	 * @return the json object of the new game
	 */
	public final JSONObject createRandomGame() throws MessageException {
		final Account account = AccountManager.getInstance().getAccount();
		final HashMap<String, String> params = new HashMap<String, String>();
		
		params.put("userId", String.valueOf(account.getId()));
		// Creates a game of 4 rounds with 1 question per round, which matches the 4/4 end check in
		// parseGame.
		params.put("rounds", String.valueOf(4));
		params.put("qpr", String.valueOf(1));
		
		return this.postMap("createRandomGame", params, false);
	}

	/** Create a new game
	 * 
	 * @param friendsId the game is against this user
	 * @return the json object of the new game
	 */
	public final JSONObject createGame(final long friendsId) throws MessageException {
			
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("user", String.valueOf(AccountManager.getInstance().getAccount().getId()));
		params.put("opponent", String.valueOf(friendsId));
		params.put("rounds", String.valueOf(4));
		params.put("qpr", String.valueOf(1));
		
		return this.postMap("create", params, false);
	}
	
	/** Add a new friend
	 * 
	 * @param userId who is the action about 
	 * @param friendId the new friend
	 * @return a json object concerning the action
	 */
	public final JSONObject addFriend(final long userId, final long friendId) throws MessageException {
		final HashMap<String, String> params = new HashMap<String, String>();
		
		params.put("friendId", String.valueOf(friendId));
		params.put("userId", String.valueOf(userId));
		params.put("t", RequestSigner.getInstance().signLong(userId));
		
		return this.postMap("addFriend", params, true);
	}
	
	/** Search for friends
	 *
	 * @param key what string to search for
	 * @return a json object concerning the action
	 */
	public final JSONObject searchFriend(final String key) throws MessageException {
		final HashMap<String, String> params = new HashMap<String, String>();
		
		params.put("searchString", key);
		
		return this.postMap("searchFriend", params, false);
	}

	/** Register an account and a device on the server
	 * 
	 * @param account that wants to run
	 * @return the userId for the account, -1 if error
	 */
	public final long registerAccount(final Account account) throws MessageException {
		long accountId = -1;
		
		final HashMap<String, String> params = new HashMap<String, String>();
		
		params.put("device", account.getDevice());
		params.put("push", account.getPushId());
		params.put("os", "ANDROID");
		params.put("username", account.getUsername());
		params.put("password", account.getPassword());
		params.put("email", account.getEmail());
		
		final JSONObject json = this.postMap("registerAccount", params, false);

		try {
		
			// The id is the only field read. On failure the account id stays unchanged and the
			// method returns -1.
			account.setId(accountId = json.getLong("id"));

		} catch (final JSONException e) {
			e.printStackTrace();
		} 
		return accountId;
	}

	/** Get turns for a specific game
	 * 
	 * @param id which game?
	 * @return a list of turns
	 */
	public final ArrayList<GameTurn> fetchGameTurns(final long id) throws MessageException {
		final HashMap<String, String> params = new HashMap<String, String>();
		
		params.put("gameId", String.valueOf(id));
		params.put("t", RequestSigner.getInstance().signLong(id));
		
		final JSONObject json = this.postMap("gameTurns", params, false);
		final ArrayList<GameTurn> turns = new ArrayList<GameTurn>();

		try {
			// gameTurns is an array of arrays, flattened in order into one list. A JSON error
			// returns the turns built so far.
			final JSONArray data = json.getJSONArray("gameTurns");


			for (int i = 0; i < data.length(); ++i) {
				
				final JSONArray gameTurns = data.getJSONArray(i);
			
				for (int j = 0; j < gameTurns.length(); ++j) {
					final JSONObject gameTurn = gameTurns.getJSONObject(j);
					final JSONArray game_words = gameTurn.getJSONArray("words");
					final ArrayList<Integer> wordIds = new ArrayList<Integer>();
					
					for (int k = 0; k < game_words.length(); ++k) {
						wordIds.add(game_words.getInt(k));
					}
					// The database builds each turn from its word ids, and the letters and id then
					// come from the reply.
					final GameTurn new_turn = MainApplication.getDatabase().loadGameTurn(wordIds);
					new_turn.setLetters(gameTurn.getString("letters"));
					new_turn.setId(gameTurn.getLong("id"));
					
					turns.add(new_turn);
				}
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
		return  turns;
	}

	/** Logs the user out from the server
	 * 
	 * @throws MessageException if an error occurs
	 */
	
	public final JSONObject logout() throws MessageException {
		final Account account = AccountManager.getInstance().getAccount();
		
		final HashMap<String, String> params = new HashMap<String, String>();
		// The logout token signs the device string rather than the user id.
		params.put("t", RequestSigner.getInstance().sign(account.getDevice()));
		params.put("userId", String.valueOf(account.getId()));
		params.put("device", account.getDevice());
		
		return this.postMap("logout", params, false);

	}
	
	/** Removes a friend
	 * 
	 * @param userId who is the action about 
	 * @param friendId the friend to remove
	 * @return a json object concerning the action
	 */
	public final JSONObject removeFriend(final long userId, final long friendId) throws MessageException {
		final HashMap<String, String> params = new HashMap<String, String>();
		
		params.put("friendId", String.valueOf(friendId));
		params.put("userId", String.valueOf(userId));
		params.put("t", RequestSigner.getInstance().signLong(userId));
		
		return this.postMap("removeFriend", params, true);
	}
	
	/** Fetch events from the server
	 * 
	 * @param event the event to fetch
	 * 
	 * @return data from server
	 */
	public final JSONObject fetchEvent(final String event) throws MessageException {
		final HashMap<String, String> params = new HashMap<String, String>();
		
		params.put("evt", event);
		// Event fetches carry no token.
		return this.postMap("fetch", params, false);
	}

	/**
	 * Set the account as premium.
	 */
	public final void setPremium() throws MessageException {
		
		final HashMap<String, String> params = new HashMap<String, String>();
		final long userId = AccountManager.getInstance().getAccount().getId();
		params.put("userId", String.valueOf(userId));
		// For example, user 57 signs "57qpm300". The ack is discarded, though an error reply still
		// throws.
		params.put("t", RequestSigner.getInstance().sign(userId + "qpm300"));
		
		this.postMap("setPremium", params, true);
		
	}

	/** Rethrow a checked exception without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so nothing is checked at runtime and the original
		// throwable propagates as it is.
		throw (T) thrown;
	}
}
