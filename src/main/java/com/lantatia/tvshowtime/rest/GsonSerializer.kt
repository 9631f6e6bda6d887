/*
 * Jackson serializer that writes a Gson JsonObject as a raw JSON value, so the Gson tree's own
 * text goes into the output as is.
 */
package com.lantatia.tvshowtime.rest

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.ser.std.StdSerializer
import com.google.gson.JsonObject

class GsonSerializer @JvmOverloads constructor(t: Class<JsonObject>? = null) : StdSerializer<JsonObject>(t) {

    override fun serialize(value: JsonObject, gen: JsonGenerator, provider: SerializerProvider) {
        gen.writeRawValue(value.toString())
    }
}
