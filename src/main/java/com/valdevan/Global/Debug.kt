/*
 * Level-specific wrappers over android.util.Log that print nothing unless DEBUG is on, and only
 * this object can change DEBUG. Each wrapper replaces an empty tag with "unknown". It then passes
 * a LogCB lambda, bound to its level and tag, to log, which splits the message first into lines
 * and then into chunks of at most MAX_LOG_LENGTH characters. Only e accepts a null message, which
 * it logs as the text "null".
 */
package com.valdevan.Global

import android.text.TextUtils
import android.util.Log

object Debug {
    var DEBUG = true
        private set
    private var MAX_LOG_LENGTH = 4000

    fun e(tag: String, msg: String?) {
        if (DEBUG) {
            val tag = if (TextUtils.isEmpty(tag)) "unknown" else tag
            log(
                msg,
                LogCB { message -> Log.e(tag, message) }
            )
        }
    }

    fun i(tag: String, msg: String) {
        if (DEBUG) {
            val tag = if (TextUtils.isEmpty(tag)) "unknown" else tag
            log(
                msg,
                LogCB { message -> Log.i(tag, message) }
            )
        }
    }

    fun w(tag: String, msg: String) {
        if (DEBUG) {
            val tag = if (TextUtils.isEmpty(tag)) "unknown" else tag
            log(
                msg,
                LogCB { message -> Log.w(tag, message) }
            )
        }
    }

    fun d(tag: String, msg: String) {
        if (DEBUG) {
            val tag = if (TextUtils.isEmpty(tag)) "unknown" else tag
            log(
                msg,
                LogCB { message -> Log.d(tag, message) }
            )
        }
    }

    fun v(tag: String, msg: String) {
        if (DEBUG) {
            val tag = if (TextUtils.isEmpty(tag)) "unknown" else tag
            log(
                msg,
                LogCB { message -> Log.v(tag, message) }
            )
        }
    }

    /**
     * Callback for actual logging.
     */
    fun interface LogCB {
        fun log(message: String)
    }

    /**
     * Worked example: "ab\n\ncd" gives "ab", then an empty chunk for the blank line, then "cd". A
     * 9000-character line with no newline gives chunks of 4000, 4000 and 1000. An empty message
     * logs nothing, and a trailing newline adds no empty chunk.
     */
    private fun log(message: String?, callback: LogCB) {
        if (message == null) {
            callback.log("null")
            return
        }

        val n = message.length
        var i = 0
        while (i < n) {
            var nl = message.indexOf('\n', i)
            if (nl == -1) {
                nl = n
            }
            do {
                val end = Math.min(nl, i + MAX_LOG_LENGTH)
                callback.log(message.substring(i, end))
                i = end
            } while (i < nl)
            // Steps past the newline so that it is never part of a chunk.
            i++
        }
    }

    /**
     * Puts the stack trace on the lines after the message, so it is chunked line by line like any
     * other text.
     */
    private fun log(message: String?, throwable: Throwable?, callback: LogCB) {
        if (throwable == null) {
            log(message, callback)
            return
        }
        if (message != null) {
            log(message + "\n" + Log.getStackTraceString(throwable), callback)
        } else {
            log(Log.getStackTraceString(throwable), callback)
        }
    }
}
