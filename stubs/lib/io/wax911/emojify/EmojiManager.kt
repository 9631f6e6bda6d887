// Stand-in for Emojify (not served by any registry).
// Holds a small built-in table of emoji aliases (as in ":joy:") and their unicode characters.
package io.wax911.emojify

import android.content.Context

/**
 * Serves emoji by alias from a fixed map that is built on first use. initEmojiData only triggers
 * that build and getForAlias reads the map, so the two can be called in either order.
 */
object EmojiManager {

    private val table: Map<String, String> by lazy { build() }

    /** Kept for callers that load the emoji data at start-up; the table is built in. */
    fun initEmojiData(context: Context) {
        // Reading the size only forces the lazy map to be built. The context is ignored, whereas
        // Emojify loads its emoji data at this call.
        table.size
    }

    /** The emoji for an alias (without colons), or null when the alias is not in the table. */
    fun getForAlias(alias: String): String? = table[alias.trim(':').lowercase()]

    private fun cp(vararg codePoints: Int): String {
        val sb = StringBuilder()
        for (c in codePoints) sb.appendCodePoint(c)
        return sb.toString()
    }

    /**
     * Only the aliases listed here resolve, which is a small part of Emojify's full emoji list.
     * Any other alias, even one Emojify knows, gives null here, so EmojiParser leaves that code
     * unchanged.
     */
    private fun build(): Map<String, String> = hashMapOf(
        "smile" to cp(0x1F604), "smiley" to cp(0x1F603), "grinning" to cp(0x1F600), "grin" to cp(0x1F601),
        "laughing" to cp(0x1F606), "satisfied" to cp(0x1F606), "sweat_smile" to cp(0x1F605),
        "joy" to cp(0x1F602), "rofl" to cp(0x1F923), "blush" to cp(0x1F60A), "innocent" to cp(0x1F607),
        "slightly_smiling_face" to cp(0x1F642), "upside_down_face" to cp(0x1F643), "wink" to cp(0x1F609),
        "relieved" to cp(0x1F60C), "heart_eyes" to cp(0x1F60D), "kissing_heart" to cp(0x1F618),
        "yum" to cp(0x1F60B), "stuck_out_tongue" to cp(0x1F61B), "stuck_out_tongue_winking_eye" to cp(0x1F61C),
        "sunglasses" to cp(0x1F60E), "nerd_face" to cp(0x1F913), "smirk" to cp(0x1F60F),
        "unamused" to cp(0x1F612), "disappointed" to cp(0x1F61E), "pensive" to cp(0x1F614),
        "worried" to cp(0x1F61F), "confused" to cp(0x1F615), "slightly_frowning_face" to cp(0x1F641),
        "persevere" to cp(0x1F623), "confounded" to cp(0x1F616), "tired_face" to cp(0x1F62B),
        "weary" to cp(0x1F629), "cry" to cp(0x1F622), "sob" to cp(0x1F62D), "triumph" to cp(0x1F624),
        "angry" to cp(0x1F620), "rage" to cp(0x1F621), "pout" to cp(0x1F621), "flushed" to cp(0x1F633),
        "scream" to cp(0x1F631), "fearful" to cp(0x1F628), "cold_sweat" to cp(0x1F630),
        "disappointed_relieved" to cp(0x1F625), "sweat" to cp(0x1F613), "hugs" to cp(0x1F917),
        "thinking" to cp(0x1F914), "neutral_face" to cp(0x1F610), "expressionless" to cp(0x1F611),
        "no_mouth" to cp(0x1F636), "roll_eyes" to cp(0x1F644), "grimacing" to cp(0x1F62C),
        "open_mouth" to cp(0x1F62E), "hushed" to cp(0x1F62F), "astonished" to cp(0x1F632),
        "sleeping" to cp(0x1F634), "sleepy" to cp(0x1F62A), "dizzy_face" to cp(0x1F635),
        "mask" to cp(0x1F637), "nauseated_face" to cp(0x1F922), "skull" to cp(0x1F480),
        "ghost" to cp(0x1F47B), "alien" to cp(0x1F47D), "robot" to cp(0x1F916), "poop" to cp(0x1F4A9),
        "hankey" to cp(0x1F4A9), "see_no_evil" to cp(0x1F648), "hear_no_evil" to cp(0x1F649),
        "speak_no_evil" to cp(0x1F64A), "smiley_cat" to cp(0x1F63A), "heart" to cp(0x2764, 0xFE0F),
        "broken_heart" to cp(0x1F494), "yellow_heart" to cp(0x1F49B), "green_heart" to cp(0x1F49A),
        "blue_heart" to cp(0x1F499), "purple_heart" to cp(0x1F49C), "sparkling_heart" to cp(0x1F496),
        "two_hearts" to cp(0x1F495), "100" to cp(0x1F4AF), "boom" to cp(0x1F4A5), "fire" to cp(0x1F525),
        "sparkles" to cp(0x2728), "star" to cp(0x2B50), "star2" to cp(0x1F31F), "zap" to cp(0x26A1),
        "dizzy" to cp(0x1F4AB), "tada" to cp(0x1F389), "confetti_ball" to cp(0x1F38A),
        "balloon" to cp(0x1F388), "gift" to cp(0x1F381), "trophy" to cp(0x1F3C6),
        "medal_sports" to cp(0x1F3C5), "1st_place_medal" to cp(0x1F947), "2nd_place_medal" to cp(0x1F948),
        "3rd_place_medal" to cp(0x1F949), "crown" to cp(0x1F451), "gem" to cp(0x1F48E),
        "+1" to cp(0x1F44D), "thumbsup" to cp(0x1F44D), "-1" to cp(0x1F44E), "thumbsdown" to cp(0x1F44E),
        "ok_hand" to cp(0x1F44C), "clap" to cp(0x1F44F), "raised_hands" to cp(0x1F64C),
        "pray" to cp(0x1F64F), "muscle" to cp(0x1F4AA), "wave" to cp(0x1F44B), "point_right" to cp(0x1F449),
        "point_left" to cp(0x1F448), "point_up" to cp(0x261D, 0xFE0F), "point_down" to cp(0x1F447),
        "v" to cp(0x270C, 0xFE0F), "fist" to cp(0x270A), "facepunch" to cp(0x1F44A), "punch" to cp(0x1F44A),
        "eyes" to cp(0x1F440), "eye" to cp(0x1F441, 0xFE0F), "tv" to cp(0x1F4FA), "movie_camera" to cp(0x1F3A5),
        "clapper" to cp(0x1F3AC), "film_strip" to cp(0x1F39E, 0xFE0F), "popcorn" to cp(0x1F37F),
        "ticket" to cp(0x1F3AB), "tickets" to cp(0x1F39F, 0xFE0F), "video_camera" to cp(0x1F4F9),
        "camera" to cp(0x1F4F7), "iphone" to cp(0x1F4F1), "computer" to cp(0x1F4BB), "bell" to cp(0x1F514),
        "calendar" to cp(0x1F4C6), "date" to cp(0x1F4C5), "alarm_clock" to cp(0x23F0), "hourglass" to cp(0x231B),
        "watch" to cp(0x231A), "clock" to cp(0x1F570, 0xFE0F), "mag" to cp(0x1F50D), "bulb" to cp(0x1F4A1),
        "books" to cp(0x1F4DA), "memo" to cp(0x1F4DD), "pencil2" to cp(0x270F, 0xFE0F), "lock" to cp(0x1F512),
        "key" to cp(0x1F511), "warning" to cp(0x26A0, 0xFE0F), "no_entry" to cp(0x26D4),
        "x" to cp(0x274C), "white_check_mark" to cp(0x2705), "heavy_check_mark" to cp(0x2714, 0xFE0F),
        "question" to cp(0x2753), "exclamation" to cp(0x2757), "bangbang" to cp(0x203C, 0xFE0F),
        "zzz" to cp(0x1F4A4), "speech_balloon" to cp(0x1F4AC), "thought_balloon" to cp(0x1F4AD),
        "rocket" to cp(0x1F680), "airplane" to cp(0x2708, 0xFE0F), "car" to cp(0x1F697),
        "earth_americas" to cp(0x1F30E), "sunny" to cp(0x2600, 0xFE0F), "cloud" to cp(0x2601, 0xFE0F),
        "umbrella" to cp(0x2614), "snowflake" to cp(0x2744, 0xFE0F), "rainbow" to cp(0x1F308),
        "moon" to cp(0x1F319), "crescent_moon" to cp(0x1F319), "coffee" to cp(0x2615), "beer" to cp(0x1F37A),
        "beers" to cp(0x1F37B), "wine_glass" to cp(0x1F377), "cocktail" to cp(0x1F378), "pizza" to cp(0x1F355),
        "hamburger" to cp(0x1F354), "cake" to cp(0x1F370), "birthday" to cp(0x1F382), "cookie" to cp(0x1F36A),
        "doughnut" to cp(0x1F369), "apple" to cp(0x1F34E), "dog" to cp(0x1F436), "cat" to cp(0x1F431),
        "unicorn" to cp(0x1F984), "see_no_evil_monkey" to cp(0x1F648), "musical_note" to cp(0x1F3B5),
        "notes" to cp(0x1F3B6), "headphones" to cp(0x1F3A7), "microphone" to cp(0x1F3A4),
        "video_game" to cp(0x1F3AE), "game_die" to cp(0x1F3B2), "dart" to cp(0x1F3AF), "soccer" to cp(0x26BD),
        "basketball" to cp(0x1F3C0), "football" to cp(0x1F3C8), "money_with_wings" to cp(0x1F4B8),
        "moneybag" to cp(0x1F4B0), "dollar" to cp(0x1F4B5), "chart_with_upwards_trend" to cp(0x1F4C8),
        "chart_with_downwards_trend" to cp(0x1F4C9), "bar_chart" to cp(0x1F4CA), "point_up_2" to cp(0x1F446),
        "arrow_right" to cp(0x27A1, 0xFE0F), "arrow_left" to cp(0x2B05, 0xFE0F), "arrow_up" to cp(0x2B06, 0xFE0F),
        "arrow_down" to cp(0x2B07, 0xFE0F), "new" to cp(0x1F195), "cool" to cp(0x1F192), "free" to cp(0x1F193),
        "sos" to cp(0x1F198), "soon" to cp(0x1F51C), "top" to cp(0x1F51D), "fr" to cp(0x1F1EB, 0x1F1F7),
        "us" to cp(0x1F1FA, 0x1F1F8), "gb" to cp(0x1F1EC, 0x1F1E7), "uk" to cp(0x1F1EC, 0x1F1E7),
        "de" to cp(0x1F1E9, 0x1F1EA), "es" to cp(0x1F1EA, 0x1F1F8), "it" to cp(0x1F1EE, 0x1F1F9),
        "crystal_ball" to cp(0x1F52E), "ring" to cp(0x1F48D), "kiss" to cp(0x1F48B), "lipstick" to cp(0x1F484),
        "dancer" to cp(0x1F483), "man_dancing" to cp(0x1F57A), "runner" to cp(0x1F3C3), "walking" to cp(0x1F6B6),
        "sweat_drops" to cp(0x1F4A6), "droplet" to cp(0x1F4A7), "dash" to cp(0x1F4A8), "knife" to cp(0x1F52A),
        "gun" to cp(0x1F52B), "bomb" to cp(0x1F4A3), "hocho" to cp(0x1F52A), "skull_and_crossbones" to cp(0x2620, 0xFE0F),
        "zombie" to cp(0x1F9DF), "vampire" to cp(0x1F9DB), "mage" to cp(0x1F9D9), "dragon" to cp(0x1F409),
        "snake" to cp(0x1F40D), "shushing_face" to cp(0x1F92B), "star_struck" to cp(0x1F929),
        "exploding_head" to cp(0x1F92F), "face_with_head_bandage" to cp(0x1F915), "zipper_mouth_face" to cp(0x1F910),
        "money_mouth_face" to cp(0x1F911), "lying_face" to cp(0x1F925), "drooling_face" to cp(0x1F924),
        "clown_face" to cp(0x1F921), "cowboy_hat_face" to cp(0x1F920), "partying_face" to cp(0x1F973),
        "pleading_face" to cp(0x1F97A), "yawning_face" to cp(0x1F971), "hot_face" to cp(0x1F975),
        "cold_face" to cp(0x1F976), "woozy_face" to cp(0x1F974), "face_with_monocle" to cp(0x1F9D0),
        "heart_eyes_cat" to cp(0x1F63B), "joy_cat" to cp(0x1F639), "crying_cat_face" to cp(0x1F63F),
        "scream_cat" to cp(0x1F640)
    )
}
