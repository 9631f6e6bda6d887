/*
 * Holds one immutable value for each named service in a single record, so code can pass the whole
 * set around and read each service's entry by property name.
 */
package com.lantatia.tvshowtime.firebase

/**
 * All 27 properties are non-null with no defaults, so the constructor needs every entry; abba and
 * auth use KFirebaseRemoteConfigServiceAuthValue, the other 25 use
 * KFirebaseRemoteConfigServiceValue. As a data class, equals, hashCode and toString cover every
 * property, copy() swaps single entries while keeping the rest, and componentN follows declaration
 * order, so reordering properties changes what destructuring returns.
 */
data class KFirebaseRemoteConfigTVTServiceValue(
        val abba: KFirebaseRemoteConfigServiceAuthValue,
        val api_keys: KFirebaseRemoteConfigServiceValue,
        val auth: KFirebaseRemoteConfigServiceAuthValue,
        val comments: KFirebaseRemoteConfigServiceValue,
        val discover: KFirebaseRemoteConfigServiceValue,
        val emotions: KFirebaseRemoteConfigServiceValue,
        val emotions2: KFirebaseRemoteConfigServiceValue,
        val entities: KFirebaseRemoteConfigServiceValue,
        val events: KFirebaseRemoteConfigServiceValue,
        val config: KFirebaseRemoteConfigServiceValue,
        val image_fetcher: KFirebaseRemoteConfigServiceValue,
        val lists: KFirebaseRemoteConfigServiceValue,
        val lists2: KFirebaseRemoteConfigServiceValue,
        val memes: KFirebaseRemoteConfigServiceValue,
        val meta: KFirebaseRemoteConfigServiceValue,
        val movies: KFirebaseRemoteConfigServiceValue,
        val ratings: KFirebaseRemoteConfigServiceValue,
        val ratings2: KFirebaseRemoteConfigServiceValue,
        val search: KFirebaseRemoteConfigServiceValue,
        val shares: KFirebaseRemoteConfigServiceValue,
        val tracking: KFirebaseRemoteConfigServiceValue,
        val users: KFirebaseRemoteConfigServiceValue,
        val votes: KFirebaseRemoteConfigServiceValue,
        val wtw: KFirebaseRemoteConfigServiceValue,
        val wdyw: KFirebaseRemoteConfigServiceValue,
        val hdyw: KFirebaseRemoteConfigServiceValue,
        val similar: KFirebaseRemoteConfigServiceValue
)
