/*
 * Checks Debug's log output through Robolectric's ShadowLog, which keeps entries by tag. Long
 * messages split into 4000-character pieces and each line becomes its own entry. A null message
 * logs as "null", an empty message logs nothing, and an empty tag becomes "unknown". Exception
 * reports land under "Exception".
 */
package com.valdevan

import com.valdevan.Global.Debug
import com.valdevan.Global.Global
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class DebugTest {
    private fun logged(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    @Test
    fun longMessagesAndLinesAreSplit() {
        Debug.e("split", "x".repeat(9000))
        // 9000 characters split into 4000 + 4000 + 1000.
        assertEquals(listOf(4000, 4000, 1000), logged("split").map { it.length })
        Debug.i("lines", "a\n\nb\n")
        // The blank middle line is kept, but the trailing newline adds no entry.
        assertEquals(listOf("a", "", "b"), logged("lines"))
    }

    @Test
    fun nullEmptyAndUntaggedMessages() {
        Debug.e("null", null)
        assertEquals(listOf("null"), logged("null"))
        Debug.w("empty", "")
        assertEquals(listOf<String>(), logged("empty"))
        Debug.d("", "message")
        assertEquals(listOf("message"), logged("unknown"))
    }

    @Test
    fun exceptionReportLogsMessageAndStackTrace() {
        Global.sendExceptionReport(IllegalStateException("broken"))
        val lines = logged("Exception")
        assertEquals("java.lang.IllegalStateException: broken", lines[0])
        // The first frame is this test method, because the exception is created here.
        assertTrue(lines[1].startsWith("\tat com.valdevan.DebugTest"))
    }
}
