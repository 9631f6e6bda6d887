/*
 * Builds the same one-entry movie_id map as PostMovieId, adding nothing.
 */
package com.lantatia.tvshowtime.rest

class PostMovieAdd (movie_id: String) : PostMovieId(movie_id) {}
