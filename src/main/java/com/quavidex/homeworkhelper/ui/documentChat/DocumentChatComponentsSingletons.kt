package com.quavidex.homeworkhelper.ui.documentChat

import t0.a_2

/**
 * Holds three lambda fields, each wrapping the placeholder, send-icon or copy-icon object through
 * a_2 with its own integer.
 */
object `ComposableSingletons$DocumentChatComponentsKt` {
    internal val lambda_1: Function2<*, *, *> = a_2(-413400628, MessagePlaceholderLambda, false)
    internal val lambda_2: Function2<*, *, *> = a_2(-1867822167, SendIconLambda, false)
    internal val lambda_3: Function2<*, *, *> = a_2(-326903299, CopyIconLambda, false)
}
