// Stand-in for the app's server (tests and local runs only): quizzes, the plays and their scores, leaderboards, challenges and team invitations.
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import stubserver.Store.User;

/**
 * Routes of the REST client (root /v2): the seeded quizzes (stubserver/quizzes.json). A user starts a quiz once, posts
 * an answer per question (the answer id, none when the time ran out, and the time taken in seconds) and finishes it.
 * The server scores each answer from the seed's correct answer and the time taken: a correct answer within the time
 * limit is worth 500 less the square root of 90000 times the share of the limit used (as the app counts it), any other
 * answer nothing. Leaderboards rank the started plays by score, then by average time. A team quiz is played by two
 * users joined by an invitation, which the invitee accepts by starting with the inviter as teammate (or declines); the
 * first of the two to start answers the questions of group 1, the other those of group 2. Challenges (who challenged
 * whom on a quiz) are kept per quiz.
 */
final class QuizRoutes {

    private QuizRoutes() {
    }

    record Answer(Integer answerId, long millis, boolean correct, int score) {
    }

    /** One user's go at a quiz. */
    static final class Play {
        final int userId;
        final Instant started = Instant.now();
        Integer teammateId, group;
        boolean finished;
        /** Question id to the answer posted, in the order posted. */
        final Map<Integer, Answer> answers = new LinkedHashMap<>();

        Play(int userId) {
            this.userId = userId;
        }

        int score() {
            return answers.values().stream().mapToInt(Answer::score).sum();
        }

        float avgTime() {
            return answers.isEmpty() ? 0f : (float) answers.values().stream().mapToLong(Answer::millis).average().orElse(0) / 1000f;
        }
    }

    static final class Invite {
        final int inviterId, inviteeId;
        boolean accepted, declined;

        Invite(int inviterId, int inviteeId) {
            this.inviterId = inviterId;
            this.inviteeId = inviteeId;
        }

        boolean joins(int a, int b) {
            return inviterId == a && inviteeId == b || inviterId == b && inviteeId == a;
        }

        int other(int id) {
            return inviterId == id ? inviteeId : inviterId;
        }
    }

    /** The seeded quizzes, and per quiz the plays (in the order started), the challenges and the invitations. */
    static final class State {
        final Map<Integer, ObjectNode> quizzes = new LinkedHashMap<>();
        final Map<Integer, Map<Integer, Play>> plays = new HashMap<>();
        /** Quiz to challengee to the users who challenged them. */
        final Map<Integer, Map<Integer, Set<Integer>>> challenges = new HashMap<>();
        final Map<Integer, List<Invite>> invites = new HashMap<>();

        State() {
            try (InputStream in = QuizRoutes.class.getResourceAsStream("/stubserver/quizzes.json")) {
                Json.MAPPER.readTree(in).path("quizzes").forEach(q -> quizzes.put(q.path("id").asInt(), (ObjectNode) q));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        Map<Integer, Play> plays(int quizId) {
            return plays.computeIfAbsent(quizId, k -> new LinkedHashMap<>());
        }

        Set<Integer> challengers(int quizId, int challengeeId) {
            return challenges.computeIfAbsent(quizId, k -> new HashMap<>()).computeIfAbsent(challengeeId, k -> new LinkedHashSet<>());
        }

        List<Invite> invites(int quizId) {
            return invites.computeIfAbsent(quizId, k -> new ArrayList<>());
        }

        /** The accepted invitation that makes the user one of a team on that quiz, or null. */
        Invite team(int quizId, int userId) {
            return invites(quizId).stream().filter(i -> i.accepted && (i.inviterId == userId || i.inviteeId == userId))
                    .findFirst().orElse(null);
        }
    }

    static void register(Router v2) {
        v2.get("/quiz/{quizId}", req -> {
            if (!req.store.quizzes.quizzes.containsKey(req.intParam("quizId"))) // the app reads this body as a quiz, whose "result" is the user's result
                return Reply.json(404, Json.obj().put("message", "quiz " + req.param("quizId") + " not found"));
            return quiz(req, seed(req), req.user());
        });
        v2.post("/quiz/{quizId}/start", QuizRoutes::start);
        v2.post("/quiz/{quizId}/question/{questionId}/answer", QuizRoutes::answer);
        v2.post("/quiz/{quizId}/finish", req -> {
            ObjectNode seed = seed(req);
            Play mine = started(req, seed);
            mine.finished = true;
            return leaderboard(req, seed, false, -1);
        });
        v2.get("/quiz/{quizId}/leaderboard", req -> leaderboard(req, seed(req), req.flag("only_friends"), req.intParam("challenger_id", -1)));
        v2.get("/quiz/{quizId}/friends_to_challenge", QuizRoutes::friendsToChallenge);
        v2.post("/quiz/{quizId}/challenge", QuizRoutes::challenge);
        v2.post("/quiz/{quizId}/invite/{inviteeId}", QuizRoutes::invite);
        // the path names the inviter whose invitation the caller declines
        v2.post("/quiz/{quizId}/invitation/{inviterId}/decline", req -> {
            ObjectNode seed = seed(req);
            User me = req.user();
            int inviter = req.store.user(req.intParam("inviterId")).id;
            Invite invite = req.store.quizzes.invites(seed.path("id").asInt()).stream()
                    .filter(i -> i.inviterId == inviter && i.inviteeId == me.id && !i.accepted && !i.declined).findFirst()
                    .orElseThrow(() -> Reply.notFound("invitation from user " + inviter));
            invite.declined = true;
            return Reply.ok();
        });
        v2.get("/user/{userId}/quiz/leaderboards", QuizRoutes::userLeaderboards);
    }

    private static ObjectNode seed(Request req) {
        ObjectNode q = req.store.quizzes.quizzes.get(req.intParam("quizId"));
        if (q == null)
            throw Reply.notFound("quiz " + req.param("quizId"));
        return q;
    }

    private static Play started(Request req, ObjectNode seed) {
        Play mine = req.store.quizzes.plays(seed.path("id").asInt()).get(req.user().id);
        if (mine == null)
            throw Reply.fail(400, "You have not started this quiz");
        if (mine.finished)
            throw Reply.fail(400, "You already finished this quiz");
        return mine;
    }

    // ---------------------------------------------------------------- playing

    /** Starts the caller's play; a team quiz with teammate_id, the other end of an invitation, which this accepts. */
    private static Object start(Request req) {
        ObjectNode seed = seed(req);
        int quizId = seed.path("id").asInt();
        User me = req.user();
        Map<Integer, Play> plays = req.store.quizzes.plays(quizId);
        if (plays.containsKey(me.id))
            throw Reply.fail(400, "You already played this quiz");
        Play mine = new Play(me.id);
        String teammate = req.param("teammate_id");
        if (seed.path("is_team").asBoolean()) {
            if (teammate == null)
                throw Reply.fail(400, "A team quiz is played with a teammate");
            User mate = req.store.user(Request.parseInt(teammate, "teammate_id"));
            Invite invite = req.store.quizzes.invites(quizId).stream().filter(i -> i.joins(me.id, mate.id) && !i.declined)
                    .findFirst().orElseThrow(() -> Reply.fail(400, "No invitation between you and " + mate.displayName()));
            for (int id : new int[] {me.id, mate.id}) {
                Invite team = req.store.quizzes.team(quizId, id);
                if (team != null && team != invite)
                    throw Reply.fail(400, req.store.user(id).displayName() + " is already in a team");
            }
            invite.accepted = true;
            Play theirs = plays.get(mate.id);
            mine.teammateId = mate.id;
            mine.group = theirs != null && theirs.group == 1 ? 2 : 1;
        } else if (teammate != null) {
            throw Reply.fail(400, "This quiz is not a team quiz");
        }
        plays.put(me.id, mine);
        ObjectNode o = Reply.ok();
        if (mine.group != null)
            o.put("question_group", mine.group);
        return o;
    }

    /** Scores an answer (answer_id, none when the time ran out; time in seconds) to a question of the caller's play. */
    private static Object answer(Request req) {
        ObjectNode seed = seed(req);
        Play mine = started(req, seed);
        int questionId = req.intParam("questionId");
        JsonNode question = null;
        for (JsonNode q : seed.path("questions"))
            if (q.path("id").asInt() == questionId && (mine.group == null || q.path("question_group").asInt() == mine.group))
                question = q;
        if (question == null)
            throw Reply.notFound("question " + questionId + " of your quiz");
        if (mine.answers.containsKey(questionId))
            throw Reply.fail(400, "You already answered this question");
        long millis;
        try {
            millis = Math.round(Double.parseDouble(req.required("time")) * 1000);
        } catch (NumberFormatException e) {
            throw Reply.fail(400, "bad time: " + req.param("time"));
        }
        Integer answerId = req.param("answer_id") == null ? null : req.intParam("answer_id");
        JsonNode chosen = null;
        for (JsonNode a : question.path("answers"))
            if (answerId != null && a.path("id").asInt() == answerId)
                chosen = a;
        if (answerId != null && chosen == null)
            throw Reply.notFound("answer " + answerId + " of question " + questionId);
        boolean correct = chosen != null && chosen.path("correct").asBoolean();
        long limit = seed.path("time_limit_per_question").asLong() * 1000;
        int score = correct && millis > 0 && millis <= limit ? (int) (500d - Math.sqrt(millis * 90000 / limit)) : 0;
        mine.answers.put(questionId, new Answer(answerId, millis, correct, score));
        return Reply.ok();
    }

    // ---------------------------------------------------------------- views

    /** RestQuiz as the viewer sees it: their play, who challenged or invited them, their teammate and friends who played. */
    static ObjectNode quiz(Request req, ObjectNode seed, User viewer) {
        int quizId = seed.path("id").asInt();
        QuizRoutes.State state = req.store.quizzes;
        Map<Integer, Play> plays = state.plays(quizId);
        Views v = new Views(req, viewer);
        ObjectNode o = seed.deepCopy();
        o.remove("episode_id");
        o.put("type", "quiz").put("lang", "en").put("published", true).put("is_expired", false)
                .put("nb_times_started", plays.size()).put("nb_times_finished", plays.values().stream().filter(p -> p.finished).count());
        o.set("episode", v.legacyEpisode(req.store.catalog.episode(seed.path("episode_id").asInt()), true));
        Play mine = viewer == null ? null : plays.get(viewer.id);
        o.put("is_started", mine != null).put("is_new", mine == null);
        if (viewer == null)
            return o;
        if (mine != null)
            o.set("result", result(req, v, seed, mine, rank(req, seed, mine)));
        List<JsonNode> friends = new ArrayList<>();
        for (Play p : plays.values())
            if (viewer.following.contains(p.userId))
                friends.add(v.legacyUser(req.store.user(p.userId), false));
        o.set("friends", Json.arr(friends));
        o.put("nb_friends", friends.size());
        Set<Integer> challengers = new LinkedHashSet<>(state.challengers(quizId, viewer.id));
        int named = req.intParam("challenger_id", -1);
        if (named != viewer.id && plays.containsKey(named)) // a challenge link shared outside the app
            challengers.add(named);
        o.set("challengers", Json.arr(challengers.stream().map(id -> v.legacyUser(req.store.user(id), false)).toList()));
        List<Invite> invites = state.invites(quizId);
        o.set("inviters", Json.arr(invites.stream().filter(i -> i.inviteeId == viewer.id && !i.accepted && !i.declined)
                .map(i -> v.legacyUser(req.store.user(i.inviterId), false)).toList()));
        o.put("did_invite", invites.stream().anyMatch(i -> i.inviterId == viewer.id && !i.accepted && !i.declined));
        Invite team = state.team(quizId, viewer.id);
        if (team != null)
            o.set("teammate", v.legacyUser(req.store.user(team.other(viewer.id)), false));
        return o;
    }

    /** Started plays, best first: by score, then average time, then who started first. */
    private static List<Play> ranked(Request req, ObjectNode seed) {
        List<Play> all = new ArrayList<>(req.store.quizzes.plays(seed.path("id").asInt()).values());
        all.sort(Comparator.comparingInt(Play::score).reversed().thenComparing(Play::avgTime));
        return all;
    }

    private static int rank(Request req, ObjectNode seed, Play p) {
        return ranked(req, seed).indexOf(p) + 1;
    }

    /** RestQuizResult: the score, the questions answered, each with the answer given (none when the time ran out). */
    private static ObjectNode result(Request req, Views v, ObjectNode seed, Play p, int rank) {
        ObjectNode r = Json.obj().put("score", p.score()).put("is_started", true).put("is_finished", p.finished)
                .put("rank", rank).put("avg_time", p.avgTime());
        r.set("user", v.legacyUser(req.store.user(p.userId), false));
        ArrayNode questions = Json.arr();
        for (JsonNode q : seed.path("questions")) {
            if (p.group != null && q.path("question_group").asInt() != p.group)
                continue;
            Answer a = p.answers.get(q.path("id").asInt());
            if (a == null && !p.finished)
                continue;
            ObjectNode question = ((ObjectNode) q).deepCopy().put("answered", a != null);
            ArrayNode given = Json.arr();
            for (JsonNode choice : q.path("answers"))
                if (a != null && a.answerId() != null && choice.path("id").asInt() == a.answerId())
                    given.add(choice.deepCopy());
            question.set("answers", given);
            questions.add(question);
        }
        r.set("questions", questions);
        return r;
    }

    /** A result for a teammate who has not started yet. */
    private static ObjectNode notStarted(Request req, Views v, int userId) {
        ObjectNode r = Json.obj().put("score", 0).put("is_started", false).put("is_finished", false);
        r.set("user", v.legacyUser(req.store.user(userId), false));
        r.set("questions", Json.arr());
        return r;
    }

    /**
     * RestQuizLeaderboard for the caller: the quiz, their result and that of the challenger asked for, their friends'
     * results, and a page (offset, limit) of the ranked results (only friends': the caller and who they follow), or of
     * the ranked teams for a team quiz.
     */
    private static ObjectNode leaderboard(Request req, ObjectNode seed, boolean onlyFriends, int challengerId) {
        User me = req.user();
        int quizId = seed.path("id").asInt();
        Views v = new Views(req, me);
        List<Play> ranked = ranked(req, seed);
        Map<Integer, Play> plays = req.store.quizzes.plays(quizId);
        ObjectNode o = Json.obj().put("type", "quiz-leaderboard");
        o.set("quiz", quiz(req, seed, me));
        Play mine = plays.get(me.id);
        if (mine != null) {
            o.set("my_result", result(req, v, seed, mine, ranked.indexOf(mine) + 1));
            o.put("custom_message", String.format(Locale.ENGLISH, "You ranked %d of %d", ranked.indexOf(mine) + 1, ranked.size()));
        }
        if (challengerId > 0 && plays.containsKey(challengerId))
            o.set("challenger_result", result(req, v, seed, plays.get(challengerId), ranked.indexOf(plays.get(challengerId)) + 1));
        o.set("friends_results", Json.arr(ranked.stream().filter(p -> me.following.contains(p.userId))
                .map(p -> result(req, v, seed, p, ranked.indexOf(p) + 1)).toList()));
        List<Play> listed = ranked.stream().filter(p -> !onlyFriends || p.userId == me.id || me.following.contains(p.userId)).toList();
        o.set("results", Paging.rest(req, listed, 12, p -> result(req, v, seed, p, ranked.indexOf(p) + 1)));
        if (seed.path("is_team").asBoolean()) {
            List<Play[]> teams = new ArrayList<>();
            for (Play p : ranked)
                if (p.teammateId != null && teams.stream().noneMatch(t -> t[1] == p))
                    teams.add(new Play[] {p, plays.get(p.teammateId)});
            teams.sort(Comparator.comparingInt((Play[] t) -> t[0].score() + (t[1] == null ? 0 : t[1].score())).reversed());
            o.set("team_results", Paging.rest(req, teams, 12, t -> team(req, v, seed, t, teams.indexOf(t) + 1, t[0].teammateId)));
            Invite team = req.store.quizzes.team(quizId, me.id);
            if (team != null) {
                Play theirs = plays.get(team.other(me.id)), either = mine != null ? mine : theirs;
                int rank = 0;
                for (int i = 0; i < teams.size(); i++)
                    if (either != null && (teams.get(i)[0] == either || teams.get(i)[1] == either))
                        rank = i + 1;
                o.set("my_team_result", team(req, v, seed, new Play[] {mine, theirs}, rank, team.other(me.id)));
            }
        }
        return o;
    }

    /** RestQuizTeamResult: the two teammates' results (a teammate who has not started has an empty one). */
    private static JsonNode team(Request req, Views v, ObjectNode seed, Play[] t, int rank, int secondId) {
        ObjectNode o = Json.obj();
        o.set("result_1", t[0] == null ? notStarted(req, v, req.user().id) : result(req, v, seed, t[0], rank));
        o.set("result_2", t[1] == null ? notStarted(req, v, secondId) : result(req, v, seed, t[1], rank));
        return o;
    }

    // ---------------------------------------------------------------- challenges and invitations

    /** The users the caller follows (whose name has q, when given), each with where they stand on the quiz. */
    private static Object friendsToChallenge(Request req) {
        ObjectNode seed = seed(req);
        int quizId = seed.path("id").asInt();
        User me = req.user();
        String q = req.param("q", "").trim();
        List<User> friends = me.following.stream().map(req.store::user)
                .filter(u -> q.isEmpty() || Catalog.contains(u.username, q) || Catalog.contains(u.name, q)).toList();
        Views v = new Views(req, me);
        QuizRoutes.State state = req.store.quizzes;
        return Paging.rest(req, friends, 12, u -> {
            ObjectNode o = v.legacyUser(u, false);
            Play theirs = state.plays(quizId).get(u.id);
            ObjectNode quiz = Json.obj().put("type", "quiz").put("id", quizId).put("is_team", seed.path("is_team").asBoolean())
                    .put("is_started", theirs != null);
            Invite team = state.team(quizId, u.id);
            if (team != null)
                quiz.set("teammate", v.legacyUser(req.store.user(team.other(u.id)), false));
            state.invites(quizId).stream().filter(i -> i.joins(me.id, u.id)).reduce((a, b) -> b).ifPresent(i -> quiz.set("invite",
                    Json.obj().put("accepted", i.accepted).put("declined", i.declined).put("from_me", i.inviterId == me.id)));
            ObjectNode challenge = Json.obj().put("is_already_taken", theirs != null)
                    .put("is_already_sent", state.challengers(quizId, u.id).contains(me.id));
            challenge.set("quiz", quiz);
            challenge.set("episode", new Views(req, u).legacyEpisode(req.store.catalog.episode(seed.path("episode_id").asInt()), true));
            o.set("quiz_challenge", challenge);
            return o;
        });
    }

    /** Challenges challengee_id to the quiz (once; not on a team quiz, which takes invitations). */
    private static Object challenge(Request req) {
        ObjectNode seed = seed(req);
        User me = req.user();
        User challengee = req.userParam("challengee_id");
        if (challengee == me)
            throw Reply.fail(400, "You cannot challenge yourself");
        if (seed.path("is_team").asBoolean())
            throw Reply.fail(400, "A team quiz takes invitations, not challenges");
        if (!req.store.quizzes.challengers(seed.path("id").asInt(), challengee.id).add(me.id))
            throw Reply.fail(400, "You already challenged " + challengee.displayName());
        return Reply.ok();
    }

    /** Invites a user to be the caller's teammate on a team quiz (once; neither may be in a team already). */
    private static Object invite(Request req) {
        ObjectNode seed = seed(req);
        int quizId = seed.path("id").asInt();
        User me = req.user();
        User invitee = req.store.user(req.intParam("inviteeId"));
        if (!seed.path("is_team").asBoolean())
            throw Reply.fail(400, "This quiz is not a team quiz");
        if (invitee == me)
            throw Reply.fail(400, "You cannot invite yourself");
        for (User u : new User[] {me, invitee})
            if (req.store.quizzes.team(quizId, u.id) != null)
                throw Reply.fail(400, u.displayName() + " is already in a team");
        List<Invite> invites = req.store.quizzes.invites(quizId);
        if (invites.stream().anyMatch(i -> i.inviterId == me.id && i.inviteeId == invitee.id))
            throw Reply.fail(400, "You already invited " + invitee.displayName());
        invites.add(new Invite(me.id, invitee.id));
        return Reply.ok();
    }

    // ---------------------------------------------------------------- a user's quizzes

    /** The quizzes the user started, as leaderboards with their result; sort_order best (score), newest or ranking. */
    private static Object userLeaderboards(Request req) {
        User owner = req.store.user(req.intParam("userId"));
        Views v = new Views(req);
        List<ObjectNode> seeds = new ArrayList<>(req.store.quizzes.quizzes.values().stream()
                .filter(s -> req.store.quizzes.plays(s.path("id").asInt()).containsKey(owner.id)).toList());
        Map<ObjectNode, Play> theirs = new HashMap<>();
        seeds.forEach(s -> theirs.put(s, req.store.quizzes.plays(s.path("id").asInt()).get(owner.id)));
        switch (req.param("sort_order", "best")) {
            case "newest" -> seeds.sort(Comparator.comparing((ObjectNode s) -> theirs.get(s).started).reversed());
            case "ranking" -> seeds.sort(Comparator.comparingInt((ObjectNode s) -> rank(req, s, theirs.get(s))));
            default -> seeds.sort(Comparator.comparingInt((ObjectNode s) -> theirs.get(s).score()).reversed());
        }
        return Paging.rest(req, seeds, 12, s -> {
            ObjectNode o = Json.obj().put("type", "quiz-leaderboard");
            o.set("quiz", quiz(req, s, req.user()));
            o.set("my_result", result(req, v, s, theirs.get(s), rank(req, s, theirs.get(s))));
            return o;
        });
    }
}
