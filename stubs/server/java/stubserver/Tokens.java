// Stand-in for the app's server (tests and local runs only): access tokens and HS256-signed JWTs.
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.util.Base64;
import java.util.HexFormat;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Legacy access tokens are opaque random hex strings (not JWT-shaped, so the app upgrades them to a
 * refresh token on its first resume). JWTs are signed with a per-server HS256 key and carry sub,
 * id, typ ("access" or "refresh"), jti, iat and exp.
 */
final class Tokens {

    private static final Base64.Encoder B64 = Base64.getUrlEncoder().withoutPadding();
    private static final Base64.Decoder B64D = Base64.getUrlDecoder();
    private static final String HEADER = B64.encodeToString(
            "{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));

    private final SecureRandom random = new SecureRandom();
    private final byte[] key = new byte[32];

    /** Lifetime of the JWTs handed out by refresh_jwt; the app refreshes when less than 1 h is left. */
    volatile Duration jwtLifetime = Duration.ofHours(24);
    /** Lifetime of the refresh tokens handed out by refresh_token. */
    volatile Duration refreshLifetime = Duration.ofDays(30);

    Tokens() {
        random.nextBytes(key);
    }

    String opaque() {
        byte[] b = new byte[20];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    String accessJwt(int userId) {
        return sign(userId, "access", jwtLifetime);
    }

    String refreshJwt(int userId) {
        return sign(userId, "refresh", refreshLifetime);
    }

    private String sign(int userId, String typ, Duration lifetime) {
        Instant now = Instant.now();
        ObjectNode claims = Json.obj()
                .put("sub", String.valueOf(userId))
                .put("id", userId)
                .put("typ", typ)
                .put("jti", opaque())
                .put("iat", now.getEpochSecond())
                .put("exp", now.plus(lifetime).getEpochSecond());
        String payload = B64.encodeToString(Json.bytes(claims));
        return HEADER + "." + payload + "." + B64.encodeToString(mac(HEADER + "." + payload));
    }

    /**
     * The claims of a token signed here, of the given typ, not expired; otherwise null, with the
     * reason in {@code why[0]} when why is given.
     */
    JsonNode verify(String token, String typ, String[] why) {
        String[] parts = token == null ? new String[0] : token.split("\\.");
        if (parts.length != 3)
            return reject(why, "malformed token");
        byte[] expected = mac(parts[0] + "." + parts[1]);
        byte[] given;
        try {
            given = B64D.decode(parts[2]);
        } catch (IllegalArgumentException e) {
            return reject(why, "malformed token");
        }
        if (!MessageDigest.isEqual(expected, given))
            return reject(why, "bad token signature");
        JsonNode claims;
        try {
            claims = Json.MAPPER.readTree(B64D.decode(parts[1]));
        } catch (Exception e) {
            return reject(why, "malformed token");
        }
        if (!typ.equals(claims.path("typ").asText()))
            return reject(why, "wrong token type");
        if (claims.path("exp").asLong(0) <= Instant.now().getEpochSecond())
            return reject(why, "token expired");
        return claims;
    }

    private static JsonNode reject(String[] why, String reason) {
        if (why != null && why.length > 0)
            why[0] = reason;
        return null;
    }

    static String hash(String password) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256")
                    .digest(password.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private byte[] mac(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
