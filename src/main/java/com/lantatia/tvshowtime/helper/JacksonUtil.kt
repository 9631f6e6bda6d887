/*
 * Holds one app-wide ObjectMapper, created once in a singleton bean and configured through
 * JacksonHelper.setupMapper after injection.
 */
package com.lantatia.tvshowtime.helper

import com.fasterxml.jackson.databind.ObjectMapper
import org.androidannotations.annotations.AfterInject
import org.androidannotations.annotations.EBean

@EBean(scope = EBean.Scope.Singleton)
open class JacksonUtil {
    lateinit var objectMapper: ObjectMapper

    @AfterInject
    fun init() {
        objectMapper = JacksonHelper.setupMapper(ObjectMapper(), false)
    }
}
