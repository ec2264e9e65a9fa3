// Stand-in for the app's server: a small local HTTP server (JDK HttpServer + Gson) serving the quiz API from stubs/server/data.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend. Users and tokens live in memory (per instance); the categories,
 * quizzes, ad settings, minimum version and seed users come from the data file.
 * Every response body is JSON except images (image/png) and the rewarded-video event ("ok").
 */
public final class QuizServer {

    // ---- data file shapes (field names as in data.json) ----
    static final class Data {
        int min_version = 1;
        int points_per_correct_answer = 10;
        int required_correct_answers = 4;
        Ads ads;
        List<User> users = new ArrayList<>();
        List<Category> categories = new ArrayList<>();
    }
    static final class Ads { List<String> providers; String show_mode; boolean show_kwizzad; }
    static final class Category { int id; String name; String cover; Quiz quiz; }
    static final class Quiz { int quiz_id; List<Question> questions; }
    static final class Question { int question_id; String question_value; int correct_answer_id; List<Answer> question_answers; }
    static final class Answer { int id; String value; }
    static final class User {
        int id; String email; String password; String name; String image = "avatar.png";
        int pkt, gems_balance, experience, level = 1;
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Pattern IMAGE = Pattern.compile("/images/([A-Za-z0-9_-]+\\.png)");
    private static final Pattern SOCIAL = Pattern.compile("/v4/anonymous/connect/app/([A-Za-z0-9_-]+)");
    private static final Pattern QUIZ_OF_CATEGORY = Pattern.compile("/quiz/v4/categories/(-?\\d+)/quizzes");
    private static final Pattern ANSWERS = Pattern.compile("/quiz/v4/quizzes/(-?\\d+)/answers");

    /** Requests whose X-App-Version header is below this get 426. */
    public volatile int minVersion;

    private final Data data;
    private final Path imageDir;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(8);
    private final Map<String, User> usersByEmail = new ConcurrentHashMap<>();
    private final Map<String, User> usersBySocial = new ConcurrentHashMap<>();
    private final Map<String, User> tokens = new ConcurrentHashMap<>();
    private final AtomicInteger nextUserId = new AtomicInteger(1);
    private final AtomicInteger nextSocial = new AtomicInteger(1);
    private final List<Map<String, Object>> adLog = new CopyOnWriteArrayList<>();
    private final List<String> rewardEvents = new CopyOnWriteArrayList<>();

    private QuizServer(Path dataFile, int port) throws IOException {
        try (Reader r = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = GSON.fromJson(r, Data.class);
        }
        validate(data);
        imageDir = dataFile.toAbsolutePath().getParent().resolve("images");
        minVersion = data.min_version;
        for (User u : data.users) {
            u.id = nextUserId.getAndIncrement();
            if (u.name == null) u.name = u.email.substring(0, u.email.indexOf('@'));
            usersByEmail.put(u.email.toLowerCase(), u);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    /** Starts the server on 127.0.0.1:port (0 picks a free port; see {@link #port()}). */
    public static QuizServer start(int port) {
        try {
            QuizServer server = new QuizServer(dataFile(), port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start on port " + port, e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() { return http.getAddress().getPort(); }

    /** The base URL the app's Retrofit clients should use, with the trailing slash. */
    public String baseUrl() { return "http://localhost:" + port() + "/"; }

    /** Bodies posted to quiz/v4/ads/log, in order, as parsed JSON (numbers are Doubles). */
    public List<Map<String, Object>> adLog() { return List.copyOf(adLog); }

    /** Raw query strings of rewarded-video/event requests, in order ("" when none). */
    public List<String> rewardEvents() { return List.copyOf(rewardEvents); }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
        QuizServer server = start(port);
        System.out.println("Stub quiz server listening on " + server.baseUrl() + " (127.0.0.1:" + server.port() + ")");
    }

    private static Path dataFile() {
        Path p = Path.of("stubs/server/data.json");
        if (Files.isRegularFile(p)) return p;
        String prop = System.getProperty("stubserver.data");
        if (prop != null) return Path.of(prop);
        throw new IllegalStateException("no stubs/server/data.json in " + Path.of("").toAbsolutePath()
                + " and no -Dstubserver.data");
    }

    private static void validate(Data d) {
        if (d.ads == null || d.ads.providers == null || d.ads.providers.isEmpty()) throw new IllegalStateException("data: no ad providers");
        if (d.categories.size() < 3) throw new IllegalStateException("data: fewer than 3 categories");
        for (Category c : d.categories) {
            if (c.quiz == null || c.quiz.questions == null || c.quiz.questions.size() < 5)
                throw new IllegalStateException("data: category " + c.id + " needs a quiz of at least 5 questions");
            for (Question q : c.quiz.questions) {
                if (q.question_answers == null || q.question_answers.size() != 4
                        || q.question_answers.stream().noneMatch(a -> a.id == q.correct_answer_id))
                    throw new IllegalStateException("data: question " + q.question_id + " needs 4 answers including the correct one");
            }
        }
    }

    // ---- routing ----

    private static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        HttpError(int status, String message) { super(message); this.status = status; }
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            try {
                checkVersion(ex);
                route(ex, ex.getRequestMethod(), ex.getRequestURI().getPath());
            } catch (HttpError e) {
                sendJson(ex, e.status, Map.of("message", e.getMessage()));
            } catch (RuntimeException e) {
                sendJson(ex, 500, Map.of("message", "Server error: " + e));
            }
        }
    }

    private void checkVersion(HttpExchange ex) {
        String v = ex.getRequestHeaders().getFirst("X-App-Version");
        if (v == null) return;
        int version;
        try { version = Integer.parseInt(v.trim()); } catch (NumberFormatException e) { version = 0; }
        if (version < minVersion) throw new HttpError(426, "Update required");
    }

    private void route(HttpExchange ex, String method, String path) throws IOException {
        Matcher m;
        boolean get = method.equals("GET"), post = method.equals("POST");
        if (get && (m = IMAGE.matcher(path)).matches()) { sendImage(ex, m.group(1)); return; }
        if (post && path.equals("/login")) { sendJson(ex, 200, token(login(body(ex)))); return; }
        if (post && path.equals("/v4/anonymous/users/register")) { sendJson(ex, 200, token(register(body(ex)))); return; }
        if (post && (m = SOCIAL.matcher(path)).matches()) { sendJson(ex, 200, token(social(m.group(1), body(ex)))); return; }

        boolean known = path.equals("/v4/me") || path.startsWith("/quiz/v4/") || path.equals("/rewarded-video/event");
        if (!known) throw new HttpError(404, "No route for " + method + " " + path);
        User user = authorize(ex);

        if (get && path.equals("/v4/me")) sendJson(ex, 200, userJson(ex, user));
        else if (get && path.equals("/quiz/v4/categories")) sendJson(ex, 200, categories(ex));
        else if (get && (m = QUIZ_OF_CATEGORY.matcher(path)).matches()) sendJson(ex, 200, quizJson(category(m.group(1)).quiz));
        else if (post && (m = ANSWERS.matcher(path)).matches()) sendJson(ex, 200, grade(user, m.group(1), body(ex)));
        else if (post && path.equals("/quiz/v4/settings")) sendJson(ex, 200, settings(body(ex)));
        else if (post && path.equals("/quiz/v4/ads/log")) sendJson(ex, 200, logAd(body(ex)));
        else if (get && path.equals("/rewarded-video/event")) {
            String q = ex.getRequestURI().getRawQuery();
            rewardEvents.add(q == null ? "" : q);
            send(ex, 200, "text/plain; charset=utf-8", "ok".getBytes(StandardCharsets.UTF_8));
        } else throw new HttpError(404, "No route for " + method + " " + path);
    }

    // ---- accounts ----

    private User login(JsonElement body) {
        String email = str(body, "email"), password = str(body, "password");
        User u = email == null ? null : usersByEmail.get(email.toLowerCase());
        if (u == null || u.password == null || !u.password.equals(password)) throw new HttpError(401, "Wrong e-mail or password");
        return u;
    }

    private User register(JsonElement body) {
        String email = str(body, "email"), password = str(body, "password");
        if (email == null || !email.contains("@") || password == null || password.isEmpty())
            throw new HttpError(422, "E-mail and password are required");
        if (usersByEmail.containsKey(email.toLowerCase())) throw new HttpError(422, "This e-mail is already taken");
        User u = newUser(email, email.substring(0, email.indexOf('@')));
        u.password = password;
        if (usersByEmail.putIfAbsent(email.toLowerCase(), u) != null) throw new HttpError(422, "This e-mail is already taken");
        return u;
    }

    private User social(String provider, JsonElement body) {
        String accessToken = str(body, "access_token");
        if (accessToken == null || accessToken.isEmpty()) throw new HttpError(422, "access_token is required");
        return usersBySocial.computeIfAbsent(provider + ":" + accessToken, k -> {
            String email = provider + "-" + nextSocial.getAndIncrement() + "@example.com";
            User u = newUser(email, email.substring(0, email.indexOf('@')));
            usersByEmail.put(email, u);
            return u;
        });
    }

    private User newUser(String email, String name) {
        User u = new User();
        u.id = nextUserId.getAndIncrement();
        u.email = email;
        u.name = name;
        return u;
    }

    private Map<String, Object> token(User u) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, u);
        return Map.of("token", token);
    }

    private User authorize(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        User u = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7).trim()) : null;
        if (u == null) throw new HttpError(401, "Unauthorized");
        return u;
    }

    private Map<String, Object> userJson(HttpExchange ex, User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        synchronized (u) {
            m.put("id", u.id); m.put("email", u.email); m.put("name", u.name);
            m.put("image", imageUrl(ex, u.image)); m.put("pkt", u.pkt); m.put("gems_balance", u.gems_balance);
            m.put("experience", u.experience); m.put("level", u.level);
        }
        return m;
    }

    // ---- quiz ----

    private List<Map<String, Object>> categories(HttpExchange ex) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Category c : data.categories) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", c.id); m.put("name", c.name); m.put("cover_image", imageUrl(ex, c.cover));
            out.add(m);
        }
        return out;
    }

    private Category category(String id) {
        return data.categories.stream().filter(c -> String.valueOf(c.id).equals(id)).findFirst()
                .orElseThrow(() -> new HttpError(404, "No category " + id));
    }

    private Map<String, Object> quizJson(Quiz quiz) {
        List<Map<String, Object>> questions = new ArrayList<>();
        for (Question q : quiz.questions) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("question_id", q.question_id);
            m.put("question_value", q.question_value);
            m.put("question_image", null);
            m.put("question_answers_type", "text");
            m.put("correct_answer_id", q.correct_answer_id);
            List<Map<String, Object>> answers = new ArrayList<>();
            for (Answer a : q.question_answers) {
                Map<String, Object> am = new LinkedHashMap<>();
                am.put("id", a.id); am.put("value", a.value);
                answers.add(am);
            }
            m.put("question_answers", answers);
            m.put("participant_answer_id", null);
            questions.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("quiz_id", quiz.quiz_id);
        m.put("questions", questions);
        return m;
    }

    private Map<String, Object> grade(User user, String quizId, JsonElement body) {
        Quiz quiz = data.categories.stream().map(c -> c.quiz).filter(q -> String.valueOf(q.quiz_id).equals(quizId))
                .findFirst().orElseThrow(() -> new HttpError(404, "No quiz " + quizId));
        if (!body.isJsonArray()) throw new HttpError(400, "Expected a JSON array of answers");
        Map<Integer, Integer> correctById = new LinkedHashMap<>();
        for (Question q : quiz.questions) correctById.put(q.question_id, q.correct_answer_id);
        Set<Integer> correct = new HashSet<>();
        for (JsonElement e : (JsonArray) body) {
            if (!e.isJsonObject()) continue;
            JsonObject o = e.getAsJsonObject();
            JsonElement qid = o.get("question_id"), aid = o.get("answer_id");
            if (qid == null || qid.isJsonNull() || aid == null || aid.isJsonNull()) continue;
            if (aid.getAsInt() == correctById.getOrDefault(qid.getAsInt(), Integer.MIN_VALUE)) correct.add(qid.getAsInt());
        }
        boolean success = correct.size() >= data.required_correct_answers;
        int points = success ? correct.size() * data.points_per_correct_answer : 0;
        synchronized (user) { user.pkt += points; }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", success);
        m.put("points_given", points);
        return m;
    }

    // ---- ads ----

    private Map<String, Object> settings(JsonElement body) {
        Set<String> excluded = new HashSet<>();
        if (body.isJsonObject() && body.getAsJsonObject().get("ads_provider_exclude") instanceof JsonArray arr)
            for (JsonElement e : arr) if (e.isJsonPrimitive()) excluded.add(e.getAsString());
        List<String> providers = data.ads.providers;
        String provider = providers.stream().filter(p -> !excluded.contains(p)).findFirst()
                .orElse(providers.get(providers.size() - 1));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ads_provider", provider);
        m.put("ads_show_mode", data.ads.show_mode);
        m.put("ads_show_kwizzad", data.ads.show_kwizzad);
        return m;
    }

    private Map<String, Object> logAd(JsonElement body) {
        if (!body.isJsonObject()) throw new HttpError(400, "Expected a JSON object");
        adLog.add(GSON.fromJson(body, new TypeToken<LinkedHashMap<String, Object>>() {}.getType()));
        return Map.of();
    }

    // ---- helpers ----

    private String imageUrl(HttpExchange ex, String name) {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isBlank()) host = "localhost:" + port();
        return "http://" + host + "/images/" + name;
    }

    private void sendImage(HttpExchange ex, String name) throws IOException {
        Path file = imageDir.resolve(name);
        if (!Files.isRegularFile(file)) throw new HttpError(404, "No image " + name);
        send(ex, 200, "image/png", Files.readAllBytes(file));
    }

    private static JsonElement body(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (text.isBlank()) return com.google.gson.JsonNull.INSTANCE;
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            throw new HttpError(400, "Malformed JSON");
        }
    }

    private static String str(JsonElement body, String key) {
        if (!body.isJsonObject()) return null;
        JsonElement e = body.getAsJsonObject().get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static void sendJson(HttpExchange ex, int status, Object value) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }
}
