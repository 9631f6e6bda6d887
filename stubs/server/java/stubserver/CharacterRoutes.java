// Stand-in for the app's server (tests and local runs only): an episode's characters for the best-character vote.
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;

import stubserver.Catalog.Episode;
import stubserver.Store.User;

/**
 * The characters of an episode's show, as the episode's votables: each with the caller's vote and
 * the count of users whose actor vote for the episode names it (PUT / DELETE /user/{id}/actor_vote
 * in ShowRoutes keep those votes).
 */
final class CharacterRoutes {

    private CharacterRoutes() {
    }

    static ArrayNode characters(Views v, Store store, Episode e) {
        ArrayNode out = Json.arr();
        for (JsonNode c : e.show.characters) {
            int id = c.path("id").asInt();
            out.add(Json.obj().put("id", String.valueOf(id)).put("type", "character").put("name", c.path("name").asText())
                    .put("actor_name", c.path("actor_name").asText())
                    .put("is_voted", v.viewer != null && Integer.valueOf(id).equals(v.viewer.actorVotes.get(e.id)))
                    .put("vote_count", store.users.values().stream().filter((User u) -> Integer.valueOf(id).equals(u.actorVotes.get(e.id))).count()));
        }
        return out;
    }
}
