// Stand-in for the game server the app talks to (https://quiz-server.example:8080/talrinix/<service>,
// see ServerHandler) and for its avatar host (http://avatars.example<avatar>, see AvatarLoader):
// a plain in-memory HTTPS server on 127.0.0.1 (its key and certificate in src/test/server.p12,
// which the tests' JVM also trusts) written from the app's callers (ServerHandler,
// GameManager, GameSyncThread, LoadFriendsRunnable, GCMIntentService). It keeps users, friends,
// games (each round's letters and valid word ids picked from the app's own words.zip), answers,
// events, chat serials and uploaded avatars; it answers {"ack":{...}} or {"error":{"code":N}} with
// the codes of the app's ErrorMessages, and queues per push id the messages the real server would
// push through GCM, for the host to deliver. Request signatures ("t") are checked with the app's
// own RequestSigner. Statistics count every answered round, and wins, draws, losses, games played
// and the best game only over finished games. Letters are picked with a java.util.Random seeded
// with 1; stop() drops all data.
package se.talrinix.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.talrinix.avatar.RequestSigner;

public final class GameServer {

    /** How many achievements the app keeps (Account's list); setAchievement takes 0 to 28. */
    private static final int ACHIEVEMENTS = 29;
    private static final String PENDING = "PENDING";
    private static final String ACCEPTED = "ACCEPTED";

    private static GameServer running;

    // ---- the host's API --------------------------------------------------------------------

    /** Starts the server once (ports 8080 and, for avatars, 80); returns the running one. */
    public static synchronized GameServer start() {
        if (running == null) {
            GameServer server = new GameServer();
            server.open();
            running = server;
        }
        return running;
    }

    /** Stops the server; the next start begins with no data. */
    public static synchronized void stop() {
        if (running != null) {
            running.close();
            running = null;
        }
    }

    /** Returns and clears the push messages (their extras) queued for this push id. */
    public static synchronized List<Map<String, String>> takePushes(String pushId) {
        List<Map<String, String>> taken = null;
        if (running != null) {
            synchronized (running) {
                taken = running.pushes.remove(pushId);
            }
        }
        return taken == null ? new ArrayList<>() : taken;
    }

    /** Queues a PROMO push (title, link) to every device that is logged in, as the real server would. */
    public static synchronized void sendPromo(String title, String link) {
        if (running != null) {
            synchronized (running) {
                for (User user : running.users.values()) {
                    running.push(user, push("h", title, "m", title, "t", "PROMO", "i", title, "l", link));
                }
            }
        }
    }

    /** Whether setPremium has been recorded for this user. */
    public static synchronized boolean isPremium(long userId) {
        synchronized (running) {
            User user = running.users.get(userId);
            return user != null && user.premium;
        }
    }

    // ---- stored data -----------------------------------------------------------------------

    static final class Refusal extends RuntimeException {
        final int code;
        final Long extra;

        Refusal(int code) {
            this(code, null);
        }

        Refusal(int code, Long extra) {
            super("error " + code, null, false, false);
            this.code = code;
            this.extra = extra;
        }
    }

    private static final class User {
        long id;
        String username, password, email, avatar, device, push;
        boolean premium;
        final Set<Integer> achievements = new TreeSet<>();
        final Set<Long> friends = new LinkedHashSet<>();
    }

    private static final class Question {
        long id;
        String letters;
        List<Integer> words;
    }

    private static final class Game {
        long id, creator, startDate;
        int rounds, perRound, lastSerial;
        /** Players in order (creator first) with their state, PENDING or ACCEPTED. */
        final Map<Long, String> state = new LinkedHashMap<>();
        Question[][] questions;
        /** Per player: answer per round and question, null until given. */
        final Map<Long, Integer[][]> answers = new HashMap<>();

        String state() {
            return state.containsValue(PENDING) ? PENDING : ACCEPTED;
        }

        long other(long player) {
            for (long id : state.keySet()) {
                if (id != player) {
                    return id;
                }
            }
            return player;
        }
    }

    private final Map<Long, User> users = new TreeMap<>();
    private final Map<Long, Game> games = new TreeMap<>();
    private final Map<Long, JSONObject> events = new HashMap<>();
    private final Map<String, List<Map<String, String>>> pushes = new HashMap<>();
    private final Map<String, byte[]> avatars = new HashMap<>();
    private final List<Long> randomQueue = new ArrayList<>();
    private long lastUser, lastGame, lastQuestion, lastEvent;
    private final Random random = new Random(1L);
    private Words words;
    private HttpsServer api;
    private HttpServer avatarHost;
    private ExecutorService pool;

    private GameServer() {
    }

    // ---- HTTP ------------------------------------------------------------------------------

    private void open() {
        try {
            words = Words.load(Paths.get("src/main/assets/words.zip"));
            InetAddress loopback = InetAddress.getByName("127.0.0.1");
            pool = Executors.newCachedThreadPool(task -> {
                Thread thread = new Thread(task, "game-server");
                thread.setDaemon(true);
                return thread;
            });
            api = HttpsServer.create(new InetSocketAddress(loopback, 8080), 0);
            api.setHttpsConfigurator(new HttpsConfigurator(tls()));
            api.createContext("/talrinix/", this::handleService);
            api.setExecutor(pool);
            api.start();
            try {
                avatarHost = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
                avatarHost.createContext("/", this::handleAvatar);
                avatarHost.setExecutor(pool);
                avatarHost.start();
            } catch (IOException e) {
                System.err.println("GameServer: avatars are not served, port 80: " + e);
            }
        } catch (IOException e) {
            close();
            throw new IllegalStateException("game server stand-in did not start", e);
        }
    }

    /** TLS with the key in src/test/server.p12 (password "talrinix"), from the JDK's own provider. */
    private static SSLContext tls() throws IOException {
        try (FileInputStream in = new FileInputStream("src/test/server.p12")) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, "talrinix".toCharArray());
            KeyManagerFactory factory = KeyManagerFactory.getInstance("SunX509");
            factory.init(keys, "talrinix".toCharArray());
            SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
            context.init(factory.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private void close() {
        if (api != null) {
            api.stop(0);
        }
        if (avatarHost != null) {
            avatarHost.stop(0);
        }
        if (pool != null) {
            pool.shutdownNow();
        }
    }

    private void handleService(HttpExchange exchange) {
        try {
            String service = exchange.getRequestURI().getPath().substring("/talrinix/".length());
            Request request = Request.read(exchange);
            JSONObject reply;
            int status = 200;
            try {
                JSONObject ack;
                synchronized (this) {
                    ack = serve(service, request);
                }
                if (ack == null) {
                    status = 404;
                    reply = obj("error", obj("code", 150));
                } else {
                    reply = obj("ack", ack);
                }
            } catch (Refusal refusal) {
                reply = obj("error", refusal.extra == null ? obj("code", refusal.code)
                        : obj("code", refusal.code, "extra", refusal.extra));
            }
            send(exchange, status, "application/json", ascii(reply.toString()));
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(exchange, 500, "text/plain", "internal error".getBytes(StandardCharsets.US_ASCII));
            } catch (Throwable ignored) {
                // the answer could not be sent either
            }
        } finally {
            exchange.close();
        }
    }

    private void handleAvatar(HttpExchange exchange) {
        try {
            byte[] image;
            synchronized (this) {
                image = avatars.get(exchange.getRequestURI().getPath());
            }
            if (image == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.US_ASCII));
            } else {
                send(exchange, 200, "image/jpeg", image);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** JSON text with every non-ASCII character escaped, so the reader's charset does not matter. */
    private static byte[] ascii(String json) {
        StringBuilder out = new StringBuilder(json.length());
        for (char c : json.toCharArray()) {
            if (c < 0x80) {
                out.append(c);
            } else {
                out.append(String.format("\\u%04x", (int) c));
            }
        }
        return out.toString().getBytes(StandardCharsets.US_ASCII);
    }

    private JSONObject serve(String service, Request r) {
        return switch (service) {
            case "registerAccount" -> registerAccount(r);
            case "registerDevice" -> registerDevice(r);
            case "retrievePassword" -> retrievePassword(r);
            case "getUser" -> getUser(r);
            case "getUserStatistics" -> getUserStatistics(r);
            case "getGameStatistics" -> getGameStatistics(r);
            case "setAchievement" -> setAchievement(r);
            case "answer" -> answer(r);
            case "acceptGameInvite" -> acceptGameInvite(r);
            case "createRandomGame" -> createRandomGame(r);
            case "create" -> create(r);
            case "addFriend" -> addFriend(r);
            case "searchFriend" -> searchFriend(r);
            case "removeFriend" -> removeFriend(r);
            case "gameTurns" -> gameTurns(r);
            case "getGames" -> getGames(r);
            case "logout" -> logout(r);
            case "fetch" -> fetch(r);
            case "setPremium" -> setPremium(r);
            case "sendChatMessage" -> sendChatMessage(r);
            case "uploadImage" -> uploadImage(r);
            default -> null;
        };
    }

    // ---- services --------------------------------------------------------------------------

    private JSONObject registerAccount(Request r) {
        String username = r.text("username");
        String password = r.text("password");
        String email = r.text("email");
        if (username.length() < 4 || username.length() > 13) {
            throw new Refusal(114);
        }
        if (!username.matches("[a-zA-Z0-9_åäöÅÄÖ]+")) {
            throw new Refusal(116);
        }
        if (password.length() < 5 || password.length() > 13) {
            throw new Refusal(115);
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Refusal(117);
        }
        for (User other : users.values()) {
            if (other.username.equalsIgnoreCase(username)) {
                throw new Refusal(100);
            }
            if (other.email.equalsIgnoreCase(email)) {
                throw new Refusal(101);
            }
        }
        User user = new User();
        user.id = ++lastUser;
        user.username = username;
        user.password = password;
        user.email = email;
        user.avatar = String.valueOf((user.id - 1) % 10);
        users.put(user.id, user);
        attachDevice(user, r.text("device"), r.text("push"));
        return obj("id", user.id);
    }

    private JSONObject registerDevice(Request r) {
        User user = byEmail(r.text("email"));
        if (user == null) {
            throw new Refusal(111);
        }
        if (!user.password.equals(r.text("password"))) {
            throw new Refusal(110);
        }
        attachDevice(user, r.text("device"), r.text("push"));
        JSONArray friends = new JSONArray();
        for (long id : user.friends) {
            User friend = users.get(id);
            friends.put(obj("id", friend.id, "username", friend.username, "email", friend.email,
                    "avatar", friend.avatar));
        }
        return obj("id", user.id, "username", user.username, "avatar", user.avatar, "friends", friends);
    }

    private JSONObject retrievePassword(Request r) {
        signed(r, r.text("email"));
        if (byEmail(r.text("email")) == null) {
            throw new Refusal(111);
        }
        return obj("message", "ok");
    }

    private JSONObject getUser(Request r) {
        signed(r, r.text("id"));
        User user = user(r.number("id"));
        return obj("username", user.username, "avatar", user.avatar);
    }

    private JSONObject getUserStatistics(Request r) {
        signed(r, r.text("player"));
        User user = user(r.number("player"));
        Stats stats = stats(user.id, null);
        JSONArray achievements = new JSONArray();
        for (int i = 0; i < ACHIEVEMENTS; i++) {
            achievements.put(user.achievements.contains(i) ? 1 : 0);
        }
        return obj("userStats", obj("longestWordId", stats.longestWordId,
                        "highScoreGame", stats.highScoreGame, "highScoreRound", stats.highScoreRound,
                        "achivements", achievements),
                "gameStats", obj("draw", stats.draw, "loss", stats.loss, "nrQusetions", stats.questions,
                        "played", stats.played, "totalScore", stats.score, "win", stats.win,
                        "clearedRounds", stats.cleared));
    }

    private JSONObject getGameStatistics(Request r) {
        signed(r, r.text("player"));
        User player = user(r.number("player"));
        User opponent = user(r.number("opponent"));
        Stats stats = stats(player.id, opponent.id);
        return obj("draw", stats.draw, "loss", stats.loss, "nrQusetions", stats.questions,
                "played", stats.played, "totalScore", stats.score, "win", stats.win);
    }

    private JSONObject setAchievement(Request r) {
        signed(r, r.text("uid") + r.text("aid"));
        User user = user(r.number("uid"));
        long achievement = r.number("aid");
        if (achievement < 0 || achievement >= ACHIEVEMENTS) {
            throw new Refusal(150);
        }
        user.achievements.add((int) achievement);
        return obj("message", "ok");
    }

    private JSONObject answer(Request r) {
        signed(r, r.text("user") + r.text("answer"));
        User user = user(r.number("user"));
        Game game = playedBy(r.number("gameId"), user);
        long round = r.number("round");
        long question = r.number("qNr");
        int answer = (int) r.number("answer");
        if (round < 0 || round >= game.rounds || question < 0 || question >= game.perRound) {
            throw new Refusal(150);
        }
        if (PENDING.equals(game.state())) {
            throw new Refusal(170);
        }
        Integer[][] mine = game.answers.get(user.id);
        Integer stored = mine[(int) round][(int) question];
        if (stored != null) {
            throw new Refusal(122, (long) stored);
        }
        mine[(int) round][(int) question] = answer;
        long event = event(obj("gameId", game.id, "round", round, "answer", answer));
        push(users.get(game.other(user.id)), push("h", "Nytt drag", "m", user.username + " har spelat runda "
                + (round + 1), "e", String.valueOf(event), "g", String.valueOf(game.id), "t", "ANSWER"));
        return obj("message", "ok");
    }

    private JSONObject acceptGameInvite(Request r) {
        User user = user(r.number("user"));
        Game game = playedBy(r.number("gameId"), user);
        if (PENDING.equals(game.state.get(user.id))) {
            game.state.put(user.id, ACCEPTED);
            game.startDate = System.currentTimeMillis();
            push(users.get(game.creator), push("h", "Utmaning antagen", "m", user.username
                    + " har antagit din utmaning", "g", String.valueOf(game.id), "t", "ACCEPT_INVITE"));
        }
        return obj("message", "ok");
    }

    private JSONObject createRandomGame(Request r) {
        User user = user(r.number("userId"));
        for (Long waiting : randomQueue) {
            if (waiting != user.id && users.containsKey(waiting)) {
                randomQueue.remove(waiting);
                User opponent = users.get(waiting);
                Game game = newGame(opponent, user, r, ACCEPTED);
                long event = event(invite(game));
                push(opponent, push("h", "Ny match", "m", "Du möter " + user.username, "e", String.valueOf(event),
                        "g", String.valueOf(game.id), "t", "RND_INVITE"));
                return created(game);
            }
        }
        if (!randomQueue.contains(user.id)) {
            randomQueue.add(user.id);
        }
        return obj("message", "waiting");
    }

    private JSONObject create(Request r) {
        User user = user(r.number("user"));
        User opponent = user(r.number("opponent"));
        if (opponent == user) {
            throw new Refusal(150);
        }
        for (Game game : games.values()) {
            if (game.state.containsKey(user.id) && game.state.containsKey(opponent.id)
                    && PENDING.equals(game.state())) {
                throw new Refusal(120);
            }
        }
        Game game = newGame(user, opponent, r, PENDING);
        long event = event(invite(game));
        push(opponent, push("h", "Ny utmaning", "m", user.username + " utmanar dig", "e", String.valueOf(event),
                "g", String.valueOf(game.id), "t", "INVITE"));
        return created(game);
    }

    private JSONObject addFriend(Request r) {
        signed(r, r.text("userId"));
        User user = user(r.number("userId"));
        User friend = user(r.number("friendId"));
        if (!user.friends.add(friend.id)) {
            throw new Refusal(141);
        }
        return obj("message", "ok");
    }

    private JSONObject searchFriend(Request r) {
        String key = r.text("searchString").trim().toLowerCase(Words.SWEDISH);
        JSONArray found = new JSONArray();
        for (User user : users.values()) {
            if (!key.isEmpty() && (user.username.toLowerCase(Words.SWEDISH).contains(key)
                    || user.email.equalsIgnoreCase(key))) {
                found.put(obj("id", user.id, "email", user.email, "username", user.username, "avatar", user.avatar));
            }
        }
        return obj("friends", found);
    }

    private JSONObject removeFriend(Request r) {
        signed(r, r.text("userId"));
        User user = user(r.number("userId"));
        if (!user.friends.remove(r.number("friendId"))) {
            throw new Refusal(112);
        }
        return obj("message", "ok");
    }

    private JSONObject gameTurns(Request r) {
        signed(r, r.text("gameId"));
        Game game = game(r.number("gameId"));
        JSONArray rounds = new JSONArray();
        for (Question[] round : game.questions) {
            JSONArray questions = new JSONArray();
            for (Question question : round) {
                questions.put(obj("words", new JSONArray(question.words), "letters", question.letters,
                        "id", question.id));
            }
            rounds.put(questions);
        }
        return obj("gameTurns", rounds);
    }

    private JSONObject getGames(Request r) {
        signed(r, r.text("user"));
        User user = user(r.number("user"));
        List<String> filtered = r.all("filterId");
        JSONArray list = new JSONArray();
        for (Game game : games.values()) {
            if (!game.state.containsKey(user.id) || filtered.contains(String.valueOf(game.id))) {
                continue;
            }
            JSONArray data = new JSONArray();
            for (long player : game.state.keySet()) {
                JSONArray rounds = new JSONArray();
                for (Integer[] round : game.answers.get(player)) {
                    JSONArray questions = new JSONArray();
                    for (Integer answer : round) {
                        questions.put(answer == null ? JSONObject.NULL : obj("answer", answer));
                    }
                    rounds.put(questions);
                }
                data.put(new JSONArray().put(player).put(rounds));
            }
            list.put(obj("gameId", game.id, "state", game.state(), "creator", game.creator,
                    "createDate", game.startDate, "gameData", data));
        }
        return obj("games", list);
    }

    private JSONObject logout(Request r) {
        signed(r, r.text("device"));
        User user = user(r.number("userId"));
        user.device = null;
        user.push = null;
        randomQueue.remove(user.id);
        return obj("message", "ok");
    }

    private JSONObject fetch(Request r) {
        JSONObject event;
        try {
            event = events.get(Long.parseLong(r.text("evt")));
        } catch (NumberFormatException e) {
            event = null;
        }
        if (event == null) {
            throw new Refusal(160);
        }
        return event;
    }

    private JSONObject setPremium(Request r) {
        signed(r, r.text("userId") + "qpm300");
        user(r.number("userId")).premium = true;
        return obj("message", "ok");
    }

    private JSONObject sendChatMessage(Request r) {
        User user = user(r.number("user"));
        User friend = user(r.number("friendId"));
        Game game = playedBy(r.number("gameId"), user);
        if (!game.state.containsKey(friend.id)) {
            throw new Refusal(170);
        }
        push(friend, push("h", "Chatt", "m", user.username + ": " + r.text("message"), "g",
                String.valueOf(game.id), "t", "CM"));
        return obj("serial", ++game.lastSerial);
    }

    private JSONObject uploadImage(Request r) {
        signed(r, r.text("id"));
        User user = user(r.number("id"));
        byte[] image = r.file("avatar");
        if (image == null || image.length == 0) {
            throw new Refusal(150);
        }
        user.avatar = "/" + user.id + ".jpg";
        avatars.put(user.avatar, image);
        return obj("message", "ok");
    }

    // ---- helpers ---------------------------------------------------------------------------

    /** Refuses with 151 unless "t" is the app's RequestSigner signature of this text. */
    private static void signed(Request r, String text) {
        if (!RequestSigner.sign(text).equals(r.text("t"))) {
            throw new Refusal(151);
        }
    }

    private User user(long id) {
        User user = users.get(id);
        if (user == null) {
            throw new Refusal(112);
        }
        return user;
    }

    private User byEmail(String email) {
        for (User user : users.values()) {
            if (user.email.equalsIgnoreCase(email)) {
                return user;
            }
        }
        return null;
    }

    private Game game(long id) {
        Game game = games.get(id);
        if (game == null) {
            throw new Refusal(170);
        }
        return game;
    }

    /** The game, if this user plays in it; else 170 (the game is not valid for them). */
    private Game playedBy(long gameId, User user) {
        Game game = game(gameId);
        if (!game.state.containsKey(user.id)) {
            throw new Refusal(170);
        }
        return game;
    }

    /** One device per push id: a push id taken over by this user leaves any other user. */
    private void attachDevice(User user, String device, String push) {
        for (User other : users.values()) {
            if (other != user && other.push != null && other.push.equals(push)) {
                other.push = null;
            }
        }
        user.device = device.isEmpty() ? null : device;
        user.push = push.isEmpty() ? null : push;
    }

    private Game newGame(User creator, User opponent, Request r, String opponentState) {
        Game game = new Game();
        game.id = ++lastGame;
        game.creator = creator.id;
        game.startDate = System.currentTimeMillis();
        game.rounds = r.text("rounds").isEmpty() ? 4 : (int) r.number("rounds");
        game.perRound = r.text("qpr").isEmpty() ? 1 : (int) r.number("qpr");
        if (game.rounds < 1 || game.perRound < 1) {
            throw new Refusal(150);
        }
        game.questions = new Question[game.rounds][game.perRound];
        for (Question[] round : game.questions) {
            for (int i = 0; i < round.length; i++) {
                Question question = new Question();
                question.id = ++lastQuestion;
                question.letters = words.pickLetters(random);
                question.words = words.matching(question.letters);
                round[i] = question;
            }
        }
        game.state.put(creator.id, ACCEPTED);
        game.state.put(opponent.id, opponentState);
        game.answers.put(creator.id, new Integer[game.rounds][game.perRound]);
        game.answers.put(opponent.id, new Integer[game.rounds][game.perRound]);
        games.put(game.id, game);
        return game;
    }

    private JSONArray players(Game game) {
        JSONArray players = new JSONArray();
        for (long id : game.state.keySet()) {
            User user = users.get(id);
            players.put(obj("id", user.id, "username", user.username, "avatar", user.avatar));
        }
        return players;
    }

    /** A new game as create and createRandomGame answer it (read by GameManager.parseGame). */
    private JSONObject created(Game game) {
        return obj("id", game.id, "created", game.startDate, "players", players(game));
    }

    /** A new game as an invite event (read by GameManager.parseInvite). */
    private JSONObject invite(Game game) {
        return obj("id", game.id, "questionsPerRound", game.perRound, "rounds", game.rounds,
                "players", players(game));
    }

    private long event(JSONObject event) {
        events.put(++lastEvent, event);
        return lastEvent;
    }

    private void push(User user, Map<String, String> extras) {
        if (user != null && user.push != null) {
            pushes.computeIfAbsent(user.push, key -> new ArrayList<>()).add(extras);
        }
    }

    private static Map<String, String> push(String... pairs) {
        Map<String, String> extras = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            extras.put(pairs[i], pairs[i + 1]);
        }
        return extras;
    }

    private static final class Stats {
        int played, win, draw, loss, questions, cleared, score, highScoreGame, highScoreRound, longestWordId;
    }

    /** Statistics of a player's games (only those against the opponent, if one is given). */
    private Stats stats(long player, Long opponent) {
        Stats stats = new Stats();
        for (Game game : games.values()) {
            if (!game.state.containsKey(player) || (opponent != null && !game.state.containsKey(opponent))) {
                continue;
            }
            Integer[][] mine = game.answers.get(player);
            Integer[][] theirs = game.answers.get(game.other(player));
            int myPoints = 0;
            int theirPoints = 0;
            boolean finished = true;
            for (int round = 0; round < game.rounds; round++) {
                for (int q = 0; q < game.perRound; q++) {
                    Question question = game.questions[round][q];
                    Integer answer = mine[round][q];
                    if (answer != null) {
                        int points = points(question, answer);
                        stats.questions++;
                        stats.score += points;
                        myPoints += points;
                        if (points > 0) {
                            stats.cleared++;
                        }
                        if (points > stats.highScoreRound) {
                            stats.highScoreRound = points;
                            stats.longestWordId = answer;
                        }
                    }
                    if (theirs[round][q] != null) {
                        theirPoints += points(question, theirs[round][q]);
                    }
                    finished &= answer != null && theirs[round][q] != null;
                }
            }
            if (finished) {
                stats.played++;
                stats.win += myPoints > theirPoints ? 1 : 0;
                stats.draw += myPoints == theirPoints ? 1 : 0;
                stats.loss += myPoints < theirPoints ? 1 : 0;
                stats.highScoreGame = Math.max(stats.highScoreGame, myPoints);
            }
        }
        return stats;
    }

    /** A round's points: the answered word's length if it is one of the round's words, else 0. */
    private int points(Question question, int answer) {
        return question.words.contains(answer) ? words.length(answer) : 0;
    }

    private static JSONObject obj(Object... pairs) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                object.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return object;
    }
}
