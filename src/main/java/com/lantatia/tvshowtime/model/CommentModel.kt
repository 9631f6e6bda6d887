/*
 * Wraps a RestNewComment in a ViewModel and puts it into a private LiveData once, at construction.
 */
package com.lantatia.tvshowtime.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class CommentModel constructor(val comment: RestNewComment) : ViewModel() {
    private val commentLiveData = MutableLiveData<RestNewComment>()

    init {
        commentLiveData.value = comment
    }
}
