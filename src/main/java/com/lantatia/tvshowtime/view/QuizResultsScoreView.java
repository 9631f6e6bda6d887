/*
 * Declares an empty class whose body has no members.
 */
package com.lantatia.tvshowtime.view;

public class QuizResultsScoreView {
}
